/*
 * Shows and edits the settings of one air cleaner, read as a DeviceData from the fragment
 * arguments. onCreateView binds the power, mode, wind-strength, plasma and child-lock views, then
 * setDeviceData copies the device fields into them. Each user change writes the new value back
 * into the same mDeviceData object, refreshes the views where needed, and calls setDeviceSetting
 * so the SetIndexListener learns which index changed. Mode and airflow codes are turned into view
 * positions and back by paired helper methods, and for airflow this depends on mWinixS2S.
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

/**
 * The arguments must hold "data" and "index" before onCreateView runs. A listener is only present
 * when the one-argument constructor was used.
 */
public class DeviceSettingAircleanerCFragment extends BaseFragment {

    private SetIndexListener mSetListener;
    private ActionBarStyleADevice mActionBar;

    private DeviceData mDeviceData;
    private int mIndex;

    private String[] mModeStrArray;
    private String[] mWindKindStrArray;
    private String mDvcCd;

    private DeviceSettingPowerLayout mPowerView;
    private DeviceSettingModeLayout mModeView;
    private DeviceSettingRadioGroupLayout mWindControl;

    private DeviceSettingStateLayout mPlasma;
    private DeviceSettingStateLayout mChildLock;

    private boolean mWinixS2S;

    public DeviceSettingAircleanerCFragment() {

    }

    /**
     * Without this listener, setDeviceSetting does nothing, so edits change only the local
     * DeviceData.
     */
    public DeviceSettingAircleanerCFragment(SetIndexListener listener) {
        mSetListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        mDeviceData = (DeviceData) getArguments().getSerializable("data");
        mIndex = getArguments().getInt("index");
        // The code stored in the data takes precedence, and the separate "dvcCd" argument is read
        // only when that field is null.
        mDvcCd = mDeviceData.dvcCd;

        if(mDvcCd == null)
            mDvcCd = getArguments().getString("dvcCd");


        View view = inflater.inflate(R.layout.device_setting_aircleaner_c, container, false);

        mActionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mActionBarListener);
        mActionBar.setVisibleOption(false);
        mActionBar.setTitle(mDeviceData.makerNm + " "
                + getString(DeviceUtils.getDeviceTitleResId(mDeviceData.dvcKindCd)));

        mPowerView = (DeviceSettingPowerLayout) view.findViewById(R.id.device_power);
        mPowerView.setEventListener(mPowerListener);

        mModeView = (DeviceSettingModeLayout) view.findViewById(R.id.device_mode);
        mModeView.setEventListener(mModeListener);
        mModeStrArray = getResources().getStringArray(R.array.aircleaner_mode_c);

        mWindKindStrArray = getResources().getStringArray(R.array.aircleaner_c_wind_kind);
        mWindControl = (DeviceSettingRadioGroupLayout) view.findViewById(R.id.device_wind_control);
        mWindControl.setOnStateChangeListener(mRadioGroupStateChangeListener);
        mWindControl.setBackgroudDrawable(mWindKindStrArray);
        mWindControl.setTitle(getString(R.string.wind_strength_control));

        mPlasma = (DeviceSettingStateLayout) view.findViewById(R.id.plasma);
        mChildLock = (DeviceSettingStateLayout) view.findViewById(R.id.device_lock);

        // For these three codes the plasma and child-lock rows are hidden and get no listeners,
        // and mWinixS2S switches the airflow code mapping used by windtoIndex and toStrenthCode.
        if("DVC0000174".equalsIgnoreCase(mDvcCd)
                || "DVC0000173".equalsIgnoreCase(mDvcCd)
                || "DVC0000186".equalsIgnoreCase(mDvcCd)) {
            mChildLock.setVisibility(View.GONE);
            mPlasma.setVisibility(View.GONE);
            mWinixS2S = true;
        } else {
            mPlasma.setEventListener(mPlasmaChangeListener);
            mChildLock.setEventListener(mChildLockChangeListener);
            mWinixS2S= false;
        }

