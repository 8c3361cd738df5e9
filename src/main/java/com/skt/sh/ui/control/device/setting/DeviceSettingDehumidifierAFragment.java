/*
 * Shows and edits the settings of one dehumidifier held in a DeviceData passed in through the
 * fragment arguments. onCreateView binds the layouts, attaches a listener to each one and calls
 * setDeviceData to draw the current values. Each listener writes its change straight into the
 * shared mDeviceData and then calls setDeviceSetting, which reports the index of the item being
 * edited to the SetIndexListener given to the constructor. Several helpers convert between list
 * indexes and the device's two-digit string codes for mode and airflow. The humidity bar uses
 * steps of 5 percent.
 */
package com.skt.sh.ui.control.device.setting;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;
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

/**
 * The fragment edits mDeviceData in place, so the listener that gets onSet sees the same object
 * with the changes applied.
 */
public class DeviceSettingDehumidifierAFragment extends BaseFragment { 

	private ScrollView mMainScroll;
	private ActionBarStyleADevice mActionBar;
	private DeviceSettingPowerLayout mPower;
	private DeviceSettingModeLayout mMode;
	private DeviceSettingProgressLayout mMainControl;
	private DeviceSettingRadioGroupLayout mWindControl;
	
	private DeviceSettingStateLayout mThreeD;
	private DeviceSettingStateLayout mAirClean;
	private DeviceSettingStateLayout mButtonLock;
	
	/**
	 * Taken from the "data" argument; every listener reads and writes this one object.
	 */
	private DeviceData mDeviceData;
	
	/**
	 * Mode labels from R.array.dehumidifier_mode, indexed by the value from toModeIndex.
	 */
	private String[] mModeStrArray;
	
	private SetIndexListener mSetListener;
	/**
	 * The value of the "index" argument, passed back unchanged on every setDeviceSetting.
	 */
	private int mIndex;
	
	private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {
		@Override
		public void onOptionClick() {}
		@Override
		public void onBack() {
			mNavigationFragment.popFragment(true);
		}
	};
	
	private DeviceSettingPowerLayout.DevicePowerInterface mPowerListener = new DeviceSettingPowerLayout.DevicePowerInterface() {
		@Override
		public void onPower(boolean currentValue) {
			// setDeviceData runs again after the power flag changes, so every control is redrawn
			// and turned on or off to match the new power state.
			mDeviceData.power = currentValue ? "on" : "off";
			setDeviceData();
			setDeviceSetting();
		}
	};
	
	private DeviceSettingModeLayout.DeviceModeInterface mModeListener = () -> showModeListPopup();
	
	private PopupListeners.CommonBPopupListener mModePopupListener = new PopupListeners.CommonBPopupListener() {
		@Override
		public void onClick(DialogHost dialog, int which, int value) {
			// A new mode is applied only when the popup is confirmed. The chosen list position is
			// turned into a code and then back into an index, so the label and setMode both use
			// the stored code.
			if (which == BasePopup.BaseDialogListener.STATE_OK) {
				mDeviceData.mode = toModeCode(value);
				mMode.setMode(mModeStrArray[toModeIndex(mDeviceData.mode)]);
				setMode(toModeIndex(mDeviceData.mode));
				setDeviceSetting();
			}
		}
	};
	
