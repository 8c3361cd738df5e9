package com.skt.sh.ui.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceGetMenu;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.wheel.widget.WheelView;
import com.skt.sh.ui.popup.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.skt.sh.ui.popup.wheel.widget.adapters.ArrayWheelAdapter;
import com.skt.sh.ui.popup.wheel.widget.adapters.NumericWheelAdapter;
import com.skt.sh.util.FontUtil;

/**
 * Cooking time wheel popup
 */
public class CookerCookingTimeWheelPopup extends BasePopup<PopupListeners.CookerCookingTimePopupListener> {
    /**
     * Number of minutes in an hour. Menu values arrive in minutes and are split into an hour wheel
     * and a minute wheel with this.
     */
    private static int HOUR = 60;
    private Context mContext;
    private String mTextTitle; // title text
    private String mBtnConfirmText; // button confirm text
    private String mBtnCancelText; // button cancel text
    private Button mConfirmBtn = null;

    // the default cooking hour
    private int mDefault = -1;
    // the default minute within the hour
    private int mDefaultMinute = -1;

    // minimum selectable hour
    private int mMin = -1;
    // maximum selectable hour
    private int mMax = -1;
    // index of the last item of the hour wheel
    private int mHourLastIndex = -1;
    // is a array of minute
    private Integer[] mMinuteArray = new Integer[] {0, 30};

    private ReqDeviceGetMenu.MenuDetailData mMenuData;
    private TextView mTitle;

    private TextView mHourTail;
    private TextView mMinTail;

    private Button mCancelBtn;

    private WheelView mHoursWheelView;
    private WheelView mMinuteWheelView;

    /**
     * default constructor
     */
    public CookerCookingTimeWheelPopup() {
    }

    /**
     * the constructor in order to create a cooking time popup
     * @param context a context
     * @param title a title of popup
     * @param min it is a value of min minute
     * @param max it is a value of max minute
     * @param confirmText a text of confirm button
     * @param cancelText a text of cancel button
     */
    public CookerCookingTimeWheelPopup(Context context, String title, int min, int max, String confirmText, String cancelText) {
        mContext = context;
        mTextTitle = title;
        mMin = min;
        mMax = max;
        mBtnConfirmText = confirmText;
        mBtnCancelText = cancelText;
    }

    /**
     * the constructor in order to create a cooking time popup
     * @param context a context
     * @param title a title of popup
     * @param menuData is a value for menu data
     * @param confirmText a text of confirm button
     * @param cancelText a text of cancel button
     */
    public CookerCookingTimeWheelPopup(Context context, String title, ReqDeviceGetMenu.MenuDetailData menuData, String confirmText, String cancelText) {
        mContext = context;
        mTextTitle = title;
        mMenuData = menuData;
        mBtnConfirmText = confirmText;
        mBtnCancelText = cancelText;
    }

    // set a changing listener
    private void addChangingListener(final WheelView wheel, final String label) {
        // Keeps the minute wheel in step with the hour wheel. Each change first unlocks the minute
        // wheel, then the branches below may lock it again.
        wheel.addChangingListener(new CookerCookingTimeWheelPopupChangeListener(this));
    }

    void onWheelChanged(WheelView changedWheel, int oldValue, int newValue) {
            mMinuteWheelView.setEnabled(true);

            // At the top hour the minutes are pinned to :00 and locked, so no half hour can be
            // added past the maximum.
            if ((changedWheel.equals(mHoursWheelView) && mHoursWheelView.getCurrentItem() == mHourLastIndex)) {

                mMinuteWheelView.setCurrentItem(0);
                mMinuteWheelView.setEnabled(false);

            } else {
                // At index 0, the lowest hour, the minutes go back to the default's slot. They
                // stay locked when the default minute is not zero.
                if ((changedWheel.equals(mHoursWheelView) && newValue == 0)) {
                    mMinuteWheelView.setCurrentItem(((mDefaultMinute == 0) ? 0 : 1));
                    mMinuteWheelView.setEnabled(((mDefaultMinute == 0) ? true : false));
                } else {
                    mHoursWheelView.setEnabled(true);
                    mMinuteWheelView.setEnabled(true);
                }
            }
    }

    // it is a converter for string to integer
    private int toInteger(String value) {
        return Integer.parseInt(value);
    }

