/*
 * Shows and edits one air conditioner's power, mode, target temperature, wind speed and air
 * freshener setting. The device record and its index come from the fragment arguments, and
 * setDeviceData paints every control from that record. Each user action writes into the shared
 * mDeviceData record and then calls setDeviceSetting, which hands only the index to the listener
 * given to the constructor. Power and mode changes repaint through setDeviceData before reporting.
 * Mode row 3 limits the temperature to 23–27 (progress 0–4), and every other mode uses 17–30
 * (progress 0–13).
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

public class DeviceSettingAirconditionerAFragment extends BaseFragment {
    /**
     * The one record every listener mutates in place; the values it holds, not copies of them, are
     * what the controls show and change.
     */
    private DeviceData mDeviceData;
    /**
     * Position of this device, reported back unchanged through mSetListener.
     */
    private int mIndex;
    private ActionBarStyleADevice mActionBar;
    private DeviceSettingPowerLayout mPower;
    private DeviceSettingModeLayout mMode;
    /**
     * Mode labels indexed by modeToIndex, so the array needs at least four entries (rows 0–3).
     */
    private String[] mModeStrArray;
    private DeviceSettingProgressLayout mMainControl;
    private DeviceSettingRadioGroupLayout mWindControl;
    private DeviceSettingStateLayout mAirClean;
    private ScrollView mMainScroll;

    /**
     * Stays null when the no-argument constructor is used, and then setDeviceSetting reports
     * nothing.
     */
    private SetIndexListener mSetListener;

    public DeviceSettingAirconditionerAFragment(SetIndexListener listener) {
        mSetListener = listener;
    }

    public DeviceSettingAirconditionerAFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = super.onCreateView(inflater, container, savedInstanceState);

        // The arguments bundle must carry a serialized DeviceData under "data" and an int under
        // "index"; mDeviceData is dereferenced at once with no check.
        mDeviceData = (DeviceData) getArguments().getSerializable("data");
        mIndex = getArguments().getInt("index");

        // The view from super is discarded and replaced by this layout.
        ret = inflater.inflate(R.layout.device_setting_airconditioner_a, container, false);

        mMainScroll = (ScrollView) ret.findViewById(R.id.scroll);

        mActionBar = (ActionBarStyleADevice) ret.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mActionBarListener);
        mActionBar.setVisibleOption(false);
        mActionBar.setTitle(mDeviceData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mDeviceData.dvcKindCd)));

        mPower = (DeviceSettingPowerLayout) ret.findViewById(R.id.device_power);
        mPower.setEventListener(mPowerListener);

        mMode = (DeviceSettingModeLayout) ret.findViewById(R.id.device_mode);
        mMode.setEventListener(mModeListener);
        mModeStrArray = getResources().getStringArray(R.array.aircondition_mode);

        mMainControl = (DeviceSettingProgressLayout) ret.findViewById(R.id.device_main_control);
        mMainControl.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mMainControl.setOnSeekBarStateChangeListener(mSeekBarStateChangeListener);
        mMainControl.setTitle(getString(R.string.device_setting_aircondition_title));
        // Sets the seek bar range from the stored mode before any rendering; setMode sets it again
        // whenever power is on.
        if (modeToIndex(mDeviceData.mode) == 3) {
            mMainControl.setMax(4);
            mMainControl.setProgressText("23", "27");
        } else {
            mMainControl.setMax(13);
            mMainControl.setProgressText("17", "30");
        }

        mWindControl = (DeviceSettingRadioGroupLayout) ret.findViewById(R.id.device_wind_control);
        mWindControl.setOnStateChangeListener(mRadioGroupStateChangeListener);
        mWindControl.setOnCheckedChangeListener(mRadioGroupCheckedChangeListener);
        mWindControl.setBackgroudDrawable(getResources().getStringArray(R.array.aircondition_wind_kind), 2);
        mWindControl.setTitle(getString(R.string.wind_control));

        mAirClean = (DeviceSettingStateLayout) ret.findViewById(R.id.device_airclean);
        mAirClean.setEventListener(mAirCleanChangeListener);

        // Must run after every control above is found, since it touches each of them.
        setDeviceData();

        return ret;
    }

    @Override
    public void onDestroyView() {
        // Drops this fragment's references to its listener objects before the view is torn down.
        finish();
        super.onDestroyView();
    }

    private void finish(){
        mActionBarListener = null;
        mPowerListener = null;
        mModeListener = null;
        mModePopupListener = null;
        mSeekBarChangeListener = null;
        mSeekBarStateChangeListener = null;
        mRadioGroupStateChangeListener = null;
        mRadioGroupCheckedChangeListener = null;
        mAirCleanChangeListener = null;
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

    private DeviceSettingPowerLayout.DevicePowerInterface mPowerListener = new DeviceSettingPowerLayout.DevicePowerInterface() {
        @Override
        public void onPower(boolean on) {
            mDeviceData.power = on ? "on" : "off";
            // Repaints first so controls are enabled or disabled for the new power state, then
            // reports.
            setDeviceData();
            setDeviceSetting();
        }
    };

    private DeviceSettingModeLayout.DeviceModeInterface mModeListener = () -> showModeListPopup();

    private PopupListeners.CommonBPopupListener mModePopupListener = new PopupListeners.CommonBPopupListener() {
        @Override
        public void onClick(DialogHost dialog, int button, int position) {
            if (button == BasePopup.BaseDialogListener.STATE_OK) {
                // The popup position is a row of mModeStrArray, turned into the stored code; for
                // example, row 1 becomes "03".
                mDeviceData.mode = indexToMode(position);
                setDeviceData();
                setDeviceSetting();
            }
        }
    };

    private SmartHomeSeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUser) {
            // Only updates the shown number while dragging; the value is stored later, in the
            // state listener. For example, progress 2 shows "25" in mode row 3 and "19" otherwise.
            if (mDeviceData != null && TextUtils.equals("on", mDeviceData.power)) {
                if (modeToIndex(mDeviceData.mode) == 3) {
                    mMainControl.setValue(String.valueOf(progress + 23));
                } else {
                    mMainControl.setValue(String.valueOf(progress + 17));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SmartHomeSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SmartHomeSeekBar seekBar) {

        }
    };

    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mSeekBarStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {

        public void onStateChange(View view, int state, int previousState) {
            // States 2 and 4 stop the scroll view from taking touches so a drag stays on the seek
            // bar, while 1 and 8 give touches back. State 4 stores the temperature only when the
            // button click flag is set, and state 8 stores it on every release; both store only
            // while power is "on".
            if (state == 1) {
                mMainScroll.requestDisallowInterceptTouchEvent(false);
            } else if (state == 2) {
                mMainScroll.requestDisallowInterceptTouchEvent(true);
            } else if (state == 4) {
                mMainScroll.requestDisallowInterceptTouchEvent(true);
                if (mMainControl.getButtonClickFlag()) {
                    mMainControl.goIntoAdvancedSeekBarState(true);

                    if (mDeviceData != null && TextUtils.equals("on", mDeviceData.power)) {
                        int progress = mMainControl.getProgress();
                        if (modeToIndex(mDeviceData.mode) == 3) {
                            mDeviceData.interior_temperature_hope = String.valueOf(progress + 23);
                        } else {
                            mDeviceData.interior_temperature_hope = String.valueOf(progress + 17);
                        }
                        setDeviceSetting();
                    }
                }

            } else if (state == 8) {
                mMainScroll.requestDisallowInterceptTouchEvent(false);
                mMainControl.goIntoAdvancedSeekBarState(true);

                if (mDeviceData != null && TextUtils.equals("on", mDeviceData.power)) {
                    int progress = mMainControl.getProgress();
                    if (modeToIndex(mDeviceData.mode) == 3) {
                        mDeviceData.interior_temperature_hope = String.valueOf(progress + 23);
                    } else {
                        mDeviceData.interior_temperature_hope = String.valueOf(progress + 17);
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
                // A zero-delay post runs the state change after the current touch dispatch has
                // finished, not inside it.
                new Handler().postDelayed(() -> mWindControl.goIntoAdvancedState(true), 0);
            }
        }
    };

    private SmartHomeRadioGroup.OnCheckedChangeListener mRadioGroupCheckedChangeListener = new SmartHomeRadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SmartHomeRadioGroup radioGroup, int checkedId) {
            // The selected button index becomes a wind code, so index 2 stores "02".
            mDeviceData.wind_speed = indexToWind(mWindControl.getSelectedIndex());
            setDeviceSetting();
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
                // Reads the checked state after the control has switched into its advanced state.
                mDeviceData.air_freshener = mAirClean.isChecked() ? "on" : "off";
                setDeviceSetting();
            }
        }
    };

    /**
     * Maps popup rows 0–3 to "01", "03", "04" and "05", the reverse of modeToIndex; any other row
     * falls back to "01".
     */
    private String indexToMode(int index) {
        String ret = "01";
        switch (index) {
            case 0:
                ret = "01";
                break;

            case 1:
                ret = "03";
                break;

            case 2:
                ret = "04";
                break;

            case 3:
                ret = "05";
                break;
        }

        return ret;
    }

    /**
     * Maps button index 0–3 to "03", "04", "02" and "01", the reverse of windToIndex; any other
     * index falls back to "03".
     */
    private String indexToWind(int index) {
        String ret = "03";
        switch (index) {
            case 0:
                ret = "03";
                break;

            case 1:
                ret = "04";
                break;

            case 2:
                ret = "02";
                break;

            case 3:
                ret = "01";
                break;
        }

        return ret;
    }

    /**
     * Null or unknown codes give row 0, so they show the first label and use the 17–30 range.
     */
    private int modeToIndex(String mode) {
        if ("01".equals(mode)) {
            return 0;
        } else if ("03".equals(mode)) {
            return 1;
        } else if ("04".equals(mode)) {
            return 2;
        } else if ("05".equals(mode)) {
            return 3;
        } else {
            return 0;
        }
    }

    private void setDeviceData() {
        // The mode label is updated even while power is off.
        mMode.setMode(mModeStrArray[modeToIndex(mDeviceData.mode)]);
        boolean on = TextUtils.equals("on", mDeviceData.power);
        mPower.setChecked(on);
        // Enables or disables everything at once first; when on, setMode then turns off the
        // controls the current mode does not use.
        setDeviceSettingEnable(on);

        if (on) {
            setMode(modeToIndex(mDeviceData.mode));
            // setMode may just have disabled the wind control, and -1 then clears its selection.
            mWindControl.setSelected(mWindControl.isEnabled()? windToIndex(mDeviceData.wind_speed) : -1);
            mAirClean.setChecked(TextUtils.equals("on", mDeviceData.air_freshener));
        }
    }

    /**
     * Sends only the index; the changed values are read from the shared mDeviceData record.
     */
    private void setDeviceSetting() {
        if (mSetListener != null) {
            mSetListener.onSet(mIndex);
        }
    }

    private void setDeviceSettingEnable(boolean enable) {
        if (!enable) {
            // Unchecks the freshener view when power is off but leaves mDeviceData.air_freshener
            // as it was.
            mAirClean.setChecked(enable);
        }

        mMode.setEnabled(enable);
        mMainControl.setEnabled(enable);
        mWindControl.setEnabled(enable);
        mAirClean.setEnabled(enable);
    }

    /**
     * Takes a mode row from modeToIndex. Row 2 turns off the temperature control and blocks wind
     * buttons 0 and 1; rows 1 and 3 turn off the wind control. Row 3 also clamps the target
     * temperature to 23–27.
     */
    private void setMode(int mode) {
        if (mode == 2) {
            mMainControl.setEnabled(false);
        } else {
            mMainControl.setEnabled(true);
        }

        if (mode == 1 || mode == 3) {
            mWindControl.setEnabled(false);
        } else {
            mWindControl.setEnabled(true);

            if (mode == 2) {
                int index = windToIndex(mDeviceData.wind_speed);
                if (index == 0 || index == 1) {
                    // Wind buttons 0 and 1 (codes "03" and "04") cannot be chosen in mode row 2,
                    // so the stored speed is forced to "02". Nothing is reported here, so the
                    // change reaches the listener only with the next report.
                    mDeviceData.wind_speed = "02";
                }
                mWindControl.setClickable(0, false);
                mWindControl.setClickable(1, false);
            } else {
                mWindControl.setClickable(0, true);
                mWindControl.setClickable(1, true);
            }
        }

        if (mode == 3) {
            if (TextUtils.isEmpty(mDeviceData.interior_temperature_hope)) {
                mMainControl.setValue("");
            } else {
                // The stored temperature must be a decimal string, because Integer.valueOf parses
                // it. For example, "30" is clamped to "27", which gives progress 27 − 23 = 4.
                if (Integer.valueOf(mDeviceData.interior_temperature_hope) < 23) {
                    mDeviceData.interior_temperature_hope = "23";
                }

                if (Integer.valueOf(mDeviceData.interior_temperature_hope) > 27) {
                    mDeviceData.interior_temperature_hope = "27";
                }
                mMainControl.setValue(mDeviceData.interior_temperature_hope);
                mMainControl.setProgress(Integer.valueOf(mDeviceData.interior_temperature_hope) - 23);
            }
            mMainControl.setMax(4);
            mMainControl.setProgressText("23", "27");
        } else {
            mMainControl.setMax(13);
            mMainControl.setProgressText("17", "30");

            // Mode row 2 shows an empty value. Otherwise progress is the temperature minus 17, so
            // "24" gives progress 7.
            if (mode == 2 || TextUtils.isEmpty(mDeviceData.interior_temperature_hope)) {
                mMainControl.setValue("");
            } else {
                mMainControl.setValue(mDeviceData.interior_temperature_hope);
                mMainControl.setProgress(Integer.valueOf(mDeviceData.interior_temperature_hope) - 17);
            }
        }
    }

    /**
     * Copies the labels into a list and preselects the current mode's row; the chosen row comes
     * back through mModePopupListener.
     */
    private void showModeListPopup() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < mModeStrArray.length; ++i) {
            list.add(mModeStrArray[i]);
        }

        BasePopup popup = CommonButtonListPopupFactory.getInstance(getString(R.string.device_setting_mode_title), list, modeToIndex(mDeviceData.mode));
        popup.setDialogEventListener(mModePopupListener);
        showDialog(popup);
    }

    /**
     * Inverse of indexToWind: "03"→0, "04"→1, "02"→2, "01"→3, and null or unknown codes give 3.
     */
    private int windToIndex(String wind) {
        int ret = 3;
        if ("01".equals(wind)) {
            ret = 3;
        } else if ("02".equals(wind)) {
            ret = 2;
        } else if ("03".equals(wind)) {
            ret = 0;
        } else if ("04".equals(wind)) {
            ret = 1;
        }

        return ret;
    }
}
