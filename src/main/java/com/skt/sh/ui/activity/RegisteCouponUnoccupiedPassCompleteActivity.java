/*
 * Completion screen for a coupon that is registered but not yet pre-approved, offering to use it
 * now or later. onCreate reads the registration response and auto_reg_coupon flag from the intent,
 * fills in the coupon name and validity end day, and colours part of the usage guide. It also
 * registers a pre-draw listener that can switch the name to a two-line layout. Use later opens
 * PaymentRegistInfoActivity directly; use now first sends ReqPaymentCoupon with the stored coupon
 * number and opens it only after a resultCd of 1.
 */
package com.skt.sh.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqPaymentCoupon;
import com.skt.sh.network.model.ReqPaymentRegCoupon;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.Preferences;

import java.text.ParseException;

/***********************************
 * 쿠폰 최초등록 (비기승인형 쿠폰) 
 ***********************************/
public class RegisteCouponUnoccupiedPassCompleteActivity extends BaseActivity  implements View.OnClickListener {
	/** 컨트롤 */
	private LinearLayout				mCouponInfoLayout = null;
	private TextView				mRegisteCouponCompleteText; 	// 등록 쿠폰명
	private TextView				mCouponUsingGuideText = null;	// 쿠폰 사용방법 설명
	
	private Button					mUsingNow = null;		
	private Button					mUsingLater;				// 나중에 사용하기	
	private TextView				mCouponValidityInfoText;	// 쿠폰 사용가능유효기간 설명
	
	private View					mSetView;
    private View					mWeightView = null;
    
	/** 변수 */
	private boolean mAutoRegCoupon = false;
	/**
	 * Copied from the response in onCreate and sent as cpnPubNo by the use-now request; stays null
	 * when no reg_coupon extra was supplied.
	 */
	private String mCpnPubNo = null;
    
