/*
 * Shows and edits one device's settings: power, a mode picked from a popup list, an airflow radio
 * group and a mood-light radio group. onCreateView reads the DeviceData under "data" and the
 * position under "index", wires each view to a listener field, loads the label arrays, and then
 * calls setDeviceData to push the stored codes into the views. Each user change writes a
 * two-character code back into that same mDeviceData object, then calls setDeviceSetting, which
 * passes only mIndex to the SetIndexListener. Stored codes and on-screen positions are converted
 * by paired helpers: toIndex/toStringMode, windtoIndex/toStrenthCode and moodtoIndex/toStringMood.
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
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.data.SetIndexListener;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.CommonButtonListPopupFactory;
import com.skt.sh.util.DeviceUtils;

import java.util.ArrayList;

/**
 * 공기청정기 B 설정 Fragment
 *
 */
public class DeviceSettingAirpurifierBFragment extends BaseFragment {

    private ActionBarStyleADevice mActionBar;
    private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {

        @Override
        public void onBack() {
            // mNavigationFragment is not declared here, so it comes from BaseFragment; back
            // removes this screen from it.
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
            // setDeviceData runs before reporting so the views and the enabled state follow the
            // new power value. Turning power on also rewrites mode, airflow and mood into valid
            // codes.
            mDeviceData.power = value ? "on" : "off";
            setDeviceData();
            setDeviceSetting();
        }
    };

    private DeviceSettingModeLayout mModeView;
    private DeviceSettingModeLayout.DeviceModeInterface mModeListener =  new DeviceSettingModeLayout.DeviceModeInterface() {

        @Override
        public void onMode() {
            showModeListPopup();
        }
    };

    private PopupListeners.CommonBPopupListener mModePopupListener = new PopupListeners.CommonBPopupListener() {

        @Override
        public void onClick(DialogHost popup, int buttonId, int which) {
            // Any other button leaves the data untouched. which is the list position in
            // mModeStrArray order; for example, which 1 gives "08", toIndex("08") gives 1, the
            // label mModeStrArray[1] is shown, and setWind(1) leaves only the first airflow button
            // usable.
            if (buttonId == BasePopup.BaseDialogListener.STATE_OK) {
                mDeviceData.mode = toStringMode(which);
                mModeView.setMode(mModeStrArray[toIndex(mDeviceData.mode)]);
                setWind(toIndex(mDeviceData.mode));
                setDeviceSetting();
            }
        }
    };

    private DeviceSettingRadioGroupLayout mWindControl;

