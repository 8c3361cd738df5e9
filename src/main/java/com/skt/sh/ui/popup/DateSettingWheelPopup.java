/*
 * Shows a dialog with three wheels for picking a year, month and day, and passes the pick to a
 * DateSettingPopupListener on confirm. getCreatedView sets up the month and year wheels first,
 * because updateDays reads both of them to size the day wheel. The year and month wheels share one
 * change listener, which reruns updateDays so the day range follows the selected month. The year
 * wheel spans the current year minus mMinYearIndex to the current year plus mMaxYearIndex, so
 * setMinYear and setMaxYear only take effect if called before the view is created. getYear,
 * getMonth and getDay read the wheels, so the view must already exist.
 */
package com.skt.sh.ui.popup;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.wheel.widget.OnWheelChangedListener;
import com.skt.sh.ui.popup.wheel.widget.WheelView;
import com.skt.sh.ui.popup.wheel.widget.adapters.ArrayWheelAdapter;
import com.skt.sh.ui.popup.wheel.widget.adapters.NumericWheelAdapter;
import com.skt.sh.util.FontUtil;

import java.util.Calendar;

public class DateSettingWheelPopup extends BasePopup<PopupListeners.DateSettingPopupListener> {
    private Button mConfirmBtn = null;
    private Button mCancelBtn = null;
    private Context mContext = null;
    /**
     * Initial year, 1-based month and day of month; 0 in any of them means the wheel starts at
     * today's value instead.
     */
    private int mYear = 0;
    private int mMonth = 0;
    private int mDay = 0;
    /**
     * Offsets below and above the current year that bound the year wheel; with the defaults 1 and
     * 0 and a current year of 2024, the wheel holds only 2023 and 2024.
     */
    private int mMinYearIndex = 1;
    private int mMaxYearIndex = 0;
    /**
     * Captured when the view is built; getYear adds the wheel index to it, so it must be the same
     * base the year adapter was built from.
     */
    private int mCurYear;
    /**
     * Labels for indices 0 to 11, matching Calendar.MONTH, so the wheel index plus one is the
     * month number.
     */
    String[] mMonths = new String[]{"01", "02", "03", "04",
            "05", "06", "07", "08", "09", "10", "11", "12"};

    private String mTextTitle = null;
    private String mBtnConfirmText = null;
    private String mBtnCancelText = null;
    private TextView mTitle = null;


    private WheelView mYearWheelView;
    private WheelView mMonthWheelView;
    private WheelView mDayWheelView;

    public DateSettingWheelPopup() {

    }

    public DateSettingWheelPopup(Context context, String title, String confirmBtn, String cancelBtn) {
        mTextTitle = title;
        mBtnConfirmText = confirmBtn;
        mBtnCancelText = cancelBtn;
        mContext = context;
    }

    public DateSettingWheelPopup(Context context, String title, String confirmBtn, String cancelBtn
            , int year, int month, int day) {
        mTextTitle = title;
        mBtnConfirmText = confirmBtn;
        mBtnCancelText = cancelBtn;
        mContext = context;
        this.mYear = year;
        this.mMonth = month;
        this.mDay = day;
    }


