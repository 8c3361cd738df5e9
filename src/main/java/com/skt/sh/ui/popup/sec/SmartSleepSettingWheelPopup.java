/*
 * Shows a popup with a cyclic hour wheel and confirm/cancel buttons for a smart sleep setting.
 * Constructors store the context, optional texts and the starting wheel index. getCreatedView
 * builds the wheel, takes each text from the caller or from a string resource, and wires the
 * clicks. Confirm reports STATE_OK with the wheel index plus one, while the cancel button and a
 * dialog cancel both report STATE_CANCEL with -1. The wheel click listener is added when the view
 * is built and removed in onDestroyView.
 */
package com.skt.sh.ui.popup.sec;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.wheel.widget.OnWheelClickedListener;
import com.skt.sh.ui.popup.wheel.widget.WheelView;
import com.skt.sh.ui.popup.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.skt.sh.ui.popup.wheel.widget.adapters.NumericWheelAdapter;
import com.skt.sh.util.FontUtil;

public class SmartSleepSettingWheelPopup extends BasePopup<PopupListeners.SmartSleppSettingPopupListener> implements View.OnClickListener  {

    /**
     * This is the wheel adapter's upper bound, passed after a lower bound of 1 with the format
     * %02d.
     */
    private static final int HOURS_NUM = 8;

    private TextView smart_sleep_setting_title;
    private TextView smart_sleep_setting_info;
    private TextView smart_sleep_setting_info2;
    private TextView smart_sleep_setting_wheel_title;

    private WheelView hours;
    private TextView hour_tail;
    private Button popup_cancel;
    private Button popup_confirm;

    private Context mContext;
    /**
     * This is the zero-based wheel position selected when the view is built, not an hour count.
     */
    private int mHourIndex;

    private String mTextTitle;
    private String mInfo1;
    private String mInfo2;
    private String mBtnConfirmText;
    private String mBtnCancelText;

    public SmartSleepSettingWheelPopup() {
        super();
    }

    /**
     * The constructors that take arguments set mContext, which getCreatedView needs for the
     * adapter and the fallback strings.
     */
    public SmartSleepSettingWheelPopup(Context context, int hourIndex) {
        super();
        mContext = context;
        mHourIndex = hourIndex;
    }

    public SmartSleepSettingWheelPopup(Context context, String textTitle, String confirm, String cancel, int hourIndex) {
        super();
        mContext = context;
        mTextTitle = textTitle;
        mBtnConfirmText = confirm;
        mBtnCancelText = cancel;
        mHourIndex = hourIndex;
    }

    public SmartSleepSettingWheelPopup(Context context, String mTextTitle, String mInfo1, String mInfo2, String confirm, String cancel, int index) {
        super();
        this.mContext = context;
        this.mTextTitle = mTextTitle;
        this.mInfo1 = mInfo1;
        this.mInfo2 = mInfo2;
        this.mBtnConfirmText = confirm;
        this.mBtnCancelText = cancel;
        this.mHourIndex = index;
    }

    OnWheelClickedListener mClick = new OnWheelClickedListener() {
        @Override
        public void onItemClicked(WheelView wheel, int itemIndex) {
            // Tapping an item scrolls the wheel to it with animation, which makes it the current
            // selection.
            wheel.setCurrentItem(itemIndex, true);
        }
    };

    @Override
    protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.popup_smart_sleep_setting_wheel, container, false);
        smart_sleep_setting_title = (TextView)view.findViewById(R.id.smart_sleep_setting_title);
        smart_sleep_setting_info = (TextView)view.findViewById(R.id.smart_sleep_setting_info);
        smart_sleep_setting_info2 = (TextView)view.findViewById(R.id.smart_sleep_setting_info2);
        smart_sleep_setting_wheel_title = (TextView)view.findViewById(R.id.smart_sleep_setting_wheel_title);
        hours = (WheelView)view.findViewById(R.id.hours);
        hour_tail = (TextView)view.findViewById(R.id.hour_tail);
        popup_cancel = (Button)view.findViewById(R.id.popup_cancel);
        popup_confirm = (Button)view.findViewById(R.id.popup_confirm);

        AbstractWheelTextAdapter hourTextAdapter = new NumericWheelAdapter(mContext, 1, HOURS_NUM, "%02d");

        hourTextAdapter.setItemResource(R.layout.wheel_time_text_item);
        hourTextAdapter.setItemTextResource(R.id.time_text);
        hours.setViewAdapter(hourTextAdapter);
        hours.setCurrentItem(mHourIndex);

        // Cyclic lets the wheel wrap from the last item back to the first.
        hours.setCyclic(true);
        hours.setEnabled(true);

        // All three text fallbacks test only mTextTitle. When a title is given, the info texts are
        // mInfo1 and mInfo2 as passed, and both are null with the five-argument constructor.
        smart_sleep_setting_title.setText(TextUtils.isEmpty(mTextTitle) ? mContext.getString(R.string.device_smart_sleep_b_setting_title) : mTextTitle);
        smart_sleep_setting_info.setText(TextUtils.isEmpty(mTextTitle) ? mContext.getString(R.string.device_smart_sleep_b_setting_info2) : mInfo1);
        smart_sleep_setting_info2.setText(TextUtils.isEmpty(mTextTitle) ? mContext.getString(R.string.device_smart_sleep_b_setting_info2) : mInfo2);

        // Each button label falls back on its own, when its own text is empty.
        popup_confirm.setText(TextUtils.isEmpty(mBtnConfirmText) ? mContext.getString(R.string.device_smart_sleep_b_run) : mBtnConfirmText);
        popup_cancel.setText(TextUtils.isEmpty(mBtnCancelText) ? mContext.getString(R.string.cancel) : mBtnCancelText);

        hours.addClickingListener(mClick);
        popup_confirm.setOnClickListener(this);
        popup_cancel.setOnClickListener(this);

        FontUtil.setFontNM(smart_sleep_setting_title);
        FontUtil.setFontNM(smart_sleep_setting_info);
        FontUtil.setFontNR(smart_sleep_setting_info2);
        FontUtil.setFontNM(smart_sleep_setting_wheel_title);
        FontUtil.setFontNR(hour_tail);
        FontUtil.setFontNM(popup_cancel);
        FontUtil.setFontNM(popup_confirm);


        setMatchParentHeight(true);
        return view;
    }

    /**
     * @return selected hour index of the wheel
     */
    public int getHours() {
        // Returns the wheel's zero-based current item, not the hour value itself.
        return hours.getCurrentItem();
    }

    private void finish() {
        hours.removeClickingListener(mClick);
    }

    @Override
    public void onDestroyView() {
        // Removes the wheel click listener before the base class tears the view down.
        finish();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click does nothing, and the popup is not dismissed either.
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.popup_confirm) {
                // For example, wheel index 2 is reported as 3.
                mListener.onClick(this, BasePopup.BaseDialogListener.STATE_OK, getHours() + 1);
        } else {
            mListener.onClick(this, BasePopup.BaseDialogListener.STATE_CANCEL, -1);
        }
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A dialog cancel, such as a back press, is reported like the cancel button, with -1,
        // before the base handling runs.
        if (mListener != null) {
            mListener.onClick(this, BasePopup.BaseDialogListener.STATE_CANCEL, -1);
        }
        super.onCancel(dialog);
    }

}
