/*
 * Shows a web login page in a WebView and turns a redirect carrying a "code" query parameter into
 * a password request for the device's expired id. When the server accepts (resultCd 1), it keeps
 * the returned command id, shows a progress dialog and arms a 30-second timeout. A broadcast with
 * the device list result then either goes back (on "Fail") or replaces this screen with the device
 * main fragment. The broadcast receiver and the timeout handler share mTokenCommandId and
 * mProgressDialog: either one clears the id and dismisses the dialog, and the receiver also
 * cancels the pending timeout. Links below the page open the find-id, find-password and join pages
 * in an external browser.
 */
package com.skt.sh.ui.control.device;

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
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.ReqDevicePwd;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.GaLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 
 * S2S/O2S 연결을 위한 sone 계정용 로그인 페이지 
 * @네트워크         [O] Post 
 */
public class DeviceSoneLoginFragment extends BaseFragment {
	
    private String mAndroidId = "";
    private String mStsCommandId = "";
	private String oAuthCode = "";
    /**
     * Non-empty only while a broadcast result is awaited; the receiver ignores broadcasts while it
     * is empty.
     */
    private String mTokenCommandId = "";
    
    private WebView mAuthLoginWebView;
    /**
     * Set only by the one-argument constructor; onCreateView and the click and broadcast handlers
     * read it unchecked, so this constructor must be used before the view is created.
     */
    private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;
	private SmartHomeProgressDialog mProgressDialog;
	
	/**
	 * onCreate에서는 Bundle을 쓸 수 있을때 사용하고, 그 이외에는 해당 method를 사용한다.
	 */
	public DeviceSoneLoginFragment() {
	}
	public DeviceSoneLoginFragment(ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo infoData) {
		mInfoData = infoData;
	}
	
