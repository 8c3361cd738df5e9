/*
 * Shows a report row whose circular meter displays a degree value beside a title and a subtitle.
 * setDatas sets the subtitle and passes the degree to the meter, and onResume starts the meter's
 * motion. addOnScrollChangedListener registers the meter with a scroll view so the meter receives
 * that view's scroll changes.
 */
package com.skt.sh.ui.control.device;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.model.SmartHomeCircularMeterView;
import com.skt.sh.ui.model.SmartHomeScrollView;
import com.skt.sh.util.FontUtil;

public class DeviceReport2Layout extends LinearLayout {
	private static final String TAG = "DeviceMainListReport2";

	private SmartHomeCircularMeterView mCircularMeter;
	private TextView mTitle;
	private TextView mSub;
	private TextView mMeterText;
	private LinearLayout mTitleLayout;

	public DeviceReport2Layout(Context context) {
		super(context);
		init(context);
	}

	public DeviceReport2Layout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.device_main_list_report2, this);
		mTitleLayout = (LinearLayout) findViewById(R.id.title_layout);
		mTitle = (TextView) findViewById(R.id.title);
		mSub = (TextView) findViewById(R.id.sub);
		mCircularMeter = (SmartHomeCircularMeterView) findViewById(R.id.circular_meter);
		// The meter's colors, time text and caption are fixed here, so every instance looks the
		// same until setDatas supplies its values.
		mCircularMeter.setColorScheme(0xffEEEEEE, 0xff009DFF);
		mMeterText = (TextView) findViewById(R.id.meter_text);
		mCircularMeter.setTimeText(R.string.time2);
		mMeterText.setText(R.string.smart_check_history);

		FontUtil.setFontNM(mTitle);
		FontUtil.setFontNR(mSub);
		FontUtil.setFontNM(mMeterText);
	}
	
	public void addOnScrollChangedListener(SmartHomeScrollView onScrollChangedListener){
		// A null scroll view is ignored, so calling this without a scroll view does nothing.
		if(null != onScrollChangedListener)
			onScrollChangedListener.addOnScrollChangedListener(mCircularMeter);
	}

	/**
	 * GONE removes the title area from the layout instead of leaving blank space.
	 */
	public void hideTitle() {
		mTitleLayout.setVisibility(View.GONE);
	}

	/**
	 * The meter motion starts only when a caller invokes this method; the view does not start it
	 * on its own.
	 */
	public void onResume() {
		mCircularMeter.startMotion();
	}
	
	public void setDatas(String sub, int degree){
		mSub.setText(sub);
		mCircularMeter.setDegree(degree);
	}
}
