/*
 * Shows a dialog with a title, an info line and AM/PM, hour and minute wheels, and passes the
 * wheel values to the listener on either button. The constructor records whether a full starting
 * time was given, and getCreatedView starts the wheels there or at mCalendar. Wheel changes
 * trigger nothing, and each button press dismisses the popup.
 */
package com.skt.sh.ui.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.wheel.widget.WheelView;
import com.skt.sh.ui.popup.wheel.widget.adapters.ArrayWheelAdapter;
import com.skt.sh.ui.popup.wheel.widget.adapters.NumericWheelAdapter;
import com.skt.sh.util.FontUtil;

import java.util.Calendar;

/**
 * Time picker like TimeSettingWheelPopup, plus an info line and no reservation check. Without a
 * full initial time, the wheels start at mCalendar's time.
 */
public class TimeSettingWheelPopup2 extends BasePopup<PopupListeners.TimeSettingPopup2Listener>{
	/**
	 * Hour wheel items run 1 to HOURSNUM, at indexes 0 to 11.
	 */
	private static int HOURSNUM = 12;
	/**
	 * The minute wheel starts at 0, so its index equals the minute.
	 */
	private static int MINSNUM = 59;
	private Button mConfirmBtn = null, mCancelBtn;
	private WheelView mAmPm;
	private WheelView mHours;
	private WheelView mMins;
	private TextView mTitle = null, mInfo = null;
	private Context mCtx;
	private String mTextTitle, mTextInfo, mBtnConfirmText, mBtnCancelText;
	/**
	 * Captured when the popup object is created, not when its view is built. An unset popup's
	 * wheels start at this moment.
	 */
	private Calendar mCalendar = Calendar.getInstance();
	/**
	 * -1 marks a value that was not given.
	 */
	private int mAmpmData = -1;
	private int mHoursData = -1;
	private int mMinsData = -1;
	/**
	 * Read by getCreatedView to choose between the supplied time and mCalendar.
	 */
	private boolean mIsSet = false;

	/**
	 * Leaves every text, mCtx and starting value unset, so the wheels start at mCalendar.
	 */
	public TimeSettingWheelPopup2(){

	}

	public TimeSettingWheelPopup2(Context ctx, String textTitle, String textInfo, String btnConfirmText, String btnCancelText, int ampm, int hour, int min){
		this.mTextTitle = textTitle;
		this.mTextInfo = textInfo;
		this.mBtnConfirmText = btnConfirmText;
		this.mBtnCancelText = btnCancelText;
		this.mCtx = ctx;
		this.mAmpmData = ampm;
		this.mHoursData = hour;
		this.mMinsData = min;
		// All three values must be given. If any is -1, the wheels start at mCalendar.
		if(mAmpmData != -1 && mHoursData != -1 && mMinsData != -1){
			mIsSet = true;
		}
	}

	@Override
	protected View getCreatedView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view =  inflater.inflate(R.layout.popup_time_setting_wheel2, container, false);

		mTitle = (TextView)view.findViewById(R.id.title);
		mInfo = (TextView)view.findViewById(R.id.info);
		mConfirmBtn = (Button) view.findViewById(R.id.popup_confirm);
		mCancelBtn = (Button) view.findViewById(R.id.popup_cancel);

