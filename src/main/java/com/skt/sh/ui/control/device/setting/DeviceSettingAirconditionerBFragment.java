/*
 * Android fragment for editing an air conditioner's power, operating mode and target temperature,
 * all held in a DeviceData read from the fragment arguments. onCreateView reads the "data" and
 * "index" arguments, wires listeners to the power, mode and progress layouts, then calls
 * setDeviceData to push the data into those views. Power, mode and committed temperature changes
 * write into the shared mDeviceData and report the argument index through setDeviceSetting. The
 * temperature bar maps progress 0 to 12 onto 18 to 30 degrees.
 */
package com.skt.sh.ui.control.device.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.seekbar.SmartHomeSeekBar;
import com.skt.sh.R;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.data.SetIndexListener;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.CommonButtonListPopupFactory;
import com.skt.sh.util.DeviceUtils;

import java.util.ArrayList;

public class DeviceSettingAirconditionerBFragment extends BaseFragment
{
	/**
	 * Pairs each mode's device command code with its position in the mode label array;
	 * setDeviceData indexes R.array.aircondition_b_mode with that position, so the two orders must
	 * match.
	 */
	private enum Mode_type
	{
		Pleasant("05", 0), Cool("01", 1), Dry("03", 2), AirClean("07", 3);

		private String value;
		private int index;

		Mode_type(String value, int index)
		{
			this.value = value;
			this.index = index;
		}

		private String getValue()
		{
			return value;
		}

		private int getIndex()
		{
			return index;
		}

		/**
		 * Linear search by position; a position with no match, such as 7, falls back to Pleasant's
		 * code "05".
		 */
		public static String getCommandFromIndex(int index)
		{
			for (Mode_type tpye : Mode_type.values())
			{
				if (tpye.getIndex() == index)
				{
					return tpye.getValue();
				}
			}

			return Pleasant.getValue();
		}

		/**
		 * Linear search by command code; null or an unknown code such as "02" falls back to
		 * position 0.
		 */
		public static int getIndexFromCommand(String command)
		{
			for (Mode_type tpye : Mode_type.values())
			{
				if (tpye.getValue().equals(command))
				{
					return tpye.getIndex();
				}
			}

			return Pleasant.getIndex();
		}
	}

	private ActionBarStyleADevice mActionBar;
	private DeviceData mDeviceData;
	private DeviceSettingPowerLayout mPower;
	private DeviceSettingModeLayout mMode;
	private DeviceSettingProgressLayout mMainControl;
	private String[] mModeStrArray;
	private ScrollView mMainScroll;
	/**
	 * Position from the "index" argument, reported back through mSetListener whenever a setting is
	 * committed.
	 */
	private int mIndex;
	private SetIndexListener mSetListener;

	public DeviceSettingAirconditionerBFragment ()
	{

	}

	/**
	 * Only this constructor sets the listener; an instance made with the no-argument one reports
	 * nothing from setDeviceSetting.
	 */
	public DeviceSettingAirconditionerBFragment (SetIndexListener listener)
	{
		mSetListener = listener;
	}

	/**
	 * Clears the fields holding the anonymous listeners; called from onDestroyView before the
	 * superclass runs.
	 */
	private void finish()
	{
		mActionBarListener = null;
		mPowerListener = null;
		mModeListener = null;
		mModePopupListener = null;
		mSeekBarChangeListener = null;
		mSeekBarStateChangeListener = null;
	}

	private BackOptionClickListener mActionBarListener = new BackOptionClickListener()
	{
		@Override
		public void onOptionClick()
		{

		}

		@Override
		public void onBack()
		{
			mNavigationFragment.popFragment(true);
		}
	};

	/**
	 * Order matters: setDeviceSettingEnable first enables mMainControl for power on, then setMode
	 * may disable it again for modes that have no temperature.
	 */
	private void setDeviceData()
	{
		mMode.setMode(mModeStrArray[Mode_type.getIndexFromCommand(mDeviceData.mode)]);

		// Only the exact string "on" counts as on; null, "ON" or "off" all read as off.
		boolean isPowerOn = TextUtils.equals("on", mDeviceData.power);
		mPower.setChecked(isPowerOn);

		setDeviceSettingEnable(isPowerOn);

		if (isPowerOn)
		{
			setMode(Mode_type.getIndexFromCommand(mDeviceData.mode));
		}
	}

