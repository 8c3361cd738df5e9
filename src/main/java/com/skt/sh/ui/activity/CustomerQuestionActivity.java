/*
 * Shows a customer-support screen with a single button that opens the dialer with the call-center
 * number from string resources, and an action bar whose back action closes the screen. Fonts are
 * applied to the operating-time text, the button and the center label after the layout is set.
 */
package com.skt.sh.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.skt.sh.R;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;

public class CustomerQuestionActivity extends BaseActivity {
	private Button mCallCenterBtn = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);
		ActionBarStyleA actionbar = (ActionBarStyleA) findViewById(R.id.action_bar);
		actionbar.setTitle(R.string.question);
		actionbar.setEventListener(mActionBarListener);

		
		mCallCenterBtn = (Button) findViewById(R.id.call_center_btn);
		mCallCenterBtn.setOnClickListener(mOnClickListener);

		FontUtil.setFontNR(this, R.id.operating_time_text);
		FontUtil.setFontNM(this, R.id.call_center_btn);
		FontUtil.setFontNM(this, R.id.cscenter_text);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The number is read from the cscenter_num resource each time the button is clicked.
			CommonUtils.showDialing(CustomerQuestionActivity.this, getString(R.string.cscenter_num));
		}
	};

	/**
	 * Forwards any view to the same listener, so it starts dialing regardless of which view is
	 * passed.
	 */
	void onViewClick(View v) {
		mOnClickListener.onClick(v);
	}

	// ActionBar event
	private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {
		@Override
		public void onOptionClick() {

		}

		@Override
		public void onBack() {
			finish();
		}
	};

}
