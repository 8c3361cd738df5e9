/*
 * Shows a popup asking for two optional consents, SMS (kind INF) and marketing (kind MKT), each
 * with its own checkbox, embedded terms page and detail button. onCreateView starts a terms lookup
 * whose reply loads each kind's URL into the matching WebView and keeps it for the detail button.
 * Confirm sends both checkbox states, while cancel or the back key sends N for both; every update
 * uses kind code MKT, and isAgree lets only the first of these go out. The shared response
 * listener stores the marketing flag on success, tells the AgreePopupListener the outcome, and
 * dismisses.
 */
package com.skt.sh.ui.popup;

import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqMemberUpdateMemberAddSvcProvAgr;
import com.skt.sh.network.model.v2.ReqMemberProv;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.activity.WebViewUseAgreeActivity;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.Preferences;

/**
 * 광고성정보, 무료문자 관련 팝업
 */
public class AgreementPopup extends BasePopup<PopupListeners.SimplePopupListener> {

	private CheckBox mSMSCheckBox;
	private WebView mSMSWebview;
	private Button mSMSDetailBtn;

	private CheckBox mMarketingCheckBox;
	private WebView mMarketingWebview;
	private Button mMarketingDetailBtn;

	private Button mConfirmBtn;
	private Button mCancelBtn;

	/**
	 * Gets the agree or disagree outcome; every callback site checks it for null first.
	 */
	private PopupListeners.AgreePopupListener mListener = null;

	/**
	 * Filled by the terms lookup reply; while null, the SMS detail button does nothing.
	 * mMarketingUrl below works the same way for the marketing button.
	 */
	private String mSMSUrl = null;

	private String mMarketingUrl = null;

	/**
	 * Checked by the confirm, cancel and back-key paths alike, so only the first of them sends an
	 * update.
	 */
	private boolean isAgree = false;

	/**
	 * 회원 약관 update
	 */
	private void requestUpdateMemberAddSvcProvAgr() {
		if (isAgree) {
			return;
		}

		ReqMemberUpdateMemberAddSvcProvAgr req = new ReqMemberUpdateMemberAddSvcProvAgr();

		// Confirm path: each consent is Y when its checkbox is ticked and N otherwise.
		req.mktAgrYn = mMarketingCheckBox.isChecked() ? "Y" : "N";
		req.infAgrYn = mSMSCheckBox.isChecked() ? "Y" : "N";

		// The kind code is MKT even though the request also carries the INF consent.
		req.agrKindCd = "MKT";

		req.setShowLoading(false);

		req.request(mNetworkResponseListener);

		isAgree = true;
	}

	/**
	 * 회원 약관 update
	 */
	private void requestUpdateMemberAddSvcProvAgr(boolean isCancel) {
		if (isAgree) {
			return;
		}

		ReqMemberUpdateMemberAddSvcProvAgr req = new ReqMemberUpdateMemberAddSvcProvAgr();
		// true forces N for both consents whatever the checkboxes show; false matches the
		// no-argument overload.
		if (isCancel) {
			req.mktAgrYn = "N";
			req.infAgrYn = "N";
		} else {
			req.mktAgrYn = mMarketingCheckBox.isChecked() ? "Y" : "N";
			req.infAgrYn = mSMSCheckBox.isChecked() ? "Y" : "N";
		}

		req.agrKindCd = "MKT";

		req.setShowLoading(false);

		req.request(mNetworkResponseListener);

		isAgree = true;
	}

	/**
	 * Clicks are routed through AgreementPopupClickListener, built with this popup; onViewClick is
	 * package-private, so classes in this package can call it.
	 */
	private View.OnClickListener mOnClickListener = new AgreementPopupClickListener(this);

	/**
	 * Detail buttons open WebViewUseAgreeActivity only once their URL is known. Confirm sends the
	 * checkbox states and cancel sends N for both; both then dismiss right away, without waiting
	 * for the update reply.
	 */
	void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.marketing_detail_btn:
				if (!TextUtils.isEmpty(mMarketingUrl)) {
					Intent intent = new Intent(getActivity(), WebViewUseAgreeActivity.class);
					intent.putExtra("url", mMarketingUrl);
					startActivity(intent);
				}
				break;
			case R.id.sms_detail_btn:
				if (!TextUtils.isEmpty(mSMSUrl)) {
					Intent intent = new Intent(getActivity(), WebViewUseAgreeActivity.class);
					intent.putExtra("url", mSMSUrl);
					startActivity(intent);
				}
				break;

			case R.id.confirm:
				requestUpdateMemberAddSvcProvAgr();
				dismiss();
				break;

