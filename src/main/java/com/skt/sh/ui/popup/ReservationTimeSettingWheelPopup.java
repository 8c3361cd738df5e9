/*
 * Dialog for picking a reservation time on two cyclic wheels, hours 00–23 and minutes 00–59, plus
 * a mode chosen by radio buttons: clean or charge. The constructors only store the starting
 * values. getCreatedView builds the wheels, normalizes the mode, fills in the texts and registers
 * the listeners. A radio change updates the stored mode and the info text, and a confirm or cancel
 * click reports the mode and the current wheel positions to the listener before dismissing.
 * onDestroyView removes the wheel click listeners that getCreatedView added.
 */
package com.skt.sh.ui.popup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.wheel.widget.OnWheelClickedListener;
import com.skt.sh.ui.popup.wheel.widget.WheelView;
import com.skt.sh.ui.popup.wheel.widget.adapters.NumericWheelAdapter;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;

public class ReservationTimeSettingWheelPopup extends BasePopup<PopupListeners.ReservationTimeSettingPopupListener>
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Mode codes sent back on confirm; any incoming mode that is neither empty nor CLEAN becomes
     * CHARGE.
     */
    private static final String        CHARGE    = "charge";
    private static final String        CLEAN     = "clean";
    /**
     * Inclusive upper bounds of the minute and hour adapters; both start at 0, so each wheel index
     * equals the number shown.
     */
    private static final int           MINS_NUM  = 59;
    private static final int           HOURS_NUM = 23;
    private              WheelView     mHoursWheelView;
    private              WheelView     mMinuteWheelView;
    private              TextView      mTitle;
    private              TextView      mInfo;
    private              TextView      mHourTail;
    private              TextView      mMinTail;
    /**
     * Starting wheel positions from the constructor; the values reported back are read from the
     * wheels, not from these fields.
     */
    private              int           mHours;
    /**
     * Current mode, rewritten in getCreatedView and on each radio change, and sent to the listener
     * on confirm.
     */
    private              String        mModeCd;
    private              String        mBtnConfirmText;
    private              String        mBtnCancelText;
    private              String        mTextTitle;
    private              Context       mContext;
    private              int           mMinutes;
    private              Button        mConfirmBtn;
    private              Button        mCancelBtn;
    private              RadioGroup    mRadioGroup;
    /**
     * One shared listener instance is added to both wheels in getCreatedView and removed from both
     * in finish, so both calls must use this same reference.
     */
    OnWheelClickedListener mClick = (ReservationTimeSettingWheelPopupItemClickListener.INSTANCE);

    /**
     * Moves the given wheel to the tapped index, passing true, unlike the setup calls to
     * setCurrentItem.
     */
    static void onWheelItemClick(WheelView wheel, int itemIndex) {
        wheel.setCurrentItem(itemIndex, true);
    }

    public ReservationTimeSettingWheelPopup() {
    }

    public ReservationTimeSettingWheelPopup(Context context, String modeCd, int hours, int minutes) {
        mContext = context;
        mModeCd = modeCd;
        mHours = hours;
        mMinutes = minutes;
    }

    /**
     * Leaves mModeCd null, which getCreatedView turns into CLEAN.
     */
    public ReservationTimeSettingWheelPopup(Context context, int hours, int minutes) {
        mContext = context;
        mHours = hours;
        mMinutes = minutes;
    }

    /**
     * Custom title and button texts; null or empty ones fall back to the default strings in
     * getCreatedView.
     */
    public ReservationTimeSettingWheelPopup(Context context, String textTitle, String btnConfirmText, String btnCancelText, int hours, int minutes) {
        mContext = context;
        mTextTitle = textTitle;
        mBtnConfirmText = btnConfirmText;
        mBtnCancelText = btnCancelText;
        mHours = hours;
        mMinutes = minutes;
    }

    /**
     * Undoes the addClickingListener calls made in getCreatedView and relies on both wheels having
     * been found there.
     */
    private void finish() {
        mHoursWheelView.removeClickingListener(mClick);
        mMinuteWheelView.removeClickingListener(mClick);

    }


    @Override
    protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_reservation_time_setting_wheel, container, false);
        mTitle = view.findViewById(R.id.time_setting_title);
        mInfo = view.findViewById(R.id.time_setting_info);
        mHourTail = view.findViewById(R.id.hour_tail);
        mMinTail = view.findViewById(R.id.min_tail);

        mConfirmBtn = view.findViewById(R.id.popup_confirm);
        mCancelBtn = view.findViewById(R.id.popup_cancel);
        mRadioGroup = view.findViewById(R.id.radiogroup);

        mHoursWheelView = view.findViewById(R.id.hours);
        mMinuteWheelView = view.findViewById(R.id.mins);

        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(mContext, 0, HOURS_NUM, "%02d");
        hourAdapter.setItemResource(R.layout.wheel_time_text_item);
        hourAdapter.setItemTextResource(R.id.time_text);
        mHoursWheelView.setViewAdapter(hourAdapter);
        // The constructor hours are used directly as the index, which is valid for 0 to 23 because
        // the adapter starts at 0.
        mHoursWheelView.setCurrentItem(mHours);
        mHoursWheelView.setCyclic(true);

        NumericWheelAdapter minsAdapter = new NumericWheelAdapter(mContext, 0, MINS_NUM, "%02d");
        minsAdapter.setItemResource(R.layout.wheel_time_text_item);
        minsAdapter.setItemTextResource(R.id.time_text);
        mMinuteWheelView.setViewAdapter(minsAdapter);
        mMinuteWheelView.setCurrentItem(mMinutes);
        mMinuteWheelView.setCyclic(true);

        mHoursWheelView.setEnabled(true);
        mMinuteWheelView.setEnabled(true);

        // Normalizes the mode: null, "" or "clean" give CLEAN, and any other value, such as
        // "charge" or "x", gives CHARGE, so the later equals calls never see null.
        if (TextUtils.isEmpty(mModeCd) || mModeCd.equals(CLEAN)) {
            mModeCd = CLEAN;
        } else {
            mModeCd = CHARGE;
        }

        // The radio check and info text follow the normalized mode. This runs before the change
        // listener is set below, so it does not trigger onCheckedChanged.
        mRadioGroup.check(mModeCd.equals(CLEAN) ? R.id.auto_clean : R.id.charge_start);
        mInfo.setText(getString(mModeCd.equals(CLEAN) ? R.string.robot_reservation_clean : R.string.robot_reservation_charge));

        mConfirmBtn.setText(TextUtils.isEmpty(mBtnConfirmText) ? mContext.getString(R.string.confirm) : mBtnConfirmText);
        mCancelBtn.setText(TextUtils.isEmpty(mBtnCancelText) ? mContext.getString(R.string.cancel) : mBtnCancelText);
        mTitle.setText(TextUtils.isEmpty(mTextTitle) ? mContext.getString(R.string.reservation_setting_title) : mTextTitle);

        mHoursWheelView.addClickingListener(mClick);
        mMinuteWheelView.addClickingListener(mClick);
        mRadioGroup.setOnCheckedChangeListener(this);
        mConfirmBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);

        FontUtil.setFontNR(mInfo);
        FontUtil.setFontNM(mTitle);
        FontUtil.setFontNR(mMinTail);
        FontUtil.setFontNR(mHourTail);
        FontUtil.setFontNM(mCancelBtn);
        FontUtil.setFontNM(mConfirmBtn);
        FontUtil.setFontNM(mRadioGroup);
        setMatchParentHeight(true);
        return view;
    }

    /**
     * Returns the wheel index, which equals the hour because the hour adapter starts at 0.
     */
    public int getHours() {
        return mHoursWheelView.getCurrentItem();
    }

    public int getMins() {
        return mMinuteWheelView.getCurrentItem();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves the mode and info text unchanged.
        switch (checkedId) {
            case R.id.auto_clean:
                mModeCd = CLEAN;
                mInfo.setText(R.string.robot_reservation_clean);
                break;
            case R.id.charge_start:
                mModeCd = CHARGE;
                mInfo.setText(R.string.robot_reservation_charge);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener, clicks do nothing, not even dismiss.
        if (null == mListener) {
            return;
        }
        if (v.getId() == R.id.popup_confirm) {
            // 00:00 is rejected: a toast is shown and the early return keeps the dialog open. A
            // time such as 00:05 or 01:00 is accepted.
            if (getHours() != 0 || getMins() != 0) {
                mListener.onClick(this, BasePopup.BaseDialogListener.STATE_OK, mModeCd, getHours(), getMins());
            } else {
                ToastHelper.showToast(mContext.getString(R.string.reservation_setting_min_time_confirm_info));
                return;
            }
        } else {
            // Any clicked view other than confirm counts as cancel and reports an empty mode with
            // the current wheel values.
            mListener.onClick(this, BasePopup.BaseDialogListener.STATE_CANCEL, "", getHours(), getMins());
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before the base class tears the view down.
        finish();
        super.onDestroyView();
    }
}
