/*
 * Wraps a smart-home line seek bar with a title, a value label, two end labels and two step
 * buttons; most public methods pass straight through to the seek bar. The step buttons move
 * progress by one in either direction, calling setProgress with its second flag set to true.
 * Pull-to-refresh state and advanced state are held by the seek bar, not by this layout.
 */
package com.skt.sh.ui.control.device;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.seekbar.SmartHomeLineSeekBar;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.seekbar.SmartHomeSeekBar;
import com.skt.sh.R;
import com.skt.sh.util.FontUtil;

public class DeviceProgressLayout extends LinearLayout {
	private SmartHomeLineSeekBar mSeekBar;
	private TextView mTitle;
	private TextView mValue;
	private TextView mMinusText;
	private TextView mPlusText;
	private Button mMinus;
	private Button mPlus;

	public DeviceProgressLayout(Context context) {
		super(context);
		init(context);
	}

	public DeviceProgressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		LayoutInflater.from(context).inflate(R.layout.device_main_list_progress_row, this);
		mTitle = (TextView) findViewById(R.id.title);
		mValue = (TextView) findViewById(R.id.value);
		mMinusText = (TextView) findViewById(R.id.minus_text);
		mPlusText = (TextView) findViewById(R.id.plus_text);
		mSeekBar = (SmartHomeLineSeekBar) findViewById(R.id.seekbar);
		// Both buttons share one listener, which chooses the step direction from the clicked
		// view's id, not from the field that holds the view.
		mMinus = (Button) findViewById(R.id.plus);
		mPlus = (Button) findViewById(R.id.minus);
		mMinus.setOnClickListener(mOnClickListener);
		mPlus.setOnClickListener(mOnClickListener);
		
		FontUtil.setFontNM(mTitle);
		FontUtil.setFontNR(mValue);
		FontUtil.setFontNR(mMinusText);
		FontUtil.setFontNR(mPlusText);
	}
	
	/**
	 * Although it appears after init, this field initializer runs before the constructor body, so
	 * it is already non-null when init attaches it.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		public void onClick(android.view.View v) {
			switch (v.getId()) {
			case R.id.plus:
				// Range limits are left to the seek bar: at progress 10 with max 10, this requests
				// 11.
				int position = mSeekBar.getProgress();
				mSeekBar.setProgress(position+1, true);
				break;
			case R.id.minus:
				position = mSeekBar.getProgress();
				mSeekBar.setProgress(position-1, true);
				break;
			default:
				break;
			}
		};
	};
	
	public int getProgress(){
		return mSeekBar.getProgress();
	}
	
	public int getPullToRefreshState(){
		return mSeekBar.getPullToRefreshState();
	}
	
	public void goIntoAdvancedState(boolean enable){
		mSeekBar.goIntoAdvancedState(enable);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		mMinus.setEnabled(enabled);
		mPlus.setEnabled(enabled);
		// Disabling the row disables both step buttons and the seek bar; the text labels keep
		// their enabled state.
		mSeekBar.setEnabled(enabled);
	}
	
	public void setMax(int max){
		mSeekBar.setMax(max);
	}
	
	public void setOnSeekBarChangeListener(SmartHomeSeekBar.OnSeekBarChangeListener onSeekBarChangeListener){
		mSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
	}
	
	public void setProgress(int progress, boolean fromUser){
		mSeekBar.setProgress(progress, fromUser);
	}
	
	public void setProgressText(String minus, String plus){
		mMinusText.setText(minus);
		mPlusText.setText(plus);
	}
	
	public void setSeekBarStateChangeListener(MIPullToRefreshView.OnPullToRefreshStateChangeListener listener){
		mSeekBar.setOnStateChangeListener(listener);
	}
	
	public void setTitle(String title){
		mTitle.setText(title);
	}
	
	public void setValue(String value){
		mValue.setText(value);
	}
	
	/**
	 * The size is interpreted in dip, so 20 renders at 20 times the display density in pixels.
	 */
	public void setValueFontSize(int value){
		mValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value);
	}
}