			case R.id.cancel:
				requestUpdateMemberAddSvcProvAgr(true);
				dismiss();
				break;
			default:
				break;
		}
	}

	public void setAgreePopupListener(PopupListeners.AgreePopupListener listener) {
		mListener = listener;
	}

	public Context mContext;
	private BaseActivity mActivity;

	/**
	 * The no-argument constructor leaves mActivity null; the other one stores the given activity.
	 */
	public AgreementPopup() {
	}

	public AgreementPopup(BaseActivity activity) {
		mActivity = activity;
	}

	private void setWebView(WebView webview) {
		webview.clearCache(true);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				CommonUtils.showSslErrorPopup(getActivity(),handler);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null && url.startsWith("http://")) {
					view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				} else {
					return false;
				}
			}

		});
		webview.setBackgroundColor(0x1d1d1d);
	}

	@Override
	public View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View view = inflater.inflate(R.layout.popup_agreement, container, false);

		TextView guideText = view.findViewById(R.id.guide_text);

		TextView smsTitle = view.findViewById(R.id.sms_title);
		TextView smsAgreementDesc = view.findViewById(R.id.sms_agreement_desc);
		mSMSCheckBox = view.findViewById(R.id.sms_checkbox);
		mSMSWebview = view.findViewById(R.id.sms_webview);
		mSMSDetailBtn = view.findViewById(R.id.sms_detail_btn);

		TextView marketingTitle = view.findViewById(R.id.marketing_title);
		TextView marketingAgreementDesc = view.findViewById(R.id.marketing_agreement_desc);
		mMarketingCheckBox = view.findViewById(R.id.marketing_checkbox);
		mMarketingWebview = view.findViewById(R.id.marketing_webview);
		mMarketingDetailBtn = view.findViewById(R.id.marketing_detail_btn);

		mCancelBtn = view.findViewById(R.id.cancel);
		mConfirmBtn = view.findViewById(R.id.confirm);
		mConfirmBtn.setEnabled(true);

		mConfirmBtn.setOnClickListener(mOnClickListener);
		mCancelBtn.setOnClickListener(mOnClickListener);

		mSMSDetailBtn.setOnClickListener(mOnClickListener);
		mMarketingDetailBtn.setOnClickListener(mOnClickListener);

		setWebView(mSMSWebview);
		setWebView(mMarketingWebview);

		FontUtil.setFontNM(guideText);

		FontUtil.setFontNR(smsAgreementDesc);
		FontUtil.setFontNM(smsTitle);
		FontUtil.setFontNM(mSMSDetailBtn);

		FontUtil.setFontNR(marketingAgreementDesc);
		FontUtil.setFontNM(marketingTitle);
		FontUtil.setFontNM(mMarketingDetailBtn);

		FontUtil.setFontNM(mConfirmBtn);
		FontUtil.setFontNM(mCancelBtn);

		// The key listener is attached to the dialog itself, so getDialog() must not be null when
		// this view is built.
		getDialog().setOnKeyListener(new AgreementPopupKeyListener(this));

		return view;
	}

	/**
	 * On release of the back key, sends the decline (N/N) update and returns true to consume the
	 * key, so the key alone does not close the dialog; it closes when the update reply's handler
	 * dismisses it. Once isAgree is set, later back presses send nothing but are still consumed.
	 * Key-down events and other keys return false and get default handling.
	 */
	boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
				requestUpdateMemberAddSvcProvAgr(true);
				return true;
			}
			return false;
	}
	
	private void requestMemberProv() {
		ReqMemberProv req = new ReqMemberProv();
		req.request(mNetworkResponseListener);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The lookup starts before the views are built; its reply loads into both WebViews, so
		// they must exist by then.
		requestMemberProv();
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * 네트워크 응답 리스너
	 */
	private HttpRequestTask.OnNetworkResponseListener mNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {

		@Override
		public void onNetworkSuccess(ReqBase.ResBase res) {
			if (res instanceof ReqMemberUpdateMemberAddSvcProvAgr.ResMemberUpdateMemberAddSvcProvAgr) {
				ReqMemberUpdateMemberAddSvcProvAgr.ResMemberUpdateMemberAddSvcProvAgr agr = (ReqMemberUpdateMemberAddSvcProvAgr.ResMemberUpdateMemberAddSvcProvAgr) res;

				// Result code 1 sets the stored marketing flag to Y whatever Y/N values were sent,
				// then calls onAgree. Any other code calls onDisagree and shows the server's
				// message; dismiss follows in both cases.
				if (agr.resultCd == 1) {
					Preferences.setMktAgrYn("Y");

					if (mListener != null) {
						mListener.onAgree();
					}
				} else {
					if (mListener != null) {
						mListener.onDisagree();
					}
					ToastHelper.showToast(agr.resultMsg);
				}

				dismiss();

			} else if (res instanceof ReqMemberProv.ResMemberProv) {
				ReqMemberProv.ResMemberProv agr = (ReqMemberProv.ResMemberProv) res;
				if (agr.resultCd == 1) {
					// Entries are routed by kind code with case ignored: MKT to the marketing
					// view, INF to the SMS view. Other kinds are skipped, and a later duplicate of
					// a kind overwrites the earlier one.
					for (ReqMemberProv.ProvListData data:agr.resultList) {
						if ("MKT".equalsIgnoreCase(data.agrKindCd)) {
							mMarketingWebview.loadUrl(data.agrKindUrl);
							mMarketingUrl = data.agrKindUrl;
						} else if ("INF".equalsIgnoreCase(data.agrKindCd)) {
							mSMSWebview.loadUrl(data.agrKindUrl);
							mSMSUrl = data.agrKindUrl;
						}
					}
				}
			}
		}

		@Override
		public void onNetworkFail(ReqBase.ResBase res, int errCd) {
			if (res instanceof ReqMemberUpdateMemberAddSvcProvAgr.ResMemberUpdateMemberAddSvcProvAgr) {
				ReqMemberUpdateMemberAddSvcProvAgr.ResMemberUpdateMemberAddSvcProvAgr agr = (ReqMemberUpdateMemberAddSvcProvAgr.ResMemberUpdateMemberAddSvcProvAgr) res;
				ToastHelper.showToast(agr.resultMsg);
				if (mListener != null) {
					mListener.onDisagree();
				}

				dismiss();
			}
		}
	};
}
