/*
 * Shows a dialog with AM/PM, hour and minute wheels and reports the chosen time to the popup's
 * listener on Confirm or Cancel. Constructors only store texts and starting data. getCreatedView
 * inflates the layout, fills the wheels, picks the starting time and wires the listeners, so the
 * getters work only after it has run. In cooker mode each wheel change and each Confirm runs
 * checkReservationTime, which sets mBefore and mOverCookTime. onViewClick reads those fields right
 * after to either show a toast and stay open, report mCalendar's time, or report the wheels. Hours
 * go out as 0 to 11, with the wheel's 12 reported as 0.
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
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;

import java.util.Calendar;

public class TimeSettingWheelPopup extends BasePopup<PopupListeners.TimeSettingPopupListener>{
	/**
	 * Upper bound for the hour wheel, whose items run 1 to HOURSNUM; 12 gives twelve items at
	 * indexes 0 to 11.
	 */
	private static int HOURSNUM = 12;
	/**
	 * Upper bound for the minute wheel, which starts at 0, so its index equals the minute from 0
	 * to 59.
	 */
	private static int MINSNUM = 59;
	private Button mConfirmBtn = null, mCancelBtn;
	private WheelView mAmPm;
	private WheelView mHours;
	private WheelView mMins;
	private TextView mTitle = null;
	private Context mCtx;
	/**
	 * In cooker or setting mode, the time the wheels start at; in cooker mode checkReservationTime
	 * also treats it as the earliest time a Confirm may report. It must be non-null whenever
	 * mIsCooker or mIsSetting is true, because getCreatedView reads it then.
	 */
	private Calendar mCalendar = null;
	/**
	 * Cooking duration in minutes as text; checkReservationTime parses it with Integer.parseInt,
	 * so it must be a plain integer or the parse throws.
	 */
	private String mCookTime = null;

	private String mTextTitle, mBtnConfirmText, mBtnCancelText;
	/**
	 * -1 means no starting time was passed; only the int-taking constructor replaces it.
	 */
	private int mAmpmData = -1;
	private int mHoursData = -1;
	private int mMinsData = -1;
	private boolean mIsCooker = false;
	/**
	 * Set by checkReservationTime when the chosen time falls before mCalendar; onViewClick reads
	 * it right after that check.
	 */
	private boolean mBefore = false;
	private boolean mIsSetting = false;
	/**
	 * Toast text built by checkReservationTime for a time past the allowed window; an available
	 * time leaves it unchanged.
	 */
	private String mOverCookTime = null;

	public TimeSettingWheelPopup(){

	}

	/**
	 * 생성자
	 */
	public TimeSettingWheelPopup(Context ctx, String textTitle, String btnConfirmText, String btnCancelText){
		this.mTextTitle = textTitle;
		this.mBtnConfirmText = btnConfirmText;
		this.mBtnCancelText = btnCancelText;
		this.mCtx = ctx;
	}

	/**
	 * 생성자
	 */
	public TimeSettingWheelPopup(Context ctx, String textTitle, String btnConfirmText, String btnCancelText, int ampm, int hour, int min){
		this.mTextTitle = textTitle;
		this.mBtnConfirmText = btnConfirmText;
		this.mBtnCancelText = btnCancelText;
		this.mCtx = ctx;
		// ampm is used directly as the AM/PM wheel index, and hour h selects index h-1, which
		// shows h: 3 gives index 2 showing "03".
		this.mAmpmData = ampm;
		this.mHoursData = hour;
		this.mMinsData = min;
	}

	/**
	 * 생성자
	 *
	 * @param calendar 예약가능한 최대 시간
	 * @param cookTime 조리시간
	 */
	public TimeSettingWheelPopup(Context ctx, String textTitle, String btnConfirmText, String btnCancelText, Calendar calendar, String cookTime, boolean isCooker){
		this.mTextTitle = textTitle;
		this.mBtnConfirmText = btnConfirmText;
		this.mBtnCancelText = btnCancelText;
		this.mCtx = ctx;
		this.mCookTime = cookTime;
		this.mCalendar = calendar;
		// isCooker turns on the reservation check for every wheel change and for Confirm.
		this.mIsCooker = isCooker;
	}

	/**
	 * 생성자
	 */
	public TimeSettingWheelPopup(Context ctx, String textTitle, String btnConfirmText, String btnCancelText, Calendar calendar, boolean isSetting){
		this.mTextTitle = textTitle;
		this.mBtnConfirmText = btnConfirmText;
		this.mBtnCancelText = btnCancelText;
		this.mCtx = ctx;
		this.mCalendar = calendar;
		// isSetting only makes the wheels start at calendar's time; no reservation check runs in
		// this mode.
		this.mIsSetting = isSetting;
	}

	@Override
	protected View getCreatedView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view =  inflater.inflate(R.layout.popup_time_setting_wheel, container, false);

		mTitle = (TextView)view.findViewById(R.id.timesetting);
		mConfirmBtn = (Button) view.findViewById(R.id.popup_confirm);
		mCancelBtn = (Button) view.findViewById(R.id.popup_cancel);

		/** AM/PM  */
		mAmPm = (WheelView) view.findViewById(R.id.ampm);
		// Index 0 is AM and 1 is PM, matching Calendar.AM and Calendar.PM, so AM_PM values serve
		// directly as indexes.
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


		// Without supplied data, the wheels start at the current clock time.
		Calendar c = Calendar.getInstance();
		int currentHr = c.get(Calendar.HOUR_OF_DAY);
		int currentMin = c.get(Calendar.MINUTE);

		if(mAmpmData == -1){
			currentHr = c.get(Calendar.HOUR_OF_DAY);
			currentMin = c.get(Calendar.MINUTE);
			mAmPm.setCurrentItem(c.get(Calendar.AM_PM));
		} else {
			currentHr = mHoursData;
			currentMin = mMinsData;
			mAmPm.setCurrentItem(mAmpmData);
		}

		// Cooker and setting modes override both branches above and start at mCalendar, using its
		// 12-hour HOUR field, which runs 0 to 11.
		if(mIsCooker || mIsSetting){
			mAmPm.setCurrentItem(mCalendar.get(Calendar.AM_PM));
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

		mConfirmBtn.setOnClickListener(mOnClickListener);
		mCancelBtn.setOnClickListener(mOnClickListener);

		FontUtil.setFontNM(view.findViewById(R.id.timesetting));
		FontUtil.setFontNM(view.findViewById(R.id.ampm));
		FontUtil.setFontNM(view.findViewById(R.id.hour));
		FontUtil.setFontNM(view.findViewById(R.id.mins));
		FontUtil.setFontNM(mConfirmBtn);
		FontUtil.setFontNM(mCancelBtn);

		// Only the hour and minute wheels react to taps; the AM/PM wheel changes by scrolling.
		mHours.addClickingListener(TimeSettingWheelPopupItemClickListener.INSTANCE);

		mMins.addClickingListener(TimeSettingWheelPopupItemClickListener.INSTANCE);


		return view;
	}

	/**
	 * Moves a tapped wheel to that item; the true argument asks the wheel to animate the move.
	 */
	static void onWheelItemClick(WheelView wheel, int itemIndex) {
		wheel.setCurrentItem(itemIndex, true);
	}

	/**
	 * Add changing listener for wheel that rechecks the reservation time for cookers
	 * @param wheel the wheel
	 * @param label the wheel label
	 */
	private void addChangingListener(WheelView wheel, final String label) {
		// Each wheel gets its own listener bound to this popup instance.
		wheel.addChangingListener(new TimeSettingWheelPopupChangeListener(this));
	}

	/**
	 * The result of the check is dropped here; the call refreshes mBefore and mOverCookTime as the
	 * user scrolls. Setting mode runs nothing.
	 */
	void onWheelChanged(WheelView changedWheel, int oldValue, int newValue) {
			if(mIsCooker){
				checkReservationTime();
			}
	}

	/**
	 * ampm
	 */
	public int getAmPm(){
		// 0 for AM, 1 for PM.
		return mAmPm.getCurrentItem();
	}

	/**
	 * hour
	 */
	public int getHours(){
		// Wheel index i shows i+1; the shown 12 is returned as 0 so the value fits Calendar.HOUR's
		// 0 to 11 range. Index 11 ("12") returns 0, and index 2 ("03") returns 3.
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
	 * Check
	 * @return check result(true : availability / false : unavailable)
	 */
	private boolean checkReservationTime(){
		// Reset first, so that a time no longer before mCalendar clears a flag left by an earlier
		// check.
		mBefore = false;
		boolean isAvailability = false;
		// The chosen time is placed on today's date; seconds and milliseconds keep the current
		// clock's values.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.AM_PM, getAmPm());
		calendar.set(Calendar.HOUR, getHours());
		calendar.set(Calendar.MINUTE, getMins());

		Calendar calStandard = Calendar.getInstance();
		calStandard.setTime(mCalendar.getTime());
		// calStandard is mCalendar moved back by the cooking time, e.g. 14:00 with "30" gives
		// 13:30.
		calStandard.add(Calendar.MINUTE, -Integer.parseInt(mCookTime));
		// A chosen time earlier than calStandard is taken as tomorrow: with the example, 1:00 PM
		// becomes tomorrow 13:00.
		if(calendar.before(calStandard)){
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		// Times from calStandard up to mCalendar stay on today and are flagged; in the example,
		// 1:45 PM sets mBefore.
		if(calendar.before(mCalendar)){
			mBefore = true;
		}

		Calendar calCheck = Calendar.getInstance();
		calCheck.setTime(calStandard.getTime());
		// The window ends 13 hours after calStandard, so 13:30 gives 02:30 the next day. Tomorrow
		// 13:00 falls past it and fails, while 6:00 PM today passes.
		calCheck.add(Calendar.HOUR, 13);
		if(calendar.after(calCheck)){
			// Fills the AM/PM word and the hh:mm end of the window into toast_before_time, e.g. AM
			// and "02:30".
			mOverCookTime = String.format(getString(R.string.toast_before_time)
					, getString(calCheck.get(Calendar.AM_PM) == Calendar.AM ? R.string.am : R.string.pm)
					, String.format("%02d", calCheck.get(Calendar.HOUR)) + ":" + String.format("%02d", calCheck.get(Calendar.MINUTE)));
		} else {
			isAvailability = true;
		}
		return isAvailability;

	}

	/**
	 * Button listener
	 */
	private View.OnClickListener mOnClickListener = new TimeSettingWheelPopupClickListener(this);

	/**
	 * Runs on a click of either button. Cancel reports the wheel time with STATE_CANCEL and
	 * dismisses.
	 */
	void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.popup_cancel:
                if(mListener != null){
                    mListener.onClick(TimeSettingWheelPopup.this, BasePopup.BaseDialogListener.STATE_CANCEL, getAmPm(), getHours(), getMins());
                    dismiss();
                } else {
                    dismiss();
                }
                break;
            case R.id.popup_confirm:
                if(mListener != null){
                    // checkReservationTime runs first, so the mBefore read by the next branch
                    // reflects the current wheels. Because of the short-circuit, the check runs
                    // only in cooker mode.
                    if(mIsCooker && !checkReservationTime()){
                        ToastHelper.showToast(mOverCookTime);
                        return;
                    } else if(mIsCooker && mBefore){
                        // A time before mCalendar is reported as mCalendar's own AM/PM, hour (0 to
                        // 11) and minute instead of the wheel values.
                        mListener.onClick(TimeSettingWheelPopup.this, BasePopup.BaseDialogListener.STATE_OK, mCalendar.get(Calendar.AM_PM), mCalendar.get(Calendar.HOUR), mCalendar.get(Calendar.MINUTE));
                    } else {
                        mListener.onClick(TimeSettingWheelPopup.this, BasePopup.BaseDialogListener.STATE_OK, getAmPm(), getHours(), getMins());
                    }
                    // Available times dismiss. On an unavailable time, only the toast is shown,
                    // the popup stays open and the listener gets no callback.
                    dismiss();
                } else {
                    // With no listener, Confirm just dismisses and skips the reservation check.
                    dismiss();
                }
                break;
        }
	}
}
