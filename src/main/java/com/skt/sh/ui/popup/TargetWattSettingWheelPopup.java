/*
 * Shows a single-wheel dialog for picking a target wattage from 1000 W to 52000 W in 1000 W steps.
 * getCreatedView fills the value array, preselects the entry equal to the constructor's watt
 * string, and wires the wheel tap listener and the two buttons. The button handler reports the
 * selected value as a string to mListener with an OK or CANCEL state, then closes the dialog. When
 * the view is destroyed, the shared tap listener is detached from the wheel.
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
import com.skt.sh.ui.popup.wheel.widget.adapters.ArrayWheelAdapter;
import com.skt.sh.util.FontUtil;

public class TargetWattSettingWheelPopup  extends BasePopup<PopupListeners.WattSettingPopupListener> implements View.OnClickListener {
    private Context mContext;

    private String mTextTitle;

    private String mBtnConfirmText;

    private String mBtnCancelText;

    private String mWattValue;

    private Button mConfirmBtn;
    private Button mCancelBtn;

    private TextView mTitle;
    private TextView mInfo1;
    private TextView mInfo2;
    private TextView mMinTail;
    private TextView mSetWatt;

    private WheelView mWattWheelView;
    /**
     * Holds the 52 wheel values, since 1000 through 52000 in steps of 1000 gives 52 entries. It is
     * filled in getCreatedView, so getWatt is only meaningful after that.
     */
    private Integer[] mWattArray = new Integer[52];

    /**
     * A single shared listener instance. It is removed in finish when the view is destroyed.
     */
    OnWheelClickedListener mClick = TargetWattSettingWheelPopupItemClickListener.INSTANCE;

    /**
     * Scrolls the tapped wheel to the tapped item with animation. It needs only the wheel, so no
     * popup instance is involved.
     */
    static void onWheelItemClick(WheelView wheel, int itemIndex) {
        wheel.setCurrentItem(itemIndex, true);
    }


    public TargetWattSettingWheelPopup () {
        super();
    }


    public TargetWattSettingWheelPopup (Context context, String wattValue) {
        super();
        mContext = context;
        mWattValue = wattValue;
    }

    public TargetWattSettingWheelPopup (Context context, String wattValue, String title) {
        super();
        mContext = context;
        mWattValue = wattValue;
        mTextTitle = title;
    }

    private void finish () {
        mWattWheelView.removeClickingListener(mClick);
    }

    @Override
    protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_target_watt_setting_wheel, container, false);

        mTitle = (TextView) view.findViewById(R.id.off_time_setting_title);
        mInfo1 = (TextView) view.findViewById(R.id.off_time_setting_info1);
        mInfo2 = (TextView) view.findViewById(R.id.off_time_setting_info2);
        mMinTail = (TextView) view.findViewById(R.id.min_tail);
        mSetWatt = (TextView) view.findViewById(R.id.set_watt);
        mConfirmBtn = (Button) view.findViewById(R.id.popup_confirm);
        mCancelBtn = (Button) view.findViewById(R.id.popup_cancel);
        mWattWheelView = (WheelView) view.findViewById(R.id.mins);

        ArrayWheelAdapter<Integer> wattWheelAdapter = new ArrayWheelAdapter<>(mContext, mWattArray);
        wattWheelAdapter.setItemResource(R.layout.wheel_time_text_item);
        wattWheelAdapter.setItemTextResource(R.id.time_text);
        mWattWheelView.setViewAdapter(wattWheelAdapter);
        mWattWheelView.setEnabled(true);

        int index = 0;

        // A null or empty value defaults to "1000", the first item. Text that is not a number
        // makes parseInt throw NumberFormatException.
        mWattValue = TextUtils.isEmpty(this.mWattValue) ? "1000" : this.mWattValue;

        final int watt = Integer.parseInt(mWattValue);

        // Wheel values run from 1000 W to 52000 W in 1000 W steps
        for(int i = 1000; i <= 52000; i += 1000) {
            mWattArray[index] = i;

            // Selects the item whose value matches. For example, "3000" selects index 2. A value
            // with no match, such as 1500, never calls setCurrentItem.
            if (watt == mWattArray[index]) {
                mWattWheelView.setCurrentItem(index);
            }
            index++;
        }

        // Empty or null texts fall back to the confirm, cancel and target-watt resource strings.
        mConfirmBtn.setText(TextUtils.isEmpty(mBtnConfirmText) ? mContext.getString(R.string.confirm) : mBtnConfirmText);
        mCancelBtn.setText(TextUtils.isEmpty(mBtnCancelText) ? mContext.getString(R.string.cancel) : mBtnCancelText);
        mTitle.setText(TextUtils.isEmpty(mTextTitle) ? mContext.getString(R.string.target_watt_set) : mTextTitle);

        mWattWheelView.addClickingListener(mClick);

        mConfirmBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);

        FontUtil.setFontNM(mTitle);
        FontUtil.setFontNM(mSetWatt);
        FontUtil.setFontNR(mInfo1);
        FontUtil.setFontNR(mInfo2);
        FontUtil.setFontNR(mMinTail);
        FontUtil.setFontNM(mConfirmBtn);
        FontUtil.setFontNM(mCancelBtn);

        setMatchParentHeight(true);

        return view;
    }

    @Override
    public void onDestroyView() {
        finish();
        super.onDestroyView();
    }

    /**
     * Converts the current wheel index back to its value. For example, index 4 gives "5000".
     */
    public String getWatt () {
        return mWattArray[mWattWheelView.getCurrentItem()].toString();
    }

    @Override
    public void onClick(View view) {
        // Without a listener, neither button does anything and the dialog stays open.
        if (mListener == null) return;
        if (view.getId() == R.id.popup_confirm) {
            mListener.onClick(this, BasePopup.BaseDialogListener.STATE_OK, getWatt());
            dismiss();
        } else {
            // Any id other than confirm, including cancel, reports STATE_CANCEL together with the
            // currently selected watt.
            mListener.onClick(this, BasePopup.BaseDialogListener.STATE_CANCEL, getWatt());
            dismiss();
        }
    }
}
