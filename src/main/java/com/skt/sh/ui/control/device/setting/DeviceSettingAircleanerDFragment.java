/*
 * Settings screen for one air cleaner device. It reads a serialized DeviceData and a list position
 * from the fragment arguments, and it shows power, mode, wind strength, dust sensor sensitivity
 * and ion controls. Each user change is written back into that same DeviceData object as a string
 * code. After most changes the listeners call setDeviceData to redraw the controls from the
 * object, then call setDeviceSetting, which reports the stored position to the SetIndexListener
 * given to the constructor. Power gates every other control and mode gates wind strength, while
 * paired helper methods convert between radio indices and device codes and must stay in step.
 */
package com.skt.sh.ui.control.device.setting;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;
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

public class DeviceSettingAircleanerDFragment extends BaseFragment
{
    /**
     * Loaded from resources in onCreateView, and mModeStrArray is indexed by toIndex and also
     * fills the mode popup, so its order must match the 0, 1, 2 scheme shared by toIndex and
     * toStringMode.
     */
    private String[]                       mModeStrArray;
    private String[]                       mWindKindStrArray;
    private String[]                       mDustSensorSettingArray;

    /**
     * Shared mutable state: the listeners overwrite its power, mode, airflow,
     * dust_sensor_sensitivity and ion fields in place, and setDeviceData rereads them to redraw.
     */
    private DeviceData                     mDeviceData;
    private SetIndexListener               mSetListener;
    /**
     * Position read from the "index" argument and passed back through mSetListener.onSet, so the
     * receiver can tell which device changed.
     */
    private int                            mIndex;

    //******************************************
    // View
    //******************************************
    private ActionBarStyleADevice          mActionBar;
    private DeviceSettingPowerLayout       mPowerView;
    private DeviceSettingModeLayout        mModeView;
    private DeviceSettingRadioGroupLayout  mWindControl;
    private DeviceSettingRadioGroupLayout  mDustSensorSetting;
    private DeviceSettingStateLayout       mIon;

    public DeviceSettingAircleanerDFragment()
    {
    }

