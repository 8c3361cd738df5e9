/*
 * Stores the app's login, member, B2B, tracker, widget, Wi-Fi and village settings in one private
 * SharedPreferences file, reached only through static getters and setters. Every typed helper gets
 * the store from getPreferences(), so setApplicationContext must run first; until then the put
 * helpers log and drop the write and the get helpers return their defaults. Some values go through
 * DataCipher.encode before they are stored and DataCipher.decode when read. Lists are kept as
 * comma-joined strings and structured values as Gson or org.json text. The clear methods remove
 * groups of keys through one editor, and the save methods copy server response objects into keys
 * field by field.
 */
package com.skt.sh.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.skt.sh.data.ResidentialInfo;
import com.skt.sh.network.model.ReqMemberInfo;
import com.skt.sh.network.model.v7.ReqMemberLoginV7;
import com.skt.sh.tracker.TrackerManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state: every member is static and works on the same preferences file, so a write
 * from one caller is seen by all others.
 */
public class Preferences {
    private static final String TAG = "Preferences";
    /**
     * Public, unlike the other keys, so code outside this class can refer to the guide flag's key
     * by name.
     */
    public static final String KEY_TID_CHANGE_GUIDE = "tid_change_guide";
    /**
     * Process-wide context that every access resolves the preferences file from; it stays null
     * until setApplicationContext is called.
     */
    private static Context mApplicationContext;
    /**
     * File name passed to getSharedPreferences; all keys below live in this single file.
     */
    private static final String NAME = "smart_home";

    private static final String KEY_TID_USE_YN = "tid_use_yn";
    private static final String KEY_TID_LOGIN_ID = "tid_login_id";
    private static final String KEY_TID_LAST_LOGIN_ID = "tid_last_login_id";
    private static final String KEY_TID_AUTO_LOGIN_YN = "tid_auto_login_yn";
    private static final String KEY_LOGIN_PLUS_TID = "loginplus_tid";
    private static final String KEY_TID_ACCOUNT_YN = "tid_account_yn";
    private static final String KEY_TID_EMAIL = "tid_email";
    private static final String KEY_TID_EMAIL_VRFD = "tid_email_vrfd";
    private static final String KEY_TID_MDN = "tid_mdn";
    private static final String KEY_TID_MDN_VRFD = "tid_mdn_vrfd";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String KEY_USER_TOKEN = "user_token";
    private static final String KEY_LOGIN_ID = "login_id";
    private static final String KEY_LOGIN_PASSWORD = "login_password";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_ID_ENCODED = "user_id_encoded";
    private static final String KEY_USER_AUTH_CODE = "user_auth_code";
    private static final String KEY_USER_NICK_NAME = "user_nick_name";
    private static final String KEY_USER_PROFILE_URL = "user_profile_url";
    private static final String KEY_USER_ADDRESS = "user_address";
    private static final String KEY_USER_DETAIL_ADDRESS = "user_detail_address";
    private static final String KEY_APP_PASSWORD = "app_password";
    private static final String KEY_NOTI_SOUND = "noti_sound";
    private static final String KEY_USER_LATITUDE = "user_latitude";
    private static final String KEY_USER_LONGITUDE = "user_longitude";
    private static final String KEY_USER_REAL_NAME_CERT = "user_real_name_cert";
    private static final String KEY_USER_MOBILE_NO = "user_mobile_no";
    private static final String KEY_EXP_END_DAY = "exp_end_day";
    private static final String KEY_LOC_AGR = "loc_agr";
    private static final String KEY_ARI_AGR = "aria_agr";
    private static final String KEY_ARIA_TOKEN = "aria_token";
    private static final String KEY_CSP_CERT_YN = "csp_cert_yn";
    private static final String KEY_MODE_COACH_MARK = "mode_coach_mark";
    private static final String KEY_PERMISSION_REQUIRED = "permission_required_check";
    private static final String KEY_NEW_TERMS_SHOW = "new_terms_show";
    private static final String KEY_B2B_USE_YN = "b2b_use_yn";
    private static final String KEY_B2B_PARTNER_ID = "b2b_partner_id";
    private static final String KEY_B2B_PARTNER_NM = "b2b_partner_nm";
    private static final String KEY_B2B_HOME_ID = "b2b_home_id";
    private static final String KEY_B2B_AUTHID = "b2b_authid";
    private static final String KEY_B2B_BUSI_CD = "b2b_busiCd";
    private static final String KEY_B2B_BUSI_NM = "b2b_busiNm";
    private static final String KEY_B2B_BUILDING = "b2b_building";
    private static final String KEY_B2B_FLOOR = "b2b_floor";
    private static final String KEY_B2B_HOUSEHOLD = "b2b_household";
    private static final String KEY_B2B_OUT_YN = "b2b_out_yn";

    private static final String KEY_B2B_SET_INFO = "KEY_B2B_SET_INFO";
    private static final String KEY_TRACKER_BUYURL = "tracker_buyurl";
    private static final String KEY_TRACKER_PTB_AGR = "tracker_ptb_agr";
    private static final String KEY_TRACKER_PTB_AGR_URL = "tracker_ptb_agr_url";
    private static final String KEY_BADGE_COUNT = "badge_count";
    private static final String KEY_PUSH_ENDPOINT_ID = "push_endpoint_id";

    private static final String KEY_UKEY_REP_YN = "uky_rep_yn";
    private static final String KEY_UKEY_USE_YN = "uky_use_yn";
    private static final String KEY_UKY_ADD_SCRB = "uky_add_scrb";

    private static final String KEY_PROD_NM = "prod_nm";
    private static final String KEY_DETAIL_CD = "detail_cd";
    private static final String KEY_HST_ID = "hst_id";
    private static final String KEY_OUT_TRG_STAT = "out_trg_stat";
    private static final String KEY_IN_TRG_STAT = "in_trg_stat";
    private static final String KEY_MKT_YN = "mkt_yn";
    private static final String KEY_MKT_POPUP_YN = "mkt_popup_yn";
    private static final String KEY_MKT_AGREE_DATE = "mkt_agree_date";
    private static final String KEY_MKT_AFTER_YN = "mkt_after_yn";

    private static final String KEY_ALIAS_POPUP_SHOWN = "alias_popup_shown";

    private static final String KEY_HOME_CURRENT_TAB_INDEX = "home_current_tab_index";
    private static final String KEY_APP_WIDGET_UPDATE_CYCLE = "app_widget_update_cycle";
    private static final String KEY_APP_WIDGET_POPUP_YN = "app_widget_popup_yn";

