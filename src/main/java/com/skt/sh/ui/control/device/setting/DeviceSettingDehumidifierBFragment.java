/*
 * Lets the user view and change a dehumidifier's settings: power, mode, target humidity, airflow,
 * air cleaning and child lock. onCreateView reads a DeviceData and an index from the arguments,
 * wires each control to a listener, and setDeviceData pushes the record's fields into the
 * controls. Each listener writes the user's choice back into the shared mDeviceData as string
 * codes, then calls setDeviceSetting, which reports the stored index to the SetIndexListener. Mode
 * and airflow are converted between control positions and two-digit codes by the four converter
 * methods at the end.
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

public class DeviceSettingDehumidifierBFragment extends BaseFragment {

	/**
	 * Target humidity of seek-bar position 1; each further position adds HUMIDITY_VALUE.
	 */
	private static final int		HUMIDITY_START = 40;
	private static final int		HUMIDITY_VALUE = 5;

	private DeviceData				mDeviceData;
	private int 					mIndex;
	/**
	 * Null when the no-argument constructor is used, in which case changes are recorded in
	 * mDeviceData but nobody is told.
	 */
	private SetIndexListener 		mSetListener;

	private ScrollView				mMainScroll;

	private ActionBarStyleADevice	mActionBar;
	private DeviceSettingPowerLayout mPower;
	private DeviceSettingModeLayout	mMode;
	private String[]				mModeStrArray;
	private DeviceSettingProgressLayout mMainControl;
	private DeviceSettingRadioGroupLayout mWindControl;
	private DeviceSettingStateLayout mAirClean;
	private DeviceSettingStateLayout mButtonLock;

	private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {

		@Override
		public void onBack() {
			mNavigationFragment.popFragment(true);
		}

		@Override
		public void onOptionClick() {
		}
	};
	
	private DeviceSettingPowerLayout.DevicePowerInterface mPowerListener = new DeviceSettingPowerLayout.DevicePowerInterface() {
		@Override
		public void onPower(boolean checked) {
			// setDeviceData runs before the notification so that controls are re-enabled and
			// refilled for power on, or disabled and unchecked for power off.
			mDeviceData.power = checked ? "on" : "off";
			setDeviceData();
			setDeviceSetting();
		}
	};
	
	private DeviceSettingModeLayout.DeviceModeInterface mModeListener = new DeviceSettingModeLayout.DeviceModeInterface() {
		@Override
		public void onMode() {
			showModeListPopup();
		}
	};
	
	private PopupListeners.CommonBPopupListener mModePopupListener = new PopupListeners.CommonBPopupListener() {
		@Override
		public void onClick(DialogHost baseDialog, int buttonResId, int index) {
			if (buttonResId == BasePopup.BaseDialogListener.STATE_OK) {
				// Mapping the popup index to a code and back means an index outside 0..2 falls to
				// "01" and shows mode 0.
				mDeviceData.mode = toModeCode(index);
				mMode.setMode(mModeStrArray[toModeIndex(mDeviceData.mode)]);
				setMode(toModeIndex(mDeviceData.mode));
				setDeviceSetting();
			}
		}
	};
	
	private SmartHomeSeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SmartHomeSeekBar seekBar) {
		}
		
		@Override
		public void onStartTrackingTouch(SmartHomeSeekBar seekBar) {
		}
		
		@Override
		public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUser) {
			if ((mDeviceData != null) && (TextUtils.equals("on", mDeviceData.power))) {
				try {
					// Only updates the label and humidity_hope while dragging; nothing is reported
					// until the bar's state listener sees state 4 or 8.
					int mode = toModeIndex(mDeviceData.mode);
					// progress 0 stands for 35, every further step adds 5 starting at 40
					int humidity = 35;
					if (progress != 0) {
						// Example: progress 1 gives 40, progress 7 (the max set in onCreateView)
						// gives 6*5+40 = 70.
						humidity = (progress - 1) * HUMIDITY_VALUE + HUMIDITY_START;
					}
					// In modes 0 and 2 the label shows a text instead of the number, yet
					// humidity_hope is still overwritten.
					if (mode == 0 || mode == 2) {
						mMainControl.setValue(getString(mode == 0
								? R.string.auto
								: R.string.continuation));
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
			// States 1 and 8 let the enclosing ScrollView intercept touches again; states 2 and 4
			// block it so the drag stays with the seek bar.
			if (state == 1) {
				mMainScroll.requestDisallowInterceptTouchEvent(false);
			} else if (state == 2) {
				mMainScroll.requestDisallowInterceptTouchEvent(true);
			} else if (state == 4) {
				mMainScroll.requestDisallowInterceptTouchEvent(true);
				// In state 4 the value is recomputed and sent only when the layout reports its
				// button click flag; state 8 does this unconditionally.
				if ((mMainControl.getButtonClickFlag())) {
					mMainControl.goIntoAdvancedSeekBarState(true);

					if ((mDeviceData != null) && TextUtils.equals("on", mDeviceData.power)) {
						try {
							int progress = mMainControl.getProgress();
							int humidity = 35;
							if (progress != 0) {
								humidity = (progress-1) * HUMIDITY_VALUE + HUMIDITY_START;
							}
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
				if ((mDeviceData != null) && TextUtils.equals("on", mDeviceData.power)) {
					try {
						int progress = mMainControl.getProgress();
						int humidity = 35;
						if (progress != 0) {
							humidity = (progress-1) * HUMIDITY_VALUE + HUMIDITY_START;
						}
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
			if (state == 1) {
			} else if (state == 2) {
			} else if (state == 4) {
			} else if (state == 8) {
				// With a zero delay the Handler runs goIntoAdvancedState after the current
				// callback returns, on this thread's looper.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mWindControl.goIntoAdvancedState(true);
					}
				}, 0L);
				// The tapped button's child position becomes the airflow code; positions 0 and 2
				// both map to "02".
				mDeviceData.airflow = toStrengthCode(mWindControl.indexOfChild(view));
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
				// Unlike the seek bar, these switches write their code without checking power.
				mAirClean.goIntoAdvancedState(true);
				mDeviceData.plasma = (mAirClean.isChecked()) ? "on" : "off";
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
				mDeviceData.child_lock = (mButtonLock.isChecked()) ? "on" : "off";
				setDeviceSetting();
			}
		}
	};

	public DeviceSettingDehumidifierBFragment() {
		super();
	}

	public DeviceSettingDehumidifierBFragment(SetIndexListener setListener) {
		super();
		mSetListener = setListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The arguments must hold a DeviceData under "data"; if it is missing, mDeviceData is null
		// and setTitle below throws.
		mDeviceData = (DeviceData) getArguments().getSerializable("data");
		mIndex	= getArguments().getInt("index");

		View view = inflater.inflate(R.layout.device_setting_dehumidifier_b, container, false);
		
		mMainScroll = (ScrollView) view.findViewById(R.id.scroll);
		
		mActionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
		mActionBar.setEventListener(mActionBarListener);
		mActionBar.setVisibleOption(false);
		mActionBar.setTitle(mDeviceData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mDeviceData.dvcKindCd)));

		mPower = (DeviceSettingPowerLayout) view.findViewById(R.id.device_power);
		mPower.setEventListener(mPowerListener);
		
		mMode = (DeviceSettingModeLayout) view.findViewById(R.id.device_mode);
		mMode.setEventListener(mModeListener);
		mModeStrArray = getResources().getStringArray(R.array.dehumidifierB_mode);
		
		mMainControl = (DeviceSettingProgressLayout) view.findViewById(R.id.device_main_control);
		mMainControl.setOnSeekBarChangeListener(mSeekBarChangeListener);
		mMainControl.setOnSeekBarStateChangeListener(mSeekBarStateChangeListener);
		mMainControl.setTitle(getString(R.string.device_setting_humidification_titleB));
		mMainControl.setProgressText(getString(R.string.continuation), "70");
		mMainControl.setDegreeImage(R.drawable.device_card_percent);
		// Eight positions, 0..7, covering 35 and 40..70 in steps of 5.
		mMainControl.setMax(7);
		
		mWindControl = (DeviceSettingRadioGroupLayout) view.findViewById(R.id.device_wind_control);
		mWindControl.setOnStateChangeListener(mRadioGroupStateChangeListener);
		mWindControl.setBackgroudDrawable(getResources().getStringArray(R.array.dehumidifierB_wind_kind));
		mWindControl.setTitle(getString(R.string.wind_control));
		
		mAirClean = (DeviceSettingStateLayout) view.findViewById(R.id.device_air_clean);
		mButtonLock = (DeviceSettingStateLayout) view.findViewById(R.id.device_button_lock);
		mAirClean.setEventListener(mAirCleanChangeListener);
		mButtonLock.setEventListener(mButtonLockChangeListener);

		// Must run after every control above is found, since it touches all of them.
		setDeviceData();
		
		return view;
	}

	@Override
	public void onDestroyView() {
		// Drops the fragment's references to its listener objects before the view is torn down.
		finish();

		super.onDestroyView();
	}
	
	private void finish() {
		mActionBarListener			= null;
		mPowerListener				= null;
		mModeListener				= null;
		mModePopupListener			= null;
		mSeekBarChangeListener		= null;
		mSeekBarStateChangeListener	= null;
		mRadioGroupStateChangeListener = null;
		mAirCleanChangeListener		= null;
		mButtonLockChangeListener	= null;
	}
	
	/**
	 * Reads mDeviceData into the controls; the same method serves initial display and every power
	 * change.
	 */
	private void setDeviceData() {
		mMode.setMode(mModeStrArray[toModeIndex(mDeviceData.mode)]);

		boolean isPowerOn = TextUtils.equals("on", mDeviceData.power);
		mPower.setChecked(isPowerOn);
		setDeviceSettingEnable(isPowerOn);

		// The left label of the bar depends on the mode: "35" in mode 1 and the same literal as in
		// setMode for modes 0 and 2.
		if(toModeIndex(mDeviceData.mode) == 0){
			mMainControl.setProgressText("연속", "70");
		}else if(toModeIndex(mDeviceData.mode) == 1){
			mMainControl.setProgressText("35", "70");
		}else if(toModeIndex(mDeviceData.mode) == 2){
			mMainControl.setProgressText("연속", "70");
		}

		// With power off, progress, airflow, mode-specific enabling and switch states are left as
		// they are.
		if (isPowerOn) {
			try {
				// Inverse of the listener formula: 70 gives (70-40)/5+1 = 7; 35 gives (-5)/5+1 = 0
				// because integer division truncates toward zero. A non-numeric or null value
				// throws and is ignored, leaving progress unchanged.
				int value = Integer.valueOf(mDeviceData.humidity_hope);
				int humidity = 0;
				if (value != 0) {
					humidity = (value - HUMIDITY_START)/HUMIDITY_VALUE +1;
				}
				mMainControl.setProgress(humidity);
			} catch (Exception e) {
			}
			mWindControl.setSelected(toStrengthIndex(mDeviceData.airflow));
			setMode(toModeIndex(mDeviceData.mode));
			
			mAirClean.setChecked(TextUtils.equals("on", mDeviceData.plasma));
			mButtonLock.setChecked(TextUtils.equals("on", mDeviceData.child_lock));
		}
	}
	
	/**
	 * Sends only the index; the receiver is expected to read the changed values through it.
	 */
	private void setDeviceSetting() {
		if(mSetListener != null) {
			mSetListener.onSet(mIndex);
		}
	}

	private void setDeviceSettingEnable(boolean enable) {
		// Switching off unchecks the two switches on screen only; plasma and child_lock in
		// mDeviceData keep their values.
		if (!enable) {
			mAirClean.setChecked(enable);
			mButtonLock.setChecked(enable);
		}
		mMode.setEnabled(enable);
		mMainControl.setEnabled(enable);
		mWindControl.setEnabled(enable);
		mAirClean.setEnabled(enable);
		mButtonLock.setEnabled(enable);
	}

	/**
	 * Mode 0 disables both the humidity bar and the airflow buttons; mode 1 enables both; mode 2
	 * keeps airflow but locks humidity. Enabled airflow is reselected from mDeviceData.airflow.
	 */
	private void setMode(int mode){
		if(mode == 0){
			mMainControl.setEnabled(false);
			mWindControl.setEnabled(false, -1);
			mMainControl.setProgressText("연속", "70");
		}else if(mode == 1){
			mMainControl.setEnabled(true);
			mWindControl.setEnabled(true, toStrengthIndex(mDeviceData.airflow));
			mMainControl.setProgressText("35", "70");
		}else if(mode == 2){
			mMainControl.setEnabled(false);
			mWindControl.setEnabled(true, toStrengthIndex(mDeviceData.airflow));
			mMainControl.setProgressText("연속", "70");
		}
		// Modes 0 and 2 hide the percent image and show a text label; mode 1 shows the stored
		// humidity, or an empty label if none is set.
		if(mode == 0 || mode == 2){
			mMainControl.setDegreeVisible(false);
			mMainControl.setValue(getString(mode == 0
					? R.string.auto
					: R.string.continuation));
		}else{
			mMainControl.setDegreeVisible(true);
			mMainControl.setValue(TextUtils.isEmpty(mDeviceData.humidity_hope)
					? ""
					: mDeviceData.humidity_hope);
		}
	}
	
	private void showModeListPopup(){
		ArrayList<String> list = new ArrayList<String>();
		for(int i = 0 ; i < mModeStrArray.length ; i++){
			list.add(mModeStrArray[i]);
		}
		// The current mode's index is passed so the popup opens with it preselected.
		BasePopup popup = CommonButtonListPopupFactory.getInstance(getString(R.string.device_setting_mode_title), list, toModeIndex(mDeviceData.mode));
		popup.setDialogEventListener(mModePopupListener);
		showDialog(popup);
	}
	
	private String toModeCode(int mode) {
		// Any index other than 0, 1 or 2 gives "01".
		String code = "01";
		switch (mode) {
			case 0:
				code = "01";
				break;
			case 1:
				code = "02";
				break;
			case 2:
				code = "06";
				break;
		}
		return code;
	}

	/**
	 * Unknown or null codes give index 0, the same as "01".
	 */
	private int toModeIndex(String code) {
		int mode = 0;
		if ("01".equals(code)) {
			mode = 0;
		} else if ("02".equals(code)) {
			mode = 1;
		} else if ("06".equals(code)) {
			mode = 2;
		}
		return mode;

	}

	/**
	 * Positions 0 and 2 share "02", and any other position also gives "02", so only position 1
	 * yields "01".
	 */
	private String toStrengthCode(int strength) {
		String code = "02";
		switch (strength) {
			case 0:
			case 2:
				code = "02";
				break;
			case 1:
				code = "01";
				break;
		}
		return code;
	}

	/**
	 * "02" and any unknown or null code give position 0, so a stored airflow never selects
	 * position 2.
	 */
	private int toStrengthIndex(String code) {
		int strength = 0;
		if ("01".equals(code)) {
			strength = 1;
		} else if ("02".equals(code)) {
			strength =0;
		}
		return strength;

	}

}
