/*
 * Shows a smart-sleep row inflated from device_smart_sleep_b, with a title, a text that toggles
 * between setting and release, and a start–end time area. Whether the time area is visible is the
 * row's only state. setTimeData and setDataVisible change it, getDataVisible reports it, and
 * onClick branches on it. Taps are passed to one SmartSleepListener once setEventListener has
 * provided it; before then, taps are ignored.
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

public class DeviceSmartSleepLayoutB extends LinearLayout implements View.OnClickListener
{
	/**
	 * Used only to resolve the label strings in setDataVisible.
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
	 * Stays null until setEventListener is called, and onClick returns early while it is null.
	 */
	private SmartSleepListener mListener = null;


	public DeviceSmartSleepLayoutB(Context context)
	{
		super(context);

		init(context);
	}

	public DeviceSmartSleepLayoutB(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		init(context);
	}

	private void init(Context context)
	{
		mContext = context;

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.device_smart_sleep_b, this);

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

		// Every instance begins without times: the area is gone and the label reads setting.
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

		// The setting text acts as a toggle. With times visible it reports release, otherwise set.
		// The time area reports set every time.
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
		// The label text and the area visibility are always changed as a pair, so visibility alone
		// tells onClick whether times are shown.
		mSetting.setText(mContext.getString(visible ? R.string.release : R.string.setting));
		mSmartSleepTimeArea.setVisibility(visible ? VISIBLE : GONE);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		// Each child is enabled or disabled one by one after the layout, since a LinearLayout does
		// not pass enabled state down to its children.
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
		// Needs both strings non-null and non-empty. Otherwise the area is hidden and the label
		// returns to setting.
		if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end))
		{
			// Made visible before parsing, so a failed parse leaves the area showing its earlier
			// texts.
			setDataVisible(true);

			// Reads two hour digits followed by two digits as the seconds field, then shows a
			// 12-hour hour with the same field plus a marker. For example, "0705" becomes hour 7
			// and field 5, which displays as the default-locale AM marker and "07:05".
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHss");

			try {
				Date startTime = simpleDateFormat.parse(start);
				Date endTime = simpleDateFormat.parse(end);
				mSmartSleepStartAmPm.setText(new SimpleDateFormat("a").format(startTime));
				mSmartSleepStartTime.setText(new SimpleDateFormat("hh:ss").format(startTime));
				mSmartSleepEndAmPm.setText(new SimpleDateFormat("a").format(endTime));
				mSmartSleepEndTime.setText(new SimpleDateFormat("hh:ss").format(endTime));
			} catch (ParseException e) {
				// Parse errors are printed and swallowed; nothing is reported to the caller.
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
		// Null or empty input keeps the existing title.
		if (!TextUtils.isEmpty(title))
		{
			mTitle.setText(title);
		}
	}

	/**
	 * onRelease fires for a tap on the label while times are visible. onSet fires for a tap on the
	 * label without times, or for any tap on the time area.
	 */
	public interface SmartSleepListener
	{
		void onSet();

		void onRelease();
	}
}
