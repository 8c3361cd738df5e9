/*
 * Shows a dialog with two cyclic number wheels, hours 00–23 and minutes 00–59, preset from the
 * values given to the constructor, and reports the picked time to a PopupListeners listener.
 * getCreatedView inflates the layout and binds both wheels to two-digit numeric adapters. It falls
 * back to string resources when the title or button texts are empty, and registers one shared
 * wheel click listener, which onDestroyView removes again through finish. onClick refuses 00:00 on
 * confirm with a toast; otherwise it passes STATE_OK or STATE_CANCEL with the current wheel
 * positions and dismisses.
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
import com.skt.sh.ui.popup.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.skt.sh.ui.popup.wheel.widget.adapters.NumericWheelAdapter;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;

public class OffTimeSettingWheelPopup extends BasePopup<PopupListeners.OffTimeSettingPopupListener> implements View.OnClickListener {
    /**
     * Largest hour value, not a count: the adapter spans 0 through 23 inclusive, so there are 24
     * items and each item index equals its hour.
     */
    private static final int HOURS_NUM = 23;
    /**
     * Largest minute value; 0 through 59 gives 60 items, each index equal to its minute.
     */
    private static final int MINS_NUM = 59;
    private TextView mTitle;
    private TextView mInfo;
    private Button mConfirmBtn;
    private Button mCancelBtn;
    private TextView mHourTail;
    private TextView mMinTail;
    /**
     * Initial wheel positions, read only when the view is built; after that the wheels hold the
     * selection, which getHours and getMins read.
     */
    private int mHours;
    private int mMinutes;
    private WheelView mHoursWheelView;
    private WheelView mMinuteWheelView;

    private Context mContext;

    private String mTextTitle;
    private String mBtnConfirmText;
    private String mBtnCancelText;

    public OffTimeSettingWheelPopup() {
    }

    public OffTimeSettingWheelPopup(Context context, int hours, int mins) {
        this.mContext = context;
        this.mHours = hours;
        this.mMinutes = mins;
    }

    public OffTimeSettingWheelPopup(Context context, String textTile,int hours, int mins) {
        this.mContext = context;
        this.mTextTitle = textTile;
        this.mHours = hours;
        this.mMinutes = mins;
    }

    public OffTimeSettingWheelPopup(Context context, String textTile, String btnConfirmText, String btnCancelText,int hours, int mins) {
        this.mContext = context;
        this.mTextTitle = textTile;
        this.mBtnConfirmText = btnConfirmText;
        this.mBtnCancelText = btnCancelText;
        this.mHours = hours;
        this.mMinutes = mins;
    }

    /**
     * Detaches the shared click listener from both wheels; it is reached only from onDestroyView,
     * after getCreatedView has assigned the wheels.
     */
    private void finish() {
        mHoursWheelView.removeClickingListener(mClick);
        mMinuteWheelView.removeClickingListener(mClick);
    }

    /**
     * One listener object shared by both wheels; the same reference is passed to add and to
     * remove, so replacing it between the two would leave the old one attached.
     */
    OnWheelClickedListener mClick  = OffTimeSettingWheelPopupItemClickListener.INSTANCE;

    /**
     * Scrolls the given wheel to itemIndex with animation, so the row at that index becomes the
     * selection.
     */
    static void onWheelItemClick(WheelView wheel, int itemIndex) {
        wheel.setCurrentItem(itemIndex, true);
    }

    @Override
    protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_off_time_setting_wheel, container, false);
            mTitle = (TextView) view.findViewById(R.id.off_time_setting_title);
            mInfo = (TextView) view.findViewById(R.id.off_time_setting_info);
            mHourTail = (TextView) view.findViewById(R.id.hour_tail);
            mMinTail = (TextView) view.findViewById(R.id.min_tail);
            mConfirmBtn = (Button) view.findViewById(R.id.popup_confirm);
            mCancelBtn = (Button) view.findViewById(R.id.popup_cancel);
            mHoursWheelView = (WheelView) view.findViewById(R.id.hours);
            mMinuteWheelView = (WheelView) view.findViewById(R.id.mins);
            AbstractWheelTextAdapter numericWheelAdapter1 = new NumericWheelAdapter(mContext,0,HOURS_NUM,"%02d");
            numericWheelAdapter1.setItemResource(R.layout.wheel_time_text_item);
            numericWheelAdapter1.setItemTextResource(R.id.time_text);
            mHoursWheelView.setViewAdapter(numericWheelAdapter1);
            // Both wheels start their adapters at 0, so the value passed to the constructor is
            // used directly as an index, e.g. hour 7 selects the row showing 07.
            mHoursWheelView.setCurrentItem(mHours);
            mHoursWheelView.setCyclic(true);
            AbstractWheelTextAdapter numericWheelAdapter2 = new NumericWheelAdapter(mContext,0,MINS_NUM,"%02d");
            numericWheelAdapter2.setItemResource(R.layout.wheel_time_text_item);
            numericWheelAdapter2.setItemTextResource(R.id.time_text);
            mMinuteWheelView.setViewAdapter(numericWheelAdapter2);
            mMinuteWheelView.setCurrentItem(mMinutes);
            mMinuteWheelView.setCyclic(true);
            mHoursWheelView.setEnabled(true);
            mMinuteWheelView.setEnabled(true);

        mConfirmBtn.setText(TextUtils.isEmpty(mBtnConfirmText)?mContext.getString(R.string.confirm):mBtnConfirmText);
        mCancelBtn.setText(TextUtils.isEmpty(mBtnCancelText)?mContext.getString(R.string.cancel):mBtnCancelText);
        mTitle.setText(TextUtils.isEmpty(mTextTitle)?mContext.getString(R.string.off_time_setting_title):mTextTitle);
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

    /**
     * Reads the live wheel position rather than mHours, so it reflects what the user scrolled to;
     * it needs the view to have been created.
     */
    public int getHours() {
        return mHoursWheelView.getCurrentItem();
    }

    public int getMins() {
        return mMinuteWheelView.getCurrentItem();
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is ignored and the popup stays open.
        if(mListener == null) {
            return;
        }

        if (v.getId() == R.id.popup_confirm) {
            // A zero duration is rejected: the toast is shown and the popup stays open so the user
            // can pick again.
            if(getHours() == 0 && getMins() ==0) {
                ToastHelper.showToast(mContext.getString(R.string.off_reservation_setting_min_time_confirm_info));
                return;
            }
            mListener.onClick(this,BasePopup.BaseDialogListener.STATE_OK,getHours(),getMins());
        } else {
            mListener.onClick(this,BasePopup.BaseDialogListener.STATE_CANCEL,getHours(),getMins());
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        finish();
        super.onDestroyView();
    }

}
