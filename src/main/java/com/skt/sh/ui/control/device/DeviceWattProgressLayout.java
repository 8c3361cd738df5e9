/*
 * Shows current power draw as a percentage of a fixed 2200 W ceiling, with a progress bar, a
 * percent label, a raw-value label and a check button. The inflation constructor reads an initial
 * value and title from the DeviceStateLayout styleable and passes both through init. init then
 * calls setData, which other code can call again later with new readings. Check-button clicks go
 * to the MaxWattCheckInterface set with setEventListener.
 */
package com.skt.sh.ui.control.device;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.util.FontUtil;

public class DeviceWattProgressLayout extends LinearLayout implements View.OnClickListener{
	/**
	 * Denominator for the percentage: a reading of "1100" gives 50, and readings above 2200 give
	 * more than 100.
	 */
	private final int MAX_WATT = 2200;
	
	private TextView mTitle;
	private TextView mPercent;
	private TextView mValue;
	private ProgressBar mProgressBar;
	private Button mCheckBtn;
	private MaxWattCheckInterface mListener;
	
	public DeviceWattProgressLayout(Context context) {
		super(context);
		init(context);
	}
	
	public DeviceWattProgressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DeviceStateLayout, 0, 0);
		String value = "";
		String title = "";
		try {
			// attribute indices within R.styleable.DeviceStateLayout
			value = a.getString(1);
			title = a.getString(0);
		} finally {
			a.recycle();
		}
		init(context, value, title);
	}
	
	/**
	 * Used by the code-only constructor: it leaves the title blank and, because setData returns
	 * early on "", skips the first update.
	 */
	private void init(Context context){
		init(context, "", "");
	}

	private void init(Context context, String value, String title){
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.device_watt_progress_state, this);
		
		mTitle = (TextView)findViewById(R.id.title);
		mPercent = (TextView)findViewById(R.id.current_watt_percent);
		mValue = (TextView)findViewById(R.id.current_watt_value);
		mProgressBar = (ProgressBar)findViewById(R.id.progress_bar);
		mCheckBtn = (Button)findViewById(R.id.check_btn);
		mCheckBtn.setOnClickListener(this);
		
		FontUtil.setFontNM(mValue);
		FontUtil.setFontNM(mTitle);
		FontUtil.setFontNM(mCheckBtn);
		FontUtil.setFontNR(mPercent);
		
		mTitle.setText(title);
		setData(value);
	}

	@Override
	public void onClick(View v) {
		if(this.mListener == null)
			return;
		switch(v.getId()){
		case R.id.check_btn:// 자동제품 사용량 확인
			mListener.onMaxWattCheck();
			break;
		}
	}
	
	/**
	 * An empty or null value returns at once, leaving the previous display unchanged. The result
	 * is truncated by the int cast: "1000" gives 45.45, shown as 45. If parsing fails, percent
	 * stays 0 but the raw string is still shown in the value label.
	 */
	public void setData(String value){
		int percent = 0;
		if(TextUtils.isEmpty(value)){
			return;
		}
		try {
			double dPercent = (Double.parseDouble(value) / MAX_WATT) * 100;
			percent = (int)dPercent;
		} catch (Exception e) {
			e.printStackTrace();
		}
		mProgressBar.setProgress(percent);
		mPercent.setText(String.format(getResources().getString(R.string.percent), percent));
		mValue.setText(String.format(getResources().getString(R.string.current_watt), value));
	}
	
	@Override
	public void setEnabled(boolean enable) {
		mTitle.setEnabled(enable);
		mPercent.setEnabled(enable);
		mValue.setEnabled(enable);
		mCheckBtn.setEnabled(enable);
		super.setEnabled(enable);
	}
	
	

	public interface MaxWattCheckInterface {
		public void onMaxWattCheck();
	}
	
	public void setEventListener(MaxWattCheckInterface eventInterface) {
		mListener = eventInterface;
	}

}
