/*
 * Shows and edits the settings of one boiler: a power switch, a two-entry mode picker, a heating
 * seek bar, outing and heating toggles, and a hot-water seek bar with a preheat sub-switch.
 * onCreateView reads a serialized DeviceData and an index from the arguments, inflates the views,
 * wires the listeners and calls setDeviceData to fill the controls. Each user action writes a
 * string into the shared mDeviceData ("on"/"off", a mode code or a temperature), redraws the
 * controls through setDeviceData or setMode, then calls setDeviceSetting. setDeviceSetting reports
 * the index to the SetIndexListener. Seek-bar positions are not degrees: paired forward and
 * reverse formulas convert between progress and temperature.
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

/**
 * Only the listener passed to the second constructor hears about changes; a fragment made with the
 * no-argument constructor edits mDeviceData but setDeviceSetting then notifies no one.
 */
public class DeviceSettingBoilerBFragment extends BaseFragment {
    /*
     * Member Variables
     */
    private int mMinTemp, mMinWaterTemp;
    /**
     * Mode labels from the boiler_mode_b array, indexed by modeToIndex, so setDeviceData expects
     * at least two entries.
     */
    private String[] mModeStrArray;

    /*
     * View
     */
    private ScrollView mMainScroll;
    private ActionBarStyleADevice mActionBar;

    /**
     * The device record shared by every listener; each edit is written straight into its string
     * fields, and onCreateView fills it from the "data" argument before anything reads it.
     */
    private DeviceData mDeviceData;
    private DeviceSettingPowerLayout mPower;
    private DeviceSettingModeLayout mMode;
    /**
     * Heating seek bar, whose range and offset depend on the mode: 5..40 with max 35 for mode
     * index 0, or 40..85 with max 21 for index 1.
     */
    private DeviceSettingProgressLayout mMainControl;
    private DeviceSettingStateLayout mOutgoing;
    private DeviceSettingStateLayout mHeating;
    /**
     * Hot-water seek bar labelled 35..60, plus a preheat sub-switch; its max is 15 when info1 is
     * "01" and 21 otherwise.
     */
    private DeviceSettingProgressStateLayout mWarmWater;

    /**
     * Position of this device, taken from the "index" argument and passed unchanged to
     * SetIndexListener.onSet.
     */
    private int mIndex;
    private SetIndexListener mSetListener;

    /**
     * Fragment Default Constructor
     */
    public DeviceSettingBoilerBFragment() {
        super();
    }

    /**
     * Stores the listener that setDeviceSetting calls after every committed change.
     */
    public DeviceSettingBoilerBFragment(SetIndexListener listener) {
        mSetListener = listener;
    }

    /**
     * Destroy
     */
    private void finish() {
        // Called from onDestroyView before super.onDestroyView, so the fragment drops its
        // references to all twelve listener objects once its view is torn down.
        this.mActionBarListener = null;
        this.mPowerListener = null;
        this.mModeListener = null;
        this.mModePopupListener = null;
        this.mMainControlSeekBarChangeListener = null;
        this.mMainControlSeekBarStateChangeListener = null;
        this.mOutgoingChangeListener = null;
        this.mHeatingChangeListener = null;
        this.mWarmWaterOnOffChangeListener = null;
        this.mWarmWaterSubOnOffChangeListener = null;
        this.mWarmWaterSeekBarChangeListener = null;
        this.mWarmWaterSeekBarStateChangeListener = null;
    }

    /**
     * Maps a popup position back to a mode code: 0 gives "01", 1 gives "05", and any other
     * position falls back to "01".
     */
    private String indexToMode(int position) {
        switch (position) {
            case 0:
                return "01";
            case 1:
                return "05";
            default:
                return "01";
        }
    }

    /**
     * Inverse of indexToMode, ignoring case: "01" gives 0, "05" gives 1, and null or any other
     * code gives 0, so the returned index is always a valid entry of the two-entry label array.
     */
    private int modeToIndex(String value) {
        if ("01".equalsIgnoreCase(value)) {
            return 0;
        } else if ("05".equalsIgnoreCase(value)) {
            return 1;
        }

        return 0;
    }

