/*
 * Shows the control screen for one opening (door) sensor and keeps it in step with the server.
 * Once the screen transition ends, a display-info request fills mInfoData, and setMainData draws
 * the toggles, door image, battery, alarm text, notification row and info row from it. Toggle and
 * time-setting listeners send update requests, and each response comes back through
 * mOnNetworkResponseListener, which picks its branch by response type and corrects the affected
 * views. A receiver registered in onCreateView and removed in onDestroyView takes command-result
 * and auto-refresh broadcasts. A control request waits for either the matching broadcast or the
 * timeout handler's status poll, then re-reads display info.
 */
package com.skt.sh.ui.control.device;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceCommandPolling;
import com.skt.sh.network.model.ReqDeviceControlDevice;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.ReqDeviceUpdateDvcNotiSet;
import com.skt.sh.network.model.ReqUpdateDvcEtcNotiSet;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingStateLayout;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.ui.model.SmartHomeScrollView;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.OffMinutesSettingWheelPopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;

import java.util.Arrays;

public class DeviceMainOpeningSensorFragment extends DeviceBaseFragment {

    private ActionBarStyleADevice mActionBar;
    ;
    private ImageView mMainBtn;

    /**
     * Milliseconds the timeout handler waits after an accepted control request before it polls the
     * command status.
     */
    private int mControlTimeout = 5000;
    /**
     * Set to true only at the end of setMainData, once every view has been drawn from mInfoData.
     */
    private boolean mCanRequest = false;
    /**
     * Time of the last accepted control request; a new request within 1000 ms of it is reported as
     * failed instead of sent.
     */
    private long mLastControlTime = 0;

    /**
     * Latest display-info response. Most listeners dereference it, so they rely on a display-info
     * load having arrived first.
     */
    private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;
    private SmartHomeScrollView mMainScroll;
    private DeviceInfoLayout mInfo;
    private DeviceNotificationLayout mNotification;
    private DeviceAlarmLayout mAlarm;
    private DeviceSettingStateLayout mSenseOpenNotiSetting;
    private DeviceSettingStateLayout mSenseCloseNotiSetting;
    private DeviceSettingStateLayout mSenseSmsNotiSetting;
    private DeviceTimeSettingLayout mFilialPietyTimeSetting;

    private LinearLayout mBatteryLayout;
    private TextView mBatteryPercent;
    private ImageView mBatteryViews;
    /**
     * Battery thresholds in percent: below 25 shows the empty image, 25 to 49 one bar, 50 to 74
     * two bars, and 75 or more three bars.
     */
    private static final int BATTERY_RATE1 = 25;
    private static final int BATTERY_RATE2 = 50;
    private static final int BATTERY_RATE3 = 75;

    /**
     * Command id of the pending control request; empty means nothing is pending. It is cleared
     * when a matching broadcast arrives or when a status poll is sent.
     */
    private String mCommandId = "";

    private SmartHomeProgressDialog mProgressDialog;
    /**
     * Hash code of the pending command's value, sent as the request id and handed back to
     * setControlResult after polling; reset to 0 when the poll answer arrives.
     */
    private int mControlRequestId;

    private String mRequestValue = null;

    private String mDvcKindCd;
    private String mDvcId;

    /**
     * Hour choices for the wheel popup; the listener maps the chosen index back to one of these,
     * and 36 is used when no current value is given.
     */
    private Integer[] mDefaultTimeSettingHour = {24, 36, 48, 60,  72, 84,  96, 108, 120};
    /**
     * Value of the extra-notification update in flight: the hour string when turning it on, "N"
     * when turning it off. It is read when the response succeeds.
     */
    private String etcSetVal;

    /**
     * Android recreates fragments through a public no-argument constructor; in that case the ids
     * come back from the arguments in onCreateView.
     */
    public DeviceMainOpeningSensorFragment() {

    }

