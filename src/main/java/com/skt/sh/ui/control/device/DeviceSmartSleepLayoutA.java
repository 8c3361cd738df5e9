/*
 * Shows a smart-sleep row inflated from device_smart_sleep_a: a title, a setting/release text and
 * a start–end time area. The visibility of the time area is the only state. setTimeData and
 * setDataVisible set it, getDataVisible reads it, and onClick uses it to decide what a tap on the
 * setting text means. Taps go to a single SmartSleepListener, and none are reported before
 * setEventListener is called.
 */
package com.skt.sh.ui.control.device;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.util.FontUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceSmartSleepLayoutA extends LinearLayout implements View.OnClickListener
{
	/**
	 * Kept for the string lookups in setDataVisible.
	 */
	private Context mContext;

	private TextView mSetting;
	private LinearLayout mSmartSleepTimeArea;
	private TextView mSmartSleepStartAmPm;
	private TextView mSmartSleepStartTime;
	private TextView mSmartSleepDash;
	private TextView mSmartSleepEndAmPm;
	private TextView mSmartSleepEndTime;
	private TextView mTitle;
	/**
	 * Null until setEventListener; while null, onClick ignores every tap.
	 */
	private SmartSleepListener mListener = null;


	public DeviceSmartSleepLayoutA(Context context)
	{
		super(context);

		init(context);
	}

	public DeviceSmartSleepLayoutA(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		init(context);
	}

	private void init(Context context)
	{
		mContext = context;

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.device_smart_sleep_a, this);

		mTitle = (TextView) findViewById(R.id.title);
		mSetting = (TextView) findViewById(R.id.setting);
		mSmartSleepTimeArea = (LinearLayout) findViewById(R.id.smart_sleep_time_area);
		mSmartSleepStartAmPm = (TextView) findViewById(R.id.smart_sleep_start_ampm);
		mSmartSleepStartTime = (TextView) findViewById(R.id.smart_sleep_start_time);
		mSmartSleepDash = (TextView) findViewById(R.id.smart_sleep_dash);
		mSmartSleepEndAmPm = (TextView) findViewById(R.id.smart_sleep_end_ampm);
		mSmartSleepEndTime = (TextView) findViewById(R.id.smart_sleep_end_time);

		//Set fonts
		FontUtil.setFontNM(mTitle);
		FontUtil.setFontNR(mSetting);
		FontUtil.setFontNR(mSmartSleepStartAmPm);
		FontUtil.setFontNR(mSmartSleepStartTime);
		FontUtil.setFontNR(mSmartSleepDash);
		FontUtil.setFontNR(mSmartSleepEndAmPm);
		FontUtil.setFontNR(mSmartSleepEndTime);

		// Starts with no data: the time area is gone and the label shows the setting string.
		setDataVisible(false);

		mSetting.setOnClickListener(this);
		mSmartSleepTimeArea.setOnClickListener(this);
	}

	public boolean getDataVisible()
	{
		return (mSmartSleepTimeArea.getVisibility() == VISIBLE);
	}

	@Override
	public void onClick(View v)
	{
		if (mListener == null)
		{
			return;
		}

		// Tapping the setting text with times shown asks for release, and with no times shown asks
		// for set. Tapping the time area always asks for set.
		switch (v.getId())
		{
			case R.id.setting :
				if (getDataVisible())
				{
					mListener.onRelease();
				}
				else
				{
					mListener.onSet();
				}
				break;

			case R.id.smart_sleep_time_area :
				mListener.onSet();
				break;
		}
	}

	public void setDataVisible(boolean visible)
	{
		// The label and the area visibility change together, which lets onClick treat visibility
		// as whether times are shown.
		mSetting.setText(mContext.getString(visible ? R.string.release : R.string.setting));
		mSmartSleepTimeArea.setVisibility(visible ? VISIBLE : GONE);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		// The layout is updated first and then each child, because disabling a LinearLayout does
		// not disable its children.
		super.setEnabled(enabled);
		mTitle.setEnabled(enabled);
		mSetting.setEnabled(enabled);
		mSmartSleepTimeArea.setEnabled(enabled);
		mSmartSleepStartAmPm.setEnabled(enabled);
		mSmartSleepStartTime.setEnabled(enabled);
		mSmartSleepDash.setEnabled(enabled);
		mSmartSleepEndAmPm.setEnabled(enabled);
		mSmartSleepEndTime.setEnabled(enabled);
	}

	public void setEventListener(SmartSleepListener listener)
	{
		mListener = listener;
	}

	public void setTimeData(String start, String end)
	{
		// Both values must be non-null and non-empty. If either is missing, the area is hidden and
		// the label goes back to setting.
		if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end))
		{
			// Shown before parsing, so if parsing fails the area stays visible with the texts it
			// held before.
			setDataVisible(true);

			// Input is read as two hour digits, then two digits taken as the seconds field, and
			// shown again as a 12-hour hour with that same field. For example, "2230" parses to
			// hour 22 and field 30, which displays as the default-locale PM marker and "10:30".
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHss");

			try {
				Date startTime = simpleDateFormat.parse(start);
				Date endTime = simpleDateFormat.parse(end);
				mSmartSleepStartAmPm.setText(new SimpleDateFormat("a").format(startTime));
				mSmartSleepStartTime.setText(new SimpleDateFormat("hh:ss").format(startTime));
				mSmartSleepEndAmPm.setText(new SimpleDateFormat("a").format(endTime));
				mSmartSleepEndTime.setText(new SimpleDateFormat("hh:ss").format(endTime));
			} catch (ParseException e) {
				// A bad value is only logged; the caller gets no callback or error.
				e.printStackTrace();
			}


		}
		else
		{
			setDataVisible(false);
		}
	}

	public void setTitle(String title)
	{
		// A null or empty title leaves the current text in place.
		if (!TextUtils.isEmpty(title))
		{
			mTitle.setText(title);
		}
	}

	/**
	 * onSet fires when the label reads setting or when the time area is tapped. onRelease fires
	 * when the label is tapped while times are shown.
	 */
	public interface SmartSleepListener
	{
		void onSet();

		void onRelease();
	}
}
