/*
 * Shows the settings screen for one boiler described by a DeviceData taken from the fragment
 * arguments, with a power switch, a mode picker, a main temperature slider and a warm-water
 * slider. onCreateView reads the arguments, wires each control to its listener, sets the slider
 * ranges and finally calls setDeviceData, which pushes the current data into the controls. Each
 * user change is written into the same mDeviceData object and followed by setDeviceSetting, which
 * reports this fragment's index to the SetIndexListener. While a slider is dragged only its label
 * changes; the data is written when the slider reports state 4 with its button flag set, or state
 * 8.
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

public class DeviceSettingBoilerCFragment extends BaseFragment {
	private ActionBarStyleADevice mActionBar;
	private ScrollView mMainScroll;

	private DeviceSettingPowerLayout mPower;
	private DeviceSettingModeLayout mMode;
	private DeviceSettingProgressLayout mMainControl;
	private DeviceSettingProgressLayout mWarmWater;

	/**
	 * Shared by every listener and changed in place; the slider listeners check it for null and
	 * for power "on" before using it.
	 */
	private DeviceData mDeviceData;
	private String[] mModeStrArray;
	/**
	 * Read from the "index" argument and handed back unchanged through mSetListener.onSet.
	 */
	private int mIndex;
	private SetIndexListener mSetListener;
	/**
	 * Read from the "modeNo" argument; when it equals MODE0001, setMainControl switches the main
	 * slider's enabled mode according to the heating mode.
	 */
	private String mModeNo;

	/**
	 * Lowest value of each slider, so a temperature equals progress plus this minimum.
	 * mMinWaterTemp is raised to 45 for dvcType E in onCreateView, before setDeviceData turns
	 * stored values back into progress.
	 */
	private int mInteriorMinTemp = 10;
	private int mHeatingMinTemp = 45;
	private int mMinWaterTemp = 33;
	
	/**
	 * With this constructor mSetListener stays null, so setDeviceSetting reports nothing.
	 */
	public DeviceSettingBoilerCFragment(){}
	public DeviceSettingBoilerCFragment(SetIndexListener listener)
	{
		mSetListener = listener;
	}

	private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {
		@Override
		public void onBack() {
			mNavigationFragment.popFragment(true);
		}

		@Override
		public void onOptionClick() {

		}
	};

	/**
	 * Stores the new power string first, so that setDeviceData can re-read it to check the switch
	 * and enable or disable the other controls, and only then reports the change.
	 */
	private DeviceSettingPowerLayout.DevicePowerInterface mPowerListener = new DeviceSettingPowerLayout.DevicePowerInterface() {
		@Override
		public void onPower(boolean isOn) {
			mDeviceData.power = isOn ? "on" : "off";
			setDeviceData();

			setDeviceSetting();
		}
	};

	private DeviceSettingModeLayout.DeviceModeInterface mModeListener = () -> showModeListPopup();

	/**
	 * Only the OK button applies the choice; toMode turns the popup index into a mode code, for
	 * example index 1 becomes "05". Any other button leaves the data untouched.
	 */
	private PopupListeners.CommonBPopupListener mModePopupListener = new PopupListeners.CommonBPopupListener() {
		@Override
		public void onClick(DialogHost popup, int viewId, int index) {
			if (viewId == BasePopup.BaseDialogListener.STATE_OK) {
				mDeviceData.mode = toMode(index);
				setDeviceData();

				setDeviceSetting();
			}
		}
	};

	/**
	 * Only updates the label during a drag; mDeviceData is not changed here. The label is progress
	 * plus the current mode's minimum: progress 12 shows 22 in mode "01", and in mode "05"
	 * progress 36 gives 81, which is shown as 84.
	 */
	private SmartHomeSeekBar.OnSeekBarChangeListener mMainControlSeekBarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SmartHomeSeekBar seekBar, int progress,
				boolean fromUser) {
			if (mDeviceData == null || !TextUtils.equals("on", mDeviceData.power))
				return;

			String temp = null;
			try {
				int index = toIndex(mDeviceData.mode);
				if (index == 0) {
					temp = String.valueOf(progress + mInteriorMinTemp);
				} else if (index == 1) {
					temp = String.valueOf(progress + mHeatingMinTemp);
					if(temp.equals("81")){
						temp = "84";
					}
				}

				// Cleared first so the label stays blank when no temperature could be built.
				mMainControl.setValue("");
				if ((index == 0 || index == 1) && !TextUtils.isEmpty(temp)) {
					mMainControl.setValue(temp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStartTrackingTouch(SmartHomeSeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SmartHomeSeekBar seekBar) {

		}
	};

	/**
	 * States 1 and 8 let the scroll view intercept touches again, while 2 and 4 stop it so the
	 * slider keeps the gesture. State 4 commits only when the control's button click flag is set;
	 * state 8 always commits. Committing stores progress plus the mode minimum into the interior
	 * or floor-heating target and reports the change; nothing is stored while power is off.
	 */
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mMainControlSeekBarStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			if (state == 1) {
				mMainScroll.requestDisallowInterceptTouchEvent(false);
			} else if (state == 2) {
				mMainScroll.requestDisallowInterceptTouchEvent(true);
			} else if (state == 4) {
				mMainScroll.requestDisallowInterceptTouchEvent(true);
				if (mMainControl.getButtonClickFlag()) {
					mMainControl.goIntoAdvancedSeekBarState(true);
					if (mDeviceData == null || !TextUtils.equals("on", mDeviceData.power))
						return;

					try {
						int index = toIndex(mDeviceData.mode);
						int progress = mMainControl.getProgress();
						if (index == 0) {
							String temp = String.valueOf(progress + mInteriorMinTemp);
							mDeviceData.interior_temperature_hope = temp;
						} else if (index == 1) {
							String temp = String.valueOf(progress + mHeatingMinTemp);
							// Same 81 to 84 substitution as the label, so the stored target
							// matches what was shown.
							if(temp.equals("81")){
								temp = "84";
							}
							mDeviceData.floor_heating_temperature_hope = temp;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					setDeviceSetting();
				}
			} else if (state == 8) {
				mMainScroll.requestDisallowInterceptTouchEvent(false);

				mMainControl.goIntoAdvancedSeekBarState(true);

				if (mDeviceData == null || !TextUtils.equals("on", mDeviceData.power))
					return;

				try {
					int index = toIndex(mDeviceData.mode);
					int progress = mMainControl.getProgress();
					if (index == 0) {
						String temp = String.valueOf(progress + mInteriorMinTemp);
						mDeviceData.interior_temperature_hope = temp;
					} else if (index == 1) {
						String temp = String.valueOf(progress + mHeatingMinTemp);
						if(temp.equals("81")){
							temp = "84";
						}
						mDeviceData.floor_heating_temperature_hope = temp;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				setDeviceSetting();
			}
		}
	};

	/**
	 * Label only. For dvcType E each step is 5 degrees above 45, so progress 3 shows 60; other
	 * types add progress to 33, so progress 3 shows 36.
	 */
	private SmartHomeSeekBar.OnSeekBarChangeListener mWarmWaterSeekBarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SmartHomeSeekBar seekBar, int progress,
				boolean fromUser) {
			if (mDeviceData == null || !TextUtils.equals("on", mDeviceData.power))
				return;

			try {
				if ("E".equals(mDeviceData.dvcType)) {
					// 모델명E의 경우 5도 스텝
					mWarmWater.setValue(String.valueOf((progress * 5) + mMinWaterTemp));
				} else {
					mWarmWater.setValue(String.valueOf(progress + mMinWaterTemp));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStartTrackingTouch(SmartHomeSeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SmartHomeSeekBar seekBar) {

		}
	};

	/**
	 * Same touch and commit handling as the main slider, but it writes water_temperature_hope with
	 * the same step rule as the label.
	 */
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mWarmWaterSeekBarStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			if (state == 1) {
				mMainScroll.requestDisallowInterceptTouchEvent(false);
			} else if (state == 2) {
				mMainScroll.requestDisallowInterceptTouchEvent(true);
			} else if (state == 4) {
				mMainScroll.requestDisallowInterceptTouchEvent(true);
				if (mWarmWater.getButtonClickFlag()) {
					mWarmWater.goIntoAdvancedSeekBarState(true);
					if (mDeviceData == null || !TextUtils.equals("on", mDeviceData.power))
						return;

					try {
						int temp = 0;
						if ("E".equals(mDeviceData.dvcType)) {
							// 모델명E의 경우 5도 스텝
							temp = (mWarmWater.getProgress() * 5) + mMinWaterTemp;
						} else {
							temp = mWarmWater.getProgress() + mMinWaterTemp;
						}
						mDeviceData.water_temperature_hope = String.valueOf(temp);
					} catch (Exception e) {
						e.printStackTrace();
					}

					setDeviceSetting();
				}
			} else if (state == 8) {
				mMainScroll.requestDisallowInterceptTouchEvent(false);

				mWarmWater.goIntoAdvancedSeekBarState(true);

				if (mDeviceData == null || !TextUtils.equals("on", mDeviceData.power))
					return;

				try {
					int temp = 0;
					if ("E".equals(mDeviceData.dvcType)) {
						// 모델명E의 경우 5도 스텝
						temp = (mWarmWater.getProgress() * 5) + mMinWaterTemp;
					} else {
						temp = mWarmWater.getProgress() + mMinWaterTemp;
					}
					mDeviceData.water_temperature_hope = String.valueOf(temp);
				} catch (Exception e) {
					e.printStackTrace();
				}

				setDeviceSetting();
			}
		}
	};

	/**
	 * Drops this fragment's references to its listener objects; onDestroyView calls it before the
	 * base class handles the view teardown.
	 */
	private void finish() {
		mActionBarListener = null;
		mPowerListener = null;
		mModeListener = null;
		mModePopupListener = null;
		mMainControlSeekBarChangeListener = null;
		mMainControlSeekBarStateChangeListener = null;
		mWarmWaterSeekBarChangeListener = null;
		mWarmWaterSeekBarStateChangeListener = null;
	}

	/**
	 * Pushes mDeviceData into every control, so it needs mModeStrArray and all the layouts that
	 * onCreateView sets up. Slider values are refreshed only while power is on; when power is off
	 * the controls are disabled and keep their old positions.
	 */
	private void setDeviceData() {
		int index = toIndex(mDeviceData.mode);
		mMode.setMode(mModeStrArray[index]);

		boolean isOn = TextUtils.equals("on", mDeviceData.power);
		mPower.setChecked(isOn);
		setDeviceSettingEnable(isOn);

		// dvcType E gets a different degree image on both sliders.
		if ("E".equals(mDeviceData.dvcType)) {
			mMainControl.setDegreeImage(R.drawable.device_card_temp);
			mWarmWater.setDegreeImage(R.drawable.device_card_temp);
		}

		if (isOn) {
			setMainControl(index);

			if (TextUtils.isEmpty(mDeviceData.water_temperature_hope)) {
				mWarmWater.setValue("");
			} else {
				mWarmWater.setValue(mDeviceData.water_temperature_hope);
				// Reverse of the label rule: "60" gives (60 - 45) / 5 = 3 for dvcType E, and 60 -
				// 33 = 27 otherwise. The int cast drops any fraction.
				int progress = (int) (Float.valueOf(mDeviceData.water_temperature_hope) - mMinWaterTemp);
				if ("E".equals(mDeviceData.dvcType)) {
					// 모델명E의 경우 5도 스텝
					progress /= 5;
				}
				mWarmWater.setProgress(progress);
			}
		}
	}
	
	/**
	 * The listener receives only mIndex; the new values are in mDeviceData, not in this call.
	 */
	private void setDeviceSetting()
	{
		if(mSetListener != null)
			mSetListener.onSet(mIndex);
	}

	private void setDeviceSettingEnable(boolean enable) {
		mMode.setEnabled(enable);
		mMainControl.setEnabled(enable);
		mWarmWater.setEnabled(enable);
	}

	/**
	 * Sets the main slider's range and position for the mode index. An empty target leaves the
	 * label blank and the progress where it was.
	 */
	private void setMainControl(int index) {
		if (index == 0) {
			mMainControl.setMax(30);
			mMainControl.setProgressText("10", "40");
			if (TextUtils.isEmpty(mDeviceData.interior_temperature_hope)) {
				mMainControl.setValue("");
			} else {
				mMainControl.setValue(mDeviceData.interior_temperature_hope);
				int progress = (int) (Float.valueOf(mDeviceData.interior_temperature_hope) - mInteriorMinTemp);
				mMainControl.setProgress(progress);
			}
			if (!TextUtils.isEmpty(mModeNo)) {
				if (TextUtils.equals(mModeNo, "MODE0001"))
					mMainControl.setEnabledMode(false);
			}
		} else if (index == 1) {
			mMainControl.setEnabled(true);
			// Progress 0 to 36 covers 45 to 81, and the slider listeners show and store the top
			// value 81 as 84. This replaces the max of 39 that onCreateView set whenever power is
			// on.
			mMainControl.setMax(36);
			mMainControl.setProgressText("45", "84");
			if (TextUtils.isEmpty(mDeviceData.floor_heating_temperature_hope)) {
				mMainControl.setValue("");
			} else {
				mMainControl.setValue(mDeviceData.floor_heating_temperature_hope);
				int progress = (int) (Float.valueOf(mDeviceData.floor_heating_temperature_hope) - mHeatingMinTemp);
				mMainControl.setProgress(progress);
			}
			if (!TextUtils.isEmpty(mModeNo)) {
				if (TextUtils.equals(mModeNo, "MODE0001"))
					mMainControl.setEnabledMode(true);
			}
		}
	}

	/**
	 * Copies the mode names into a list and preselects the current mode's index; the choice comes
	 * back through mModePopupListener.
	 */
	private void showModeListPopup() {
		final ArrayList<String> list = new ArrayList<String>();
		for(int i = 0; i < mModeStrArray.length; i++) {
			list.add(mModeStrArray[i]);
		}

		BasePopup popup = CommonButtonListPopupFactory.getInstance(getString(R.string.device_setting_mode_title), list, toIndex(mDeviceData.mode));
		popup.setDialogEventListener(mModePopupListener);
		showDialog(popup);
	}

	/**
	 * "01" maps to 0 and "05" to 1; any other code, including null, falls back to 0, so unknown
	 * modes use the interior range of 10 to 40.
	 */
	private int toIndex(String mode) {
		if ("01".equals(mode)) {
			// 서모스탯
			return 0;
		} else if ("05".equals(mode)) {
			// 바닥난방
			return 1;
		}
		return 0;
	}

	/**
	 * Inverse of toIndex; an index other than 0 or 1 maps to "01".
	 */
	private String toMode(int index) {
		if (index == 0) {
			return "01";
		} else if (index == 1) {
			return "05";
		}
		return "01";
	}

	/**
	 * Order matters: the arguments, the slider ranges and mMinWaterTemp must all be set before the
	 * final setDeviceData, which reads them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Used without a null check, so the arguments must carry a DeviceData under "data".
		mDeviceData = (DeviceData) getArguments().getSerializable("data");
		mIndex = getArguments().getInt("index");
		mModeNo = getArguments().getString("modeNo");

		View view = inflater.inflate(R.layout.device_setting_boiler_a, container, false);

		mMainScroll = (ScrollView) view.findViewById(R.id.scroll);

		mActionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
		mActionBar.setEventListener(mActionBarListener);
		mActionBar.setVisibleOption(false);
		mActionBar.setTitle(mDeviceData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mDeviceData.dvcKindCd)));

		mPower = (DeviceSettingPowerLayout) view.findViewById(R.id.device_power);
		mPower.setEventListener(mPowerListener);

		mMode = (DeviceSettingModeLayout) view.findViewById(R.id.device_mode);
		mMode.setEventListener(mModeListener);
		mModeStrArray = getResources().getStringArray(R.array.boiler_mode_c);

		mMainControl = (DeviceSettingProgressLayout) view.findViewById(R.id.device_main_control);
		mMainControl.setOnSeekBarChangeListener(mMainControlSeekBarChangeListener);
		mMainControl.setOnSeekBarStateChangeListener(mMainControlSeekBarStateChangeListener);
		mMainControl.setTitle(getString(R.string.device_setting_heating_title));

		// Starting range from the stored mode; if power is on, setDeviceData replaces it through
		// setMainControl.
		if (toIndex(mDeviceData.mode) == 1) {
			mMainControl.setMax(39);
			mMainControl.setProgressText("45", "84");
		} else {
			mMainControl.setMax(30);
			mMainControl.setProgressText("10", "40");
		}

		mWarmWater = (DeviceSettingProgressLayout) view.findViewById(R.id.device_warm_water);
		mWarmWater.setOnSeekBarChangeListener(mWarmWaterSeekBarChangeListener);
		mWarmWater.setOnSeekBarStateChangeListener(mWarmWaterSeekBarStateChangeListener);
		mWarmWater.setTitle(getString(R.string.device_setting_warm_water_title));

		// Progress 0 to 7 in 5-degree steps gives 45 to 80.
		if ("E".equals(mDeviceData.dvcType)) {
			// 모델명E의 경우 5도 스텝이고, 온도도 45~80으로 재설정되어야 함
			mWarmWater.setMax(7);
			mWarmWater.setIncreaseValue(1);
			mMinWaterTemp = 45;
			mWarmWater.setProgressText("45", "80");
		} else {
			// Progress 0 to 27 in 1-degree steps gives 33 to 60.
			mWarmWater.setIncreaseValue(1);
			mWarmWater.setProgressText("33", "60");
			mWarmWater.setMax(27);
		}

		setDeviceData();

		return view;
	}

	@Override
	public void onDestroyView() {
		// Listener references are dropped before the base class's onDestroyView runs.
		finish();
		super.onDestroyView();
	}
}
