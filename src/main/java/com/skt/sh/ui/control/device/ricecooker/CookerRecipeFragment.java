/*
 * Shows a rice cooker menu's recipe page in a WebView and lets the user start or reserve cooking
 * through a chain of popups. The constructor supplies the menu detail, the device display info and
 * a CookingListener. onCreateView hides or disables the buttons based on that info, and the button
 * listener checks smart_safe and set_timer before opening a cook-time or end-time wheel. Each
 * popup's listener opens the next confirmation popup, and the final confirmation sends a
 * control-mode or reservation request through the CookingListener, then pops back through the
 * navigation stack. Cancels and the end of the screen transition refetch display info, which
 * refreshes smart_safe and set_timer in the shared mInfoData.
 */
package com.skt.sh.ui.control.device.ricecooker;

import android.net.http.SslError;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.ReqDeviceGetMenu;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.CookerCookingTimeWheelPopup;
import com.skt.sh.ui.popup.CookerReservationPopup;
import com.skt.sh.ui.popup.CookerSettingWheelPopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.ui.popup.TimeSettingWheelPopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CookerRecipeFragment extends BaseFragment {
    /**
     * Dialog ids and tag keys. SMART_SAFE_POPUP is compared as a dialog id in mPopupListener; the
     * others key popup tags that mTimePopListener and mReservationListener read back, so each
     * value must stay distinct.
     */
    private static int SMART_SAFE_POPUP = 1;
    private static int SET_COOKING_POPUP = 4;
    private static int SET_COOKING_POPUP_YOGURT = 3;
    private static int SET_RESERVATION_POPUP = 2;
    private static int RESERVATION_POPUP = 5;

    private DeviceMainRiceCookerFragment.CookingListener mCookingListener;
    private ReqDeviceGetMenu.MenuDetailData mMenuData;
    private Button mStartCookingBtn, mReserveCookingBtn;
    private TextView mDisableText;
    private WebView mWebview;
    private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;
    /**
     * Cook end time computed by getCookEndTime and handed to TimeSettingWheelPopup as its starting
     * value; it stays null until a nonempty time string parses.
     */
    private Calendar mCalendar = null;

    public CookerRecipeFragment() {
    }

    /**
     * All three arguments are dereferenced in onCreateView and the listeners without null checks,
     * so this constructor must be used; the no-argument one leaves them null.
     */
    public CookerRecipeFragment(ReqDeviceGetMenu.MenuDetailData mMenuData,
                                DeviceMainRiceCookerFragment.CookingListener cookingListener, ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo infoData) {
        this.mMenuData = mMenuData;
        this.mCookingListener = cookingListener;
        this.mInfoData = infoData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.device_cooker_recipe, container, false);

        ActionBarStyleA actionBar = (ActionBarStyleA) v.findViewById(R.id.action_bar);

        actionBar.setTitle(mMenuData.menuNm);
        actionBar.setEventListener(mActionBarListener);

        mWebview = (WebView) v.findViewById(R.id.recp_webview);
        mStartCookingBtn = (Button) v.findViewById(R.id.start_cooking_btn);
        mReserveCookingBtn = (Button) v.findViewById(R.id.reserve_cooking_btn);
        mDisableText = (TextView) v.findViewById(R.id.disable_text);

        // Clears the WebView cache so the recipe page at menuUrl is fetched again rather than
        // served from cache.
        mWebview.clearCache(true);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);

        mWebview.loadUrl(mMenuData.menuUrl);

        // SSL errors pass the handler to CommonUtils.showSslErrorPopup, so that popup decides how
        // the page load continues.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                CommonUtils.showSslErrorPopup(getActivity(), handler);
            }
        });

        // Only the exact value "N" hides the reservation button; any other value keeps it.
        if(mMenuData.reserveYN.equals("N"))
            mReserveCookingBtn.setVisibility(View.GONE);

        // Modes "06" and "07" leave both buttons active; any other mode is parsed as an int for
        // enableBtn, for example "03" becomes 3 and shows the warming text. A non-numeric mode
        // throws NumberFormatException.
        if(!(mInfoData.mode.equals("06") || mInfoData.mode.equals("07")))
            enableBtn(Integer.parseInt(mInfoData.mode));

        mStartCookingBtn.setOnClickListener(mOnClickListener);
        mReserveCookingBtn.setOnClickListener(mOnClickListener);

        FontUtil.setFontNM(mStartCookingBtn);
        FontUtil.setFontNM(mReserveCookingBtn);
        FontUtil.setFontNM(mDisableText);

        return v;
    }

    @Override
    protected void onTransitionEnd() {
        // Refetches display info once the screen is shown, so smart_safe and set_timer are current
        // before any button press.
        reqDisplayInfo(null);
    }

    private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {
        @Override
        public void onBack() {
            mNavigationFragment.popFragment(true);

        }

        @Override
        public void onOptionClick() {

        }
    };

    /**
     * Returns false and shows a notice popup when smart_safe is "off" in any letter case;
     * confirming that popup only refetches display info through mPopupListener.
     */
    private boolean checkSmartSafe() {
        boolean bSmartSafe = true;

        if(mInfoData.smart_safe.equalsIgnoreCase("off")) {
            SimplePopup popup = new SimplePopup(getString(R.string.popup_smart_safe), null, null);
            popup.setDialogId(SMART_SAFE_POPUP);
            popup.setMsgTextColor(getResources().getColor(R.color.accent));
            popup.setDialogEventListener(mPopupListener);

            showDialog(popup);
            bSmartSafe = false;
        }

        return bSmartSafe;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stored as the RESERVATION_POPUP tag so that, after an existing reservation is
            // cleared, mReservationListener resumes the flow of the button that was pressed.
            String strValue = v.getId() == R.id.start_cooking_btn ? "start" : "reservation";
            if(!checkSmartSafe())
                return;

            // When set_timer is "01", a CookerReservationPopup showing the device's menu and
            // scheduled end time comes first, and only its confirmation in mReservationListener
            // continues to the cooking steps.
            if(TextUtils.equals("01", mInfoData.set_timer))
            {
                CookerReservationPopup popup = new CookerReservationPopup(getActivity(), mInfoData.menu_nm, getCookEndTime(mInfoData.cook_end_sch_time));
                popup.setSubText(getString(R.string.popup_cooking_reservation));
                popup.setTag(RESERVATION_POPUP, strValue);
                popup.setDialogEventListener(mReservationListener);

                showDialog(popup);
            }
            else {
                switch (v.getId()) {
                    case R.id.start_cooking_btn:
                        // An empty defaultMin means no adjustable cook time, so a plain yes/no
                        // confirm is shown; its dialog id is the button id, so OK in
                        // mPopupListener sends the start command with cook time "000".
                        if (TextUtils.isEmpty(mMenuData.defaultMin)) {
                            SimplePopup popup = new SimplePopup(getString(R.string.cooking_start_now), null, getString(R.string.yes_2), getString(R.string.no));
                            popup.setDialogId(v.getId());
                            popup.setMsgTextColor(getResources().getColor(R.color.accent));
                            popup.setDialogEventListener(mPopupListener);

                            showDialog(popup);
                        } else {
                            showCookSettingPopup();
                        }
                        break;

                    case R.id.reserve_cooking_btn:
                        showEndTimeSettingWheelPopup();
                        break;
                }
            }
        }
    };

    private PopupListeners.SimplePopupListener mReservationListener = new PopupListeners.SimplePopupListener() {
        @Override
        public void onClick(DialogHost dialog, int actionId) {
            // On OK, sends a mode "07" reservation request with null values, blocks the calling
            // thread for one second, then reopens the step matching the button tag.
            if(actionId == BasePopup.BaseDialogListener.STATE_OK) {
                mCookingListener.requestReservation("07", null, null, null);
                SystemClock.sleep(1000);
                Object strTag = dialog.getTag(RESERVATION_POPUP);
                if (TextUtils.equals("start", strTag.toString())) {
                    if (!TextUtils.isEmpty(mMenuData.defaultMin)) {
                        showCookSettingPopup();
                    } else {
                        // Same start-now confirm as in mOnClickListener, built here without a
                        // dialog id.
                        SimplePopup popup = new SimplePopup(getString(R.string.cooking_start_now), null, getString(R.string.yes_2), getString(R.string.no));
                        popup.setMsgTextColor(getResources().getColor(R.color.accent));
                        popup.setDialogEventListener(mPopupListener);
                        showDialog(popup);
                    }
                } else if (TextUtils.equals("reservation", strTag.toString())) {
                    showEndTimeSettingWheelPopup();
                }

                // Refetches display info so set_timer reflects the reservation request just sent.
                reqDisplayInfo(null);
            }
        }
    };

    /**
     * Cancel refetches display info. OK on the smart-safe notice also only refetches; OK on any
     * other dialog starts cooking with the menu code padded to three digits ("7" becomes "007")
     * and cook time "000", then leaves the screen.
     */
    private PopupListeners.SimplePopupListener mPopupListener = new PopupListeners.SimplePopupListener() {
        @Override
        public void onClick(DialogHost dialog, int actionId) {
            switch (actionId) {
                case BasePopup.BaseDialogListener.STATE_CANCEL:
                    reqDisplayInfo(null);
                    break;

                case BasePopup.BaseDialogListener.STATE_OK:
                    if (dialog.getDialogId() == SMART_SAFE_POPUP)
                        reqDisplayInfo(null);
                    else {
                        mCookingListener.requestControlMode("02", String.format("%03d", Integer.parseInt(mMenuData.menuCd)), "000");
                        goCookerMain();
                    }
                    break;
            }
        }
    };

    private PopupListeners.CookerSettingPopupListener mCookerSettingPopupListener = new PopupListeners.CookerSettingPopupListener() {

        @Override
        public void onClick(DialogHost dialog, int actionId, String value) {
            if (actionId == BasePopup.BaseDialogListener.STATE_OK) {
                // When step is "60" the wheel value is multiplied by the step, so "2" becomes
                // "120"; any other step passes the value unchanged. The result travels as the
                // SET_COOKING_POPUP tag to mTimePopListener.
                String strValue = !mMenuData.step.equals("60") ? value : Integer.toString(Integer.parseInt(value) * Integer.parseInt(mMenuData.step));
                SimplePopup popup = new SimplePopup(getString(R.string.cooking_start_now), null, getString(R.string.yes_2), getString(R.string.no));
                popup.setTag(SET_COOKING_POPUP, strValue);
                popup.setMsgTextColor(getResources().getColor(R.color.accent));
                popup.setDialogEventListener(mTimePopListener);
                showDialog(popup);
            }
        }
    };

    private PopupListeners.CookerCookingTimePopupListener mCookingTimeWheelPopup = new PopupListeners.CookerCookingTimePopupListener() {

        @Override
        public void onClick(DialogHost dialog, int actionId, int firstValue, int secondValue) {
            if (actionId == BasePopup.BaseDialogListener.STATE_OK) {
                // Sums the two wheel values, for example 60 and 30 give "90", and tags the confirm
                // with SET_COOKING_POPUP_YOGURT.
                String strValue = Integer.toString(firstValue + secondValue);
                SimplePopup popup = new SimplePopup(getString(R.string.cooking_start_now), null, null, null);
                popup.setTag(SET_COOKING_POPUP_YOGURT, strValue);
                popup.setMsgTextColor(getResources().getColor(R.color.accent));
                popup.setDialogEventListener(mTimePopListener);
                showDialog(popup);
            }
        }
    };

    private PopupListeners.TimeSettingPopupListener mTimeListener = new PopupListeners.TimeSettingPopupListener() {
        @Override
        public void onClick(DialogHost dialog, int actionId, int ampm, int hour, int minute) {
            switch (actionId) {
                case BasePopup.BaseDialogListener.STATE_OK:
                    // ampm 0 gives "am", anything else "pm"; ampm 1, hour 7, minute 5 gives
                    // "pm07:05", the same shape getCookEndTime parses with "ahh:mm".
                    String strTime = ampm == 0 ? "am" : "pm";
                    strTime += String.format("%02d",hour) + ":" + String.format("%02d",minute);

                    SimplePopup popup = new SimplePopup(getString(R.string.cooking_reservation_now), null, getString(R.string.yes_2), getString(R.string.no));
                    popup.setTag(SET_RESERVATION_POPUP, strTime);
                    popup.setMsgTextColor(getResources().getColor(R.color.accent));
                    popup.setDialogEventListener(mTimePopListener);

                    showDialog(popup);

                    break;
                // Cancelling the time wheel refetches display info.
                case BasePopup.BaseDialogListener.STATE_CANCEL:
                    reqDisplayInfo(null);
                    break;
            }
        }
    };

    private PopupListeners.SimplePopupListener mTimePopListener = new PopupListeners.SimplePopupListener() {

        @Override
        public void onClick(DialogHost dialog, int actionId) {
            if (actionId == BasePopup.BaseDialogListener.STATE_OK) {
                // Tags are checked in the order yogurt, reservation, cook time, and only the first
                // non-null one is sent; threeTextFormat pads values, so "90" becomes "090".
                Object strResvTime = dialog.getTag(SET_RESERVATION_POPUP);
                Object strYogurtTime = dialog.getTag(SET_COOKING_POPUP_YOGURT);
                Object strCookTime = dialog.getTag(SET_COOKING_POPUP);

                if (strYogurtTime != null) {
                    mCookingListener.requestControlMode("02", threeTextFormat(mMenuData.menuCd), threeTextFormat(strYogurtTime.toString()));
                } else if (strResvTime != null) {
                    ToastHelper.showToast(String.format(getString(R.string.complete_cooker_reservation), mMenuData.menuNm));
                    // A reservation sends the menu's own cookTime padded to three digits together
                    // with the chosen end time string.
                    mCookingListener.requestReservation("07", threeTextFormat(mMenuData.menuCd), threeTextFormat(mMenuData.cookTime), strResvTime.toString());
                } else if (strCookTime != null) {
                    mCookingListener.requestControlMode("02", threeTextFormat(mMenuData.menuCd), threeTextFormat(strCookTime.toString()));
                }

                // Runs after OK even when no tag matched.
                goCookerMain();
            }
        }
    };

    // Also sets mCalendar to today's date at the given time plus the menu's cook time.
    private String getCookEndTime(String strTime) {
        String strResult = "";
        if(!TextUtils.isEmpty(strTime)) {
            // English locale so that "am"/"pm" markers parse regardless of the device locale.
            // Parsing fills only the time fields, so the date copied in below comes from today.
            SimpleDateFormat format = new SimpleDateFormat("ahh:mm", Locale.ENGLISH);

            try {
                Date d1 = new Date();
                Date d2 = format.parse(strTime);

                // Output pattern uses the default locale; the replace calls below then swap
                // lowercase "am"/"pm" markers for the app's own strings.
                SimpleDateFormat sdf = new SimpleDateFormat("a hh:mm");
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(d1);
                mCalendar = Calendar.getInstance();
                mCalendar.setTime(d2);
                mCalendar.set(Calendar.YEAR, cal1.get(Calendar.YEAR));
                mCalendar.set(Calendar.MONTH, cal1.get(Calendar.MONTH));
                mCalendar.set(Calendar.DATE, cal1.get(Calendar.DATE));

                int cookTime = Integer.parseInt(mMenuData.cookTime);

                // With "pm07:05" and cookTime "40", mCalendar becomes 19:45 today. The returned
                // string formats d2, the given time without cookTime added.
                mCalendar.add(Calendar.MINUTE, cookTime);

                strResult = sdf.format(d2);
                strResult = strResult.replace("am", getString(R.string.am)).replace("pm", getString(R.string.pm));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return strResult;
    }

    /**
     * Removes three fragments from the navigation stack, animating only the last pop, then shows
     * the loading indicator.
     */
    private void goCookerMain() {
        mNavigationFragment.popFragment(false);
        mNavigationFragment.popFragment(false);
        mNavigationFragment.popFragment(true);

        showLoading();
    }

    /**
     * With a non-null listener the request uses transparent loading and that listener is added;
     * mOnNetworkResponseListener receives the response in every case. Every call here passes null.
     */
    private void reqDisplayInfo(HttpRequestTask.OnNetworkResponseListener listener) {
        ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
        req.dvcId = mInfoData.dvcId;
        if(listener != null)
            req.setTransparentLoading();
        req.addResponseListener(listener);
        req.request(mOnNetworkResponseListener);
    }

    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
        @Override
        public void onNetworkFail(ReqBase.ResBase resBase, int errorCode) {
            // Responses arriving after the fragment is no longer visible are ignored.
            if (!isVisible())
                return;

            // A failed display-info request goes to showNetworkErrorPopupAndDestroy; any other
            // response type gets the general error popup.
            if (resBase instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo)
                showNetworkErrorPopupAndDestroy(errorCode, resBase);
            else
                showNetworkErrorPopup(errorCode, resBase, null);
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase resBase) {
            if (!isVisible())
                return;

            if (resBase instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
                ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo resDeviceDeviceDisplayInfo = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) resBase;
                // Only when resultCd is 1 are smart_safe and set_timer copied into mInfoData;
                // other fields such as mode stay as they were at construction.
                if (resDeviceDeviceDisplayInfo.resultCd == 1) {
                    mInfoData.smart_safe = resDeviceDeviceDisplayInfo.smart_safe;
                    mInfoData.set_timer = resDeviceDeviceDisplayInfo.set_timer;
                }
            }
        }
    };

    private void showCookSettingPopup() {
        String strTitle = getString(R.string.popup_setting_cooking_time);
        // Step "30" uses the two-value cooking time wheel handled by mCookingTimeWheelPopup; other
        // steps use the single wheel handled by mCookerSettingPopupListener, with a different
        // title for menu code "07".
        if (TextUtils.equals("30", mMenuData.step)) {
            BasePopup popup = new CookerCookingTimeWheelPopup(getActivity(), strTitle, mMenuData, null, null);
            popup.setDialogEventListener(mCookingTimeWheelPopup);
            showDialog(popup);
        } else {
            if (TextUtils.equals("07", mMenuData.menuCd))
                strTitle = getString(R.string.popup_setting_germination_time);

            BasePopup popup = new CookerSettingWheelPopup(getActivity(), strTitle, mMenuData, null, null);
            popup.setDialogEventListener(mCookerSettingPopupListener);
            showDialog(popup);
        }
    }

    private void showEndTimeSettingWheelPopup() {
        // Called for its side effect: sets mCalendar to the device's cur_time plus the menu's
        // cookTime, the wheel's starting value.
        getCookEndTime(mInfoData.cur_time);
        String strTitle = getString(R.string.cooking_end_time_set);
        BasePopup popup = new TimeSettingWheelPopup(getActivity(), strTitle, null, null, mCalendar, mMenuData.cookTime, true);
        popup.setMatchParentHeight(true);
        popup.setDialogEventListener(mTimeListener);

        showDialog(popup);
    }

    /**
     * Hides both buttons and shows mDisableText naming the current mode. Only 2 to 5 map to mode
     * strings, any other value leaves strMode null in the formatted text, and mode 5 uses its own
     * message resource.
     */
    private void enableBtn(int modeName) {

        String strMode = null;

        switch (modeName) {
            case 2:
                strMode = getString(R.string.cooking);
                break;
            case 3:
                strMode = getString(R.string.warming);
                break;
            case 4:
                strMode = getString(R.string.reheating);
                break;
            case 5:
                strMode = getString(R.string.selfcleaning);
                break;
        }

        if (modeName != 5)
            mDisableText.setText(String.format(getString(R.string.disable_reservation), strMode));
        else
            mDisableText.setText(String.format(getString(R.string.disables_reservation), strMode));

        mStartCookingBtn.setVisibility(View.GONE);
        mReserveCookingBtn.setVisibility(View.GONE);
        mDisableText.setVisibility(View.VISIBLE);
    }

    /**
     * Parses the text as an int and zero-pads to at least three digits: "7" gives "007", "1234"
     * stays "1234"; non-numeric text throws NumberFormatException.
     */
    private String threeTextFormat(String data) {
        return String.format("%03d", Integer.parseInt(data));
    }
}
