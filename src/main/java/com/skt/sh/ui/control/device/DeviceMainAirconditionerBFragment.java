/*
 * Shows one air conditioner's control screen and turns user actions into server requests: power,
 * operating mode, target temperature, windless mode, smart sleep, an off-time reservation and
 * per-device automation triggers. Every request reports back to one shared
 * OnDeviceResponseListener, which branches on the response type and redraws the views from the
 * ResDeviceDeviceDisplayInfo snapshot kept in mInfoData. A device control is sent through
 * requestControlDevice, and its outcome arrives either as a broadcast carrying the returned
 * commandId or, after a 10 second timeout, through a polling request. Control requests are gated
 * by mCanRequest, which only setMainData turns on, so nothing is sent before the first
 * display-info load succeeds.
 */
package com.skt.sh.ui.control.device;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.seekbar.SmartHomeSeekBar;
import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase.ResBase;
import com.skt.sh.network.model.ReqDeviceCommandPolling;
import com.skt.sh.network.model.ReqDeviceCommandPolling.ResDeviceCommandPolling;
import com.skt.sh.network.model.ReqDeviceControlDevice;
import com.skt.sh.network.model.ReqDeviceControlDevice.ResDeviceControlDevice;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.ReqScheduleDelSmartSleep;
import com.skt.sh.network.model.ReqScheduleDelSmartSleep.ResScheduleDelSmartSleep;
import com.skt.sh.network.model.ReqScheduleReqSmartSleep;
import com.skt.sh.network.model.ReqScheduleReqSmartSleep.ResScheduleReqSmartSleep;
import com.skt.sh.network.model.ReqUserDvcTrgSetStat;
import com.skt.sh.network.model.ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat;
import com.skt.sh.network.model.TrgInfo;
import com.skt.sh.network.model.v2.ReqDeviceScheduleAdd;
import com.skt.sh.network.model.v2.ReqDeviceScheduleAdd.ResDeviceScheduleAdd;
import com.skt.sh.network.model.v2.ReqDeviceScheduleDel;
import com.skt.sh.network.model.v2.ReqDeviceScheduleDel.ResDeviceScheduleDel;
import com.skt.sh.network.model.v2.ReqDeviceScheduleUpdate;
import com.skt.sh.network.model.v2.ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate;
import com.skt.sh.network.model.v2.ReqScheduleManageDuplicate;
import com.skt.sh.network.model.v2.ReqScheduleManageDuplicate.DuplicateData;
import com.skt.sh.network.model.v2.ReqScheduleManageDuplicate.ResScheduleManageDuplicate;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingAirconditionerBFragment;
import com.skt.sh.ui.control.reservation.ReservationAutoControlFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.SetListener;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.data.SetIndexListener;
import com.skt.sh.ui.model.PreparingArcSeekBar;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.ui.model.SmartHomeScrollView;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.LifePatternTermsAgreementPopup;
import com.skt.sh.ui.popup.OffTimeSettingWheelPopup;
import com.skt.sh.ui.popup.ReservationDuplicatePopup;
import com.skt.sh.ui.popup.sec.SmartSleepSettingWheelPopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.Preferences;

import java.util.ArrayList;

/**
 * Relies on DeviceBaseFragment for mNavigationFragment, mTrgDeviceUpdateIndex, dialogs, toasts,
 * error popups and the transition and swipe-refresh hooks overridden near the end.
 */
public class DeviceMainAirconditionerBFragment extends DeviceBaseFragment {
    private ActionBarStyleADevice mActionBar;

    /**
     * Device id used for every display-info request; filled from the constructor or, after
     * recreation, from the arguments bundle in onCreateView.
     */
    private String mDvcId = null;
    private String mDvcKindCd = null;

    private SmartHomeRadioGroup mModeControl;
    /**
     * Mode labels read from R.array.aircondition_b_mode; their count decides how many radio
     * buttons setRadioGroup builds.
     */
    private String[] mMode;

    private ImageView mAirWasherIcon;
    private TextView mAirWasherIconTitle;

    private SmartHomeScrollView mMainScroll;

    private TextView mWantValue;
    private ImageView mWantValueDegree;
    private TextView mRealValue;

    private PreparingArcSeekBar mSeekBar;
    private Button mMinus, mPlus;
    private TextView mMinusText, mPlusText;

    private DeviceSmartSleepLayoutB mSmartSleep;
    private DeviceStateLayout mWindless;

    private DeviceAlarmLayout mAlarm;
    private DeviceOffReservationLayout mOffReservation;

    private DeviceAutoControlLayout mAutoControlSetting;

    private DeviceNotificationLayout mNotification;
    private DeviceInfoLayout mInfo;

    /**
     * Latest display-info response. Most handlers dereference it without a null check, so they
     * assume a successful load has already happened.
     */
    private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;

    /**
     * Hash of the command code of the last control sent, for example "D06".hashCode() for a
     * temperature change; the polling path uses it to find which view to settle, and it is reset
     * to 0 after each polling response.
     */
    private int mControlRequestId;
    /**
     * Passed as the flag argument to requestControlDevice; while false no control request is
     * built. Reset in onCreateView and set to true at the end of setMainData.
     */
    private boolean mCanRequest;
    private boolean mPowerSuccess;
    /**
     * Temperature string sent by the last seek-bar request; copied into mInfoData only when that
     * control succeeds.
     */
    private String mInteriorHope;

    private SmartHomeProgressDialog mProgressDialog;

    /**
     * True between a successful smart-sleep request and its completion, so that completion reloads
     * the screen instead of settling a control view.
     */
    private boolean isSmartSleepControl = false;
    /**
     * Time in milliseconds of the last accepted control attempt, used by the one-second throttle
     * in requestControlDevice.
     */
    private long mLastControlTime = 0L;

    private OnDeviceResponseListener mOnNetworkResponseListener;

    /**
     * Command id returned by the server for the pending control or smart-sleep request; the empty
     * string means nothing is pending. The broadcast receiver ignores any command whose id
     * differs.
     */
    private String mCommandId;

    /**
     * Stores the ids in fields and also in the arguments bundle, so a copy rebuilt through the
     * no-argument constructor can restore them in onCreateView.
     */
    public DeviceMainAirconditionerBFragment(String dvcId, String dvcKindCd) {
        mDvcId = dvcId;
        mDvcKindCd = dvcKindCd;
        Bundle args = new Bundle();
        args.putString("dvcId", dvcId);
        args.putString("dvcKindCd", dvcKindCd);
        setArguments(args);
    }

    public DeviceMainAirconditionerBFragment() {
    }

    private BackOptionClickListener mEventListener = new BackOptionClickListener() {

        @Override
        public void onOptionClick() {
        }

        @Override
        public void onBack() {
            mNavigationFragment.popFragment(true);
        }
    };