    private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {
        @Override
        public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
            // Only state 8 changes data; states 1, 2 and 4 are matched but do nothing.
            switch (state) {
                case 1:
                    break;
                case 2:
                    break;
                case 4:
                    break;
                case 8:
                    // new Handler() binds to the looper of the calling thread, the UI thread for
                    // this callback, so a zero delay still runs after this callback returns.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // 다음 메시지 처리 시점에 고급 상태로 전환함.
                            mWindControl.goIntoAdvancedState(true);
                        }
                    }, 0);
                    // The tapped button's position in the group becomes the airflow code; for
                    // example, position 0 gives "03", 3 gives "05", and any position outside 0..4
                    // gives "01".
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
                    // The position maps in reverse: 0 gives "03", 2 gives "01".
                    mDeviceData.mood_light = toStringMood(mMoodControl.indexOfChild(view));
                    setDeviceSetting();
                    break;
            }
        }
    };

    /**
     * Mode labels in mode-index order (0 = "01", 1 = "08", 2 = "03"). The mode view and the popup
     * both use them, so the array needs at least three entries.
     */
    private String[] mModeStrArray;
    /**
     * Its length sets how many airflow buttons setWind changes.
     */
    private String[] mWindKindStrArray;

    /**
     * Read from the "index" argument and passed back unchanged to the listener.
     */
    private int mIndex;
    private SetIndexListener mSetListener;

    public DeviceSettingAirpurifierBFragment() {
        super();
    }

    /**
     * This is the only place mSetListener is set. With the no-argument constructor it stays null,
     * so changes are stored but never reported.
     */
    public DeviceSettingAirpurifierBFragment(SetIndexListener setListener) {
        super();
        mSetListener = setListener;
    }

    /**
     * Runs from onDestroyView and clears every listener field this class created.
     */
    private void finish() {
        mActionBarListener = null;
        mPowerListener = null;
        mModeListener = null;
        mModePopupListener = null;
        mRadioGroupStateChangeListener = null;
        mRadioGroupMoodStateChangeListener = null;
    }

    /**
     * The order is reversed against the codes: "01" gives 2, "02" gives 1, "03" gives 0. Null or
     * any other code gives 0, which toStringMood turns into "03".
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
     * The mode label is shown even while power is off, but the mode, airflow and mood controls are
     * enabled only when power is "on". setWind runs after the airflow selection, so in mode index
     * 1 it moves the selection to the first button.
     */
    private void setDeviceData() {
        mModeView.setMode(mModeStrArray[toIndex(mDeviceData.mode)]);

        boolean powerOn = TextUtils.equals("on", mDeviceData.power);
        mPowerView.setChecked(powerOn);
        setDeviceSettingEnable(powerOn);

        if (powerOn) {
            int mode = toIndex(mDeviceData.mode);
            int wind = windtoIndex(mDeviceData.airflow);
            int mood = moodtoIndex(mDeviceData.mood_light);
            mWindControl.setSelected(wind);
            mMoodControl.setSelected(mood);
            setWind(mode);

            /**
             * 서버에서 아무 값도 안들어 왔을때 기본 값을 넣어 준다.
             */
            mDeviceData.mode = toStringMode(mode);
            // Example: airflow "07" or null gives index 0, so "03" is stored.
            mDeviceData.airflow = toStrenthCode(wind);
            mDeviceData.mood_light = toStringMood(mood);
        }
    }

    /**
     * Only the position is reported, not the data. Callers must read the changed values from the
     * DeviceData passed in the arguments.
     */
    private void setDeviceSetting(){
        if (mSetListener != null) {
            mSetListener.onSet(mIndex);
        }
    }

    private void setDeviceSettingEnable(boolean enable) {
        mModeView.setEnabled(enable);
        mWindControl.setEnabled(enable);
        mMoodControl.setEnabled(enable);
    }

    /**
     * Takes a mode index, not a code, so index 1 means code "08". Any index other than 0, 1 or 2
     * leaves clickability unchanged.
     */
    private void setWind(int mode) {
        switch (mode) {
            case 0:
            case 2:
                /**
                 * 모든 풍량 조절 가능
                 */
                for (int i = 0; mWindKindStrArray.length > i; i++) {
                    mWindControl.setClickable(i, true);
                }
                break;
            case 1:
                /**
                 * 첫 번째 풍량만 선택 가능
                 */
                for (int i = 0; mWindKindStrArray.length > i; i++) {
                    if (i == 0) {
                        mWindControl.setClickable(i, true);
                        mWindControl.setSelected(0);
                    } else {
                        mWindControl.setClickable(i, false);
                    }
                }
                break;
        }
    }

    /**
     * The popup opens with the current mode's index already selected, and the result comes back
     * through mModePopupListener.
     */
    private void showModeListPopup() {
        ArrayList<String> items = new ArrayList<String>();
        for (int i = 0; i < mModeStrArray.length ; i++) {
            items.add(mModeStrArray[i]);
        }
        BasePopup popup = CommonButtonListPopupFactory.getInstance(getString(R.string.device_setting_mode_title), items, toIndex(mDeviceData.mode));
        popup.setDialogEventListener(mModePopupListener);
        showDialog(popup);
    }

    /**
     * 공기청정기 B 모드를 Index 값으로 변환하는 메소드
     */
    private int toIndex(String choice) {
        // Null or unknown codes give 0, the same as "01".
        int mode = 0;
        if ("01".equals(choice)) {
            mode = 0;
        } else if ("08".equals(choice)) {
            mode = 1;
        } else if ("03".equals(choice)) {
            mode = 2;
        }
        return mode;
    }


    /**
     * Reverses toIndex for 0..2; any other index gives "01".
     */
    private String toStringMode(int mode) {
        String choice = "01";
        switch (mode) {
            case 0:
                choice = "01";
                break;
            case 1:
                choice = "08";
                break;
            case 2:
                choice = "03";
                break;
        }
        return choice;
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
     * Codes "01".."03" map to positions 2..0, and "04" and "05" to 4 and 3. Null or unknown gives
     * 0, which is stored back as "03".
     */
    private int windtoIndex(String wind) {
        int citeria = 0;
        if ("01".equals(wind)) {
            citeria = 2;
        } else if ("02".equals(wind)) {
            citeria = 1;
        } else if ("03".equals(wind)) {
            citeria = 0;
        } else if ("04".equals(wind)) {
            citeria = 4;
        } else if ("05".equals(wind)) {
            citeria = 3;
        }
        return citeria;
    }

    /**
     * Reverses windtoIndex for positions 0..4; for example, 4 gives "04" and 3 gives "05".
     */
    private String toStrenthCode(int wind) {
        String windKind = "01";
        switch (wind) {
            case 0:
                windKind = "03";
                break;
            case 1:
                windKind = "02";
                break;
            case 2:
                windKind = "01";
                break;
            case 3:
                windKind = "05";
                break;
            case 4:
                windKind = "04";
                break;
        }
        return windKind;
    }

    /**
     * The view from super is replaced by the inflated layout. The arguments must include "data";
     * without arguments, getArguments returns null and the bundle access throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        mDeviceData = (DeviceData) bundle.getSerializable("data");
        mIndex = bundle.getInt("index");

        view = inflater.inflate(R.layout.device_setting_airpurifier_b, container, false);

        mActionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mActionBarListener);
        mActionBar.setVisibleOption(false);
        mActionBar.setTitle(mDeviceData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mDeviceData.dvcKindCd)));

        mPowerView = (DeviceSettingPowerLayout) view.findViewById(R.id.device_power);
        mPowerView.setEventListener(mPowerListener);

        mModeView = (DeviceSettingModeLayout) view.findViewById(R.id.device_mode);
        mModeView.setEventListener(mModeListener);
        // This must load before setDeviceData, which indexes into it.
        mModeStrArray = getResources().getStringArray(R.array.airpurifier_mode_b);

        /*
         * 풍량 조정  *
         */
        mWindKindStrArray = getResources().getStringArray(R.array.airpurifier_b_wind_kind);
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
        // Runs last because it needs every view and both label arrays to be set.
        setDeviceData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Listeners are cleared before the superclass tears down the view.
        finish();
        super.onDestroyView();
    }


}
