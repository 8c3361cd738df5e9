/*
 * Shows a time-setting row with a title, an optional explanation, and a button that works in set
 * or release mode. setData chooses the mode: "Y" stores the value, shows it with its unit, labels
 * the button release and shows the separator; any other flag clears the stored value and hides
 * that area. Taps go to an EventListener. The button sends onRelease while the value is shown and
 * onSet otherwise. Taps on the value or unit always send onSet with the stored value.
 */
package com.skt.sh.ui.control.device;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.util.FontUtil;

public class DeviceTimeSettingLayout extends RelativeLayout {

	private Context					mContext;

	private TextView				mTitle;
	private View					mSeparator;
	private TextView				mExplain;
	private LinearLayout			mSettingValueLayout;
	private TextView				mSetting;
	private TextView				mSettingValue;
	private TextView				mSettingValueUnit;
	private EventListener			mEventListener;
	private String					mValue = null;

	public DeviceTimeSettingLayout(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Reads the DeviceStateLayout styleable by index, so index 1 is the title and 0 the button
	 * text; the finally block recycles the array even if a read throws.
	 */
	public DeviceTimeSettingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		String title = null;
		String button = null;

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DeviceStateLayout, 0, 0);

		try {
			title = a.getString(1);
			button = a.getString(0);
		} finally {
			a.recycle();
		}

		init(context, title, button);
	}

	private void init(Context context) {
		// A row built in code starts with empty title and button text.
		init(context, "", "");
	}

	private void init(Context context, String title, String button) {
		mContext = context;

		LayoutInflater.from(context).inflate(R.layout.device_main_list_time_set, this);
		mTitle = (TextView) findViewById(R.id.title);
		mSeparator = findViewById(R.id.separator);
		mExplain = (TextView) findViewById(R.id.explain);
		mSettingValueLayout = (LinearLayout) findViewById(R.id.setting_value_layout);
		mSetting = (TextView) findViewById(R.id.setting);
		mSettingValue = (TextView) findViewById(R.id.setting_value);
		mSettingValueUnit = (TextView) findViewById(R.id.setting_value_unit);

		mSetting.setOnClickListener(mOnClickListener);
		mSettingValue.setOnClickListener(mOnClickListener);
		mSettingValueUnit.setOnClickListener(mOnClickListener);

		FontUtil.setFontNM(mTitle);
		FontUtil.setFontNR(mSetting);
		FontUtil.setFontNR(mExplain);
		FontUtil.setFontNM(mSettingValue);
		FontUtil.setFontNR(mSettingValueUnit);

		mTitle.setText(title);
		mSetting.setText(button);
	}

	/**
	 * Taps are dropped until setEventListener has been called.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			if (mEventListener == null) {
				return;
			}

			int id = v.getId();

			if (id == R.id.setting) {
				// The mode comes from the value text's visibility, so a direct call to
				// setDataVisible changes what the button sends.
				if (getDataVisible() == true) {
					mEventListener.onRelease();
				} else {
					mEventListener.onSet(mValue);
				}
			} else if (id == R.id.setting_value || id == R.id.setting_value_unit) {
				mEventListener.onSet(mValue);
			}
		}
	};

	public boolean getDataVisible() {
		return mSettingValue.getVisibility() == VISIBLE;
	}

	/**
	 * visible must not be null and is compared to "Y" by case, so "y" takes the clear branch;
	 * after clearing, a later onSet gets null.
	 */
	public void setData(String visible, String value, String unit) {

		if (visible.equals("Y") == true) {
			mValue = value;

			mSetting.setText(mContext.getString(R.string.release));
			mSettingValueLayout.setVisibility(VISIBLE);
			mSeparator.setVisibility(VISIBLE);
			mSettingValue.setText(value);
			mSettingValueUnit.setText(unit);

			setDataVisible(true);
		} else {

			mValue = null;

			mSetting.setText(mContext.getString(R.string.setting));
			mSettingValueLayout.setVisibility(GONE);
			mSeparator.setVisibility(GONE);

			setDataVisible(false);
		}
	}

	/**
	 * Toggles only the value text; the value layout, separator, button label and stored value stay
	 * as they are.
	 */
	public void setDataVisible(boolean visible) {
		mSettingValue.setVisibility(visible ? VISIBLE : GONE);
	}

	/**
	 * The unit text is not part of this enable cascade.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		mTitle.setEnabled(enabled);
		mSetting.setEnabled(enabled);
		mExplain.setEnabled(enabled);
		mSettingValue.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	public void setEventListener(EventListener eventListener) {
		mEventListener = eventListener;
	}

	public void setExplain(String explain) {
		mExplain.setVisibility(VISIBLE);
		mExplain.setText(explain);
	}

	public interface EventListener {
		public void onRelease();
		public void onSet(String value);
	}
}
