/*
 * Hosts a web login page for a device account and turns its sign-in result into a device
 * registration request. The web view client catches the redirect whose URL contains "close", reads
 * the authorization code from its query, and sends a device-list request with it. A successful
 * reply saves a command id and starts a 20-second timer. Whichever arrives first, a matching
 * broadcast or the timer's polling reply, opens either the failure screen or the device selection
 * screen. The receiver and the pending timer message are both released in onDestroyView.
 */
package com.skt.sh.ui.control.regist.sec;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;
import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.network.model.ReqDeviceS2sPolling;
import com.skt.sh.network.model.ReqDeviceStsDeviceList;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.control.regist.DeviceRegistStoSAppFailFragment;
import com.skt.sh.ui.control.regist.DeviceRegistStoSSelectFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.sec.NewAccountGuidePopup;
import com.skt.sh.util.Preferences;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.GaLogger;
import com.skt.sh.util.ToastHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class DeviceRegistSecStoSLoginFragment extends BaseFragment {
    /**
     * Device record that supplies the login URL parts, device code, certificate ids and package
     * URL; onCreateView reads its fields, so it must be set before the view is built.
     */
    private ReqDeviceDeviceList.DeviceListData mInfo;
    /**
     * Login page URL; shouldOverrideUrlLoading loads it again whenever a close redirect is seen.
     */
    private String mUrl;
    private WebView mWebview;
    /**
     * Empty means no registration is pending. It is set from a successful device-list reply and
     * cleared after a polling reply, and the receiver ignores broadcasts while it is empty.
     */
    private String mStsCommandId;

    /**
     * Authorization code taken from the sign-in redirect; it is sent as reqDevKey and handed on to
     * the selection screen.
     */
    private String sec_authorization_code;

    public DeviceRegistSecStoSLoginFragment() {
        mInfo = null;
        mStsCommandId = "";

        sec_authorization_code = null;
    }

    public DeviceRegistSecStoSLoginFragment(ReqDeviceDeviceList.DeviceListData info) {
        mInfo = info;
        mStsCommandId = "";
    }

    @Override
    public boolean onBackPressed() {
        // Pops this screen itself and returns true so the press counts as handled.
        mNavigationFragment.popFragment(true);

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_regist_sec_stos_login, container, false);

        ActionBarStyleA actionBar = (ActionBarStyleA) view.findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.device_regist);
        actionBar.setEventListener(mListener);

        mWebview = (WebView) view.findViewById(R.id.webview);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);

        // With no OAuth URL, the pattern is filled with info3 first and sysCertId second, in that
        // order.
        if (TextUtils.isEmpty(mInfo.oauthLoginUrl)) {
            String urlPattern = getString(R.string.device_regist_sec_stos_login_url);
            mUrl = String.format(urlPattern, mInfo.info3, mInfo.sysCertId);
        } else {
            mUrl = mInfo.oauthLoginUrl;
        }
        mWebview.loadUrl(mUrl);
        mWebview.setWebChromeClient(new WebChromeClient());
        mWebview.setWebViewClient(new WebViewClientClass());

        // Only senders holding the given permission can deliver this action; the registration is
        // undone in onDestroyView.
        IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_S2S_DEVICE_LIST_RECEIVED");
        getActivity().registerReceiver(mReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);

        GaLogger.sendScreenName("Adddevice_stos_login");
        return view;
    }

    @Override
    public void onDestroyView() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.unregisterReceiver(mReceiver);
        }
        // Drops a pending timeout so no polling request starts after the view is gone.
        mTimeoutHandler.removeMessages(0);
        super.onDestroyView();
    }

    private class WebViewClientClass extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The decision on an SSL error is left to the shared popup, which receives the
            // handler.
            CommonUtils.showSslErrorPopup(getActivity(), handler);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This fixed sign-up address is not opened; a guide popup built from the device's
            // package URL is shown instead.
            if (url.equals("https://account.samsung.com/mobile/account/signUp.do?serviceID=YOUR_SERVICE_ID&foreignerYNFlag=")) {
                NewAccountGuidePopup popup = new NewAccountGuidePopup(mInfo.packageUrl);
                showDialog(popup);
                return true;
            }

            try { // 인가코드 획득 관련
                if (url.contains("close"))  {
                    // Decoding happens before splitting, so for
                    // "...?close=true&closedAction=signInSuccess&code=abc" the object becomes
                    // close "true", closedAction "signInSuccess" and code "abc".
                    String urlDecoded = URLDecoder.decode(url, "UTF-8");
                    String[] afterQMarkParts = urlDecoded.split("\\?");
                    // A close URL without a query after '?' yields no pairs. Only
                    // UnsupportedEncodingException is caught here.
                    String[] ampersandParts = afterQMarkParts.length > 1 ? afterQMarkParts[1].split("&") : new String[0];
                    JsonObject jsonResult = new JsonObject();

                    for (String parts : ampersandParts) {
                        String[] equalParts = parts.split("=");
                        // Pieces that do not split into exactly two parts are dropped: "flag",
                        // "a=b=c", and also "key=", because split drops the trailing empty part.
                        if (equalParts.length == 2){
                            String property = equalParts[0];
                            String value = equalParts[1];

                            jsonResult.addProperty(property, value);
                        }
                    }

                    // getAsBoolean on the string value is true only for "true", ignoring case; a
                    // value such as "1" gives false.
                    if (jsonResult.has("close") && jsonResult.get("close").getAsBoolean()) {
                        if (jsonResult.has("closedAction")) {
                            if (jsonResult.get("closedAction").getAsString().equals("signInSuccess") && jsonResult.has("code")) {
                                String authorizationCode = jsonResult.get("code").getAsString();

                                sec_authorization_code = authorizationCode;
                                // The request starts only for a successful sign-in that carries a
                                // code; other closed actions just reset the page.
                                Sec_ReqDeviceStsDeviceList();
                            }
                        }
                        // Every close=true redirect sends the web view back to the login page
                        // rather than the close URL.
                        url = mUrl;
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // All other URLs load in this same web view, and returning true keeps navigation out
            // of any outside browser.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * The loading indicator shown here stays until a failure reply, a non-success result, a
     * broadcast or the timeout hides it.
     */
    private void Sec_ReqDeviceStsDeviceList() {
        showLoading();

        ReqDeviceStsDeviceList request = new ReqDeviceStsDeviceList();
        request.dvcCd = mInfo.dvcCd;

        request.reqDevId = Preferences.getLoginId();
        request.reqDevKey = sec_authorization_code;

        request.shCertId = mInfo.shCertId;
        request.request(mOnNetworkResponseListener);
    }

    private void requestDeviceS2sPolling() {
        ReqDeviceS2sPolling request = new ReqDeviceS2sPolling();
        // Asks the server for the result of the command saved from the device-list reply.
        request.commandId = mStsCommandId;
        request.request(mOnNetworkResponseListener);
    }

    /**
     * Message 0 is the 20-second timeout; when it fires, the broadcast has not come yet, so the
     * result is polled instead.
     */
    private Handler mTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideLoading();
            requestDeviceS2sPolling();
            super.handleMessage(msg);
        }
    };

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Loading is hidden for any broadcast, even one that is then ignored.
            hideLoading();

            // Acts only while a command is pending, so broadcasts before a successful request or
            // after polling are skipped.
            if (TextUtils.equals(intent.getAction(), "com.skt.sh.ACTION_S2S_DEVICE_LIST_RECEIVED") && !TextUtils.isEmpty(mStsCommandId)) {
                String commandId = intent.getStringExtra("commandId");
                String message = intent.getStringExtra("message");
                // The commandId "Fail" opens the failure screen; any other value opens selection
                // with that id, the login id and the authorization code.
                if (commandId.equals("Fail")) {
                    mNavigationFragment.pushFragment(new DeviceRegistStoSAppFailFragment(mInfo), true);
                } else {
                    mNavigationFragment.pushFragment(new DeviceRegistStoSSelectFragment(mInfo, commandId, Preferences.getLoginId(), sec_authorization_code), true);
                }
            }
            // Cancels the timeout so the same registration is not also polled.
            mTimeoutHandler.removeMessages(0);
        }
    };

    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {

        @Override
        public void onNetworkFail(ReqBase.ResBase response, int errorStatus) {
            hideLoading();
            // mDialogListener closes this screen when the popup's OK is chosen.
            showNetworkErrorPopup(errorStatus, response, mDialogListener);
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase response) {
            if (response instanceof ReqDeviceStsDeviceList.ResDeviceStsDeviceList) {
                ReqDeviceStsDeviceList.ResDeviceStsDeviceList res = (ReqDeviceStsDeviceList.ResDeviceStsDeviceList) response;
                // Only a resultCd of 1 counts as success; it arms the timeout at 1000 * 20 = 20000
                // ms.
                if (res.resultCd == 1) {
                    mStsCommandId = res.commandId;
                    mTimeoutHandler.sendEmptyMessageDelayed(0, 1000 * 20);
                } else {
                    hideLoading();
                    ToastHelper.showToast(res.resultMsg);
                }
            } else if (response instanceof ReqDeviceS2sPolling.ResDeviceS2sPolling) {
                ReqDeviceS2sPolling.ResDeviceS2sPolling res = (ReqDeviceS2sPolling.ResDeviceS2sPolling) response;

                // A null or empty list is treated as failure.
                if (res.pollingList == null || res.pollingList.isEmpty()) {
                    mNavigationFragment.pushFragment(new DeviceRegistStoSAppFailFragment(mInfo), true);
                } else {
                    // Only the first polling entry decides the outcome.
                    ReqDeviceS2sPolling.S2sData data = res.pollingList.get(0);
                    if (data.commandId.equals("Fail")) {
                        mNavigationFragment.pushFragment(new DeviceRegistStoSAppFailFragment(mInfo), true);
                    } else {
                        mNavigationFragment.pushFragment(new DeviceRegistStoSSelectFragment(mInfo, data.commandId, Preferences.getLoginId(), sec_authorization_code), true);
                    }
                }
                // Clearing the id makes the receiver ignore any late broadcast for this
                // registration.
                mStsCommandId = "";
            }
        }
    };

    private PopupListeners.SimplePopupListener mDialogListener = new PopupListeners.SimplePopupListener() {
        @Override
        public void onClick(DialogHost popup, int type) {
            // Other popup buttons leave the screen open.
            if (type == BasePopup.BaseDialogListener.STATE_OK) {
                mNavigationFragment.popFragment(true);
            }
        }
    };

    public BackOptionClickListener mListener = new BackOptionClickListener() {

        @Override
        public void onBack() {
            FragmentActivity activity = getActivity();
            if (null == activity) {
                return;
            }

            // The action bar's back button goes through the activity's back handling; nothing
            // happens once the fragment is detached.
            activity.onBackPressed();
        }

        // The option button has no action on this screen.
        @Override
        public void onOptionClick() {

        }
    };
}