    /**
     * Without this constructor mSetListener stays null and setDeviceSetting reports nothing, so
     * changes stay only in mDeviceData.
     */
    public DeviceSettingAircleanerDFragment(SetIndexListener listener)
    {
        mSetListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Requires arguments holding "data" and "index"; if no arguments were set, getArguments()
        // returns null and this line throws.
        mDeviceData = (DeviceData)getArguments().getSerializable("data");
        mIndex      = getArguments().getInt("index");
        View v      = inflater.inflate(R.layout.device_setting_aircleaner_d, container, false);

        mActionBar  = (ActionBarStyleADevice)v.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mActionBarListener);
        mActionBar.setVisibleOption(false);
        mActionBar.setTitle(mDeviceData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mDeviceData.dvcKindCd)));

        mPowerView  = (DeviceSettingPowerLayout)v.findViewById(R.id.device_power);
        mPowerView.setEventListener(mPowerListener);

        mModeView   = (DeviceSettingModeLayout)v.findViewById(R.id.device_mode);
        mModeView.setEventListener(mModeListener);

        // The arrays must be loaded before setDeviceData runs at the end of this method, because
        // it indexes mModeStrArray.
        mModeStrArray               = getResources().getStringArray(R.array.aircleaner_d_mode);
        mWindKindStrArray           = getResources().getStringArray(R.array.aircleaner_d_wind_kind);
        mDustSensorSettingArray     = getResources().getStringArray(R.array.aircleaner_d_dust_sensor);

        mWindControl                = (DeviceSettingRadioGroupLayout)v.findViewById(R.id.device_wind_control);
        mWindControl.setOnStateChangeListener(mWindRadioGroupStateChangeListener);
        mWindControl.setBackgroudDrawable(mWindKindStrArray, 2);
        mWindControl.setTitle(getString(R.string.wind_strength_control));

        mDustSensorSetting          = (DeviceSettingRadioGroupLayout)v.findViewById(R.id.device_dust_sensor_setting);
        mDustSensorSetting.setOnStateChangeListener(mDustRadioGroupStateChangeListener);
        mDustSensorSetting.setBackgroudDrawable(mDustSensorSettingArray, 2);
        mDustSensorSetting.setTitle(getString(R.string.dust_sensor_setting));

        mIon                        = (DeviceSettingStateLayout)v.findViewById(R.id.device_plasma);
        mIon.setEventListener(mIonChangeListener);

        // Runs last, after every view and listener is in place, so the first redraw reaches all
        // widgets.
        setDeviceData();

        return v;
    }


    @Override
    public void onDestroyView()
    {
        // Clears every listener field, including mModePopupListener, which showModeListPopup hands
        // to each new popup, before the base teardown runs.
        finish();
        super.onDestroyView();
    }

    private void finish()
    {
        mActionBarListener              = null;
        mPowerListener                  = null;
        mModeListener                   = null;
        mModePopupListener              = null;
        mWindRadioGroupStateChangeListener   = null;
        mDustRadioGroupStateChangeListener  = null;
        mIonChangeListener              = null;
    }

    //******************************************
    //
    // DEVICE DATA SETTING
    //
    //******************************************
    private void setDeviceData()
    {
        // The mode label is set even when power is off; a null or unknown mode code falls back to
        // index 0, the first label.
        mModeView.setMode(mModeStrArray[toIndex(mDeviceData.mode)]);

        boolean isPower     = TextUtils.equals("on", mDeviceData.power);
        mPowerView.setChecked(isPower);
        // Enables or disables all controls first, because setMode below may turn wind strength off
        // again; reversing the order would re-enable wind in modes 0 and 2.
        setDeviceSettingEnable(isPower);

        if (isPower)
        {
            int index           = toIndex(mDeviceData.mode);
            int windIndex       = windToIndex(mDeviceData.airflow);
            int dustSensorIndex = dustToIndex(mDeviceData.dust_sensor_sensitivity);

            // Example: mode "05" gives index 2, which disables wind, so the next line selects -1
            // instead of the airflow position.
            setMode(index);

            // A disabled control gets -1 so that no radio appears selected; for example airflow
            // "01" selects position 2 only while wind is enabled.
            mWindControl.setSelected(!mWindControl.isEnabled() ? -1 : windIndex);
            mDustSensorSetting.setSelected(!mDustSensorSetting.isEnabled() ? -1 : dustSensorIndex);
            mIon.setChecked(TextUtils.equals("on", mDeviceData.ion));
        }
    }


    //******************************************
    //
    // LISTENER
    //
    //******************************************
    private BackOptionClickListener mActionBarListener   = new BackOptionClickListener()
    {
        @Override
        public void onBack()
        {
            // Back pops this screen through the navigation fragment field inherited from
            // BaseFragment.
            mNavigationFragment.popFragment(true);
        }

        @Override
        public void onOptionClick()
        {

        }
    };

    private DeviceSettingModeLayout.DeviceModeInterface mModeListener       = ()-> showModeListPopup();

    private PopupListeners.CommonBPopupListener         mModePopupListener  = new PopupListeners.CommonBPopupListener()
    {
        @Override
        public void onClick(DialogHost data, int which, int index)
        {
            // Any button other than OK leaves the mode unchanged and reports nothing.
            if (which != BasePopup.BaseDialogListener.STATE_OK)
            {
                return;
            }

            // The popup position becomes a mode code, so position 2 is stored as "05". The UI is
            // redrawn from the data before the change is reported.
            mDeviceData.mode        = toStringMode(index);
            setDeviceData();
            setDeviceSetting();
        }
    };

    private DeviceSettingPowerLayout.DevicePowerInterface   mPowerListener  = new DeviceSettingPowerLayout.DevicePowerInterface()
    {
        @Override
        public void onPower(boolean isOn)
        {
            // The redraw enables or disables everything. Turning power off also unchecks the ion
            // switch on screen, though mDeviceData.ion keeps its stored value.
            mDeviceData.power   = isOn ? "on" : "off";
            setDeviceData();
            setDeviceSetting();
        }
    };

    private MIPullToRefreshView.OnPullToRefreshStateChangeListener     mIonChangeListener  = new MIPullToRefreshView.OnPullToRefreshStateChangeListener()
    {
        @Override
        public void onStateChange(View view, int state, int previousState)
        {
            // only the released state (8) applies the change
            if (state != 1 && state != 2 && state != 4 && state == 8)
            {
                // The switch is put into its advanced state before isChecked is read, and that
                // checked value becomes the ion code.
                mIon.goIntoAdvancedState(true);
                mDeviceData.ion = mIon.isChecked() ? "on" : "off";
                setDeviceSetting();
            }
        }
    };

    private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mWindRadioGroupStateChangeListener   = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener()
    {
        @Override
        public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState)
        {
            if (state != 1 && state != 2 && state != 4 && state == 8)
            {
                // postDelayed with 0 queues the call on the current thread's looper, so it runs
                // after this callback returns. The airflow write and report happen first.
                new Handler().postDelayed(()->  mWindControl.goIntoAdvancedState(true), 0);
                // indexOfChild gives the tapped button's position; position 0 is stored as "03",
                // and any position outside 0 to 3, including -1, stores "01".
                mDeviceData.airflow    = toStrengthCode(mWindControl.indexOfChild(view));
                setDeviceSetting();
            }
        }
    };

    private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mDustRadioGroupStateChangeListener   = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener()
    {
        @Override
        public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState)
        {
            if (state != 1 && state != 2 && state != 4 && state == 8)
            {
                // Deferred the same way as the wind control, so the sensitivity write and report
                // run before it.
                new Handler().postDelayed(()->  mDustSensorSetting.goIntoAdvancedState(true), 0);
                // Positions 0 to 3 become "01" to "04", and any other position stores "02".
                mDeviceData.dust_sensor_sensitivity    = toDustSensorSettingCode(mDustSensorSetting.indexOfChild(view));
                setDeviceSetting();
            }
        }
    };


    /**
     * Lists the mode labels in resource order and preselects the current mode's index, so a popup
     * position equals a toIndex result.
     */
    private void showModeListPopup()
    {
        ArrayList<String>   stringList  = new ArrayList<String>();
        for (int i = 0; i < mModeStrArray.length; i++)
        {
            stringList.add(mModeStrArray[i]);
        }

        BasePopup           popup       = CommonButtonListPopupFactory.getInstance(getString(R.string.device_setting_mode_title), stringList, toIndex(mDeviceData.mode));
        popup.setDialogEventListener(mModePopupListener);
        showDialog(popup);
    }

    private void setDeviceSettingEnable(boolean isPower)
    {
        // Powering off clears the ion switch on screen. Powering on leaves it unchanged, and
        // setDeviceData then restores it from the data.
        if (!isPower)
        {
            mIon.setChecked(isPower);
        }

        mModeView.setEnabled(isPower);
        mWindControl.setEnabled(isPower);
        mDustSensorSetting.setEnabled(isPower);
        mIon.setEnabled(isPower);
    }

    /**
     * Only index 1 enables wind strength. An index outside 0 to 2 leaves the enabled state as
     * setDeviceSettingEnable left it.
     */
    private void setMode(int index)
    {
        switch (index)
        {
            case 0:
                mWindControl.setEnabled(false);
                break;
            case 1:
                mWindControl.setEnabled(true);
                break;
            case 2:
                mWindControl.setEnabled(false);
                break;
        }
    }

    private void setDeviceSetting()
    {
        // With no listener nothing is reported, and the change lives only in mDeviceData.
        if (mSetListener == null)
            return;

        mSetListener.onSet(mIndex);
    }


    /**
     * Inverse of toIndex: 0 gives "01", 1 gives "02", 2 gives "05", and any other index defaults
     * to "01".
     */
    private String toStringMode(int index)
    {
        String      code = "01";
        switch (index)
        {
            case 0:
                code = "01";
                break;
            case 1:
                code = "02";
                break;
            case 2:
                code = "05";
                break;
        }

        return code;
    }

    /**
     * The first three positions run in reverse code order: 0 gives "03", 1 "02", 2 "01", 3 "05",
     * and others "01". Keep this the inverse of windToIndex.
     */
    private String toStrengthCode(int index)
    {
        String code  = "01";
        switch (index)
        {
            case 0:
                code = "03";
                break;
            case 1:
                code = "02";
                break;
            case 2:
                code = "01";
                break;
            case 3:
                code = "05";
                break;
        }

        return code;
    }

    /**
     * Positions 0 to 3 give "01" to "04", and any other index gives "02", so it matches
     * dustToIndex's default.
     */
    private String toDustSensorSettingCode(int index)
    {
        String code  = "02";
        switch (index)
        {
            case 0:
                code = "01";
                break;
            case 1:
                code = "02";
                break;
            case 2:
                code = "03";
                break;
            case 3:
                code = "04";
                break;
        }

        return code;
    }

    /**
     * Null or unknown codes, such as "03", map to index 0, the same as "01", so they show the
     * first mode label.
     */
    private int toIndex(String mode)
    {
        int index   = 0;

        if ("01".equals(mode))
        {
            index   = 0;
        }
        else if ("02".equals(mode))
        {
            index = 1;
        }
        else if ("05".equals(mode))
        {
            index = 2;
        }

        return index;
    }

    /**
     * Inverse of toStrengthCode. A null or unknown airflow such as "04" selects index 0, which
     * toStrengthCode would write back as "03".
     */
    private int windToIndex(String mode)
    {
        int index   = 0;
        if ("01".equals(mode))
        {
            index   = 2;
        }
        else if ("02".equals(mode))
        {
            index = 1;
        }
        else if ("03".equals(mode))
        {
            index = 0;
        }
        else if ("05".equals(mode))
        {
            index = 3;
        }

        return index;
    }

    /**
     * Defaults to index 1 for null or unknown codes, which maps back to "02", the same as
     * toDustSensorSettingCode's fallback.
     */
    private int dustToIndex(String mode)
    {
        int index   = 1;
        if ("01".equals(mode))
        {
            index   = 0;
        }
        else if ("02".equals(mode))
        {
            index = 1;
        }
        else if ("03".equals(mode))
        {
            index = 2;
        }
        else if ("04".equals(mode))
        {
            index = 3;
        }

        return index;
    }
}