		/** AM/PM  */
		mAmPm = (WheelView) view.findViewById(R.id.ampm);
		// Index 0 is AM and 1 is PM, matching Calendar.AM_PM values.
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mCtx, new String[] { getResources().getString(R.string.am), getResources().getString(R.string.pm) });
		adapter.setItemResource(R.layout.wheel_ampm_text_item);
		adapter.setItemTextResource(R.id.ampm_text);
		mAmPm.setViewAdapter(adapter);

		/** Hours */
		mHours = (WheelView) view.findViewById(R.id.hour);
		NumericWheelAdapter adapter0 = new NumericWheelAdapter(mCtx, 1, HOURSNUM, "%02d");
		adapter0.setItemResource(R.layout.wheel_time_text_item);
		adapter0.setItemTextResource(R.id.time_text);
		mHours.setViewAdapter(adapter0);
		mHours.setCyclic(true);

		/** Mins */
		mMins = (WheelView) view.findViewById(R.id.mins);
		NumericWheelAdapter adapter1 = new NumericWheelAdapter(mCtx, 0, MINSNUM, "%02d");
		adapter1.setItemResource(R.layout.wheel_time_text_item);
		adapter1.setItemTextResource(R.id.time_text);
		mMins.setViewAdapter(adapter1);
		mMins.setCyclic(true);


		Calendar c = Calendar.getInstance();
		int currentHr = c.get(Calendar.HOUR_OF_DAY);
		int currentMin = c.get(Calendar.MINUTE);

		// Values set in this block survive only when mIsSet is true; otherwise the block below
		// replaces them with mCalendar's time.
		if(mAmpmData == -1){
			currentHr = c.get(Calendar.HOUR_OF_DAY);
			currentMin = c.get(Calendar.MINUTE);
			mAmPm.setCurrentItem(c.get(Calendar.AM_PM));
		} else {
			// A supplied hour h selects index h-1, which shows h: 3 gives index 2 showing "03".
			currentHr = mHoursData;
			currentMin = mMinsData;
			mAmPm.setCurrentItem(mAmpmData);
		}

		if(!mIsSet){
			mAmPm.setCurrentItem(mCalendar.get(Calendar.AM_PM));
			// HOUR is the 12-hour field, running 0 to 11.
			currentHr = mCalendar.get(Calendar.HOUR);
			currentMin = mCalendar.get(Calendar.MINUTE);
		}

		// the hour wheel is cyclic, so out-of-range indexes wrap around
		mHours.setCurrentItem(currentHr - 1);
		mMins.setCurrentItem(currentMin);

		// add listeners
		addChangingListener(mAmPm, "ampm");
		addChangingListener(mMins, "min");
		addChangingListener(mHours, "hour");

		// A null text keeps the button label from the layout.
		if(mBtnConfirmText != null){
			mConfirmBtn.setText(mBtnConfirmText);
		}

		if (mBtnCancelText != null) {
			mCancelBtn.setText(mBtnCancelText);
		}

		if(mTitle != null){
			mTitle.setText(mTextTitle);
		}

		if(mInfo != null){
			mInfo.setText(mTextInfo);
		}

		mConfirmBtn.setOnClickListener(mOnClickListener);
		mCancelBtn.setOnClickListener(mOnClickListener);

		FontUtil.setFontNM(view.findViewById(R.id.title));
		FontUtil.setFontNM(view.findViewById(R.id.info));
		FontUtil.setFontNM(view.findViewById(R.id.ampm));
		FontUtil.setFontNM(view.findViewById(R.id.hour));
		FontUtil.setFontNM(view.findViewById(R.id.mins));
		FontUtil.setFontNM(mConfirmBtn);
		FontUtil.setFontNM(mCancelBtn);

		// Only the hour and minute wheels respond to taps.
		mHours.addClickingListener(TimeSettingWheelPopup2ItemClickListener.INSTANCE);

		mMins.addClickingListener(TimeSettingWheelPopup2ItemClickListener.INSTANCE);


		return view;
	}

	static void onWheelItemClick(WheelView wheel, int itemIndex) {
		wheel.setCurrentItem(itemIndex, true);
	}

	/**
	 * Add a changing listener for wheel that does nothing
	 * @param wheel the wheel
	 * @param label the wheel label
	 */
	private void addChangingListener(WheelView wheel, final String label) {
		// All wheels share one listener instance, which holds no state for any popup.
		wheel.addChangingListener(TimeSettingWheelPopup2ChangeListener.INSTANCE);
	}

	/**
	 * Empty, so scrolling changes no popup state; the values are read only when a button is
	 * pressed.
	 */
	static void onWheelChanged(WheelView changedWheel, int oldValue, int newValue) {
	}

	/**
	 * ampm
	 */
	public int getAmPm(){
		return mAmPm.getCurrentItem();
	}

	/**
	 * hour
	 */
	public int getHours(){
		// Index i shows i+1; the shown 12 comes back as 0, e.g. index 11 gives 0 and index 2 gives
		// 3.
		int hrs = mHours.getCurrentItem() + 1;
		if(hrs == 12) hrs = 0;
		return hrs;
	}

	/**
	 * min
	 */
	public int getMins(){
		return mMins.getCurrentItem();
	}

	/**
	 * Button listener
	 */
	private View.OnClickListener mOnClickListener = new TimeSettingWheelPopup2ClickListener(this);

	/**
	 * Both buttons report the current wheel values and differ only in the state passed; with no
	 * listener, each just dismisses.
	 */
	void onViewClick(View v) {
			switch (v.getId()) {
			case R.id.popup_cancel:
				if(mListener != null){
					mListener.onClick(TimeSettingWheelPopup2.this, BasePopup.BaseDialogListener.STATE_CANCEL, getAmPm(), getHours(), getMins());
					dismiss();
				} else {
					dismiss();
				}
				break;
			case R.id.popup_confirm:
				if(mListener != null){
					// Confirm reports the wheels, which an unset popup starts at mCalendar's time.
					mListener.onClick(TimeSettingWheelPopup2.this, BasePopup.BaseDialogListener.STATE_OK, getAmPm(), getHours(), getMins());
					dismiss();
				} else {
					dismiss();
				}
				break;
			}
	}
}