    @Override
    protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.popup_time_setting_wheel, container, false);

        Calendar calendar = Calendar.getInstance();
        mTitle = (TextView) view.findViewById(R.id.timesetting);
        mConfirmBtn = (Button) view.findViewById(R.id.popup_confirm);
        mCancelBtn = (Button) view.findViewById(R.id.popup_cancel);

        // The layout's wheels are reused here: ampm holds the year, hour the month and mins the
        // day.
        mYearWheelView = (WheelView) view.findViewById(R.id.ampm);
        mMonthWheelView = (WheelView) view.findViewById(R.id.hour);
        mDayWheelView = (WheelView) view.findViewById(R.id.mins);


        OnWheelChangedListener listener = new DateSettingWheelPopupChangeListener(this);

        // Calendar.MONTH is zero-based, so it can be used directly as a wheel index.
        int curMonth = calendar.get(Calendar.MONTH);

        // month
        DateArrayAdapter monthAdapter = new DateArrayAdapter(mContext, mMonths, curMonth);
        mMonthWheelView.setViewAdapter(monthAdapter);

        if (mMonth == 0) {
            mMonthWheelView.setCurrentItem(curMonth);
        } else {
            // mMonth is 1-based, so March (3) selects index 2.
            mMonthWheelView.setCurrentItem(mMonth - 1);
        }
        mMonthWheelView.addChangingListener(listener);

        // year
        mCurYear = calendar.get(Calendar.YEAR);
        // The wheel's first item is mCurYear - mMinYearIndex, so year y sits at index y -
        // (mCurYear - mMinYearIndex); with 2024 and offset 1, 2023 is index 0 and 2024 is index 1.
        DateNumericAdapter yearAdapter = new DateNumericAdapter(mContext, mCurYear - mMinYearIndex, mCurYear + mMaxYearIndex, 0);
        mYearWheelView.setViewAdapter(yearAdapter);
        if (mYear == 0) {
            // Simplifies to mMinYearIndex, which is the position of the current year.
            mYearWheelView.setCurrentItem(mCurYear - (mCurYear - mMinYearIndex));
        } else {
            mYearWheelView.setCurrentItem(mYear - (mCurYear - mMinYearIndex));
        }
        mYearWheelView.addChangingListener(listener);

        // day
        updateDays(mYearWheelView, mMonthWheelView, mDayWheelView);
        // updateDays has just rebuilt the day wheel for the selected month, so this index is set
        // against that month's length.
        if (mDay == 0) {
            mDayWheelView.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        } else {
            mDayWheelView.setCurrentItem(mDay - 1);
        }


        // A null button text keeps the label from the layout.
        if(mBtnConfirmText != null) {
            mConfirmBtn.setText(mBtnConfirmText);
        }

        if(mBtnCancelText != null) {
            mCancelBtn.setText(mBtnCancelText);
        }

        if (mTitle != null) {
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

        return view;
    }

    /**
     * Called for year and month changes only, since the day wheel gets no listener; the arguments
     * are ignored and the day range is recomputed from the wheels' current items.
     */
    void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(mYearWheelView, mMonthWheelView, mDayWheelView);
    }

    public int getDay() {
        // Wheel indices are zero-based, so index 0 is day 1; getMonth works the same way.
        return mDayWheelView.getCurrentItem() + 1;
    }

    public int getMonth() {
        return mMonthWheelView.getCurrentItem() + 1;
    }

    public int getYear() {
        // Equals mCurYear - mMinYearIndex + index, the inverse of the mapping used to set the
        // wheel; index 1 with offset 1 gives mCurYear.
        int result = mCurYear - (mMinYearIndex - mYearWheelView.getCurrentItem());
        return result;
    }


    /**
     * Takes a number of years above the current year, not an absolute year; it is read only in
     * getCreatedView, so call it before the dialog is shown.
     */
    public void setMaxYear(int year) {
        this.mMaxYearIndex = year;
    }

    /**
     * Number of years below the current year; it is also the year wheel's index of the current
     * year.
     */
    public void setMinYear(int year) {
        this.mMinYearIndex = year;
    }


    /**
     * Resizes the day wheel to the length of the selected month and keeps the chosen day within
     * it.
     */
    void updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        // Rebuilds the selected year the same way getYear does, and pins the day to 1 so that a
        // date such as the 31st can't roll into the next month before the maximum is read.
        calendar.set(calendar.get(Calendar.YEAR) + year.getCurrentItem() - mMinYearIndex, month.getCurrentItem(), 1);
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The calendar is on day 1, so the value handed to the adapter as current is 0.
        DateNumericAdapter mDayNumeric = new DateNumericAdapter(mContext, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1);
        day.setViewAdapter(mDayNumeric);
        // Keeps the selected day if the new month has it; for example, day 31 moving to a 30-day
        // month becomes 30, which is index 29.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
    }

    /**
     * Handles confirm and cancel button clicks
     */

    private View.OnClickListener mOnClickListener = new DateSettingWheelPopupClickListener(this);

    /**
     * Cancel only dismisses. Confirm passes STATE_OK with the 1-based year, month and day to the
     * listener when one is set, and dismisses in both cases.
     */
    void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.popup_cancel:
                    dismiss();
                    break;

                case R.id.popup_confirm:
                    if (mListener != null) {
                        mListener.onClick(DateSettingWheelPopup.this, BasePopup.BaseDialogListener.STATE_OK, getYear(), getMonth(), getDay()
                        );
                        dismiss();
                    } else {
                        dismiss();
                    }
                    break;
            }
    }


    /**
     * Adapter for numeric wheels.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        // Index of current item
        int currentItem;
        // Index of current value
        int currentValue;

        /**
         * Values are shown with two digits, so day 5 appears as 05; current is stored here and is
         * not passed to the base adapter.
         */
        public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue, "%02d");
            this.currentValue = current;
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTextColor(0xFFFFFFFF);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            // Converts 5 dip to pixels with the activity's display metrics, so the fragment must
            // be attached whenever items are drawn.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                    getActivity().getResources().getDisplayMetrics());
            view.setPadding(0, padding, 0, padding);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Records the index the wheel last asked for, then lets the base adapter build the
            // view.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Month label adapter, styled the same way as DateNumericAdapter.
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        // Index of current item
        int currentItem;
        // Index of current value
        int currentValue;

        public DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.currentValue = current;
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTextColor(0xFFFFFFFF);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);

            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                    getActivity().getResources().getDisplayMetrics());


            view.setPadding(0, padding, 0, padding);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }
}
