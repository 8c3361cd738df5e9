/*
 * Opens the web page whose URL arrives in the intent extra named by PARAM_URL, showing it under a
 * fixed title. JavaScript is enabled, the cache is cleared, and SSL errors go to a shared popup.
 * The action bar's back finishes the activity, and its option does nothing.
 */
package com.skt.sh.ui.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.skt.sh.R;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.util.CommonUtils;

public class WebViewUseAgreeActivity extends BaseActivity {

	/**
	 * Callers must put the URL string under this key; if it is missing, getStringExtra returns
	 * null.
	 */
	public static final String PARAM_URL = "url";
	
	private ActionBarStyleA mActionBar = null;
	private WebView mWebView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_use_agree_web_view);
		super.onCreate(savedInstanceState);
		
		mActionBar = (ActionBarStyleA)findViewById(R.id.action_bar);
		mWebView = (WebView)findViewById(R.id.web_view);
		
		mActionBar.setTitle(getString(R.string.show_detail));
		
		// Passing true also drops disk-cached files, so the page is fetched fresh.
		mWebView.clearCache(true);		
		mWebView.loadUrl(getIntent().getStringExtra(PARAM_URL));
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Overriding onReceivedSslError hands the handler to the shared popup to proceed or
		// cancel, in place of the default cancel.
		mWebView.setWebViewClient(new WebViewClient() {
		    @Override
		    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
		    	CommonUtils.showSslErrorPopup(WebViewUseAgreeActivity.this, handler);
		    }
		});
		
		mActionBar.setEventListener(mActionBarListener);
	}
	
	// Action bar listener
	private BackOptionClickListener	mActionBarListener = new BackOptionClickListener() {
		@Override public void onOptionClick() {}
		@Override
		public void onBack() {
			finish();
		}
	};
}