    private static final String KEY_WIFI_INFO = "wifi_info";
    private static final String KEY_SMART_HOME_DEVICE_ORDER = "smart_home_device_order";
    private static final String KEY_QUICK_CONNECT_ENABLED = "quick_connect_enabled";
    private static final String KEY_SPEECH_OPTION = "speech_option";
    private static final String KEY_SPEECH_HELP_OPTION = "speech_help_option";

    private static final String KEY_GEOFENCE_EVENT = "geofence_event";
    private static final String KEY_ICON_MAP = "icon_map";

    private static final String KEY_SMART_VILLAGE_YN = "smart_village_yn";
    private static final String KEY_COMMON_DOOR_ENABLED = "common_door_enabled";
    private static final String KEY_SMART_VILLAGE_APPROVE_YN = "smart_village_approve_yn";
    private static final String KEY_VILLAGE_SERVICE_ORDER = "village_service_order";
    /**
     * Prefix only: setWebSaveData and getWebSaveData append the caller's key, so "token" is stored
     * under "web_data_token".
     */
    private static final String KEY_WEB_DATA = "web_data_";
    /**
     * Prefix followed by a popup image id, e.g. "event_popup_discard42"; getDiscardedEventPopups
     * and clearTemporaryKeys find these entries with startsWith.
     */
    private static final String KEY_EVENT_POPUP_DISCARD_UNTIL = "event_popup_discard";
    private static final String KEY_COMMON_DOOR_RESIDENT_INFO = "common_door_resident_info";
    private static final String KEY_FAVORITE_VILLAGE_SERVICE = "favorite_village_service";
    /**
     * Prefix followed by a service name, giving one long timestamp entry per service.
     */
    private static final String KEY_VILLAGE_SERVICE_LAST_NEW_DATE_TIME = "village_service_last_new_dtm_";

    /**
     * Each constant's value is the code stored under KEY_LOGIN_TYPE. getLoginType returns that raw
     * string, so callers compare it against a constant's value, not against the enum.
     */
    public enum LoginType {
        OLD("00"),          // 구버전
        CHANGE("30"),       // 변경
        LOGIN("10"),        // 로그인
        JOIN("20");         // 가입

        public final String value;

        LoginType(String value) {
            this.value = value;
        }
    }

