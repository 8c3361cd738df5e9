/*
 * Runs a web login for a device whose id has expired and turns the result into a device
 * registration. The page is shown in a WebView, and AuthLoginWebViewClient checks every navigation
 * for a code query parameter; once it finds one, it sends that code through requestDevicePwd. A
 * successful reply stores its commandId, shows a progress dialog and starts a 30-second timeout.
 * The wait then ends with either the broadcast receiver or the timeout handler, and
 * mTokenCommandId is the flag they share. The receiver is registered in onCreateView and
 * unregistered in onDestroyView, which also cancels the timeout.
 */
package com.skt.sh.ui.control.device;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.ReqDevicePwd;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class DeviceSamsungLoginFragment extends BaseFragment {
    private WebView mAuthLoginWebView;
    private String mAndroidId = "";
    private String mStsCommandId = "";
    /**
     * Set only by the one-argument constructor; onCreateView and requestDevicePwd read it, so it
     * must be present before the view is created.
     */
    private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;
    private SmartHomeProgressDialog mProgressDialog;

    /**
     * The last authorization code taken from the login redirect; it is sent as the pwd field of
     * the request.
     */
    private String oAuthCode = "";
    /**
     * Non-empty only while waiting for the device-list broadcast after a successful ReqDevicePwd
     * reply; the receiver skips navigation when it is empty.
     */
    private String mTokenCommandId = "";

    public DeviceSamsungLoginFragment() {}

    public DeviceSamsungLoginFragment(ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo infoData) {
        mInfoData = infoData;
    }

    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
        @Override
        public void onNetworkFail(ReqBase.ResBase resBase, int errorCode) {
            hideLoading();
            showNetworkErrorPopup(errorCode, resBase, mDialogListener);
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase resBase) {
            // Only ReqDevicePwd replies are handled, and any other response type is ignored. A
            // resultCd of 1 starts the wait, while any other value only shows resultMsg.
            if (resBase instanceof ReqDevicePwd.ResDevicePwd) {
                ReqDevicePwd.ResDevicePwd data = (ReqDevicePwd.ResDevicePwd) resBase;
                if (data.resultCd == 1) {
                    mTokenCommandId = data.commandId;
                    // Without an activity the command id is still stored, but no dialog or timeout
                    // is started.
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        mProgressDialog = SmartHomeProgressDialog.show(activity);
                        // The delay is in milliseconds, so the wait is 30 seconds; message 0 is
                        // the one removed wherever the wait ends.
                        mTokenTimeoutHandler.sendEmptyMessageDelayed(0, 30000);
                    }
                } else {
                    showToast(data.resultMsg);
                }
            }
        }
    };

    private class AuthLoginWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            CommonUtils.showSslErrorPopup(getActivity(), handler);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // The whole URL is decoded before splitting, so an encoded ?, & or = inside a
                // value also acts as a separator. For example, a URL ending in ?code=abc&state=x
                // yields code=abc and state=x, so abc is sent and true is returned.
                String decodeUrl = URLDecoder.decode(url, "UTF-8");
                String[] itrUrl = decodeUrl.split("\\?");
                if (itrUrl.length >= 2) {
                    String[] params = itrUrl[1].split("&");

                    JsonObject parsedObject = new JsonObject();
                    for (String param : params) {
                        String[] value = param.split("=");
                        // Pairs that do not split into exactly two parts are skipped, such as a
                        // flag without = or a value holding another =. A repeated key keeps its
                        // last value.
                        if (value.length == 2) {
                            parsedObject.addProperty(value[0], value[1]);
                        }
                    }

                    if (parsedObject.has("code")) {
                        oAuthCode = parsedObject.get("code").getAsString();
                        requestDevicePwd(oAuthCode);
                        // Returning true without loading anything stops the WebView from following
                        // the redirect once the code is captured.
                        return true;
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Any other URL is loaded explicitly in this same WebView, including one whose
            // decoding threw.
            view.loadUrl(url);
            return true;
        }
    }

    private void requestDevicePwd(String pwd) {
        ReqDevicePwd request = new ReqDevicePwd();
        request.dvcId = mInfoData.expiredDvcId;
        request.pwd = pwd;
        request.request(mOnNetworkResponseListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_regist_sec_stos_login, container, false);

        ActionBarStyleA actionBar = (ActionBarStyleA) view.findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.login);
        actionBar.setEventListener(mListener);

        mAuthLoginWebView = (WebView) view.findViewById(R.id.webview);
        mAuthLoginWebView.getSettings().setJavaScriptEnabled(true);
        mAuthLoginWebView.getSettings().setUseWideViewPort(true);//화면 한줄
        mAuthLoginWebView.getSettings().setLoadWithOverviewMode(true);//컨텐츠를 클라이언트에 싱크에 맞게 맞추기
        mAuthLoginWebView.setWebViewClient(new AuthLoginWebViewClient());
        mAuthLoginWebView.setWebChromeClient(new WebChromeClient());
        // The login URL is built by formatting a string resource with the device's info3 and then
        // its sysCertId.
        mAuthLoginWebView.loadUrl(String.format(getString(R.string.device_regist_sec_stos_login_url),
                mInfoData.info3,
                mInfoData.sysCertId));

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.skt.sh.ACTION_S2S_DEVICE_LIST_RECEIVED");
        // The permission argument limits delivery to senders that hold that permission.
        getActivity().registerReceiver(mTokenReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);

        return view;
    }

    @Override
    public void onDestroyView() {
        Activity activity = getActivity();
        if (activity != null) {
            try {
                // unregisterReceiver throws if the receiver is not registered; the exception is
                // swallowed, so tearing down the view goes on.
                activity.unregisterReceiver(mTokenReceiver);
            } catch (Exception e) {}
        }
        // Cancels a pending timeout so it cannot pop the navigation after the view is gone.
        mTokenTimeoutHandler.removeMessages(0);

        super.onDestroyView();
    }

    private BroadcastReceiver mTokenReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.skt.sh.ACTION_S2S_DEVICE_LIST_RECEIVED")) {
                // Navigation happens only while a wait is active. The commandId extra is compared
                // only with the value Fail, never with the stored id.
                if (!TextUtils.isEmpty(mTokenCommandId)) {
                    String receivedCommandId = intent.getStringExtra("commandId");
                    String message = intent.getStringExtra("message");
                    if(receivedCommandId.equals("Fail")) {
                        ToastHelper.showToast(message);
                        mNavigationFragment.popFragment(true);
                    } else {
                        ToastHelper.showToast(message);
                        mNavigationFragment.popFragment(false);

                        // On success the device main fragment is built from mInfoData fields, with
                        // the remaining arguments empty or null, and it is pushed only if creation
                        // returned one.
                        Fragment regScan = DeviceUtils.createDeviceMainFragment(getActivity(),"","",
                                mInfoData.dvcId,
                                mInfoData.dvcKindCd,
                                mInfoData.dvcType,
                                mInfoData.dvcCd,
                                mInfoData.dvcNm,
                                "",
                                "",
                                mInfoData.rtnDvcId,
                                "",
                                null);

                        if (regScan != null) {
                            mNavigationFragment.pushFragment(regScan, true);
                        }
                    }

                    // Clearing the id makes any later broadcast skip navigation.
                    mTokenCommandId = "";
                }
            }

            // The dialog and the timeout are cleared for every broadcast this receiver gets, even
            // when no wait was active.
            if (mProgressDialog != null) mProgressDialog.dismiss();
            mTokenTimeoutHandler.removeMessages(0);
        }
    };

    /**
     * Fires only when 30 seconds pass without a broadcast. It ends the wait and clears the id, so
     * a late broadcast is ignored for navigation, then shows a fixed error toast and pops this
     * screen.
     */
    private Handler mTokenTimeoutHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (mProgressDialog != null) mProgressDialog.dismiss();
            mTokenCommandId = "";
            ToastHelper.showToast("비밀번호 확인 중 오류가 발생했습니다.");
            mNavigationFragment.popFragment(true);
            super.handleMessage(msg);
        }
    };

    /**
     * Passed to the network error popup; confirming that popup leaves this screen.
     */
    PopupListeners.SimplePopupListener mDialogListener = (dialog, result) -> {
        if (result == BasePopup.BaseDialogListener.STATE_OK) mNavigationFragment.popFragment(true);
    };

    /**
     * The action bar's back button defers to the activity's own back handling, and the option
     * button does nothing.
     */
    public BackOptionClickListener mListener = new BackOptionClickListener() {
        @Override
        public void onOptionClick() {
        }

        @Override
        public void onBack() {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    };
}
