/*
 * Shows an off-reservation row with a title and a setting/release action. When a reservation
 * exists, it also shows the reservation time as a 12-hour clock with an am/pm label and an
 * optional tomorrow prefix, or else a wattage value. setDatas(String) parses a
 * year-month-day-hour-minute digit string into fields, and calculateOffTime later turns them into
 * the hours and minutes remaining and reports them through onModify. Clicks are routed by view id
 * and by whether the data area is visible. A listener must be set before any click does anything.
 */
package com.skt.sh.ui.control.device;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.util.FontUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DeviceOffReservationLayout extends LinearLayout implements View.OnClickListener {

	private Context mContext;
	private TextView mTitle;
	private TextView mSetting;
	private TextView mAmpmView;
	private TextView mTimeView;
	private TextView mWattView;
	private LinearLayout mOffReservationLayout;
	private OffReservationInterface mListener;
	private int mYear;
	private int mMon;
	private int mDay;
	private int mHour;
	private int mMin;
	/**
	 * When true, parsing a reservation leaves the setting label as it is instead of switching it
	 * to the release text.
	 */
	private boolean isSafetec=false;

	public DeviceOffReservationLayout(Context context) {
		super(context);
		init(context);
	}

	public DeviceOffReservationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * Clones the current time, so seconds and milliseconds carry over, then overrides the date
	 * fields, hour and minute; mMon-1 turns the 1-based month into Calendar's 0-based one.
	 * Example: at 10:15:30 with a target of 12:40 the same day, both times share :30, so diff is
	 * exactly 145 minutes, giving 2 hours and 25 minutes. This is reached only from onClick, after
	 * its null check of mListener.
	 */
	private void calculateOffTime(){
		Calendar nowDate = Calendar.getInstance();
		long nowTime = nowDate.getTime().getTime();
		Calendar calc = (Calendar)nowDate.clone();
		calc.set(Calendar.YEAR, mYear);
		calc.set(Calendar.MONTH, mMon-1);
		calc.set(Calendar.DAY_OF_MONTH, mDay);
		calc.set(Calendar.HOUR_OF_DAY, mHour);
		calc.set(Calendar.MINUTE, mMin);
		long calcTime = calc.getTime().getTime();
		long diff = calcTime - nowTime;
		// Integer division truncates toward zero, so a target 90 minutes in the past gives -1 hour
		// and -30 minutes.
		long diffMin = diff / 1000 / 60;
		long diffHours = diffMin / 60;
		long remindMin = diffMin % 60;
		mListener.onModify((int)diffHours, (int)remindMin);
	}
	
	private void init(Context context){
		mContext = context;
		View v = LayoutInflater.from(mContext).inflate(R.layout.device_off_reservation, this);
		mTitle = (TextView) v.findViewById(R.id.title);
		mSetting = (TextView) v.findViewById(R.id.setting);
		mAmpmView = (TextView) v.findViewById(R.id.off_reservation_ampm);
		mTimeView = (TextView) v.findViewById(R.id.off_reservation_time);
		mWattView = (TextView) v.findViewById(R.id.wattage);
		mOffReservationLayout = (LinearLayout) v.findViewById(R.id.off_reservation_layout);
		
		FontUtil.setFontNM(mTitle);
		FontUtil.setFontNR(mSetting);
		FontUtil.setFontNR(mAmpmView);
		FontUtil.setFontRR(mTimeView);
		FontUtil.setFontNR(mWattView);
		
		// The data area starts hidden, so title and setting clicks request onSet until a
		// reservation is shown.
		setDataVisible(false);
		mTitle.setOnClickListener(this);
		mSetting.setOnClickListener(this);
		mOffReservationLayout.setOnClickListener(this);
	}
	
	public boolean getDataVisible(){
		return mOffReservationLayout.getVisibility() == View.VISIBLE;
	}
	
	@Override
	public void onClick(View v) {
		if(mListener == null)
			return;
		
		// With data visible, the title asks for a modify and the setting asks for a release; with
		// data hidden, both ask for onSet.
		switch (v.getId()) {
		case R.id.title:
			if(getDataVisible())
				calculateOffTime();
			else
				mListener.onSet();
			break;
		case R.id.setting:
			if(getDataVisible())
				mListener.onRelease();
			else
				mListener.onSet();
			break;
		// The data area itself, and any other id, always requests a modify, whether or not the
		// data is visible.
		case R.id.off_reservation_layout:
		default:
			calculateOffTime();
			break;
		}
	}
	
	public void setDataVisible(boolean visible){
		mOffReservationLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public void setDatas(int date, int ampm, int hours,int min){
		
		// Any date that differs from today's day of month gets the tomorrow prefix, whichever day
		// it actually is.
		Calendar cal = Calendar.getInstance();
		// Only hour and minute of this Date are printed, because the pattern holds just hh and mm;
		// hours 13 and min 5 print as "01 : 05".
		Date d  = new Date(0, 0, 0, hours, min);
		SimpleDateFormat f = new SimpleDateFormat("hh : mm");
		// ampm 0 selects the am label; any other value selects pm.
		String timeText =  ampm == 0 ? mContext.getString(R.string.am) : mContext.getString(R.string.pm);
		//내일
		if(cal.get(Calendar.DATE) != date)
			timeText = mContext.getString(R.string.tomorrow) + mContext.getString(R.string.space) + timeText;
		
		mAmpmView.setText(timeText);
		mTimeView.setText(f.format(d));
	}
	
	public void setDatas(String onReservation){
		
		int ampm = 0;
		// Null or strings shorter than 12 characters hide the data and restore the setting label.
		// Characters 0-4 are the year, then two each for month, day, hour and minute; hour "13"
		// gives ampm 1. Non-digit characters make Integer.valueOf throw NumberFormatException.
		if(null != onReservation && onReservation.length() >= 12){
			mYear = Integer.valueOf(onReservation.substring(0, 4));
			mMon = Integer.valueOf(onReservation.substring(4, 6));
			mDay = Integer.valueOf(onReservation.substring(6, 8));
			mHour = Integer.valueOf(onReservation.substring(8, 10));
			mMin = Integer.valueOf(onReservation.substring(10, 12));
			ampm = mHour >= 12 ? 1 : 0;
			setDatas(mDay, ampm, mHour, mMin);
			setDataVisible(true);
			if(!isSafetec)
				mSetting.setText(mContext.getString(R.string.release));
		}
		else{
			setDataVisible(false);
			mSetting.setText(mContext.getString(R.string.setting));
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		mTitle.setEnabled(enabled);
		mSetting.setEnabled(enabled);
		mAmpmView.setEnabled(enabled);
		mTimeView.setEnabled(enabled);
		mOffReservationLayout.setEnabled(enabled);
	}
	
	public void setEventListener(OffReservationInterface listener){
		mListener = listener;
	}
	
	public void setSafetec(boolean isSafetec){
		this.isSafetec = isSafetec;
	}
	
	public void setSettingVisibility(boolean isVisible) {
		// INVISIBLE keeps the action's space in the layout, so the row does not shift when it is
		// hidden.
		mSetting.setVisibility(isVisible?View.VISIBLE:View.INVISIBLE);
	}
	
	public void setTitle(String title){
		mTitle.setText(title);
	}
	
	/**
	 * The time view is reused for the wattage text and the am/pm view is hidden. The label
	 * switches to release here regardless of isSafetec.
	 */
	public void setWattDatas(String watt) {
		if (!TextUtils.isEmpty(watt)) {
			setDataVisible(true);
			mSetting.setText(mContext.getString(R.string.release));
		} else {
			setDataVisible(false);
			mSetting.setText(mContext.getString(R.string.setting));
		}
		
		mTimeView.setText(watt);
		
		mAmpmView.setVisibility(View.GONE);
		mWattView.setVisibility(View.VISIBLE);
	}
	
	public interface OffReservationInterface{
		public void onSet();
		public void onRelease();
		public void onModify(int hours, int min);
	}
}