    /**
     * Stores the ids both in fields and in the arguments bundle, so they survive a recreation that
     * only runs the no-argument constructor.
     */
    public DeviceMainOpeningSensorFragment(String dvcId, String dvcKindCd) {
        mDvcId = dvcId;
        mDvcKindCd = dvcKindCd;
        Bundle args = new Bundle();
        args.putString("dvcId", dvcId);
        args.putString("dvcKindCd", dvcKindCd);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        // Arguments win over the fields; if they lack dvcId, the values set by the constructor
        // stay in place.
        if (args != null && args.containsKey("dvcId")) {
            mDvcId = args.getString("dvcId");
            mDvcKindCd = args.getString("dvcKindCd");
        }

        View view = inflater.inflate(R.layout.device_main_opening_sensor, container, false);

        mActionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
        mActionBar.setVisibleOption(false);
        mActionBar.setEventListener(mListener);


        mMainBtn = (ImageView) view.findViewById(R.id.main_btn);
        mBatteryLayout = (LinearLayout) view.findViewById(R.id.battery_layout);
        mAlarm = (DeviceAlarmLayout) view.findViewById(R.id.alarm);

        mMainScroll = (SmartHomeScrollView) view.findViewById(R.id.scroll);
        setScrollActionBarDivider(mMainScroll, mActionBar);

        mSenseOpenNotiSetting = (DeviceSettingStateLayout) view.findViewById(R.id.sense_open_noti_setting);
        mSenseOpenNotiSetting.setEventListener(mOpenNotiSettingChangeListener);
        mSenseOpenNotiSetting.setBg(0);

        mSenseSmsNotiSetting = (DeviceSettingStateLayout) view.findViewById(R.id.sense_sms_noti_setting);
        mSenseSmsNotiSetting.setEventListener(mSmsNotiSettingChangeListener);
        mSenseSmsNotiSetting.setBg(0);

        mSenseCloseNotiSetting = (DeviceSettingStateLayout) view.findViewById(R.id.sense_close_noti_setting);
        mSenseCloseNotiSetting.setEventListener(mCloseNotiSettingChangeListener);

        mFilialPietyTimeSetting = (DeviceTimeSettingLayout) view.findViewById(R.id.sense_filial_piety_time_setting);
        mFilialPietyTimeSetting.setEventListener(mFilialPietyTimeSettingChangeListener);
        mFilialPietyTimeSetting.setExplain(getString(R.string.filial_piety_setting_explain_sensor));

        mBatteryPercent = (TextView) view.findViewById(R.id.remain);
        mBatteryViews = (ImageView) view.findViewById(R.id.batterys);


        FontUtil.setFontNM(mBatteryPercent);

        mNotification = (DeviceNotificationLayout) view.findViewById(R.id.notification);
        mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);

