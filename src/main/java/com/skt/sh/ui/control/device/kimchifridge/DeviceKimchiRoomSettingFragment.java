/*
 * Edits the stored food and the start date-time of one kimchi fridge room section, and shows how
 * long the food has been stored since that start. Pickers for the food, date, time and storage
 * period each write into the shared fields mYear, mMonth, mDay, mAmPm, mHour and mMinute (a
 * 12-hour clock) and the mStorage fields, keeping the labels in step. The date and time pickers
 * reject a start later than now, and also one more than 365 days back. Pressing back, by key or
 * action bar, sends the food text and start time to the server, and the fragment is popped only
 * after a success result.
 */
package com.skt.sh.ui.control.device.kimchifridge;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.ReqDeviceUpdateRoomInfo;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.BackPressedListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.DateSettingWheelPopup;
import com.skt.sh.ui.popup.FoodTypeSettingWheelPopup;
import com.skt.sh.ui.popup.StoragePeriodSettingWheelPopup;
import com.skt.sh.ui.popup.TimeSettingWheelPopup;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Click handler for the food, date, time and storage-period views; each opens a wheel popup seeded
 * from the current fields.
 */
public class DeviceKimchiRoomSettingFragment extends BaseFragment implements View.OnClickListener{
    private LinearLayout mLayout;
    private TextView mFoodTypeTv = null;
    private Button mStoragePeriodBtn = null;
    private TextView mStartDateTv;
    private LinearLayout mStartTime = null;
    private TextView mAmPmTv;
    private TextView mTimeTv;

    /**
     * Start moment split into parts: the month is 1-based, mAmPm is 0 for AM and 1 for PM, and
     * mHour is on a 12-hour clock, where noon can appear as 0 or 12 with mAmPm 1 depending on
     * which path last wrote it.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mAmPm;
    private int mHour;
    private int mMinute;
    /**
     * Elapsed storage time shown on the period button, refilled by setStoragePeriod and by the
     * period picker.
     */
    private int mStorageDay;
    private int mStorageHour;
    private int mStorageMinute = 0;
    /**
     * Room being edited; when null, back pops at once without sending anything.
     */
    private ReqDeviceDeviceDisplayInfo.RoomInfo mRoomInfo = null;
    private String mRoomLocation = null;
    private String mRoomLocationSub = null;

    /**
     * Food text sent to the server; an empty value also makes the request send an empty start
     * time.
     */
    private String mContTxt = null;
    private String mDvcId = null;

    public DeviceKimchiRoomSettingFragment() {
        super();
    }

    /**
     * A null share leaves mRoomInfo and mContTxt null, so the screen shows no saved values and
     * back sends no request.
     */
    public DeviceKimchiRoomSettingFragment(ReqDeviceDeviceDisplayInfo.RoomInfo share, String roomLocation, String roomLocationSub, String dvcId) {
        super();
        if (share != null) {
            mRoomInfo = share;
            mContTxt = share.contTxt;
        }
        mRoomLocation = roomLocation;
        mRoomLocationSub = roomLocationSub;
        mDvcId = dvcId;
    }

    /**
     * Registered with the activity in onCreateView and removed in onDestroyView.
     */
    BackPressedListener mOnBackPressed = new BackPressedListener() {

        @Override
        public boolean onBackPressed() {
            return handleBackPressed();
        }
    };

    /**
     * Returns false while hidden so the back press falls through to other handlers; otherwise it
     * consumes the press and starts the save, and the pop happens in the network callback.
     */
    public boolean handleBackPressed() {
        if(!isVisible()){
            return false;
        }
        reqDeviceInfoRoomInfo();
        return true;
    }

    private void reqDeviceInfoRoomInfo() {
        // No room to update, so leave straight away.
        if (mRoomInfo == null) {
            mNavigationFragment.popFragment(true);
            return;
        }
        ReqDeviceUpdateRoomInfo reqBase = new ReqDeviceUpdateRoomInfo();
        reqBase.dvcId = mDvcId;
        reqBase.contTxt = mContTxt;
        reqBase.roomNo = mRoomInfo.roomNo;
        reqBase.sectionNo = mRoomInfo.sectionNo;
        // Clearing the food also clears the start time on the server, because the date is sent
        // only when text is present.
        reqBase.regDtm = TextUtils.isEmpty(reqBase.contTxt) ? "" : updateRegDtm(mYear, mMonth, mDay, mAmPm, mHour, mMinute);

        // The response arrives asynchronously in mOnNetworkResponseListener.
        reqBase.request(mOnNetworkResponseListener);
    }

