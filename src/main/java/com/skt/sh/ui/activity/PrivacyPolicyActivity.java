/*
 * Displays the privacy policy in a WebView whose address is fetched from the server rather than
 * fixed in the app. onCreate sets up the action bar and WebView and then fires ReqCommonPrivate.
 * The shared response listener either shows the network error popup or, when resultCd is 1, loads
 * the returned privateUrl and attaches a WebViewClient that routes SSL errors to
 * CommonUtils.showSslErrorPopup. The action bar back button finishes the activity.
 */
package com.skt.sh.ui.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqCommonPrivate;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.util.CommonUtils;

/***********************************
 * 개인정보 처리방침
 ***********************************/
public class PrivacyPolicyActivity extends BaseActivity {	
	/** 컨트롤 */
	private WebView mWebview = null;
    
	/** 네트웍 응답리스너 - 공통 */
	private HttpRequestTask.OnNetworkResponseListener mNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
		@Override
		public void onNetworkFail(ReqBase.ResBase response, int code) {
			showNetworkErrorPopup(code, response, null); 
		}
		@Override
		public void onNetworkSuccess(ReqBase.ResBase response) {
			ReqCommonPrivate.ResCommonPrivate res = (ReqCommonPrivate.ResCommonPrivate) response;
			// Any resultCd other than 1 leaves the WebView blank and shows no message.
			if(res.resultCd == 1) {
				mWebview.loadUrl(res.privateUrl); 
				
				mWebview.setWebViewClient(new WebViewClient() {
	                @Override
	                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	                	// The SslErrorHandler is handed to showSslErrorPopup along with this
	                	// activity; that handler is what proceeds with or cancels the failing
	                	// load.
	                	CommonUtils.showSslErrorPopup(PrivacyPolicyActivity.this, handler);
	                }
	            });
			}
		} 
	};
	
	/** 개인정보 처리방침 요청 */
	private void reqCommonPrivate()
	{ 
		new ReqCommonPrivate().request(mNetworkResponseListener);
	}
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        ActionBarStyleA action = (ActionBarStyleA)findViewById(R.id.action_bar);
        action.setTitle(R.string.privacy_policy);
        action.setEventListener(mActionBarListener);

        // mWebview must be assigned before reqCommonPrivate runs, because the success callback
        // calls loadUrl on it.
        mWebview = (WebView) findViewById(R.id.privacy_policy_webview);
        mWebview.clearCache(true);
        mWebview.getSettings().setJavaScriptEnabled(true); // Webview 내의 JavaScript를 활성화
        mWebview.getSettings().setUseWideViewPort(true); 
        mWebview.getSettings().setLoadWithOverviewMode(true);
        
        reqCommonPrivate(); 
    }
	
	/** ActionBar Listener **/
	private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {
        @Override
        public void onBack() {
            finish();
        }

        // Left empty, so the option button has no action on this screen.
        @Override
        public void onOptionClick() {
        }
    };
}
