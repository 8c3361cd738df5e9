/*
 * Shows an air purifier's settings screen and turns user actions into changes on a DeviceData
 * record. onCreateView reads the record and a list index from the fragment arguments, wires each
 * control to a listener, then calls setDeviceData to draw the record. Each listener writes one
 * field of the record (power, mode, humidity_hope, humidity_use, airflow, child_lock). It then
 * calls setDeviceSetting, which passes the stored index to the SetIndexListener. Power and mode
 * changes also redraw every control, because they decide which other controls are enabled. The
 * record's text codes are mapped to list positions by toIndex, toStringMode, windtoIndex and
 * toStrenthCode.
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

public class DeviceSettingAircleanerAFragment extends BaseFragment {
    private ActionBarStyleADevice mActionBar;
    private BackOptionClickListener mActionBarListener;
    private DeviceSettingStateLayout mChildLock;
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mChildLockChangeListener;
    /**
     * Device record read from the "data" argument in onCreateView. Every listener writes its field
     * into this object before calling setDeviceSetting.
     */
    private DeviceData mDeviceData;
    private DeviceSettingStateLayout mHumidification;
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mHumidificationChangeListener;
    /**
     * Index read from the "index" argument. It is passed unchanged to mSetListener on each change.
     */
    private int mIndex;
    private DeviceSettingProgressLayout mMainControl;
    private ScrollView mMainScroll;
    /**
     * Mode labels from a string array resource, indexed by toIndex. There must be at least five
     * entries, because setDeviceData indexes it with values up to 4.
     */
    private String[] mModeStrArray;
    private DeviceSettingModeLayout mModeView;
    private PopupListeners.CommonBPopupListener mModePopupListener;
    private DeviceSettingModeLayout.DeviceModeInterface mModeListener;
    private DeviceSettingPowerLayout.DevicePowerInterface mPowerListener;
    private DeviceSettingPowerLayout mPowerView;
    private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener;
    private SmartHomeSeekBar.OnSeekBarChangeListener mSeekBarChangeListener;
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mSeekBarStateChangeListener;
    /**
     * Receives the change notifications. It is null when the no-argument constructor is used, and
     * then setDeviceSetting does nothing.
     */
    private SetIndexListener mSetListener;
    private DeviceSettingRadioGroupLayout mWindControl;
    private String[] mWindKindStrArray;

    /**
     * Shows the humidity target while the bar moves, without storing it. The value is saved only
     * by HumiditySeekBarStateListener.
     */
    class HumiditySeekBarListener implements SmartHomeSeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SmartHomeSeekBar smartHomeSeekBar) {
        }

        @Override
        public void onStopTrackingTouch(SmartHomeSeekBar smartHomeSeekBar) {
        }

        HumiditySeekBarListener() {
        }

        @Override
        public void onProgressChanged(SmartHomeSeekBar smartHomeSeekBar, int progress, boolean fromUser) {
            // The label is updated only while the device is on. Progress maps to progress*10+40,
            // so the three steps 0, 1, 2 (setMax(2)) show 40, 50, 60.
            if (DeviceSettingAircleanerAFragment.this.mDeviceData != null && TextUtils.equals("on", DeviceSettingAircleanerAFragment.this.mDeviceData.power)) {
                try {
                    DeviceSettingAircleanerAFragment.this.mMainControl.setValue(String.format("%d", new Object[]{Integer.valueOf((progress * 10) + 40)}));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles touch-state changes on the humidity bar. States 1 and 8 let the ScrollView intercept
     * touches again, and states 2 and 4 block it, so dragging the bar does not scroll the page.
     * States 4 and 8 can also save the value.
     */
    class HumiditySeekBarStateListener implements MIPullToRefreshView.OnPullToRefreshStateChangeListener {
        HumiditySeekBarStateListener() {
        }

        @Override
        public void onStateChange(View view, int state, int previousState) {
            if (state == 1) {
                DeviceSettingAircleanerAFragment.this.mMainScroll.requestDisallowInterceptTouchEvent(false);
            } else if (state == 2) {
                DeviceSettingAircleanerAFragment.this.mMainScroll.requestDisallowInterceptTouchEvent(true);
            } else if (state == 4) {
                DeviceSettingAircleanerAFragment.this.mMainScroll.requestDisallowInterceptTouchEvent(true);
                // In state 4 the value is saved only when the control reports its button-click
                // flag. State 8 saves it unconditionally.
                if (DeviceSettingAircleanerAFragment.this.mMainControl.getButtonClickFlag()) {
                    DeviceSettingAircleanerAFragment.this.mMainControl.goIntoAdvancedSeekBarState(true);
                    if (DeviceSettingAircleanerAFragment.this.mDeviceData != null && TextUtils.equals("on", DeviceSettingAircleanerAFragment.this.mDeviceData.power)) {
                        try {
                            // Same mapping as the label: for example, progress 2 stores
                            // humidity_hope "60". The device must be on, or nothing is stored or
                            // sent.
                            DeviceSettingAircleanerAFragment.this.mDeviceData.humidity_hope = String.format("%d", new Object[]{Integer.valueOf((DeviceSettingAircleanerAFragment.this.mMainControl.getProgress() * 10) + 40)});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        DeviceSettingAircleanerAFragment.this.setDeviceSetting();
                    }
                }
            } else if (state == 8) {
                DeviceSettingAircleanerAFragment.this.mMainScroll.requestDisallowInterceptTouchEvent(false);
                DeviceSettingAircleanerAFragment.this.mMainControl.goIntoAdvancedSeekBarState(true);
                if (DeviceSettingAircleanerAFragment.this.mDeviceData != null && TextUtils.equals("on", DeviceSettingAircleanerAFragment.this.mDeviceData.power)) {
                    try {
                        DeviceSettingAircleanerAFragment.this.mDeviceData.humidity_hope = String.format("%d", new Object[]{Integer.valueOf((DeviceSettingAircleanerAFragment.this.mMainControl.getProgress() * 10) + 40)});
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    DeviceSettingAircleanerAFragment.this.setDeviceSetting();
                }
            }
        }
    }

    /**
     * Only state 8 acts. The position of the chosen button within the group becomes the airflow
     * code, which is then reported.
     */
    class WindRadioGroupListener implements SmartHomeRadioGroup.OnRadioGroupStateChangeListener {
        WindRadioGroupListener() {
        }

        @Override
        public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
            if (state == 1 || state == 2) {
            } else if (state == 4) {
            } else {
                if (state == 8) {
                    // A Handler built here uses the current thread's Looper. A delay of 0 still
                    // defers goIntoAdvancedState until after the current message finishes, so it
                    // runs after the lines below.
                    new Handler().postDelayed(() -> DeviceSettingAircleanerAFragment.this.mWindControl.goIntoAdvancedState(true), 0);
                    // Position 0 gives "03", position 1 gives "02", and any other position gives
                    // "01". windtoIndex reverses this mapping when the screen is redrawn.
                    DeviceSettingAircleanerAFragment.this.mDeviceData.airflow = DeviceSettingAircleanerAFragment.this.toStrenthCode(DeviceSettingAircleanerAFragment.this.mWindControl.indexOfChild(view));
                    DeviceSettingAircleanerAFragment.this.setDeviceSetting();
                }
            }
        }
    }

    /**
     * On state 8, saves the humidification switch as humidity_use "on" or "off". It then
     * re-enables the humidity bar as setMode would, and reports the change.
     */
    class HumidificationStateListener implements MIPullToRefreshView.OnPullToRefreshStateChangeListener {
        HumidificationStateListener() {
        }

        @Override
        public void onStateChange(View view, int state, int previousState) {
            if (state == 1 || state == 2) {
            } else if (state == 4) {
            } else {
                if (state == 8) {
                    DeviceSettingAircleanerAFragment.this.mHumidification.goIntoAdvancedState(true);
                    DeviceSettingAircleanerAFragment.this.mDeviceData.humidity_use = DeviceSettingAircleanerAFragment.this.mHumidification.isChecked() ? "on" : "off";
                    DeviceSettingProgressLayout mainControl = DeviceSettingAircleanerAFragment.this.mMainControl;
                    boolean enabled = true;
                    // The humidity bar stays enabled only in mode index 1 or 4 (codes "02" and
                    // "05") with humidification on. For example, mode "03" with humidification on
                    // still disables it.
                    if (!(DeviceSettingAircleanerAFragment.this.toIndex(DeviceSettingAircleanerAFragment.this.mDeviceData.mode) == 1 || DeviceSettingAircleanerAFragment.this.toIndex(DeviceSettingAircleanerAFragment.this.mDeviceData.mode) == 4) || !TextUtils.equals("on", DeviceSettingAircleanerAFragment.this.mDeviceData.humidity_use)) {
                        enabled = false;
                    }
                    mainControl.setEnabled(enabled);
                    DeviceSettingAircleanerAFragment.this.setDeviceSetting();
                }
            }
        }
    }

    /**
     * On state 8, saves the child-lock switch as child_lock "on" or "off" and reports it. No other
     * control is affected.
     */
    class ChildLockStateListener implements MIPullToRefreshView.OnPullToRefreshStateChangeListener {
        ChildLockStateListener() {
        }

        @Override
        public void onStateChange(View view, int state, int previousState) {
            if (state == 1 || state == 2) {
            } else if (state == 4) {
            } else {
                if (state == 8) {
                    DeviceSettingAircleanerAFragment.this.mChildLock.goIntoAdvancedState(true);
                    DeviceSettingAircleanerAFragment.this.mDeviceData.child_lock = DeviceSettingAircleanerAFragment.this.mChildLock.isChecked() ? "on" : "off";
                    DeviceSettingAircleanerAFragment.this.setDeviceSetting();
                }
            }
        }
    }

    /**
     * All listeners are built here, before any view exists, and onCreateView attaches them. finish
     * later clears these fields.
     */
    public DeviceSettingAircleanerAFragment(SetIndexListener setIndexListener) {
        this.mActionBarListener = new BackOptionClickListener() {
            @Override
            public void onOptionClick() {
            }

            @Override
            public void onBack() {
                DeviceSettingAircleanerAFragment.this.mNavigationFragment.popFragment(true);
            }
        };
        // A power change redraws the whole screen before reporting. Turning power off disables and
        // unchecks the dependent controls through setDeviceSettingEnable.
        this.mPowerListener = new DeviceSettingPowerLayout.DevicePowerInterface() {
            @Override
            public void onPower(boolean enable) {
                DeviceSettingAircleanerAFragment.this.mDeviceData.power = enable ? "on" : "off";
                DeviceSettingAircleanerAFragment.this.setDeviceData();
                DeviceSettingAircleanerAFragment.this.setDeviceSetting();
            }
        };
        this.mModeListener = () -> showModeListPopup();
        this.mModePopupListener = new PopupListeners.CommonBPopupListener() {
            @Override
            public void onClick(DialogHost popupData, int button, int position) {
                // Only the OK button applies the choice. The list position becomes a mode code
                // through toStringMode, for example position 2 becomes "03".
                if (button == BasePopup.BaseDialogListener.STATE_OK) {
                    DeviceSettingAircleanerAFragment.this.mDeviceData.mode = DeviceSettingAircleanerAFragment.this.toStringMode(position);
                    DeviceSettingAircleanerAFragment.this.setDeviceData();
                    DeviceSettingAircleanerAFragment.this.setDeviceSetting();
                }
            }
        };
        this.mSeekBarChangeListener = new HumiditySeekBarListener();
        this.mSeekBarStateChangeListener = new HumiditySeekBarStateListener();
        this.mRadioGroupStateChangeListener = new WindRadioGroupListener();
        this.mHumidificationChangeListener = new HumidificationStateListener();
        this.mChildLockChangeListener = new ChildLockStateListener();
        this.mSetListener = setIndexListener;
    }

    public DeviceSettingAircleanerAFragment() {
        this(null);
    }

    /**
     * Drops the listener references when the view is destroyed.
     */
    private void finish() {
        this.mActionBarListener = null;
        this.mPowerListener = null;
        this.mModeListener = null;
        this.mModePopupListener = null;
        this.mSeekBarChangeListener = null;
        this.mSeekBarStateChangeListener = null;
        this.mRadioGroupStateChangeListener = null;
        this.mHumidificationChangeListener = null;
        this.mChildLockChangeListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // getArguments must hold a serializable "data" entry. Otherwise the title lookup below
        // fails on a null record.
        this.mDeviceData = (DeviceData) getArguments().getSerializable("data");
        this.mIndex = getArguments().getInt("index");
        View inflate = layoutInflater.inflate(R.layout.device_setting_aircleaner_a, viewGroup, false);
        this.mMainScroll = (ScrollView) inflate.findViewById(R.id.scroll);
        this.mActionBar = (ActionBarStyleADevice) inflate.findViewById(R.id.action_bar);
        this.mActionBar.setEventListener(this.mActionBarListener);
        this.mActionBar.setVisibleOption(false);
        ActionBarStyleADevice actionBarStyleADevice = this.mActionBar;
        DeviceData deviceData = this.mDeviceData;
        actionBarStyleADevice.setTitle(deviceData.makerNm, getString(DeviceUtils.getDeviceTitleResId(deviceData.dvcKindCd)));
        this.mPowerView = (DeviceSettingPowerLayout) inflate.findViewById(R.id.device_power);
        this.mPowerView.setEventListener(this.mPowerListener);
        this.mModeView = (DeviceSettingModeLayout) inflate.findViewById(R.id.device_mode);
        this.mModeView.setEventListener(this.mModeListener);
        this.mModeStrArray = getResources().getStringArray(R.array.aircleaner_mode);
        this.mWindKindStrArray = getResources().getStringArray(R.array.aircleaner_wind_kind);
        this.mMainControl = (DeviceSettingProgressLayout) inflate.findViewById(R.id.device_main_control);
        this.mMainControl.setOnSeekBarChangeListener(this.mSeekBarChangeListener);
        this.mMainControl.setOnSeekBarStateChangeListener(this.mSeekBarStateChangeListener);
        this.mMainControl.setTitle(getString(R.string.humiddity_setting));
        this.mMainControl.setDegreeImage(R.drawable.device_card_percent);
        // The bar has three steps (max 2) with end labels 40 and 60, matching the progress*10+40
        // mapping used elsewhere.
        this.mMainControl.setProgressText("40", "60");
        this.mMainControl.setMax(2);
        this.mWindControl = (DeviceSettingRadioGroupLayout) inflate.findViewById(R.id.device_wind_control);
        this.mWindControl.setOnStateChangeListener(this.mRadioGroupStateChangeListener);
        this.mWindControl.setBackgroudDrawable(this.mWindKindStrArray);
        this.mWindControl.setTitle(getString(R.string.wind_strength_control));
        this.mHumidification = (DeviceSettingStateLayout) inflate.findViewById(R.id.device_humidification);
        this.mHumidification.setEventListener(this.mHumidificationChangeListener);
        this.mChildLock = (DeviceSettingStateLayout) inflate.findViewById(R.id.device_lock);
        this.mChildLock.setEventListener(this.mChildLockChangeListener);
        // Type "A" hides the humidity bar and the humidification switch, and setDeviceData then
        // skips them. For other types, a stored target of "0" is replaced by "40", the lowest
        // step, so progress computes to 0 rather than (0-40)/10 = -4.
        if (TextUtils.equals("A", this.mDeviceData.dvcType)) {
            this.mMainControl.setVisibility(View.GONE);
            this.mHumidification.setVisibility(View.GONE);
        } else if (TextUtils.equals("0", this.mDeviceData.humidity_hope)) {
            this.mDeviceData.humidity_hope = "40";
        }
        // Must run after every view is found and the string arrays are loaded, because it reads
        // all of them.
        setDeviceData();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        finish();
        super.onDestroyView();
    }

    /**
     * Redraws the controls from mDeviceData. setDeviceSettingEnable first enables or disables
     * everything based on power. When power is on, setMode then disables controls the current mode
     * does not use. Values are filled in only when power is on.
     */
    private void setDeviceData() {
        // An unknown or missing mode code shows the first label, because toIndex falls back to 0.
        this.mModeView.setMode(this.mModeStrArray[toIndex(this.mDeviceData.mode)]);
        boolean equals = TextUtils.equals("on", this.mDeviceData.power);
        this.mPowerView.setChecked(equals);
        setDeviceSettingEnable(equals);
        if (equals) {
            int index = toIndex(this.mDeviceData.mode);
            int windtoIndex = windtoIndex(this.mDeviceData.airflow);
            setMode(index);
            if (!TextUtils.equals("A", this.mDeviceData.dvcType)) {
                this.mMainControl.setValue(this.mDeviceData.humidity_hope);
                try {
                    // Reverses the humidity mapping: "50" gives (50-40)/10 = 1. A value that is
                    // not a number throws, the exception is caught, and the bar keeps its previous
                    // progress while the label shows the raw text.
                    this.mMainControl.setProgress((Integer.valueOf(this.mDeviceData.humidity_hope).intValue() - 40) / 10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.mHumidification.setChecked(TextUtils.equals("on", this.mDeviceData.humidity_use));
            }
            DeviceSettingRadioGroupLayout deviceSettingRadioGroupLayout = this.mWindControl;
            // Relies on setMode having just run: in a mode where airflow is disabled, no wind
            // button is shown as selected (-1).
            if (!deviceSettingRadioGroupLayout.isEnabled()) {
                windtoIndex = -1;
            }
            deviceSettingRadioGroupLayout.setSelected(windtoIndex);
            this.mChildLock.setChecked(TextUtils.equals("on", this.mDeviceData.child_lock));
        }
    }

    /**
     * Narrows the enabled controls for each mode index from toIndex. Index 0 allows only
     * humidification. Indexes 2 and 3 allow none of the three. Indexes 1 and 4 allow
     * humidification and let the humidity bar follow humidity_use, and only index 1 also allows
     * airflow.
     */
    private void setMode(int modeIndex) {
        if (modeIndex != 0) {
            if (modeIndex == 1) {
                this.mMainControl.setEnabled(TextUtils.equals("on", this.mDeviceData.humidity_use));
                this.mWindControl.setEnabled(true);
                this.mHumidification.setEnabled(true);
            } else if (modeIndex != 2) {
                if (modeIndex != 3) {
                    if (modeIndex == 4) {
                        this.mMainControl.setEnabled(TextUtils.equals("on", this.mDeviceData.humidity_use));
                        this.mWindControl.setEnabled(false);
                        this.mHumidification.setEnabled(true);
                    }
                } else {
                    this.mMainControl.setEnabled(false);
                    this.mWindControl.setEnabled(false);
                    this.mHumidification.setEnabled(false);
                }
            } else {
                this.mMainControl.setEnabled(false);
                this.mWindControl.setEnabled(false);
                this.mHumidification.setEnabled(false);
            }
        } else {
            this.mMainControl.setEnabled(false);
            this.mWindControl.setEnabled(false);
            this.mHumidification.setEnabled(true);
        }
    }

    /**
     * Turning off also unchecks the humidification and child-lock switches. Turning on leaves
     * their check state to be set by setDeviceData afterwards.
     */
    private void setDeviceSettingEnable(boolean enable) {
        if (!enable) {
            this.mHumidification.setChecked(enable);
            this.mChildLock.setChecked(enable);
        }
        this.mModeView.setEnabled(enable);
        this.mMainControl.setEnabled(enable);
        this.mWindControl.setEnabled(enable);
        this.mHumidification.setEnabled(enable);
        this.mChildLock.setEnabled(enable);
    }

    /**
     * Copies the mode labels into a list for the popup and preselects the current mode. The choice
     * comes back through mModePopupListener.
     */
    private void showModeListPopup() {
        ArrayList<String> arrayList = new ArrayList<>();
        int i = 0;
        while (true) {
            String[] strArr = this.mModeStrArray;
            if (i >= strArr.length) {
                break;
            }
            arrayList.add(strArr[i]);
            i++;
        }
        BasePopup instance = CommonButtonListPopupFactory.getInstance(getString(R.string.device_setting_mode_title), arrayList, toIndex(this.mDeviceData.mode));
        instance.setDialogEventListener(this.mModePopupListener);
        showDialog(instance);
    }

    /**
     * Maps mode codes "01" to "05" to indexes 0 to 4. Any other value, including null, gives 0.
     */
    private int toIndex(String mode) {
        if ("01".equals(mode)) {
            return 0;
        }
        if ("02".equals(mode)) {
            return 1;
        }
        if ("03".equals(mode)) {
            return 2;
        }
        if ("04".equals(mode)) {
            return 3;
        }
        return "05".equals(mode) ? 4 : 0;
    }

    /**
     * Reverse of toIndex: indexes 0 to 4 give "01" to "05", and any other index gives "01".
     */
    private String toStringMode(int index) {
        String code = "01";
        if (index != 0) {
            if (index == 1) {
                return "02";
            }
            if (index == 2) {
                return "03";
            }
            if (index == 3) {
                return "04";
            }
            if (index == 4) {
                return "05";
            }
        }
        return code;
    }

    /**
     * Airflow codes are in reverse order to button positions: "01" gives 2 and "02" gives 1. "03"
     * and any other value, including null, give 0.
     */
    private int windtoIndex(String airflow) {
        if ("01".equals(airflow)) {
            return 2;
        }
        if ("02".equals(airflow)) {
            return 1;
        }
        "03".equals(airflow);
        return 0;
    }

    /**
     * Converts a wind button position to an airflow code: 0 gives "03", 1 gives "02", and any
     * other position gives "01".
     */
    private String toStrenthCode(int position) {
        String code = "01";
        if (position != 0) {
            if (position == 1) {
                return "02";
            }
        } else {
            return "03";
        }
        return code;
    }

    /**
     * Sends only the stored index, not any data. mDeviceData has already been changed by the
     * caller before this runs.
     */
    private void setDeviceSetting() {
        SetIndexListener setIndexListener = this.mSetListener;
        if (setIndexListener != null) {
            setIndexListener.onSet(this.mIndex);
        }
    }
}
