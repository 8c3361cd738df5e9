/*
 * Shows and edits an air cleaner's power, operating mode and airflow strength from the DeviceData
 * supplied in the fragment arguments, with a mode list of just two codes, "01" and "02".
 * onCreateView binds the controls and calls setDeviceData to reflect the current values. A power
 * toggle or confirmed mode choice writes into that DeviceData, reruns setDeviceData and then calls
 * setDeviceSetting, which hands only the stored index to the SetIndexListener. A wind button press
 * writes the airflow code and reports without refreshing the views.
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
 * View : 공기 청정기 설정 페이지의 View입니다.
 */ 
public class DeviceSettingAircleanerMFragment extends BaseFragment {
    
    /**
     * Only the one-argument constructor assigns this; otherwise it is null and no change is
     * reported.
     */
    private SetIndexListener mSetListener;

    private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {

        @Override
        public void onBack() {
            // Back pops this fragment through mNavigationFragment; the option button is hidden in
            // onCreateView, so onOptionClick does nothing.
            mNavigationFragment.popFragment(true);
        }

        @Override
        public void onOptionClick() {
        }
    };

    private DeviceSettingPowerLayout.DevicePowerInterface mPowerListener =
            new DeviceSettingPowerLayout.DevicePowerInterface() {
                @Override
                public void onPower(boolean isCheck) {
                    // setDeviceData treats only the exact string "on" as powered; refreshing first
                    // re-enables or disables the mode and wind controls before the report.
                    mDeviceData.power = isCheck ? "on" : "off";
                    setDeviceData();
                    setDeviceSetting();
                }
            };
    
    /**
     * The mode row opens the list popup; nothing changes until the popup returns OK.
     */
    private DeviceSettingModeLayout.DeviceModeInterface mModeListener = () -> showModeListPopup();

    private String[] mModeStrArray;
    private String[] mWindKindStrArray;

    private PopupListeners.CommonBPopupListener mModePopupListener = new PopupListeners.CommonBPopupListener() {
        @Override
        public void onClick(DialogHost popup, int button, int position) {
            // Non-OK buttons are ignored; on OK position 1 becomes "02" and any other position
            // becomes "01", then the views refresh and the change is reported.
            if (button == BasePopup.BaseDialogListener.STATE_OK) {
                mDeviceData.mode = toStringMode(position);
                setDeviceData();
                setDeviceSetting();
            }
        }
    };

    public DeviceSettingAircleanerMFragment(){}

    public DeviceSettingAircleanerMFragment(SetIndexListener listener){
        this.mSetListener = listener;
    }