    /**
     * Returns null instead of throwing when no context has been set. The typed helpers below check
     * for that null. Methods that chain straight onto the result, such as the clear methods, need
     * the context to be set already.
     */
    static SharedPreferences getPreferences() {
        Context context = mApplicationContext;
        if (context == null) {
            AppLogger.e(TAG, "error preferences not init");
            return null;
        }

        // MODE_PRIVATE keeps the file readable only by this app; every call reopens it by NAME
        // rather than caching it in a field.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static void putString(String key, String value) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            AppLogger.e(TAG, "error Preferences not init putString key : " + key);
            return;
        }

        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read made right after a put already sees the new value.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key,value);
        editor.apply();
    }

    private static String getString(String key) {
        // The empty-string default means a missing string key reads as "" rather than null, which
        // lets getters such as getPtbAgrYn call equalsIgnoreCase on the result without a null
        // check.
        return  getString(key, "");
    }

    private static String getString(String key, String defValue) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            AppLogger.e(TAG, "error Preferences not init getString key : " + key);
            return defValue;
        }

        return preferences.getString(key,defValue);
    }

    private static void putLong(String key, long value) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            AppLogger.e(TAG, "error Preferences not init putLong key : " + key + " value : " + value);
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key,value);
        editor.apply();
    }

    private static long getLong(String key) {
        // Missing long keys read as 0; getVillageServiceLastNewDateTime relies on this for
        // services that have never been stamped.
        return getLong(key, 0);
    }

    private static long getLong(String key, long defValue) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            AppLogger.e(TAG, "error Preferences not init getLong key : " + key);
            return defValue;
        }

        return preferences.getLong(key,defValue);
    }

    private static void putBoolean(String key, boolean value) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            AppLogger.e(TAG, "error Preferences not init putBoolean key : " + key + " value : " + value);
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key,value);
        editor.apply();
    }

    private static boolean getBoolean(String key) {
        // Missing boolean keys read as false unless the caller passes another default.
        return getBoolean(key, false);
    }

    private static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            AppLogger.e(TAG, "error Preferences not init getBoolean key : " + key);
            return defValue;
        }

        return preferences.getBoolean(key,defValue);
    }

    private static void putInt(String key, int value) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            AppLogger.e(TAG, "error Preferences not init putInt key : " + key + " value : " + value);
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key,value);
        editor.apply();
    }

    private static int getInt(String key, int defValue) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            AppLogger.e(TAG, "error Preferences not init getInt key : " + key);
            return defValue;
        }

        return preferences.getInt(key,defValue);
    }

    private static int getInt(String key) {
        // Missing int keys read as 0, e.g. getHomeCurrentTabIndex before any tab has been saved.
        return getInt(key, 0);
    }

    private static void putStringList(String key, List<String> value) {
        // Joins the list into one string, e.g. ["tv","light"] becomes "tv,light". An element that
        // itself contains a comma comes back as two elements after getStringList.
        String separatedValue = TextUtils.join(",", value);
        putString(key, separatedValue);
    }

    /**
     * Returns null when the key was never written and an empty list when "" was stored, so callers
     * can tell "no order saved" apart from "empty order". Unlike the typed getters, it uses the
     * preferences object without a null check.
     */
    private static List<String> getStringList(String key) {
        SharedPreferences preferences = getPreferences();
        if (!preferences.contains(key)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        // StringTokenizer skips empty tokens, so "a,,b" comes back as [a, b] and the stored string
        // "" gives an empty list.
        StringTokenizer tokenizer = new StringTokenizer(getString(key, ""), ",");
        while (tokenizer.hasMoreTokens()) {
            list.add(tokenizer.nextToken());
        }
        return list;
    }

    public static boolean isQuickConnectEnabled() {
        return getBoolean(KEY_QUICK_CONNECT_ENABLED, false);
    }

    public static void setQuickConnectEnabled(boolean value) {
        putBoolean(KEY_QUICK_CONNECT_ENABLED, value);
    }

    /**
     * 모드 코치 마크 노출 여부
     */
    public static void saveModeCoachMarkShowPopupPref(boolean value) {
        putBoolean(KEY_MODE_COACH_MARK, value);
    }

    /**
     * 모드 코치 마크 노출 여부 획득
     */
    public static boolean getModeCoachMarkShowPopupPref() {
        return getBoolean(KEY_MODE_COACH_MARK);
    }

    public static boolean getPermissionRequiredCheck() {
        return getBoolean(KEY_PERMISSION_REQUIRED, false);
    }

    public static void setPermissionRequiredCheck(boolean value) {
        putBoolean(KEY_PERMISSION_REQUIRED, value);
    }

    public static void setHstId(String hstId) {
        putString(KEY_HST_ID, hstId);
    }

    /**
     * 외출 트리거 상태 설정
     */
    public static void setOutTrgStat(String outTrgStat) {
        putString(KEY_OUT_TRG_STAT, outTrgStat);
    }

    /**
     * 도착 트리거 상태 설정
     */
    public static void setInTrgStat(String inTrgStat) {
        putString(KEY_IN_TRG_STAT, inTrgStat);
    }

    /**
     * 마케팅 활용동의 여부
     */
    public static void setMktAgrYn(String mktAgrYn) {
        putString(KEY_MKT_YN, mktAgrYn);
    }

    /**
     * 마케팅활용동의 팝업 여부
     */
    public static void setMktPopupYn(String mktPopupYn) {
        putString(KEY_MKT_POPUP_YN, mktPopupYn);
    }

    /**
     * 선택 약관 동의일시
     */
    public static void setMktAgreeDate(String mktAgreeDate){
        putString(KEY_MKT_AGREE_DATE, mktAgreeDate);
    }

    public static void setMktAfterYn(String mktAfterYn) {
        putString(KEY_MKT_AFTER_YN, mktAfterYn);
    }

    /**
     * 선택동의 약관 변경 여부 설정
     *
     * @param isNewTermsShow ture 이면 약관 동의 획면이 떠야 함, false 이면 값이 없거나 NO.
     */
    public static void setNewTermsShow(boolean isNewTermsShow) {
        putBoolean(KEY_NEW_TERMS_SHOW, isNewTermsShow);
    }

    /**
     * 자동로그인 여부 설정
     */
    public static void setTidAutoLoginYn(String autoLoginYn) {
        putString(KEY_TID_AUTO_LOGIN_YN, autoLoginYn);
    }

    /**
     * 로그인플러스 해당 고객 여부 환경설정<br/>
     */
    public static void setLoginPlusTid(boolean isLoginPlusTid) {
        putBoolean(KEY_LOGIN_PLUS_TID, isLoginPlusTid);
    }

    /**
     * 정보연계 대상자 체크 여부 설정
     */
    public static void setTidAccountYn(String tidAccountYn) {
        putString(KEY_TID_ACCOUNT_YN, tidAccountYn);
    }

    /**
     * 이통사 사용여부 설정
     */
    public static void setTidUseYn(String useYn) {
        putString(KEY_TID_USE_YN, useYn);
    }

    /**
     * 로그인 id 설정
     */
    public static void setTidLoginId(String loginId) {
        // The id is stored in its DataCipher-encoded form; only getTidLoginId decodes it, so
        // reading this key with a plain getString would return the encoded text.
        putString(KEY_TID_LOGIN_ID, DataCipher.encode(loginId));
    }

    public static String getTidLoginId() {
        return DataCipher.decode(getString(KEY_TID_LOGIN_ID));
    }

    /**
     * 로그인 라스트 id 설정
     */
    public static void setTidLastLoginId(String loginId) {
        // Kept under its own key, which neither clearTidData nor clearAllUserData removes, so the
        // last id stays available after the user data is cleared.
        putString(KEY_TID_LAST_LOGIN_ID, DataCipher.encode(loginId));
    }

    public static String getTidLastLoginId() {
        return DataCipher.decode(getString(KEY_TID_LAST_LOGIN_ID));
    }

    /**
     * 이메일 설정
     */
    public static void setTidEmail(String email) {
        putString(KEY_TID_EMAIL, email);
    }

    public static String getTidEmail() {
        // The null default lets callers tell an email that was never stored apart from an empty
        // one; getTidMdn below works the same way.
        return getString(KEY_TID_EMAIL, null);
    }

    public static void setTidEmailVerified(boolean isVerified) {
        putBoolean(KEY_TID_EMAIL_VRFD, isVerified);
    }

    public static boolean isTidEmailVerified() {
        return getBoolean(KEY_TID_EMAIL_VRFD);
    }

    /**
     * 전화번호 설정
     */
    public static void setTidMdn(String phoneNum) {
        putString(KEY_TID_MDN, phoneNum);
    }

    public static String getTidMdn() {
        return getString(KEY_TID_MDN, null);
    }

    public static void setTidMdnVerified(boolean isVerified) {
        putBoolean(KEY_TID_MDN_VRFD, isVerified);
    }

    public static boolean isTidMdnVerified() {
        return getBoolean(KEY_TID_MDN_VRFD);
    }

    /**
     * Last 로그인 방법 기록<br/>
     */
    public static void setLoginType(LoginType type) {
        // type must not be null. Only its code is stored, e.g. "10" for LOGIN.
        putString(KEY_LOGIN_TYPE, type.value);
    }

    /**
     * 로그인 아이디 설정
     */
    public static void setLoginId(String loginId) {
        // Both the login id and the password are encoded before storage and decoded by getLoginId
        // and getLoginPassword.
        putString(KEY_LOGIN_ID, DataCipher.encode(loginId));
    }

    /**
     * 로그인 패스워드
     */
    public static void setLoginPassword(String userPassword) {
        putString(KEY_LOGIN_PASSWORD, DataCipher.encode(userPassword));
    }

    /**
     * 유저 토큰
     */
    public static void setUserToken(String userToken) {
        putString(KEY_USER_TOKEN, userToken);
    }

    /**
     * 유저 아이디
     */
    public static void setUserId(String userId) {
        // An empty or null id is reported through AppLogger, but the method does not return, so
        // the value is still encoded and stored.
        if (TextUtils.isEmpty(userId)) {
            AppLogger.report(new IllegalArgumentException("UserId is null or empty"));
        }
        putString(KEY_USER_ID, DataCipher.encode(userId));
    }

    /**
     * Stores the value as given, without DataCipher, under a key separate from KEY_USER_ID; the
     * two keys are read by different getters.
     */
    public static void setUserIdEncoded(String userId) {
        putString(KEY_USER_ID_ENCODED, userId);
    }

    /**
     * 유저 인증 정보
     */
    public static void setUserAuthCode(String userAuthCode) {
        putString(KEY_USER_AUTH_CODE, userAuthCode);
    }

    public static String getUserAuthCode() {
        return getString(KEY_USER_AUTH_CODE);
    }

    /**
     * 유저 닉네임
     */
    public static void setUserNickName(String userNickName) {
        putString(KEY_USER_NICK_NAME, userNickName);
    }

    /**
     * 사용자 프로필 URL 설정(URL 이 아닌 경우 숫자 이미지 ID, 그 외에는 "1")
     */
    public static void setUserProfileUrl(String userProfileUrl) {
        // Starts from the fallback "1". A value containing "http" is kept as is, a value that
        // parses as an int is kept, and anything else, including null, stores "1". For example "7"
        // is kept, "avatar.png" becomes "1" and "" becomes "1".
        String profile = "1";
        if (userProfileUrl != null) {
            if (!userProfileUrl.contains("http")) {
                try {
                    // Called only to check that the text parses; the parsed number is discarded,
                    // and a NumberFormatException leaves profile at "1".
                    Integer.valueOf(userProfileUrl);
                    profile = userProfileUrl;
                } catch (Exception e) {
                }
            } else {
                profile = userProfileUrl;
            }
        }
        putString(KEY_USER_PROFILE_URL, profile);
    }

    /**
     * 유저 위도
     */
    public static void setUserLatitude(String latitude) {
        // A null latitude returns early and leaves any earlier stored value in place; longitude
        // and mobile number below follow the same rule.
        if (latitude == null) {
            return;
        }
        putString(KEY_USER_LATITUDE, DataCipher.encode(latitude));
    }

    public static String getUserLatitude() {
        return DataCipher.decode(getString(KEY_USER_LATITUDE));
    }

    /**
     * 유저 경도
     */
    public static void setUserLongitude(String longitude) {
        if (longitude == null) {
            return;
        }
        putString(KEY_USER_LONGITUDE, DataCipher.encode(longitude));
    }

    public static String getUserLongitude() {
        return DataCipher.decode(getString(KEY_USER_LONGITUDE));
    }

    /**
     * 유저 주소
     */
    public static void setUserAddress(String userAddress) {
        putString(KEY_USER_ADDRESS, userAddress);
    }

    /**
     * 유저 상세 주소
     */
    public static void setUserDetailAddress(String userDetailAddress) {
        putString(KEY_USER_DETAIL_ADDRESS, userDetailAddress);
    }

    public static String getUserDetailAddress(){
        return getString(KEY_USER_DETAIL_ADDRESS);
    }

    public static void setUkyUseYn(String ukyYn) {
        putString(KEY_UKEY_USE_YN, ukyYn);
    }

    /**
     * 대표 허브인지 의미 설정
     */
    public static void setUkyRepYn(String ukyRepYn) {
        putString(KEY_UKEY_REP_YN, ukyRepYn);
    }

    /**
     * Add Scrb 설정
     */
    public static void setUkyAddScrb(String ukyAddScrbYn) {
        putString(KEY_UKY_ADD_SCRB, ukyAddScrbYn);
    }

    public static void setProdNm(String prodNm) {
        putString(KEY_PROD_NM, prodNm);
    }

    public static void setDetailCd(String detailCd) {
        putString(KEY_DETAIL_CD, detailCd);
    }

    public static void setExpEndDay(String expEndDay) {
        putString(KEY_EXP_END_DAY, expEndDay);
    }

    public static void setUserRealNameCert(String userRealNameCert) {
        putString(KEY_USER_REAL_NAME_CERT, userRealNameCert);
    }

    public static void setUserMobileNo(String userMobileNo) {
        if (userMobileNo == null) {
            return;
        }
        putString(KEY_USER_MOBILE_NO, DataCipher.encode(userMobileNo));
    }

    public static String getUserMobileNo() {
        return DataCipher.decode(getString(KEY_USER_MOBILE_NO));
    }

    public static void setLocAgrYn(String locAgrYn) {
        putString(KEY_LOC_AGR, locAgrYn);
    }

    public static void setAppPassword(String appPassword) {
        // The password is stored only in encoded form and read back through getAppPassword's
        // decode.
        String ep = DataCipher.encode(appPassword);
        putString(KEY_APP_PASSWORD, ep);
    }

    public static void deleteAppPassword() {
        // Writes an encoded empty string instead of removing the key, so the entry stays present
        // after deletion.
        setAppPassword("");
    }

    public static void setNotiSound(int notiSound) {
        try {
            // Stored as a decimal string rather than an int; getNotiSound parses it back.
            putString(KEY_NOTI_SOUND, String.valueOf(notiSound));
        } catch (Exception e) {
        }
    }

    /**
     * B2B 사용여부
     */
    public static void setB2bUseYn(String b2bUseYn){
        putString(KEY_B2B_USE_YN, b2bUseYn);
    }

    public static String getB2bUseYn(){
        // Returns "N" while the key is absent, including after clearB2BInfo or clearAllUserData
        // has removed it.
        return getString(KEY_B2B_USE_YN, "N");
    }

    /**
     * B2B partnerId ID
     */
    public static void setB2bPartnerId(String b2bPartnerId) {
        putString(KEY_B2B_PARTNER_ID, b2bPartnerId);
    }

    public static String getPartnerId() {
        return getString(KEY_B2B_PARTNER_ID);
    }

    /**
     * B2B partnerNm ID
     */
    public static void setB2bPartnerNm(String b2bPartnerNm) {
        putString(KEY_B2B_PARTNER_NM, b2bPartnerNm);
    }

    public static String getB2bPartnerNm() {
        return getString(KEY_B2B_PARTNER_NM);
    }

    /**
     * B2B HomeId
     */
    public static void setB2bHomeId(String b2bHomeId) {
        putString(KEY_B2B_HOME_ID, b2bHomeId);
    }

    public static String getB2bHomeId(){
        return getString(KEY_B2B_HOME_ID);
    }

    /**
     * B2B AuthId
     */
    public static void setB2bAuthId(String b2bAuthId) {
        putString(KEY_B2B_AUTHID, b2bAuthId);
    }

    public static String getB2bAuthId() {
        return getString(KEY_B2B_AUTHID);
    }

    /**
     * B2B BUSI_CD
     */
    public static void setB2bBusiCd(String b2bBusiCd) {
        putString(KEY_B2B_BUSI_CD, b2bBusiCd);
    }

    public static String getB2bBusiCd() {
        return getString(KEY_B2B_BUSI_CD);
    }

    /**
     * B2B BUSI_NM
     */
    public static void setB2bBusiNm(String b2bBusiNm) {
        putString(KEY_B2B_BUSI_NM, b2bBusiNm);
    }

    public static String getB2bBusiNm() {
        return getString(KEY_B2B_BUSI_NM);
    }

    /**
     * B2B Floor
     */
    public static void setB2bFloor(String floor) {
        putString(KEY_B2B_FLOOR, floor);
    }

    public static String getB2bfloor(){
        return getString(KEY_B2B_FLOOR);
    }

    /**
     * B2B out yn
     */
    public static void setB2bOutYn(String outyn) {
        putString(KEY_B2B_OUT_YN, outyn);
    }
    public static String getB2bOutYn() {
        return getString(KEY_B2B_OUT_YN);
    }

    /** click and buy */

    /**
     * 클릭 앤 바이 URL에 제품 ID를 조합 시킨 url
     */
    public static void setTrackerBuyUrl(String trackerBuyUrl) {
        // The stored value is the buy URL already combined with the product id; it is read back
        // unchanged by getTrackerBuyUrl.
        putString(KEY_TRACKER_BUYURL, trackerBuyUrl);
    }

    public static String getTrackerBuyUrl() {
        return getString(KEY_TRACKER_BUYURL);
    }


    /**트래커 유료 서비스 약관 동의 여부*/
    public static void setPtbAgrYn(String yn) {
        putString(KEY_TRACKER_PTB_AGR, yn);
    }

    /**트래커 유료 서비스 약관 동의 여부*/
    public static boolean getPtbAgrYn() {
        // Only a stored "Y" or "y" gives true; an absent key reads as "" and gives false.
        return getString(KEY_TRACKER_PTB_AGR).equalsIgnoreCase("Y");
    }

    /**트래커 유료 서비스 약관 페이지 주소 */
    public static void setPtbAgrUrl(String url) {
        putString(KEY_TRACKER_PTB_AGR_URL, url);
    }

    /**트래커 유료 서비스 약관 페이지 주소 */
    public static String getPtbArgUrl() {
        return getString(KEY_TRACKER_PTB_AGR_URL);
    }

    /**
     * 푸시 정보 저장
     */
    public static void setPushEndpointId(String pushId){
        putString(KEY_PUSH_ENDPOINT_ID, pushId);
    }

    public static String getPushEndpointId(){
        return getString(KEY_PUSH_ENDPOINT_ID);
    }

    public static String getUserAddress(){
        return getString(KEY_USER_ADDRESS);
    }



    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    public static String getUserId() {
        return DataCipher.decode(getString(KEY_USER_ID));
    }

    public static String getUserIdEncoded() {
        // Returns the value exactly as setUserIdEncoded stored it, without decoding.
        return getString(KEY_USER_ID_ENCODED);
    }

    public static boolean isNewTermsShow() {
        return getBoolean(KEY_NEW_TERMS_SHOW);
    }

    public static boolean isTidChangeGuide() {
        // Reads the public KEY_TID_CHANGE_GUIDE key, defaulting to false until
        // setTidChangeGuide(true) is called.
        return getBoolean(KEY_TID_CHANGE_GUIDE, false);
    }

    public static void setTidChangeGuide(boolean compaltedGuide) {
        putBoolean(KEY_TID_CHANGE_GUIDE, compaltedGuide);
    }

    public static String getAppPassword() {
        return DataCipher.decode(getString(KEY_APP_PASSWORD));
    }

    public static int getNotiSound() {
        // Falls back to 0 when the key is missing: "" makes Integer.valueOf throw, which the empty
        // catch absorbs. A stored "3" returns 3.
        int notiSound = 0;
        try {
            notiSound = Integer.valueOf(getString(KEY_NOTI_SOUND));
        } catch (Exception e) {
        }
        return notiSound;
    }

    public static String getTidAccountYn(){
        // The three TID yes/no getters below default to "N" when their key is absent, e.g. after
        // clearTidData.
        return getString(KEY_TID_ACCOUNT_YN, "N");
    }

    public static String getTidUseYn(){
        return getString(KEY_TID_USE_YN, "N");
    }

    public static String getTidAutoLoginYn(){
        return getString(KEY_TID_AUTO_LOGIN_YN, "N");
    }

    /**
     * 로그인플러스 해당 고객 여부 환경설정<br/>
     */
    public static boolean isLoginPlusTid() {
        return getBoolean(KEY_LOGIN_PLUS_TID, false);
    }

    public static String getLoginType() {
        // Defaults to OLD's code "00" when no login type has been recorded.
        return getString(KEY_LOGIN_TYPE, LoginType.OLD.value);
    }

    public static String getLoginId() {
        return DataCipher.decode(getString(KEY_LOGIN_ID));
    }

    public static String getLoginPassword() {
        return DataCipher.decode(getString(KEY_LOGIN_PASSWORD));
    }

    public static String getUserNickName() {
        return getString(KEY_USER_NICK_NAME);
    }

    public static String getUserProfileUrl() {
        return getString(KEY_USER_PROFILE_URL);
    }

    public static String getUkyUseYn() {
        return getString(KEY_UKEY_USE_YN);
    }

    public static String getUkyRepYn() {
        return getString(KEY_UKEY_REP_YN);
    }

    public static String getUkyAddScrbYn() {
        return getString(KEY_UKY_ADD_SCRB);
    }

    public static String getProdNm() {
        return getString(KEY_PROD_NM);
    }

    public static String getDetailCd() {
        return getString(KEY_DETAIL_CD);
    }

    public static String getHstId() {
        return getString(KEY_HST_ID);
    }

    public static String getMktPopupYn() {
        return getString(KEY_MKT_POPUP_YN);
    }

    public static String getExpEndDay() {
        return getString(KEY_EXP_END_DAY);
    }

    public static boolean isUserRealNameCert() {
        // True only for a stored "Y" in either case; a missing key reads as "" and gives false.
        // getLocAgrYn uses the same test.
        return getString(KEY_USER_REAL_NAME_CERT).equalsIgnoreCase("Y");
    }

    public static boolean getLocAgrYn() {
        return getString(KEY_LOC_AGR).equalsIgnoreCase("Y");
    }

    public static boolean isInOrOutTrgOn() {
        // True when either stored trigger status equals "ON" ignoring case; two missing keys both
        // read as "" and give false.
        return (getString(KEY_IN_TRG_STAT).equalsIgnoreCase("ON")
                || getString(KEY_OUT_TRG_STAT).equalsIgnoreCase("ON"));
    }

    public static boolean isInTrgOn() {
        return getString(KEY_IN_TRG_STAT).equalsIgnoreCase("ON");
    }
    public static boolean isOutTrgOn() {
        return getString(KEY_OUT_TRG_STAT).equalsIgnoreCase("ON");
    }

    public static String getMktYn() {
        return getString(KEY_MKT_YN);
    }

    public static String getMktAgrDtm(){
        return getString(KEY_MKT_AGREE_DATE);
    }
    public static String getMktAfterYn() {
        return getString(KEY_MKT_AFTER_YN);
    }

    public static void clearAllUserData() {
        // Removes every key through one editor and one apply(), so readers never see half of the
        // keys cleared. Needs setApplicationContext to have run, because getPreferences() is used
        // without a null check. Keys not named here, such as KEY_LOGIN_ID, KEY_USER_ID,
        // KEY_TID_LAST_LOGIN_ID, the push endpoint, the widget settings and the prefixed keys,
        // keep their values.
        SharedPreferences.Editor editor = getPreferences().edit();
        // Tid
        editor.remove(KEY_TID_USE_YN);
        editor.remove(KEY_TID_LOGIN_ID);
        editor.remove(KEY_TID_AUTO_LOGIN_YN);
        editor.remove(KEY_LOGIN_TYPE);
        editor.remove(KEY_LOGIN_PLUS_TID);// plus 회원 여부

        editor.remove(KEY_TID_ACCOUNT_YN); // 정보연계 대상자
        editor.remove(KEY_TID_EMAIL);
        editor.remove(KEY_TID_EMAIL_VRFD);
        editor.remove(KEY_TID_MDN);
        editor.remove(KEY_TID_MDN_VRFD);

        editor.remove(KEY_LOGIN_PASSWORD);
        editor.remove(KEY_USER_TOKEN);

        // Smart Home
        editor.remove(KEY_USER_ID_ENCODED);
        editor.remove(KEY_USER_AUTH_CODE);
        editor.remove(KEY_USER_NICK_NAME);
        editor.remove(KEY_USER_PROFILE_URL);
        editor.remove(KEY_USER_LATITUDE);
        editor.remove(KEY_USER_LONGITUDE);
        editor.remove(KEY_USER_ADDRESS);
        editor.remove(KEY_USER_DETAIL_ADDRESS);
        editor.remove(KEY_APP_PASSWORD);
        editor.remove(KEY_NOTI_SOUND);
        editor.remove(KEY_USER_REAL_NAME_CERT);
        editor.remove(KEY_USER_MOBILE_NO);
        editor.remove(KEY_EXP_END_DAY);
        editor.remove(KEY_LOC_AGR);
        editor.remove(KEY_ARI_AGR);

        editor.remove(KEY_NEW_TERMS_SHOW);

        // B2B
        editor.remove(KEY_B2B_USE_YN);
        editor.remove(KEY_B2B_PARTNER_ID);
        editor.remove(KEY_B2B_PARTNER_NM);
        editor.remove(KEY_B2B_HOME_ID);
        editor.remove(KEY_B2B_AUTHID);
        editor.remove(KEY_B2B_BUSI_CD);
        editor.remove(KEY_B2B_BUSI_NM);
        editor.remove(KEY_B2B_FLOOR);
        editor.remove(KEY_B2B_OUT_YN);

        // Tracker
        editor.remove(KEY_TRACKER_BUYURL);
        editor.remove(KEY_TRACKER_PTB_AGR);
        editor.remove(KEY_TRACKER_PTB_AGR_URL);

        editor.remove(KEY_SMART_VILLAGE_YN);
        editor.remove(KEY_SMART_VILLAGE_APPROVE_YN);
        editor.remove(KEY_FAVORITE_VILLAGE_SERVICE);
        editor.remove(KEY_VILLAGE_SERVICE_ORDER);
        editor.remove(KEY_COMMON_DOOR_RESIDENT_INFO);

        // The removals are applied before the tracker is released, so anything the release
        // triggers already sees the cleared preferences.
        editor.apply();
        TrackerManager.getInstance().release(true);
    }

    public static void clearB2BInfo() {
        // Removes the B2B fields in one editor, then writes "N" to KEY_B2B_SET_INFO as a separate
        // put, so hasB2bInfoInApp reads "N" afterwards rather than "".
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(KEY_B2B_USE_YN);
        editor.remove(KEY_B2B_PARTNER_ID);
        editor.remove(KEY_B2B_PARTNER_NM);
        editor.remove(KEY_B2B_HOME_ID);
        editor.remove(KEY_B2B_AUTHID);
        editor.remove(KEY_B2B_BUSI_CD);
        editor.remove(KEY_B2B_BUSI_NM);
        editor.remove(KEY_B2B_FLOOR);
        editor.remove(KEY_B2B_OUT_YN);
        editor.apply();
        setB2bSetInfo("N");
        AppLogger.e(TAG, "B2bInfo clear Preferences");
    }

    public static void clearAppWidgetSettings() {
        // After this, getAppWidgetUpdateCycle and getAppWidgetPrePopupYn fall back to their
        // defaults, 300000 and true.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(KEY_APP_WIDGET_UPDATE_CYCLE);
        editor.remove(KEY_APP_WIDGET_POPUP_YN);
        editor.apply();
    }

    public static void clearShLoginData() {
        // Removes only the stored login id and password; the login type and TID keys are
        // untouched.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(KEY_LOGIN_ID);
        editor.remove(KEY_LOGIN_PASSWORD);
        editor.apply();
    }

    public static void clearTidData() {
        // Login type, the login-plus flag, the account flag and the last login id are not removed
        // here.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(KEY_TID_USE_YN);
        editor.remove(KEY_TID_LOGIN_ID);
        editor.remove(KEY_TID_AUTO_LOGIN_YN);
        editor.remove(KEY_TID_EMAIL);
        editor.remove(KEY_TID_EMAIL_VRFD);
        editor.remove(KEY_TID_MDN);
        editor.remove(KEY_TID_MDN_VRFD);
        editor.apply();
    }

    public static void setB2bSetInfo (String info) {
        putString(KEY_B2B_SET_INFO, info);
    }

    /**
     * Returns the raw flag string, not a boolean: "Y" after saveB2bInfo, "N" after clearB2BInfo,
     * and "" if neither has run.
     */
    public static String hasB2bInfoInApp() {
        return getString(KEY_B2B_SET_INFO);
    }

    public static void setBadgeCount(int count) {
        try {
            // Stored as a decimal string, like the notification sound, and parsed back by
            // getBadgeCount.
            putString(KEY_BADGE_COUNT, String.valueOf(count));
        } catch (Exception e) {
        }
    }

    public static int getBadgeCount() {
        int count = 0;
        try {
            // A missing key reads as "", which makes Integer.valueOf throw; the empty catch leaves
            // count at 0.
            count = Integer.valueOf(getString(KEY_BADGE_COUNT));
        } catch (Exception e) {

        }
        return count;
    }

    public static void setApplicationContext(Context context) {
        // Must be called before any other method here; the context is held statically for as long
        // as the process lives.
        mApplicationContext = context;
    }

    /**
     * 허브 둘러보기 시 현재 선택한 탭을 저장
     */
    public static void setHomeCurrentTabIndex(int current){
        putInt(KEY_HOME_CURRENT_TAB_INDEX, current);
    }

    public static int getHomeCurrentTabIndex(){
        return getInt(KEY_HOME_CURRENT_TAB_INDEX);

    }

    public static void setAppWidgetUpdateCycle(int cycle) {
        // Calls getPreferences() without the null guard used by putInt, so it requires the context
        // to have been set.
        getPreferences().edit().putInt(KEY_APP_WIDGET_UPDATE_CYCLE, cycle).apply();
    }

    public static int getAppWidgetUpdateCycle() {
        // Returns 300000 while no cycle has been stored or after clearAppWidgetSettings.
        return getPreferences().getInt(KEY_APP_WIDGET_UPDATE_CYCLE, 300000);
    }

    public static void setAppWidgetPrePopupYn(boolean prePopYn){
        putBoolean(KEY_APP_WIDGET_POPUP_YN, prePopYn);
    }

    public static boolean getAppWidgetPrePopupYn(){
        // Defaults to true, so the pre-popup flag counts as set until a false is stored.
        return getBoolean(KEY_APP_WIDGET_POPUP_YN, true);
    }

    public static void setWifiInfo(ArrayList<WifiInfo> wifiInfo) {
        // The whole list becomes one Gson JSON array of {"PW":..,"SSID":..} objects, which is then
        // encoded as a single string.
        String enc = DataCipher.encode(new Gson().toJson(wifiInfo));
        putString(KEY_WIFI_INFO, enc);
    }

    public static ArrayList<WifiInfo> getWifiInfo() {
        // A missing key reads as "", so the decoded text is empty unless a list was stored.
        String dec = DataCipher.decode(getString(KEY_WIFI_INFO));
        ArrayList<WifiInfo> wifiInfo = new ArrayList<>();

        // When nothing is stored, or Gson throws while parsing, the method returns the empty list
        // created above rather than null.
        if (dec != null && !dec.isEmpty()) {
            try {
                wifiInfo = new Gson().fromJson(dec, new TypeToken<List<WifiInfo>>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return wifiInfo;
    }

    /**
     * Its field names are the JSON keys Gson writes and reads, so renaming PW or SSID would stop
     * data that is already stored from being read back.
     */
    public static class WifiInfo {
        public String PW;
        public String SSID;
    }

    public static void setSmartHomeDeviceOrder(List<String> order) {
        putStringList(KEY_SMART_HOME_DEVICE_ORDER, order);
    }

    public static List<String> getSmartHomeDeviceOrder() {
        return getStringList(KEY_SMART_HOME_DEVICE_ORDER);
    }

    public static void setCommonDoorEnabled(boolean value) {
        putBoolean(KEY_COMMON_DOOR_ENABLED, value);
    }

    public static boolean isCommonDoorEnabled() {
        // With no stored value, the default depends on the device: true on API 21 (Lollipop) and
        // later, false below.
        return getBoolean(KEY_COMMON_DOOR_ENABLED, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    public static void setVillageServiceOrder(List<String> order) {
        putStringList(KEY_VILLAGE_SERVICE_ORDER, order);
    }

    public static List<String> getVillageServiceOrder() {
        return getStringList(KEY_VILLAGE_SERVICE_ORDER);
    }

    public static void setWebSaveData(String key, String data) {
        // The caller's key is appended to the prefix, so different callers' keys do not collide
        // with the fixed keys above.
        putString(KEY_WEB_DATA + key, data);
    }

    public static String getWebSaveData(String key) {
        return getString(KEY_WEB_DATA + key);
    }

    public static void setGeofenceEvent(String geofenceEvent) {
        putString(KEY_GEOFENCE_EVENT, geofenceEvent);
    }

    public static String getGeofenceEvent() {
        return getString(KEY_GEOFENCE_EVENT);
    }

    public static void setIconListMap(Map<String, Object> map) {
        // org.json wraps nested Map values as JSONObjects, so a map such as {"tv":{"icon":3}} is
        // stored as one JSON object string.
        putString(KEY_ICON_MAP, new JSONObject(map).toString());
    }

    /**
     * 팝업 노출을 원하지 않음으로 설정
     */
    public static void setDiscardEventPopup(int imgId, int day) {
        // Stores an expiry time per image id. day 0 means never expire (Long.MAX_VALUE); otherwise
        // the expiry is now plus day days, e.g. day 3 adds 259,200,000 ms.
        long now = System.currentTimeMillis();
        Date date;

        if (day == 0) {
            date = new Date(Long.MAX_VALUE);
        } else {
            // The final 1000L makes the last multiplication a long one, turning the day count into
            // milliseconds.
            date = new Date(now + day * 24 * 60 * 60 * 1000L);
        }
        putLong(KEY_EVENT_POPUP_DISCARD_UNTIL + imgId, date.getTime());
    }

    /**
     * 안 보기로 설정된 팝업 정보 얻기
     */
    public static List<Integer> getDiscardedEventPopups() {
        // Scans every stored key, keeps the image ids whose expiry has not passed, and collects
        // expired keys for deletion. The result has one entry per unexpired popup key.
        long now = System.currentTimeMillis();
        List<Integer> result = new ArrayList<>();
        List<String> toRemove = new ArrayList<>();

        for (String key : getPreferences().getAll().keySet()) {
            if (!key.startsWith(KEY_EVENT_POPUP_DISCARD_UNTIL)) {
                continue;
            }
            long time = getLong(key);
            // An expiry equal to now still counts as active; only times strictly earlier than now
            // are treated as expired.
            if (time < now) {
                // Expired
                toRemove.add(key);
            } else {
                String imgIdStr = key.substring(KEY_EVENT_POPUP_DISCARD_UNTIL.length());
                // Turns the text after the prefix back into the id, e.g. "event_popup_discard42"
                // gives 42. A suffix that is not a number throws NumberFormatException out of this
                // method.
                int imgId = Integer.valueOf(imgIdStr);
                result.add(imgId);
            }
        }
        // 만료되서 재노출 대기중인 항목들은 KEY 제거
        if (!toRemove.isEmpty()) {
            // Expired keys are removed after the scan, through one editor and one apply(), so the
            // loop runs over the full key set.
            SharedPreferences.Editor editor = getPreferences().edit();
            for (String key : toRemove) {
                editor.remove(key);
            }
            editor.apply();
        }
        return result;
    }

    /**
     * Rebuilds the map written by setIconListMap as a two-level map with string leaf values, e.g.
     * {"tv":{"icon":3}} comes back as {"tv":{"icon":"3"}}.
     */
    public static Map<String, Object> getIconListMap() {
        Map<String, Object> iconListMap = new HashMap<>();

        // With nothing stored, the "{}" default parses to an empty map instead of taking the error
        // path.
        String json = getString(KEY_ICON_MAP, new JSONObject().toString());

        JSONObject jsonObject;
        JSONObject innerjsonObject;

        try {
            jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();

            while( keys.hasNext() ){
                String key = keys.next();
                Object jsonObj = jsonObject.get(key);
                Map<String, String> tempMap = new HashMap<>();

                // Each top-level value is turned back into text and reparsed, so a value that is
                // not a JSON object raises JSONException and the whole call ends up returning
                // null.
                innerjsonObject = new JSONObject(jsonObj.toString());
                Iterator<String> tempKeys = innerjsonObject.keys();

                while ( tempKeys.hasNext() ) {
                    String tempKey = tempKeys.next();
                    tempMap.put(tempKey, innerjsonObject.get(tempKey).toString());
                }
                iconListMap.put(key, tempMap);
            }

            return iconListMap;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a parse failure, so callers get null for corrupt data but an empty
        // map when nothing has been stored.
        return null;
    }

    public static void setFavoriteVillageServices(List<String> services) {
        putStringList(KEY_FAVORITE_VILLAGE_SERVICE, services);
    }

    public static List<String> getFavoriteVillageServices() {
        return getStringList(KEY_FAVORITE_VILLAGE_SERVICE);
    }

    public static void setVillageServiceLastNewDateTime(String service, long value) {
        putLong(KEY_VILLAGE_SERVICE_LAST_NEW_DATE_TIME + service, value);
    }

    public static long getVillageServiceLastNewDateTime(String service) {
        return getLong(KEY_VILLAGE_SERVICE_LAST_NEW_DATE_TIME + service);
    }

    public static ResidentialInfo getResidentialInfo() {
        // A missing key reads as "" rather than null, so the null check does not cover that case;
        // the empty string is passed on to Gson.
        String json = getString(KEY_COMMON_DOOR_RESIDENT_INFO);
        return json != null ? new Gson().fromJson(json, ResidentialInfo.class) : null;
    }

    public static void setResidentialInfo(ResidentialInfo info) {
        // Passing null stores null, which SharedPreferences treats as removing the key.
        putString(KEY_COMMON_DOOR_RESIDENT_INFO, info != null ? new Gson().toJson(info) : null);
    }

    /**
     * 빌리지 서비스 신규 표시 시각, 이벤트 팝업 숨김 항목과 공동현관 사용 여부 삭제
     */
    public static void clearTemporaryKeys() {
        // getAll() gives the keys present when it is called; matching removals are queued on one
        // editor and applied together at the end.
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor editor = prefs.edit();

        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(KEY_VILLAGE_SERVICE_LAST_NEW_DATE_TIME) ||
                    key.startsWith(KEY_EVENT_POPUP_DISCARD_UNTIL)) {
                editor.remove(key);
            }
        }

        // Once this key is removed, isCommonDoorEnabled falls back to its API-level default.
        editor.remove(KEY_COMMON_DOOR_ENABLED);

        editor.apply();
    }

    public static void saveMemberLoginInfo(ReqMemberLoginV7.MemberLoginInfo info) {
        // info must not be null. Each setter performs its own apply(), so the six fields are
        // written as separate edits.
        setUkyAddScrb(info.ukyAddScrbYn);
        setDetailCd(info.detailCd);
        setProdNm(info.prodNm);
        setHstId(info.hstId);
        setUkyUseYn(info.ukyUseYn);
        setUkyRepYn(info.ukyRepYn);
    }

    public static void saveMemberInfo(ReqMemberInfo.ResMemberInfo info) {
        // Passes fields through the setters and their rules: a null latitude, longitude or mobile
        // number keeps the old value, and the profile URL goes through setUserProfileUrl's filter.
        setUserAuthCode(info.userAuthCd);
        setUserNickName(info.userNickNm);
        setUserProfileUrl(info.svrfileUrl);
        setUserLatitude(info.rsdcLatLoca);
        setUserLongitude(info.rsdcLongLoca);
        setUserAddress(info.rsdcDefltAddr);
        setUserDetailAddress(info.rsdcDetailAddr);
        setUserRealNameCert(info.rnmCertYn);
        setUserMobileNo(info.userMobileNo);

        setExpEndDay(info.expEndDay);
        setLocAgrYn(info.locAgrYn);

        setOutTrgStat(info.outTrgStat);
        setInTrgStat(info.inTrgStat);
        setMktAgrYn(info.mktAgrYn);
        setMktAfterYn(info.mktAfterYn);
        setMktAgreeDate(info.mktAgrDtm);

        setTidEmail(info.tidEmail);
        // "Y".equals also handles null: a missing or non-"Y" flag stores false.
        setTidEmailVerified("Y".equals(info.tidEmailVrfd));
        setTidMdn(info.tidMdn);
        setTidMdnVerified("Y".equals(info.tidMdnVrfd));
    }

    public static void saveB2bInfo(ReqMemberInfo.B2bInfo info) {
        // The flag is set to "Y" before the fields are written, so hasB2bInfoInApp already reports
        // "Y" while the field writes follow.
        setB2bSetInfo("Y");

        setB2bPartnerId(info.partnerId);
        setB2bPartnerNm(info.partnerNm);
        setB2bHomeId(info.homeId);
        setB2bAuthId(info.authId);
        setB2bBusiCd(info.busiCd);
        setB2bBusiNm(info.busiNm);
        setB2bFloor(info.floor);
        setB2bOutYn(info.outYn);

        AppLogger.e(TAG, "B2bInfo set Preferences");
    }
}
