/*
 * Settings screen for an air cleaner with only power and wind strength controls. It reads a
 * serialized DeviceData and a list position from the fragment arguments, writes user changes into
 * that same object as string codes, and reports the position to an optional SetIndexListener. The
 * nested AirFlowKind enum is the one table between airflow codes and radio positions and is used
 * in both directions. A power change redraws the controls from the data before reporting, while a
 * wind change writes and reports without a redraw.
 */
package com.skt.sh.ui.control.device.setting;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;
import com.skt.sh.R;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.SetIndexListener;
import com.skt.sh.util.DeviceUtils;

public class DeviceSettingAircleanerEFragment extends BaseFragment
{
    private String[]                           mWindKindStrArray;

    private DeviceData                         mDeviceData;
    private SetIndexListener                   mSetListener;
    private int                                mIndex;


    /**
     * Each constant pairs an airflow code with the radio position that shows it, so positions 0 to
     * 4 must follow the order of the aircleaner_wind_kind_mode_e labels. None has a null code and
     * AbsListView.INVALID_POSITION (-1), meaning no selection.
     */
    private enum AirFlowKind
    {
        Breeze("04", 0),
        Light("03", 1),
        Strong("01", 2),
        Sleep("06", 3),
        Auto("07", 4),
        None(null, AbsListView.INVALID_POSITION);


        private String value;
        private int    index;

        AirFlowKind(String value, int index)
        {
            this.value = value;
            this.index = index;
        }

        /**
         * Linear search by code: a null or unmatched command such as "02" returns None, whose
         * index -1 leaves no radio selected.
         */
        public static AirFlowKind getAirFlowKindFromCommand(String command)
        {
            if (command == null)
            {
                return None;
            }

            for (AirFlowKind kind : values())
            {
                if (command.equals(kind.getValue()))
                {
                    return kind;
                }
            }

            return None;
        }

        /**
         * Linear search by position: -1 matches None, and any other unmatched index also falls
         * back to None, so both cases return a null code.
         */
        public static String getCommandFromIndex(int idx)
        {
            for (AirFlowKind kind : values())
            {
                if (kind.getIndex() == idx)
                {
                    return kind.getValue();
                }
            }

            return None.getValue();
        }

        public int getIndex()
        {
            return index;
        }

        public String getValue()
        {
            return value;
        }
    }

    //******************************************
    // View
    //******************************************
    private ActionBarStyleADevice              mActionBar;
    private DeviceSettingPowerLayout           mPowerView;
    private DeviceSettingRadioGroupLayout      mWindControl;
    private ScrollView                         mMainScroll;

    public DeviceSettingAircleanerEFragment()
    {
    }

    public DeviceSettingAircleanerEFragment(SetIndexListener listener)
    {
        mSetListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Requires arguments holding "data" and "index"; if none were set, getArguments() returns
        // null and this line throws.
        mDeviceData = (DeviceData)getArguments().getSerializable("data");
        mIndex = getArguments().getInt("index");
        View v = inflater.inflate(R.layout.device_setting_aircleaner_e, container, false);

        mMainScroll = (ScrollView)v.findViewById(R.id.scroll);

        mActionBar = (ActionBarStyleADevice)v.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mActionBarListener);
        mActionBar.setVisibleOption(false);
        mActionBar.setTitle(mDeviceData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mDeviceData.dvcKindCd)));

        mPowerView = (DeviceSettingPowerLayout)v.findViewById(R.id.device_power);
        mPowerView.setEventListener(mPowerListener);

        // The order of these labels must match the AirFlowKind positions, because the radio
        // positions are mapped through that enum.
        mWindKindStrArray = getResources().getStringArray(R.array.aircleaner_wind_kind_mode_e);

        mWindControl = (DeviceSettingRadioGroupLayout)v.findViewById(R.id.device_wind_control);
        mWindControl.setOnStateChangeListener(mRadioGroupStateChangeListener);
        mWindControl.setBackgroudDrawable(mWindKindStrArray, 3);
        mWindControl.setTitle(getString(R.string.wind_strength_control));

        // Runs after the views and listeners are bound, so the first redraw reaches the power and
        // wind controls.
        setDeviceData();

        return v;
    }


    @Override
    public void onDestroyView()
    {
        finish();
        super.onDestroyView();
    }

    private void finish()
    {
        mActionBarListener = null;
        mPowerListener = null;
        mRadioGroupStateChangeListener = null;
    }

    //******************************************
    //
    // DEVICE DATA SETTING
    //
    //******************************************
    private void setDeviceData()
    {
        boolean isPower = TextUtils.equals("on", mDeviceData.power);
        mPowerView.setChecked(isPower);
        // Enabling runs before the selection below, because the selection reads isEnabled.
        setDeviceSettingEnable(isPower);

        if (isPower)
        {
            AirFlowKind kind = AirFlowKind.getAirFlowKindFromCommand(mDeviceData.airflow);

            // With power on, the wind control is always enabled here, so this picks
            // kind.getIndex(). For example "03" selects position 1, and an unknown code gives -1.
            mWindControl.setSelected(   !mWindControl.isEnabled() ?
                                            AirFlowKind.None.getIndex() :
                                            kind.getIndex());
        }
    }


    //******************************************
    //
    // LISTENER
    //
    //******************************************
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

    private DeviceSettingPowerLayout.DevicePowerInterface mPowerListener = new DeviceSettingPowerLayout.DevicePowerInterface()
    {
        @Override
        public void onPower(boolean isOn)
        {
            // The redraw from the data enables or disables the wind control before the change is
            // reported.
            mDeviceData.power = isOn ? "on" : "off";
            setDeviceData();
            setDeviceSetting();
        }
    };

    private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener()
    {
        @Override
        public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState)
        {
            // only the released state (8) applies the change
            if (state != 1 && state != 2 && state != 4 && state == 8)
            {
                // postDelayed with 0 defers the call until this callback has returned, after the
                // airflow write and report below.
                new Handler().postDelayed(() -> mWindControl.goIntoAdvancedState(true), 0);
                // For example position 4 stores "07"; a view outside the group gives -1 from
                // indexOfChild and so a null airflow.
                mDeviceData.airflow = AirFlowKind.getCommandFromIndex(mWindControl.indexOfChild(view));
                setDeviceSetting();
            }
        }
    };

    private void setDeviceSettingEnable(boolean isPower)
    {
        // Power is the only thing that enables or disables wind strength here; no mode affects it.
        mWindControl.setEnabled(isPower);
    }

    private void setDeviceSetting()
    {
        // With no listener the change stays only in mDeviceData and nothing is reported.
        if (mSetListener == null)
        {
            return;
        }

        mSetListener.onSet(mIndex);
    }
}
