/*
 * Shows the terms of use in a WebView. onCreate sets up the action bar and the WebView settings,
 * then asks the server for the terms URL. On success with result code 1, the WebView loads that
 * URL and gets a client that sends SSL errors to a shared popup. Any other result code leaves the
 * WebView blank, and a network failure shows an error popup. Back finishes the activity.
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
import com.skt.sh.network.model.ReqCommonTerms;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.util.CommonUtils;

public class UsingAgreementActivity extends BaseActivity {

	private WebView	mWebview = null;
	
	/**
	 * Sends the request asynchronously; the result arrives in mNetworkResponseListener, which
	 * needs mWebview to be assigned first.
	 */
	private void reqCommonTerms() {
		ReqCommonTerms req = new ReqCommonTerms();
		req.request(mNetworkResponseListener);
	}
	
	/**
	 * A field initializer, so it is set before onCreate runs, even though it appears below
	 * reqCommonTerms.
	 */
	private HttpRequestTask.OnNetworkResponseListener mNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
		@Override
		public void onNetworkSuccess(ReqBase.ResBase res) {
			ReqCommonTerms.ResCommonTerms terms = (ReqCommonTerms.ResCommonTerms)res;
			// Only code 1 loads a page; any other code is dropped with no popup.
			if (terms.resultCd == 1) {
				mWebview.loadUrl(terms.termsUrl);
				// Overriding onReceivedSslError gives the handler to the shared popup to proceed
				// or cancel, rather than the default WebViewClient behaviour of cancelling.
				mWebview.setWebViewClient(new WebViewClient() {
				    @Override
				    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
						CommonUtils.showSslErrorPopup(UsingAgreementActivity.this, handler);
				    }
				});
			}
		}
		@Override
		public void onNetworkFail(ReqBase.ResBase res, int reason) {
			showNetworkErrorPopup(reason, res, null);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
		ActionBarStyleA actionBar = (ActionBarStyleA) findViewById(R.id.action_bar);
		actionBar.setTitle(R.string.using_agreement);
		actionBar.setEventListener(mActionBarListener);
		mWebview = (WebView) findViewById(R.id.use_agreement_webview);
		// Clearing with true also removes disk-cached files, so the terms page is fetched again.
		mWebview.clearCache(true);
		mWebview.getSettings().setJavaScriptEnabled(true);
		// Wide viewport with overview mode zooms out so that the page width fits the screen.
		mWebview.getSettings().setUseWideViewPort(true);
		mWebview.getSettings().setLoadWithOverviewMode(true);
		// Issued last so that mWebview is assigned before the response listener uses it.
		reqCommonTerms();
	}
	
	// Action bar listener
	private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {
		@Override
		public void onBack() {
			finish();
		}
		@Override public void onOptionClick() {}
	};
}
