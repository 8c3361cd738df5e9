/*
 * Runs the login step for linking a device account: a WebView loads the login page built from
 * sysUrl + info1 and sysCertId. When a navigation carries a "code" query parameter, the code is
 * kept and a device-list request is sent. On success the server returns a command id, and the
 * fragment waits 20 seconds for a broadcast with the result, or else polls once. Either path
 * pushes the selection screen or the fail screen. The broadcast receiver and the timeout message
 * are both tied to the view: they are registered and sent while it exists and cleared in
 * onDestroyView.
 */
package com.skt.sh.ui.control.regist.sone;

import android.annotation.SuppressLint;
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
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.skt.sh.R;
import com.skt.sh.SmartHomeApplication;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.network.model.ReqDeviceS2sPolling;
import com.skt.sh.network.model.ReqDeviceStsDeviceList;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.control.regist.DeviceRegistStoSHomePageFailFragment;
import com.skt.sh.ui.control.regist.DeviceRegistStoSSelectFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.GaLogger;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.Preferences;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class DeviceRegistSoneStoSLoginFragment extends BaseFragment {
	private ReqDeviceDeviceList.DeviceListData mInfo = null;
	
	private WebView mAuthLoginWebView;
	private String mAndroidId = "";
	/**
	 * Command id of the pending device-list request; it is non-empty only while a result is
	 * awaited, and the receiver ignores broadcasts while it is empty.
	 */
	private String mStsCommandId = "";
	
	/**
	 * Authorization code taken from the login redirect; it is sent as reqDevKey and passed on to
	 * the selection screen.
	 */
	private String oAuthCode = "";

	public DeviceRegistSoneStoSLoginFragment() {

	}

	public DeviceRegistSoneStoSLoginFragment(ReqDeviceDeviceList.DeviceListData info) {
		mInfo = info;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.device_regist_sone_stos_login, container, false);

		ActionBarStyleA actionBar = (ActionBarStyleA) rootView.findViewById(R.id.action_bar);
		actionBar.setTitle(R.string.device_regist);
		actionBar.setEventListener(mListener);

		mAuthLoginWebView = (WebView) rootView.findViewById(R.id.webView);
		mAuthLoginWebView.getSettings().setJavaScriptEnabled(true);
		// Wide viewport together with overview mode scales the page to fit the WebView's width.
		mAuthLoginWebView.getSettings().setUseWideViewPort(true);
		mAuthLoginWebView.getSettings().setLoadWithOverviewMode(true);
		// The custom client sees each navigation, which is how the redirect carrying the code is
		// caught.
		mAuthLoginWebView.setWebViewClient(new AuthLoginWebViewClient());
		mAuthLoginWebView.setWebChromeClient(new WebChromeClient());
		// The format string receives the login page address (sysUrl + info1) and sysCertId.
		String url = String.format(getString(R.string.device_regist_stos_sone_login_url), (mInfo.sysUrl + mInfo.info1), mInfo.sysCertId);

		mAuthLoginWebView.loadUrl(url);

		TextView txtFindID = (TextView) rootView.findViewById(R.id.find_id);
		TextView txtFindPASSWD = (TextView) rootView.findViewById(R.id.find_passwd);
		TextView txtGuide = (TextView) rootView.findViewById(R.id.guide);
		TextView txtJoin = (TextView) rootView.findViewById(R.id.join);

		FontUtil.setFontNR(txtFindID);
		FontUtil.setFontNR(txtFindPASSWD);
		FontUtil.setFontNR(txtGuide);
		FontUtil.setFontNM(txtJoin);
		
		// Html.fromHtml makes the "<br/>" put the second guide sentence on its own line.
		txtGuide.setText(
				Html.fromHtml(
						String.format(getString(R.string.device_regist_stos_join_guide), mInfo.makerNm) + 
						"<br/>" + getString(R.string.device_regist_stos_sone_join_guide1)
				)
		);
		txtJoin.setText(R.string.join);

		txtFindID.setOnClickListener(mOnClickListener);
		txtFindPASSWD.setOnClickListener(mOnClickListener);
		txtJoin.setOnClickListener(mOnClickListener);

		IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_S2S_DEVICE_LIST_RECEIVED");
		// Only senders holding the named permission can deliver to this receiver; onDestroyView
		// unregisters it.
		getActivity().registerReceiver(mReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);
		
		GaLogger.sendScreenName("Adddevice_stos_login");
		return rootView;
	}
	@Override
	public void onDestroyView() {
		// Cancels a pending timeout so no poll is sent after the view is gone.
		mTimeoutHandler.removeMessages(0);
		Activity activity = getActivity();
		if (activity != null) {
			activity.unregisterReceiver(mReceiver);
		}
		super.onDestroyView();
	}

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
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.find_id:
			{
				String url = mInfo.info2;
				// Same rule as the other links: a value not starting with "http" gets sysUrl
				// prepended.
				if (!url.startsWith("http")) {
					url = mInfo.sysUrl + mInfo.info2;
				}
				CommonUtils.showBrowser(SmartHomeApplication.getAppContext(), url);
			}
				break;
			case R.id.find_passwd:
			{
				String url = mInfo.info3;
				if (!url.startsWith("http")) {
					url = mInfo.sysUrl + mInfo.info3;
				}
				CommonUtils.showBrowser(SmartHomeApplication.getAppContext(), url);
			}
				break;
			case R.id.join:
			{
				String url = mInfo.info4;
				if (!url.startsWith("http")) {
					url = mInfo.sysUrl + mInfo.info4;
				}
				CommonUtils.showBrowser(SmartHomeApplication.getAppContext(), url);
			}
				break;
			}
		}
	};
	
	private void requestDeviceStsDeviceList() {
		// The loading indicator stays up until the receiver, the timeout handler, a non-success
		// result or a network failure hides it.
		showLoading();
		ReqDeviceStsDeviceList req = new ReqDeviceStsDeviceList();
		req.dvcCd = mInfo.dvcCd;
		req.reqDevId = Preferences.getLoginId();
		req.reqDevKey = oAuthCode;
		req.shCertId = mInfo.shCertId;
		req.request(mOnNetworkResponseListener);
	}
	
	private void requestDeviceS2sPolling() {
		// Polls once with the stored command id; the reply is handled in the polling branch of
		// onNetworkSuccess.
		ReqDeviceS2sPolling req = new ReqDeviceS2sPolling();
		req.commandId = mStsCommandId;
		req.request(mOnNetworkResponseListener);
	}
	
	private Handler mTimeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs 20 seconds after a successful device-list request if no broadcast removed the
			// message first, then polls once.
			hideLoading();
			requestDeviceS2sPolling();
			super.handleMessage(msg);
		}
	};
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			hideLoading();
			
			if (TextUtils.equals(intent.getAction(), "com.skt.sh.ACTION_S2S_DEVICE_LIST_RECEIVED")) {
				// An empty command id means no request is pending, so the broadcast is dropped.
				if (!TextUtils.isEmpty(mStsCommandId)) {
					String commandId = intent.getStringExtra("commandId");
					String message = intent.getStringExtra("message");
					// A commandId of "Fail" leads to the fail screen; any other value is handed to
					// the selection screen as the command id.
					if (commandId.equals("Fail")) {
						mNavigationFragment.pushFragment(
								new DeviceRegistStoSHomePageFailFragment(mInfo), 
								true);
					} else {
						mNavigationFragment.pushFragment(
								new DeviceRegistStoSSelectFragment(mInfo, commandId, Preferences.getLoginId(), oAuthCode),
								true);
					}
				}
			}
			// Removing message 0 cancels the fallback poll, so one result is not handled twice.
			mTimeoutHandler.removeMessages(0);
		}
	};
	
	private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
		@Override
		public void onNetworkSuccess(ReqBase.ResBase response) {
			if (response instanceof ReqDeviceStsDeviceList.ResDeviceStsDeviceList) {
				ReqDeviceStsDeviceList.ResDeviceStsDeviceList res = (ReqDeviceStsDeviceList.ResDeviceStsDeviceList) response;
				// resultCd 1 means accepted: the command id is stored and the fallback poll is
				// scheduled for 20 * 1000 = 20000 ms.
				if(res.resultCd == 1){
					mStsCommandId = res.commandId;
					mTimeoutHandler.sendEmptyMessageDelayed(0, 20 * 1000);
				}else{
					hideLoading();
					ToastHelper.showToast(res.resultMsg);
				}
			} else if (response instanceof ReqDeviceS2sPolling.ResDeviceS2sPolling) {
				ReqDeviceS2sPolling.ResDeviceS2sPolling res = (ReqDeviceS2sPolling.ResDeviceS2sPolling) response;
				// Only the first polling entry decides the outcome; a null or empty list goes to
				// the fail screen.
				if (res.pollingList != null && !res.pollingList.isEmpty()) {
					ReqDeviceS2sPolling.S2sData data = res.pollingList.get(0);
					if (data.commandId.equals("Fail")) {
						mNavigationFragment.pushFragment(
								new DeviceRegistStoSHomePageFailFragment(mInfo), 
								true);
					} else {
						mNavigationFragment.pushFragment(
								new DeviceRegistStoSSelectFragment(mInfo, data.commandId, Preferences.getLoginId(), oAuthCode), 
								true);
					}
				} else {
					mNavigationFragment.pushFragment(
							new DeviceRegistStoSHomePageFailFragment(mInfo), 
							true);
				}
				// Clearing the command id makes the receiver ignore a broadcast that arrives after
				// the poll answered.
				mStsCommandId = "";
			}
		}
		
		@Override
		public void onNetworkFail(ReqBase.ResBase response, int errorCode) {
			hideLoading();
			// On OK, mDialogListener pops this fragment.
			showNetworkErrorPopup(errorCode, response, mDialogListener);
		}
	};
	
	private PopupListeners.SimplePopupListener mDialogListener = new PopupListeners.SimplePopupListener() {
		@Override
		public void onClick(DialogHost dialog, int index) {
			switch (index) {
			case BasePopup.BaseDialogListener.STATE_OK:
				mNavigationFragment.popFragment(true);
				break;
			}
		}
	};
	
	// ************************************************************************************************
	// WebView Client
	// ************************************************************************************************
	private class AuthLoginWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				String decodedUrl = URLDecoder.decode(url, "UTF-8");
				String[] splitUrl = decodedUrl.split("\\?");
				if (splitUrl.length >= 2) {
					String argumentsStr = splitUrl[1];
					String[] arguments = argumentsStr.split("&");
					
					JsonObject jsonObject = new JsonObject();
					for (String item : arguments) {
						String[] split = item.split("=");
						if (split.length == 2) {
							jsonObject.addProperty(split[0], split[1]);
						}
					}
					
					// A code ends the WebView flow; returning true keeps the redirect page from
					// loading.
					if (jsonObject.has("code")) {
						oAuthCode = jsonObject.get("code").getAsString();
						requestDeviceStsDeviceList();
						return true;
					}
				} 
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// Any other URL, or one that failed to decode, is loaded into the same WebView; true
			// is returned because the load is already issued.
			view.loadUrl(url);
			return true;
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// The SslErrorHandler goes to the popup, which resolves the error.
			CommonUtils.showSslErrorPopup(getActivity(), handler);
		}
	}
}
