/*
 * Completion screen shown after a pre-approved coupon is registered. onCreate reads the serialized
 * registration response and the auto_reg_coupon flag from the intent, fills in the coupon name and
 * validity end day, then chooses which controls appear. Non-auto registrations get a confirm
 * button that opens PaymentRegistInfoActivity. Auto registrations get a recommender area whose
 * buttons open PaymentRegistCouponWithRecommenderActivity or finish with RESULT_OK, and a
 * REQUEST_ADD_COUPON_WITH_RECOMMENDER result also finishes with RESULT_OK.
 */
package com.skt.sh.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.SmartHomeConstants;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.network.model.ReqPaymentRegCoupon;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;

import java.text.ParseException;

/***********************************
 * 쿠폰 최초등록 (기승인형 쿠폰) 
 ***********************************/
public class RegisteCouponOccupiedPassCompleteActivity extends BaseActivity  implements View.OnClickListener {
	/** 컨트롤 */
	private TextView				mRegisteCouponName;		// 사용 쿠폰 명
	private TextView				mRegisteCouponName2;	// 사용 쿠폰 명
	private TextView				mCouponValidityInfoText;	// 쿠폰 유효기간 설명
	private Button					mConfirm;		
	private LinearLayout			mRecommenderRegistLayout = null;	// 추천인 등록 정보 영역
	private Button					mRecommenderRegist;	// 추천인 등록하기 버튼
	private Button					mRecommenderSkip;	// 추천인 등록 안내 및 skip
	private View					mSetView;
    private View					mWeightView = null;
    private LinearLayout			mSingleLineCouponName;
    private LinearLayout			mMultiLineCouponName;
    private TextView				mRecommenderRegistGuide; 
    
	/** 변수 */
	private boolean mAutoRegCoupon = false;
	
