/*
 * Shows a terms and location-based-service agreement dialog whose confirm button is enabled only
 * while its checkbox is ticked. When the view is created, the dialog asks the server for the term
 * list. The shared response listener loads the "BEB" entry's URL into the embedded WebView and
 * keeps the "BEM" entry's URL for the detail button. Confirming sends the location agreement
 * request. A result code of 1 stores the agreement in Preferences, may open
 * LocationSettingActivity, and notifies the listener; cancel or a failed agreement request reports
 * disagreement instead. checkLocationTerms skips the dialog when the agreement is already stored.
 */
package com.skt.sh.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.SmartHomeApplication;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqMemberUpdateMemberLoc;
import com.skt.sh.network.model.v2.ReqMemberProv;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.activity.LocationSettingActivity;
import com.skt.sh.ui.activity.WebViewUseAgreeActivity;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.Preferences;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.GaLogger;

/** 라이프패턴 등과 같은 서비스 제어형 사용자 맞춤 서비스 호출시 이용약관 및 개인정보 팝업 */
public class LifePatternTermsAgreementPopup extends BasePopup<PopupListeners.SimplePopupListener> {
	/** 일반 가이드타입 */
	public static final int GUIDE_TYPE_DEFAULT = 0;
	/** 디바이스트래커타입 */
	public static final int GUIDE_TYPE_DEVICE_TRACKER = 1;
	
	public Context mContext;
	
	/** 위치기반 체크박스 */
	private CheckBox mCheckBox;
	private Button mCancelBtn;
	private Button mLocDetailBtn;
	private Button mConfirmBtn;
	private WebView mLocationWebview;
	/**
	 * Stays null until the term-list response supplies the "BEM" entry; until then the detail
	 * button does nothing.
	 */
	private String mLocationUrl = null;
	/**
	 * When false, a successful agreement also opens LocationSettingActivity; checkLocationTerms
	 * passes false.
	 */
	private boolean mIsPopup = false;
	/**
	 * Set only by the two constructors that take an activity; the success branch starts
	 * LocationSettingActivity from it.
	 */
	private BaseActivity mActivity;
	
	/** 팝업 리스너 */
	LifePatternPopupListener mListener = null;
	/* 가이드타입 */
	private int mTitleType = GUIDE_TYPE_DEFAULT;
	
	/**
     * 위치기반이용약관 팝업 노출 유무 체크
     * @param activity BaseActivity
     */
    public static void checkLocationTerms(BaseActivity activity) {
        // A stored agreement skips the dialog and goes straight to the location settings screen.
        if (Preferences.getLocAgrYn()) {
            Intent intent2 = new Intent(activity, LocationSettingActivity.class);
            activity.startActivity(intent2);
        } else {
            // isPopup is false here, so agreeing continues on to LocationSettingActivity once the
            // server accepts.
            activity.showDialog(new LifePatternTermsAgreementPopup(activity, false));
        }
    }

	/**
	 * 생성자.
	 */
	public LifePatternTermsAgreementPopup(BaseActivity activity, boolean isPopup) {
		mActivity = activity;
		mIsPopup = isPopup;
	}
	
	/**
	 * 생성자.
	 */
	public LifePatternTermsAgreementPopup(BaseActivity activity, boolean isPopup, int type) {
		mActivity = activity;
		mIsPopup = isPopup;
		mTitleType = type;
	}


    /**
     * Leaves mActivity unset, mIsPopup false and mTitleType at GUIDE_TYPE_DEFAULT.
     */
    public LifePatternTermsAgreementPopup() {
        super();
    }
	
	@Override
	protected ScreenId getScreenId() {
		return ScreenId.GR1_3L;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The term-list response writes into mLocationWebview, which is assigned in
		// getCreatedView.
		requestMemberProv();
		
		return super.onCreateView(inflater, container, savedInstanceState); 
	}

    /**
     * Both requests share mNetworkResponseListener, which tells the replies apart by their
     * response type.
     */
    private void requestMemberProv() {
    	ReqMemberProv req = new ReqMemberProv();
    	req.request(mNetworkResponseListener);
	}
    
