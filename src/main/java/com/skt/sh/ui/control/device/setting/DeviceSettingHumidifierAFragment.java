/*
 * Shows the settings screen for one humidifier device. It reads a DeviceData and an index from the
 * fragment arguments, then wires an action bar, a power switch and a three-choice radio group, and
 * shows the data's power and humidifyingAmt in them. When the user flips power, or the radio group
 * reaches state 8, the new value is written into mDeviceData and the SetIndexListener gets the
 * stored index. The listener receives only that index, and the changed values live in mDeviceData.
 * setDeviceData needs mPower and mControl already looked up, so onCreateView calls it last.
 */
package com.skt.sh.ui.control.device.setting;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;
import com.skt.sh.R;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.SetIndexListener;
import com.skt.sh.util.DeviceUtils;

public class DeviceSettingHumidifierAFragment extends BaseFragment {

    /**
     * Device record from the "data" argument. The power and radio callbacks write its power and
     * humidifyingAmt fields in place.
     */
    private DeviceData mDeviceData;

    private ActionBarStyleADevice mActionBar;

    private DeviceSettingPowerLayout  mPower;
    private DeviceSettingRadioGroupLayout mControl;

    /**
     * Assigned only by the one-argument constructor. After the no-argument constructor it stays
     * null, and setDeviceSetting then does nothing.
     */
    private SetIndexListener mSetListener;
    /**
     * Value of the "index" argument, handed back unchanged to mSetListener.onSet.
     */
    private int mIndex;

    public DeviceSettingHumidifierAFragment(){
    }

    public DeviceSettingHumidifierAFragment(SetIndexListener listener){
        mSetListener = listener;
    }

    /**
     * Clears the three listener fields. onDestroyView calls this before the superclass teardown.
     */
    private void finish(){
        mActionBarListener = null;

        mPowerListener = null;
        mRadioGroupStateChangeListener = null;
    }

    private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {

        @Override
        public void onOptionClick() {
        }

        @Override
        public void onBack() {
            // mNavigationFragment comes from BaseFragment. Back pops this fragment off it.
            mNavigationFragment.popFragment(true);
        }
    };

    private DeviceSettingPowerLayout.DevicePowerInterface mPowerListener = new DeviceSettingPowerLayout.DevicePowerInterface() {

        @Override
        public void onPower(boolean enable) {
            // Power is stored as the string "on" or "off". setDeviceData re-reads it, so turning
            // off disables the radio group and turning on re-applies the selection from
            // humidifyingAmt.
            mDeviceData.power = enable ? "on" : "off";
            setDeviceData();
            setDeviceSetting();
        }
    };

    private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {

        @Override
        public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view,
                int state, int previousState) {
            // Only state 8 does anything. States 1, 2, 4 and any other value are ignored.
            switch(state){
            case 1:
            case 2:
            case 4:
                break;
            case 8:
                // A zero-delay post runs goIntoAdvancedState on this thread's looper after the
                // current state-change callback has returned, not inside it.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable(){
                    public void run() {
                        mControl.goIntoAdvancedState(true);
                    }
                }, 0);
                // The selected index is turned into a code before the listener is notified; for
                // example, index 2 stores "03".
                mDeviceData.humidifyingAmt = getHumidifierCode(mControl.getSelectedIndex());
                setDeviceSetting();
                break;
            default:
                break;
            }
        }
    };

    /**
     * Maps radio index 0, 1 or 2 to "01", "02" or "03". Any other index, including -1, falls back
     * to "01".
     */
    private String getHumidifierCode(int index){
        String code = "01";
        switch(index){
        case 0:
            code = "01";
            break;
        case 1:
            code = "02";
            break;
        case 2:
            code = "03";
            break;
        default:
            code = "01";
            break;
        }
        return code;
    }

    /**
     * Reverse of getHumidifierCode for the three known codes. A null or unknown code gives 0, so
     * the first choice is shown. Calling equals on the literal keeps a null code from throwing.
     */
    private int getHumidifierIndex(String code){
        int index = 0;

        if("01".equals(code)){
            index = 0;
        }else if("02".equals(code)){
            index = 1;
        }else if("03".equals(code)){
            index = 2;
        }

        return index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Expects a serializable under "data". Bundle.getInt returns 0 if "index" is absent.
        mDeviceData = (DeviceData)getArguments().getSerializable("data");
        mIndex = getArguments().getInt("index");

        View view = inflater.inflate(R.layout.device_setting_humidifier_a, container, false);

        mActionBar = (ActionBarStyleADevice)view.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mActionBarListener);
        mActionBar.setVisibleOption(false);
        mActionBar.setTitle(mDeviceData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mDeviceData.dvcKindCd)));

        mPower = (DeviceSettingPowerLayout)view.findViewById(R.id.device_power);
        mPower.setEventListener(mPowerListener);

        mControl = (DeviceSettingRadioGroupLayout)view.findViewById(R.id.device_humidification_control);
        mControl.setOnStateChangeListener(mRadioGroupStateChangeListener);
        mControl.setBackgroudDrawable(getResources().getStringArray(R.array.humidifier_a_kind));

        mControl.setTitle(getString(R.string.humidification_control));

        setDeviceData();

        return view;
    }

    private void setDeviceData(){
        // TextUtils.equals treats a null power field as not "on", so the device shows as off.
        boolean enable = TextUtils.equals("on", mDeviceData.power);

        mPower.setChecked(enable);
        setDeviceSettingEnable(enable);

        if(enable){
            // The selection is applied only when powered on. When off, the group is just disabled
            // and keeps whatever it showed before.
            mControl.setSelected(getHumidifierIndex(mDeviceData.humidifyingAmt));
        }
    }

    private void setDeviceSetting(){
        if(mSetListener != null){
            mSetListener.onSet(mIndex);
        }
    }

    private void setDeviceSettingEnable(boolean enable){
        mControl.setEnabled(enable);
    }

    @Override
    public void onDestroyView() {
        finish();
        super.onDestroyView();
    }
}