    /**
     * Off-time popup for a new reservation; on OK it first checks for schedule conflicts, using
     * request type 0 to mean "add" once the check passes.
     */
    PopupListeners.OffTimeSettingPopupListener mOffTimeSettingAddPopupListener = (popup, result, hour, min) -> {
        if (result == BasePopup.BaseDialogListener.STATE_OK) {
            requestReservationDuplicate(0, hour, min);
        }
    };

    /**
     * Same as the add listener, but request type 1 makes the duplicate-check response call the
     * update request instead.
     */
    PopupListeners.OffTimeSettingPopupListener mOffTimeSettingUpdatePopupListener = (popup, result, hour, min) -> {
        if(result == BasePopup.BaseDialogListener.STATE_OK) {
            requestReservationDuplicate(1, hour, min);
        }
    };

    /**
     * Off-reservation row actions: setting opens the wheel popup at 0:00, modifying opens it at
     * the current time, and releasing deletes the schedule identified by mInfoData.modeSer.
     */
    private DeviceOffReservationLayout.OffReservationInterface mOffReservationListener = new DeviceOffReservationLayout.OffReservationInterface() {

        @Override
        public void onSet() {
            showOffTimeSettingPopup(true, 0, 0);
        }

        @Override
        public void onModify(int hour, int min) {
            showOffTimeSettingPopup(false, hour, min);
        }

        @Override
        public void onRelease() {
            requestOffReservationDel();
        }
    };

    private DeviceAutoControlLayout.DeviceAutoControlInterface mDeviceAutoControlListener = new DeviceAutoControlLayout.DeviceAutoControlInterface() {

        @Override
        public void onDeviceSet(int index) {
            startDeviceSettingFragment(index);
        }

        @Override
        public void onAutoControlSet(int index) {
            startAutoControlSettingFragment(index);
        }

        @Override
        public void onAutoControlRun(int index) {
            setAutoControlRun(index);
        }
    };

    /**
     * Called after the automation setting screen finishes; redraws the trigger rows from
     * mInfoData.trgInfoList.
     */
    private SetListener mAutoControlSetListener = new SetListener() {

        @Override
        public void onSet() {
            mAutoControlSetting.setDatas(mInfoData.trgInfoList);
        }
    };

    /**
     * Called by the device setting screen with the edited trigger position; storing it in
     * mTrgDeviceUpdateIndex makes onTransitionStart send that trigger's update when this screen
     * comes back.
     */
    private SetIndexListener mDeviceSetListener = new SetIndexListener() {

        @Override
        public void onSet(int index) {
            mTrgDeviceUpdateIndex = index;
            mAutoControlSetting.setDatas(mInfoData.trgInfoList);
        }
    };

    /**
     * Power switch in the action bar. State 8 sends the opposite of the current option ("on" when
     * the option is off), and state 16 redraws all controls from the option without reloading
     * data; states 1, 2 and 4 do nothing.
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {

        @Override
        public void onStateChange(View view, int state, int previousState) {
            switch (state) {
                case 1:
                case 2:
                case 4: {

                }
                break;

                case 8: {
                    requestControlDevice(Command.Power, !mActionBar.isOption() ? "on" : "off", mCanRequest);
                }
                break;

                case 16: {
                    setPowerEnable(mActionBar.isOption(), false);
                }
                break;
            }
        }
    };

    /**
     * Plus and minus step the seek bar by one position, which is one degree; the seek bar's own
     * listeners then update the text and send the request.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.plus) {
                int progress = mSeekBar.getProgress();
                mSeekBar.setProgress(progress + 1, true);
            } else if (id == R.id.minus) {
                int progress = mSeekBar.getProgress();
                mSeekBar.setProgress(progress - 1, true);
            }
        }
    };

    /**
     * Windless toggle: state 8 requests the opposite of the current checked state, and the result
     * later arrives in setControlResult under the Windless command.
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mWindlessChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {

        @Override
        public void onStateChange(View view, int state, int previousState) {
            switch (state) {
                case 1:
                case 2:
                case 4: {

                }
                break;

                case 8: {
                    requestControlDevice(Command.Windless, !mWindless.isChecked() ? "on" : "off", mCanRequest);
                }
                break;
            }
        }
    };

    /**
     * Tapping the alarm row disables the row.
     */
    private DeviceAlarmLayout.EventListener mAlarmEventListener = new DeviceAlarmLayout.EventListener() {

        @Override
        public void onClick(int id) {
            mAlarm.setEnabled(false);
        }
    };

    /**
     * Mode radio group: only state 8 acts, sending the mode code for the tapped button's position.
     * If the button were not a child, indexOfChild would give -1, which matches Modetype.None and
     * sends a null mode value.
     */
    private class SmartHomeButtonStateChangeListener implements SmartHomeRadioGroup.OnRadioGroupStateChangeListener {

        @Override
        public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
            int id = radioGroup.getId();

