/*
 * Shows a read-only summary of a registered coupon: the coupon number, purchase route name and
 * recommender arrive as intent extras and are copied into text views, and the confirm button ends
 * the flow. Both coupon-completion screens start it with the same extra keys. Back presses are
 * ignored, so confirm is the only way out, and it sends the ACTION_GO_HOME broadcast before
 * finishing.
 */
package com.skt.sh.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.ui.control.ActionBarStyleB;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;

public class PaymentRegistInfoActivity extends BaseActivity {

	
	private ActionBarStyleB mActionBarB;
	
	private TextView mGuide1;
	private TextView mCouponNumber;
	private TextView mInputCouponNumber;
	private View mDividerCouponNumber;
	
	private TextView mBuyRoot;
	private TextView mInputBuyRoot;
	private TextView mRecommender;
	private TextView mInputRecommender;
	
	private TextView mGuide2;
	
	private Button mConfirm;
	
	/**
	 * Set from the auto_reg_coupon extra in onCreate; when true, the coupon-number row is not made
	 * visible.
	 */
	private boolean mAutoRegCoupon = false;
	@Override
	protected ScreenId getScreenId() {
		return ScreenId.MA1_5_8_2;
	}
	
	@Override
	public void onBackPressed() {
		// 쿠폰등록, 쿠폰최초등록 뒤로가기 방지
		return;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_regist_info);
		
		mActionBarB = (ActionBarStyleB) findViewById(R.id.action_bar_b);
		
		mGuide1 = (TextView) findViewById(R.id.guide1);
		mCouponNumber	= (TextView) findViewById(R.id.coupon_number);
		mInputCouponNumber 	= (TextView) findViewById(R.id.input_coupon_number);
		mDividerCouponNumber 	= findViewById(R.id.divider_coupon_number);
		
		mBuyRoot 	= (TextView) findViewById(R.id.buy_root);
		mInputBuyRoot 	= (TextView) findViewById(R.id.input_buy_root);
		mRecommender 	= (TextView) findViewById(R.id.recommender);
		mInputRecommender 	= (TextView) findViewById(R.id.input_recommender);
		mGuide2 	= (TextView) findViewById(R.id.guide2);
		
		mConfirm 	= (Button) findViewById(R.id.confirm);
		
		mActionBarB.setOptionVisiblity(false);
		mActionBarB.setTitle(R.string.buy_info);
		
		
	    String cpnPubNo = getIntent().getStringExtra("cpn_pub_no");
	    String pchsRtName = getIntent().getStringExtra("pchs_rt_nm");
	    String introducer = getIntent().getStringExtra("introducer");
		
		// The raw coupon number is passed to CommonUtils.getPeriodicHypenString with "-" and 4
		// before display, while the route and recommender strings are shown as received.
		mInputCouponNumber.setText( CommonUtils.getPeriodicHypenString(cpnPubNo, "-", 4));
		mInputBuyRoot.setText(pchsRtName);
		mInputRecommender.setText(introducer);

		mAutoRegCoupon 	= getIntent().getBooleanExtra("auto_reg_coupon", false);
		// Only the non-auto case touches visibility; for auto-registered coupons the coupon-number
		// label, value and divider keep whatever visibility the layout gives them.
		if(!mAutoRegCoupon) {
			mCouponNumber.setVisibility(View.VISIBLE);
			mInputCouponNumber.setVisibility(View.VISIBLE);
			mDividerCouponNumber.setVisibility(View.VISIBLE);
		}
		
		FontUtil.setFontNR(mGuide1);
		FontUtil.setFontNM(mCouponNumber);
		FontUtil.setFontNR(mInputCouponNumber);
		FontUtil.setFontNM(mBuyRoot);
		FontUtil.setFontNR(mInputBuyRoot);
		FontUtil.setFontNM(mRecommender);
		FontUtil.setFontNR(mInputRecommender);
		FontUtil.setFontNR(mGuide2);
		
		mConfirm.setOnClickListener(mOnClickListener);
	}
	
	/**
	 * Only the confirm id is handled: it broadcasts com.skt.sh.ACTION_GO_HOME first and then
	 * finishes, so the broadcast goes out while this activity still exists. Other ids fall through
	 * the switch with no effect.
	 */
	private View.OnClickListener mOnClickListener = (View v) -> {
		switch(v.getId()) {
		case R.id.confirm :
			Intent resultIntent = new Intent("com.skt.sh.ACTION_GO_HOME");
			sendBroadcast(resultIntent);
			finish();
			break;
		}
	};

	/**
	 * Routes a click to the same listener the confirm button uses, so callers get identical
	 * handling.
	 */
	void onViewClick(View v) {
		mOnClickListener.onClick(v);
	}
}
