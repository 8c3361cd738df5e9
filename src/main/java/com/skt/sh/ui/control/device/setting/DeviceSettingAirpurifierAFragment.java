/*
 * Shows and edits an air purifier's settings: power, mode, a humidity seek bar and a wind strength
 * radio group. onCreateView reads a DeviceData and a list index from the arguments, binds each
 * layout to a listener field, then setDeviceData pushes the data into the views. User changes
 * write two-digit codes into mDeviceData in place (power, mode, airflow, humidity_hope), adjust
 * which wind buttons are clickable and selected, and then setDeviceSetting reports the index to
 * the SetIndexListener. Mode and wind codes are converted to view positions by
 * toIndex/toStringMode and windtoIndex/toStrenthCode. onDestroyView nulls all listener fields
 * through finish.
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

public class DeviceSettingAirpurifierAFragment extends BaseFragment {

    private ActionBarStyleADevice mActionBar;
    private ScrollView mMainScroll;

    private DeviceSettingModeLayout mModeView;
    private DeviceSettingPowerLayout mPowerView;
    private DeviceSettingProgressLayout mMainControl;
    private DeviceSettingRadioGroupLayout mWindControl;

    private DeviceData mDeviceData;
    private String[] mModeStrArray;
    private String[] mWindKindStrArray;
    private int mIndex;
    private SetIndexListener mSetListener;

    /**
     * Target humidity in percent, where 0 means continuous operation; changeMode and
     * changeModeWind read it to choose the wind, and setWantValue shows it.
     */
    private int mHumidity_hope = 0;
    private int mMode = 0;
    /**
     * Mode indexes (0-5) before and after the latest popup choice; changeModeWind picks the wind
     * from this pair, and mTempMode only carries the new index between them.
     */
    private int mBeforMode = 0;
    private int mTempMode = 0;
    /**
     * Seek bar step loaded by setDeviceData, or -1 after a drag is committed; onProgressChanged
     * compares it with the new progress to tell whether the bar actually moved.
     */
    private int mProgress = -1;
    /**
     * setDeviceData stores the seek bar step here while onProgressChanged stores the percent; the
     * state listener only checks whether it parses to zero.
     */
    private String mChangingHumi;

    public DeviceSettingAirpurifierAFragment() {

    }

    /**
     * The listener gets onSet(mIndex) each time a setting is committed; with the no-argument
     * constructor nothing is notified.
     */
    public DeviceSettingAirpurifierAFragment(SetIndexListener listener) {
        mSetListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // get data
        Bundle bundle = getArguments();
        // The arguments must hold a DeviceData under "data" and an int under "index"; mDeviceData
        // is dereferenced right away, so the data is required.
        mDeviceData = (DeviceData) bundle.getSerializable("data");
        mIndex = bundle.getInt("index");

        View view = inflater.inflate(R.layout.device_setting_airpurifier_a, container, false);

        mMainScroll = (ScrollView) view.findViewById(R.id.scroll);
        mActionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mActionBarListener);
        mActionBar.setVisibleOption(false);
        mActionBar.setTitle(mDeviceData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mDeviceData.dvcKindCd)));


        mPowerView = (DeviceSettingPowerLayout) view.findViewById(R.id.device_power);
        mPowerView.setEventListener(mPowerListener);

        mModeView = (DeviceSettingModeLayout) view.findViewById(R.id.device_mode);
        mModeView.setEventListener(mModeListener);

        mModeStrArray = getResources().getStringArray(R.array.airpurifier_mode);
        mWindKindStrArray = getResources().getStringArray(R.array.airpurifier_wind_kind);

        mMainControl = (DeviceSettingProgressLayout) view.findViewById(R.id.device_main_control);
        mMainControl.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mMainControl.setOnSeekBarStateChangeListener(mSeekBarStateChangeListener);

        mMainControl.setTitle(getString(R.string.device_setting_humidification_title));
        // With setMax(10), step 0 means continuous and steps 1 to 10 map to 35 through 80 percent
        // in 5% steps, matching these end labels.
        mMainControl.setProgressText("35", "80");
        mMainControl.setDegreeImage(R.drawable.device_card_percent);
        mMainControl.setConText(getString(R.string.continuation));
        mMainControl.setMax(10);

        mWindControl = (DeviceSettingRadioGroupLayout) view.findViewById(R.id.device_wind_control);
        mWindControl.setOnStateChangeListener(mRadioGroupStateChangeListener);
        mWindControl.setBackgroudDrawable(mWindKindStrArray);
        mWindControl.setTitle(getString(R.string.wind_strength_control));

        // Runs last because it calls into every view and listener assigned above.
        setDeviceData();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops the listener references before the base class tears down the view.
        finish();

        super.onDestroyView();

    }

    /**
     * Nulls every listener field; called only from onDestroyView.
     */
    private void finish() {
        mActionBarListener = null;
        mPowerListener = null;
        mModeListener = null;
        mModePopupListener = null;
        mSeekBarChangeListener = null;
        mSeekBarStateChangeListener = null;
        mRadioGroupStateChangeListener = null;
    }

    private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {

        @Override
        public void onOptionClick() {
        }

        @Override
        public void onBack() {
            // Back leaves this screen by popping the fragment from the navigation stack.
            mNavigationFragment.popFragment(true);
        }

    };

    private DeviceSettingPowerLayout.DevicePowerInterface mPowerListener = new DeviceSettingPowerLayout.DevicePowerInterface() {

        @Override
        public void onPower(boolean isCheck) {
            // After writing "on" or "off", setDeviceData re-enables or disables the controls and,
            // when on, reloads mode, wind and humidity before the listener is notified.
            mDeviceData.power = isCheck ? "on" : "off";
            setDeviceData();
            setDeviceSetting();
        }
    };

    private DeviceSettingModeLayout.DeviceModeInterface mModeListener = new DeviceSettingModeLayout.DeviceModeInterface() {
        @Override
        public void onMode() {
            showModeListPopup();
        }
    };

    private PopupListeners.CommonBPopupListener mModePopupListener = new PopupListeners.CommonBPopupListener() {

        @Override
        public void onClick(DialogHost popup, int index, int position) {
            // Only the OK state applies the choice. The popup list is built from mModeStrArray in
            // order, so position equals mode index; for example position 5 becomes "07" and maps
            // back to 5.
            if (index == BasePopup.BaseDialogListener.STATE_OK) {
                mDeviceData.mode = toStringMode(position);
                mModeView.setMode(mModeStrArray[toIndex(mDeviceData.mode)]);
                // setMode applies the new mode's clickable wind buttons first; the before/after
                // shift must happen before changeModeWind, which reads both indexes and then
                // writes airflow from the final selection.
                setMode(toIndex(mDeviceData.mode));
                mTempMode = toIndex(mDeviceData.mode);
                mBeforMode = mMode;
                mMode = mTempMode;
                changeModeWind();
                setDeviceSetting();
            }
        }
    };

    private SmartHomeSeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SmartHomeSeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUserX) {

            // Moves are ignored while the device is off, so the stored humidity only changes when
            // it can be applied.
            if (mDeviceData == null || !TextUtils.equals("on", mDeviceData.power)) {
                return;
            }

            // seekBar low limit is 35, upper limit is 80.
            int realValue = 0;
            // Step to percent: progress 0 gives 0 (continuous), 1 gives 35, 4 gives 50 and 10
            // gives 80.
            if (progress != 0) {
                realValue = 35 + ((progress - 1) * 5);
            } else {
                realValue = 0;
            }
            try {
                // If the wind is on index 4, the one setWindAuto selects, and the bar is at a new
                // step, the wind falls back to index 0.
                if (mWindControl.getSelectedIndex() == 4 && mProgress != progress) {
                    mWindControl.setSelected(0);
                }
                // Only updates the label and mDeviceData; nothing is reported here, because the
                // seek bar state listener commits when the drag ends.
                setWantValue(realValue);
                mChangingHumi = String.valueOf(realValue);
                mDeviceData.humidity_hope = String.valueOf(realValue);
                mDeviceData.airflow = toStrenthCode(mWindControl.getSelectedIndex());
                mHumidity_hope = realValue;


            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onStopTrackingTouch(SmartHomeSeekBar seekBar) {

        }

    };

    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mSeekBarStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {

        @Override
        public void onStateChange(View view, int state, int previousState) {
            // States 2 and 4 stop the scroll view from intercepting touches so the seek bar gets
            // the drag; states 1 and 8 hand touch events back to the scroll view.
            if (state == 1) {
                mMainScroll.requestDisallowInterceptTouchEvent(false);


            } else if (state == 2) {
                mMainScroll.requestDisallowInterceptTouchEvent(true);


            } else if (state == 4) {
                mMainScroll.requestDisallowInterceptTouchEvent(true);

                // When the seek bar's button click flag is set, state 4 commits the value the same
                // way as state 8.
                if (mMainControl.getButtonClickFlag()) {
                    mMainControl.goIntoAdvancedSeekBarState(true);

                    if (mDeviceData != null && TextUtils.equals("on", mDeviceData.power)) {
                        // Resetting to -1 makes any later progress differ from mProgress, so an
                        // auto wind drops to index 0 on the next move.
                        mProgress = -1;
                        // Zero humidity locks the wind to index 2 and shows the continuation
                        // label; any other value restores the default clickable set (0, 2 and 4)
                        // before the change is reported.
                        if (Integer.parseInt(mChangingHumi) == 0) {
                            setgoWind();
                            mMainControl.setValue(getString(R.string.continuation));
                            mDeviceData.airflow = toStrenthCode(mWindControl.getSelectedIndex());

                        } else {
                            setdefaultWind();

                        }
                        setDeviceSetting();
                    }

                }
            } else if (state == 8) {
                mMainScroll.requestDisallowInterceptTouchEvent(false);

                if (mDeviceData != null && TextUtils.equals("on", mDeviceData.power)) {
                    mProgress = -1;
                    if (Integer.parseInt(mChangingHumi) == 0) {
                        setgoWind();
                        mMainControl.setValue(getString(R.string.continuation));
                        mDeviceData.airflow = toStrenthCode(mWindControl.getSelectedIndex());
                    } else {
                        setdefaultWind();

                    }
                    setDeviceSetting();
                }
                mMainControl.goIntoAdvancedSeekBarState(true);


            }
        }
    };

    private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {

        @Override
        public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
            // State 8 is the only state handled; it reads the chosen button and reports the new
            // airflow code.
            if (state == 8) {
                Handler handler = new Handler();

                // A Handler on the current thread's looper with zero delay runs
                // goIntoAdvancedState after the current touch handling has finished.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mWindControl.goIntoAdvancedState(true);
                    }
                }, 0L);
                mDeviceData.airflow = toStrenthCode(mWindControl.indexOfChild(view));
                // In mode index 4 the label depends on whether the wind is index 4, so it is
                // refreshed after the wind changes.
                if (toIndex(mDeviceData.mode) == 4) {
                    setWantValue(mHumidity_hope);
                }
                setDeviceSetting();

            }

        }
    };

    /**
     * Sets which wind buttons can be tapped for a mode index: 0-2 allow all, 3 allows only index
     * 4, 5 allows only index 3, and 4 depends on humidity. Index 4 at 30% or less locks the wind
     * to index 2; above that it allows 0, 2 and 4 without changing the selection. The loops cover
     * every entry of mWindKindStrArray.
     */
    private void changeMode(int state) {

        switch (state) {
            case 0:
            case 1:
            case 2:
            	for (int i = 0; i < mWindKindStrArray.length; i++) {
                    mWindControl.setClickable(i, true);
                }
                break;
            case 3:
            	for (int i = 0; i < mWindKindStrArray.length; i++) {
                    if (i == 4) {
                        mWindControl.setClickable(i, true);
                    } else {
                        mWindControl.setClickable(i, false);
                    }
                }
                break;
            case 4:
                if (mHumidity_hope <= 30) {
                    setgoWind();
                } else {
                	setdefaultWind();
                }
                break;
            case 5:
                for (int i = 0; i < mWindKindStrArray.length; i++) {
                    if (i == 3) {
                        mWindControl.setClickable(i, true);
                    } else {
                        mWindControl.setClickable(i, false);
                    }
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Picks the wind for a mode transition. For example 0 to 4 with humidity 50 selects index 4,
     * and with humidity 0 selects index 2. Pairs not listed, such as 4 to 1 or 1 to 2, keep the
     * current selection. Airflow is then written from whatever is selected.
     */
    private void changeModeWind(){
        switch (mBeforMode) {
            case 0: 
            case 1: 
            case 2: 
                if (mMode == 3) {
                    mWindControl.setSelected(4);
                } else if (mMode == 4) {
                    // Humidity set from the seek bar is either 0 or 35-80, so this threshold
                    // separates continuous mode from a target value.
                    if (mHumidity_hope > 34) {
                        setWindAuto();
                    } else {
                        mWindControl.setSelected(2);
                    }
                } else if (mMode == 5) {
                    mWindControl.setSelected(3);
                }
                break;
            case 3: 
                if (mMode == 0 || mMode == 1 || mMode == 2) {
                    mWindControl.setSelected(4);
                } else if (mMode == 4) {
                    if (mHumidity_hope > 34) {
                        setWindAuto();
                    } else {
                        mWindControl.setSelected(2);
                    }
                } else if (mMode == 5) {
                    mWindControl.setSelected(3);
                }
                break;

            case 4: 
                if (mMode == 3) {
                    mWindControl.setSelected(4);
                } else if (mMode == 5) {
                    mWindControl.setSelected(3);
                }

                break;

            case 5:
                if (mMode == 4) {
                    if(mHumidity_hope > 34){
                        setWindAuto();
                    }else{
                        mWindControl.setSelected(2);
                    }
                } else if (mMode != 5) {
                    mWindControl.setSelected(4);
                }
                break;
            default:
                break;
        }  
        mDeviceData.airflow = toStrenthCode(mWindControl.getSelectedIndex());
        if (toIndex(mDeviceData.mode) == 4) {
            setWantValue(mHumidity_hope);
        }
        
    }


    private void setWindAuto() {
        mWindControl.setSelected(4);
    }



    /**
     * Always shows the mode label and sets power and enabled state; only when on does it load
     * humidity, seek bar step, wind and mode into the views.
     */
    private void setDeviceData() {
        mModeView.setMode(mModeStrArray[toIndex(mDeviceData.mode)]);

        boolean isPowerOn = TextUtils.equals("on", mDeviceData.power);
        mPowerView.setChecked(isPowerOn);

        setDeviceSettingEnable(isPowerOn);

        if (isPowerOn) {
            int modeState = toIndex(mDeviceData.mode);

            int windstate = windtoIndex(mDeviceData.airflow);

            try {
                // An empty value keeps the previous mHumidity_hope, while an unparsable value
                // resets it to 0.
                if (!TextUtils.isEmpty(mDeviceData.humidity_hope)) {
                    mHumidity_hope = Integer.valueOf(mDeviceData.humidity_hope);

                }
            }catch (Exception e){
                mHumidity_hope = 0;
            }
            try{
                // seekbar progress changes by one step for every 5% within the seekbar limit (35 - 80)
                int progress = 0;
                if (mHumidity_hope !=0) {
                    // Inverse of the step mapping: 35 gives 1, 50 gives (15 / 5) + 1 = 4 and 80
                    // gives 10; 30 gives (-5 / 5) + 1 = 0 by integer division.
                    progress = ((mHumidity_hope - 35) / 5) + 1;
                }
                mProgress = progress;
                mChangingHumi = String.valueOf(progress);

                mMainControl.setProgress(progress);

            }catch (Exception e){}

            // The wind is selected before setMode so changeMode can override it and setMode writes
            // airflow from the final selection.
            mWindControl.setSelected(windstate);

            setMode(modeState);

            mMode = modeState;
            // Writes the codes back in normal form: an unknown mode code becomes "01" through
            // toIndex's default of 0, and humidity_hope becomes a plain integer string.
            mDeviceData.mode = toStringMode(mMode);
            mDeviceData.humidity_hope = String.valueOf(mHumidity_hope);

        }
    }

    /**
     * Passes only the list index to the listener; no setting values are sent with it.
     */
    private void setDeviceSetting() {
        if (mSetListener != null) {
            mSetListener.onSet(mIndex);
        }

    }


    private void setDeviceSettingEnable(boolean power) {
        mModeView.setEnabled(power);

        mMainControl.setEnabled(power);
        mWindControl.setEnabled(power);

    }

    /**
     * The humidity seek bar is enabled only in mode index 4, and only then does its label get
     * refreshed here.
     */
    private void setMode(int idx) {
        changeMode(idx);
        mMainControl.setEnabled(idx == 4);
        if (idx == 4) {
            setWantValue(mHumidity_hope);
        }
        mDeviceData.airflow = toStrenthCode(mWindControl.getSelectedIndex());
    }

    /**
     * Label rule: a value of 35 or more with a wind other than index 4 shows the number, wind
     * index 4 shows the auto text, and anything else shows continuation; for example 50 with wind
     * 0 shows "50", and 0 with wind 0 shows continuation.
     */
    private void setWantValue(int curTemp) {
        if(curTemp >= 35 && mWindControl.getSelectedIndex()!=4){
            mMainControl.setValue(String.valueOf(curTemp));
        }else{
            if(mWindControl.getSelectedIndex() == 4){
                mMainControl.setValue(getString(R.string.auto));
            }else{
                mMainControl.setValue(getString(R.string.continuation));
            }
        }

    }

    /**
     * Leaves only wind index 2 tappable and selects it, the wind used whenever humidity is
     * continuous.
     */
    private void setgoWind() {
        for (int i = 0; i < mWindKindStrArray.length; i++) {
            if (i == 2) {
                mWindControl.setClickable(i, true);
            } else {
                mWindControl.setClickable(i, false);
            }
        }
        mWindControl.setSelected(2);
    }

    /**
     * Allows wind indexes 0, 2 and 4 and blocks 1, 3 and 5, leaving the current selection
     * unchanged.
     */
    private void setdefaultWind() {
        mWindControl.setClickable(0, true);
        mWindControl.setClickable(1, false);
        mWindControl.setClickable(2, true);
        mWindControl.setClickable(3, false);
        mWindControl.setClickable(4, true);
        mWindControl.setClickable(5, false);
    }

    private void showModeListPopup() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < mModeStrArray.length; i++) {
            list.add(mModeStrArray[i]);
        }
        // The popup opens with the current mode's index preselected.
        BasePopup popup = CommonButtonListPopupFactory.getInstance(getString(R.string.device_setting_mode_title), list, toIndex(mDeviceData.mode));
        popup.setDialogEventListener(mModePopupListener);

        showDialog(popup);
    }

    /**
     * Maps mode codes to popup positions; "06" has no position, and any unknown or null code maps
     * to 0.
     */
    private int toIndex(String state) {
        if ("01".equals(state)) {
            return 0;
        } else if ("02".equals(state)) {
            return 1;
        } else if ("03".equals(state)) {
            return 2;
        } else if ("04".equals(state)) {
            return 3;
        } else if ("05".equals(state)) {
            return 4;
        } else if ("07".equals(state)) {
            return 5;
        } else {
            return 0;
        }
    }


    private String toStringMode(int idx) {
        switch (idx) {
            case 0:
                return "01";
            case 1:
                return "02";
            case 2:
                return "03";
            case 3:
                return "04";
            case 4:
                return "05";
            case 5:
                return "07";
            default:
                return "01";

        }
    }

    /**
     * The first three positions are in reverse code order (0 gives "03", 2 gives "01");
     * windtoIndex inverts codes "01" to "06". An unknown index gives "01", which maps back to
     * index 2.
     */
    private String toStrenthCode(int idx) {
        switch (idx) {
            case 0:
                return "03";
            case 1:
                return "02";
            case 2:
                return "01";
            case 3:
                return "05";
            case 4:
                return "04";

            case 5:
                return "06";
            default:
                return "01";

        }
    }

    /**
     * Unknown or null airflow codes map to index 0, the wind for code "03".
     */
    private int windtoIndex(String state) {
        if ("01".equals(state)) {
            return 2;
        } else if ("02".equals(state)) {
            return 1;
        } else if ("03".equals(state)) {
            return 0;
        } else if ("04".equals(state)) {
            return 4;
        } else if ("05".equals(state)) {
            return 3;
        }else if ("06".equals(state)) {
            return 5;
        } else {
            return 0;
        }
    }
}