    /**
     * 위치기반이용약관 동의 API 호출
     */
    private void requestUpdateMemberLoc() {
        ReqMemberUpdateMemberLoc request = new ReqMemberUpdateMemberLoc();
        // The same "Y" value is written to Preferences when the server reports success.
        request.locAgrYn = "Y";
        request.request(mNetworkResponseListener);
    }
	
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.cancel:
				GaLogger.sendEvent("B2B_Hub Home_cancle terms");
                // The listener is optional; cancel reports disagreement only when one is
                // registered.
                if (mListener != null) {
                    mListener.onDisagreeBeme();
                }
				dismiss();
				break;
			case R.id.confirm:
				GaLogger.sendEvent("B2B_Hub Home_agree terms");
				// 이용약관 및 위치기반서비스이용약관 동의 API 호출
				requestUpdateMemberLoc();
				// The dialog closes at once, and the result is handled later by
				// mNetworkResponseListener, which toasts on a non-1 code or shows an error popup
				// on failure.
				dismiss();
	    		break;
			case R.id.loc_detail_btn:
				// If the term list has not arrived or had no "BEM" entry, the tap is ignored.
				if (!TextUtils.isEmpty(mLocationUrl)) {
					GaLogger.sendEvent("B2B_Hub Home_View terms");
					// 위치기반 동의밑 약관 url
					Intent intent = new Intent(getActivity(), WebViewUseAgreeActivity.class);
					intent.putExtra("url", mLocationUrl);
					startActivity(intent);
				}
				break;
			}
		}
	};
	
	/**
	 * 리스너 등록
	 * @param listener {@link LifePatternTermsAgreementPopup.LifePatternPopupListener}
	 */
	public void setOnLifePatternPopupListener(LifePatternPopupListener listener) {
		mListener = listener;
	}
    
	
	/**
	 * 가이드텍스트 변경
	 * @param type 0-일반, 1-디바이스트래커
	 */
	private void setGuideText(int type, TextView guideText) {
		// The switch reads mTitleType from the constructor. Only GUIDE_TYPE_DEVICE_TRACKER
		// replaces the text; the default type and any other value keep the layout's text.
		switch (mTitleType) {
		case GUIDE_TYPE_DEFAULT: break;
		case GUIDE_TYPE_DEVICE_TRACKER:
			guideText.setText(getString(R.string.life_pattern_terms_popup_guide_tracker));
			break;
		}
	}
	
	/**
	 * 이용약관 웹뷰 설정
	 */
	private void setWebView(WebView vw) {
		WebView webView = vw;

		// Passing true also clears disk-cached files, so the terms page is fetched again.
		webView.clearCache(true);
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
		    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The handler goes to the shared SSL error popup, which decides whether loading
                // continues.
                CommonUtils.showSslErrorPopup(getActivity(), handler);
		    }
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if( url != null && url.startsWith("http://") ){
					Context context = view.getContext();
					
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					context.startActivity(intent);
					return true; //WebView 자체적으로 해당 url 처리 하지 않음
				}
				else{					
					return false; //WebView 자체적으로 해당 url 처리
				}			
			}
            
		});
		webView.setBackgroundColor(0x1d1d1d);
	}
	
	@Override
	public View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflaterView = inflater.inflate(R.layout.popup_life_pattern_auto_aware, container, false);
		
		TextView mGuideTextView = (TextView)inflaterView.findViewById(R.id.guide_text);
		TextView mTitleTextView = (TextView) inflaterView.findViewById(R.id.term_title2);
		TextView mDescTextView = (TextView) inflaterView.findViewById(R.id.agreement_desc);
		
		mCheckBox = (CheckBox) inflaterView.findViewById(R.id.checkbox);
		mLocationWebview = (WebView) inflaterView.findViewById(R.id.location_webview);
		mCancelBtn = (Button) inflaterView.findViewById(R.id.cancel);
		mLocDetailBtn = (Button) inflaterView.findViewById(R.id.loc_detail_btn);
		mConfirmBtn = (Button) inflaterView.findViewById(R.id.confirm);
		
		// Confirm starts disabled and then follows the checkbox through mOnCheckedChangedListener,
		// so the user must tick the box to agree.
		mConfirmBtn.setEnabled(false);
		
		mConfirmBtn.setOnClickListener(mOnClickListener);
		mCancelBtn.setOnClickListener(mOnClickListener);
		mLocDetailBtn.setOnClickListener(mOnClickListener);
		
		/* 체크박스 체크 여부에 따라 확인버튼 활성화 */
		mCheckBox.setOnCheckedChangeListener(mOnCheckedChangedListener); 
		
		setGuideText(mTitleType, mGuideTextView);
		// The client and settings are in place before the term-list response calls loadUrl on this
		// view.
		setWebView(mLocationWebview);
		
		FontUtil.setFontNM(mGuideTextView);
		FontUtil.setFontNR(mDescTextView);
		FontUtil.setFontNM(mTitleTextView);
		FontUtil.setFontNM(mLocDetailBtn);
		FontUtil.setFontNM(mConfirmBtn);
		FontUtil.setFontNM(mCancelBtn);
		
		GaLogger.sendScreenName("B2B_Hub Home_terms");
		
		return inflaterView;
	}

	private HttpRequestTask.OnNetworkResponseListener mNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
		@Override
		public void onNetworkSuccess(ReqBase.ResBase resObj) {
			if (resObj instanceof ReqMemberUpdateMemberLoc.ResMemberUpdateMemberLoc) {
				ReqMemberUpdateMemberLoc.ResMemberUpdateMemberLoc res = (ReqMemberUpdateMemberLoc.ResMemberUpdateMemberLoc) resObj;
				// A resultCd of 1 means success. The stored preference makes later
				// checkLocationTerms calls skip the dialog.
				if (res.resultCd == 1) {
					if (!mIsPopup) {
						Intent intent = new Intent(mActivity, LocationSettingActivity.class);
						mActivity.startActivity(intent);
					}
					Preferences.setLocAgrYn("Y");
					
					if (mListener != null) {
						mListener.onAgreeBeme();
					}
				} else {
					// On any other result code the server message is shown and the preference
					// stays unchanged.
					ToastHelper.showToast(res.resultMsg);
				}
				// Runs for both outcomes of the agreement response.
				dismiss();
			} else if (resObj instanceof ReqMemberProv.ResMemberProv) {
				ReqMemberProv.ResMemberProv res = (ReqMemberProv.ResMemberProv) resObj;
				if (res.resultCd == 1) {	// 성공
					// Entries are matched by code without regard to case; a later matching entry
					// overrides an earlier one.
					for (ReqMemberProv.ProvListData data : res.resultList) {
						if ("BEB".equalsIgnoreCase(data.agrKindCd)) {
							mLocationWebview.loadUrl(data.agrKindUrl);
						} else if ("BEM".equalsIgnoreCase(data.agrKindCd)) {
							mLocationUrl = data.agrKindUrl;
						}
					}
				}
			}
		}

		@Override
		public void onNetworkFail(ReqBase.ResBase resObj, int errorCode) {
			// Falls back to the application's current activity when this dialog is detached;
			// nothing is shown unless one of them is a BaseActivity.
			Activity activity = getActivity();
			if (activity == null) {
				activity = SmartHomeApplication.getCurrentActivity();
			}
			if (resObj instanceof ReqMemberUpdateMemberLoc.ResMemberUpdateMemberLoc) {
				if (activity instanceof BaseActivity) {
					// 위치기반 이용동의 API 호출시 에러가 발생한 경우 확인 버튼 클릭시 팝업 닫는 처리
					((BaseActivity) activity).showNetworkErrorPopup(errorCode, resObj, (popup, which) -> {
						if (mListener != null) {
	                        mListener.onDisagreeBeme();
	                    }
	                    dismiss();
					});
				}
			} else {
				// A failed term-list request only shows the error; the dialog stays open with no
				// terms page and no detail URL.
				if (activity instanceof BaseActivity) {
					((BaseActivity) activity).showNetworkErrorPopup(errorCode, resObj, null);
				}
			}
		}
	};

	/**
	 * 이용약관 체크박스 리스너
	 */
	private CompoundButton.OnCheckedChangeListener mOnCheckedChangedListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			GaLogger.sendEvent("B2B_Hub Home_choice terms");
			// Unticking disables confirm again.
			mConfirmBtn.setEnabled(isChecked);
		}
	};

	/**
	 * onAgreeBeme fires only after the server returns result code 1; onDisagreeBeme fires on
	 * cancel and when the agreement request fails.
	 */
	public interface LifePatternPopupListener extends BasePopup.BaseDialogListener {
		/** 동의 클릭 리스너 */
		void onAgreeBeme();
		/** 취소 클릭 리스너 */
		void onDisagreeBeme();
	}
}
