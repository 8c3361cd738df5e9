/*
 * Shows a boiler's power switch and a single heating temperature seek bar, built from a
 * DeviceData, an index and a mode number read from the fragment arguments. onCreateView inflates
 * the layout, wires the listeners, hides the mode and warm water sections, and then calls
 * setDeviceData to draw the current state. Power toggles and finished seek bar gestures write new
 * values into mDeviceData and then call setDeviceSetting, which reports mIndex to the
 * SetIndexListener given at construction. Seek bar progress is offset by mInteriorMinTemp, so
 * progress 0 to 30 stands for 5 to 35 degrees.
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
import com.skt.sh.ui.data.SetIndexListener;
import com.skt.sh.util.DeviceUtils;

public class DeviceSettingBoilerFFragment extends BaseFragment {

    private ScrollView mMainScroll;

    private ActionBarStyleADevice mActionBar;
    private DeviceSettingPowerLayout mPower;
    private DeviceSettingModeLayout mMode;
    private DeviceSettingProgressLayout mMainControl;
    private DeviceSettingProgressLayout mWarmWater;
    private String[] mModeStrArray;
    /**
     * Added to seek bar progress and subtracted when setting it; with a maximum of 30 this gives
     * the 5 to 35 range shown by the bar labels.
     */
    private int mInteriorMinTemp = 5;
    private int mHeatingMinTemp = 35;

    private DeviceData mDeviceData;

    /**
     * Passed back unchanged to mSetListener each time a setting changes.
     */
    private int mIndex;
    private String mModeNo;

    private SetIndexListener mSetListener;

    /**
     * With this constructor mSetListener stays null, so setDeviceSetting does nothing.
     */
    public DeviceSettingBoilerFFragment() {

    }

    public DeviceSettingBoilerFFragment(SetIndexListener _listener) {
        mSetListener = _listener;
    }

    /**
     * Runs from onDestroyView and clears this fragment's references to its anonymous listener
     * objects.
     */
    private void finish() {
        mActionBarListener = null;
        mPowerListener = null;
        mMainControlSeekBarChangeListener = null;
        mMainControlSeekBarStateChangeListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The arguments must be present and hold "data", because setTitle and setDeviceData
        // dereference mDeviceData without a null check.
        mDeviceData = (DeviceData) getArguments().getSerializable("data");
        mIndex = getArguments().getInt("index");
        mModeNo = getArguments().getString("modeNo");

        View root = inflater.inflate(R.layout.device_setting_boiler_a, container, false);
        mMainScroll = (ScrollView) root.findViewById(R.id.scroll);

        mActionBar = (ActionBarStyleADevice) root.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mActionBarListener);
        mActionBar.setVisibleOption(false);
        mActionBar.setTitle(mDeviceData.makerNm,
                getString(DeviceUtils.getDeviceTitleResId(mDeviceData.dvcKindCd)));

        mPower = (DeviceSettingPowerLayout) root.findViewById(R.id.device_power);
        mPower.setEventListener(mPowerListener);

        mMode = (DeviceSettingModeLayout) root.findViewById(R.id.device_mode);
        mMode.setVisibility(View.GONE);

        mMainControl = (DeviceSettingProgressLayout) root.findViewById(R.id.device_main_control);
        mMainControl.setOnSeekBarChangeListener(mMainControlSeekBarChangeListener);
        mMainControl.setOnSeekBarStateChangeListener(mMainControlSeekBarStateChangeListener);
        mMainControl.setTitle(getString(R.string.device_setting_heating_title));
        // With a maximum of 30 and labels "5" and "35", progress p stands for p + 5 degrees.
        mMainControl.setMax(30);
        mMainControl.setProgressText("5", "35");

        mWarmWater = (DeviceSettingProgressLayout) root.findViewById(R.id.device_warm_water);
        mWarmWater.setVisibility(View.GONE);

        // Must come after all the views above are found, since it uses mPower and mMainControl.
        setDeviceData();

        return root;
    }

    @Override
    public void onDestroyView() {
        finish();
        super.onDestroyView();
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
        public void onPower(boolean isOn) {
            // Power is kept as the string "on" or "off"; setDeviceData then enables or disables
            // the bar and, when on, redraws its value.
            mDeviceData.power = isOn ? "on" : "off";
            setDeviceData();
            setDeviceSetting();
        }
    };

    private SmartHomeSeekBar.OnSeekBarChangeListener mMainControlSeekBarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SmartHomeSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SmartHomeSeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUser) {
            if (mDeviceData == null) {
                return;
            }

            // The label only follows the bar while the device is on. In mode index 0, progress 17
            // gives "22".
            if (TextUtils.equals("on", mDeviceData.power)) {
                String value = null;
                try {
                    int index = toIndex(mDeviceData.mode);

                    switch (index) {
                        case 0:
                            value = String.format("%d", progress + mInteriorMinTemp);
                            break;
                    }

                    // The label is cleared first, so any index other than 0 leaves it blank.
                    mMainControl.setValue("");
                    if (index == 0 && !TextUtils.isEmpty(value)) {
                        mMainControl.setValue(value);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Reacts to the bar's state codes 1, 2, 4 and 8. Codes 2 and 4 stop the enclosing ScrollView
     * from taking the drag, while 1 and 8 let it intercept again.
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

                // In state 4 the temperature is saved only when the bar reports its button click
                // flag.
                if (mMainControl.getButtonClickFlag()) {
                    mMainControl.goIntoAdvancedSeekBarState(true);
                    if (mDeviceData != null) {
                        if (TextUtils.equals("on", mDeviceData.power)) {
                            try {
                                int index = toIndex(mDeviceData.mode);
                                int progress = mMainControl.getProgress();

                                switch (index) {
                                    case 0:
                                        mDeviceData.interior_temperature_hope = String.format("%d",
                                                progress + mInteriorMinTemp);
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Placed outside the try, so the listener is notified even when
                            // reading the mode or progress throws.
                            setDeviceSetting();
                        }
                    }
                }
            } else if (state == 8) {
                mMainScroll.requestDisallowInterceptTouchEvent(false);
                mMainControl.goIntoAdvancedSeekBarState(true);
                if (mDeviceData != null) {
                    if (TextUtils.equals("on", mDeviceData.power)) {
                        try {
                            int index = toIndex(mDeviceData.mode);
                            int progress = mMainControl.getProgress();

                            switch (index) {
                                case 0:
                                    mDeviceData.interior_temperature_hope = String.format("%d",
                                            progress + mInteriorMinTemp);
                                    // Unlike state 4, state 8 also resets the mode to "01" along
                                    // with the temperature.
                                    mDeviceData.mode = toMode(0);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setDeviceSetting();
                    }
                }
            }
        }
    };

    /**
     * When the device is off, the switch is unchecked and the bar is disabled, but the bar's last
     * value and progress are left as they are.
     */
    private void setDeviceData() {
        int index = toIndex(mDeviceData.mode);
        boolean isOn = TextUtils.equals("on", mDeviceData.power);
        mPower.setChecked(isOn);
        setDeviceSettingEnable(isOn);
        if (isOn) {
            setMainControl(index);
        }
    }

    private void setDeviceSetting() {
        if (mSetListener != null) {
            mSetListener.onSet(mIndex);
        }
    }

    private void setDeviceSettingEnable(boolean isEnable) {
        mMainControl.setEnabled(isEnable);
    }

    /**
     * Decimal values are cut to whole numbers. For "22.5" the label shows "22" and progress is
     * (int)(22.5 - 5) = 17.
     */
    private void setMainControl(int index) {
        switch (index) {
            case 0:
                mMainControl.setMax(30);
                mMainControl.setProgressText("5", "35");
                String inTemp = mDeviceData.interior_temperature_hope;
                if (inTemp != null && !TextUtils.isEmpty(inTemp)) {
                    try {
                        // If a value contains "." but fails to parse, the exception comes before
                        // setValue and the label keeps its old text. A value without "." that is
                        // not a number is shown as raw text, and then Float.valueOf throws, so
                        // progress stays the same.
                        if (mDeviceData.interior_temperature_hope.contains(".")) {
                            mMainControl.setValue("" + (int) Float
                                    .parseFloat(mDeviceData.interior_temperature_hope));
                        } else {
                            mMainControl.setValue(mDeviceData.interior_temperature_hope);
                        }
                        mMainControl.setProgress((int) (Float
                                .valueOf(mDeviceData.interior_temperature_hope) - mInteriorMinTemp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty or null temperature clears the label but leaves progress unchanged.
                    mMainControl.setValue("");
                }
                break;
        }
    }

    // Only the single mode "01" is handled; every mode maps to index 0.
    private int toIndex(String mode) {
        // The default is 0, so a null or unknown mode also gives 0.
        int index = 0;
        if ("01".equals(mode)) {
            index = 0;
        }
        return index;
    }

    /**
     * The index is ignored, and the result is always "01".
     */
    private String toMode(int index) {
        return "01";
    }
}
