/*
 * Dialog with two wheels that runs in one of two modes chosen by mType. Time mode offers cyclic
 * hours 00–23 and minutes 00–59. Year-and-month mode offers a year wheel from MIN_YEAR to MAX_YEAR
 * and a month wheel from 1 to 12. Constructors store the starting values, getCreatedView builds
 * the adapters and labels for the chosen mode, and a confirm or cancel click reports values to the
 * listener and dismisses. onDestroyView removes the wheel click listeners added in getCreatedView.
 */
package com.skt.sh.ui.popup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;

public class ReservationTimeSettingWheelPopup2 extends BasePopup<PopupListeners.OffTimeSettingPopupListener>
        implements View.OnClickListener {

    /**
     * mType value that switches the dialog to year and month selection; any other value, including
     * the default -1, gives time mode.
     */
    public static final int MAGIC_YEAR_MONTH = 1;

    private static final int    MINS_NUM  = 59;
    private static final int    HOURS_NUM = 23;
    private static final int    MONTH_NUM = 12;
    /**
     * Year wheel bounds, set only by the seven-argument constructor and read only in year mode.
     */
    private              int    MIN_YEAR;
    private              int    MAX_YEAR;
    private              int    mType     = -1; // wheel 2개 type

    private WheelView mHoursWheelView;
    private WheelView mMinuteWheelView;
    private TextView  mTitle;
    private TextView  mInfo;
    private TextView  mHourTail;
    private TextView  mMinTail;
    /**
     * Starting wheel indexes; in year mode they are positions on the year and month wheels, not a
     * year or month.
     */
    private int       mHours;
    private String    mBtnConfirmText;
    private String    mBtnCancelText;
    private String    mTextInfo;
    private String    mTextTitle;
    private Context   mContext;
    private int       mMinutes;
    private Button    mConfirmBtn;
    private Button    mCancelBtn;
    /**
     * One shared listener on both wheels, added in getCreatedView and removed in finish.
     */
    OnWheelClickedListener mClick = (ReservationTimeSettingWheelPopup2ItemClickListener.INSTANCE);

    /**
     * Moves the given wheel to the tapped index, passing true, unlike the setup calls.
     */
    static void onWheelItemClick(WheelView wheel, int itemIndex) {
        wheel.setCurrentItem(itemIndex, true);
    }

    public ReservationTimeSettingWheelPopup2() {
    }

    public ReservationTimeSettingWheelPopup2(Context context, int hours, int minutes) {
        mContext = context;
        mHours = hours;
        mMinutes = minutes;
    }

    /**
     * Passing MAGIC_YEAR_MONTH as type selects year mode; hours and minutes then give the starting
     * year and month indexes.
     */
    public ReservationTimeSettingWheelPopup2(Context context, String textTitle, int type, int minYear, int maxYear, int hours, int minutes) {
        mContext = context;
        mType = type;
        mTextTitle = textTitle;
        MIN_YEAR = minYear;
        MAX_YEAR = maxYear;
        mHours = hours;
        mMinutes = minutes;
    }

    private void finish() {
        mHoursWheelView.removeClickingListener(mClick);
        mMinuteWheelView.removeClickingListener(mClick);

    }


    @Override
    protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.popup_off_time_setting_wheel, container, false);
        mTitle = view.findViewById(R.id.off_time_setting_title);
        mInfo = view.findViewById(R.id.off_time_setting_info);
        mHourTail = view.findViewById(R.id.hour_tail);
        mMinTail = view.findViewById(R.id.min_tail);

        mConfirmBtn = view.findViewById(R.id.popup_confirm);
        mCancelBtn = view.findViewById(R.id.popup_cancel);

        mHoursWheelView = view.findViewById(R.id.hours);
        mMinuteWheelView = view.findViewById(R.id.mins);

        // Null or empty custom texts fall back to the default strings.
        mConfirmBtn.setText(TextUtils.isEmpty(mBtnConfirmText) ? mContext.getString(R.string.confirm) : mBtnConfirmText);
        mCancelBtn.setText(TextUtils.isEmpty(mBtnCancelText) ? mContext.getString(R.string.cancel) : mBtnCancelText);
        mInfo.setText(TextUtils.isEmpty(mTextInfo) ? mContext.getString(R.string.popup_washer_mode_info) : mTextInfo);
        mTitle.setText(TextUtils.isEmpty(mTextTitle) ? mContext.getString(R.string.reservation_setting_title) : mTextTitle);

        NumericWheelAdapter hourAdapter;
        NumericWheelAdapter minsAdapter;

        // Year mode adds a dp_15 right margin to the hours wheel and to hour_img, hides the info
        // text and relabels the tails as birth year and birth month.
        if (mType == MAGIC_YEAR_MONTH) {
            hourAdapter = new NumericWheelAdapter(mContext, MIN_YEAR, MAX_YEAR, "%02d");
            minsAdapter = new NumericWheelAdapter(mContext, 1, MONTH_NUM, "%02d");

            ((ViewGroup.MarginLayoutParams) mHoursWheelView.getLayoutParams()).setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_15), 0);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.findViewById(R.id.hour_img).getLayoutParams();
            params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_15), 0);
            mInfo.setVisibility(View.GONE);
            mHourTail.setText(getString(R.string.device_regist_magic_user_info_birth_year));
            mMinTail.setText(getString(R.string.device_regist_magic_user_info_birth_month));
        } else {
            hourAdapter = new NumericWheelAdapter(mContext, 0, HOURS_NUM, "%02d");
            minsAdapter = new NumericWheelAdapter(mContext, 0, MINS_NUM, "%02d");
        }

        hourAdapter.setItemResource(R.layout.wheel_time_text_item);
        hourAdapter.setItemTextResource(R.id.time_text);
        mHoursWheelView.setViewAdapter(hourAdapter);
        mHoursWheelView.setCurrentItem(mHours);
        // Only the year wheel stops wrapping in year mode; the month wheel stays cyclic like the
        // minute wheel.
        mHoursWheelView.setCyclic(mType != MAGIC_YEAR_MONTH);


        minsAdapter.setItemResource(R.layout.wheel_time_text_item);
        minsAdapter.setItemTextResource(R.id.time_text);
        mMinuteWheelView.setViewAdapter(minsAdapter);
        mMinuteWheelView.setCurrentItem(mMinutes);
        mMinuteWheelView.setCyclic(true);

        mHoursWheelView.setEnabled(true);
        mMinuteWheelView.setEnabled(true);

        mHoursWheelView.addClickingListener(mClick);
        mMinuteWheelView.addClickingListener(mClick);

        mConfirmBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);

        FontUtil.setFontNM(mTitle);
        FontUtil.setFontNR(mInfo);
        FontUtil.setFontNR(mHourTail);
        FontUtil.setFontNR(mMinTail);
        FontUtil.setFontNM(mConfirmBtn);
        FontUtil.setFontNM(mCancelBtn);
        setMatchParentHeight(true);
        return view;
    }

    public int getHours() {
        return mHoursWheelView.getCurrentItem();
    }

    public int getMins() {
        return mMinuteWheelView.getCurrentItem();
    }

    @Override
    public void onClick(View v) {
        if (null == mListener) {
            return;
        }
        if (v.getId() == R.id.popup_confirm) {
            // Year mode converts indexes back to values: with MIN_YEAR 1950, year index 40 gives
            // 1990, and month index 0 gives month 1. No zero check applies in this branch.
            if (mType == MAGIC_YEAR_MONTH) {//1~12월
                mListener.onClick(this, BasePopup.BaseDialogListener.STATE_OK, MIN_YEAR + mHoursWheelView.getCurrentItem(), mMinuteWheelView.getCurrentItem() + 1);
            } else {
                // Time mode rejects 00:00 with a toast and returns before dismiss, so the dialog
                // stays open.
                if (getHours() != 0 || getMins() != 0) {
                    mListener.onClick(this, BasePopup.BaseDialogListener.STATE_OK, getHours(), getMins());
                } else {
                    ToastHelper.showToast(mContext.getString(R.string.reservation_setting_min_time_confirm_info));
                    return;
                }
            }

        } else {
            // Cancel reports the raw wheel indexes in both modes, without the year or month
            // conversion.
            mListener.onClick(this, BasePopup.BaseDialogListener.STATE_CANCEL, getHours(), getMins());
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before the base class tears down the view.
        finish();
        super.onDestroyView();
    }
}
