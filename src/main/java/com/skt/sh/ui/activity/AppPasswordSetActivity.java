/*
 * Drives a four-digit PIN keypad whose mode comes from the "app_password" intent extra: "intro"
 * checks the entry against the password stored in Preferences, while any other value asks for the
 * PIN twice and saves it when both entries match. Key clicks go to pressAppPassword, which fills
 * mAppPasswordArray and the matching indicator images; the fourth digit resets mIndex and passes
 * the joined string to checkAppPassword. Clearing all entries is deferred by 200 ms through a
 * posted task, while the back key clears one slot at once.
 */
package com.skt.sh.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.Preferences;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;

public class AppPasswordSetActivity extends BaseActivity {
	private final int PASSWORDLENGTH = 4;
	private final int REMOVE_ALL = 0;
	private final int REMOVE_ONE = 1;
	// View
	private ImageView mFirstPswImage, mSecondPswImage, mThirdPswImage,mFourPswImage;
	private ImageView[] mPswArrayImage = null;
	private TextView mGuideText;
	private View mWeightView,mSetView;
	private int [] mNumberIdArray = null;

	// Variable
	private String[] mAppPasswordArray = null;
	private String mFirstAppPassword = null;
	private String mIntentKey = "";
	/**
	 * Count of failed checks in intro mode, starting at 1 and shown in the guide text.
	 */
	private int mErrorNum = 1;
	private int mIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_app_password);
		ActionBarStyleA actionbar = (ActionBarStyleA)findViewById(R.id.action_bar);
        actionbar.setTitle(R.string.app_password_set);
        actionbar.setEventListener(mActionBarListener);
        actionbar.enableDivider(false);
        // The extra must be present, since its value is compared with equals in several places.
        mIntentKey =getIntent().getStringExtra("app_password");
        
        if(mIntentKey.equals("intro")){
        	actionbar.setVisibility(View.INVISIBLE);
        } else if (mIntentKey.equals("modify")){
        	actionbar.setTitle(R.string.app_password_modify);
        } else {
        	actionbar.setTitle(R.string.app_password_set);
        }


		mSetView = findViewById(R.id.setting_screen);
		mWeightView = findViewById(R.id.weight_screen);
		mGuideText = (TextView) findViewById(R.id.password_guide_text);
		// >>-- keypad
		mFirstPswImage = (ImageView) findViewById(R.id.password_first);
		mSecondPswImage = (ImageView) findViewById(R.id.password_second_image);
		mThirdPswImage = (ImageView) findViewById(R.id.password_third_image);
		mFourPswImage = (ImageView) findViewById(R.id.password_fouth_image);
		mAppPasswordArray = new String[PASSWORDLENGTH];
		mPswArrayImage = new ImageView[] { mFirstPswImage, mSecondPswImage,
				mThirdPswImage, mFourPswImage };

		// add Events to Keypad Button
		this.mNumberIdArray = new int[]{
				R.id.one,R.id.two,R.id.three,R.id.four,
				R.id.five,R.id.six,R.id.seven,R.id.eight,R.id.nine,R.id.zero,R.id.back_btn};
		
		// Each key's tag is its 1-based position in mNumberIdArray; back_btn is matched by id
		// before its tag would be read.
		int count = 1;
		for( int Id :  mNumberIdArray ){
			findViewById(Id).setOnClickListener(onNumClickListener);
			try{
				findViewById(Id).setTag(count+"");
			}catch(Exception e){
				e.printStackTrace();
			}
			count++;
			FontUtil.setFontRL(findViewById(Id));
		}
		
		// Height-to-width ratio; for example 1920/1080 = 1.78 shows mSetView, while 1280/960 =
		// 1.33 shows mWeightView instead.
		double value = CommonUtils.getScreenSize(this).y / (double)CommonUtils.getScreenSize(this).x;
		if(value > 1.46){
			mSetView.setVisibility(View.VISIBLE);
			mWeightView.setVisibility(View.GONE);
		}else{
			mSetView.setVisibility(View.GONE);
			mWeightView.setVisibility(View.VISIBLE);
		}
		
		FontUtil.setFontNR(mGuideText);
	}

	private View.OnClickListener onNumClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.back_btn){
				removeAppPassword(REMOVE_ONE);
				return;
			}
			
			if(v.getTag()!=null){
				pressAppPassword(v.getTag().toString());
			}

		}
	};

	void onViewClick(View v) {
		onNumClickListener.onClick(v);
	}


	private void checkAppPassword(String mFirstAppPassword) {
		// The parameter shadows the field of the same name; in intro mode the field is not used.
		if (mIntentKey.equals("intro")) {
			removeAppPassword(REMOVE_ALL);
			if (mFirstAppPassword.equals(Preferences.getAppPassword())) {
				setResult(RESULT_OK, getIntent());
				finish();
			} else {
				mGuideText.setText(String.format(
						getString(R.string.app_password_intro), mErrorNum + ""));
				mErrorNum++;
			}
			// Trace: the first failure shows 1 and raises mErrorNum to 2, the fifth shows 5 and
			// raises it to 6, which triggers the popup and resets the count.
			if (mErrorNum > 5) {
				SimplePopup sp = new SimplePopup(getString(R.string.app_psw_error),null,null);
				showDialog(sp);
				mGuideText.setText(getString(R.string.app_password_guide));
				mErrorNum = 1;
			}
			return;
		}

		// 처음 비밀번호 저장
		if (TextUtils.isEmpty(this.mFirstAppPassword)) {
			mGuideText.setText(getString(R.string.app_password_re_input));
			mGuideText.setTextColor(getResources().getColor(R.color.color_333333));
			removeAppPassword(REMOVE_ALL);
		}
		// 두번째 비밀번호가 동일한 경우
		else if (mFirstAppPassword.equals(this.mFirstAppPassword)) {
			Preferences.setAppPassword(mFirstAppPassword);
			finish();
		}
		// 두번째 비밀번호가 틀린 경우
		else if (!mFirstAppPassword.equals(this.mFirstAppPassword)) {
			SpannableString ss = new SpannableString(getString(R.string.app_password_error));
			// The span covers characters 0 to 16, so the error string must be at least 16
			// characters long.
			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#009dff")),
					0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mGuideText.setText(ss);
			removeAppPassword(REMOVE_ALL);
			mFirstAppPassword = null;
		}
		this.mFirstAppPassword = mFirstAppPassword;
	}

	/**
	 * Press KeyPad Button
	 * 
	 * @param number the digit of the pressed key
	 */
	private void pressAppPassword(String number) {
		mAppPasswordArray[mIndex] = number;
		mPswArrayImage[mIndex].setSelected(true);
		// Also re-selects the previous indicator if it had been deselected.
		if (mIndex != 0
				&& !mPswArrayImage[mIndex - 1].isSelected())
			mPswArrayImage[mIndex - 1].setSelected(true);

		mIndex = mIndex + 1;
		 
		// mIndex is reset to 0 before checking, so the next key press starts a new entry.
		if (mIndex == PASSWORDLENGTH) {
			mIndex = 0;
			StringBuffer sb = new StringBuffer();
			for (String temp : mAppPasswordArray)
				sb.append(temp);
			checkAppPassword(sb.toString());
		}
	}

	// Clears the last entry (back button) or, after a short delay, all entries
	private void removeAppPassword(int type) {
		if (type == REMOVE_ONE) {
			// At index 0 the first slot is cleared again rather than moving below zero.
			mIndex = mIndex == 0 ? 0 : --mIndex;
			mAppPasswordArray[mIndex] = null;
			mPswArrayImage[mIndex].setSelected(false);
		} else {
			Handler handler = new Handler();
			// The clear runs 200 ms later, so the last filled indicator stays shown until then.
			handler.postDelayed(new AppPasswordSetActivityRemoveTask(this), 200);
		}
	}

	void removeAppPasswordTask() {
		// Only slots from the current mIndex onward are cleared; after a full entry mIndex is 0,
		// so all four are.
		for (int i = mIndex; i < PASSWORDLENGTH; i++) {
			mAppPasswordArray[i] = null;
			mPswArrayImage[i].setSelected(false);
		}
	}
	
	@Override
	public void onBackPressed(){
		// In intro mode back does not close the activity but broadcasts the finish action.
		if(mIntentKey.equals("intro")){
			sendBroadcast(new Intent("com.skt.sh.ACTION_FINISH"));
			return;
		}
		super.onBackPressed();
		
	}
	// ActionBar event
	private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {
		@Override
		public void onOptionClick() {
		}
		@Override
		public void onBack() {
			if(mIntentKey.equals("intro")){
				// In intro mode leaving through the action bar still reports RESULT_OK.
				setResult(RESULT_OK, null);
			}
			finish();

		}
	};

	@Override
	protected void onGoHome() {}
	@Override
	protected ScreenId getScreenId() {
		// Chooses the analytics screen id by mode: ST1_3 when setting or modifying, LO5 in intro
		// mode.
		if (!getIntent().getStringExtra("app_password").equals("intro")){
			return ScreenId.ST1_3;
		}else{
			return ScreenId.LO5;
		}
	}
	
	@Override
	protected void onRestart() {
		// Rebuilds every indicator's selected state from the stored digits, so the dots match the
		// entry after the screen returns.
		for(int i = 0 ; i < 4; i++){
			if(!TextUtils.isEmpty(mAppPasswordArray[i])){
				mPswArrayImage[i].setSelected(true);
			}else{
				mPswArrayImage[i].setSelected(false);
			}
		}
		super.onRestart();
	}

}