        mInfo = (DeviceInfoLayout) view.findViewById(R.id.info);
        mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);

        mAlarm.setEventListener(mAlarmRowEventListener, R.id.alram);

        // The same receiver is registered twice with different filters, each needing the sender to
        // hold the signature permission. The single unregisterReceiver call in onDestroyView
        // removes both registrations.
        IntentFilter refreshFilter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
        getActivity().registerReceiver(mCommandReceiver, refreshFilter, "com.skt.sh.permission.SIG_PERM", null);
        refreshFilter = new IntentFilter("com.skt.sh.AUTO_REFRESH");
        getActivity().registerReceiver(mCommandReceiver, refreshFilter, "com.skt.sh.permission.SIG_PERM", null);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The activity can already be gone at this point, so the receiver is only unregistered
        // when one is attached.
        if (getActivity() != null) getActivity().unregisterReceiver(mCommandReceiver);
        super.onDestroyView();
    }

    @Override
    protected void onTransitionStart() {

    }

    @Override
    protected void onTransitionEnd() {
        // Display info is requested only after the transition finishes, so the views stay unfilled
        // until then.
        reqDisplayInfo();
    }

    @Override
    protected void swipeRefresh() {
        // Passing the swipe listener makes the request use transparent loading and also notifies
        // that listener of the result.
        refresh(getSwipeRefreshListenr());
    }

    /**
     * Only state 8 acts. It sends the opposite of the toggle's current checked state (checked
     * sends "N"), and the response handler later calls goIntoAdvancedState with true on success or
     * false on failure.
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mOpenNotiSettingChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            switch (state) {
                case 1:
                    break;
                case 2:
                    break;
                case 4:
                    break;
                case 8:
                    // dvcMsgNo1 from the last display info names the open-notification setting on
                    // the server; close uses dvcMsgNo2 and SMS uses dvcMsgNo3.
                    ReqDeviceUpdateDvcNotiSet(mInfoData.dvcMsgNo1, mSenseOpenNotiSetting.isChecked() ? "N" : "Y");
                    break;
            }
        }
    };
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mCloseNotiSettingChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            switch (state) {
                case 1:
                    break;
                case 2:
                    break;
                case 4:
                    break;
                case 8:
                    ReqDeviceUpdateDvcNotiSet(mInfoData.dvcMsgNo2, mSenseCloseNotiSetting.isChecked() ? "N" : "Y");
                    break;
            }
        }
    };
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mSmsNotiSettingChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            switch (state) {
                case 1:
                    break;
                case 2:
                    break;
                case 4:
                    break;
                case 8:
                    ReqDeviceUpdateDvcNotiSet(mInfoData.dvcMsgNo3, mSenseSmsNotiSetting.isChecked() ? "N" : "Y");
                    break;
            }
        }
    };

    /**
     * onRelease turns the timed notification off by sending "0" with "N", so the pending etcSetVal
     * becomes "N".
     */
    private DeviceTimeSettingLayout.EventListener mFilialPietyTimeSettingChangeListener = new DeviceTimeSettingLayout.EventListener() {
        @Override
        public void onRelease() {
            requestUpdateDvcEtcNoti("0","N");
        }

        @Override
        public void onSet(String hour) {
            // The popup opens only when familyCnt is present and above zero; a null or "0" count
            // shows a toast instead.
            if (mInfoData.familyCnt != null && Integer.parseInt(mInfoData.familyCnt) > 0)
                showTimeSettingPopup(hour);
            else
                ToastHelper.showToast(getString(R.string.filial_piety_auth_toast));
        }
    };


    /**
     * On OK the selected wheel index becomes an hour value sent with "Y"; for example, index 2
     * sends "48".
     */
    PopupListeners.OffMinSettingPopupListener mOffDefaultTimeSettingPopupListener = (popup, button, selectIndex) -> {
        if (button == BasePopup.BaseDialogListener.STATE_OK) {
            requestUpdateDvcEtcNoti(String.valueOf(mDefaultTimeSettingHour[selectIndex]), "Y");
        }
    };

    /**
     * Single listener for every request in this screen; each result branch is picked by the
     * concrete response type.
     */
    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
        @Override
        public void onNetworkFail(ReqBase.ResBase resBase, int resultCd) {
            // Responses that arrive while the fragment is not visible are dropped before any view
            // is touched.
            if (!isVisible()) return;


            // A failed display-info load goes to showNetworkErrorPopupAndDestroy; every other
            // failure gets a plain error popup.
            if (resBase instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
                showNetworkErrorPopupAndDestroy(resultCd, resBase);
            } else {
                showNetworkErrorPopup(resultCd, resBase, null);
            }

            hideLoading();
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase resBase) {
            if (!isVisible()) return;

            if (resBase instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
                // The response is stored before its result code is checked, so mInfoData holds it
                // even when checkResultCd rejects it.
                mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) resBase;

                if (!checkResultCd(mInfoData)) return;
                setMainData();
            } else if (resBase instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
                ReqDeviceControlDevice.ResDeviceControlDevice control = (ReqDeviceControlDevice.ResDeviceControlDevice) resBase;

                if (control.resultCd == 1) {
                    // Result 1 means the command was accepted. Message 0 is scheduled to poll
                    // after mControlTimeout, and whichever comes first, the matching broadcast or
                    // that message, ends the wait.
                    mTimeoutHandler.sendEmptyMessageDelayed(0, mControlTimeout);

                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
                        mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
                    }
                    mCommandId = control.commandId;
                } else {
                    // control.id is the id set in requestControlDevice, the hash of the command
                    // value.
                    setControlFail(control.id);
                }
            } else if (resBase instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
                ReqDeviceCommandPolling.ResDeviceCommandPolling command = (ReqDeviceCommandPolling.ResDeviceCommandPolling) resBase;

                // Success needs result code 1, a non-empty polling list, and "1" as the first
                // entry's result; anything else counts as failure.
                if (command.resultCd == 1 && !command.pollingList.isEmpty() && command.pollingList.get(0).result.equals("1")) {
                    setControlSuccess(mControlRequestId);
                } else {
                    setControlFail(mControlRequestId);
                }

                mControlRequestId = 0;
            } else if (resBase instanceof ReqDeviceUpdateDvcNotiSet.ResDeviceUpdateDvcNotiSet) {
                ReqDeviceUpdateDvcNotiSet.ResDeviceUpdateDvcNotiSet update = (ReqDeviceUpdateDvcNotiSet.ResDeviceUpdateDvcNotiSet) resBase;

                // The returned msgNo is compared with the three stored message numbers to find
                // which toggle the answer belongs to.
                if (update.resultCd == 1) {
                    if (update.msgNo.equals(mInfoData.dvcMsgNo1)) {
                        // The SMS toggle depends on the open toggle: when open is checked after
                        // success, SMS is unchecked and disabled. setMainData applies the same
                        // rule when enabling SMS.
                        if (mSenseOpenNotiSetting.isChecked()) {
                            mSenseSmsNotiSetting.setChecked(false);
                            mSenseSmsNotiSetting.setEnabled(false);
                        } else {
                            mSenseSmsNotiSetting.setEnabled(true);
                        }
                        mSenseOpenNotiSetting.goIntoAdvancedState(true);
                    } else if (update.msgNo.equals(mInfoData.dvcMsgNo2)) {
                        mSenseCloseNotiSetting.goIntoAdvancedState(true);
                    } else if (update.msgNo.equals(mInfoData.dvcMsgNo3)) {
                        mSenseSmsNotiSetting.goIntoAdvancedState(true);
                    }
                } else {
                    if (update.msgNo.equals(mInfoData.dvcMsgNo1)) {
                        mSenseOpenNotiSetting.goIntoAdvancedState(false);
                    } else if (update.msgNo.equals(mInfoData.dvcMsgNo2)) {
                        mSenseCloseNotiSetting.goIntoAdvancedState(false);
                    } else if (update.msgNo.equals(mInfoData.dvcMsgNo3)) {
                        mSenseSmsNotiSetting.goIntoAdvancedState(false);
                    }
                }
            }  else if (resBase instanceof ReqUpdateDvcEtcNotiSet.ResUpdateDvcEtcNotiSet) {
                ReqUpdateDvcEtcNotiSet.ResUpdateDvcEtcNotiSet update = (ReqUpdateDvcEtcNotiSet.ResUpdateDvcEtcNotiSet) resBase;

                if (update.resultCd == 1) {
                    // Example: after choosing 48 hours, etcSetYn becomes "Y" and etcSetVal "48";
                    // after a release, the pending "N" gives "N" and "0".
                    mInfoData.etcSetYn  = etcSetVal.equals("N") ? "N" : "Y";
                    mInfoData.etcSetVal =  etcSetVal.equals("N") ? "0" : etcSetVal;
                    mFilialPietyTimeSetting.setData(mInfoData.etcSetYn, mInfoData.etcSetVal, getString(R.string.time));

                } else {
                    String errorMsg = update.resultMsg;
                    // With no server message, a generic control-failure string is shown.
                    if (errorMsg == null) {
                        errorMsg = getString(R.string.blackbox_control_fail);
                    }
                    ToastHelper.showToast(errorMsg);
                }
            }
        }
    };

    private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(action)) {
                String dvcId = intent.getStringExtra("dvcId");
                String fncCd = intent.getStringExtra("fncCd");
                String result = intent.getStringExtra("result");
                String commandId = intent.getStringExtra("commandId");

                // Only a broadcast for this device carrying the pending commandId is handled.
                // Clearing mCommandId stops a duplicate from being handled twice, and removing
                // message 0 cancels the timeout poll.
                if (mInfoData != null && mInfoData.rtnDvcId != null && mInfoData.rtnDvcId.equalsIgnoreCase(dvcId) && mCommandId.equals(commandId)) {
                    mCommandId = "";

                    if (mProgressDialog != null) mProgressDialog.dismiss();
                    mTimeoutHandler.removeMessages(0);

                    boolean isSuccess = "1".equalsIgnoreCase(result);
                    // fncCd's hash is used as the id, the same way control requests derive theirs
                    // from a Command value such as "D162".
                    setControlResult(fncCd.hashCode(), isSuccess);
                }
            } else if ("com.skt.sh.AUTO_REFRESH".equalsIgnoreCase(action)) {
                // Auto-refresh broadcasts are ignored until display info has loaded, and while the
                // fragment is not added.
                if (!isAdded() || mInfoData == null) return;


                String dvcId = intent.getStringExtra("rtnDvcId");
                String proviosing = intent.getStringExtra("fncVal");
                if (dvcId.equals(mInfoData.rtnDvcId)) {
                    // fncVal "01" shows the open-door image; any other value shows the closed one.
                    boolean onoff = "01".equalsIgnoreCase(proviosing) ? true : false;
                    mMainBtn.setBackgroundResource(onoff ? R.drawable.device_sensor_door_open : R.drawable.device_sensor_door_close);
                }
            }
        }
    };

    /**
     * Created with no Looper argument, so it runs on the thread that built the fragment. When the
     * timeout fires it polls the command status, then drops the progress dialog.
     */
    private Handler mTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            requestDeviceCommandPolling();
            if (mProgressDialog != null) mProgressDialog.dismiss();

            super.handleMessage(msg);
        }
    };

    /**
     * Sends one notification-setting update; msgNo picks the setting and useYn is "Y" or "N".
     */
    private void ReqDeviceUpdateDvcNotiSet(String dvcMsgNo, String dvcNotiYn) {
        ReqDeviceUpdateDvcNotiSet req = new ReqDeviceUpdateDvcNotiSet();
        req.dvcId = mDvcId;
        req.msgNo = dvcMsgNo;
        req.useYn = dvcNotiYn;
        req.request(mOnNetworkResponseListener);
    }

    private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {
        @Override
        public void onClick(int rowId) {
            // A tap on the alarm row only disables the row.
            mAlarm.setEnabled(false);
        }
    };

    public DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {
        @Override
        public void onTitleClick(int rowId) {
            // Opens the history screen for the returned device id from the last display info.
            HistoryFragment fragment = new HistoryFragment(mInfoData.rtnDvcId);
            mNavigationFragment.pushFragment(fragment, true);
        }
    };

    private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {
        @Override
        public void onTitleClick(int rowId) {
            Fragment fragment = new DeviceInfoFragment();
            Bundle arguments = new Bundle();
            arguments.putString("dvcId", mInfoData.dvcId);
            fragment.setArguments(arguments);
            mNavigationFragment.pushFragment(fragment, true);
        }

        @Override
        public void onCenterClick(int rowId) {
            // Dashes are stripped from the call-centre number before dialling.
            CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
        }
    };

    public BackOptionClickListener mListener = new BackOptionClickListener() {
        @Override
        public void onBack() {
            mNavigationFragment.popFragment(true);
        }

        @Override
        public void onOptionClick() {

        }
    };

    /**
     * Any result code other than 1 shows the error popup that also destroys the screen, and
     * returns false so the caller stops.
     */
    private boolean checkResultCd(ReqBase.ResBase resBase) {
        if (resBase.resultCd != 1) {
            showNetworkErrorPopupAndDestroy(resBase.resultCd, resBase);
            return false;
        }

        return true;
    }

    private void refresh() {
        // Delays the display-info request by 2000 ms; control results use this path so the server
        // has time to reflect the change.
        reqDisplayInfo(null, 2000);
    }

    private void refresh(HttpRequestTask.OnNetworkResponseListener listenr) {
        reqDisplayInfo(listenr, 0);
    }

    private void reqDisplayInfo() {
        reqDisplayInfo(null, 0);
    }

    /**
     * sleep is passed to setSleepTime. A non-null extra listener switches to transparent loading,
     * and mOnNetworkResponseListener always receives the result.
     */
    private void reqDisplayInfo(HttpRequestTask.OnNetworkResponseListener listenr, int sleep) {
        ReqDeviceDeviceDisplayInfo info = new ReqDeviceDeviceDisplayInfo();
        info.dvcId = mDvcId;
        info.setSleepTime(sleep);
        if (listenr != null) info.setTransparentLoading();
        info.addResponseListener(listenr);
        info.request(mOnNetworkResponseListener);
    }

    private void requestControlDevice(Command type, String value, boolean refresh) {
        // When refresh is false, nothing is sent.
        if (!refresh) return;

        long now = System.currentTimeMillis();
        // Throttle example: a call 800 ms after the last accepted one is reported as failed and
        // triggers a refresh. mLastControlTime is not updated then, so later calls still measure
        // from the accepted one.
        if (now - mLastControlTime <= 1000) {
            setControlFail(type.getValue().hashCode());
            return;
        }

        mLastControlTime = now;

        ReqDeviceControlDevice controlDevice = new ReqDeviceControlDevice();
        controlDevice.setTransparentLoading();
        // The id is the hash of the command value, so setControlResult can map it back through
        // Command.getCommand(int).
        mControlRequestId = type.getValue().hashCode();
        controlDevice.setId(mControlRequestId);

        controlDevice.rtnDvcId = mInfoData.rtnDvcId;
        controlDevice.commandType = type.getValue();
        controlDevice.requestValue = value;
        controlDevice.request(mOnNetworkResponseListener);
    }

    private void requestDeviceCommandPolling() {
        ReqDeviceCommandPolling polling = new ReqDeviceCommandPolling();
        polling.commandId = mCommandId;
        polling.request(mOnNetworkResponseListener);
        // mCommandId is cleared after the poll is sent, so a late broadcast for the same command
        // no longer matches.
        mCommandId = "";
    }

    private void requestUpdateDvcEtcNoti(String etcSetVal, String etcSetYn) {
        // The field records "N" when switching off and the hour value otherwise, while the request
        // carries the raw arguments.
        this.etcSetVal = etcSetYn.equals("Y") ? etcSetVal : "N";

        ReqUpdateDvcEtcNotiSet req = new ReqUpdateDvcEtcNotiSet();
        req.dvcId = mInfoData.dvcId;
        req.setTargtCd ="sense";
        req.etcSetVal = etcSetVal;
        req.etcSetYn = etcSetYn;
        req.request(mOnNetworkResponseListener);

    }

    /**
     * Picks the battery image by threshold; for example, 60 is below 75 but not below 50, so it
     * shows device_battery_on2.
     */
    private void setBattery(float per) {
        Drawable maxb = getResources().getDrawable(R.drawable.device_battery_bg0);
        Drawable d;

        if (per < BATTERY_RATE1) {
            d = getResources().getDrawable(R.drawable.device_battery_bg0);
        } else if (per < BATTERY_RATE2) {
            d = getResources().getDrawable(R.drawable.device_battery_on1);
        } else if (per < BATTERY_RATE3) {
            d = getResources().getDrawable(R.drawable.device_battery_on2);
        } else {
            d = getResources().getDrawable(R.drawable.device_battery_on3);
        }

        mBatteryViews.setBackground(d);
    }

    /**
     * Command codes for control requests; None has a null value.
     */
    enum Command {
        MotionSense("D162"),

        None(null);

        private Command(String value) {
            this.value = value;
        }

        public String value;

        public static Command getCommand(String value) {
            for (Command type : values()) {
                if (type.getValue().equals(value)) {
                    return type;
                }
            }

            return None;
        }

        /**
         * Compares each constant's value hash in declaration order. If nothing matches before
         * None, calling hashCode on None's null value throws NullPointerException, which
         * setControlResult catches.
         */
        public static Command getCommand(int hash) {
            for (Command type : values()) {
                if (type.getValue().hashCode() == hash) {
                    return type;
                }
            }

            return None;
        }

        public String getValue() {
            return value;
        }
    }

    private void setControlFail(int id) {
        setControlResult(id, false);
    }

    private void setControlSuccess(int id) {
        setControlResult(id, true);
    }

    /**
     * Every path ends in the delayed refresh, and the success flag does not change what happens in
     * the code shown.
     */
    private void setControlResult(int id, boolean success) {
        Command type;
        try {
            type = Command.getCommand(id);
        } catch (NullPointerException e) {
            refresh();
            return;
        }

        switch (type) {
            case None:
                break;
        }

        refresh();
    }

    private void setMainData() {
        if (mInfoData == null) return;
        Context context = getActivity();
        if (context == null) return;

        mActionBar.setTitle(mInfoData.dvcMainNm);
        // Toggles and the time setting are disabled when either the operation-authority flag or
        // the connection flag is "N".
        boolean disabled = "N".equalsIgnoreCase(mInfoData.oprAuthYn) || "N".equalsIgnoreCase(mInfoData.connStatYn);

        mSenseOpenNotiSetting.setEnabled(!disabled);
        mSenseCloseNotiSetting.setEnabled(!disabled);
        mSenseOpenNotiSetting.setChecked(TextUtils.equals("Y", mInfoData.dvcNotiYn1));
        mSenseCloseNotiSetting.setChecked(TextUtils.equals("Y", mInfoData.dvcNotiYn2));
        // This needs the open toggle's checked state, so it comes after that toggle is set.
        mSenseSmsNotiSetting.setEnabled(!disabled && mSenseOpenNotiSetting.isChecked());
        mSenseSmsNotiSetting.setChecked(TextUtils.equals("Y", mInfoData.dvcNotiYn3));

        mFilialPietyTimeSetting.setEnabled(!disabled);
        mFilialPietyTimeSetting.setData(mInfoData.etcSetYn,mInfoData.etcSetVal, getString(R.string.time));
        mMainBtn.setBackgroundResource(TextUtils.equals(mInfoData.open_sense, "01") ? R.drawable.device_sensor_door_open : R.drawable.device_sensor_door_close);
        // An empty or null context text clears the alarm row and disables it.
        if (TextUtils.isEmpty(mInfoData.contxt)) {
            mAlarm.setDatas("");
            mAlarm.setEnabled(false);
        } else {
            mAlarm.setDatas(mInfoData.contxt);
            mAlarm.setEnabled(true);
        }

        try {
            // A null or non-numeric battery value lands in the catch, which hides the battery
            // layout with INVISIBLE so its space stays reserved.
            long battery = Long.valueOf(mInfoData.check_the_battery_power_level);
            setBattery(battery);
            mBatteryPercent.setText(battery + "%");
            mBatteryLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            mBatteryLayout.setVisibility(View.INVISIBLE);
        }

        mInfo.setDatas(mInfoData.dvcMainNm + "\n" + mInfoData.dvcNm, mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);

        DeviceNotificationLayout notification = this.mNotification;
        // The last argument is true only when notiCnt is non-empty and parses above zero.
        notification.setDatas(DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm), mInfoData.actMsg, DeviceNotificationLayout.State.None, mInfoData.userImgUrl, !TextUtils.isEmpty(mInfoData.notiCnt) && (Integer.valueOf(mInfoData.notiCnt)) > 0 ? true : false);
        mCanRequest = true;
    }

    private void showTimeSettingPopup(String value) {
        // With no current value, 36 hours (index 1) is preselected.
        if (value == null || value.isEmpty())
            value = String.valueOf(mDefaultTimeSettingHour[1]);

        // indexOf gives -1 when the value is not one of the listed hours, for example "30".
        int idx = Arrays.asList(mDefaultTimeSettingHour).indexOf(Integer.parseInt(value));
        BasePopup popup = new OffMinutesSettingWheelPopup(getActivity(), mDefaultTimeSettingHour, idx
                , getString(R.string.filial_piety_popup_title)
                ,getString(R.string.filial_piety_popup_info1)
                , true, ""
                , false, getString(R.string.hours) );

        popup.setDialogEventListener(mOffDefaultTimeSettingPopupListener);
        showDialog(popup);

    }
}