    /**
     * Set Device Data to View
     */
    private void setDeviceData() {
        // An unknown mode code shows the first label because modeToIndex falls back to 0.
        int modeIndex = modeToIndex(mDeviceData.mode);

        mMode.setMode(mModeStrArray[modeIndex]);

        // Power counts as on only for the exact lowercase string "on"; null or "ON" reads as off.
        boolean isPower = TextUtils.equals("on", mDeviceData.power);
        mPower.setChecked(isPower);

        // This must run before setMode below: it enables the heating bar for the power state, and
        // setMainControl then narrows that to the heating toggle's state.
        setDeviceSettingEnable(isPower);
        // With power off the toggles stay unchecked, because setDeviceSettingEnable cleared them
        // on screen, while the matching fields in mDeviceData keep their values.
        if (isPower == true) {
            mOutgoing.setChecked(TextUtils.equals("on", mDeviceData.outing_use));
            mHeating.setChecked(TextUtils.equals("on", mDeviceData.interior_temperature_use));
            mWarmWater.setChecked(TextUtils.equals("on", mDeviceData.water_temperature_use));
            mWarmWater.setSubChecked("on".equalsIgnoreCase(mDeviceData.hot_water_preheat_use));

            // minus undoes the half-degree steps between 37 and 43, and itemNum undoes the wide
            // 50/55/60 steps; the formula is the inverse of the one in the hot-water seek-bar
            // listeners.
            float minus = 0.0f;
            int itemNum = 0;
            try {
                // A null or non-numeric temperature throws here and is only printed, so the
                // hot-water bar keeps its previous position.
                Float val = Float.valueOf(mDeviceData.water_temperature_hope);
                // Half-degree stepping applies only when info1 is not "01"; here the check ignores
                // case, while setWarmWater uses the exact TextUtils.equals.
                if (!"01".equalsIgnoreCase(mDeviceData.info1)) {
                    if (val > 37) {
                        if (val < 44)
                            minus = val - 37;
                        else
                            minus = 6;
                    }
                }

                // Exact float equality is used, so only the values 50, 55 and 60 themselves take
                // the extra offset.
                if (val.floatValue() == 50.0f)
                    itemNum = 2;
                else if (val.floatValue() == 55.0f)
                    itemNum = 6;
                else if (val.floatValue() == 60.0f)
                    itemNum = 10;

                // Worked example with info1 not "01": 40 gives minus 3 and progress 40-35+3 = 8,
                // and 60 gives minus 6, itemNum 10 and progress 60-35+6-10 = 21, the bar's max; a
                // fraction is truncated by the int cast.
                mWarmWater.setProgress((int) (Float.valueOf(mDeviceData.water_temperature_hope) - mMinWaterTemp + minus - itemNum));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sets the heating bar's range for the current mode and refreshes the hot-water bar
            // and preheat switch; setWarmWater repeats the progress calculation above.
            setMode();
        }
    }

    /**
     * The one place changes are reported; it passes only the index, so the listener must read the
     * values from the DeviceData it already holds.
     */
    private void setDeviceSetting() {
        if (mSetListener != null)
            mSetListener.onSet(mIndex);
    }

    /**
     * Disabling also unchecks the three toggles and the preheat sub-switch on screen only, without
     * changing mDeviceData; enabling leaves the check states as they are.
     */
    private void setDeviceSettingEnable(boolean isEnable) {
        if (isEnable == false) {
            mOutgoing.setChecked(isEnable);
            mHeating.setChecked(isEnable);
            mWarmWater.setChecked(isEnable);
            mWarmWater.setSubChecked(isEnable);
        }

        // The power switch itself is not in this list, so it stays usable while everything else is
        // disabled.
        mMode.setEnabled(isEnable);
        mMainControl.setEnabled(isEnable);
        mOutgoing.setEnabled(isEnable);
        mHeating.setEnabled(isEnable);
        mWarmWater.setEnabled(isEnable);
    }

    /**
     * index is a mode index from modeToIndex; this sets mMinTemp, which the heating bar listeners
     * add back to progress, so it must run before they convert a position into degrees.
     */
    private void setMainControl(int index) {
        // The heating bar can be used only while the heating toggle is checked; this overrides the
        // enable state set by setDeviceSettingEnable.
        mMainControl.setEnabled(mHeating.isChecked());

        // Mode index 0 is linear: progress equals degrees minus 5, so 22 degrees sits at progress
        // 17 on a 0..35 bar.
        if (index == 0) {
            mMinTemp = 5;
            mMainControl.setProgressText("5", "40");
            mMainControl.setMax(35);

            if (TextUtils.isEmpty(mDeviceData.interior_temperature_hope) == false) {
                try {
                    // A non-numeric value is only printed; the text label below is still set to
                    // the raw string.
                    mMainControl.setProgress(Integer.valueOf(mDeviceData.interior_temperature_hope) - mMinTemp);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mMainControl.setValue(mDeviceData.interior_temperature_hope);
            } else {
                // With no stored target, the label is blanked and the bar keeps its previous
                // position.
                mMainControl.setValue("");
            }
        } else {
            // Mode index 1 compresses 40..85 into 22 positions: one step per degree up to 60, then
            // one step per 5 degrees.
            mMinTemp = 40;
            mMainControl.setProgressText("40", "85");
            mMainControl.setMax(21);

            if (TextUtils.isEmpty(mDeviceData.floor_heating_temperature_hope) == false) {
                try {
                    int value = Integer.valueOf(mDeviceData.floor_heating_temperature_hope);
                    int minus = 0;
                    // For 41..60 the offset is 4, and above 60 it grows by 4 per 5 degrees; for
                    // example, 65 gives minus 4*((65-60)/5+1) = 8 and progress 65-40-8 = 17, and
                    // 85 gives minus 24 and progress 21, the max.
                    if (value > 40)
                        minus = 4;
                    if (value > 60)
                        minus = minus * ((value - 60) / 5 + 1);
                    // Example: 50 gives progress 50-40-4 = 6, and the listeners turn progress 6
                    // back into 6+40+4 = 50.
                    mMainControl.setProgress(Integer.valueOf(mDeviceData.floor_heating_temperature_hope) - mMinTemp - minus);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mMainControl.setValue(mDeviceData.floor_heating_temperature_hope);
            } else {
                mMainControl.setValue("");
            }
        }
    }

    private void setMode() {
        // Re-applies the mode-dependent heating range and then the hot-water state; the toggle
        // listeners call this after changing outing, heating or hot water.
        setMainControl(modeToIndex(mDeviceData.mode));
        setWarmWater();
    }

    /**
     * Repositions the hot-water bar from water_temperature_hope, then sets the preheat sub-switch
     * and the hot-water text label.
     */
    private void setWarmWater() {
        float minus = 0.0f;
        int itemNum = 0;
        try {
            // Same conversion as in setDeviceData; on a parse failure only the bar position is
            // skipped, and the switch and label below still update.
            Float val = Float.valueOf(mDeviceData.water_temperature_hope);

            if (!TextUtils.equals("01", mDeviceData.info1)) {
                if (val > 37) {
                    if (val < 44)
                        minus = val - 37;
                    else
                        minus = 6;
                }
            }

            if (val.floatValue() == 50.0f)
                itemNum = 2;
            else if (val.floatValue() == 55.0f)
                itemNum = 6;
            else if (val.floatValue() == 60.0f)
                itemNum = 10;

            // Example with info1 not "01": 37.5 gives minus 0.5 and progress 37.5-35+0.5 = 3,
            // which the listeners show as 3+35-0.5 = 37.5.
            mWarmWater.setProgress((int) (Float.valueOf(mDeviceData.water_temperature_hope) - mMinWaterTemp + minus - itemNum));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The preheat switch first takes the stored value and may be forced off just below.
        mWarmWater.setSubChecked(TextUtils.equals("on", mDeviceData.hot_water_preheat_use));

        boolean isChecked = mWarmWater.isChecked();
        // Preheat can be switched only when hot water is checked and outing is not "on"; when it
        // cannot, it is unchecked on screen only, and hot_water_preheat_use keeps its value.
        boolean isEnable = isChecked && !TextUtils.equals("on", mDeviceData.outing_use);
        if (isEnable == false)
            mWarmWater.setSubChecked(false);
        // The sub control follows only the hot-water check, while the sub-switch also depends on
        // outing.
        mWarmWater.setSubControlEnabled(isChecked);
        mWarmWater.setSubEnabled(isEnable);

        try {
            // For info1 "01" the value is parsed and cut to a whole number for display, so "50.0"
            // shows as "50"; other devices show the stored string as is.
            if (TextUtils.equals("01", mDeviceData.info1))
                mWarmWater.setValue(String.valueOf((int) ((Float.valueOf(mDeviceData.water_temperature_hope) / 10.f) * 10)));
            else
                mWarmWater.setValue(mDeviceData.water_temperature_hope);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showModeListPopup() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < mModeStrArray.length; i++)
            list.add(mModeStrArray[i]);

        // The popup opens with the current mode preselected; the chosen position comes back
        // through mModePopupListener.
        BasePopup popup = CommonButtonListPopupFactory.getInstance(getString(R.string.device_setting_mode_title), list, modeToIndex(mDeviceData.mode));
        popup.setDialogEventListener(mModePopupListener);
        showDialog(popup);
    }

    /*
     * Fragment LifeCycle Override Methods
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must hold a serializable DeviceData under "data"; without it the casts
        // and field reads below fail.
        super.onCreateView(inflater, container, savedInstanceState);

        mDeviceData = (DeviceData) getArguments().getSerializable("data");
        mIndex = getArguments().getInt("index");

        // mMinTemp stays 0 until setMainControl runs, which happens only when power is on.
        mMinTemp = 0;
        mMinWaterTemp = 35;

        View root = inflater.inflate(R.layout.device_setting_boiler_b, container, false);

        mMainScroll = (ScrollView) root.findViewById(R.id.scroll);

        // Action Bar
        mActionBar = (ActionBarStyleADevice) root.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mActionBarListener);
        mActionBar.setVisibleOption(false);
        // Title pairs the maker name with a device-type string looked up from dvcKindCd.
        mActionBar.setTitle(mDeviceData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mDeviceData.dvcKindCd)));
        // Power
        mPower = (DeviceSettingPowerLayout) root.findViewById(R.id.device_power);
        mPower.setEventListener(mPowerListener);
        // Mode
        mMode = (DeviceSettingModeLayout) root.findViewById(R.id.device_mode);
        mMode.setEventListener(mModeListener);
        // Loaded before setDeviceData, which indexes into this array.
        mModeStrArray = getResources().getStringArray(R.array.boiler_mode_b);
        // Main Heating
        mMainControl = (DeviceSettingProgressLayout) root.findViewById(R.id.device_main_control);
        mMainControl.setOnSeekBarChangeListener(mMainControlSeekBarChangeListener);
        mMainControl.setOnSeekBarStateChangeListener(mMainControlSeekBarStateChangeListener);
        mMainControl.setTitle(getString(R.string.device_setting_heating_title));
        // Sets the heating bar range before any data is applied; setMainControl sets the same
        // values again whenever power is on.
        switch (modeToIndex(mDeviceData.mode)) {
            case 0:
                mMainControl.setProgressText("5", "40");
                mMainControl.setMax(35);
                break;
            default:
                mMainControl.setProgressText("40", "85");
                mMainControl.setMax(21);
                break;
        }
        // Outgoing
        mOutgoing = (DeviceSettingStateLayout) root.findViewById(R.id.device_outgoing);
        mOutgoing.setEventListener(mOutgoingChangeListener);
        // Heating
        mHeating = (DeviceSettingStateLayout) root.findViewById(R.id.device_heating);
        mHeating.setEventListener(mHeatingChangeListener);
        // Warm Water
        mWarmWater = (DeviceSettingProgressStateLayout) root.findViewById(R.id.device_warm_water);
        mWarmWater.setOnOffStateChangeListener(mWarmWaterOnOffChangeListener);
        mWarmWater.setSubOnOffStateChangeListener(mWarmWaterSubOnOffChangeListener);
        mWarmWater.setOnSeekBarChangeListener(mWarmWaterSeekBarChangeListener);
        mWarmWater.setSeekBarStateChangeListener(mWarmWaterSeekBarStateChangeListener);
        mWarmWater.setTitle(getString(R.string.device_setting_warm_water_title));
        mWarmWater.setSubTitle(getString(R.string.device_setting_warm_water_sub_title));
        mWarmWater.setProgressText("35", "60");
        // The max must match the conversion formulas: 15 positions for info1 "01" (35..45 in whole
        // degrees, then 50, 55, 60) and 21 otherwise.
        mWarmWater.setMax(TextUtils.equals("01", mDeviceData.info1) ? 15 : 21);

        // Set Data
        setDeviceData();

        return root;
    }

    @Override
    public void onDestroyView() {
        // Runs before the base class tears down the view.
        finish();

        super.onDestroyView();
    }

    /*
     * Listener
     */
    private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {
        @Override
        public void onOptionClick() {
            // Nothing To Do
        }

        @Override
        public void onBack() {
            // Back pops this fragment; nothing is reported from here, because changes were already
            // reported as they happened.
            mNavigationFragment.popFragment(true);
        }
    }; // end private BackOptionClickListener mActionBarListener

    /*
     * Listener : Power
     */
    private DeviceSettingPowerLayout.DevicePowerInterface mPowerListener = new DeviceSettingPowerLayout.DevicePowerInterface() {
        @Override
        public void onPower(boolean isOn) {
            // Redraws all controls for the new power state, then reports the change.
            mDeviceData.power = isOn ? "on" : "off";
            setDeviceData();
            setDeviceSetting();
        }
    }; // end private DevicePowerInterface mPowerListener

    /*
     * Listener : Mode
     */
    private DeviceSettingModeLayout.DeviceModeInterface mModeListener = () -> showModeListPopup();

    /**
     * Applies a mode picked in the popup; other button types leave the mode unchanged.
     */
    private PopupListeners.CommonBPopupListener mModePopupListener = new PopupListeners.CommonBPopupListener() {
        @Override
        public void onClick(DialogHost popup, int buttonType, int position) {
            // button 0 confirms the selection
            if (buttonType == BasePopup.BaseDialogListener.STATE_OK) {
                // setDeviceData then moves the heating bar to the new mode's range when power is
                // on, and the new code is reported.
                mDeviceData.mode = indexToMode(position);
                setDeviceData();
                setDeviceSetting();
            }
        }
    }; // end private CommonBPopupListener mModePopupListener

    /*
     * Listener : Main Control
     */
    private SmartHomeSeekBar.OnSeekBarChangeListener mMainControlSeekBarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SmartHomeSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SmartHomeSeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUser) {
            // Updates only the label while the bar moves; nothing is stored or reported until the
            // state listener commits, and nothing happens while power is off.
            if (mDeviceData != null && TextUtils.equals("on", mDeviceData.power)) {
                String pref = "0";
                int minus = 0;

                // Reverse of setMainControl for mode index 1: progress 1..16 maps to 45..60 and
                // progress 17..21 maps to 65..85; for example, 18 gives minus 4*(18-16+1) = 12 and
                // 18+40+12 = 70.
                if (modeToIndex(mDeviceData.mode) == 1) {
                    if (progress > 0)
                        minus = 4;
                    if (progress > 16)
                        minus = minus * ((progress - 16) + 1);
                }

                // Mode index 0 is simply progress + 5, so progress 17 shows "22".
                pref = String.format("%d", (progress + mMinTemp + minus));

                // A computed total of 0, possible only while mMinTemp is still 0, shows "-".
                pref = TextUtils.equals("0", pref) ? "-" : pref;

                mMainControl.setValue(pref);
            }
        }
    }; // end private SmartHomeSeekBar.OnSeekBarChangeListener mMainControlSeekBarChangeListener

    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mMainControlSeekBarStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            // States 2 and 4 stop the scroll view from taking the touch, so dragging the bar does
            // not scroll the page; states 1 and 8 hand the touch back.
            if (state == 1) {
                mMainScroll.requestDisallowInterceptTouchEvent(false);
            } else if (state == 2) {
                mMainScroll.requestDisallowInterceptTouchEvent(true);
            } else if (state == 4) {
                mMainScroll.requestDisallowInterceptTouchEvent(true);

                // In state 4 the value is committed only when the control's button-click flag is
                // set.
                if (mMainControl.getButtonClickFlag() == true) {
                    mMainControl.goIntoAdvancedSeekBarState(true);

                    if (mDeviceData != null && TextUtils.equals("on", mDeviceData.power)) {
                        int currentIndex = modeToIndex(mDeviceData.mode);
                        int progress = mMainControl.getProgress();
                        String pref = "0";
                        int minus = 0;

                        if (currentIndex == 1) {
                            if (progress > 0)
                                minus = 4;
                            if (progress > 16)
                                minus = minus * ((progress - 16) + 1);
                        }

                        pref = String.format("%d", (progress + mMinTemp + minus));

                        // The same degrees formula as onProgressChanged; the result goes to the
                        // target field for the current mode: interior for index 0, floor heating
                        // for index 1.
                        if (currentIndex == 0)
                            mDeviceData.interior_temperature_hope = pref;
                        else
                            mDeviceData.floor_heating_temperature_hope = pref;

                        setDeviceSetting();
                    }
                }
            } else if (state == 8) {
                // State 8 always commits the current position, using the same conversion as state
                // 4.
                mMainScroll.requestDisallowInterceptTouchEvent(false);
                mMainControl.goIntoAdvancedSeekBarState(true);

                if (mDeviceData != null && TextUtils.equals("on", mDeviceData.power)) {
                    int currentIndex = modeToIndex(mDeviceData.mode);
                    int progress = mMainControl.getProgress();
                    String pref = "0";
                    int minus = 0;

                    if (currentIndex == 1) {
                        if (progress > 0)
                            minus = 4;
                        if (progress > 16)
                            minus = minus * ((progress - 16) + 1);
                    }

                    pref = String.format("%d", (progress + mMinTemp + minus));

                    if (currentIndex == 0)
                        mDeviceData.interior_temperature_hope = pref;
                    else
                        mDeviceData.floor_heating_temperature_hope = pref;

                    setDeviceSetting();
                }
            }
        }
    }; // end private OnPullToRefreshStateChangeListener mMainControlSeekBarStateChangeListener

