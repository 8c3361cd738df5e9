/*
 * Shows the settings screen for a strong box, with three independent switches for button
 * activation, access notification and event notification. onCreateView reads DeviceData and a list
 * index from the fragment arguments, wires the action bar and the three DeviceSettingStateLayout
 * rows, and checks each row whose field equals "on". When a row reports state 8, its listener
 * writes "on" or "off" into the matching DeviceData field and passes the index to the
 * SetIndexListener; no row changes another. onDestroyView clears the listener fields before the
 * base class tears down the view.
 */
package com.skt.sh.ui.control.device.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skt.sh.R;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.SetIndexListener;
import com.skt.sh.util.DeviceUtils;

public class DeviceSettingStrongBoxFragment extends BaseFragment {
    
    /**
     * Position reported back through SetIndexListener.onSet; read from the "index" argument.
     */
    private int mIndex;
    private DeviceData mDeviceData;
    
    private ActionBarStyleADevice mActionBar;

    private DeviceSettingStateLayout mBtnActive;
    private DeviceSettingStateLayout mAccessNotiSet;
    private DeviceSettingStateLayout mEventNotiSet;
    
    /**
     * Used when the fragment is built without a listener, as when Android re-creates it;
     * setDeviceSetting then does nothing.
     */
    public DeviceSettingStrongBoxFragment() {
    }
    
    public DeviceSettingStrongBoxFragment(SetIndexListener listener) {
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

    // 버튼 활성화
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mBtnActiveListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            // States 1, 2 and 4 are ignored; only state 8 updates the field.
            switch (state) {
            case 1:
            case 2:
            case 4:
                break;
            case 8:
                mBtnActive.goIntoAdvancedState(true);
                // Checked maps to "on" and unchecked to "off"; the field is changed in place
                // before the listener is told.
                mDeviceData.button_active = mBtnActive.isChecked() ? "on" : "off";
                setDeviceSetting();
                break;
            default:
                break;
            }
        }
    };

    // 접근 알림
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mAccessNotiSetListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            switch (state) {
            case 1:
            case 2:
            case 4:
                break;
            case 8:
                mAccessNotiSet.goIntoAdvancedState(true);
                // Same mapping as button_active, written to access_notification_set.
                mDeviceData.access_notification_set = mAccessNotiSet.isChecked() ? "on" : "off";
                setDeviceSetting();
                break;
            default:
                break;
            }
        }
    };

    // 이벤트 알림 설정
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mEventNotiSetListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            switch (state) {
            case 1:
            case 2:
            case 4:
                break;
            case 8:
                mEventNotiSet.goIntoAdvancedState(true);
                // Same mapping again, written to event_notification_set.
                mDeviceData.event_notification_set = mEventNotiSet.isChecked() ? "on" : "off";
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
        mBtnActiveListener = null;
        mAccessNotiSetListener = null;
        mEventNotiSetListener = null;
    }
    
    /**
     * TextUtils.equals accepts null, so a missing field leaves its row off; only the exact
     * lowercase "on" checks a row, and "ON" or "off" both leave it unchecked.
     */
    private void setDeviceData() {
        mBtnActive.setChecked(TextUtils.equals("on", mDeviceData.button_active));
        mAccessNotiSet.setChecked(TextUtils.equals("on", mDeviceData.access_notification_set));
        mEventNotiSet.setChecked(TextUtils.equals("on", mDeviceData.event_notification_set));
    }

    /**
     * The data is already updated, so only the index is passed to the listener.
     */
    private void setDeviceSetting() {
        if (mSetListener != null) {
            mSetListener.onSet(mIndex);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        
        View root = inflater.inflate(R.layout.device_setting_strongbox, container, false);
        
        // Must run before the title is set, since the title reads makerNm and dvcKindCd.
        mDeviceData = (DeviceData)getArguments().getSerializable("data");
        mIndex = getArguments().getInt("index");
        
        mActionBar = (ActionBarStyleADevice)root.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mActionBarListener);
        mActionBar.setVisibleOption(false);
        // Maker name and device kind name are joined with one space into a single title string.
        mActionBar.setTitle(mDeviceData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mDeviceData.dvcKindCd)));
        
        mBtnActive = (DeviceSettingStateLayout)root.findViewById(R.id.device_btn_active);
        mAccessNotiSet = (DeviceSettingStateLayout)root.findViewById(R.id.device_access_noti);
        mEventNotiSet = (DeviceSettingStateLayout)root.findViewById(R.id.device_event_noti);
        
        mBtnActive.setEventListener(mBtnActiveListener);
        mAccessNotiSet.setEventListener(mAccessNotiSetListener);
        mEventNotiSet.setEventListener(mEventNotiSetListener);
        
        // Runs after all three rows are found, since setDeviceData dereferences each of them.
        setDeviceData();
        
        return root;
    }
    
    @Override
    public void onDestroyView() {
        // Listener fields are cleared first, then the base class handles the rest of the teardown.
        finish();
        super.onDestroyView();
    }
}
