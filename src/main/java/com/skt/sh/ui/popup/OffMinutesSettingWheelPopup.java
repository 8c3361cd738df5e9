/*
 * Shows a wheel picker over a given Integer array and reports the selected position to an
 * OffMinSettingPopupListener when either button is pressed, then dismisses. The constructors set
 * the array, the start index and any custom texts. getCreatedView builds the wheel, and the text
 * fields fall back to string resources when null or empty. The wheel's click listener is added
 * when the view is created and removed in onDestroyView.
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

public class OffMinutesSettingWheelPopup extends BasePopup<PopupListeners.OffMinSettingPopupListener> implements View.OnClickListener {
	private Context mContext;
	private TextView mTitle;
	private WheelView mMinuteWheelView;
	private Button mConfirmBtn;
	private Button mCancelBtn;
	private TextView mMinTail;
	private int mMinutesIndex;
	private Integer[] mMinutes;
	private String mBtnConfirmText;
	private String mBtnCancelText;
	private String mTextInfo1;
	/**
	 * These default to false, so only the constructor that takes visibility flags can show the two
	 * info lines.
	 */
	private boolean mInfo1visible;
	private boolean mInfo2visible;
	private String mTextTitle;
	private String mTextInfo2;
	private String mTextTail;
	private TextView mInfo1;
	private TextView mInfo2;

	/**
	 * Points at a shared singleton listener, so getCreatedView adds it and finish removes it, once
	 * per view.
	 */
	OnWheelClickedListener mClick = OffMinutesSettingWheelPopupItemClickListener.INSTANCE;

	/**
	 * Moves the wheel to the tapped index, with the flag set to true.
	 */
	static void onWheelItemClick(WheelView view, int itemIndex) {
		view.setCurrentItem(itemIndex, true);
	}

	public OffMinutesSettingWheelPopup(Context context, Integer[] minutes, int currentMinutes, String textTitle){
		mContext = context;
		mMinutes = minutes;
		// Converts a minute value to an index: 30 gives 2, 10 gives 0 and 5 gives -1.
		mMinutesIndex = currentMinutes / 10 - 1 ;
		mTextTitle = textTitle;
	}

	public OffMinutesSettingWheelPopup(Context context, Integer[] minutes, int minutesIndex, String textTitle, String textInfo1, String textInfo2, String textTail){
		mContext = context;
		mMinutes = minutes;
		mMinutesIndex = minutesIndex;
		mTextTitle = textTitle;
		mTextInfo1 = textInfo1;
		mTextInfo2 = textInfo2;
		mTextTail = textTail;
	}

	public OffMinutesSettingWheelPopup(Context context, Integer[] minutes, int minutesIndex, String textTitle, String textInfo1, boolean visibleInfo1, String textInfo2, boolean visibleInfo2, String textTail){
		mContext = context;
		mMinutes = minutes;
		mMinutesIndex = minutesIndex;
		mTextTitle = textTitle;
		mTextInfo1 = textInfo1;
		mInfo1visible = visibleInfo1;
		mTextInfo2 = textInfo2;
		mInfo2visible = visibleInfo2;
		mTextTail = textTail;
	}

	public OffMinutesSettingWheelPopup(){}
	public OffMinutesSettingWheelPopup(Context context, Integer[] values, int itemIndex){
		mContext = context;
		mMinutes = values;
		// Divides its itemIndex argument the same way as a minute value, so 20 starts the wheel at
		// index 1.
		mMinutesIndex = itemIndex / 10 - 1 ;
	}

	@Override
	protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.popup_off_minute_setting_wheel, container, false);

		mTitle = view.findViewById(R.id.off_time_setting_title);
		mInfo1 = view.findViewById(R.id.off_time_setting_info1);
		mInfo2 = view.findViewById(R.id.off_time_setting_info2);
		mMinTail = view.findViewById(R.id.min_tail);
		mConfirmBtn = (Button) view.findViewById(R.id.popup_confirm);
		mCancelBtn = (Button) view.findViewById(R.id.popup_cancel);
		mMinuteWheelView = (WheelView) view.findViewById(R.id.mins);

		ArrayWheelAdapter<Integer> minuteAdapter = new ArrayWheelAdapter<>(mContext, mMinutes);
		minuteAdapter.setItemResource(R.layout.wheel_time_text_item);
		minuteAdapter.setItemTextResource(R.id.time_text);

		mMinuteWheelView.setViewAdapter(minuteAdapter);
		mMinuteWheelView.setEnabled(true);

		// The start index is applied after the adapter is set, since it addresses positions in
		// that adapter.
		mMinuteWheelView.setCurrentItem(mMinutesIndex);

		mConfirmBtn.setText(TextUtils.isEmpty(mBtnConfirmText) ? mContext.getString(R.string.confirm) : mBtnConfirmText);
		mCancelBtn.setText(TextUtils.isEmpty(mBtnCancelText) ? mContext.getString(R.string.cancel) : mBtnCancelText);
		mTitle.setText(TextUtils.isEmpty(mTextTitle) ? mContext.getString(R.string.off_time_setting_title) : mTextTitle);
		mInfo1.setText(TextUtils.isEmpty(mTextInfo1) ? mContext.getString(R.string.off_min_setting_info1) : mTextInfo1);
		mInfo1.setVisibility(mInfo1visible ? View.VISIBLE : View.GONE);
		mInfo2.setText(TextUtils.isEmpty(mTextInfo2) ? mContext.getString(R.string.off_min_setting_info2) : mTextInfo2);
		mInfo2.setVisibility(mInfo2visible ? View.VISIBLE : View.GONE);
		mMinTail.setText(TextUtils.isEmpty(mTextTail) ? mContext.getString(R.string.minute) : mTextTail);

		mMinuteWheelView.addClickingListener(mClick);

		mConfirmBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);

		FontUtil.setFontNM(mTitle);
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
	 * Removes the listener that getCreatedView added to this view's wheel.
	 */
	private void finish() {
		mMinuteWheelView.removeClickingListener(mClick);
	}

	/**
	 * Returns the wheel position, not the Integer stored at that position; callers map it through
	 * their own array.
	 */
	public int getMins() {
		return mMinuteWheelView.getCurrentItem();
	}

	@Override
	public void onClick(View v) {
		// Without a listener, the button press is ignored and the popup stays open.
		if (mListener == null)
			return;

		if (v.getId() == R.id.popup_confirm) {
			mListener.onClick(OffMinutesSettingWheelPopup.this, BasePopup.BaseDialogListener.STATE_OK, getMins());
		} else {
			mListener.onClick(OffMinutesSettingWheelPopup.this, BasePopup.BaseDialogListener.STATE_CANCEL, getMins());
		}

		dismiss();
	}
}