    /*
     * Listener : Outgoing, Heating
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mOutgoingChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            // only state 8 applies the toggle
            if (state == 8) {
                mOutgoing.goIntoAdvancedState(true);
                // Mirrors the outing toggle into mDeviceData.
                mDeviceData.outing_use = mOutgoing.isChecked() ? "on" : "off";

                // Outing and heating are mutually exclusive: turning outing on while heating is on
                // switches heating off, on screen and in the data.
                if (mOutgoing.isChecked() == true && mHeating.isChecked() == true) {
                    mHeating.setChecked(false);
                    mDeviceData.interior_temperature_use = "off";
                }

                // setMode disables the heating bar if heating was just turned off, and recomputes
                // whether preheat is allowed now that outing changed.
                setMode();
                setDeviceSetting();
            }
        }
    }; // end private OnPullToRefreshStateChangeListener mOutgoingChangeListener

    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mHeatingChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            // only state 8 applies the toggle
            if (state == 8) {
                mHeating.goIntoAdvancedState(true);
                mDeviceData.interior_temperature_use = mHeating.isChecked() ? "on" : "off";

                // The mirror of the outing rule: turning heating on switches outing off.
                if (mOutgoing.isChecked() == true && mHeating.isChecked() == true) {
                    mOutgoing.setChecked(false);
                    mDeviceData.outing_use = "off";
                }

                // Re-enables or disables the heating bar to follow the heating toggle, and may
                // unlock preheat because outing can now be off.
                setMode();
                setDeviceSetting();
            }
        }
    }; // end private OnPullToRefreshStateChangeListener mHeatingChangeListener

    /*
     * Listener : Warm Water
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mWarmWaterOnOffChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            // only state 8 applies the toggle
            if (state == 8) {
                mWarmWater.goIntoAdvancedOnOffState(true);
                // Mirrors the hot-water toggle; the following setMode makes the preheat controls
                // follow the new state.
                mDeviceData.water_temperature_use = mWarmWater.isChecked() ? "on" : "off";

                setMode();
                setDeviceSetting();
            }
        }
    }; // end private OnPullToRefreshStateChangeListener mWarmWaterOnOffChangeListener

    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mWarmWaterSubOnOffChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            // only state 8 applies the toggle
            if (state == 8) {
                mWarmWater.goIntoAdvancedSubOnOffState(true);
                // Preheat changes affect no other control, so the change is only stored and
                // reported.
                mDeviceData.hot_water_preheat_use = mWarmWater.isSubChecked() ? "on" : "off";

                setDeviceSetting();
            }
        }
    }; // end private OnPullToRefreshStateChangeListener mWarmWaterSubOnOffChangeListener

    private SmartHomeSeekBar.OnSeekBarChangeListener mWarmWaterSeekBarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SmartHomeSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SmartHomeSeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUser) {
            if (mDeviceData != null && TextUtils.equals("on", mDeviceData.power)) {
                try {
                    String text = "";
                    float minus = 0;
                    int itemNum = 0;

                    // With info1 "01", progress 0..12 is 35..47 in whole degrees, and 13, 14 and
                    // 15 jump to 50, 55 and 60.
                    if (TextUtils.equals("01", mDeviceData.info1)) {
                        if (progress == 13)
                            itemNum = 2;
                        else if (progress == 14)
                            itemNum = 6;
                        else if (progress == 15)
                            itemNum = 10;

                        // Example: progress 14 gives itemNum 6 and 14+35+6 = 55.
                        text = String.format("%d", (progress + mMinWaterTemp + itemNum));
                    } else {
                        // Otherwise progress 0..2 is 35..37, progress 3..14 moves in half degrees
                        // from 37.5 to 43, and from 15 on the fixed -6 gives whole degrees again;
                        // for example, 8 gives minus -3 and 8+35-3 = 40.0.
                        if (progress > 2)
                            minus = progress < 15 ? -1.0f * ((progress - 2) * 0.5f) : -6.0f;

                        if (progress == 19)
                            itemNum = 2;
                        else if (progress == 20)
                            itemNum = 6;
                        else if (progress == 21)
                            itemNum = 10;

                        // Progress 19, 20 and 21 add 2, 6 and 10, so 21 gives 21+35-6+10 = 60.0;
                        // the label always has one decimal here.
                        text = String.format("%.1f", (progress + mMinWaterTemp + minus + itemNum));
                    }
                    mWarmWater.setValue(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mWarmWaterSeekBarStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            if (state == 1) {
                mMainScroll.requestDisallowInterceptTouchEvent(false);
            } else if (state == 2) {
                mMainScroll.requestDisallowInterceptTouchEvent(true);
            } else if (state == 4) {
                mMainScroll.requestDisallowInterceptTouchEvent(true);

                // Commits only when the control's button-click flag is set, as in the heating
                // bar's state 4.
                if (mWarmWater.getButtonClickFlag() == true) {
                    mWarmWater.goIntoAdvancedSeekBarState(true);

                    if (mDeviceData != null && TextUtils.equals("on", mDeviceData.power)) {
                        try {
                            int progress = mWarmWater.getProgress();
                            float minus = 0;
                            int itemNum = 0;
                            String text = "";

                            if (TextUtils.equals("01", mDeviceData.info1)) {
                                if (progress == 13)
                                    itemNum = 2;
                                else if (progress == 14)
                                    itemNum = 6;
                                else if (progress == 15)
                                    itemNum = 10;

                                // The info1 "01" case stores a whole number string such as "50".
                                text = String.valueOf(progress + mMinWaterTemp + itemNum);
                            } else {
                                if (progress > 2)
                                    minus = progress < 15 ? -1 * ((progress - 2) * 0.5f) : -6;

                                if (progress == 19)
                                    itemNum = 2;
                                else if (progress == 20)
                                    itemNum = 6;
                                else if (progress == 21)
                                    itemNum = 10;

                                // For other devices the sum is a float, so String.valueOf stores
                                // text such as "40.0" or "37.5", which setDeviceData parses back
                                // with Float.valueOf.
                                text = String.valueOf(progress + mMinWaterTemp + minus + itemNum);
                            }

                            // Stored as the new target and reported.
                            mDeviceData.water_temperature_hope = text;
                            setDeviceSetting();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (state == 8) {
                // State 8 commits unconditionally, using the same conversion as state 4.
                mMainScroll.requestDisallowInterceptTouchEvent(false);

                mWarmWater.goIntoAdvancedSeekBarState(true);

                if (mDeviceData != null && TextUtils.equals("on", mDeviceData.power)) {
                    try {
                        int progress = mWarmWater.getProgress();
                        float minus = 0;
                        int itemNum = 0;
                        String text = "";

                        if (TextUtils.equals("01", mDeviceData.info1)) {
                            if (progress == 13)
                                itemNum = 2;
                            else if (progress == 14)
                                itemNum = 6;
                            else if (progress == 15)
                                itemNum = 10;

                            text = String.valueOf(progress + mMinWaterTemp + itemNum);
                        } else {
                            if (progress > 2)
                                minus = progress < 15 ? -1.0f * ((progress - 2) * 0.5f) : -6;

                            if (progress == 19)
                                itemNum = 2;
                            else if (progress == 20)
                                itemNum = 6;
                            else if (progress == 21)
                                itemNum = 10;

                            text = String.valueOf(progress + mMinWaterTemp + minus + itemNum);
                        }

                        mDeviceData.water_temperature_hope = text;
                        setDeviceSetting();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
}