    /**
     * Both callbacks return early when the fragment is no longer visible, since the reply can
     * arrive after the user has left the screen.
     */
    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener(){
        @Override
        public void onNetworkSuccess(ReqBase.ResBase reqBase) {
            if(!isVisible()){
                return;
            }
            ReqDeviceUpdateRoomInfo.ResDeviceUpdateRoomInfo base = (ReqDeviceUpdateRoomInfo.ResDeviceUpdateRoomInfo)reqBase;
            // Only resultCd 1 counts as success and closes the screen; any other code keeps the
            // user here and shows the server message.
            if (base.resultCd == 1) {
                mNavigationFragment.popFragment(true);
            } else {
                showToast(base.resultMsg);
            }
        }

        @Override
        public void onNetworkFail(ReqBase.ResBase reqBase, int errorCode) {
            if(!isVisible()){
                return;
            }
            showNetworkErrorPopup(errorCode, reqBase, null);
        }
    };

	/**
	 * Builds the view, wires the action bar and click targets, registers the back handler, and
	 * fills the labels and date fields from the room's saved regDtm, or from the current time when
	 * there is none.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.device_kimchi_room_setting, container, false);

		ActionBarStyleADevice actionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
		actionBar.setEventListener(mListener);
		// The option button is hidden and its handler does nothing, so only back is used on this
		// action bar.
		actionBar.setVisibleOption(false);
        actionBar.setTitle(mRoomLocation, mRoomLocationSub);

        mLayout = (LinearLayout)view.findViewById(R.id.layout);
        mFoodTypeTv = (TextView)view.findViewById(R.id.food_type);
        mStoragePeriodBtn = (Button)view.findViewById(R.id.storage_period);
        mStartDateTv = (TextView)view.findViewById(R.id.start_date);
        mStartTime = (LinearLayout)view.findViewById(R.id.start_time);
        mAmPmTv = (TextView)view.findViewById(R.id.am_pm);
        mTimeTv = (TextView)view.findViewById(R.id.time);

        mFoodTypeTv.setOnClickListener(this);
        mStartDateTv.setOnClickListener(this);
        mStartTime.setOnClickListener(this);
        mStoragePeriodBtn.setOnClickListener(this);

        BaseActivity activity = (BaseActivity)getActivity();
        // Lets the hardware back key run the same save path as the action-bar back.
        activity.addOnBackPressed(mOnBackPressed);

        if (mRoomInfo != null) {
            if (TextUtils.isEmpty(mRoomInfo.contTxt)) {
                mFoodTypeTv.setText(getString(R.string.empty_food));
            } else {
                mFoodTypeTv.setText(mRoomInfo.contTxt);
            }

            // No saved start time, so the current moment becomes the start and the period begins
            // near zero.
            if (TextUtils.isEmpty(mRoomInfo.regDtm)) {
                Date date = new Date();
                // Two-digit year, month and day with Korean unit labels; the "a" pattern below
                // gives the locale's AM/PM marker and "hh" gives a 12-hour hour.
                SimpleDateFormat sdf = new SimpleDateFormat("yy년 MM월 dd일");
                mStartDateTv.setText(sdf.format(date));
                SimpleDateFormat format = new SimpleDateFormat("a");
                mAmPmTv.setText(format.format(date));
                SimpleDateFormat sdfh = new SimpleDateFormat("hh시 mm분");
                mTimeTv.setText(sdfh.format(date));
                setDateInfo(date);
            } else {
                // Server timestamps use the 14-digit yyyyMMddHHmmss form that updateRegDtm also
                // produces; on a parse failure the labels and date fields keep their old values.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                Date date = null;
                try {
                    date = simpleDateFormat.parse(mRoomInfo.regDtm);
                    SimpleDateFormat sdf = new SimpleDateFormat("yy년 MM월 dd일");
                    mStartDateTv.setText(sdf.format(date));
                    SimpleDateFormat format = new SimpleDateFormat("a");
                    mAmPmTv.setText(format.format(date));
                    SimpleDateFormat sdfh = new SimpleDateFormat("hh시 mm분");
                    mTimeTv.setText(sdfh.format(date));
                    setDateInfo(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // isNotice true makes a saved start more than a year back still display its period instead
        // of being rejected.
        mStoragePeriodBtn.setText(setStoragePeriod(updateRegDtm(mYear, mMonth, mDay, mAmPm, mHour, mMinute), true));

        FontUtil.setFontNM(mLayout);
        FontUtil.setFontNR(mAmPmTv);

		return view;
	}

	@Override
	public void onDestroyView() {
        // getActivity can be null at this point, so the listener is removed only when an activity
        // is still attached.
        FragmentActivity activity = getActivity();
        if(activity != null){
            BaseActivity baseActivity = (BaseActivity)activity;
            baseActivity.removeOnBackPressed(mOnBackPressed);
        }
        super.onDestroyView();
	}

    /**
     * Calendar.HOUR yields 0 to 11, so noon is stored as hour 0 with mAmPm 1, which updateRegDtm
     * turns back into "12".
     */
    private void setDateInfo(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH)+1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mAmPm = calendar.get(Calendar.AM_PM);
        mHour = calendar.get(Calendar.HOUR);
        mMinute = calendar.get(Calendar.MINUTE);
    }

	/**
	 * Action-bar back saves through the same request as the back key.
	 */
	public BackOptionClickListener mListener = new BackOptionClickListener() {

		@Override
		public void onBack() {
		    reqDeviceInfoRoomInfo();
		}

		@Override
		public void onOptionClick() {
		}

	};

    PopupListeners.FoodTypeSettingPopupListener mFoodTypeListener = new PopupListeners.FoodTypeSettingPopupListener() {
        @Override
        public void onClick(DialogHost dialog, int which, String contTxt) {
            // Choosing the empty-food label stores an empty string, which later makes the request
            // send an empty start time, while the label itself is still shown.
            if(contTxt.equals(getString(R.string.empty_food))){
                mContTxt = "";
            } else{
                mContTxt = contTxt;
            }
            mFoodTypeTv.setText(contTxt);
        }
    };

    /**
     * Works the start moment back from now by the chosen period, then refreshes the date and time
     * labels and the fields from that result.
     */
    private PopupListeners.StoragePeriodSettingPopupListener mStoragePeroidListener = new PopupListeners.StoragePeriodSettingPopupListener() {
        @Override
        public void onClick(DialogHost dialog, int which, int day, int hour, int minute) {
            mStorageDay = day;
            mStorageHour = hour;
            mStorageMinute = minute;

            // The period is subtracted from the current moment, so a period of 1 day 2 hours gives
            // a start 26 hours before now.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -day);
            calendar.add(Calendar.HOUR_OF_DAY, -hour);
            calendar.add(Calendar.MINUTE, -minute);
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH) + 1;
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
            // mHour starts as the 24-hour value and is cut to 12-hour form below.
            mHour = calendar.get(Calendar.HOUR_OF_DAY);
            mMinute = calendar.get(Calendar.MINUTE);
            String date = Integer.toString(calendar.get(Calendar.YEAR));
            date += (calendar.get(Calendar.MONTH) + 1);
            date += calendar.get(Calendar.DAY_OF_MONTH);

            SimpleDateFormat simpleDateFormat = null;
            // The date string has an unpadded month, so a single-digit month needs a single-letter
            // M: month 5, day 15 gives the year followed by "515", parsed with yyyyMdd.
            if (mMonth < 10) {
                simpleDateFormat = new SimpleDateFormat("yyyyMdd");
            } else {
                simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            }
            try {
                Date d = simpleDateFormat.parse(date);
                SimpleDateFormat sdf = new SimpleDateFormat("yy년 MM월 dd일");
                mStartDateTv.setText(sdf.format(d));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            simpleDateFormat = null;
            // 24-hour to 12-hour: 15 becomes PM 3, 12 stays PM 12, and 9 or 0 stay as AM 9 or AM
            // 0.
            if (calendar.get(Calendar.HOUR_OF_DAY) >= 10) {
                simpleDateFormat = new SimpleDateFormat("HHmm");
                if (calendar.get(Calendar.HOUR_OF_DAY) >= 12) {
                    mAmPmTv.setText(getString(R.string.pm));
                    mAmPm = 1;
                    if (calendar.get(Calendar.HOUR_OF_DAY) > 12) {
                        mHour = mHour - 12;
                    }
                } else {
                    mAmPmTv.setText(getString(R.string.am));
                    mAmPm = 0;
                }
            } else {
                simpleDateFormat = new SimpleDateFormat("HHmm");
                mAmPmTv.setText(getString(R.string.am));
                mAmPm = 0;
            }

            // The time string is the hour followed by the minute, so hour 3 and minute 45 give
            // "345", which needs the one-letter "hmm" pattern.
            if (mHour >= 10) {
                simpleDateFormat = new SimpleDateFormat("hhmm");
            } else {
                simpleDateFormat = new SimpleDateFormat("hmm");
            }
            date = Integer.toString(mHour);
            date += calendar.get(Calendar.MINUTE);
            try {
                Date time = simpleDateFormat.parse(date);
                SimpleDateFormat sdfh = new SimpleDateFormat("hh시 mm분");
                mTimeTv.setText(sdfh.format(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The chosen period is shown directly rather than recomputed by setStoragePeriod.
            mStoragePeriodBtn.setText(String.format(getString(R.string.storage_period_text), day, hour, minute));
        }
    };

    /**
     * Accepts a new start date, combined with the current time of day, only if it is not in the
     * future and not more than 365 days back; only then does it update the fields and labels.
     */
    private PopupListeners.DateSettingPopupListener mDateListener = new PopupListeners.DateSettingPopupListener() {
        @Override
        public void onClick(DialogHost dialog, int which, int year, int month, int day) {
            Calendar.getInstance().setTime(new Date());
            Calendar calendar = Calendar.getInstance();
            Calendar oldCalendar = (Calendar) calendar.clone();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month-1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            // 12-hour to 24-hour for the check: AM 12 gives 0, PM 12 stays 12, PM 3 gives 15.
            int hour = 0;
            if (mAmPm == 0) {
                if (mHour != 12) {
                    hour = mHour;
                }
            } else if (mAmPm == 1) {
                if (mHour == 12) {
                    hour = mHour;
                } else {
                    hour = mHour+12;
                }
            }
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, mMinute);
            // Fails only when the chosen moment lies after now; a moment equal to now or earlier
            // passes.
            if (!oldCalendar.after(calendar) && oldCalendar.compareTo(calendar) != 0) {
                ToastHelper.showToast(getString(R.string.error_setting_date));
                return;
            }
            String date = updateRegDtm(year, month, day, mAmPm, mHour, mMinute);

            // Also refreshes the mStorage fields as a side effect; null means more than 365 days
            // back, or an unparsable date.
            String result = setStoragePeriod(date, false);
            if (result == null) {
                ToastHelper.showToast(getString(R.string.error_over_storage_date));
                return;
            }
            mStoragePeriodBtn.setText(result);

            // Fields change only after both checks pass, so a rejected pick leaves the screen
            // unchanged.
            mYear = year;
            mMonth = month;
            mDay = day;

            date = Integer.toString(year);
            date += month;
            date += day;
            SimpleDateFormat simpleDateFormat = null;
            if (month < 10) {
                simpleDateFormat = new SimpleDateFormat("yyyyMdd");
            } else {
                simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            }
            try {
                Date d = simpleDateFormat.parse(date);
                SimpleDateFormat sdf = new SimpleDateFormat("yy년 MM월 dd일");
                mStartDateTv.setText(sdf.format(d));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Same flow as the date listener, but keeps the stored date and replaces the time of day.
     */
    private PopupListeners.TimeSettingPopupListener mTimeListener = new PopupListeners.TimeSettingPopupListener() {
        @Override
        public void onClick(DialogHost dialog, int which, int amPm, int hour, int minute) {
            String time = null;

            // 12시간제를 24시간제로 변환
            if (amPm == 0) {
                if (hour < 10) {
                    time = "0" + hour;
                } else if (hour == 12) {
                    time = "00";
                } else {
                    time = Integer.toString(hour);
                }
            } else if (amPm == 1) {
                if (hour == 12) {
                    time = Integer.toString(hour);
                } else {
                    time = Integer.toString((hour+12));
                }
            }

            String temp = null;
            if (minute < 10) {
                temp = "0" + minute;
            } else {
                temp = Integer.toString(minute);
            }

            // The candidate moment copies the current seconds and milliseconds from now, so only
            // the date, hour and minute decide the future-time check.
            Calendar calendar = Calendar.getInstance();
            Calendar oldCalendar = (Calendar) calendar.clone();
            calendar.set(Calendar.YEAR, mYear);
            calendar.set(Calendar.MONTH, mMonth-1);
            calendar.set(Calendar.DAY_OF_MONTH, mDay);
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time));
            calendar.set(Calendar.MINUTE, Integer.parseInt(temp));
            if (!oldCalendar.after(calendar) && oldCalendar.compareTo(calendar) != 0) {
                ToastHelper.showToast(getString(R.string.error_setting_time));
                return;
            }
            // Uses the picked AM/PM and hour, not the fields, since those are assigned only after
            // the checks succeed.
            String date = updateRegDtm(mYear, mMonth, mDay, amPm, hour, minute);

            String result = setStoragePeriod(date, false);
            if (result == null) {
                ToastHelper.showToast(getString(R.string.error_over_storage_date));
                return;
            }
            mStoragePeriodBtn.setText(result);

            mAmPm = amPm;
            mHour = hour;
            mMinute = minute;

            if(amPm == 1){
                mAmPmTv.setText(getString(R.string.pm));
            }
            else {
                mAmPmTv.setText(getString(R.string.am));
            }

            // Hour 3 and minute 45 give "345", parsed with "hmm"; hour 11 and minute 30 give
            // "1130", parsed with "hhmm".
            date = Integer.toString(hour);
            date += minute;
            SimpleDateFormat simpleDateFormat = null;
            if (hour >= 10) {
                simpleDateFormat = new SimpleDateFormat("hhmm");
            } else {
                simpleDateFormat = new SimpleDateFormat("hmm");
            }
            try {
                Date d = simpleDateFormat.parse(date);
                SimpleDateFormat sdf = new SimpleDateFormat("hh시 mm분");
                mTimeTv.setText(sdf.format(d));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Each popup opens at the current field values, and its listener writes the result back.
     */
    @Override
    public void onClick(View v) {
        BasePopup dialog = null;
        switch(v.getId()){
            case R.id.food_type:
                dialog = new FoodTypeSettingWheelPopup(getActivity(), null, null, mContTxt);
                dialog.setMatchParentHeight(true);
                dialog.setDialogEventListener(mFoodTypeListener);
                showDialog(dialog);
                break;
            case R.id.start_date:
                dialog = new DateSettingWheelPopup(getActivity(), getString(R.string.setting_start_date), null, null, mYear, mMonth, mDay);
                dialog.setMatchParentHeight(true);
                dialog.setDialogEventListener(mDateListener);
                showDialog(dialog);
                break;
            case R.id.start_time:
                dialog = new TimeSettingWheelPopup(getActivity(), getString(R.string.start_timesetting), null, null, mAmPm, mHour, mMinute);
                dialog.setMatchParentHeight(true);
                dialog.setDialogEventListener(mTimeListener);
                showDialog(dialog);
                break;
            case R.id.storage_period:
                dialog = new StoragePeriodSettingWheelPopup(getActivity(), getString(R.string.setting_saving_date), null, null, mStorageDay, mStorageHour, mStorageMinute);
                dialog.setMatchParentHeight(true);
                dialog.setDialogEventListener(mStoragePeroidListener);
                showDialog(dialog);
                break;
        }
    }

    /**
     * Returns the elapsed time from the given 14-digit timestamp to now as the period label text,
     * and stores its parts in the mStorage fields. With isNotice false, a period of 365 days or
     * more is refused with null and those fields are left as they were. A parse failure always
     * returns null.
     */
    private String setStoragePeriod(String date, boolean isNotice) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar oldCalendar = (Calendar) Calendar.getInstance().clone();
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.setTime(new Date());

        try {
            oldCalendar.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        long old = oldCalendar.getTimeInMillis();
        long now = newCalendar.getTimeInMillis();
        // Elapsed seconds, truncated; a future timestamp gives a negative value.
        long second = ((now - old)/1000);

        // Splits seconds into remaining units, for example 90061 seconds gives day 1, hour 25 - 24
        // = 1, and minute 1501 - 60 - 1440 = 1.
        long day = second/(24*60*60);
        long hour = (second/(60*60))-(24*day);
        long minute = (second/60)-(60*hour)-(24*60*day);

        if(day >= 365 && (hour >= 0 || minute >= 0)){
            if(isNotice){
                mStorageDay = (int)day;
                mStorageHour = (int)hour;
                mStorageMinute = (int)minute;
            } else{
                return null;
            }
        } else {
            mStorageDay = (int)day;
            mStorageHour = (int)hour;
            mStorageMinute = (int)minute;
        }

        return String.format(getString(R.string.storage_period_text), day, hour, minute);
    }

    /**
     * Builds the 14-digit yyyyMMddHHmmss string from 12-hour parts, zero-padding each field, with
     * seconds always "00". For example, month 3, day 7, PM, hour 2 and minute 5 give the year
     * followed by "0307140500".
     */
    private String updateRegDtm(int year, int month, int day, int amPm, int hour, int minute) {
        String date = null;
        date = Integer.toString(year);
        if (month < 10) {
            date += "0" + month;
        } else {
            date += month;
        }
        if (day < 10) {
            date += "0" + day;
        } else {
            date += day;
        }

        // PM adds 12 except at 12 itself, and PM 0 also gives "12"; AM 12 becomes "00".
        if (amPm == 1) {
            if (hour == 12) {
                date += Integer.toString(hour);
            } else {
                date += Integer.toString(hour+12);
            }
        } else {
            if (hour < 10) {
                date += "0" + hour;
            } else if (hour == 12) {
                date += "00";
            } else {
                date += Integer.toString(hour);
            }
        }

        if (minute < 10) {
            date += "0" + minute;
        } else {
            date += minute;
        }

        date += "00";

        return date;
    }

}
