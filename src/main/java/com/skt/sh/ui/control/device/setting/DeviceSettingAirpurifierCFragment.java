/*
 * Shows and edits one device's power, a two-option airflow radio group and a mood-light radio
 * group. It has no mode control. onCreateView reads the DeviceData under "data" and the position
 * under "index", wires the views, and then calls setDeviceData to display the stored codes. Each
 * change writes a code into that same mDeviceData object and then reports only mIndex through the
 * optional SetIndexListener. The mood labels come from the airpurifier_b_mood_light array.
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

public class DeviceSettingAirpurifierCFragment extends BaseFragment {

    private ActionBarStyleADevice mActionBar;
    private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {

        @Override
        public void onBack() {
            mNavigationFragment.popFragment(true);
        }

        @Override
        public void onOptionClick() {
        }
    };

    private DeviceData mDeviceData;

    private DeviceSettingPowerLayout mPowerView;
    private DeviceSettingPowerLayout.DevicePowerInterface mPowerListener = new DeviceSettingPowerLayout.DevicePowerInterface() {

        @Override
        public void onPower(boolean value) {
            // setDeviceData runs first so the controls are enabled or disabled to match. Turning
            // power on also rewrites airflow and mood into valid codes.
            mDeviceData.power = value ? "on" : "off";
            setDeviceData();
            setDeviceSetting();
        }
    };

    private DeviceSettingRadioGroupLayout mWindControl;

    private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {
        @Override
        public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
            // Only state 8 changes data; states 1, 2 and 4 do nothing.
            switch (state) {
                case 1:
                    break;
                case 2:
                    break;
                case 4:
                    break;
                case 8:
                    // The Handler uses the calling thread's looper, so the zero-delay task runs
                    // after this callback returns.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // 다음 메시지 처리 시점에 고급 상태로 전환함.
                            mWindControl.goIntoAdvancedState(true);
                        }
                    }, 0);
                    // Position 0 gives "03", 1 gives "01", and any other position also gives "01".
                    mDeviceData.airflow = toStrenthCode(mWindControl.indexOfChild(view));
                    setDeviceSetting();
                    break;
            }
        }
    };

    private DeviceSettingRadioGroupLayout mMoodControl;
    private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupMoodStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {
        @Override
        public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
            switch (state) {
                case 1:
                    break;
                case 2:
                    break;
                case 4:
                    break;
                case 8:
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // 다음 메시지 처리 시점에 고급 상태로 전환함.
                            mMoodControl.goIntoAdvancedState(true);
                        }
                    }, 0);
                    // Position 0 gives "03", 1 gives "02", 2 gives "01".
                    mDeviceData.mood_light = toStringMood(mMoodControl.indexOfChild(view));
                    setDeviceSetting();
                    break;
            }
        }
    };

    /**
     * Airflow labels, used only to set the button backgrounds.
     */
    private String[] mWindKindStrArray;

    private int mIndex;
    private SetIndexListener mSetListener;

    public DeviceSettingAirpurifierCFragment() {
        super();
    }

    /**
     * With the no-argument constructor mSetListener stays null, so changes are never reported.
     */
    public DeviceSettingAirpurifierCFragment(SetIndexListener setListener) {
        super();
        mSetListener = setListener;
    }

    /**
     * Called from onDestroyView; clears each listener field.
     */
    private void finish() {
        mActionBarListener = null;
        mPowerListener = null;
        mRadioGroupStateChangeListener = null;
        mRadioGroupMoodStateChangeListener = null;
    }

    /**
     * Reversed order: "01" gives 2, "02" gives 1, "03" gives 0. Null or unknown gives 0, stored
     * back as "03".
     */
    private int moodtoIndex(String code) {
        int mood = 0;
        if ("01".equals(code)) {
            mood = 2;
        } else if ("02".equals(code)) {
            mood = 1;
        } else if ("03".equals(code)) {
            mood = 0;
        }
        return mood;
    }


    /**
     * When power is off, the controls are only disabled and the stored codes are left untouched.
     */
    private void setDeviceData() {
        boolean powerOn = TextUtils.equals("on", mDeviceData.power);
        mPowerView.setChecked(powerOn);
        setDeviceSettingEnable(powerOn);

        if (powerOn) {
            int wind = windtoIndex(mDeviceData.airflow);
            int mood = moodtoIndex(mDeviceData.mood_light);
            mWindControl.setSelected(wind);
            mMoodControl.setSelected(mood);

            /**
             * 서버에서 아무 값도 안들어 왔을때 기본 값을 넣어 준다.
             */
            mDeviceData.airflow = toStrenthCode(wind);
            // Example: mood null gives index 0, so "03" is stored.
            mDeviceData.mood_light = toStringMood(mood);
        }
    }

    /**
     * Only the position is sent; the changed values stay in mDeviceData.
     */
    private void setDeviceSetting(){
        if (mSetListener != null) {
            mSetListener.onSet(mIndex);
        }
    }

    private void setDeviceSettingEnable(boolean enable) {
        mWindControl.setEnabled(enable);
        mMoodControl.setEnabled(enable);
    }

    /**
     * Only "01" (gives 1) and "03" (gives 0) are recognised. Any other code, including "02" or
     * null, gives 0 and is stored back as "03".
     */
    private int windtoIndex(String wind) {
        int citeria = 0;
        if ("01".equals(wind)) {
            citeria = 1;
        } else if ("03".equals(wind)) {
            citeria = 0;
        }
        return citeria;
    }

    /**
     * Reverses windtoIndex for positions 0 and 1; any other position gives "01".
     */
    private String toStrenthCode(int wind) {
        String windKind = "01";
        switch (wind) {
            case 0:
                windKind = "03";
                break;
            case 1:
                windKind = "01";
                break;
        }
        return windKind;
    }

    private String toStringMood(int mood) {
        String light = "01";
        switch (mood) {
            case 0:
                light = "03";
                break;
            case 1:
                light = "02";
                break;
            case 2:
                light = "01";
                break;
        }
        return light;
    }

    /**
     * The view from super is discarded in favour of the inflated layout. The arguments must be
     * present and hold "data".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        mDeviceData = (DeviceData) bundle.getSerializable("data");
        mIndex = bundle.getInt("index");

        view = inflater.inflate(R.layout.device_setting_airpurifier_c, container, false);

        mActionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mActionBarListener);
        mActionBar.setVisibleOption(false);
        mActionBar.setTitle(mDeviceData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mDeviceData.dvcKindCd)));

        mPowerView = (DeviceSettingPowerLayout) view.findViewById(R.id.device_power);
        mPowerView.setEventListener(mPowerListener);

        /*
         * 풍량 조정  *
         */
        mWindKindStrArray = getResources().getStringArray(R.array.airpurifier_c_wind_kind);
        mWindControl = (DeviceSettingRadioGroupLayout) view.findViewById(R.id.device_wind_control);
        mWindControl.setOnStateChangeListener(mRadioGroupStateChangeListener);
        mWindControl.setBackgroudDrawable(mWindKindStrArray);
        mWindControl.setTitle(getString(R.string.wind_strength_control));
         /*
         * 무드등  *
         */
        String[] moodStrArray = getResources().getStringArray(R.array.airpurifier_b_mood_light);
        mMoodControl = (DeviceSettingRadioGroupLayout) view.findViewById(R.id.device_mood_lighting);
        mMoodControl.setOnStateChangeListener(mRadioGroupMoodStateChangeListener);
        mMoodControl.setBackgroudDrawable(moodStrArray);
        mMoodControl.setTitle(getString(R.string.mood_right_control));
        // Runs last because it uses the power, airflow and mood views.
        setDeviceData();
        return view;
    }


    @Override
    public void onDestroyView() {
        // Listener fields are cleared before the superclass tears down the view.
        finish();
        super.onDestroyView();
    }


}