	// 쿠폰 등록결과 및 구매상품정보
	// Intent 전달용. (Serializable)
	private ReqPaymentRegCoupon.ResPaymentRegCoupon mResPaymentRegCoupon = null; // 쿠폰 최초등록 응답
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_regist_coupon_unoccupied_pass_complete);
		super.onCreate(savedInstanceState);
		
		mCouponInfoLayout 			= (LinearLayout)findViewById(R.id.coupon_info_layout);
		mRegisteCouponCompleteText 	= (TextView)findViewById(R.id.complete_text);
		mCouponValidityInfoText = (TextView)findViewById(R.id.coupon_validity_info);
		mCouponUsingGuideText	= (TextView)findViewById(R.id.coupon_using_guide);
		mUsingNow 				= (Button)findViewById(R.id.using_now);
		mUsingLater 			= (Button)findViewById(R.id.using_later);
		mSetView 				= findViewById(R.id.weight_view);
		mWeightView 			= findViewById(R.id.set_view);
		
		mUsingNow.setOnClickListener(this);
		mUsingLater.setOnClickListener(this);
		
		mResPaymentRegCoupon = (ReqPaymentRegCoupon.ResPaymentRegCoupon)getIntent().getSerializableExtra("reg_coupon"); 
	    mAutoRegCoupon 	= getIntent().getBooleanExtra("auto_reg_coupon", false);
	    
	    // When the reg_coupon extra is absent, mCpnPubNo stays null and the name and validity text
	    // keep their layout values. A ParseException on regValidEndDay is printed and likewise
	    // leaves the text unchanged.
	    if(mResPaymentRegCoupon != null ) {
	    	mCpnPubNo = mResPaymentRegCoupon.cpnPubNo;
			mRegisteCouponCompleteText.setText(String.format(getString(R.string.payment_coupon_complete), mResPaymentRegCoupon.cpnNm));
			try {
		   		mCouponValidityInfoText.setText(
		   				String.format(
			   					getString(R.string.coupon_end_date), 
			   					CommonUtils.convertDateFormat(
			   							mResPaymentRegCoupon.regValidEndDay, 
			   							"yyyyMMdd", 
			   							"yyyy.MM.dd")));
			} catch (ParseException e) {
				e.printStackTrace();
			}
	    }
	    // 자동등록케이스는 쿠폰 유효기간값 숨김처리.
		if(mAutoRegCoupon) 
			mCouponValidityInfoText.setVisibility(View.INVISIBLE);
		else 
			mCouponValidityInfoText.setVisibility(View.VISIBLE); 
		
		// The blue span runs from offset 19 to the length of the guide view's current text, which
		// is read before setText replaces it. That end must lie within the coupon_using_guide
		// string's length, or setSpan throws.
		SpannableString spannableString = new SpannableString(getString(R.string.coupon_using_guide));
		spannableString.setSpan( 
				new ForegroundColorSpan(Color.parseColor("#009dff")), 
				19, 
				mCouponUsingGuideText.getText().length(), 
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mCouponUsingGuideText.setText(spannableString);
		// 화면 비율에 따라 여백 뷰 선택
        double dHeight = (double)CommonUtils.getScreenSize(this).y;
        double dWidth = (double)CommonUtils.getScreenSize(this).x;
        // A ratio above 1.46 (for example 1920x1080 at about 1.78) shows mSetView, bound to
        // R.id.weight_view; otherwise mWeightView, bound to R.id.set_view, is shown.
        if (dHeight / dWidth > 1.46) {
        	mSetView.setVisibility(View.VISIBLE);
        	mWeightView.setVisibility(View.GONE); 
        }else{
        	mSetView.setVisibility(View.GONE);
        	mWeightView.setVisibility(View.VISIBLE);
        }
        // The listener is attached only when a response exists, because the two-line rewrite needs
        // the coupon name.
        if(mResPaymentRegCoupon != null) {
        	String cpnNm = mResPaymentRegCoupon.cpnNm;
        	mRegisteCouponCompleteText.getViewTreeObserver().addOnPreDrawListener(new RegisteCouponUnoccupiedPassCompletePreDrawListener(this, mRegisteCouponCompleteText, mCouponInfoLayout, cpnNm));
        }

		FontUtil.setFontNM(mRegisteCouponCompleteText);
		FontUtil.setFontNM(this, R.id.complete_text);
		FontUtil.setFontNR(this, R.id.coupon_goods_info);
		FontUtil.setFontNR(mCouponValidityInfoText);
		FontUtil.setFontNM(mCouponUsingGuideText);
		FontUtil.setFontNM(mUsingLater);
		FontUtil.setFontNM(mUsingNow);
	}

	/**
	 * Works on the fields mRegisteCouponCompleteText and mCouponInfoLayout rather than its
	 * textView and layout arguments. A measured height over 50 pixels is treated as wrapped text:
	 * the info layout height becomes the dp_114 dimension and the name is re-rendered with
	 * payment_coupon_complete_two_line. It always returns true.
	 */
	boolean onPreDrawHandler(TextView textView, LinearLayout layout, String cpnNm) {
			// 텍스트가 2줄 이상으로 넘어갈 경우 LinearLayout의 높이값 변경
			if(mRegisteCouponCompleteText.getMeasuredHeight() > 50) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCouponInfoLayout.getLayoutParams();
				layoutParams.height = (int)getResources().getDimension(R.dimen.dp_114);
				mCouponInfoLayout.setLayoutParams(layoutParams);
				
				mRegisteCouponCompleteText.setText(String.format(getString(R.string.payment_coupon_complete_two_line), cpnNm));
			}
			return true;
	}
	
	@Override
	public void onBackPressed() {
		// 쿠폰등록, 쿠폰최초등록 뒤로가기 방지
		return;
	}
	
	// 구매 정보 화면으로 이동
	private void showPaymentRegistInfo() { 
		// Both buttons end here, and this activity is not finished. The response fields are read
		// without a null check, so reg_coupon must have been supplied.
		Intent intent = new Intent(RegisteCouponUnoccupiedPassCompleteActivity.this, PaymentRegistInfoActivity.class);
		intent.putExtra("auto_reg_coupon", mAutoRegCoupon);
		intent.putExtra("cpn_pub_no", mResPaymentRegCoupon.cpnPubNo);
		
		// 추천인 등록 ID 값을 보여주기 위해 PaymentRegistInfoActivity 전면으로 넘김.
		intent.putExtra("pchs_rt_cd", mResPaymentRegCoupon.pchsRtCd);
		intent.putExtra("pchs_rt_nm", mResPaymentRegCoupon.pchsRtNm);
		intent.putExtra("introducer", mResPaymentRegCoupon.introducer);
		
		startActivity(intent);	
	}
	
	private HttpRequestTask.OnNetworkResponseListener	mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
		@Override
		public void onNetworkFail(ReqBase.ResBase response, int code) {
			showNetworkErrorPopup(code, response, null);
		}
		@Override
		public void onNetworkSuccess(ReqBase.ResBase response) {
			// 쿠폰 사용 결과
			ReqPaymentCoupon.ResPaymentCoupon res = (ReqPaymentCoupon.ResPaymentCoupon) response;
			
			// A resultCd other than 1 shows the server's resultMsg and stays on this screen, so
			// the user can choose again.
			if(res.resultCd != 1) {
				ToastHelper.showToast(res.resultMsg); 
			}else {
				// On success the returned userAuthCd is saved to Preferences before the toast and
				// navigation.
				Preferences.setUserAuthCode(res.userAuthCd);
				
				ToastHelper.showToast(getString(R.string.use_coupon_complete));
				
				showPaymentRegistInfo(); 
			} 
		}
	};
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 나중에 사용하기
			case R.id.using_later :
			{
				showPaymentRegistInfo();
			}
			break;
			
			// 지금 사용하기
			case R.id.using_now :
			{
				// The request carries only mCpnPubNo, and navigation waits for the success
				// callback.
				ReqPaymentCoupon reaq = new ReqPaymentCoupon();
				reaq.cpnPubNo = mCpnPubNo;
				
				reaq.request(mOnNetworkResponseListener);
			}
			break;
		}
	}
}
