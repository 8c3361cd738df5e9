/*
 * Date picker dialog with year, month and day wheels; on confirm it sends the chosen date to the
 * listener together with three strings taken from the constructor and passed back unchanged. The
 * year wheel spans the current year minus mMinYearIndex through the current year plus
 * mMaxYearIndex, so both setters must run before the view is built. getCreatedView sets the month
 * and year wheels first, then calls updateDays to size the day wheel to that month before
 * selecting the day. A change listener on the month and year wheels leads back to onWheelChanged,
 * which repeats the day update. A value of 0 for year, month or day means today's value.
 */
package com.skt.sh.ui.popup;

import android.content.Context;
import android.graphics.Color;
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

public class RentallDateSettingWheelPopup extends BasePopup<PopupListeners.RentallDateSettingPopupListener> {

    private Button mConfirmBtn = null;
    private Context mContext;
    private WheelView mYearWheelView;
    private WheelView mDayWheelView;
    private WheelView mMonthWheelView;
    private TextView mTitle = null;

    /**
     * Offsets in years relative to the current year, not years themselves: with the defaults the
     * range is the previous year and the current one.
     */
    private int mMinYearIndex = 1;
    private int mMaxYearIndex = 0;
    private String mTextTitle;
    private String mBtnConfirmText;
    private String mBtnCancelText;
    private Button mCancelBtn;
    private int mCurYear;
    private int mYear;
    private int mMonth;
    private int mDay;
    private String mDvcId;
    private String mOriginDtm;
    private String mConTxt;
    /**
     * Labels for month indexes 0 to 11; index plus one is the month number.
     */
    String[] mMonths = new String[] {"01", "02", "03","04","05","06","07","08","09","10","11","12"};

    public RentallDateSettingWheelPopup() {
    }

    public RentallDateSettingWheelPopup(Context context, String textTile, String btnConfirmText, String btnCancelText) {
        this.mTextTitle = textTile;
        this.mBtnConfirmText = btnConfirmText;
        this.mBtnCancelText = btnCancelText;
        this.mContext = context;
    }

    public RentallDateSettingWheelPopup(Context context, String textTile, String btnConfirmText, String btnCancelText,
                                        int year, int month, int day, String mDvcId, String mOriginDtm, String mConTxt) {
        this.mTextTitle = textTile;
        this.mBtnConfirmText = btnConfirmText;
        this.mBtnCancelText = btnCancelText;
        this.mContext = context;
        this.mYear = year;
        this.mMonth = month;
        this.mDay = day;
        this.mDvcId = mDvcId;
        this.mOriginDtm = mOriginDtm;
        this.mConTxt = mConTxt;
    }