	// 쿠폰 등록결과 및 구매상품정보
	// Intent 전달용. (Serializable)
	private ReqPaymentRegCoupon.ResPaymentRegCoupon mResPaymentRegCoupon = null; // 쿠폰 최초등록 응답
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_regist_coupon_occupied_pass_complete);
		super.onCreate(savedInstanceState);
		
		mSingleLineCouponName		= (LinearLayout)findViewById(R.id.singleline_coupon_name);
		mMultiLineCouponName		= (LinearLayout)findViewById(R.id.multiline_coupon_name);
		mRegisteCouponName 		= (TextView)findViewById(R.id.regist_coupon_name);
		mRegisteCouponName2 	= (TextView)findViewById(R.id.regist_coupon_name2);
		mCouponValidityInfoText	= (TextView)findViewById(R.id.coupon_validity_info);
		mConfirm 				= (Button)findViewById(R.id.confirm);
		mRecommenderRegistLayout = (LinearLayout)findViewById(R.id.recommender_regist_layout);
		mRecommenderRegist		= (Button)findViewById(R.id.recommender_regist);
		mRecommenderSkip		= (Button)findViewById(R.id.recommender_skip);
		mRecommenderRegistGuide	= (TextView)findViewById(R.id.recommender_regist_guide);
 		mSetView 				= findViewById(R.id.weight_view);
		mWeightView 			= findViewById(R.id.set_view);
		
		mConfirm.setOnClickListener(this);
		mRecommenderRegist.setOnClickListener(this);
		mRecommenderSkip.setOnClickListener(this);
		
		// The reg_coupon extra is dereferenced below without a null check, so a caller must always
		// supply it.
		mResPaymentRegCoupon = (ReqPaymentRegCoupon.ResPaymentRegCoupon)getIntent().getSerializableExtra("reg_coupon"); 
	    mAutoRegCoupon 	= getIntent().getBooleanExtra("auto_reg_coupon", false);
	    
	    // Names of 10 or more characters go to the multi-line container: a 12-character name is
	    // set on mRegisteCouponName2 with the single-line row gone, while a 9-character name stays
	    // on the single-line row.
	    if(mResPaymentRegCoupon.cpnNm.length() >= 10){
	    	mSingleLineCouponName.setVisibility(View.GONE);
	    	mMultiLineCouponName.setVisibility(View.VISIBLE);
	    	mRegisteCouponName2.setText(mResPaymentRegCoupon.cpnNm);
	    } else {
	    	mSingleLineCouponName.setVisibility(View.VISIBLE);
	    	mMultiLineCouponName.setVisibility(View.GONE);
	    	mRegisteCouponName.setText(mResPaymentRegCoupon.cpnNm);
	    }
	    	
	    // regValidEndDay is parsed as yyyyMMdd and re-rendered as yyyy.MM.dd inside the
	    // coupon_end_date string; on ParseException the trace is printed and the text keeps its
	    // layout value.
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

		// 자동등록케이스는 쿠폰 유효기간값 숨김처리.
		if(mAutoRegCoupon) {
			// INVISIBLE rather than GONE keeps the validity line's space; with confirm removed,
			// auto registrations leave only through the recommender buttons.
			mCouponValidityInfoText.setVisibility(View.INVISIBLE);
			mConfirm.setVisibility(View.GONE);
			mRecommenderRegistLayout.setVisibility(View.VISIBLE);
		}else { 
			mCouponValidityInfoText.setVisibility(View.VISIBLE);
			mConfirm.setVisibility(View.VISIBLE);
			mRecommenderRegistLayout.setVisibility(View.GONE);
		} 
		// 화면 비율에 따라 여백 뷰 선택
	    double dHeight = (double)CommonUtils.getScreenSize(this).y;
	    double dWidth = (double)CommonUtils.getScreenSize(this).x;
	    // A height-to-width ratio above 1.46 shows mSetView, otherwise mWeightView: 1920x1080
	    // gives about 1.78 and picks mSetView, 1280x960 gives about 1.33 and picks mWeightView.
	    // mSetView is bound to R.id.weight_view and mWeightView to R.id.set_view.
	    if (dHeight / dWidth > 1.46) {
	    	mSetView.setVisibility(View.VISIBLE);
	    	mWeightView.setVisibility(View.GONE); 
	    }else{
	    	mSetView.setVisibility(View.GONE);
	    	mWeightView.setVisibility(View.VISIBLE);
	    }
		
		FontUtil.setFontNM(mRegisteCouponName);
		FontUtil.setFontNM(mRegisteCouponName2);
		FontUtil.setFontNM(this, R.id.complete_text);
		FontUtil.setFontNM(this, R.id.complete_text2);
		FontUtil.setFontNR(this, R.id.coupon_goods_info);
		FontUtil.setFontNR(mCouponValidityInfoText);
		FontUtil.setFontNM(mConfirm);
		FontUtil.setFontNM(mRecommenderRegist);
		FontUtil.setFontNM(mRecommenderSkip);
		FontUtil.setFontNM(mRecommenderRegistGuide);
		setFbScreen(ScreenId.MA1_5_8);
	}
	
	/**
	 * Back is swallowed. The screen closes only through skip or a result with
	 * REQUEST_ADD_COUPON_WITH_RECOMMENDER.
	 */
	@Override
	public void onBackPressed() {
		// 쿠폰등록, 쿠폰최초등록 뒤로가기 방지
		return;
	}
	
	@Override
	public void onClick(View v) {
		// Confirm and recommender_regist leave this activity on the stack beneath the new screen;
		// only skip finishes it, returning RESULT_OK to the caller.
		Intent intent = null;
		
		switch (v.getId()) {
			// 구매 정보 화면으로 이동
			case R.id.confirm :
			{
				intent = new Intent(this, PaymentRegistInfoActivity.class);
				intent.putExtra("auto_reg_coupon", mAutoRegCoupon);
				intent.putExtra("cpn_pub_no", mResPaymentRegCoupon.cpnPubNo);
				intent.putExtra("pchs_rt_cd", mResPaymentRegCoupon.pchsRtCd);
				intent.putExtra("pchs_rt_nm", mResPaymentRegCoupon.pchsRtNm);
				intent.putExtra("introducer", mResPaymentRegCoupon.introducer); // 추천인 등록 ID 값을 보여주기 위해 PaymentRegistInfoActivity 전면으로 넘김.
				startActivity(intent);
			}
			break;
			// 추천인 등록하기
			case R.id.recommender_regist :
			{
				intent = new Intent(this, PaymentRegistCouponWithRecommenderActivity.class);
				intent.putExtra("auto_reg_coupon", mAutoRegCoupon);
				// Only the auto flag and coupon number are forwarded for recommender registration.
				intent.putExtra("cpn_pub_no", mResPaymentRegCoupon.cpnPubNo); // 추천인 등록
				startActivity(intent); 
			}
			break;
			// 추천인 따로 등록안함 
			case R.id.recommender_skip :
			{ 
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) { 
			// REQUEST_ADD_COUPON_WITH_RECOMMENDER closes this screen with RESULT_OK, whatever
			// resultCode the child returned.
			case SmartHomeConstants.REQUEST_ADD_COUPON_WITH_RECOMMENDER :
				setResult(RESULT_OK);
				finish();
				break;
		}
	}
}