	private void setDeviceSettingEnable(boolean enable)
	{
		mMode.setEnabled(enable);
		mMainControl.setEnabled(enable);
	}

	private DeviceSettingPowerLayout.DevicePowerInterface mPowerListener = new DeviceSettingPowerLayout.DevicePowerInterface()
	{
		@Override
		public void onPower(boolean isPowerOn)
		{
			// The new state is written into the shared data first, because setDeviceData reads it
			// back to re-render.
			mDeviceData.power = isPowerOn ? "on" : "off";
			setDeviceData();

			setDeviceSetting();
		}
	};

	private DeviceSettingModeLayout.DeviceModeInterface mModeListener = new DeviceSettingModeLayout.DeviceModeInterface()
	{
		@Override
		public void onMode()
		{
			showModeListPopup();
		}
	};

	private PopupListeners.CommonBPopupListener mModePopupListener = new PopupListeners.CommonBPopupListener()
	{
		@Override
		public void onClick(DialogHost dialog, int id, int index) {
	        // Only the confirming button applies the chosen row, converted to a command code, so
	        // row 2 stores "03" (Dry).
	        if(id == BasePopup.BaseDialogListener.STATE_OK) {
                mDeviceData.mode = Mode_type.getCommandFromIndex(index);
				setDeviceData();

				setDeviceSetting();
			}
		}
	};

	/**
	 * mode is a Mode_type position; Pleasant (0) and AirClean (3) show no temperature and keep the
	 * control disabled.
	 */
	private void setMode(int mode)
	{
		boolean isModeEnable = !((mode == 0) || (mode == 3));
		mMainControl.setEnabled(isModeEnable);

		mMainControl.setMax(12);
		mMainControl.setProgressText("18", "30");

		// With no stored target the label is blanked and the bar's progress is left as it was.
		if ((mode == 0) || (mode == 3) || TextUtils.isEmpty(mDeviceData.interior_temperature_hope)) {
			mMainControl.setValue("");
		} else {
			// Clamps the stored target into 18 to 30 and writes it back into mDeviceData, so "35"
			// becomes "30" and a non-number such as "abc" becomes "18".
			try {
				if (Integer.valueOf(mDeviceData.interior_temperature_hope) < 18) {
					mDeviceData.interior_temperature_hope = "18";
				}
				if (Integer.valueOf(mDeviceData.interior_temperature_hope) > 30) {
					mDeviceData.interior_temperature_hope = "30";
				}
			} catch (Exception e) {
				mDeviceData.interior_temperature_hope = "18";
			}

			mMainControl.setValue(mDeviceData.interior_temperature_hope);
			// Progress is the offset from 18, so a target of "24" gives progress 6 on the 12-step
			// bar.
			mMainControl.setProgress((Integer.valueOf(mDeviceData.interior_temperature_hope))  - 18);
		}

	}

	private void showModeListPopup()
	{
		ArrayList<String> strList = new ArrayList<String>();
        // Copies the labels into a list for the popup; the current mode's position preselects its
        // row.
        for(int i=0; i<mModeStrArray.length; i++) {
            strList.add(mModeStrArray[i]);
        }

		BasePopup dialog = CommonButtonListPopupFactory.getInstance(getString(R.string.device_setting_mode_title),
				strList, Mode_type.getIndexFromCommand(mDeviceData.mode));
		dialog.setDialogEventListener(mModePopupListener);
		showDialog(dialog);
	}

	/**
	 * Passes only mIndex; the changed values themselves stay in mDeviceData.
	 */
	private void setDeviceSetting()
	{
		if(mSetListener != null) {
			mSetListener.onSet(mIndex);
		}
	}