    private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {
        @Override
        public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view,
                                  int state,
                                  int previousState) {

            // State 8 is the only case acted on; other state changes from the radio group fall
            // through untouched.
            switch (state) {
                case 8:

                    // 버튼을 누를때마다 고급 설정이 되며,
                    new Handler().postDelayed(() -> {
                        // A zero-delay post on the current thread's looper defers
                        // goIntoAdvancedState until this callback has returned.
                        mWindControl.goIntoAdvancedState(true);
                    }, 0);

                    // Button position 0 becomes "03", 1 becomes "02", and anything else, including
                    // -1 from indexOfChild for a non-child view, becomes "01"; the views are not
                    // refreshed here.
                    mDeviceData.airflow = toStrenthCode(mWindControl.indexOfChild(view));
                    setDeviceSetting();
                    break;
            }
        }
    };

    /**
     * Invoked from onDestroyView to release this fragment's listener fields.
     */
    private void finish() {
        mActionBarListener = null;
        mPowerListener = null;
        mModeListener = null;
        mModePopupListener = null;
        mRadioGroupStateChangeListener = null;
    }

    private DeviceSettingPowerLayout mPowerView;
    private DeviceSettingModeLayout mModeView;
    private DeviceSettingRadioGroupLayout mWindControl;
    private ActionBarStyleADevice mActionBar;

    private DeviceData mDeviceData;
    private String mDvcCd;
    private int mIndex;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Requires a Serializable DeviceData under "data"; a missing "index" reads as 0.
        mDeviceData = (DeviceData) getArguments().getSerializable("data");
        mIndex = getArguments().getInt("index");
        // Prefers the device data's own code and uses the "dvcCd" argument only when that code is
        // null.
        mDvcCd = mDeviceData.dvcCd == null ? getArguments().getString("dvcCd") : mDeviceData.dvcCd;

        View view = inflater.inflate(R.layout.device_setting_aircleaner_m, container, false);

        mActionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mActionBarListener);
        mActionBar.setVisibleOption(false);
        // The title is the maker name, a space, then the device-kind title resolved from
        // dvcKindCd.
        mActionBar.setTitle(mDeviceData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mDeviceData.dvcKindCd)));

        mPowerView = (DeviceSettingPowerLayout) view.findViewById(R.id.device_power);
        mPowerView.setEventListener(mPowerListener);

        mModeView = (DeviceSettingModeLayout) view.findViewById(R.id.device_mode);
        mModeView.setEventListener(mModeListener);
        // This layout reads the aircleaner_mode_q array; every entry is offered in the popup even
        // though the code mapping knows only two modes.
        mModeStrArray = getResources().getStringArray(R.array.aircleaner_mode_q);

        mWindKindStrArray = getResources().getStringArray(R.array.aircleaner_wind_kind);
        mWindControl = (DeviceSettingRadioGroupLayout) view.findViewById(R.id.device_wind_control);
        mWindControl.setOnStateChangeListener(mRadioGroupStateChangeListener);
        mWindControl.setBackgroudDrawable(mWindKindStrArray);
        mWindControl.setTitle(getString(R.string.wind_strength_control));

        // Placed after all assignments above, since it reads mModeStrArray and the three control
        // views.
        setDeviceData();

        return view;
    }

    /**
     * Power : on/off에 따라 레이아웃 보여주기 유무 및 Enable 체크
     * <p>
     * Mode : 동작모드 스트링으로 변환해서 보여주기
     * <p>
     * WindControl : 레이아웃 보여주기 유무, Enable 체크, 선택 아이템 체크
     * <p>
     * <p>
     * 0(공기질 강): 03 / 1(강): 02 / 2(약): 01
     */
    private void setDeviceData() {
        // toIndex returns only 0 or 1, with 0 for null or unknown modes, so the mode array needs
        // at least two entries.
        mModeView.setMode(mModeStrArray[toIndex(mDeviceData.mode)]);

        // A null power value compares unequal to "on" and is treated as off.
        boolean isPowerOn = TextUtils.equals("on", mDeviceData.power);
        mPowerView.setChecked(isPowerOn);
        setDeviceSettingEnable(isPowerOn);

        // When powered off the wind selection is kept as is and the control is merely disabled.
        if (isPowerOn) {
            int airControlIndex = windtoIndex(mDeviceData.airflow);
            mWindControl.setSelected(airControlIndex);
        }

        // The wind panel's visibility depends on mode alone, for example mode "02" shows it
        // whether power is on or off.
        setMode(toIndex(mDeviceData.mode));
    }

    private void setDeviceSettingEnable(boolean isEnable) {
        mModeView.setEnabled(isEnable);
        mWindControl.setEnabled(isEnable);
    }

    /**
     * 동작모드 On/Off에 따른 팬속도 레이아웃 사라짐 여부 설정 <br>
     * <p>
     * switch
     * <p>
     * case 0(자동 모드): 팬속도X
     * case 1(수동 모드): 팬속도O
     */
    private void setMode(int index) {
        // Index 0 hides the wind panel and index 1 shows it; any other value leaves its visibility
        // as it was.
        switch (index) {
            case 0:
                mWindControl.setVisibility(View.GONE);
                break;

            case 1:
                mWindControl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 0(공기질 강): 03 / 1(강): 02 / 2(약): 01
     */
    private int windtoIndex(String state) {
        // Null or unrecognised airflow codes give index 0, matching "03".
        int index = 0;

        if ("03".equals(state)) {
            index = 0;
        } else if ("02".equals(state)) {
            index = 1;
        } else if ("01".equals(state)) {
            index = 2;
        }
        return index;
    }

    /**
     * 0(자동 모드): 01 / 1(수동 모드): 02
     */
    private int toIndex(String state) {
        // Only "02" yields 1; "01", null and every other code yield 0.
        int index = 0;

        if ("01".equals(state)) {
            index = 0;
        } else if ("02".equals(state)) {
            index = 1;
        }
        return index;
    }

    /**
     * 0(공기질 강): 03 / 1(강): 02 / 2(약): 01
     *
     * @return 일치하는 스트링 반환
     */
    private String toStrenthCode(int index) {
        // Index 2 and any value besides 0 or 1 keep this default, so they become "01".
        String state = "01";

        switch(index) {
            case 0:
                state = "03";
                break;
            case 1:
                state = "02";
                break;
        }
        return state;
    }

    /**
     * 0(자동 모드): 01 / 1(수동 모드): 02
     *
     * @return 일치하는 스트링 반환
     */
    private String toStringMode(int index) {
        // Only position 1 gives "02"; position 0 and every other position give "01".
        String state = "01";

        switch (index) {
            case 0:
                state = "01";
                break;
            case 1:
                state = "02";
                break;
        }
        return state;
    }

    /**
     * 동작 모드 팝업
     */
    private void showModeListPopup() {
        // The labels are copied into a list for the popup factory, and the current mode's row, row
        // 0 when unknown, is preselected.
        ArrayList<String> arrayList = new ArrayList();
        for(int i=0; i<mModeStrArray.length; i++){
            arrayList.add(mModeStrArray[i]);
        }

        BasePopup dialog = CommonButtonListPopupFactory.getInstance(
                getString(R.string.device_setting_mode_title),
                arrayList, toIndex(mDeviceData.mode));
        dialog.setDialogEventListener(mModePopupListener);
        showDialog(dialog);
    }

    /**
     * 설정 : mSetListener 로 알림
     */
    private void setDeviceSetting() {
        // Reports mIndex alone, not the changed values.
        if (mSetListener != null) {
            mSetListener.onSet(mIndex);
        }
    }

    @Override
    public void onDestroyView() {
        // Listener fields are released before the base class destroys the view.
        finish();
        super.onDestroyView();
    }   

}
