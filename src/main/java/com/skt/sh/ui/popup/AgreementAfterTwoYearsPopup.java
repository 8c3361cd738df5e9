/*
 * Shows a popup that cannot be cancelled and asks the user again for marketing-information
 * consent, with the earlier agreement date read from Preferences. onCreateView first starts a
 * terms lookup; its reply loads the entry of kind MKT into the embedded WebView and keeps that URL
 * for the detail button. Confirm sends one update request with the checkbox state and kind code
 * MKTADD, then dismisses. The shared response listener then stores the after-agreement flag on
 * success, tells the AgreePopupListener the outcome, and dismisses again.
 */
package com.skt.sh.ui.popup;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.skt.sh.ui.activity.WebViewUseAgreeActivity;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.Preferences;

import java.text.ParseException;

/**
 * 2년후 계약일  보내주시는 광고성 정보
 */
public class AgreementAfterTwoYearsPopup extends BasePopup<PopupListeners.SimplePopupListener> {

	private TextView mAgreeDate;
	private CheckBox mMktCheckBox;
	private WebView mMktWebview;
	private Button mMktDetailBtn;
	private Button mConfirmBtn;

	private PopupListeners.AgreePopupListener mListener;

	/**
	 * URL of the MKT terms page, set only by the terms lookup reply; while it is still null, the
	 * detail button does nothing.
	 */
	private String mMktUrl;

	/**
	 * Set once the update request has gone out, so repeated confirm taps send at most one request.
	 */
	private boolean isAgree = false;

	/**
	 * Reformats the stored agreement date from yyyyMMdd into the display pattern. If the stored
	 * value is null or empty, or parsing throws, the raw stored value is returned unchanged.
	 */
	private String getDateText() {
		String date = Preferences.getMktAgrDtm();
		
		if (!TextUtils.isEmpty(date)) {
			try {
				date = CommonUtils.convertDateFormat(date, "yyyyMMdd", "yyyy\ub144 MM\uc6d4 dd\uc77c");
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		return date;
	}
	
	/**
	 * Fetches the terms list; the reply reaches mNetworkResponseListener, which picks out the MKT
	 * entry.
	 */
	private void requestMemberProv() {
		ReqMemberProv req = new ReqMemberProv();
		req.request(mNetworkResponseListener);
	}
	
	private void requestUpdateMemberAddSvcProvAgr() {
		if (isAgree) {
			return;
		}
		
		ReqMemberUpdateMemberAddSvcProvAgr req = new ReqMemberUpdateMemberAddSvcProvAgr();
		
		// The checkbox is read at send time, so confirming with it unchecked still sends a
		// request, with N.
		req.mktAgrYn = mMktCheckBox.isChecked() ? "Y" : "N";
		req.agrKindCd = "MKTADD";
		
		// The loading indicator is off; the confirm path dismisses without waiting for this reply.
		req.setShowLoading(false);
		
		req.request(mNetworkResponseListener);
		
		isAgree = true;
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.marketing_detail_btn:
					if (!TextUtils.isEmpty(mMktUrl)) {
						Intent intent = new Intent(getActivity(), WebViewUseAgreeActivity.class);
						intent.putExtra("url", mMktUrl);
						startActivity(intent);
					}
					break;

				case R.id.confirm:
					requestUpdateMemberAddSvcProvAgr();
					// Dismisses at once; when the update reply arrives, the response handler calls
					// dismiss again.
					dismiss();
					break;
				default:
					break;
			}
		}
	};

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
	protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View view = inflater.inflate(R.layout.popup_agreement_after, container, false);

		TextView guideText = view.findViewById(R.id.guide_text);

		mAgreeDate = view.findViewById(R.id.agree_date);

		mMktCheckBox = view.findViewById(R.id.marketing_checkbox);
		mMktWebview = view.findViewById(R.id.marketing_webview);
		mMktDetailBtn = view.findViewById(R.id.marketing_detail_btn);

		mConfirmBtn = view.findViewById(R.id.confirm);
		mConfirmBtn.setEnabled(true);

		mConfirmBtn.setOnClickListener(mOnClickListener);

		mMktDetailBtn.setOnClickListener(mOnClickListener);

		
		TextView guideBottom = view.findViewById(R.id.guide_text_bottom);
		guideBottom.setText(Html.fromHtml(getString(R.string.agree_popup_after_guide_bottom)));
		
		setWebView(mMktWebview);

		FontUtil.setFontNM(guideText);
		FontUtil.setFontNM(view.findViewById(R.id.agree_title));
		
		FontUtil.setFontNM(mMktDetailBtn);
		FontUtil.setFontNR(view.findViewById(R.id.marketing_agreement_desc));
		
		FontUtil.setFontNM(mConfirmBtn);

		FontUtil.setFontNR(view.findViewById(R.id.guide_bottom));
		
		// Back presses and outside taps cannot close this popup; confirm is the user's way out.
		setCancelable(false);

		String date = getDateText();
		// The date, which may be null or empty when nothing is stored, is filled into the
		// formatted string resource.
		mAgreeDate.setText(getString(R.string.agree_popup_after_date, date));

		return view;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The lookup starts before the view is built; its reply writes to mMktWebview, so the view
		// has to exist by the time the reply is handled.
		requestMemberProv();

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void setAgreePopupListener(PopupListeners.AgreePopupListener listener) {
		mListener = listener;
	}

	/**
	 * 네트워크 응답 리스너
	 */
	private HttpRequestTask.OnNetworkResponseListener mNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {

		@Override
		public void onNetworkSuccess(ReqBase.ResBase res) {
			// For the update reply, result code 1 stores the after flag as Y and calls onAgree.
			// Any other code calls onDisagree and shows the server's message. Both branches then
			// dismiss.
			if (res instanceof ReqMemberUpdateMemberAddSvcProvAgr.ResMemberUpdateMemberAddSvcProvAgr) {
				ReqMemberUpdateMemberAddSvcProvAgr.ResMemberUpdateMemberAddSvcProvAgr agr = (ReqMemberUpdateMemberAddSvcProvAgr.ResMemberUpdateMemberAddSvcProvAgr) res;

				if (agr.resultCd == 1) {
					Preferences.setMktAfterYn("Y");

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
					// Every entry is scanned; if several have kind MKT (case ignored), the last
					// one sets both the WebView page and mMktUrl.
					for (ReqMemberProv.ProvListData data:agr.resultList) {
						if ("MKT".equalsIgnoreCase(data.agrKindCd)) {
							mMktWebview.loadUrl(data.agrKindUrl);
							mMktUrl = data.agrKindUrl;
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