	private SmartHomeSeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SmartHomeSeekBar seekBar) {}
		@Override
		public void onStartTrackingTouch(SmartHomeSeekBar seekBar) {}
		@Override
		public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUser) {
			if (mDeviceData != null && TextUtils.equals("on", mDeviceData.power)) {
				try {
					int mode = toModeIndex(mDeviceData.mode);
					int humidity = 0;
					// Progress 0 means no target and stores "0". Any other step maps to 35 + (step
					// - 1) * 5. For example, step 1 gives 35, step 4 gives 50 and step 8 (the max)
					// gives 70.
					if (progress != 0)
						humidity = 35 + ((progress - 1) * 5);
					// Auto mode (index 0) and modes 2 and 3 always show a text label instead of a
					// number, and so does humidity 0. Auto mode shows the auto text and every
					// other case shows the continuation text.
					if (humidity == 0 || mode == 0 || mode == 2 || mode == 3) {
						mMainControl.setValue(getString(mode == 0 ? R.string.auto : R.string.continuation));
					} else {
						mMainControl.setValue(String.valueOf(humidity));
					}
					mDeviceData.humidity_hope = String.valueOf(humidity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mSeekBarStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			if (state == 1) {
				mMainScroll.requestDisallowInterceptTouchEvent(false);
			} else if (state == 2) {
				mMainScroll.requestDisallowInterceptTouchEvent(true);
			} else if (state == 4) {
				mMainScroll.requestDisallowInterceptTouchEvent(true);
				// At state 4 the value is stored and reported only when the control's button-click
				// flag is set. At state 8 it is stored and reported every time.
				if (mMainControl.getButtonClickFlag()) {
					mMainControl.goIntoAdvancedSeekBarState(true);
					
					if (mDeviceData != null && TextUtils.equals("on", mDeviceData.power)) {
						try {
							int progress = mMainControl.getProgress();
							int humidity = 0;
							if (progress != 0)
								humidity = 35 + ((progress - 1) * 5);
							mDeviceData.humidity_hope = String.valueOf(humidity);
						} catch (Exception e) {
							e.printStackTrace();
						}
						setDeviceSetting();
					}
				}
			} else if (state == 8) {
				mMainScroll.requestDisallowInterceptTouchEvent(false);
				mMainControl.goIntoAdvancedSeekBarState(true);
				
				if (mDeviceData != null && TextUtils.equals("on", mDeviceData.power)) {
					try {
						int progress = mMainControl.getProgress();
						int humidity = 0;
						if (progress != 0)
							humidity = 35 + ((progress - 1) * 5);
						mDeviceData.humidity_hope = String.valueOf(humidity);
					} catch (Exception e) {
						e.printStackTrace();
					}
					setDeviceSetting();
				}
			}
		}
	};
	
	private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {
		@Override
		public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
			// Only state 8 acts: the airflow code is taken from the position of the chosen button
			// within the group.
			if (state == 1) {
			} else if (state == 2) {
			} else if (state == 4) {
			} else if (state == 8) {
				// Posted through a Handler with no delay, so the advanced state is entered after
				// the current event has finished being handled.
				new Handler().postDelayed(() -> mWindControl.goIntoAdvancedState(true), 0);
				mDeviceData.airflow = toStrengthCode(mWindControl.indexOfChild(view));
				setDeviceSetting();
			}
		}
	};
	
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener m3DChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			if (state == 1) {
			} else if (state == 2) {
			} else if (state == 4) {
			} else if (state == 8) {
				mThreeD.goIntoAdvancedState(true);
				mDeviceData.mode_3d_dehumidification = mThreeD.isChecked() ? "on" : "off";
				setDeviceSetting();
			}
		}
	};
	
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mAirCleanChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			if (state == 1) {
			} else if (state == 2) {
			} else if (state == 4) {
			} else if (state == 8) {
				mAirClean.goIntoAdvancedState(true);
				mDeviceData.plasma = mAirClean.isChecked() ? "on" : "off";
				setDeviceSetting();
			}
		}
	};
	
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mButtonLockChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			if (state == 1) {
			} else if (state == 2) {
			} else if (state == 4) {
			} else if (state == 8) {
				mButtonLock.goIntoAdvancedState(true);
				mDeviceData.child_lock = mButtonLock.isChecked() ? "on" : "off";
				setDeviceSetting();
			}
		}
	};
	
	/**
	 * With this no-argument constructor mSetListener stays null, so edits change mDeviceData but
	 * no onSet call is made.
	 */
	public DeviceSettingDehumidifierAFragment() {}
	public DeviceSettingDehumidifierAFragment(SetIndexListener listener) {
		this.mSetListener = listener;
	}
	
	/**
	 * Called from onDestroyView. It drops the listener references held by this fragment.
	 */
	private void finish() {
		mActionBarListener = null;
		mPowerListener = null;
		mModeListener = null;
		mModePopupListener = null;
		mSeekBarChangeListener = null;
		mSeekBarStateChangeListener = null;
		mRadioGroupStateChangeListener = null;
		m3DChangeListener = null;
		mAirCleanChangeListener = null;
		mButtonLockChangeListener = null;
	}
	
	private void setDeviceData() {
		mMode.setMode(mModeStrArray[toModeIndex(mDeviceData.mode)]);
		
		boolean isTurnOn = TextUtils.equals("on", mDeviceData.power);
		mPower.setChecked(isTurnOn);
		setDeviceSettingEnable(isTurnOn);
		// When the power is off, only the mode label and power switch are updated. The remaining
		// controls keep their values and are left disabled.
		if (!isTurnOn) return;
		
		try {
			// Turns a stored percentage back into a bar step with 1 + (h - 35) / 5 using integer
			// division. For example, 50 gives 1 + 15 / 5 = 4 and 52 also gives 4. If humidity_hope
			// is null or not a number, the exception is swallowed and the bar keeps its current
			// step.
			int humidity = Integer.valueOf(mDeviceData.humidity_hope);
			if (humidity == 0) 
				humidity = 0;
			else
				humidity = 1 + ((humidity - 35) / 5);
			mMainControl.setProgress(humidity);
		} catch (Exception e) {}
		
		// setMode runs after the airflow selection is set, so that it can re-enable the wind group
		// with the current airflow index.
		mWindControl.setSelected(toStrengthIndex(mDeviceData.airflow));
		setMode(toModeIndex(mDeviceData.mode));
		
		mThreeD.setChecked(TextUtils.equals("on", mDeviceData.mode_3d_dehumidification));
		mAirClean.setChecked(TextUtils.equals("on", mDeviceData.plasma));
		mButtonLock.setChecked(TextUtils.equals("on", mDeviceData.child_lock));
	}
	
	private void setDeviceSetting() {
		if (mSetListener != null) mSetListener.onSet(mIndex);
	}
	
	private void setDeviceSettingEnable(boolean enabled) {
		// Turning the power off only unchecks the three switches on screen. mDeviceData is not
		// changed, so the stored flags stay as they were.
		if (!enabled) {
			mThreeD.setChecked(enabled);
			mAirClean.setChecked(enabled);
			mButtonLock.setChecked(enabled);
		}
		mMode.setEnabled(enabled);
		mMainControl.setEnabled(enabled);
		mWindControl.setEnabled(enabled);
		mThreeD.setEnabled(enabled);
		mAirClean.setEnabled(enabled);
		mButtonLock.setEnabled(enabled);
	}
	
	private void setMode(int modeIndex) {
		// Mode index 0 disables both the bar and the wind group. Index 1 enables both. Indexes 2
		// and 3 enable only the wind group. Index 4 enables only the bar, and its wind group gets
		// 0 instead of the airflow index. Index 5 matches no case and leaves the enabled state as
		// it was.
		switch (modeIndex) {
		case 0:
			mMainControl.setEnabled(false);
			mWindControl.setEnabled(false, -1);
			break;
		case 1:
			mMainControl.setEnabled(true);
			mWindControl.setEnabled(true, toStrengthIndex(mDeviceData.airflow));
			break;
		case 2:
		case 3:
			mMainControl.setEnabled(false);
			mWindControl.setEnabled(true, toStrengthIndex(mDeviceData.airflow));
			break;
		case 4:
			mMainControl.setEnabled(true);
			mWindControl.setEnabled(false, 0);
			break;
		}
		// The value area shows text instead of a number in modes 0, 2 and 3, and also in modes 1
		// and 4 when the stored target is "0". For example, mode "02" with humidity_hope "0" shows
		// the continuation text with the percent sign hidden.
		if (modeIndex == 0 || modeIndex == 2 || modeIndex == 3 || ((modeIndex == 1 || modeIndex == 4) && "0".equals(mDeviceData.humidity_hope))) {
			mMainControl.setDegreeVisible(false);
			mMainControl.setValue(getString(modeIndex == 0 ? R.string.auto : R.string.continuation));
		} else {
			mMainControl.setDegreeVisible(true);
			mMainControl.setValue(TextUtils.isEmpty(mDeviceData.humidity_hope) ? "" : mDeviceData.humidity_hope);
		}
		
		// Mode index 3 forces the 3D switch off and locks it on screen;
		// mDeviceData.mode_3d_dehumidification is not changed here.
		if (modeIndex == 3) {
			mThreeD.setChecked(false);
			mThreeD.setEnabled(false);
		} else {
			mThreeD.setEnabled(true);
		}
	}
	
	
	private void showModeListPopup() {
		ArrayList<String> values = new ArrayList<String>();
		for (int i = 0; i < mModeStrArray.length; i++)
			values.add(mModeStrArray[i]);
		// The popup lists every mode label and starts with the current mode selected.
		BasePopup dialog = CommonButtonListPopupFactory.getInstance(getString(R.string.device_setting_mode_title), values, toModeIndex(mDeviceData.mode));
		dialog.setDialogEventListener(mModePopupListener);
		showDialog(dialog);
	}
	
	/**
	 * Maps list position 0..4 to codes "01".."05". Any other value falls back to "01".
	 */
	private String toModeCode(int value) {
		String code = "01";
		switch (value) {
		case 0: code = "01"; break;
		case 1: code = "02"; break;
		case 2: code = "03"; break;
		case 3: code = "04"; break;
		case 4: code = "05"; break;
		}
		return code;
	}
	
	/**
	 * Maps "01".."06" to indexes 0..5. Null or an unknown code gives 0, the auto mode.
	 */
	private int toModeIndex(String value) {
		int code = 0;
		if ("01".equals(value))
			code = 0;
		else if ("02".equals(value))
			code = 1;
		else if ("03".equals(value))
			code = 2;
		else if ("04".equals(value))
			code = 3;
		else if ("05".equals(value))
			code = 4;
		else if ("06".equals(value))
			code = 5;
		return code;
	}
	
	/**
	 * Airflow positions are not in code order: position 0 is "02", 1 is "01" and 2 is "03". Any
	 * other position gives "02".
	 */
	private String toStrengthCode(int index) {
		String code = "02";
		switch (index) {
		case 0: code = "02"; break;
		case 1: code = "01"; break;
		case 2: code = "03"; break;
		}
		return code;
	}
	
	/**
	 * The reverse of toStrengthCode. Null or an unknown code gives position 0.
	 */
	private int toStrengthIndex(String code) {
		int index = 0;
		if ("02".equals(code))
			index = 0;
		else if ("01".equals(code))
			index = 1;
		else if ("03".equals(code))
			index = 2;
		return index;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		// The arguments must hold a "data" DeviceData and an "index" int. mDeviceData is used
		// without a null check throughout, including in the next lines.
		mDeviceData = (DeviceData)getArguments().getSerializable("data");
		mIndex = getArguments().getInt("index");
		
		View view = inflater.inflate(R.layout.device_setting_dehumidifier_a, container, false);
		
		mMainScroll = (ScrollView) view.findViewById(R.id.scroll);
		
		mActionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
		mActionBar.setEventListener(mActionBarListener);
		mActionBar.setVisibleOption(false);
		mActionBar.setTitle(mDeviceData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mDeviceData.dvcKindCd)));
		
		mPower = (DeviceSettingPowerLayout) view.findViewById(R.id.device_power);
		mPower.setEventListener(mPowerListener);
		
		mMode = (DeviceSettingModeLayout) view.findViewById(R.id.device_mode);
		mMode.setEventListener(mModeListener);
		mModeStrArray = getResources().getStringArray(R.array.dehumidifier_mode);
		
		mMainControl = (DeviceSettingProgressLayout) view.findViewById(R.id.device_main_control);
		mMainControl.setOnSeekBarChangeListener(mSeekBarChangeListener);
		mMainControl.setOnSeekBarStateChangeListener(mSeekBarStateChangeListener);

		mMainControl.setTitle(getString(R.string.device_setting_humidification_title));
		mMainControl.setProgressText("35", "70");
		mMainControl.setDegreeImage(R.drawable.device_card_percent);
		mMainControl.setConText(getString(R.string.continuation));
		// With max 8 the bar has steps 0..8: step 0 means no target and steps 1..8 cover 35..70
		// percent, which matches the end labels set above.
		mMainControl.setMax(8);
		
		mWindControl = (DeviceSettingRadioGroupLayout) view.findViewById(R.id.device_wind_control);
		mWindControl.setOnStateChangeListener(mRadioGroupStateChangeListener);
		mWindControl.setBackgroudDrawable(getResources().getStringArray(R.array.dehumidifier_wind_kind));
		mWindControl.setTitle(getString(R.string.wind_control));
		
		mThreeD = (DeviceSettingStateLayout) view.findViewById(R.id.device_3d_dehumidification);
		mAirClean = (DeviceSettingStateLayout) view.findViewById(R.id.device_air_clean);
		mButtonLock = (DeviceSettingStateLayout) view.findViewById(R.id.device_button_lock);
		mThreeD.setEventListener(m3DChangeListener);
		mAirClean.setEventListener(mAirCleanChangeListener);
		mButtonLock.setEventListener(mButtonLockChangeListener);
		
		// Runs last, after every view and listener is bound, because it touches all of them.
		setDeviceData();
		return view;
	}

	@Override
	public void onDestroyView() {
		// The listener fields are cleared before the superclass tears the view down.
		finish();
		super.onDestroyView();
	}
}