    @Override
    protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View profileView = inflater.inflate(R.layout.popup_cooking_time_setting_wheel, container, false);
        mTitle = (TextView) profileView.findViewById(R.id.title);
        mHourTail = (TextView) profileView.findViewById(R.id.hour_tail);
        mMinTail = (TextView) profileView.findViewById(R.id.min_tail);

        mConfirmBtn = (Button) profileView.findViewById(R.id.popup_confirm);
        mCancelBtn = (Button) profileView.findViewById(R.id.popup_cancel);

        mHoursWheelView = (WheelView) profileView.findViewById(R.id.hours);

        mMinuteWheelView = (WheelView) profileView.findViewById(R.id.mins);

        // Menu values are minute counts held as strings. Integer.parseInt throws on null or
        // non-numeric text. Integer division drops the remainder, e.g. maxVal "630" gives hour 10.
        mMax = (toInteger(mMenuData.maxVal) / HOUR);
        mMin = (toInteger(mMenuData.minVal) / HOUR);

        mDefault = (toInteger(mMenuData.defaultMin) / HOUR);
        // For example, defaultMin "90" gives mDefault 1 and mDefaultMinute 30.
        mDefaultMinute = toInteger(mMenuData.defaultMin) % HOUR;

        // Wheel index of mMax, because the hour adapter starts at mMin. For example, min 1 and max
        // 10 give 9.
        mHourLastIndex = mMax - mMin;

        AbstractWheelTextAdapter hoursAdapter = new NumericWheelAdapter(mContext, mMin, mMax, "%02d");
        hoursAdapter.setItemResource(R.layout.wheel_time_text_item);
        hoursAdapter.setItemTextResource(R.id.time_text);

        mHoursWheelView.setViewAdapter(hoursAdapter);
        // Hours are shifted by mMin to get the index. For example, default hour 3 with min 1 gives
        // index 2.
        mHoursWheelView.setCurrentItem(mDefault - mMin);
        // Cyclic, so scrolling past the top hour wraps around to mMin.
        mHoursWheelView.setCyclic(true);
        addChangingListener(mHoursWheelView, "hour");

        AbstractWheelTextAdapter minuteAdapter = new ArrayWheelAdapter<Integer>(mContext, mMinuteArray);
        minuteAdapter.setItemResource(R.layout.wheel_two_time_text_item);
        minuteAdapter.setItemTextResource(R.id.time_text);
        mMinuteWheelView.setViewAdapter(minuteAdapter);

        // check the status for the lock of minute wheel
        mMinuteWheelView.setCurrentItem(((mDefaultMinute == 0) ? 0 : 1));
        // A non-zero default minute maps to the :30 slot and locks the minute wheel, the same as
        // the index-0 case in the listener.
        mMinuteWheelView.setEnabled(((mDefaultMinute == 0) ? true : false));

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

        FontUtil.setFontNM(mConfirmBtn);
        FontUtil.setFontNM(mCancelBtn);
        FontUtil.setFontRR(mTitle);
        FontUtil.setFontNR(mHourTail);
        FontUtil.setFontNR(mMinTail);
        return profileView;
    }

    /**
     * it is a getter for hour of cooking time
     * @return the selected hours, expressed in minutes
     */
    public int getHours() {
        // Returns minutes, not hours. For example, item 2 with mMin 1 gives (2 + 1) * 60 = 180.
        return (mHoursWheelView.getCurrentItem() + mMin) * HOUR;
    }


    /**
     * it is a getter for minute of cooking time
     * @return the minute of cooking time
     */
    public int getMins() {
        // Index times the menu step, not the array value. For example, step "30" at index 1 gives
        // 30. Throws if step is not numeric.
        return mMinuteWheelView.getCurrentItem() * Integer.parseInt(mMenuData.step);
    }

    /**
     * The listener gets code 0 on confirm and -1 on cancel, with the current wheel values in both
     * cases. The popup is dismissed whether or not a listener is set.
     */
    private View.OnClickListener mOnClickListener = new CookerCookingTimeWheelPopupClickListener(this);

    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.popup_confirm:
                if (mListener != null) {
                    mListener.onClick(this, BasePopup.BaseDialogListener.STATE_OK, getHours(), getMins());
                    dismiss();
                } else {
                    dismiss();
                }
                break;
            case R.id.popup_cancel:
                if (mListener != null) {
                    mListener.onClick(this, BasePopup.BaseDialogListener.STATE_CANCEL, getHours(), getMins());
                    dismiss();
                } else {
                    dismiss();
                }
                break;
        }
    }
}