        // This runs after every view is found and mWinixS2S is set, because setDeviceData reads
        // both.
        setDeviceData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops the listener fields before the view hierarchy is torn down.
        finish();
        super.onDestroyView();
    }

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
        public void onPower(boolean power)
        {
            // The power state is written first so that setDeviceData enables or disables the other
            // controls to match before the listener is told.
            mDeviceData.power = power ? "on" : "off";
            setDeviceData();
            setDeviceSetting();
        }

    };

    private DeviceSettingModeLayout.DeviceModeInterface mModeListener = () -> showModeListPopup();

    private PopupListeners.CommonBPopupListener mModePopupListener = new PopupListeners.CommonBPopupListener()
    {

        @Override
        public void onClick(DialogHost dialog, int btnStringId, int position) {

            // Only a confirmed choice changes the mode, and any other button leaves mDeviceData as
            // it was.
            if(btnStringId == BasePopup.BaseDialogListener.STATE_OK)
            {
                mDeviceData.mode = toStringMode(position);
                setDeviceData();
                setDeviceSetting();
            }


        }

    };

    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mChildLockChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            // The hidden-row case is checked again here, so no state event can change child_lock
            // when mWinixS2S is set.
            if(mWinixS2S) return;

            switch (state)
            {
                case 1:
                case 2:
                case 4:
                    break;

                // Only state 8 writes the value, and the other states return with no effect. The
                // checked state is read after goIntoAdvancedState, so the stored "on" or "off"
                // matches the toggle.
                case 8:
                    mChildLock.goIntoAdvancedState(true);
                    mDeviceData.child_lock = mChildLock.isChecked() ? "on" : "off";
                    setDeviceSetting();
                    break;

                default:
                    break;
            }
        }
    };

    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mPlasmaChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            // Works like the child-lock listener, but writes the plasma field instead.
            if(mWinixS2S) return;

            switch (state)
            {
                case 1:
                case 2:
                case 4:
                    break;

                case 8:
                    mPlasma.goIntoAdvancedState(true);
                    mDeviceData.plasma = mPlasma.isChecked() ? "on" : "off";
                    setDeviceSetting();
                    break;

                default:
                    break;
            }
        }
    };

    private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {

        @Override
        public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
            switch (state)
            {
                case 1:
                case 2:
                case 4:
                    break;

                case 8:
                    // A zero delay still posts the call to the current thread's message queue, so
                    // it runs after this callback returns rather than inside it. The selected
                    // button's position in the group then gives the airflow code, for example
                    // position 4 gives "05".
                    new Handler().postDelayed(() -> mWindControl.goIntoAdvancedState(true),0);
                    mDeviceData.airflow = toStrenthCode(mWindControl.indexOfChild(view));
                    setDeviceSetting();
                    break;

                default:
                    break;
            }
        }
    };

    private void setDeviceData()
    {
        // The mode label is shown even when power is off, and only the enabling of controls
        // depends on power.
        mModeView.setMode(mModeStrArray[toIndex(mDeviceData.mode)]);

        boolean enable = TextUtils.equals("on", mDeviceData.power);
        mPowerView.setChecked(enable);
        // When off, this unchecks plasma and child lock on screen and disables every control,
        // which is why the rest of the refresh is skipped.
        setDeviceSettingEnable(enable);

        if(enable)
        {
            int modeIndex = toIndex(mDeviceData.mode);

            int windControlIndex = windtoIndex(mDeviceData.airflow);

            mWindControl.setSelected(windControlIndex);

            mPlasma.setChecked(TextUtils.equals("on", mDeviceData.plasma));
            mChildLock.setChecked(TextUtils.equals("on", mDeviceData.child_lock));

            // This runs after setDeviceSettingEnable(true), so the mode can switch the wind
            // control back off.
            setMode(modeIndex);
        }

    }

    private void setDeviceSetting()
    {
        // Passes only the index and not the data, so the receiver is expected to read the shared
        // DeviceData it supplied.
        if(mSetListener != null)
            mSetListener.onSet(mIndex);
    }

    private void showModeListPopup()
    {

        ArrayList<String> strs = new ArrayList<String>();

        for(int i = 0; i < mModeStrArray.length; i++)
            strs.add(mModeStrArray[i]);

        // The current mode becomes the preselected row, for example "01" preselects row 1.
        int selItem = toIndex(mDeviceData.mode);

        BasePopup popup = CommonButtonListPopupFactory.getInstance(getString(R.string.device_setting_mode_title), strs, selItem);
        popup.setDialogEventListener(mModePopupListener);

        showDialog(popup);
    }

    private void setDeviceSettingEnable(boolean enable)
    {

        // Unchecking happens only when disabling, and enabling leaves the checks for setDeviceData
        // to set from the data.
        if(!enable)
        {
            mPlasma.setChecked(enable);
            mChildLock.setChecked(enable);
        }

        mModeView.setEnabled(enable);
        mWindControl.setEnabled(enable);

        mPlasma.setEnabled(enable);
        mChildLock.setEnabled(enable);
    }

    private void setMode(int position)
    {

        // Position 0 leaves wind strength editable, and position 1 locks it. Any other value
        // changes nothing, although toIndex only returns 0 or 1.
        switch(position)
        {

            case 0:
                mPlasma.setEnabled(true);
                mWindControl.setEnabled(true);
                break;

            case 1:
                mPlasma.setEnabled(true);
                mWindControl.setEnabled(false);
                break;

        }

    }

    private void finish() {
        mActionBarListener = null;
        mPowerListener = null;
        mModeListener = null;
        mModePopupListener = null;
        mRadioGroupStateChangeListener = null;
        mChildLockChangeListener = null;
    }


    /**
     * Maps mode code "01" to row 1 and "02" to row 0. Null or any other code also gives row 0, so
     * the index into mModeStrArray stays in range.
     */
    private int toIndex(String mode)
    {
        int index = 0;

        if("01".equals(mode))
        {
            index = 1;
        }
        else if("02".equals(mode))
        {
            index = 0;
        }

        return index;
    }

    /**
     * Inverse of toIndex: row 0 gives "02" and every other row gives "01", so a round trip from a
     * valid code returns the same code.
     */
    private String toStringMode(int index)
    {
        String strIndex = "02";

        if(index == 0)
        {
            strIndex = "02";
        }
        else
        {
            strIndex = "01";
        }

        return strIndex;
    }

    /**
     * Turns an airflow code into a radio position from 0 to 4, and any unmatched code or null
     * gives 0. The middle two codes depend on mWinixS2S: with it set, "02" maps to 2 and "03" to
     * 1, and without it, "03" maps to 2 and "04" to 1.
     */
    private int windtoIndex(String airflow)
    {
        int strIndex = 0;

        if("05".equals(airflow))
        {
            strIndex = 4;
        }
        else if("01".equals(airflow))
        {
            strIndex = 3;
        }
        else if((mWinixS2S && "02".equals(airflow)) || (!mWinixS2S && "03".equals(airflow)))
        {
            strIndex = 2;
        }
        else if((mWinixS2S && "03".equals(airflow)) || (!mWinixS2S && "04".equals(airflow)))
        {
            strIndex = 1;
        }
        else if("06".equals(airflow))
        {
            strIndex = 0;
        }

        return strIndex;
    }

    /**
     * Inverse of windtoIndex, so positions 0 to 4 give "06", the mWinixS2S-dependent pair, "01"
     * and "05". An index outside 0 to 4 falls back to "01", which windtoIndex then reads as
     * position 3.
     */
    private String toStrenthCode(int index)
    {

        String code = "01";

        switch (index)
        {
            case 0:
                code = "06";
                break;

            case 1:
                code = mWinixS2S ? "03" : "04";
                break;
            case 2:
                code = mWinixS2S ? "02" : "03";
                break;
            case 3:
                code = "01";
                break;
            case 4:
                code = "05";
                break;
        }


        return code;
    }


}
