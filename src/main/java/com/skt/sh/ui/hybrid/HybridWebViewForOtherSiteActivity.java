/*
 * Shows the page from the intent's "url" extra in a WebView built in code, with the "title" extra
 * on the action bar. The hardware back key and the action bar back both end in
 * setResultAndFinish("N"). A page load whose URL contains "closewebview" ends in
 * setResultAndFinish("Y"). That method tears the WebView down, broadcasts the result and finishes.
 * A JavaScript alert sets canUserAction to false for 200 ms, and during that time
 * setResultAndFinish does nothing.
 */
package com.skt.sh.ui.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.skt.sh.R;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.AppLogger;
import com.skt.sh.util.CommonUtils;

public class HybridWebViewForOtherSiteActivity extends BaseActivity {
	private static final String TAG = HybridWebViewForOtherSiteActivity.class.getSimpleName();
	private String mActionBarTitle;
	private Activity mActivity = null;

	private WebView mWebView = null;
	private String mLoadUrl;
	/**
	 * Read only by setResultAndFinish; delayUserAction sets it false and sets it back to true
	 * later.
	 */
	private boolean canUserAction = true;	// 중복 방지 체크용

	private PopupListeners.SimplePopupListener mDialogListener = new PopupListeners.SimplePopupListener() {
		@Override
		public void onClick(DialogHost dialog, int clickID) {
			// Only click id 0 finishes the activity; any other id is ignored.
			if (clickID == 0) {
				finish();
			}
		}
	};
	/**
	 * The back arrow uses the same path as the back key; the option button does nothing.
	 */
	private BackOptionClickListener	mActionBarListener = new BackOptionClickListener() {
		@Override
		public void onBack() {
			backAction();
		}
		@Override
		public void onOptionClick() {
		}
	};
	private void backAction() {
		setResultAndFinish("N");
	}

	// 중복 방지 체크용 딜레이 설정
	private void delayUserAction(int timeLimit) {
		// Cleared before posting, so any close attempt before the posted Runnable runs is dropped.
		// For example, delayUserAction(200) blocks closing for 200 ms.
		canUserAction = false;
		// A Handler made with no Looper argument binds to the calling thread's Looper, so the
		// reset runs on that thread.
		new android.os.Handler().postDelayed(new Runnable() {
		@Override
		public void run() {
			canUserAction = true;
			}
		}, timeLimit);
	}


	// 바로 적용해 주고 finish() 호출
	private void setResultAndFinish(String needReload) {
		// While blocked, the WebView stays alive, nothing is broadcast and the activity does not
		// finish.
		if (!canUserAction) {
			return;
		}
		// 웹뷰를 부모에서 떼어낸 뒤 해제
		if (mWebView != null) {
			// WebView.destroy expects the view to be out of the hierarchy first, so it is removed
			// from its parent before destroy.
			ViewGroup parent = (ViewGroup) mWebView.getParent();
			if (parent != null) {
				parent.removeView(mWebView);
			}
			mWebView.destroy();
			// Nulled so that a repeated call skips the teardown and only broadcasts and finishes.
			mWebView = null;
		}
		Intent intent = new Intent("com.skt.sh.ACTION_CALL_OTHER_WEBVIEW_RESULT_FOR_HYBRIDWEB");
		// The value is "Y" when a closewebview URL was seen and "N" for either back action.
		intent.putExtra("result", needReload);
		sendBroadcast(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		backAction();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hybridwebview_for_othersite);

		mActivity = this;
		mActionBarTitle = getIntent().getStringExtra("title");
		mLoadUrl = getIntent().getStringExtra("url");

		ActionBarStyleA actionBar = (ActionBarStyleA) findViewById(R.id.action_bar);
		FrameLayout webViewContainer = (FrameLayout)findViewById(R.id.webViewContainer);

		actionBar.setTitle(mActionBarTitle);
		actionBar.setEventListener(mActionBarListener);

		// 키보드 표시 시 화면 리사이즈
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Created with this activity as its context, then added to webViewContainer after the load
		// has started.
		mWebView = new WebView(mActivity);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setBuiltInZoomControls(true);

		mWebView.setWebViewClient(new WebViewClientClass());	// 웹뷰 클라이언트 지정
		mWebView.setWebChromeClient(new CustomWebChromeClient());
		if (android.os.Build.VERSION.SDK_INT <= 19) {
			// 구형 버전에서는 소프트웨어 레이어로 렌더링
			AppLogger.d(TAG, "set LAYER_TYPE_SOFTWARE Mode");
			mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// Web에서 지정한 폰트 사이즈 유지하도록
		if (android.os.Build.VERSION.SDK_INT > 14) {
			mWebView.getSettings().setTextZoom(100);
	    }

		mWebView.loadUrl(mLoadUrl);
		webViewContainer.addView(mWebView);
        AppLogger.d(TAG, "load url : " + mLoadUrl);
	}

	class CustomWebChromeClient extends WebChromeClient {
		// console.log() 메시지를 android log로
		@Override
		public void onConsoleMessage(String message, int lineNumber, String sourceID) {
			AppLogger.i(TAG, message + " -- From line " + lineNumber
						+ " of " + sourceID);
		}
		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			AppLogger.i(TAG, consoleMessage.message() + " -- From line "
				+ consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
	    // Returning true marks the message as handled, so the WebView does not log it a second
	    // time.
	    return true;
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			// Returning true claims the alert, so no dialog is raised over an activity that is
			// closing.
			if (mActivity != null && mActivity.isFinishing()) {
				AppLogger.i(TAG, "onJsAlert but not perform because of isFinishing()");
				return true;
			}
			AppLogger.i(TAG, "onJsAlert...message="+ message +", url="+url);

			// A back press or a closewebview load within 200 ms of the alert is ignored.
			delayUserAction(200);

			// Deferring to super lets the WebView show its default alert dialog.
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			if (mActivity != null && mActivity.isFinishing()) {
				AppLogger.i(TAG, "onJsConfirm but not perform because of isFinishing()");
				return true;
			}

			AppLogger.i(TAG, "onJsConfirm...message=" + message +", url=" + url);

			return super.onJsConfirm(view, url, message, result);
		}
	}

	private class WebViewClientClass extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			AppLogger.d(TAG, "onPageStarted()... url="+ url);

			// The match ignores case and can be anywhere in the URL. For example,
			// ".../CloseWebView?x=1" sends "Y".
			if (url != null && url.toLowerCase().contains("closewebview")) {
				setResultAndFinish("Y");
				view.goBack();
				return;
			}

			// 웹뷰에서 pdf보기
			if (url.toLowerCase().contains(".pdf")	&&	!url.toLowerCase().contains("embedded")) {
				String urlString = "http://docs.google.com/gview?embedded=true&url=" + url;
				view.loadUrl(urlString);
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Super is not called, so the default cancel of the error does not happen here; the
			// handler goes to CommonUtils.showSslErrorPopup instead.
			CommonUtils.showSslErrorPopup(HybridWebViewForOtherSiteActivity.this, handler);
		}
	}
}
