/*
 * Compound view for a filter-cleaning panel. It inflates device_filter_cleaning into itself,
 * applies fonts, and forwards cleaning button clicks to a FilterCleanInterface set by the caller.
 * It shows one of two states: setCleanungUse hides the remaining time, enables the button and
 * shows the first guide; setDatas shows the remaining time as zero-padded hours and minutes,
 * disables the button and shows the second guide. setEnabled passes the flag to every child view.
 */
package com.skt.sh.ui.control.device;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.util.FontUtil;

public class DeviceFilterCleaningLayout extends LinearLayout implements View.OnClickListener {

	private TextView mTitle;
	private TextView mRemainTime;
	private TextView mGuide;
	private TextView mGuide2;
	private Button mCleaningBtn;

	
	public interface FilterCleanInterface {
		public void onClean();
	}
	
	private Context mContext;
	private FilterCleanInterface mListener;

	public DeviceFilterCleaningLayout(Context context) {
		super(context);
		init(context);
	}
	
	public DeviceFilterCleaningLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		
	}
	
	/**
	 * Both constructors call this, so the panel is built whether it is created in code or from
	 * XML.
	 */
	private void init(Context context) {
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(R.layout.device_filter_cleaning, this);
		
		mTitle = (TextView) view.findViewById(R.id.title);
		mRemainTime = (TextView) view.findViewById(R.id.cleaning_time);
		mGuide = (TextView) view.findViewById(R.id.cleaning_guide);
		mGuide2 = (TextView) view.findViewById(R.id.cleaning_guide2);
		mCleaningBtn = (Button) view.findViewById(R.id.cleaning_btn);

		FontUtil.setFontNM(mTitle);
		FontUtil.setFontNM(mCleaningBtn);
		FontUtil.setFontRR(mGuide);
		FontUtil.setFontRR(mGuide2);
		FontUtil.setFontRR(mRemainTime);
		
		mCleaningBtn.setOnClickListener(this);
		
	}
	
	public void setEventListener(FilterCleanInterface listener) {
		mListener = listener;
	}
	
	@Override
	public void onClick(View v) {
		// Clicks before a listener is set are ignored.
		if(mListener == null) {
			return;
		}
		
		if(v.getId() == R.id.cleaning_btn) {
			mListener.onClean();
		}
	}
	
	public void setCleanungUse() {
		mRemainTime.setVisibility(View.GONE);
		mCleaningBtn.setEnabled(true);
		mGuide.setText(getResources().getString(R.string.filter_cleaning_guide));
	}

	/**
	 * Values under 10 get a leading zero and larger ones are shown as they are; hour 3 and min 5
	 * give "03시간05분", and hour 125 gives "125시간".
	 */
	public void setDatas(int hour, int min) {
		mRemainTime.setVisibility(View.VISIBLE);
		String hourStr = "00";
		String minStr = "00";
		try {

			if(hour < 10) {
				hourStr = "0" + hour;
			} else {
				hourStr = String.valueOf(hour);
			}

			if(min < 10) {
				minStr = "0" + min;
			} else {
				minStr = String.valueOf(min);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mRemainTime.setText(hourStr+"시간"+minStr+"분");
		mCleaningBtn.setEnabled(false);
		mGuide.setText(getResources().getString(R.string.filter_cleaning_guide2));
	}
	
	/**
	 * remainTime is a total in minutes: "125" becomes 2 hours 5 minutes, shown as "02시간05분". A
	 * null or empty string shows dashes with the button disabled. A non-numeric string makes
	 * Integer.valueOf throw NumberFormatException. Both branches show the second guide line.
	 */
	public void setDatas(String remainTime) {

		if(!TextUtils.isEmpty(remainTime)) {
			int time = Integer.valueOf(remainTime);
			setDatas((time / 60), (time % 60));
		} else {
			mRemainTime.setText("--시간--분");
			mCleaningBtn.setEnabled(false);
			mGuide.setText(getResources().getString(R.string.filter_cleaning_guide2));
		}
		mGuide2.setVisibility(View.VISIBLE);
	}
	
	public void setTitle(String title) {
		mTitle.setText(title);
	}


	/**
	 * setEnabled(true) also re-enables the cleaning button, even after setDatas has disabled it.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		mTitle.setEnabled(enabled);
		mRemainTime.setEnabled(enabled);
		mGuide.setEnabled(enabled);
		mGuide2.setEnabled(enabled);
		mCleaningBtn.setEnabled(enabled);
	}
}
