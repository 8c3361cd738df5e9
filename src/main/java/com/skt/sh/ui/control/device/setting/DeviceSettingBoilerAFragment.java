/*
 * Shows and edits the settings of one boiler: it reads a DeviceData and a list index from the
 * fragment arguments and binds a power switch, a mode selector and two seek bars (main heating
 * control and warm water) to it. Every user action first writes into fields of the shared
 * mDeviceData. setDeviceData then redraws the views from that object, and setDeviceSetting reports
 * only mIndex to the SetIndexListener. Seek bar positions map to temperatures in half-degree steps
 * (progress / 2 + offset), and setDeviceData and setMainControl apply the reverse mapping. Mode
 * codes "01", "05", "02" and "04" map to list positions 0 to 3 through toIndex and toMode.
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
import java.util.Locale;

/**
 * 디바이스 설정 - 보일러 기종A
 *
 */
public class DeviceSettingBoilerAFragment extends BaseFragment
{
    /**
     * Read from the "data" argument in onCreateView and changed in place by the listeners; the
     * SetIndexListener callback passes only mIndex, not this object.
     */
    private DeviceData mDeviceData;
    /**
     * Stays null when the no-argument constructor is used; setDeviceSetting checks for that before
     * calling it.
     */
    private SetIndexListener mSetListener;
    /**
     * Taken from the "index" argument and handed back unchanged in every onSet call.
     */
    private int mIndex;

    private ActionBarStyleADevice mActionBar;
    private DeviceSettingPowerLayout mPower;
    private DeviceSettingModeLayout mMode;

    private DeviceSettingProgressLayout mMainControl;
    private DeviceSettingProgressLayout mWarmWater;
    /**
     * Mode labels from R.array.boiler_mode, indexed by the result of toIndex; since toIndex can
     * return 3, the array needs at least four entries or setDeviceData throws.
     */
    private String[] mModeStrArray;

    /**
     * The seek bar state listeners toggle this scroll view's touch interception so that a drag on
     * a bar is not taken over as a scroll.
     */
    private ScrollView mMainScroll;

    /**
     * With this constructor mSetListener stays null, so changes are shown but never reported.
     */
    public DeviceSettingBoilerAFragment()
    {
    }

    public DeviceSettingBoilerAFragment(SetIndexListener listener)
    {
        mSetListener = listener;
    }