    @Override
    protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_time_setting_wheel, container, false);
        Calendar calendar = Calendar.getInstance();
        mTitle = (TextView) view.findViewById(R.id.timesetting);

        mConfirmBtn = (Button) view.findViewById(R.id.popup_confirm);
        mCancelBtn = (Button) view.findViewById(R.id.popup_cancel);

        // year
        mYearWheelView = (WheelView) view.findViewById(R.id.ampm);
        // month
        mMonthWheelView = (WheelView) view.findViewById(R.id.hour);
        // day
        mDayWheelView = (WheelView) view.findViewById(R.id.mins);

        // Registered on the month and year wheels only, so moving the day wheel does not rebuild
        // the day list.
        OnWheelChangedListener listener = new RentallDateSettingWheelPopupChangeListener(this);

        // Calendar.MONTH is 0-based and matches the month wheel index directly, while mMonth is
        // 1-based, hence the minus one below.
        int curMonth = calendar.get(Calendar.MONTH);
        mMonthWheelView.setViewAdapter(new DateArrayAdapter(mContext, mMonths, curMonth));
        if (mMonth == 0) {
            mMonthWheelView.setCurrentItem(curMonth);
        } else {
            mMonthWheelView.setCurrentItem(mMonth - 1);
        }
        mMonthWheelView.addChangingListener(listener);

        // year
        mCurYear = calendar.get(Calendar.YEAR);
        // With current year Y and the default offsets 1 and 0, the wheel holds Y-1 and Y; index i
        // stands for Y - mMinYearIndex + i.
        mYearWheelView.setViewAdapter(new DateNumericAdapter(mContext, mCurYear - mMinYearIndex, mCurYear + mMaxYearIndex, 0));
        if (mYear == 0) {
            // Simplifies to mMinYearIndex, the index of the current year.
            mYearWheelView.setCurrentItem(mCurYear - (mCurYear - mMinYearIndex));
        } else {
            mYearWheelView.setCurrentItem(mYear - (mCurYear - mMinYearIndex));
        }
        mYearWheelView.addChangingListener(listener);
        // Must come after the month and year are selected and before the day is chosen, because it
        // replaces the day adapter and clamps the day selection.
        updateDays(mYearWheelView, mMonthWheelView, mDayWheelView);
        if (mDay == 0) {
            // DAY_OF_MONTH is 1-based, while the day wheel index is 0-based.
            mDayWheelView.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        } else {
            mDayWheelView.setCurrentItem(mDay - 1);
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
        mConfirmBtn.setOnClickListener(mOnClickListener);
        mCancelBtn.setOnClickListener(mOnClickListener);
        // Fonts are applied to the three wheel views as well, looked up again by id.
        FontUtil.setFontNM(view.findViewById(R.id.timesetting));
        FontUtil.setFontNM(view.findViewById(R.id.ampm));
        FontUtil.setFontNM(view.findViewById(R.id.hour));
        FontUtil.setFontNM(view.findViewById(R.id.mins));
        FontUtil.setFontNM(mConfirmBtn);
        FontUtil.setFontNM(mCancelBtn);
        return view;
    }

    /**
     * Ignores which wheel moved and both values: the day list is always recomputed from the
     * current year and month positions.
     */
    void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        updateDays(mYearWheelView, mMonthWheelView, mDayWheelView);
    }

    /**
     * Month label adapter styled white, 21dp, sans-serif, with 5dp of vertical padding converted
     * to pixels through the popup activity's display metrics.
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        // Index of current item
        int currentItem;
        int currentValue;

        public DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);
            currentValue = current;
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTextColor(Color.WHITE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            int py = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                    getActivity().getResources().getDisplayMetrics());
            view.setPadding(0, py, 0, py);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        /**
         * Stores the last index the wheel asked to draw in currentItem, then delegates.
         */
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Two-digit numeric adapter with the same styling, used for the year and day wheels.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        // Index of current item
        int currentItem;
        int currentValue;

        public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue, "%02d");
            currentValue = current;
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTextColor(Color.WHITE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            int py = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                    getActivity().getResources().getDisplayMetrics());
            view.setPadding(0, py, 0, py);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    public int getDay() {
        return mDayWheelView.getCurrentItem() + 1;
    }

    public int getMonth() {
        return mMonthWheelView.getCurrentItem() + 1;
    }

    /**
     * Inverse of the index mapping, mCurYear - mMinYearIndex + index: with offset 1, index 0 gives
     * the previous year and index 1 the current one. mCurYear is set only in getCreatedView, so
     * this needs the view to have been built.
     */
    public int getYear() {
        int year = mCurYear - (mMinYearIndex - mYearWheelView.getCurrentItem());
        return year;
    }

    /**
     * Number of years after the current one to offer; read when the view is built.
     */
    public void setMaxYear(int maxyear) {
        mMaxYearIndex = maxyear;
    }

    /**
     * Number of years before the current one; getYear and updateDays also read it, so changing it
     * after the view exists shifts the reported year.
     */
    public void setMinYear(int minyear) {
        mMinYearIndex = minyear;
    }

    /**
     * Confirm dismisses with or without a listener; cancel only dismisses and notifies nobody.
     */
    private View.OnClickListener mOnClickListener = (view) -> {
        switch (view.getId()) {
            case R.id.popup_confirm:
                if(mListener != null) {
                    // The month and day are 1-based here; mDvcId, mOriginDtm and mConTxt are the
                    // values passed to the constructor.
                    mListener.onClick(this,BasePopup.BaseDialogListener.STATE_OK,getYear(),getMonth(),getDay(),
                            mDvcId, mOriginDtm, mConTxt);
                    dismiss();
                } else  {
                    dismiss();
                }
                break;

            case R.id.popup_cancel:
                dismiss();
                break;

            default:
                break;
        }
    };

    /**
     * Puts the calendar on day 1 of the selected year and month, so the other day counts of the
     * current month cannot roll the date into the next month before getActualMaximum is read.
     */
    void updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        // Derives the year as getYear does, but from the calendar's current year instead of
        // mCurYear; the month index goes in unchanged because Calendar months are 0-based too.
        calendar.set(calendar.get(Calendar.YEAR) + year.getCurrentItem() - mMinYearIndex, month.getCurrentItem(),
                1);
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Swaps in a fresh adapter covering 1 through maxDays for the chosen month.
        day.setViewAdapter(new DateNumericAdapter(mContext, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1));
        // Keeps the selected day if it still fits, otherwise clamps it: with day 31 selected,
        // switching to a 30-day month gives min(30, 31) = 30, index 29.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
    }
}
