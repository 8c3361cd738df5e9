/*
 * Shows the settings screen for a robot cleaner, with two switches whose checked states are kept
 * opposite and both come from the single DeviceData.cleaning field. onCreateView reads the device
 * data and a list index from the fragment arguments, wires the action bar and both
 * DeviceSettingStateLayout rows, then sets the rows from cleaning. When a row reports state 8, its
 * listener adjusts the other row, writes "01" or "02" back into cleaning and passes the index to
 * the SetIndexListener. onDestroyView clears the listener fields before the base class tears down
 * the view.
 */
package com.skt.sh.ui.control.device.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skt.sh.R;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.SetIndexListener;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;

public class DeviceSettingRobotCleanerFragment extends BaseFragment {
    
    /**
     * Position reported back through SetIndexListener.onSet; read from the "index" argument in
     * onCreateView.
     */
    private int mIndex;
    private DeviceData mDeviceData;
    
    private ActionBarStyleADevice mActionBar;
    private TextView mDeviceInfo;
    private DeviceSettingStateLayout mAutoClean;
    private DeviceSettingStateLayout mChargeStart;
    
    /**
     * Used when the fragment is built without a listener, as when Android re-creates it;
     * mSetListener then stays null and setDeviceSetting does nothing.
     */
    public DeviceSettingRobotCleanerFragment() {
    }
    
    public DeviceSettingRobotCleanerFragment(SetIndexListener listener) {
        mSetListener = listener;
    }

    private SetIndexListener mSetListener;
    // 액션바 리스너
    private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {
        @Override
        public void onOptionClick() {
        }
        
        @Override
        public void onBack() {
            // Back pops this fragment off the navigation stack.
            mNavigationFragment.popFragment(true);
        }
    };
    
    // 자동청소 하기
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mAutoCleanListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            // States 1, 2 and 4 are ignored; only state 8 touches the switches and the data.
            switch (state) {
            case 1:
            case 2:
            case 4:
                break;
            case 8:
                mAutoClean.goIntoAdvancedState(true);
                
                // Keeps the rows opposite: if charge start is on it is turned off, and if auto
                // clean is now off while charge start is off too, charge start is turned on, so
                // one of the two stays checked.
                if (mChargeStart.isChecked()) {
                    mChargeStart.setChecked(false);
                } else {
                    if (!mAutoClean.isChecked()) {
                        mChargeStart.setChecked(true);
                    }
                }
                
                // Auto clean checked gives "01", otherwise "02"; for example auto clean on and
                // charge start off stores "01".
                mDeviceData.cleaning = mAutoClean.isChecked() ? "01" : "02";
                setDeviceSetting();
                break;
            default:
                break;
            }
        }
    };
    
    // 충전복귀 시작
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mChargeStartListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            switch (state) {
            case 1:
            case 2:
            case 4:
                break;
            case 8:
                mChargeStart.goIntoAdvancedState(true);
                
                // Same rule as the auto clean listener with the two rows swapped.
                if (mAutoClean.isChecked()) {
                    mAutoClean.setChecked(false);
                } else {
                    if (!mChargeStart.isChecked()) {
                        mAutoClean.setChecked(true);
                    }
                }
                
                // Charge start checked gives "02", otherwise "01", so both listeners use the same
                // mapping between rows and codes.
                mDeviceData.cleaning = mChargeStart.isChecked() ? "02" : "01";
                setDeviceSetting();
                break;
            default:
                break;
            }
        }
    };

    /**
     * Drops this fragment's references to its listener objects once its view goes away.
     */
    private void finish() {
        mActionBarListener = null;
        mAutoCleanListener = null;
        mChargeStartListener = null;
    }
    
    /**
     * Only an exact "01" or "02" checks a row; null or any other value leaves both rows off.
     */
    private void setDeviceData() {
        mAutoClean.setChecked(TextUtils.equals("01", mDeviceData.cleaning));
        mChargeStart.setChecked(TextUtils.equals("02", mDeviceData.cleaning));
    }

    /**
     * mDeviceData has already been changed in place by the caller, so the listener only receives
     * the index.
     */
    private void setDeviceSetting() {
        if (mSetListener != null) {
            mSetListener.onSet(mIndex);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        
        View root = inflater.inflate(R.layout.device_setting_robotcleaner, container, false);
        
        // Must run before the action bar title is set, which reads makerNm and dvcKindCd.
        mDeviceData = (DeviceData)getArguments().getSerializable("data");
        mIndex = getArguments().getInt("index");
        
        mActionBar = (ActionBarStyleADevice)root.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mActionBarListener);
        mActionBar.setVisibleOption(false);
        mActionBar.setTitle(mDeviceData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mDeviceData.dvcKindCd)));
        
        mDeviceInfo = (TextView)root.findViewById(R.id.device_info);
        mAutoClean = (DeviceSettingStateLayout)root.findViewById(R.id.device_auto_clean);
        mChargeStart = (DeviceSettingStateLayout)root.findViewById(R.id.device_charge_start);
        
        mAutoClean.setEventListener(mAutoCleanListener);
        mChargeStart.setEventListener(mChargeStartListener);
        
        // Runs after both rows are found and their listeners attached, since setDeviceData
        // dereferences both rows.
        setDeviceData();
        
        FontUtil.setFontNR(mDeviceInfo);
        
        return root;
    }
    
    @Override
    public void onDestroyView() {
        finish();
        super.onDestroyView();
    }
}