            switch (state) {
                case 1:
                case 2:
                case 4: {

                }
                break;

                case 8: {
                    if (id == R.id.rgroup_mode_control) {
                        int index = mModeControl.indexOfChild(view);
                        reqMode(index);
                    }
                }
            }
        }
    }

    /**
     * Records the checked mode in mInfoData.mode before the server confirms it, so that
     * onModeRefresh, posted after a successful Mode result, applies this value; the record is
     * skipped while requests are still disabled.
     */
    private SmartHomeRadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new SmartHomeRadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(SmartHomeRadioGroup group, int checkedId) {
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getId() != checkedId)
                    continue;

                if (mCanRequest == true) {
                    mInfoData.mode = Command.Modetype.getCommandFromIndex(i);
                }
                break;
            }
        }
    };

    /**
     * Shows the selected temperature as position plus 18 while the bar moves, for example position
     * 7 shows "25"; without loaded data it shows "-".
     */
    private SmartHomeSeekBar.OnSeekBarChangeListener mSeekbarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUser) {
            if (mInfoData != null) {
                mWantValue.setText(String.valueOf(progress + 18));
            } else {
                mWantValue.setText("-");
            }
        }

        @Override
        public void onStartTrackingTouch(SmartHomeSeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SmartHomeSeekBar seekBar) {
        }
    };

    /**
     * Coordinates the seek bar with the enclosing scroll view: in states 2 and 4 the scroll view
     * may not take over the touch, in states 1 and 8 it may again. State 8 also sends the chosen
     * temperature, position plus 18.
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mSeekbarStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {

        @Override
        public void onStateChange(View view, int state, int previousState) {
            switch (state) {
                case 1: {
                    mMainScroll.requestDisallowInterceptTouchEvent(false);
                }
                break;

                case 2: {
                    mMainScroll.requestDisallowInterceptTouchEvent(true);
                }
                break;

                case 4: {
                    mMainScroll.requestDisallowInterceptTouchEvent(true);
                }
                break;

                case 8: {
                    mMainScroll.requestDisallowInterceptTouchEvent(false);

                    PreparingArcSeekBar seekBar = (PreparingArcSeekBar) view;
                    try {
                        // Kept in a field so a successful InteriorHope result can store the same
                        // value into mInfoData.
                        mInteriorHope = (String.valueOf(seekBar.getProgress() + 18));

                        requestControlDevice(Command.InteriorHope, mInteriorHope, mCanRequest);
                    } catch (Exception e) {

                    }
                }
                break;
            }
        }
    };

    /**
     * Smart-sleep row: setting opens the interval wheel popup, releasing deletes the smart-sleep
     * schedule for mInfoData.dvcId.
     */
    private DeviceSmartSleepLayoutB.SmartSleepListener mSmartSleepListener = new DeviceSmartSleepLayoutB.SmartSleepListener() {

        @Override
        public void onSet() {
            BasePopup popup = new SmartSleepSettingWheelPopup(getActivity(),0);
            popup.setDialogEventListener(mSmartSleppSettingPopupListener);
            showDialog(popup);
        }

        @Override
        public void onRelease() {
            ReqScheduleDelSmartSleep();
        }
    };

    /**
     * Opens the automation setting screen for one trigger; when it finishes,
     * mAutoControlSetListener redraws the list.
     */
    private void startAutoControlSettingFragment(int index) {
        TrgInfo trgInfo = mInfoData.trgInfoList.get(index);

        Fragment fragment = new ReservationAutoControlFragment(mAutoControlSetListener);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", trgInfo);
        fragment.setArguments(bundle);
        mNavigationFragment.pushFragment(fragment, true);
    }

    /**
     * On OK sends the chosen interval as a smart-sleep request; its completion is tracked through
     * isSmartSleepControl.
     */
    PopupListeners.SmartSleppSettingPopupListener mSmartSleppSettingPopupListener = (popup, result, intervalTime) -> {
        if (result == BasePopup.BaseDialogListener.STATE_OK) {
            ReqScheduleReqSmartSleep(intervalTime);
        }
    };

    private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {

        @Override
        public void onTitleClick(int id) {
            Fragment fragment = new DeviceInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("dvcId", mInfoData.dvcId);
            fragment.setArguments(bundle);
            mNavigationFragment.pushFragment(fragment, true);
        }

        @Override
        public void onCenterClick(int id) {
            // Dials the call center number with hyphens removed, so "1-2-3" becomes "123".
            CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
        }
    };

    public DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {

        @Override
        public void onTitleClick(int id) {
            // Opens the history screen for the device's returned id (rtnDvcId), not for mDvcId.
            Fragment fragment = new HistoryFragment(mInfoData.rtnDvcId);
            mNavigationFragment.pushFragment(fragment, true);
        }
    };

    /**
     * Completes a pending control when the device's result is pushed. It only acts when the
     * broadcast's dvcId matches mInfoData.rtnDvcId ignoring case and its commandId equals
     * mCommandId; it then clears the pending id, closes the progress dialog and cancels the 10
     * second timeout so polling is not also sent.
     */
    private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(action)) {
                String dvcId = intent.getStringExtra("dvcId");
                String fncCd = intent.getStringExtra("fncCd");
                String result = intent.getStringExtra("result");
                String commandId = intent.getStringExtra("commandId");

                if (mInfoData == null || mInfoData.rtnDvcId == null || !mInfoData.rtnDvcId.equalsIgnoreCase(dvcId) || !mCommandId.equals(commandId)) {
                    return;
                }

                mCommandId = "";

                if (mProgressDialog != null)
                    mProgressDialog.dismiss();

                mTimeoutHandler.removeMessages(0);

                // Only the result "1", ignoring case, counts as success.
                boolean success = "1".equalsIgnoreCase(result) ? true : false;

                // A smart-sleep completion reloads the whole screen after 1000 instead of settling
                // a single control view.
                if(isSmartSleepControl) {
                    isSmartSleepControl = false;
                    reqDisplayInfo(1000);
                } else {
                    // The function code is hashed the same way as the Command values, so "D05"
                    // maps to Mode through Command.getCommand; an unknown code maps to None and
                    // changes nothing.
                    setControlResult(fncCd.hashCode(), success);
                }
            }
        }
    };

    /**
     * Fires 10 seconds after a control or smart-sleep request is accepted if no matching broadcast
     * arrived; it asks the server for the command's state and closes the progress dialog.
     */
    private Handler mTimeoutHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            requestDeviceCommandPolling();

            if (mProgressDialog != null)
                mProgressDialog.dismiss();

            super.handleMessage(msg);
        }
    };

    /**
     * Builds the views, wires every listener, and registers the command receiver; onDestroyView
     * unregisters it, so the two must stay paired.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey("dvcId")) {
            mDvcId = args.getString("dvcId");
            mDvcKindCd = args.getString("dvcKindCd");
        }

        // Each new view starts with requests disabled and no pending command until display info
        // loads.
        mCanRequest = false;
        mPowerSuccess = false;
        mCommandId = "";

        View v = inflater.inflate(R.layout.device_main_airconditioning_b, container, false);

        mActionBar = (ActionBarStyleADevice) v.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mEventListener);
        mActionBar.setStateChangeListener(mStateChangeListener);
        mActionBar.enableDivider(false);

        mMainScroll = (SmartHomeScrollView) v.findViewById(R.id.scroll);

        setScrollActionBarDivider(mMainScroll, mActionBar);

        mMode = getResources().getStringArray(R.array.aircondition_b_mode);
        mModeControl = (SmartHomeRadioGroup) v.findViewById(R.id.rgroup_mode_control);
        mModeControl.setOnRadioGroupStateChangeListener(new SmartHomeButtonStateChangeListener());
        mModeControl.setOnCheckedChangeListener(mOnCheckedChangeListener);
        // Radio buttons are built here, one per mode label, before any data has loaded.
        setRadioGroup(mModeControl, mMode.length, mMode);

        mAirWasherIcon = (ImageView) v.findViewById(R.id.airwasher_icon);
        mAirWasherIconTitle = (TextView) v.findViewById(R.id.airwasher_icon_title);
        FontUtil.setFontRR(mAirWasherIconTitle);

        mSeekBar = (PreparingArcSeekBar) v.findViewById(R.id.seekbar);
        mSeekBar.setOnStateChangeListener(mSeekbarStateChangeListener);
        mSeekBar.setOnSeekBarChangeListener(mSeekbarChangeListener);

        mWantValue = (TextView) v.findViewById(R.id.want_value);
        mRealValue = (TextView) v.findViewById(R.id.real_value);

        mWantValueDegree = (ImageView) v.findViewById(R.id.want_value_dgree);

        FontUtil.setFontRT(mWantValue);
        FontUtil.setFontNR(mRealValue);

        mMinusText = (TextView) v.findViewById(R.id.minus_text);
        mPlusText = (TextView) v.findViewById(R.id.plus_text);

        FontUtil.setFontNR(mMinusText);
        FontUtil.setFontNR(mPlusText);

        mMinus = (Button) v.findViewById(R.id.minus);
        mPlus = (Button) v.findViewById(R.id.plus);

        mMinus.setOnClickListener(mOnClickListener);
        mPlus.setOnClickListener(mOnClickListener);

        mSmartSleep = (DeviceSmartSleepLayoutB) v.findViewById(R.id.smartsleep);
        mSmartSleep.setEventListener(mSmartSleepListener);

        mWindless = (DeviceStateLayout) v.findViewById(R.id.windless);
        mWindless.setEventListener(mWindlessChangeListener);

        mAlarm = (DeviceAlarmLayout) v.findViewById(R.id.alarm);
        mAlarm.setEventListener(mAlarmEventListener, R.id.alarm);
        mOffReservation = (DeviceOffReservationLayout) v.findViewById(R.id.off_reservation);
        mOffReservation.setEventListener(mOffReservationListener);

        mAutoControlSetting = (DeviceAutoControlLayout) v.findViewById(R.id.auto_control_setting);
        mAutoControlSetting.setEventListener(mDeviceAutoControlListener);

        mNotification = (DeviceNotificationLayout) v.findViewById(R.id.notification);
        mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);

        mInfo = (DeviceInfoLayout) v.findViewById(R.id.info);
        mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);

        IntentFilter intentFilter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
        // Only broadcasts sent by holders of the named permission are delivered to the receiver.
        getActivity().registerReceiver(mCommandReceiver, intentFilter, "com.skt.sh.permission.SIG_PERM", null);

        // One listener instance serves every request of this view, so its tag storage is shared by
        // the duplicate-check and trigger requests.
        mOnNetworkResponseListener = new OnDeviceResponseListener();

        return v;
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null)
            getActivity().unregisterReceiver(mCommandReceiver);
        super.onDestroyView();
    }

    /**
     * Plain reload with no delay and the default loading indicator.
     */
    private void reqDisplayInfo() {
        reqDisplayInfo(null, 0);
    }

    private void reqDisplayInfo(int sleepTime) {
        reqDisplayInfo(null, sleepTime);
    }

    /**
     * A non-null listener, passed only from swipeRefresh, switches to transparent loading and is
     * added as an extra listener; the response always also goes to mOnNetworkResponseListener.
     * sleepTime is 0 or 1000 in this class.
     */
    private void reqDisplayInfo(HttpRequestTask.OnNetworkResponseListener listener, int sleepTime) {
        ReqDeviceDeviceDisplayInfo reqDeviceDeviceDisplayInfo = new ReqDeviceDeviceDisplayInfo();
        reqDeviceDeviceDisplayInfo.dvcId = mDvcId;

        if (listener != null)
            reqDeviceDeviceDisplayInfo.setTransparentLoading();

        reqDeviceDeviceDisplayInfo.setSleepTime(sleepTime);
        reqDeviceDeviceDisplayInfo.addResponseListener(listener);
        reqDeviceDeviceDisplayInfo.request(mOnNetworkResponseListener);
    }

    /**
     * Converts a radio position to its mode code; positions 1 and 2 are shared with the air-clean
     * variants, and the first matching enum value wins, so they give "01" and "03".
     */
    private void reqMode(int index) {
        String type = Command.Modetype.getCommandFromIndex(index);

        requestControlDevice(Command.Mode, type, mCanRequest);
    }

    /**
     * Sends the trigger at mTrgDeviceUpdateIndex as its own request; the index must be valid for
     * trgInfoList.
     */
    private void requestTrgDeviceUpdate() {
        if (mInfoData == null)
            return;

        TrgInfo trgInfo = mInfoData.trgInfoList.get(mTrgDeviceUpdateIndex);
        trgInfo.request(mOnNetworkResponseListener);
    }

    /**
     * Creates the off reservation for the device; the response supplies the new modeSer, which
     * later update and delete requests use.
     */
    private void requestOffReservationAdd(int hour, int min) {
        ReqDeviceScheduleAdd reqDeviceScheduleAdd = new ReqDeviceScheduleAdd();
        reqDeviceScheduleAdd.dvcId = mInfoData.dvcId;
        reqDeviceScheduleAdd.dvcCd = mInfoData.dvcCd;
        reqDeviceScheduleAdd.dvcKindCd = mInfoData.dvcKindCd;
        reqDeviceScheduleAdd.dvcModelNo = mInfoData.dvcModelNo;
        // Times are formatted as hours, minutes and seconds, for example 22 and 30 for 22:30.
        reqDeviceScheduleAdd.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
        reqDeviceScheduleAdd.request(mOnNetworkResponseListener);
    }

    private void requestOffReservationUpdate(int hour, int min) {
        ReqDeviceScheduleUpdate reqDeviceScheduleUpdate = new ReqDeviceScheduleUpdate();
        reqDeviceScheduleUpdate.modeSer = mInfoData.modeSer;
        reqDeviceScheduleUpdate.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
        reqDeviceScheduleUpdate.request(mOnNetworkResponseListener);
    }

    private void requestOffReservationDel() {
        ReqDeviceScheduleDel reqDeviceScheduleDel = new ReqDeviceScheduleDel();
        reqDeviceScheduleDel.modeSer = mInfoData.modeSer;
        reqDeviceScheduleDel.request(mOnNetworkResponseListener);
    }

    private void setControlFail(int requestId) {
        setControlResult(requestId, false);
    }

    private void setControlSuccess(int requestId) {
        setControlResult(requestId, true);
    }

    /**
     * Settles one control view after a result; requestId must be a Command value's hash, and
     * unknown ids fall to None and do nothing.
     */
    private void setControlResult(int requestId, boolean flag) {
        Command command = Command.getCommand(requestId);

        switch (command) {
            case Power: {
                // Moves the action bar's power option out of its loading state, to success or
                // failure, and remembers the outcome.
                mActionBar.goIntoAdvancedState(flag);
                mPowerSuccess = flag;
            }
            break;

            case InteriorHope: {
                mSeekBar.goIntoAdvancedState(flag);

                if (flag) {
                    // Only on success does the stored target temperature change, so later mode
                    // redraws keep the confirmed value.
                    mInfoData.interior_temperature_hope = mInteriorHope;
                }
            }
            break;

            case Mode: {
                if (flag) {
                    // The mode is redrawn after 100 ms from mInfoData.mode, which the
                    // checked-change listener already updated.
                    new Handler().postDelayed(()-> {
                        onModeRefresh();
                    }, 100);
                }

                mModeControl.goIntoAdvancedState(flag);
            }
            break;

            case Windless: {
                if (!flag) {
                    // Failure also shows a toast naming the device.
                    showToast(String.format(getActivity().getString(R.string.windless_control_fail), mInfoData.dvcNm));
                }
                mWindless.goIntoAdvancedState(flag);
            }
            break;

            default:
                break;
        }
    }

    /**
     * Fills every section from mInfoData after a successful load, then applies the power state and
     * finally allows control requests.
     */
    private void setMainData() {
        mActionBar.setTitle(mInfoData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));

        if (!TextUtils.isEmpty(mInfoData.power)) {
            mActionBar.setOption("on".equalsIgnoreCase(mInfoData.power));
        }

        // The smart-sleep row keeps its state when sleepYn is empty; "y" shows the start and end
        // times, any other value hides them.
        if (!TextUtils.isEmpty(mInfoData.sleepYn)) {
            if ("y".equalsIgnoreCase(mInfoData.sleepYn)) {
                mSmartSleep.setTimeData(mInfoData.sleepStartHm, mInfoData.sleepEndHm);
            } else {
                mSmartSleep.setDataVisible(false);
            }
        }

        // An empty alarm text disables the row; otherwise the text is shown and the row enabled.
        if (TextUtils.isEmpty(mInfoData.contxt)) {
            mAlarm.setDatas("");
            mAlarm.setEnabled(false);
        } else {
            mAlarm.setDatas(mInfoData.contxt);
            mAlarm.setEnabled(true);
        }

        mOffReservation.setDatas(mInfoData.offDtm);
        mWindless.setChecked(!TextUtils.isEmpty(mInfoData.windless) && "on".equalsIgnoreCase(mInfoData.windless));

        // Copies maker, kind and type onto each trigger so the automation and setting screens
        // opened from these rows can use them.
        for (int i=0; i<mInfoData.trgInfoList.size(); i++) {
            TrgInfo trgInfo = mInfoData.trgInfoList.get(i);
            trgInfo.makerNm = mInfoData.makerNm;
            trgInfo.dvcKindCd = mInfoData.dvcKindCd;
            trgInfo.dvcType = mInfoData.dvcType;
        }

        mAutoControlSetting.setDatas(mInfoData.trgInfoList);

        String title = mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n" + mInfoData.dvcNm;
        mInfo.setDatas(title, mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);

        // The notification badge is requested only when notiCnt is non-empty and parses to more
        // than zero.
        mNotification.setDatas(DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm), mInfoData.actMsg, DeviceNotificationLayout.State.None, mInfoData.userImgUrl, !TextUtils.isEmpty(mInfoData.notiCnt) && Integer.valueOf(mInfoData.notiCnt) > 0);
        setPowerEnable("on".equalsIgnoreCase(mInfoData.power), false);
        mCanRequest = true;
    }

    void onModeRefresh() {
        Command.Modetype type = Command.Modetype.getModeTypeFromCommand(mInfoData.mode);
        setMode(type);
    }

    /**
     * Toggles one automation trigger. For trigger codes containing "B" the user's address matters:
     * a SUB user without one only gets a toast, and turning such a trigger on without an address
     * opens the location-terms popup; turning one off is always sent. Redrawing the list in the
     * blocked cases resets the switch the user just moved.
     */
    private void setAutoControlRun(int index) {
        TrgInfo trgInfo = mInfoData.trgInfoList.get(index);

        if(trgInfo.trgCd.contains("B")) {
            if("SUB".equals(Preferences.getUserAuthCode()) && TextUtils.isEmpty(Preferences.getUserAddress())) {
                showToast(getString(R.string.host_location_setting_confirm_info));
                mAutoControlSetting.setDatas(mInfoData.trgInfoList);
                return;
            }

            if(TextUtils.equals("ON", trgInfo.setStatCd)) {
                requestTrgSetStat(index);
                return;
            } else {
                if(TextUtils.isEmpty(Preferences.getUserAddress())) {
                    mAutoControlSetting.setDatas(mInfoData.trgInfoList);
                    LifePatternTermsAgreementPopup.checkLocationTerms((BaseActivity) getActivity());
                    return;
                }
            }
        }

        requestTrgSetStat(index);
    }

    /**
     * Sends the opposite of the trigger's current state, "OFF" when it is "ON" and "ON" otherwise.
     * The target state and position are stored as tags so the response can update the right list
     * item.
     */
    private void requestTrgSetStat(int index) {
        TrgInfo trgInfo = mInfoData.trgInfoList.get(index);

        ReqUserDvcTrgSetStat reqUserDvcTrgSetStat = new ReqUserDvcTrgSetStat();
        reqUserDvcTrgSetStat.dvcId = trgInfo.dvcId;
        reqUserDvcTrgSetStat.trgCd = trgInfo.trgCd;
        reqUserDvcTrgSetStat.setStatCd = TextUtils.equals("ON", trgInfo.setStatCd) ? "OFF" : "ON";
        reqUserDvcTrgSetStat.setTransparentLoading();

        mOnNetworkResponseListener.setTag("trgOnOff".hashCode(), reqUserDvcTrgSetStat.setStatCd);
        mOnNetworkResponseListener.setTag("trgOnOffIndex".hashCode(), index);

        reqUserDvcTrgSetStat.request(mOnNetworkResponseListener);
    }

    /**
     * Sends one device control unless another attempt was accepted less than a second ago. If flag
     * is false, nothing is sent and no result arrives, yet the attempt still counts for the
     * throttle.
     */
    private void requestControlDevice(Command command, String requestValue, boolean flag) {
        long current = System.currentTimeMillis();

        // Requests within one second of the previous control are treated as failed.
        if ((current - mLastControlTime) > 1000) {
            mLastControlTime = current;

            if (flag == true) {
                ReqDeviceControlDevice reqDeviceControlDevice = new ReqDeviceControlDevice();
                reqDeviceControlDevice.setTransparentLoading();

                // The request carries the hash of the command code as its id, so a failed response
                // can be mapped back to the Command through setControlFail.
                mControlRequestId = command.getValue().hashCode();
                reqDeviceControlDevice.setId(mControlRequestId);

                reqDeviceControlDevice.rtnDvcId = mInfoData.rtnDvcId;
                reqDeviceControlDevice.commandType = command.getValue();
                reqDeviceControlDevice.requestValue = requestValue;

                reqDeviceControlDevice.request(mOnNetworkResponseListener);
            }
        } else {
            setControlFail(command.getValue().hashCode());
        }
    }

    /**
     * Asks the server for the pending command's state and clears mCommandId at once, so a late
     * broadcast for that command is then ignored.
     */
    private void requestDeviceCommandPolling() {
        ReqDeviceCommandPolling reqDeviceCommandPolling = new ReqDeviceCommandPolling();
        reqDeviceCommandPolling.commandId = mCommandId;
        reqDeviceCommandPolling.request(mOnNetworkResponseListener);

        mCommandId = "";
    }

    private void ReqScheduleDelSmartSleep() {
        ReqScheduleDelSmartSleep reqScheduleDelSmartSleep = new ReqScheduleDelSmartSleep();
        reqScheduleDelSmartSleep.dvcId = mInfoData.dvcId;
        reqScheduleDelSmartSleep.request(mOnNetworkResponseListener);
    }

    private void ReqScheduleReqSmartSleep(int intervalTime) {
        ReqScheduleReqSmartSleep reqScheduleReqSmartSleep = new ReqScheduleReqSmartSleep();
        reqScheduleReqSmartSleep.dvcId = mInfoData.dvcId;
        reqScheduleReqSmartSleep.intervalTime = String.valueOf(intervalTime);
        reqScheduleReqSmartSleep.request(mOnNetworkResponseListener);
    }

    /**
     * Checks whether an off time at hour:min conflicts with other schedules; the response decides
     * whether the add or update request follows. The tags hold only the latest request's values,
     * so a second check before the first response overwrites them.
     */
    private void requestReservationDuplicate(int requestType, int hour, int min) {
        ReqScheduleManageDuplicate reqScheduleManageDuplicate = new ReqScheduleManageDuplicate();
        reqScheduleManageDuplicate.modeSer = mInfoData.modeSer;
        reqScheduleManageDuplicate.schdKindCd = "ONE";
        reqScheduleManageDuplicate.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
        reqScheduleManageDuplicate.dvcId = mInfoData.dvcId;
        reqScheduleManageDuplicate.dvcOffYn = "Y";

        mOnNetworkResponseListener.setTag("offTimeRequestType".hashCode(), requestType);
        mOnNetworkResponseListener.setTag("offTimeHour".hashCode(), hour);
        mOnNetworkResponseListener.setTag("offTimeMin".hashCode(), min);

        reqScheduleManageDuplicate.request(mOnNetworkResponseListener);
    }

    /**
     * Applies power and permission to every control. Controls are usable only when neither
     * oprAuthYn nor connStatYn is "N"; the power-dependent ones also need power on. For example,
     * connected and permitted with power off, the reservation and automation rows stay enabled
     * while the mode, temperature, smart-sleep and windless controls are disabled.
     */
    private void setPowerEnable(boolean power, boolean requestInfo) {
        boolean enable = "N".equalsIgnoreCase(mInfoData.oprAuthYn) || "N".equalsIgnoreCase(mInfoData.connStatYn) ? false : true;
        boolean enableAll = enable && power;

        mActionBar.setOption(enableAll);
        mActionBar.setEnableOption(enable);

        mOffReservation.setEnabled(enable);
        mAutoControlSetting.setEnabled(enable);

        mAirWasherIcon.setEnabled(enableAll);
        mAirWasherIconTitle.setEnabled(enableAll);

        mWantValue.setEnabled(enableAll);
        mRealValue.setEnabled(enableAll);
        mWantValueDegree.setAlpha(enableAll ? 1.0f : 0.1f);

        mModeControl.setEnabled(enableAll);

        mSeekBar.setEnabled(enableAll);
        mMinus.setEnabled(enableAll);
        mPlus.setEnabled(enableAll);

        mSmartSleep.setEnabled(enableAll);
        mWindless.setEnabled(enableAll);

        // With power on, the radio button for the stored mode is checked and the mode-specific
        // layout applied; with power off, values show "-" and only the windless visibility follows
        // the mode.
        if (enableAll) {
            Command.Modetype type = Command.Modetype.getModeTypeFromCommand(mInfoData.mode);
            int index = type.getIndex();

            SmartHomeRadioButton radioButton = (SmartHomeRadioButton) mModeControl.getChildAt(index);

            if (radioButton != null) {
                mModeControl.check(radioButton.getId());
            }

            setMode(type);
        } else {
            Command.Modetype type = Command.Modetype.getModeTypeFromCommand(mInfoData.mode);
            // Pleasant mode hides the windless row, as in setMode.
            mWindless.setVisibility(type == Command.Modetype.Pleasant ? View.GONE : View.VISIBLE);
            mWantValueDegree.setVisibility(View.VISIBLE);
            mWantValue.setText("-");
            mRealValue.setText("-");
        }

        if (enableAll) {
            if (requestInfo) {
                reqDisplayInfo();
            }
        }

        // Turning power off while a smart-sleep time is shown also deletes the smart-sleep
        // schedule.
        if (enableAll == false) {
            if (mSmartSleep.getDataVisible()) {
                ReqScheduleDelSmartSleep();
            }
        }
    }

    /**
     * Lays out the temperature area for one mode. Only the cool and dry modes, with or without air
     * cleaning, allow temperature changes; only the air-clean variants light the air-washer icon;
     * Pleasant and AirClean show the "auto" text instead of a number.
     */
    private void setMode(Command.Modetype type) {
        if (type == Command.Modetype.Cool || type == Command.Modetype.CoolAirClean || type == Command.Modetype.Dry || type == Command.Modetype.DryAirClean) {
            mWantValueDegree.setVisibility(View.VISIBLE);
            mSeekBar.setEnabled(true);
            mMinus.setEnabled(true);
            mPlus.setEnabled(true);
        } else {
            mWantValueDegree.setVisibility(View.GONE);
            mSeekBar.setEnabled(false);
            mMinus.setEnabled(false);
            mPlus.setEnabled(false);
        }

        mWindless.setVisibility(type == Command.Modetype.Pleasant ? View.GONE : View.VISIBLE);

        if (type == Command.Modetype.CoolAirClean || type == Command.Modetype.DryAirClean) {
            mAirWasherIcon.setEnabled(true);
            mAirWasherIconTitle.setEnabled(true);
        } else {
            mAirWasherIcon.setEnabled(false);
            mAirWasherIconTitle.setEnabled(false);
        }

        // Seek bar progress 0..12 maps to 18..30 degrees.
        mSeekBar.setMax(12);
        mMinusText.setText("18");
        mPlusText.setText("30");

        if (type == Command.Modetype.Pleasant || type == Command.Modetype.AirClean) {
            mWantValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
            mWantValue.setText(getString(R.string.auto));
        } else {
            mWantValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 110);

            if (TextUtils.isEmpty(mInfoData.interior_temperature_hope)) {
                mWantValue.setText("-");
            } else {
                // The target is truncated to a whole degree for the bar, so "24.5" shows as "24.5"
                // but puts the bar at position 6; a value outside 18 to 30 gives a position
                // outside 0 to 12.
                int progress = (int) Float.valueOf(mInfoData.interior_temperature_hope).floatValue();
                mWantValue.setText(mInfoData.interior_temperature_hope);
                mSeekBar.setProgress(progress - 18);
            }
        }

        if (!TextUtils.isEmpty(mInfoData.interior_temperature)) {
            mRealValue.setText(getString(R.string.current_temp) + " " + mInfoData.interior_temperature + "°");
        }
    }

    /**
     * Opens the hour and minute wheel; the listener chosen here decides whether OK leads to an add
     * or an update after the duplicate check.
     */
    private void showOffTimeSettingPopup(boolean isAdd, int hour, int minute) {
        BasePopup popup = new OffTimeSettingWheelPopup(getActivity(), hour, minute);

        if (isAdd) {
            popup.setDialogEventListener(mOffTimeSettingAddPopupListener);
        } else {
            popup.setDialogEventListener(mOffTimeSettingUpdatePopupListener);
        }

        showDialog(popup);
    }

    /**
     * Shown when the duplicate check finds conflicting schedules, listing them instead of saving.
     */
    private void showReservationDuplicatePopup(ArrayList<DuplicateData> dupList) {
        showDialog(new ReservationDuplicatePopup(dupList));
    }

    private void startDeviceSettingFragment(int index) {
        Fragment fragment = new DeviceSettingAirconditionerBFragment(mDeviceSetListener);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mInfoData.trgInfoList.get(index));
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        mNavigationFragment.pushFragment(fragment, true);
    }

    /**
     * Any result code other than 1 shows the network error popup and makes the caller stop
     * handling the response.
     */
    private boolean checkResultCd(ResBase res) {
        if (res.resultCd != 1) {
            showNetworkErrorPopup(res.resultCd, res, null);
            return false;
        }

        return true;
    }

    /**
     * Adds one radio button per label with equal weight and a height of 42 dp, which at density
     * 2.0 is 84 pixels. Ids are rbtn_mode01 plus the position, and each position is also stored as
     * a tag.
     */
    private void setRadioGroup(SmartHomeRadioGroup radioGroup, int length, String[] names) {
        float density = getResources().getDisplayMetrics().density;
        int height = (int) (density * 42);

        for (int i = 0; i < length; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height, 1.0f);

            SmartHomeRadioButton radioButton = new SmartHomeRadioButton(getActivity());

            radioButton.setId(R.id.rbtn_mode01 + i);

            Resources resources = getResources();
            radioButton.setRadioButtonDrawable(resources.getDrawable(R.drawable.radio_white_head), resources.getDrawable(R.drawable.radio_white_tail),
                    resources.getDrawable(R.drawable.radio_gray_head), resources.getDrawable(R.drawable.radio_gray_tail), resources.getDrawable(R.drawable.radio_sel_head),
                    resources.getDrawable(R.drawable.radio_sel_tail), resources.getDrawable(R.drawable.fail_radio), resources.getDrawable(R.drawable.loading_radio));

            radioButton.setTag(R.id.tag_index, i);
            radioButton.setText(names[i % length], 14, FontUtil.getFontNM());

            radioGroup.addView(radioButton, params);
        }
    }

    /**
     * When returning from the device setting screen, sends the edited trigger once and resets the
     * index to -1 so it is not sent again.
     */
    @Override
    protected void onTransitionStart() {
        super.onTransitionStart();

        if (mTrgDeviceUpdateIndex >= 0) {
            requestTrgDeviceUpdate();
            mTrgDeviceUpdateIndex = -1;
        }
    }

    /**
     * Every finished transition reloads the display info, so the screen is refreshed both on first
     * show and on return.
     */
    @Override
    protected void onTransitionEnd() {
        reqDisplayInfo();
    }

    @Override
    protected void swipeRefresh() {
        reqDisplayInfo(getSwipeRefreshListenr(), 0);
    }

    /**
     * Single receiver for every request of this screen; it ignores responses while the fragment is
     * not visible and tells them apart by response type.
     */
    private class OnDeviceResponseListener implements HttpRequestTask.OnNetworkResponseListener {

        /**
         * Extra values keyed by the hash of a string name, written just before the duplicate-check
         * and trigger requests and read back in their responses.
         */
        private SparseArray<Object> mKeyedTags;

        @Override
        public void onNetworkSuccess(ResBase res) {
            if (!isVisible())
                return;

            if (res instanceof ResDeviceDeviceDisplayInfo) {
                mInfoData = (ResDeviceDeviceDisplayInfo) res;

                if (mInfoData.resultCd == 1) {
                    setMainData();
                } else {
                    // A failed display-info load shows the error and leaves the screen, since
                    // nothing else can work without mInfoData.
                    showNetworkErrorPopupAndDestroy(mInfoData.resultCd, res);
                }
            } else if (res instanceof ResDeviceControlDevice) {
                ResDeviceControlDevice resDeviceControlDevice = (ResDeviceControlDevice) res;

                if (resDeviceControlDevice.resultCd == 1) {
                    // The server accepted the control; the result now comes from a broadcast or,
                    // after 10 000 ms, from polling. The home screen is asked to refresh, and a
                    // transparent progress dialog blocks input meanwhile.
                    mTimeoutHandler.sendEmptyMessageDelayed(0, 1000 * 5 * 2);

                    Activity activity = getActivity();

                    if (activity != null) {
                        activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
                        mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
                    }

                    mCommandId = resDeviceControlDevice.commandId;
                } else {
                    setControlFail(resDeviceControlDevice.id);
                }
            } else if (res instanceof ResDeviceCommandPolling) {
                ResDeviceCommandPolling resDeviceCommandPolling = (ResDeviceCommandPolling) res;

                // A pending smart-sleep request is completed by reloading the screen, whatever the
                // polling result.
                if(isSmartSleepControl) {
                    isSmartSleepControl = false;
                    reqDisplayInfo(1000);
                } else {
                    // A control counts as successful only when the poll succeeded, returned at
                    // least one entry and the first entry's result is "1".
                    if(resDeviceCommandPolling.resultCd == 1 && !resDeviceCommandPolling.pollingList.isEmpty() && resDeviceCommandPolling.pollingList.get(0).result.equals("1")) {
                        setControlSuccess(mControlRequestId);
                    }
                    else {
                        setControlFail(mControlRequestId);
                    }
                }

                mControlRequestId = 0;

            } else if (res instanceof ResScheduleManageDuplicate) {
                ResScheduleManageDuplicate resScheduleManageDuplicate = (ResScheduleManageDuplicate) res;

                if (checkResultCd(resScheduleManageDuplicate) == false)
                    return;

                // The type "000" means no conflict, so the stored request type chooses add (0) or
                // update (1) with the stored time; any other type lists the conflicts.
                if (TextUtils.equals("000", resScheduleManageDuplicate.dupTyp)) {
                    int hour = (int) getTag("offTimeHour".hashCode());
                    int min = (int) getTag("offTimeMin".hashCode());

                    int requestType = (int) getTag("offTimeRequestType".hashCode());
                    if (requestType == 0) {
                        requestOffReservationAdd(hour, min);
                    } else {
                        requestOffReservationUpdate(hour, min);
                    }
                } else {
                    showReservationDuplicatePopup(resScheduleManageDuplicate.dupList);
                }
            } else if (res instanceof ResDeviceScheduleAdd) {
                ResDeviceScheduleAdd resDeviceScheduleAdd = (ResDeviceScheduleAdd) res;

                if (checkResultCd(resDeviceScheduleAdd) == false)
                    return;

                // The new modeSer is kept so later updates and deletes target this schedule.
                mInfoData.modeSer = resDeviceScheduleAdd.modeSer;

                mOffReservation.setDatas(resDeviceScheduleAdd.offDtm);
            } else if (res instanceof ResDeviceScheduleUpdate) {
                ResDeviceScheduleUpdate resDeviceScheduleUpdate = (ResDeviceScheduleUpdate) res;

                if (checkResultCd(resDeviceScheduleUpdate) == false)
                    return;

                mOffReservation.setDatas(resDeviceScheduleUpdate.offDtm);
            } else if (res instanceof ResDeviceScheduleDel) {
                ResDeviceScheduleDel resDeviceScheduleDel = (ResDeviceScheduleDel) res;

                if (checkResultCd(resDeviceScheduleDel) == false)
                    return;

                // Null clears the off-reservation row after deletion.
                mOffReservation.setDatas(null);
            } else if (res instanceof ResUserDvcTrgSetStat) {
                ResUserDvcTrgSetStat resUserDvcTrgSetStat = (ResUserDvcTrgSetStat) res;

                if (checkResultCd(resUserDvcTrgSetStat) == false)
                    return;

                int index = (int) getTag("trgOnOffIndex".hashCode());
                String setStatCd = (String) getTag("trgOnOff".hashCode());

                // The list item takes the state that was requested, read back from the tags.
                mInfoData.trgInfoList.get(index).setStatCd = setStatCd;

                mAutoControlSetting.setDatas(mInfoData.trgInfoList);
            } else if (res instanceof ResScheduleReqSmartSleep) {
                ResScheduleReqSmartSleep resScheduleReqSmartSleep = (ResScheduleReqSmartSleep) res;

                if (checkResultCd(resScheduleReqSmartSleep) == false)
                    return;

                // Smart sleep uses the same timeout and command-id path as device controls, but
                // with a visible progress dialog and a reload instead of a single view update.
                isSmartSleepControl = true;
                mTimeoutHandler.sendEmptyMessageDelayed(0, 1000 * 5 * 2);

                Activity activity = getActivity();

                if (activity != null) {
                    activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
                    mProgressDialog = SmartHomeProgressDialog.show(activity);
                }

                mCommandId = resScheduleReqSmartSleep.commandId;
            } else if (res instanceof ResScheduleDelSmartSleep) {
                ResScheduleDelSmartSleep resScheduleDelSmartSleep = (ResScheduleDelSmartSleep) res;

                if (checkResultCd(resScheduleDelSmartSleep) == false)
                    return;

                // After deletion the screen reloads with the 1000 value so the smart-sleep row
                // reflects the change.
                reqDisplayInfo(1000);
            }
        }

        @Override
        public void onNetworkFail(ResBase res, int resultCode) {
            if (!isVisible())
                return;

            // A failed trigger toggle redraws the list, which puts the switch back to the stored
            // state; a failed control or poll settles the last control as failed.
            if (res instanceof ResUserDvcTrgSetStat) {
                if (mInfoData != null && mAutoControlSetting != null) {
                    mAutoControlSetting.setDatas(mInfoData.trgInfoList);
                }
            } else if (res instanceof ResDeviceControlDevice || res instanceof ResDeviceCommandPolling) {
                setControlFail(mControlRequestId);
            }

            // Every failure shows an error popup; a failed display-info load also leaves the
            // screen.
            if (res instanceof ResDeviceDeviceDisplayInfo)
                showNetworkErrorPopupAndDestroy(resultCode, res);
            else {
                showNetworkErrorPopup(resultCode, res, null);
            }
        }

        public void setTag(int key, Object tag) {
            if (mKeyedTags == null)
                mKeyedTags = new SparseArray<Object>(2);
            mKeyedTags.put(key, tag);
        }

        public Object getTag(int key) {
            if (mKeyedTags != null)
                return mKeyedTags.get(key);
            return null;
        }
    }

    /**
     * Control commands with their server codes. Results are matched by comparing each code's
     * hashCode with an id, and None, with a null code, is the fallback that setControlResult
     * ignores.
     */
    private enum Command {
        Power("D03"),
        Mode("D05"),
        InteriorHope("D06"),
        Windless("D302"),

        None(null);

        private String value = null;

        Command(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public static Command getCommand(int id) {
            Command[] vales = values();

            for (Command command : vales) {
                if (command.getValue() != null && command.getValue().hashCode() == id) {
                    return command;
                }
            }

            return None;
        }

        /**
         * Mode codes and their radio positions. CoolAirClean and DryAirClean share positions 1 and
         * 2 with Cool and Dry, so a position lookup always returns Cool or Dry, while a code
         * lookup can return the air-clean variants.
         */
        private enum Modetype {
            Pleasant("05", 0),
            Cool("01", 1),
            Dry("03", 2),
            AirClean("07", 3),

            CoolAirClean("08", 1),
            DryAirClean("09", 2),

            None(null, -1);

            private String value = null;
            private int index = -1;

            Modetype(String value, int index) {
                this.value = value;
                this.index = index;
            }

            public String getValue() {
                return value;
            }

            public int getIndex() {
                return index;
            }

            /**
             * Returns the code of the first mode with this position; None holds -1, so -1 gives
             * null, and any other unmatched position, such as 4, gives Cool's "01".
             */
            public static String getCommandFromIndex(int index) {
                Modetype[] vales = values();

                for (Modetype mode : vales) {
                    if (mode.getIndex() == index)
                        return mode.getValue();
                }

                return Cool.getValue();
            }

            /**
             * Finds the mode whose code equals value, skipping None; a null or unknown code
             * returns None, whose position -1 selects no radio button in setPowerEnable.
             */
            public static Modetype getModeTypeFromCommand(String value) {
                Modetype[] vales = values();

                for (Modetype mode : vales) {
                    if (mode.getValue() == null)
                        continue;

                    if (mode.getValue().equals(value))
                        return mode;
                }

                return None;
            }
        }
    }
}
