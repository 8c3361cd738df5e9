/*
 * Shows the open-source license page in a WebView. onCreate clears the WebView cache, enables
 * JavaScript and sends a ReqCommonLicence request. Only a response with resultCd 1 and a non-null
 * body loads body.termsUrl; it also sets a WebViewClient that sends SSL errors to a popup and
 * attaches the touch listener. A failed request shows the network error popup, while a success
 * with any other code leaves the WebView blank.
 */
package com.skt.sh.ui.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask.OnNetworkResponseListener;
import com.skt.sh.network.model.ReqBase.ResBase;
import com.skt.sh.network.model.ReqCommonLicence;
import com.skt.sh.network.model.ReqCommonLicence.ResCommonLicence;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.util.CommonUtils;

public class OpensourceLicenseActivity extends BaseActivity {

    private WebView mWebview = null;

    private OnNetworkResponseListener mOnNetworkResponseListener = new OnNetworkResponseListener() {

        @Override
        public void onNetworkFail(ResBase result, int code) {
            showNetworkErrorPopup(code, result, null);
        }

        @Override
        public void onNetworkSuccess(ResBase result) {

            ResCommonLicence licenceRes = (ResCommonLicence) result;

            if (licenceRes.resultCd == 1 && licenceRes.body != null) {
                mWebview.loadUrl(licenceRes.body.termsUrl);

                mWebview.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // The superclass default is not called, so whether the load goes on
                        // depends on what the popup does with the handler.
                        CommonUtils.showSslErrorPopup(OpensourceLicenseActivity.this, handler);
                    }
                });

                mWebview.setOnTouchListener(mOnTouchListener);
            }
        }
    };

    private View.OnTouchListener mOnTouchListener = OpensourceLicenseTouchListener.INSTANCE;

    /**
     * Returns true only for ACTION_MOVE, so a listener using it consumes drags while down and up
     * events still reach the view and taps keep working.
     */
    static boolean onTouchHandler(View v, MotionEvent event) {
        // MOVE 이벤트는 소비한다
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }

    private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {
        @Override
        public void onBack() {
            finish();
        }

        @Override
        public void onOptionClick() {
        }
    };

    private void reqCommonLicence() {
        ReqCommonLicence req = new ReqCommonLicence();
        req.request(mOnNetworkResponseListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opensource_license);

        ActionBarStyleA actionBar = (ActionBarStyleA) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.opensource_license);
        actionBar.setEventListener(mActionBarListener);

        mWebview = (WebView) findViewById(R.id.opensource_license_webview);

        // Passing true also clears disk-cached files, so the license page is fetched again on each
        // visit.
        mWebview.clearCache(true);
        mWebview.getSettings()
                .setJavaScriptEnabled(true);

        reqCommonLicence();
    }
}
