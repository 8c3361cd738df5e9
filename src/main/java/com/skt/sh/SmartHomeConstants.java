/*
 * Gathers the app's shared literal values in one class: intent action names, permission names and
 * request codes, notification channel and id values, activity result and network status codes,
 * server flag strings, intent extra keys, link schemes and per-environment server base addresses.
 * It has no methods and no mutable state. The only work happens at class initialization, where
 * tmpFullFileName, REQUIRED_PERMISSION and BTV_SERVER_TYPE are built. Every other field is a
 * primitive or String literal, which makes it a compile-time constant: Java copies its value into
 * each class that reads it, so those classes must be rebuilt after a change.
 */
package com.skt.sh;

import android.Manifest;
import android.os.Environment;

import com.evtavik.nps.android.sdk.model.SKBNpsSdkEnvironment;

public class SmartHomeConstants {
    /**
     * Log tag; at nine characters it is well within the 23-character limit that older Android
     * releases place on tags passed to Log.isLoggable.
     */
    public static final String TAG = "SmartHome";

    public static final String tmpFileName = "tmp_smart_home.jpg";
    /**
     * Built once, when the class is first loaded, by concatenating the File returned for external
     * storage, a slash and tmpFileName. For a storage root of /storage/emulated/0 this gives
     * /storage/emulated/0/tmp_smart_home.jpg. Because it calls Environment, it is not a
     * compile-time constant, and the path stays fixed for the life of the process.
     */
    public static final String tmpFullFileName = Environment.getExternalStorageDirectory() + "/" + tmpFileName;
    /**
     * Permission names are compared as plain text, so any manifest entry that declares or requires
     * this permission must use exactly this string.
     */
    public static final String LOCAL_PERMISSION = "com.skt.sh.permission.SIG_PERM";
    /**
     * Built at class load from the platform's Manifest.permission names, so it is a single array
     * object rather than a value inlined into readers.
     */
    public static final String[] REQUIRED_PERMISSION = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE};

    /**
     * Intent actions are matched by exact, case-sensitive string. A sender and any IntentFilter
     * must therefore use the same value, and the field name plays no part in matching.
     */
    public static final String ACTION_AUTO_REFRESH = "com.skt.sh.AUTO_REFRESH";
    public static final String ACTION_REQUEST_LOG_OUT = "com.skt.sh.ACTION_REQUEST_LOG_OUT";
    public static final String ACTION_IGNORE_SSO_VALIDATE = "com.skt.sh.ACTION_IGNORE_SSO_VALIDATE";
    public static final String ACTION_PAYMENT_DEVICE_MAPPING = "com.skt.sh.ACTION_PAYMENT_DEVICE_MAPPING";
    public static final String ACTION_TOAST = "com.skt.sh.TOAST";
    public static final String ACTION_LOG_OUT_RECEIVED = "com.skt.sh.ACTION_LOG_OUT_RECEIVED";
    public static final String ACTION_WEB_PUSH_MESSAGE = "com.skt.sh.intent.action.WEB_PUSH_MESSAGE";
    public static final String ACTION_IDLE_GEOFENCE_API_REQUEST = "com.skt.sh.ACTION_IDLE_GEOFENCE_API_REQUEST";
    public static final String ACTION_IDLE_MODE_CHANGED = "com.skt.sh.ACTION_IDLE_MODE_CHANGED";
    public static final String ACTION_AUTH_CHANGED = "com.skt.sh.ACTION_AUTH_CHANGED";
    public static final String ACTION_PROFILE_CHANGED = "com.skt.sh.ACTION_PROFILE_CHANGED";
    public static final String ACTION_DEVICE_COMMAND_RECEIVED = "com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED";
    public static final String ACTION_MMS_RECEIVED = "com.skt.sh.ACTION_MMS_RECEIVED";

    public static final String ACTION_DEVICE_DELETE = "com.skt.sh.ACTION_DEVICE_DELETE";

    public static final String ACTION_DEVICE_REGISTER_COMPLETED = "com.skt.sh.ACTION_DEVICE_REGISTER_COMPLETED";
    public static final String ACTION_FRAGMENT_POP = "com.skt.sh.ACTION_FRAGMENT_POP";
    public static final String ACTION_ACTIVITY_FINISH = "com.skt.sh.ACTION_FINISH";
    public static final String ACTION_REFRESH_HOME = "com.skt.sh.ACTION_REFRESH_HOME";
    public static final String ACTION_ACTION_REFRESH_HOME_NEW = "com.skt.sh.ACTION_REFRESH_HOME_NEW";
    public static final String ACTION_ACTION_REFRESH_HOME_DEVICE = "com.skt.sh.ACTION_REFRESH_HOME_DEVICE";
    public static final String ACTION_LOCAL_REFRESH_HOME_PANEL = "com.skt.sh.ACTION_LOCAL_REFRESH_HOME_PANEL";
    public static final String ACTION_TRACKER_DEVICE_MAIN = "com.skt.sh.ACTION_TRACKER_DEVICE_MAIN";
    public static final String ACTION_WIDGET_DEVICE_MAIN = "com.skt.sh.ACTION_DEVICE_MAIN";
    public static final String ACTION_S2S_DEVICE_LIST_RECEIVED = "com.skt.sh.ACTION_S2S_DEVICE_LIST_RECEIVED";
    public static final String ACTION_EMERGENCY_POPUP = "com.skt.sh.ACTION_EMERGENCY_POPUP";
    public static final String ACTION_GO_HOME = "com.skt.sh.ACTION_GO_HOME";
    public static final String ACTION_CALL_OTHER_WEBVIEW_RESULT_FOR_HYBRIDWEB = "com.skt.sh.ACTION_CALL_OTHER_WEBVIEW_RESULT_FOR_HYBRIDWEB";

    public static final String ACTION_STOP = "com.skt.sh.STOP";
    /**
     * These values start with com.stk.sh rather than the com.skt.sh used above. Several also
     * differ from their field names; for example, ACTION_PERMISSION_REQUIRED carries the value
     * ending in NECESSARY. Anything matching these actions sees only the values as written.
     */
    public static final String ACTION_PERMISSION_CAMERA = "com.stk.sh.ACTION_CAMERA";
    public static final String ACTION_PERMISSION_STORAGE = "com.stk.sh.ACTION_PERMISSION_STORAGE";
    public static final String ACTION_PERMISSION_SMS = "com.stk.sh.ACTION_PERMISSION_SMS";
    public static final String ACTION_PERMISSION_LOCATION = "com.stk.sh.ACTION_PERMISSION_LOCATION";
    public static final String ACTION_PERMISSION_LOCATION_HUBHOME = "com.stk.sh.ACTION_PERMISSION_LOCATION_HOMEMAIN";
    public static final String ACTION_PERMISSION_AUDIO = "com.stk.sh.ACTION_PERMISSION_AUDIO";
    public static final String ACTION_PERMISSION_REQUIRED = "com.stk.sh.ACTION_PERMISSION_NECESSARY";
    /**
     * Written as a literal rather than read from Manifest.permission, so it does not depend on the
     * compile SDK defining that field; the text equals the platform permission name.
     */
    public static final String ACCESS_BACKGROUND_LOCATION = "android.permission.ACCESS_BACKGROUND_LOCATION";

    /**
     * Channel ids must be unique among the app's channels. The quick-connect channel and the group
     * below both use the same string, which works because NotificationManager keeps channel ids
     * and group ids in separate namespaces.
     */
    public static final String NOTIFICATION_CHANNEL_ID_DEFAULT = "default";
    public static final String NOTIFICATION_CHANNEL_ID_FOREGROUND_SERVICE = "foreground_service";
    public static final String NOTIFICATION_CHANNEL_ID_QUICK_CONNECT = "quick_connect";
    public static final String NOTIFICATION_GROUP_ID_QUICK_CONNECT = "quick_connect";

    /**
     * Posting a notification with an id (and tag) already in use replaces the existing one. The
     * ids here are kept distinct so these notifications do not overwrite each other.
     */
    public static final int NOTIFICATION_ID_QUICK_CONNECT = 1001;
    public static final int NOTIFICATION_ID_APPWIDGET_SERVICE = 1002;
    public static final int NOTIFICATION_ID_APPWIDGET_REAL_TIME_UPDATE = 1003;
    public static final int NOTIFICATION_ID_TRACKER_SERVICE = 1004;
    public static final int NOTIFICATION_ID_TRACKER_RECORD = 1005;
    public static final int NOTIFICATION_ID_EMPTY = 9999;

    /**
     * Request codes for activity results. These two, at 10000 and 10001, sit above every code
     * declared later, and every code in the file is non-negative and below 65536, the range that
     * the androidx activity, fragment and permission request APIs accept.
     */
    public static final int REQUEST_CODE_PERMISSION_OVERLAY = 10000;
    public static final int REQUEST_CODE_GOOGLE_PLAY_SERVICE = 10001;

    public static final String GET_LOGIN_TOKEN = "get_login_token";

    /* Request Code */
    public static final int REQUEST_TID_CHANGE = 10;
    /**
     * Every request code in this file is unique, so a switch in onActivityResult or
     * onRequestPermissionsResult can tell them apart. The TID codes 10, 20 and 30 interleave with
     * the permission codes 11 through 18 without overlapping them.
     */
    public static final int REQUEST_ID_LOGIN = 100;
    public static final int REQUEST_ID_LOGIN_FOR_TOKEN = 150;
    public static final int REQUEST_ID_APP_PASSWORD = 200;
    public static final int REQUEST_TID_LOGIN = 20;
    public static final int REQUEST_TID_JOIN = 30;
    public static final int REQUEST_BT_ENABLE = 400;
    public static final int REQUEST_ADD_COUPON_WITH_RECOMMENDER = 600;
    public static final int REQUEST_ADDRESS_FROM_WEB = 900;
    public static final int REQUEST_DEVICE_REGISTER_FROM_LANDING = 1100;

    /**
     * Permission request codes run consecutively from 11 to 18 and reuse no other code in the
     * file.
     */
    public static final int REQUEST_PERMISSION_REQUIRED = 11;
    public static final int REQUEST_PERMISSION_RECORD_AUDIO = 12;
    public static final int REQUEST_PERMISSION_LOCATION = 13;
    public static final int REQUEST_PERMISSION_SMS = 14;
    public static final int REQUEST_PERMISSION_STORAGE = 15;
    public static final int REQUEST_PERMISSION_FROM_WEB = 16;
    public static final int REQUEST_PERMISSION_LOCATION_HUBHOME = 17;
    public static final int REQUEST_PERMISSION_CAMERA = 18;

    /**
     * Integer partner of the GET_LOGIN_TOKEN string. At 1000 it stays clear of the login codes 100
     * and 150 and of 1100.
     */
    public static final int REQUEST_GET_LOGIN_TOKEN = 1000;


    /* Result Code */
    public static final int RESULT_SUCCESS = 1;
    /**
     * RESULT_FAIL is 0, the same value as Activity.RESULT_CANCELED, which an activity returns by
     * default, for example when closed with back; such a result therefore compares equal to
     * RESULT_FAIL. RESULT_SUCCESS is 1, equal to Activity.RESULT_FIRST_USER and different from
     * RESULT_OK, which is -1.
     */
    public static final int RESULT_FAIL = 0;

    /**
     * Only NETWORK_SUCCESS is positive, so a test of greater than zero and a test of equality with
     * NETWORK_SUCCESS give the same answer. The negative values -1 and -100 keep the two failure
     * kinds apart.
     */
    public static final int NETWORK_SUCCESS = 1;
    public static final int NETWORK_FAIL = 0;
    public static final int NETWORK_NOT_AVAILABLE = -1;
    public static final int NETWORK_TID_ERROR = -100;

    public static final String SVC_TYPE_M = "M";
    public static final String SVC_TYPE_B = "B";
    public static final String SVC_TYPE_D = "D";

    public static final String SVC_TYPE_E = "E";

    /* Value Name */
    public static final String FLAG_N = "N";
    public static final String FLAG_Y = "Y";

    public static final String FLAG_SUB = "SUB";
    public static final String FLAG_HST = "HST";
    public static final String FLAG_RPT = "RPT";

    /**
     * Written out in full rather than built from FLAG_HST and FLAG_SUB, so changing one of those
     * prefixes leaves these values unchanged.
     */
    public static final String FLAG_HST0000 = "HST0000";
    public static final String FLAG_SUB0000 = "SUB0000";

    public static final String FLAG_S = "S";
    public static final String FLAG_T = "T";

    /**
     * Lowercase state words. String.equals is case-sensitive, so "on" here never equals FLAG_ON
     * ("ON") below; compare a value against the set written in its own case, or use
     * equalsIgnoreCase.
     */
    public static final String FLAG_AUTO_S = "auto";
    public static final String FLAG_LOCK_S = "lock";
    public static final String FLAG_ON_S = "on";
    public static final String FLAG_OFF_S = "off";
    public static final String FLAG_OPEN_S = "open";
    public static final String FLAG_CLOSE_S = "close";
    public static final String FLAG_NONE_S = "none";

    public static final String FLAG_ON = "ON";
    public static final String FLAG_OFF = "OFF";
    public static final String FLAG_OPEN = "OPEN";

    public static final String FLAG_REGIST_ZWV = "ZWV";
    public static final String FLAG_REGIST_S2S = "S2S";
    public static final String FLAG_REGIST_BRG = "BRG";
    public static final String FLAG_REGIST_WIFI = "WIFI";

    public static final String VIEW_TYPE_MODULE_DEVICE_CONTROL = "module_dc";
    public static final String VIEW_TYPE_MODULE_AUTO_DEVICE_CONTROL = "module_adc";
    public static final String VIEW_TYPE_AUTO_DEVICE_CONTROL = "adc";
    public static final String VIEW_TYPE_DEVICE_CONTROL = "dc";
    public static final String VIEW_TYPE_MAP = "map";
    public static final String VIEW_TYPE_AIR_SETTING = "airsetting";
    public static final String VIEW_TYPE_WIFI_REGISTER_DEVICE_SETTING = "wifirds";
    public static final String VIEW_TYPE_MASH_UP = "mu";
    public static final String VIEW_TYPE_APTI = "apti";
    public static final String VIEW_TYPE_VTL = "vtl";
    public static final String VIEW_TYPE_S2S = "s2s";
    public static final String VIEW_TYPE_B2B = "b2b";
    public static final String VIEW_TYPE_MONTH_REPORT = "monthlyUserReport";

    public static final String SMART_MODE_TYPE_USER = "USER";
    public static final String SMART_MODE_TYPE_SIMPLE = "SIMPLE";
    public static final String SMART_MODE_TYPE_RECOMMEND = "RECOMMEND";
    public static final String SMART_MODE_TYPE_MASHUP = "MASHUP";

    public static final String FLAG_ONE = "ONE";
    /**
     * Some three-digit codes repeat across groups: "001" is both FLAG_PROD_TYPE_ONEBYONE and
     * FLAG_DUPLICATE_EXIST. A comparison with either constant matches the same input, so which one
     * applies depends on the field being checked.
     */
    public static final String FLAG_PROD_TYPE_ONEBYONE = "001";
    public static final String FLAG_PROD_TYPE_ONE = "003";
    public static final String FLAG_LOCK = "LOCK";

    public static final String FLAG_DUPLICATE_NONE = "000";
    public static final String FLAG_DUPLICATE_EXIST = "001";

    public final static String FLAG_EXP = "EXP";
    public final static String FLAG_GEN = "GEN";

    public final static String USER_CODE_REST = "REST";

    /**
     * Zero-padded two-digit strings. "01" and "02" are also the values of PAY_TYPE_1 and
     * PAY_TYPE_2, and a number formatted with Integer.toString gives "1", not "01", so it will not
     * match.
     */
    public static final String COMMAND_POLLING_TYPE_1 = "01";
    public static final String COMMAND_POLLING_TYPE_2 = "02";
    public static final String COMMAND_POLLING_TYPE_3 = "03";
    public static final String COMMAND_POLLING_TYPE_4 = "04";

    public static final String FLAG_PROD_TYPE_COUPON = "002";

    public static final String FLAG_OS_ANDROID = "AND";

    /**
     * Each mode code is MODE followed by four digits, running from 0001 to 0005.
     */
    public static final String FLAG_MODE_0001 = "MODE0001";
    public static final String FLAG_MODE_0002 = "MODE0002";
    public static final String FLAG_MODE_0003 = "MODE0003";
    public static final String FLAG_MODE_0004 = "MODE0004";
    public static final String FLAG_MODE_0005 = "MODE0005";

    public static final String TYPE_SMART_DEVICE = "SMART_DEVICE";
    public static final String TYPE_SMART_MODE = "SMART_MODE";
    public static final String TYPE_VILLAGE_SERVICE = "VILLAGE_SERVICE";
    public static final String TYPE_VILLAGE_NOTICE = "VILLAGE_NOTICE";
    public static final String TYPE_VILLAGE_POLL = "VILLAGE_POLL";
    public static final String TYPE_VILLAGE_ADD = "VILLAGE_ADD";
    public static final String FLAG_TYPE_KEY = "key";
    public static final String FLAG_TYPE_VALUE = "value";

    public static final String SERVICE_RESIDENT_SPACE = "RESIDENT_SPACE"; // 입주민 공간 공유
    public static final String SERVICE_COMMON_DOOR = "COMMON_DOOR"; // 공동현관 문열림
    public static final String SERVICE_MAINTENANCE_FEE = "MAINTENANCE_FEE"; // 관리비 조회
    public static final String SERVICE_VISITOR_HIST = "VISITOR_HIST"; // 방문히스토리
    public static final String SERVICE_LAYER_NOISE = "LAYER_NOISE"; // 층간소음 신고
    public static final String SERVICE_FACILITY = "FACILITY"; // 시설-커뮤니티 이용예약
    public static final String SERVICE_ENERGY = "ENERGY"; // 에너지 정보 조회
    public static final String SERVICE_VISITOR_CAR = "VISITOR_CAR"; // 방문차량  등록
    public static final String SERVICE_CAR_CONTACT = "CAR_CONTACT"; // 전화번호 알림
    public static final String SERVICE_CAR_MANAGEMENT = "CAR_MANAGEMENT"; // 주차 관제
    public static final String SERVICE_ELEVATOR = "ELEVATOR"; // 엘리베이터 호출
    public static final String SERVICE_PARCEL_BOX = "PARCEL_BOX"; // 무인택배함
    public static final String SERVICE_PARKING_LOC = "PARKING_LOC"; // 주차위치 확인
    public static final String SERVICE_PLAYGROUND = "PLAYGROUND"; // 놀이터 모니터링
    public static final String SERVICE_NEAR_MALL = "NEAR_MALL"; // 내주변전단/마트 할인
    public static final String SERVICE_NOTICE = "NOTICE"; // 관리 사무소 공지
    public static final String SERVICE_POLL = "POLL"; // 관리 사무소 정보조사
    public static final String SERVICE_REQUEST = "REQUEST"; // 고객요청 관제 집계

    /**
     * Card types are matched by exact value. For CARD_TYPE_INFORMATION and
     * CARD_TYPE_EXP_VILLAGE_MEMBER_CARD, that value differs from the field name.
     */
    public static final String CARD_TYPE_ENERGY = "ENERGY_CARD";
    public static final String CARD_TYPE_MAINTENANCE_FEE = "MAINTENANCE_FEE_CARD";
    public static final String CARD_TYPE_MEMBER = "MEMBER_CARD";
    public static final String CARD_TYPE_BANNER = "BANNER_CARD";
    public static final String CARD_TYPE_SPACE = "SPACE_CARD";
    public static final String CARD_TYPE_EXP_VILLAGE_MEMBER_CARD = "EXP_VILL_MEMBER_CARD";
    public static final String CARD_TYPE_SMART_AIR = "SMART_AIR_CARD";
    public static final String CARD_TYPE_INFORMATION = "INFOMATION_CARD";


    /**
     * A key string, unlike the single-letter SVC_TYPE_* values above.
     */
    public static final String SVC_TYPE = "svc_type";

    /* intent 값  */

    public static final String EXTRA_AUTO_REG_COUPON = "auto_reg_coupon"; // 쿠폰 바로 등록 여부
    public static final String EXTRA_REG_COUPON = "reg_coupon"; // 가입 후 쿠폰 등록을 위한 쿠폰 번호

    /**
     * Intent extra keys. The sender's putExtra and the receiver's get*Extra must use the same key
     * string and the same value type; otherwise the receiver gets null or the default it passed.
     */
    public static final String EXTRA_IS_AUTO_LOGIN = "is_auto_login";
    public static final String EXTRA_LOGIN_ID = "login_id";
    public static final String EXTRA_LOGIN_PASSWORD = "login_password";
    public static final String EXTRA_INTRODUCER = "introducer";
    public static final String EXTRA_DEVICE_ID = "device_id";
    public static final String EXTRA_BUNDLE = "bundle";

    public static final String EXTRA_AUTO_REG_DVC_ID = "auto_reg_dvc_id";

    public static final String EXTRA_CPN_PUB_NO = "cpn_pub_no"; // 쿠폰 번호
    public static final String EXTRA_PCHS_RT_CD = "pchs_rt_cd"; //쿠폰 등록 상품 코드
    public static final String EXTRA_PCHS_RT_NM = "pchs_rt_nm"; //쿠폰 등록 상품 명

    public static final String EXTRA_TID_JOB_TYPE = "tid_job_type";
    public static final String EXTRA_TID_TKN_VAL = "tid_tid_tkn_val";

    public static final String EXTRA_APP_INTERNAL_LAUNCH = "app_internal_launch";

    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_DEVICE_DVC_CD = "device_dvc_cd";
    public static final String EXTRA_DEVICE_LG10 = "device_lg10";
    public static final String EXTRA_DEVICE_MAKER_LG = "device_maker_lg";
    public static final String EXTRA_DEVICE_MAKER_CD = "device_maker_cd";
    public static final String EXTRA_DEVICE_MAKER_LG_OAUTH_URL = "device_maker_lg_oauth_url";

    /* S2S */
    public static final String EXTRA_B2B_OUT = "extra_b2b_out";
    public static final String EXTRA_RESULT_CD = "result_cd";
    public static final String EXTRA_RESULT_MESSAGE = "result_message";
    public static final String EXTRA_RESULT_USER_ID = "result_user_id";
    public static final String EXTRA_RESULT_USER_STAT = "result_user_stat";

    /* 외부 앱 연동 */
    public static final String EXTRA_3RD_APP_CALLER = "caller_package";
    public static final String EXTRA_3RD_APP_CALL_REASON = "app_call_reason";
    public static final String EXTRA_LOGIN_FOR_TOKEN = "login_for_token";
    public static final String EXTRA_ACCOUNT_MANAGER_TID_CHANGE = "account_manager_tid_change";
    public static final String EXTRA_USER_CERT_TKN_VAL = "user_cert_tkn_val"; // 사용자 인증토큰

    /**
     * Android matches intent-filter schemes case-sensitively, so this lowercase scheme must match
     * the manifest exactly. The custom scheme and the app-link host hold the same text but are
     * separate fields and can be changed independently.
     */
    public static final String SMARTHOME_URI_SCHEME = "sktsmarthome";
    public static final String SMARTHOME_DYNAMIC_LINK_SCHEME = "https";
    public static final String SMARTHOME_APP_LINK_HOST = "sktsmarthome";

    //SKB BTV
    public static final String TSTORE_PID = "YOUR_TSTORE_PID";
    /**
     * Selects the PROD value of the SDK environment enum. As an enum reference, it is read at run
     * time from the enum class rather than inlined.
     */
    public static final SKBNpsSdkEnvironment BTV_SERVER_TYPE = SKBNpsSdkEnvironment.PROD;
    public static final String BTV_SERVICE_TYPE = "S";

    public static final String SMARTHOME_OFFICIAL_WEBSITE = "http://www.homeapp.example";

    /**
     * A path that begins with a slash. The web bases below do not end with one, so base plus path
     * joins with a single slash.
     */
    public static final String URL_RECIPE_MAIN = "/recipe/recommend_recipe_main.html";

    public static final String SMARTHOME_WEB_DEV = "";
    public static final String SMARTHOME_API_DEV = "";
    /**
     * The stage and production API bases include an explicit port and the web bases do not; none
     * of these ends with a slash.
     */
    public static final String SMARTHOME_WEB_STAGE = "https://hybridstg.homeapp.example";
    public static final String SMARTHOME_API_STAGE = "https://mobilestg.homeapp.example:9002";
    public static final String SMARTHOME_WEB_PRO = "https://hybrid.homeapp.example";
    public static final String SMARTHOME_API_PRO = "https://mobile.homeapp.example:9002";

    public static final String PAY_TYPE_1 = "01";
    public static final String PAY_TYPE_2 = "02";

    // 빌리지
    public static final String VILLAGE_API_DEV = "";
    public static final String VILLAGE_WEB_DEV = "";
    public static final String VILLAGE_API_STAGE = "https://vmobilestg.homeapp.example";
    /**
     * Village web bases already end in a /village path segment, so any path appended to them lands
     * under that segment.
     */
    public static final String VILLAGE_WEB_STAGE = "https://vhybridstg.homeapp.example/village";
    public static final String VILLAGE_API_PRO = "https://vmobile.homeapp.example";
    public static final String VILLAGE_WEB_PRO = "https://vhybrid.homeapp.example/village";

    // NOG 연동
    public static final String NOG_STAGE = "https://nog-dev.voiceapp.example/nog/api/collector";
    public static final String NOG_PRO = "https://nog-app.voiceapp.example/nog/api/collector";
    public static final String NOG_DEV = "https://nog-dev.voiceapp.example/nog/api/collector";
}