	/**
	 * Sends the OAuth code as the pwd field for expiredDvcId; the reply is handled by
	 * mOnNetworkResponseListener.
	 */
	private void requestDevicePwd(String code){
		ReqDevicePwd req = new ReqDevicePwd();
		req.dvcId = mInfoData.expiredDvcId;
		req.pwd = code;
		req.request(mOnNetworkResponseListener);
	}
	// ======================================================================
	// LifeCycle Methods
	// ======================================================================

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.device_regist_sone_stos_login, container, false);

        ActionBarStyleA titleBar = (ActionBarStyleA) view.findViewById(R.id.action_bar);
        titleBar.setTitle(R.string.login);
        titleBar.setEventListener(mListener);

        // 로그인 페이지 세팅.
        mAuthLoginWebView = (WebView) view.findViewById(R.id.webView);
        mAuthLoginWebView.getSettings().setJavaScriptEnabled(true);
        mAuthLoginWebView.getSettings().setUseWideViewPort(true);
        mAuthLoginWebView.getSettings().setLoadWithOverviewMode(true);
        // The custom client watches redirects for the authorization code.
        mAuthLoginWebView.setWebViewClient(new AuthLoginWebViewClient());
        mAuthLoginWebView.setWebChromeClient(new WebChromeClient());
		
        // The format string gets sysUrl and info1 joined with no separator added as its first
        // argument, and sysCertId as its second.
        mAuthLoginWebView.loadUrl(String.format(getString(R.string.device_regist_stos_sone_login_url), 
        		mInfoData.sysUrl+mInfoData.info1, mInfoData.sysCertId));

        TextView findId = (TextView) view.findViewById(R.id.find_id);
        TextView findPasswd = (TextView) view.findViewById(R.id.find_passwd);
        TextView guide = (TextView) view.findViewById(R.id.guide);
        TextView join = (TextView) view.findViewById(R.id.join);
        
        FontUtil.setFontNR(findId);
        FontUtil.setFontNR(findPasswd);
        FontUtil.setFontNR(guide);
        FontUtil.setFontNM(join);
        
		// The maker name is formatted into the first guide string, a line break and the second
		// guide string are appended, and the result is parsed as HTML.
		guide.setText(Html.fromHtml(String.format(getString(R.string.device_regist_stos_join_guide),
				mInfoData.makerNm) + "<br/>" + getString(R.string.device_regist_stos_sone_join_guide1)));
		
		join.setText(R.string.join);
        findId.setOnClickListener(mOnClickListener);
        findPasswd.setOnClickListener(mOnClickListener);
        join.setOnClickListener(mOnClickListener);

		// Stos 인증코드를 받아 STS Command ID를 받아오기 위한 Receiver 등록.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.skt.sh.ACTION_S2S_DEVICE_LIST_RECEIVED");
        // Registering with a signature permission means only senders holding that permission can
        // deliver the broadcast; onDestroyView unregisters it.
        getActivity().registerReceiver(mTokenReceiver, intentFilter, "com.skt.sh.permission.SIG_PERM", null);
        
        // stos 로그인 진입(STOS 인증서버에서의 로그인) 로깅
        GaLogger.sendScreenName("Adddevice_stos_login");
		return view;
	}
	
	@Override
	public void onDestroyView() {
		// Drops any pending timeout so it cannot show a toast or pop the fragment after the view
		// is gone.
		mTokenTimeoutHandler.removeMessages(0);
		FragmentActivity activity = getActivity();
		if (activity != null) {
			// unregisterReceiver throws if the receiver is not registered, so the exception is
			// swallowed.
			try {
				activity.unregisterReceiver(mTokenReceiver);				
			} catch (Exception e) {
			}
		}

		super.onDestroyView();
	}

	// ======================================================================
	// Event Handling
	// ======================================================================
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.find_id:
				// info2 is used as-is when it starts with "http"; otherwise it is appended to
				// sysUrl, so "/findId" becomes sysUrl followed by "/findId". The password and join
				// cases below follow the same rule.
				String findIdUrl = mInfoData.info2.startsWith("http")?mInfoData.info2:mInfoData.sysUrl+mInfoData.info2;
				CommonUtils.showBrowser(SmartHomeApplication.getAppContext(), findIdUrl);
				break;
			case R.id.find_passwd:
				String findPasswdUrl = mInfoData.info3.startsWith("http")?mInfoData.info3:mInfoData.sysUrl+mInfoData.info3;
				CommonUtils.showBrowser(SmartHomeApplication.getAppContext(), findPasswdUrl);
				break;
			case R.id.join:
				String joinUrl = mInfoData.info4.startsWith("http")?mInfoData.info4:mInfoData.sysUrl+mInfoData.info4;
				CommonUtils.showBrowser(SmartHomeApplication.getAppContext(), joinUrl);
				break;
			}
		}
	};
	
	private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
		@Override
		public void onNetworkSuccess(ReqBase.ResBase res) {
			// Only ResDevicePwd replies are handled; any other response type is ignored.
			if(res instanceof ReqDevicePwd.ResDevicePwd){
				ReqDevicePwd.ResDevicePwd rs = (ReqDevicePwd.ResDevicePwd)res;
				// resultCd 1 means the code was accepted and a command id was issued. The dialog
				// and the timeout start only while the fragment is attached to an activity.
				if (rs.resultCd == 1) {
					mTokenCommandId = rs.commandId;
					FragmentActivity activity = getActivity();
					if (activity != null) {
						mProgressDialog = SmartHomeProgressDialog.show(activity);
						// 30초 이내에 Token 수신이 전달되지 않을 경우, Fail 처리하기 위한 Handler 전송.
						mTokenTimeoutHandler.sendEmptyMessageDelayed(0, 30000);
					}
				} else {
					// Any other result code shows the server's message and leaves the login page
					// open.
					showToast(rs.resultMsg);
				}
			}
		}

		@Override
		public void onNetworkFail(ReqBase.ResBase res, int errCode) {
			// Dismisses any loading indicator before showing the error popup; pressing OK in that
			// popup goes back through onPopupButtonClick.
			hideLoading();
			showNetworkErrorPopup(errCode, res, mDialogListener);
		}
	};
	
	public void onPopupButtonClick(DialogHost dialog, int buttonId) {
		switch (buttonId) {
		// OK pops this fragment.
		case BasePopup.BaseDialogListener.STATE_OK: // OK
			mNavigationFragment.popFragment(true);
			break;
		case 1:
			break;
		}
	}
	
	private PopupListeners.SimplePopupListener mDialogListener = this::onPopupButtonClick;
	
    private BroadcastReceiver mTokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            // A broadcast is handled only while a command id is awaited, so a late broadcast
            // arriving after success or a timeout is ignored.
            if (TextUtils.equals(action, "com.skt.sh.ACTION_S2S_DEVICE_LIST_RECEIVED") && 
            		!TextUtils.isEmpty(mTokenCommandId)) {
                final String commandId = intent.getStringExtra("commandId");
                final String message = intent.getStringExtra("message");

                // A commandId of "Fail" means the connection failed. The message is shown either
                // way.
                if (commandId.equals("Fail")) {
                	ToastHelper.showToast(message);
                	
                	// Fail을 받으면 이전 화면으로...
                	mNavigationFragment.popFragment(true);
                } else {
                	ToastHelper.showToast(message);
                    
                	// 연결에 성공했을때...
                	
                	// Fragment DeviceSoneLoginFragment를 Pop 한다.
                	mNavigationFragment.popFragment(false);
                	
                	// 등록성공 화면.. 즉, 기기정보화면을 보여준다.
					Fragment nf = DeviceUtils.createDeviceMainFragment(
							DeviceSoneLoginFragment.this.getActivity(), "", "",
							mInfoData.dvcId, mInfoData.dvcKindCd, mInfoData.dvcType,
							mInfoData.dvcCd, mInfoData.dvcNm, "", "",
							mInfoData.rtnDvcId, "", null);

					if (nf != null) {
						mNavigationFragment.pushFragment(nf, true);
					}
				}
				// Cleared so that any repeated broadcast is ignored.
				mTokenCommandId = "";
			}
			// The dialog is dismissed and the timeout cancelled for every broadcast received,
			// including ones the check above ignores.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			
			mTokenTimeoutHandler.removeMessages(0);
        }
    };

    /**
     * Fires 30000 ms after an accepted password request unless a broadcast cancels it first. It
     * then gives up, clears the awaited id and goes back.
     */
    private Handler mTokenTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
            mTokenCommandId = "";
    		ToastHelper.showToast("비밀번호 확인 중 오류가 발생했습니다.");
    		mNavigationFragment.popFragment(true);
            super.handleMessage(msg);
        }
    };

	/**
	 * WebView Client
	 */
	private class AuthLoginWebViewClient extends WebViewClient {

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			CommonUtils.showSslErrorPopup( getActivity(), handler );
		}
		
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	try {
        		// The whole URL is decoded, and the text between the first and second "?" is split
        		// into pairs. Only pieces with exactly one "=" are kept, so "x?code=abc&state=1"
        		// yields code "abc".
        		String decodeUrl = URLDecoder.decode(url,"UTF-8");
        		String[] part =  decodeUrl.split("\\?");
        		if (part.length >= 2){
        			String[] params = part[1].split("&");
        			JsonObject query = new JsonObject();
        			for(String param : params){
        				String[] kv = param.split("=");
        				if(kv.length==2) {
        					query.addProperty(kv[0], kv[1]);
        				}
        			}
        			// When a code is present, the password request is sent and true is returned,
        			// so the redirect target is never loaded.
        			if(query.has("code")){
        				oAuthCode = query.get("code").getAsString();
        				requestDevicePwd(oAuthCode);
        				return true;
        			}
        		}
			} catch (UnsupportedEncodingException e) {
				// On an encoding failure, the code falls through and loads the URL normally.
				e.printStackTrace();
			}
            // Every URL without a code is loaded in this same WebView instead of an external
            // browser.
            view.loadUrl(url);
            return true;
        }
	}
	
	public BackOptionClickListener mListener = new BackOptionClickListener() {

		@Override
		public void onBack() {
			// Back delegates to the activity, which only happens while the fragment is attached.
			FragmentActivity activity = getActivity();
			if (activity != null) {
				activity.onBackPressed();
			}
		}

		@Override
		public void onOptionClick() {
		}
	};
}