	private SmartHomeSeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener()
	{
		@Override
		public void onStopTrackingTouch(SmartHomeSeekBar seekBar)
		{

		}

		@Override
		public void onStartTrackingTouch(SmartHomeSeekBar seekBar)
		{

		}

		// While dragging only the label changes, so progress 5 shows "23"; mDeviceData is written
		// only by the state listener, and only while power is "on".
		@Override
		public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUser)
		{
			if ((mDeviceData != null) && TextUtils.equals("on", mDeviceData.power))
			{
				// AirCondition B 18(0)~30(12)
				mMainControl.setValue(String.valueOf(18 + progress));
			}
		}
	};

	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mSeekBarStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener()
	{
		@Override
		public void onStateChange(View view, int state, int previousState)
		{
			// States 2 and 4 stop the scroll view from intercepting touches, states 1 and 8 allow
			// it again; states 4 and 8 also commit the temperature.
			if (state == 1)
			{
				mMainScroll.requestDisallowInterceptTouchEvent(false);
			} else if (state == 2)
			{
				mMainScroll.requestDisallowInterceptTouchEvent(true);
			} else if (state == 4)
			{
				mMainScroll.requestDisallowInterceptTouchEvent(true);

				// In state 4 nothing is committed unless the control's button-click flag is set,
				// while state 8 commits without that check.
				if (mMainControl.getButtonClickFlag() != true)
				{
					return;
				}
				mMainControl.goIntoAdvancedSeekBarState(true);

				if ((mDeviceData != null) && TextUtils.equals("on", mDeviceData.power))
				{
					// AirCondition B 18(0)~30(12)
					int progress = mMainControl.getProgress();
					// Stores the bar position as the target, so progress 12 stores "30", then
					// reports the index.
					mDeviceData.interior_temperature_hope = String.valueOf(18 + progress);
					setDeviceSetting();
				}
			} else if (state == 8)
			{
				mMainScroll.requestDisallowInterceptTouchEvent(false);

				mMainControl.goIntoAdvancedSeekBarState(true);

				if ((mDeviceData != null) && TextUtils.equals("on", mDeviceData.power))
				{
					// AirCondition B 18(0)~30(12)
					int progress = mMainControl.getProgress();
					mDeviceData.interior_temperature_hope = String.valueOf(18 + progress);
					setDeviceSetting();
				}
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		// Requires arguments carrying a serializable DeviceData under "data"; a missing "index"
		// reads as 0.
		mDeviceData = (DeviceData) getArguments().getSerializable("data");
		mIndex = getArguments().getInt("index");

		View rootView = inflater.inflate(R.layout.device_setting_airconditioner_b, container, false);
		mMainScroll = (ScrollView) rootView.findViewById(R.id.scroll);

		mActionBar = (ActionBarStyleADevice) rootView.findViewById(R.id.action_bar);
		mActionBar.setEventListener(mActionBarListener);
		mActionBar.setVisibleOption(false);
		mActionBar.setTitle(mDeviceData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mDeviceData.dvcKindCd)));

		mPower = (DeviceSettingPowerLayout) rootView.findViewById(R.id.device_power);
		mPower.setEventListener(mPowerListener);

		mMode = (DeviceSettingModeLayout) rootView.findViewById(R.id.device_mode);
		mMode.setEventListener(mModeListener);
		mModeStrArray = getResources().getStringArray(R.array.aircondition_b_mode);

		mMainControl = (DeviceSettingProgressLayout) rootView.findViewById(R.id.device_main_control);
		mMainControl.setOnSeekBarChangeListener(mSeekBarChangeListener);
		mMainControl.setOnSeekBarStateChangeListener(mSeekBarStateChangeListener);
		mMainControl.setTitle(getString(R.string.device_setting_aircondition_title));
		// The range is set here before setDeviceData, and setMode sets it again when power is on.
		mMainControl.setMax(12);
		mMainControl.setProgressText("18", "30");

		// Runs last because it dereferences every view field and mModeStrArray assigned above.
		setDeviceData();

		return rootView;

	}

    @Override
    public void onDestroyView() {
        // Listeners are cleared before the superclass tears down the view.
        finish();

        super.onDestroyView();
    }
}