    /**
     * Sets every listener field to null; onDestroyView calls it before passing on to super.
     */
    private void finish()
    {
        mActionBarListener = null;
        mPowerListener = null;
        mModeListener = null;
        mModePopupListener = null;
        mMainControlSeekBarChangeListener = null;
        mMainControlSeekBarStateChangeListener = null;
        mWarmWaterSeekBarChangeListener = null;
        mWarmWaterSeekBarStateChangeListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Both arguments must be present; a missing argument bundle throws here, and a missing
        // "data" leaves mDeviceData null, which fails a few lines below.
        mDeviceData = (DeviceData) getArguments().getSerializable("data");
        mIndex = getArguments().getInt("index");

        View Layout = inflater.inflate(R.layout.device_setting_boiler_a, container, false);

        mMainScroll = (ScrollView) Layout.findViewById(R.id.scroll);

        mActionBar = (ActionBarStyleADevice) Layout.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mActionBarListener);
        mActionBar.setVisibleOption(false);
        mActionBar.setTitle(mDeviceData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mDeviceData.dvcKindCd)));

        mPower = (DeviceSettingPowerLayout) Layout.findViewById(R.id.device_power);
        mPower.setEventListener(mPowerListener);

        mMode = (DeviceSettingModeLayout) Layout.findViewById(R.id.device_mode);
        mMode.setEventListener(mModeListener);
        mModeStrArray = getResources().getStringArray(R.array.boiler_mode);

        mMainControl = (DeviceSettingProgressLayout) Layout.findViewById(R.id.device_main_control);
        mMainControl.setOnSeekBarChangeListener(mMainControlSeekBarChangeListener);
        mMainControl.setOnSeekBarStateChangeListener(mMainControlSeekBarStateChangeListener);
        mMainControl.setTitle(getString(R.string.device_setting_heating_title));
        // A missing water control type is written back into the shared data as "01", so every
        // later isNormal check treats it as the normal type.
        if (TextUtils.isEmpty(mDeviceData.water_control_type))
        {
            mDeviceData.water_control_type = "01";
        }

        // Starting range for mode index 1 (code "05"): the normal type gets max 80 with labels 40
        // to 80 (80 / 2 + 40 = 80); any other type gets max 70 with labels 30 to 65 (70 / 2 + 30 =
        // 65).
        boolean isNormal = TextUtils.equals("01", mDeviceData.water_control_type);
        if (toIndex(mDeviceData.mode) == 1)
        {
            mMainControl.setMax((isNormal ? 80 : 70));
            mMainControl.setProgressText((isNormal ? "40" : "30"), (isNormal ? "80" : "65"));  // 40, 30 / 80, 65
        }
        else
        {
            // Every other mode, including indices 2 and 3, starts with the interior range: max 60
            // maps to 60 / 2 + 10 = 40.
            mMainControl.setMax(60);
            mMainControl.setProgressText("10", "40");
        }

        mWarmWater = (DeviceSettingProgressLayout) Layout.findViewById(R.id.device_warm_water);
        mWarmWater.setOnSeekBarChangeListener(mWarmWaterSeekBarChangeListener);
        mWarmWater.setOnSeekBarStateChangeListener(mWarmWaterSeekBarStateChangeListener);
        mWarmWater.setTitle(getString(R.string.device_setting_warm_water_title));
        // Warm water max 60 maps to 60 / 2 + 30 = 60, which matches the "60" label.
        mWarmWater.setProgressText("30", "60");
        mWarmWater.setMax(60);

        // Runs after all views and ranges are set, because it reads them; when power is on it sets
        // the main control range again through setMainControl.
        setDeviceData();

        return Layout;
    }

    @Override
    public void onDestroyView()
    {
        finish();
        super.onDestroyView();
    }

    /**
     * Action bar click listener
     */
    private BackOptionClickListener mActionBarListener = new BackOptionClickListener()
    {
        @Override
        public void onBack()
        {
            mNavigationFragment.popFragment(true);
        }

        @Override
        public void onOptionClick()
        {
        }
    };

    /**
     * Power click listener
     */
    private DeviceSettingPowerLayout.DevicePowerInterface mPowerListener = new DeviceSettingPowerLayout.DevicePowerInterface()
    {
        @Override
        public void onPower(boolean on)
        {
            // Writes the new power state, redraws so the controls are enabled or disabled to
            // match, then reports the change.
            mDeviceData.power = (on ? "on" : "off");

            setDeviceData();
            setDeviceSetting();
        }
    };

    /**
     * Mode click listener
     */
    private DeviceSettingModeLayout.DeviceModeInterface mModeListener = new DeviceSettingModeLayout.DeviceModeInterface()
    {
        @Override
        public void onMode()
        {
            showModeListPopup();
        }
    };

    /**
     * Mode 팝업 선택
     */
    private PopupListeners.CommonBPopupListener mModePopupListener = new PopupListeners.CommonBPopupListener()
    {
        @Override
        public void onClick(DialogHost popup, int selection, int state)
        {
            // Only the OK button applies a choice; state holds the chosen list position, which
            // toMode turns into a mode code.
            if (selection == BasePopup.BaseDialogListener.STATE_OK)
            {
                mDeviceData.mode = toMode(state);

                setDeviceData();
                setDeviceSetting();
            }
        }
    };

    /**
     * Main control seek bar를 터치하여 변경할 수 있는 값에 대한 event listener
     */
    private SmartHomeSeekBar.OnSeekBarChangeListener mMainControlSeekBarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener()
    {
        @Override
        public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUser)
        {
            // The value label follows the bar only while power is "on"; with power off the label
            // keeps its previous text.
            if (mDeviceData != null && TextUtils.equals("on", mDeviceData.power))
            {
                try
                {
                    int index = toIndex(mDeviceData.mode);
                    String value = null;
                    if (index == 0)
                    {
                        // Mode index 0: progress 0 to 60 gives 10.0 to 40.0 in 0.5 steps; for
                        // example, progress 25 gives 22.5. Locale.US keeps a dot as the decimal
                        // separator whatever the device locale is.
                        value = String.format(Locale.US, "%.1f", ((Float.valueOf((float) progress) / 2.0f) + 10.0f));
                    }
                    else if (index == 1)
                    {
                        boolean isNormal = TextUtils.equals("01", mDeviceData.water_control_type);
                        value = String.format(Locale.US, "%.1f", ((Float.valueOf((float) progress) / 2.0f) + (isNormal ? 40 : 30)));
                    }

                    // Cleared first, so in modes 2 and 3, where no value is computed, the label
                    // ends up empty.
                    mMainControl.setValue("");
                    if (index == 0 || index == 1)
                    {
                        if (!TextUtils.isEmpty(value))
                        {
                            mMainControl.setValue(value);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SmartHomeSeekBar seekBar)
        {
        }

        @Override
        public void onStopTrackingTouch(SmartHomeSeekBar seekBar)
        {
        }
    };

    /**
     * Main control seek bar를 터치하여 변경할 수 있는 값에 대한 event listener
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mMainControlSeekBarStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener()
    {
        @Override
        public void onStateChange(View view, int state, int previousState)
        {
            // State 1 lets the scroll view intercept touches again, and states 2 and 4 stop it.
            // State 4 saves the value only when getButtonClickFlag is true, while state 8 saves it
            // every time and gives touch interception back to the scroll view.
            if (state == 1)
            {
                mMainScroll.requestDisallowInterceptTouchEvent(false);
            }
            else if (state == 2)
            {
                mMainScroll.requestDisallowInterceptTouchEvent(true);
            }
            else if (state == 4)
            {
                mMainScroll.requestDisallowInterceptTouchEvent(true);

                if (mMainControl.getButtonClickFlag())
                {
                    mMainControl.goIntoAdvancedSeekBarState(true);

                    if (mDeviceData != null && TextUtils.equals("on", mDeviceData.power))
                    {
                        try
                        {
                            int index = toIndex(mDeviceData.mode);
                            String value;
                            // The saved value uses the same formula as the label; in modes 2 and 3
                            // nothing is stored, but setDeviceSetting below still runs.
                            int progress = mMainControl.getProgress();
                            if (index == 0)
                            {
                                value = String.format(Locale.US, "%.1f", (Float.valueOf((float) progress) / 2.0f + 10.0f));
                                mDeviceData.interior_temperature_hope = value;
                            }
                            else if (index == 1)
                            {
                                boolean isNormal = TextUtils.equals("01", mDeviceData.water_control_type);
                                value = String.format(Locale.US, "%.1f", ((Float.valueOf((float) progress) / 2.0f) + (isNormal ? 40 : 30)));
                                mDeviceData.floor_heating_temperature_hope = value;
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        // Reached even when formatting threw, so the change is reported with the
                        // field left unchanged.
                        setDeviceSetting();
                    }
                }
            }
            else if (state == 8)
            {
                mMainScroll.requestDisallowInterceptTouchEvent(false);
                mMainControl.goIntoAdvancedSeekBarState(true);

                if (mDeviceData != null && TextUtils.equals("on", mDeviceData.power))
                {
                    try
                    {
                        int index = toIndex(mDeviceData.mode);
                        String value;
                        int progress = mMainControl.getProgress();
                        if (index == 0)
                        {
                            value = String.format(Locale.US, "%.1f", (Float.valueOf((float) progress) / 2.0f + 10.0f));
                            mDeviceData.interior_temperature_hope = value;
                        }
                        else if (index == 1)
                        {
                            boolean isNormal = TextUtils.equals("01", mDeviceData.water_control_type);
                            value = String.format(Locale.US, "%.1f", ((Float.valueOf((float) progress) / 2.0f) + (isNormal ? 40 : 30)));
                            mDeviceData.floor_heating_temperature_hope = value;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    setDeviceSetting();
                }
            }
        }
    };

    /**
     * Water warm seek bar를 터치하여 변경할 수 있는 값에 대한 event listener
     */
    private SmartHomeSeekBar.OnSeekBarChangeListener mWarmWaterSeekBarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener()
    {
        @Override
        public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUser)
        {
            if (mDeviceData != null && TextUtils.equals("on", mDeviceData.power))
            {
                try
                {
                    // Progress 0 to 60 maps to 30.0 to 60.0; for example, progress 45 gives 52.5.
                    String value = String.format(Locale.US, "%.1f", ((Float.valueOf((float) progress) / 2.0f) + 30.0f));
                    mWarmWater.setValue(value);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SmartHomeSeekBar seekBar)
        {
        }

        @Override
        public void onStopTrackingTouch(SmartHomeSeekBar seekBar)
        {

        }
    };

    /**
     * Water warm seek bar를 터치하여 변경할 수 있는 값에 대한 event listener
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mWarmWaterSeekBarStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener()
    {
        @Override
        public void onStateChange(View view, int state, int previousState)
        {
            if (state == 1)
            {
                mMainScroll.requestDisallowInterceptTouchEvent(false);
            }
            else if (state == 2)
            {
                mMainScroll.requestDisallowInterceptTouchEvent(true);
            }
            else if (state == 4)
            {
                // Same touch handling as the main control: state 4 saves only when
                // getButtonClickFlag is true, and state 8 always saves and releases the scroll
                // view.
                mMainScroll.requestDisallowInterceptTouchEvent(true);

                if (mWarmWater.getButtonClickFlag())
                {
                    mWarmWater.goIntoAdvancedSeekBarState(true);

                    if (mDeviceData != null && TextUtils.equals("on", mDeviceData.power))
                    {
                        try
                        {
                            // Stored with one decimal, so a progress of 45 becomes "52.5" in
                            // water_temperature_hope, which setDeviceData converts back to
                            // progress 45.
                            float value = (float) mWarmWater.getProgress() / 2.0f + 30.0f;
                            mDeviceData.water_temperature_hope = String.format(Locale.US, "%.1f", value);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        setDeviceSetting();
                    }
                }
            }
            else if (state == 8)
            {
                mMainScroll.requestDisallowInterceptTouchEvent(false);
                mWarmWater.goIntoAdvancedSeekBarState(true);

                if (mDeviceData != null && TextUtils.equals("on", mDeviceData.power))
                {
                    try
                    {
                        float value = (float) mWarmWater.getProgress() / 2.0f + 30.0f;
                        mDeviceData.water_temperature_hope = String.format(Locale.US, "%.1f", value);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    setDeviceSetting();
                }
            }
        }
    };

    /**
     * Mode 변경 팝업 창 표시
     */
    private void showModeListPopup()
    {
        // The factory receives a copy of the mode labels, with the current mode's position
        // preselected.
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < mModeStrArray.length; i++)
        {
            list.add(mModeStrArray[i]);
        }

        BasePopup dialog = CommonButtonListPopupFactory.getInstance(getString(R.string.device_setting_mode_title),
                list, toIndex(mDeviceData.mode));
        dialog.setDialogEventListener(mModePopupListener);
        showDialog(dialog);
    }


    /**
     * Mode 코드를 목록 인덱스로 변환
     *
     * @param mode mode 코드
     */
    private int toIndex(String mode)
    {
        // A null or unknown code falls through to 0, the same as "01", so an unrecognized mode
        // shows as the first entry.
        int index = 0;
        if ("01".equals(mode))
        {
            index = 0;
        }
        else if ("05".equals(mode))
        {
            index = 1;
        }
        else if ("02".equals(mode))
        {
            index = 2;
        }
        else if ("04".equals(mode))
        {
            index = 3;
        }
        return index;
    }

    private String toMode(int index)
    {
        // Any index outside 0 to 3 produces "01".
        String mode = "01";
        switch (index)
        {
            case 0:
                mode = "01";
                break;
            case 1:
                mode = "05";
                break;
            case 2:
                mode = "02";
                break;
            case 3:
                mode = "04";
                break;
        }
        return mode;
    }

    private void setDeviceData()
    {
        // The mode label and power switch are refreshed even while power is off.
        int index = toIndex(mDeviceData.mode);
        mMode.setMode(mModeStrArray[index]);

        boolean powerOn = TextUtils.equals("on", mDeviceData.power);
        mPower.setChecked(powerOn);

        // With power off, the controls are disabled and their values are not refreshed, so the
        // labels keep whatever they showed last.
        setDeviceSettingEnable(powerOn);
        if (powerOn)
        {
            setMainControl(index);

            if (TextUtils.isEmpty(mDeviceData.water_temperature_hope))
            {
                mWarmWater.setValue("");
            }
            else
            {
                mWarmWater.setValue(mDeviceData.water_temperature_hope);

                // Reverse of the warm water mapping: "52.5" gives (52.5 - 30) * 2 = 45.
                // Float.valueOf throws NumberFormatException on non-numeric text, and nothing here
                // catches it.
                float value = (Float.valueOf(mDeviceData.water_temperature_hope) - 30.0f) * 2;
                mWarmWater.setProgress((int) value);
            }
        }
    }

    /**
     * Only the list index is passed on; the changed values are in mDeviceData.
     */
    private void setDeviceSetting()
    {
        if (mSetListener != null)
        {
            mSetListener.onSet(mIndex);
        }
    }

    private void setDeviceSettingEnable(boolean enable)
    {
        mMode.setEnabled(enable);

        mMainControl.setEnabled(enable);
        mWarmWater.setEnabled(enable);
    }

    /**
     * Called on every redraw while power is on, so the range follows the current mode instead of
     * the mode that applied when the view was created.
     */
    private void setMainControl(int index)
    {
        if (index == 0)
        {
            mMainControl.setMax(60);
            mMainControl.setProgressText("10", "40");

            if (TextUtils.isEmpty(mDeviceData.interior_temperature_hope))
            {
                mMainControl.setValue("");
            }
            else
            {
                mMainControl.setValue(mDeviceData.interior_temperature_hope);

                // For example, "22.5" gives (22.5 - 10) * 2 = 25; the int cast drops any fraction
                // below a half step.
                float value = (Float.valueOf(mDeviceData.interior_temperature_hope) - 10.0f) * 2;
                mMainControl.setProgress((int) value);
            }
        }
        else if (index == 1)
        {
            boolean isNormal = TextUtils.equals("01", mDeviceData.water_control_type);
            // Enabled again explicitly, because modes 2 and 3 disable this control.
            mMainControl.setEnabled(true);
            mMainControl.setMax((isNormal ? 80 : 70));
            mMainControl.setProgressText((isNormal ? "40" : "30"), (isNormal ? "80" : "65")); // 40, 30 / 80, 65

            if (TextUtils.isEmpty(mDeviceData.floor_heating_temperature_hope))
            {
                mMainControl.setValue("");
            }
            else
            {
                mMainControl.setValue(mDeviceData.floor_heating_temperature_hope);

                // For example, "55.0" with the normal type gives (55 - 40) * 2 = 30; "47.5" with
                // the other type gives (47.5 - 30) * 2 = 35.
                float value = (Float.valueOf(mDeviceData.floor_heating_temperature_hope) - (isNormal ? 40 : 30)) * 2;
                mMainControl.setProgress((int) value);
            }
        }
        else if (index == 2)
        {
            // Modes 2 and 3 only disable the bar; its max and labels stay as the previous mode
            // left them.
            mMainControl.setEnabled(false);
        }
        else if (index == 3)
        {
            mMainControl.setEnabled(false);
        }
    }
}
