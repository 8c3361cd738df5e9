/*
 * Shows a dialog with three cyclic number wheels for a storage period: days 0–365, hours 0–23 and
 * minutes 0–59. The starting values come from the seven-argument constructor. getCreatedView
 * builds the wheels and attaches change, click and button listeners. Whenever the day wheel
 * reaches 365, hours and minutes are forced to 0, and the change path also disables those two
 * wheels. Confirm hands the three current wheel values to mListener and then closes the dialog.
 * Cancel only closes it.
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
import com.skt.sh.ui.popup.wheel.widget.OnWheelClickedListener;
import com.skt.sh.ui.popup.wheel.widget.WheelView;
import com.skt.sh.ui.popup.wheel.widget.adapters.NumericWheelAdapter;
import com.skt.sh.util.FontUtil;

public class StoragePeriodSettingWheelPopup extends BasePopup<PopupListeners.StoragePeriodSettingPopupListener> {
    private Context mContext;
    private String mTextTitle;
    private String mBtnConfirmText;
    private String mBtnCancelText;
    private WheelView mDayWheelView;
    private WheelView mHoursWheelView;
    private WheelView mMinuteWheelView;

    /**
     * These are the inclusive top values of the hour, minute and day wheels. Each wheel starts at
     * 0, so a wheel's current index equals the value it shows.
     */
    private static int HOURSNUM = 23;
    private static int MINSNUM = 59;
    private static int DAYSNUM = 365;

    /**
     * These hold the initial selection from the seven-argument constructor. The other constructors
     * leave them at Java's default 0, so the dialog opens at 0 days 00:00.
     */
    private int mDay;
    private int mHours;
    private int mMinutes;

    private Button mConfirmBtn = null;
    private Button mCancelBtn = null;
    private TextView mTitle = null;

    private View.OnClickListener mOnClickListener = new StoragePeriodSettingWheelPopupClickListener(this);

    /**
     * Package-private forwarder to onButtonClick.
     */
    void onViewClick(View view) {
        onButtonClick(view);
    }

    public StoragePeriodSettingWheelPopup() {
        super();
    }

    public StoragePeriodSettingWheelPopup(Context context, String title, String btnTitleOk, String btnTitleCancel) {
        super();
        mTextTitle = title;
        mBtnConfirmText = btnTitleOk;
        mBtnCancelText = btnTitleCancel;
        mContext = context;
    }

    public StoragePeriodSettingWheelPopup(Context context, String title, String btnTitleOk, String btnTitleCancel, int day, int hour, int mins) {
        super();
        mTextTitle = title;
        mBtnConfirmText = btnTitleOk;
        mBtnCancelText = btnTitleCancel;
        mContext = context;

        mDay = day;
        mHours = hour;
        mMinutes = mins;
    }

    @Override
    protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_storage_period_setting_wheel, container, false);

        mTitle = (TextView) view.findViewById(R.id.storage_setting);
        mConfirmBtn = (Button) view.findViewById(R.id.popup_confirm);
        mCancelBtn = (Button) view.findViewById(R.id.popup_cancel);
        mDayWheelView = (WheelView) view.findViewById(R.id.day);
        mHoursWheelView = (WheelView) view.findViewById(R.id.hours);
        mMinuteWheelView = (WheelView) view.findViewById(R.id.mins);

        // The format "%03d" pads day values to three digits, so 7 shows as "007". Hours and
        // minutes use "%02d", so 5 shows as "05".
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(mContext, 0, DAYSNUM, "%03d");
        numericWheelAdapter.setItemResource(R.layout.wheel_two_time_text_item);
        numericWheelAdapter.setItemTextResource(R.id.time_text, R.id.guide_text, getString(R.string.day));
        mDayWheelView.setViewAdapter(numericWheelAdapter);
        mDayWheelView.setCyclic(true);

        numericWheelAdapter = new NumericWheelAdapter(mContext, 0, HOURSNUM, "%02d");
        numericWheelAdapter.setItemResource(R.layout.wheel_two_time_text_item);
        numericWheelAdapter.setItemTextResource(R.id.time_text, R.id.guide_text, getString(R.string.hours));
        mHoursWheelView.setViewAdapter(numericWheelAdapter);
        // Hours and minutes are set before the day check below so that the 365-day branch can
        // overwrite both with 0.
        mHoursWheelView.setCurrentItem(mHours);
        mHoursWheelView.setCyclic(true);

        numericWheelAdapter = new NumericWheelAdapter(mContext, 0, MINSNUM, "%02d");
        numericWheelAdapter.setItemResource(R.layout.wheel_two_time_text_item);
        numericWheelAdapter.setItemTextResource(R.id.time_text, R.id.guide_text, getString(R.string.minute));
        mMinuteWheelView.setViewAdapter(numericWheelAdapter);
        mMinuteWheelView.setCurrentItem(mMinutes);
        mMinuteWheelView.setCyclic(true);



        // 365 days is the maximum: hours and minutes are locked at zero
        if (mDay >= 365) {
            // Any mDay of 365 or more, for example 400, lands on the last day item, 365.
            mDayWheelView.setCurrentItem(365);

            mHoursWheelView.setCurrentItem(0);
            mMinuteWheelView.setCurrentItem(0);
            mHoursWheelView.setEnabled(false);
            mMinuteWheelView.setEnabled(false);

        } else {

            mDayWheelView.setCurrentItem(mDay);
            mHoursWheelView.setEnabled(true);
            mMinuteWheelView.setEnabled(true);
        }

        if (mBtnConfirmText != null) {
            mConfirmBtn.setText(mBtnConfirmText);
        }

        if (mBtnCancelText != null) {
            mCancelBtn.setText(mBtnCancelText);
        }

        if (mTitle != null) {
            mTitle.setText(mTextTitle);
        }

        addChangingListener(mDayWheelView, "day");
        addChangingListener(mHoursWheelView, "hours");
        addChangingListener(mMinuteWheelView, "min");

        OnWheelClickedListener click = new StoragePeriodSettingWheelPopupItemClickListener(this);
        mDayWheelView.addClickingListener(click);
        mHoursWheelView.addClickingListener(click);
        mMinuteWheelView.addClickingListener(click);

        mConfirmBtn.setOnClickListener(mOnClickListener);
        mCancelBtn.setOnClickListener(mOnClickListener);

        FontUtil.setFontNM(view.findViewById(R.id.storage_setting));
        FontUtil.setFontNM(mConfirmBtn);
        FontUtil.setFontNM(mCancelBtn);

        return view;
    }

    /**
     * Scrolls the tapped wheel to the tapped item with animation. Tapping day 365 also sets hours
     * and minutes to 0. Disabling them is done only in getCreatedView and onWheelChanging.
     */
    void onWheelItemClick(WheelView wheel, int itemIndex) {
            wheel.setCurrentItem(itemIndex, true);
            if (wheel.getId() == R.id.day && itemIndex == 365) {

                mHoursWheelView.setCurrentItem(0);
                mMinuteWheelView.setCurrentItem(0);
            }
    }


    private void addChangingListener(final WheelView wheel, final String label) {
        wheel.addChangingListener(new StoragePeriodSettingWheelPopupChangeListener(this));
    }

    void onWheelChanged(WheelView wheelView, int oldValue, int newValue) {
        onWheelChanging(wheelView, oldValue, newValue);
    }

    /**
     * If the day wheel moves to 365, hours and minutes reset to 0 and are locked. Any other change
     * enables both again, for example days going from 365 to 364.
     */
    public void onWheelChanging(WheelView wheel, int oldValue, int newValue) {

        if (newValue == 365 && wheel.equals(mDayWheelView)) {
            mHoursWheelView.setCurrentItem(0);
            mMinuteWheelView.setCurrentItem(0);

            mHoursWheelView.setEnabled(false);
            mMinuteWheelView.setEnabled(false);

        } else {
            mHoursWheelView.setEnabled(true);
            mMinuteWheelView.setEnabled(true);
        }
    }


    /**
     * Confirm reports STATE_OK with day, hours and minutes when a listener is set, and closes the
     * dialog either way. Cancel closes the dialog without notifying the listener.
     */
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.popup_confirm:
                if (mListener != null) {
                    mListener.onClick(this, BasePopup.BaseDialogListener.STATE_OK, getDay(), getHours(), getMins());
                    dismiss();
                } else {
                    dismiss();
                }
                break;
            case R.id.popup_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Each getter returns the wheel's current index, which is the value itself because every range
     * starts at 0. The getters need getCreatedView to have run first, because that is where the
     * wheels are assigned.
     */
    public int getDay() {
        return mDayWheelView.getCurrentItem();
    }

    public int getHours() {
        return mHoursWheelView.getCurrentItem();
    }

    public int getMins() {
        return mMinuteWheelView.getCurrentItem();
    }


}
