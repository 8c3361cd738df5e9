/*
 * Shows and controls one robot cleaner. It loads the device's display info, fills the screen from
 * it, and sends cleaning, reservation and delete requests whose replies all arrive at one shared
 * response listener. After a control request gets a good reply, the fragment stores the returned
 * command id, shows a progress dialog and arms a 10-second timeout. A matching command broadcast
 * that arrives first cancels the timeout; otherwise the timeout polls the server for the command's
 * result, and either outcome of a cleaning command ends in a fresh display-info request.
 * Reservations run as a duplicate check followed by an add, with the chosen mode and time carried
 * between the two requests as tags on the listener.
 */
package com.skt.sh.ui.control.device;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceCommandPolling2;
import com.skt.sh.network.model.ReqDeviceControlDevice;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.v2.ReqDeviceScheduleDel;
import com.skt.sh.network.model.v2.ReqModeScheduleAdd;
import com.skt.sh.network.model.v2.ReqScheduleManageDuplicate;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.ui.model.SmartHomeScrollView;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.ReservationDuplicatePopup;
import com.skt.sh.ui.popup.ReservationTimeSettingWheelPopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;

import java.util.ArrayList;

public class DeviceMainRobotCleanerFragment extends DeviceBaseFragment {

    /**
     * Holds the command codes used by control requests. The code's String hash is both the request
     * id and the key that routes results back, so two commands must not share a code hash.
     */
    private enum Command {
        Power("D03"),
        Cleaning("D40"),
        None(null);

        public String value;

        Command(String value) {
            this.value = value;
        }

        /**
         * Searches by the hash of each non-null code. None is skipped because its code is null, so
         * an unknown hash, including 0, falls through to None.
         */
        public static Command getCommand(int commandHash) {
            for (Command command : Command.values()) {
                if (command.getValue() != null && command.getValue().hashCode() == commandHash) {
                    return command;
                }
            }
            return None;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Command id from the last accepted control reply. Empty means no command is awaited; it is
     * cleared when a matching broadcast arrives or when polling is sent.
     */
    private String mCommandId = "";
    /**
     * Hash of the last sent command code, used to report polling results; reset to 0 after a
     * polling reply.
     */
    private int mControlRequestId;
    private ImageView mMainButton;
    private Button mChargeBtn;
    private TextView mChargeInfo;
    private LinearLayout mChargeInfoLayout;
    private LinearLayout mSuctionPowerLayout;
    private LinearLayout mSmartControlLayout;
    private TextView mHooverType;
    private TextView mSmartControl;
    private TextView mSmartControlInfo;
    /**
     * Delay in milliseconds before an unconfirmed command is polled.
     */
    private int mControlTimeout = 10000;
    private DeviceOffReservationLayout mReservation;
    private DeviceAlarmLayout mAlarm;
    private DeviceNotificationLayout mNotification;
    private DeviceInfoLayout mInfo;
    private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;
    private OnDeviceResponseListener mOnNetworkResponseListener;
    /**
     * Stays false until display data has been applied once, so control clicks before then send
     * nothing.
     */
    private boolean mCanRequest = false;
    /**
     * Time of the last accepted control request, used for the 2-second debounce.
     */
    private long mLastControlTime = 0;

    private ActionBarStyleADevice mActionBar;
    private SmartHomeProgressDialog mProgressDialog;
    private SmartHomeScrollView mMainScroll;
    private String mDvcId;
    private String mDvcKindCd;

    /**
     * Sends the cleaning command with value "01" only when smart control is reported as "on" in
     * any letter case; otherwise it shows a hint and sends nothing.
     */
    private View.OnClickListener mAutoCleanStateChangedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mInfoData == null)
                return;
            if(mInfoData.smart_control.equalsIgnoreCase("on")) {
                requestControlDevice(Command.Cleaning, "01", mCanRequest);
            } else {
                ToastHelper.showToast(getString(R.string.robot_smart_mode_info));
            }
        }
    };

    /**
     * Toggles between two cleaning values: status "02" sends "01" and any other status sends "02",
     * so status "03" also sends "02". It uses the same smart-control gate as the main button.
     */
    private View.OnClickListener mChargeStateChangedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mInfoData == null)
                return;
            if (mInfoData.smart_control.equalsIgnoreCase("on")) {
                requestControlDevice(Command.Cleaning, mInfoData.cleaning_status.equals("02") ? "01" : "02", mCanRequest);
            } else {
                ToastHelper.showToast(getString(R.string.robot_smart_mode_info));
            }
        }
    };

    /**
     * onSet opens the picker with no mode at 00:00, onModify reopens it with the stored mode and
     * the given time, and onRelease deletes the schedule identified by modeSer.
     */
    private DeviceOffReservationLayout.OffReservationInterface mReservationListener = new DeviceOffReservationLayout.OffReservationInterface() {
        @Override
        public void onSet() {
            showTimerSettingPopup("", 0, 0);
        }

        @Override
        public void onModify(int setHour, int setMin) {
            showTimerSettingPopup(mInfoData.modeFuncCd, setHour, setMin);
        }

        @Override
        public void onRelease() {
            requestReservationDel();
        }
    };

    /**
     * Only the OK button starts the reservation chain; the duplicate check runs before any
     * schedule is added.
     */
    PopupListeners.ReservationTimeSettingPopupListener mTimeSettingPopupListener = (dialog, which, modeCd, hour, min) -> {
        if(which == BasePopup.BaseDialogListener.STATE_OK){
            requestReservationDuplicate(modeCd, hour, min);
        }
    };

    /**
     * A click on any alarm row just disables the alarm view.
     */
    private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {
        @Override
        public void onClick(int rowIndex) {
            mAlarm.setEnabled(false);
        }
    };

    private DeviceNotificationLayout.EventListener mNotificationListener = new DeviceNotificationLayout.EventListener() {
        @Override
        public void onTitleClick(int rowIndex) {
            // The history screen is keyed by rtnDvcId, while the info screen below uses dvcId.
            HistoryFragment fragment = new HistoryFragment(mInfoData.rtnDvcId);
            mNavigationFragment.pushFragment(fragment, true);
        }
    };

    private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {
        @Override
        public void onTitleClick(int rowIndex) {
            Fragment fragment = new DeviceInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("dvcId", mInfoData.dvcId);
            fragment.setArguments(bundle);
            mNavigationFragment.pushFragment(fragment, true);
        }

        @Override
        public void onCenterClick(int rowIndex) {
            // Dashes are stripped, so a number such as 02-123-4567 is dialed as 021234567.
            CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
        }
    };

    /**
     * Fires mControlTimeout ms after a good control reply unless the command broadcast removes
     * message 0 first. It then asks the server for the command result and closes the progress
     * dialog.
     */
    private Handler mTimeoutHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            reqDeviceCommandPolling2();
            if(mProgressDialog != null){
                mProgressDialog.dismiss();
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Needed when the framework recreates the fragment; the device ids then come from the
     * arguments in onCreateView.
     */
    public DeviceMainRobotCleanerFragment() {
    }

    /**
     * Keeps the ids both in fields and in the arguments bundle so a recreated instance can still
     * find them.
     */
    public DeviceMainRobotCleanerFragment(String dvcId, String dvcKindCd) {
        mDvcId = dvcId;
        mDvcKindCd = dvcKindCd;
        Bundle args = new Bundle();
        args.putString("dvcId", dvcId);
        args.putString("dvcKindCd", dvcKindCd);
        setArguments(args);
    }

    /**
     * Back pops this screen; the option button is hidden in onCreateView and its handler is empty.
     */
    public BackOptionClickListener mListener = new BackOptionClickListener() {
        @Override
        public void onOptionClick() {
        }

        @Override
        public void onBack() {
            mNavigationFragment.popFragment(true);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments override the fields when present, which covers instances built through the
        // no-argument constructor.
        Bundle args = getArguments();
        if (args != null && args.containsKey("dvcId")) {
            mDvcId = args.getString("dvcId");
            mDvcKindCd = args.getString("dvcKindCd");
        }
        View root = inflater.inflate(R.layout.device_main_robot_cleaner, container, false);

        mMainScroll = (SmartHomeScrollView) root.findViewById(R.id.scroll);

        mActionBar = (ActionBarStyleADevice) root.findViewById(R.id.action_bar);
        setScrollActionBarDivider(mMainScroll, mActionBar);
        mActionBar.setEventListener(mListener);
        mActionBar.setVisibleOption(false);
        mActionBar.enableDivider(false);

        mMainButton = (ImageView) root.findViewById(R.id.main_btn);
        mMainButton.setOnClickListener(mAutoCleanStateChangedListener);

        setScrollActionBarDivider(mMainScroll, mActionBar);

        mChargeBtn = (Button) root.findViewById(R.id.charge_btn);
        //버튼위의 설명글씨
        mChargeInfo = (TextView) root.findViewById(R.id.charge_info);
        mHooverType = (TextView) root.findViewById(R.id.hoover_type);
        mChargeInfoLayout = (LinearLayout) root.findViewById(R.id.charge_info_layout);
        //흡입력 설정 레이아웃
        mSuctionPowerLayout = (LinearLayout) root.findViewById(R.id.hoover_power_layout);
        mSmartControl = (TextView) root.findViewById(R.id.smart_control);
        mSmartControlInfo = (TextView) root.findViewById(R.id.smart_control_info);
        mSmartControlLayout = (LinearLayout) root.findViewById(R.id.smart_control_layout);
        mReservation = (DeviceOffReservationLayout) root.findViewById(R.id.reservation);
        mReservation.setTitle(getString(R.string.reservation));
        mReservation.setEventListener(mReservationListener);
        mAlarm = (DeviceAlarmLayout) root.findViewById(R.id.alarm);
        mAlarm.setEventListener(mAlarmRowEventListener, R.id.alarm);
        mNotification = (DeviceNotificationLayout) root.findViewById(R.id.notification);
        mNotification.setEventListener(mNotificationListener, R.id.device_notification_row);
        mInfo = (DeviceInfoLayout) root.findViewById(R.id.info);
        mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);

        mChargeBtn.setOnClickListener(mChargeStateChangedListener);

        // Registered here and unregistered in onDestroyView, so each view lifetime holds exactly
        // one registration. The permission argument limits which senders can deliver this
        // broadcast.
        IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
        getActivity().registerReceiver(mCommandReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);

        FontUtil.setFontNR(mChargeBtn);
        FontUtil.setFontNM(mChargeInfo);
        FontUtil.setFontNM(mSuctionPowerLayout);
        FontUtil.setFontNM(mSmartControlLayout);
        FontUtil.setFontNR(mSmartControl);
        FontUtil.setFontNR(mSmartControlInfo);

        // Every request sent later reports to this one instance, which also carries the
        // reservation tags between requests.
        mOnNetworkResponseListener = new OnDeviceResponseListener();
        return root;
    }

    @Override
    public void onDestroyView() {
        // The receiver was registered on the activity, so it is unregistered there, and only while
        // an activity is attached.
        if (getActivity() != null)
            getActivity().unregisterReceiver(mCommandReceiver);
        super.onDestroyView();
    }

    /**
     * Accepts only a broadcast for this device, matching rtnDvcId case-insensitively, that carries
     * the command id now awaited. A stale or foreign broadcast is dropped before any state
     * changes.
     */
    private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(intent.getAction())) {
                String dvcId = intent.getStringExtra("dvcId");
                String fncCd = intent.getStringExtra("fncCd");
                String result = intent.getStringExtra("result");
                String commandId = intent.getStringExtra("commandId");

                if (mInfoData == null || mInfoData.rtnDvcId == null || !mInfoData.rtnDvcId.equalsIgnoreCase(dvcId) || !mCommandId.equals(commandId))
                    return;

                // Clearing the id first makes a repeated broadcast for the same command fail the
                // check above.
                mCommandId = "";
                if(mProgressDialog != null){
                    mProgressDialog.dismiss();
                }
                // Cancels the pending timeout so no polling request follows a confirmed command.
                mTimeoutHandler.removeMessages(0);

                // Only the text "1" counts as success; any other or missing result is a failure.
                boolean success = "1".equalsIgnoreCase(result);
                setControlResult(fncCd.hashCode(), success);
            }
        }
    };

    @Override
    protected void onTransitionEnd() {
        // First load after the screen transition, with no added delay.
        reqDisplayInfo(0);
    }

    protected void reqDisplayInfo(int sleepTime) {
        reqDisplayInfo(sleepTime, null);
    }

    /**
     * A non-null listener marks a swipe refresh and switches the request to transparent loading;
     * the shared listener receives the reply in both cases.
     */
    private void reqDisplayInfo(int sleepTime, HttpRequestTask.OnNetworkResponseListener l) {
        ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
        req.dvcId = mDvcId;
        if (l != null)
            req.setTransparentLoading();
        req.setSleepTime(sleepTime);
        req.addResponseListener(l);
        req.request(mOnNetworkResponseListener);
    }

    @Override
    protected void swipeRefresh() {
        HttpRequestTask.OnNetworkResponseListener l = getSwipeRefreshListenr();
        reqDisplayInfo(0, l);
    }

    private void setControlFail(int fncCdHash) {
        setControlResult(fncCdHash, false);
    }

    private void setControlSuccess(int fncCdHash) {
        setControlResult(fncCdHash, true);
    }

    /**
     * Only the cleaning command has an effect, and it reloads the screen whether the command
     * succeeded or failed. Power and None results are ignored.
     */
    private void setControlResult(int fncCdHash, boolean success) {
        Command cmd = Command.getCommand(fncCdHash);
        switch (cmd) {
            case Cleaning:
                swipeRefresh();
                break;
        }
    }

    /**
     * Runs right after mInfoData is set from a display-info reply with resultCd 1 and a token
     * state other than "02".
     */
    private void setMainData() {
        if(mInfoData == null)
            return;

        mActionBar.setTitle(mInfoData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));

        // Controls are disabled when operation authority or connection is exactly "N". setMode
        // below may disable more buttons but does not re-enable any.
        boolean isEnable = true;
        if(TextUtils.equals("N", mInfoData.oprAuthYn) || TextUtils.equals("N", mInfoData.connStatYn))
            isEnable = false;

        mChargeBtn.setEnabled(isEnable);
        mChargeInfo.setEnabled(isEnable);
        mMainButton.setEnabled(isEnable);
        mReservation.setEnabled(isEnable);
        mSuctionPowerLayout.setEnabled(isEnable);
        mSmartControlLayout.setEnabled(isEnable);

        setMode(mInfoData.cleaning_status);
        mReservation.setDatas(mInfoData.offDtm);
        mSmartControl.setText(mInfoData.smart_control.equalsIgnoreCase("on") ? "On":"Off");
        // Power values "01" and "02" pick the first two labels; any other value shows the third.
        mHooverType.setText(mInfoData.hoover_power.equals("01") ? "정음" : mInfoData.hoover_power.equals("02") ? "일반" : "터보");

        // An empty mode shows the plain title, "clean" shows the auto-clean title, and any other
        // mode shows the charge title.
        if(TextUtils.isEmpty(mInfoData.modeFuncCd))
            mReservation.setTitle(getString(R.string.reservation));
        else
            mReservation.setTitle(getString(mInfoData.modeFuncCd.equals("clean")?R.string.reservation_auto_clean:R.string.reservation_charge));

        //경고, 이상사항 data 처리
        if(TextUtils.isEmpty(mInfoData.contxt)) {
            mAlarm.setDatas("");
            mAlarm.setEnabled(false);

        }else {
            mAlarm.setDatas(mInfoData.contxt);
            mAlarm.setEnabled(true);
        }

        mInfo.setDatas(mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n" + mInfoData.dvcNm, mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);
        // The unread flag is set only when notiCnt is non-empty and parses to more than zero, so
        // "3" sets it and "0" clears it.
        mNotification.setDatas(DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm), mInfoData.actMsg, DeviceNotificationLayout.State.None, mInfoData.userImgUrl, !TextUtils.isEmpty(mInfoData.notiCnt) && Integer.valueOf(mInfoData.notiCnt) > 0);

        // From here on, control clicks may send requests.
        mCanRequest = true;
        hideLoading();
    }

    // Updates the main button image, the enabled buttons and the charge hint for the cleaning status
    private void setMode(String mode) {
        // An empty status leaves the button image and the hint text untouched.
        if(TextUtils.isEmpty(mode))
            return;

        // Statuses "01" to "06" each pick an image. An unknown status keeps the current image but
        // still sets the hint text below.
        if(mode.equals("01"))
            mMainButton.setBackgroundResource(R.drawable.device_robotcleaner_standby);
        else if(mode.equals("02")) {
            mChargeBtn.setEnabled(false);
            mMainButton.setBackgroundResource(R.drawable.device_robotcleaner_charging);
        }else if(mode.equals("03")) {
            mMainButton.setEnabled(false);
            mMainButton.setBackgroundResource(R.drawable.device_robotcleaner_auto);
        }else if(mode.equals("04")) {
            mChargeBtn.setEnabled(false);
            mMainButton.setBackgroundResource(R.drawable.device_robotcleaner_return);
        }else if(mode.equals("05")) {
            mChargeBtn.setEnabled(false);
            mMainButton.setEnabled(false);
            mMainButton.setBackgroundResource(R.drawable.device_robotcleaner_off);
        }else if(mode.equals("06")) {
            mMainButton.setEnabled(false);
            mMainButton.setBackgroundResource(R.drawable.device_robotcleaner_point);
        }

        // The cancel hint is shown for "02" and "04", the statuses that disable the charge button
        // above.
        mChargeInfo.setText(mode.equals("02") || mode.equals("04") ? R.string.charge_cancle_info : R.string.charge_info);
    }

    /**
     * Synchronized and debounced: a request within 2000 ms of the last accepted one becomes an
     * immediate failure. For example, last at 10000 ms and now at 11500 ms gives 1500, which is
     * rejected. A rejected cleaning request still reloads the screen through setControlResult.
     */
    private synchronized void requestControlDevice(Command command,String value, boolean canRequest) {
        if (canRequest) {
            long nowControlTime = System.currentTimeMillis();
            if (nowControlTime - mLastControlTime <= 2000){
                setControlFail(command.getValue().hashCode());
                return;
            }
            mLastControlTime = nowControlTime;
            ReqDeviceControlDevice req = new ReqDeviceControlDevice();
            // The code hash becomes the request id so the reply, and any later failure, can be
            // traced back to the command.
            mControlRequestId = command.getValue().hashCode();
            req.setId(mControlRequestId);
            req.rtnDvcId = mInfoData.rtnDvcId;
            req.commandType = command.getValue();
            req.requestValue = value;
            req.request(mOnNetworkResponseListener);
            showLoading();
        }
    }

    /**
     * Polls by the awaited command id, then clears it so a broadcast arriving after the timeout no
     * longer matches.
     */
    private void reqDeviceCommandPolling2() {
        ReqDeviceCommandPolling2 req = new ReqDeviceCommandPolling2();
        req.commandId = mCommandId;
        req.request(mOnNetworkResponseListener);
        mCommandId = "";
    }

    /**
     * First step of the reservation chain. The mode and time are parked as tags on the shared
     * listener, and the reply handler reads them back from there to build the add request.
     */
    private void requestReservationDuplicate(String modeFuncCd, int hour, int min) {
        ReqScheduleManageDuplicate req = new ReqScheduleManageDuplicate();
        req.modeSer = mInfoData.modeSer;
        req.schdKindCd = "ONE";
        req.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
        req.dvcId = mInfoData.dvcId;
        req.dvcOffYn = "Y";
        // Keys are string hashes, so each new check overwrites the previous values under the same
        // keys.
        mOnNetworkResponseListener.setTag("ReservationModeCd".hashCode(), modeFuncCd);
        mOnNetworkResponseListener.setTag("ReservationHour".hashCode(), hour);
        mOnNetworkResponseListener.setTag("ReservationMin".hashCode(), min);
        req.request(mOnNetworkResponseListener);
    }

    /**
     * Second step of the chain, sent only when the duplicate check returns type "000".
     */
    private void reqModeScheduleAdd(String modeFuncCd, int hour, int min) {
        ReqModeScheduleAdd req = new ReqModeScheduleAdd();
        req.dvcId = mInfoData.dvcId;
        req.dvcCd = mInfoData.dvcCd;
        req.dvcKindCd = mInfoData.dvcKindCd;
        req.dvcModelNo = mInfoData.dvcModelNo;
        req.modeFuncCd = modeFuncCd;
        req.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
        req.request(mOnNetworkResponseListener);
    }

    /**
     * Deletes by the schedule serial last stored in mInfoData, which the add reply updates.
     */
    private void requestReservationDel(){
        ReqDeviceScheduleDel req = new ReqDeviceScheduleDel();
        req.modeSer = mInfoData.modeSer;
        req.request(mOnNetworkResponseListener);
    }

    private void showReservationDuplicatePopup(ArrayList<ReqScheduleManageDuplicate.DuplicateData> data) {
        ReservationDuplicatePopup popup = new ReservationDuplicatePopup(data);
        showDialog(popup);
    }

    private void showTimerSettingPopup(String modeFuncCd, int setHour, int setMin) {
        ReservationTimeSettingWheelPopup popup = new ReservationTimeSettingWheelPopup(getActivity(), modeFuncCd, setHour, setMin);
        popup.setDialogEventListener(mTimeSettingPopupListener);
        showDialog(popup);
    }

    /**
     * Any resultCd other than 1 shows the error popup and stops the caller's handling.
     */
    private boolean checkResultCd(ReqBase.ResBase info){
        if (info.resultCd != 1) {
            showNetworkErrorPopup(info.resultCd, info, null);
            return false;
        }
        return true;
    }

    /**
     * One instance serves every request of this fragment and dispatches on the reply type.
     */
    class OnDeviceResponseListener implements HttpRequestTask.OnNetworkResponseListener {

        /**
         * Created on the first setTag call; holds values that must survive between two requests.
         */
        private SparseArray<Object> mKeyedTags;

        private OnDeviceResponseListener() {
        }

        @Override
        public void onNetworkFail(ReqBase.ResBase res, int resultCd) {
            // Replies that arrive while the fragment is not visible are dropped, including
            // failures.
            if (!isVisible())
                return;

            // Control and polling failures go to setControlFail first, so a failed cleaning
            // command still reloads the screen.
            if (res instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
                ReqDeviceControlDevice.ResDeviceControlDevice controlRes = (ReqDeviceControlDevice.ResDeviceControlDevice) res;
                setControlFail(controlRes.id);

            } else if (res instanceof ReqDeviceCommandPolling2.ResDeviceCommandPolling2) {
                setControlFail(mControlRequestId);
            }

            // A failed display-info load uses the error popup that also destroys the screen; any
            // other failure only shows the popup.
            if (res instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
                showNetworkErrorPopupAndDestroy(resultCd, res);
            } else {
                showNetworkErrorPopup(resultCd, res, null);
            }
        }

        /**
         * OK pops three screens from the stack and opens the sign-in screen with the current
         * device data; any other choice pops one screen.
         */
        void onNetworkSuccessPopupClick(DialogHost dialog, int which) {
                            if (which == BasePopup.BaseDialogListener.STATE_OK) {
                                mNavigationFragment.popFragment(false);
                                mNavigationFragment.popFragment(false);
                                mNavigationFragment.popFragment(false);
                                mNavigationFragment.pushFragment(new DeviceSamsungLoginFragment(mInfoData), true);
                            } else {
                                mNavigationFragment.popFragment(false);
                            }
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase res) {
            if (!isVisible())
                return;

            if (res instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
                // Stored before the result check, so later handlers see this reply's data even
                // when resultCd is not 1.
                mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) res;

                if (mInfoData.resultCd == 1) {
                    // Token state "02" shows the expiry popup instead of filling the screen from
                    // this reply.
                    if (mInfoData.expired_token.equalsIgnoreCase("02")) {
                        BasePopup popup = new SimplePopup(String.format(getString(R.string.device_regist_samsung_expired1), mInfoData.dvcNm), getString(R.string.device_regist_samsung_expired2), null);
                        popup.setDialogEventListener(new DeviceMainRobotCleanerResponseSimpleListener(this));
                        showDialog(popup);
                    } else {
                        setMainData();
                    }
                } else {
                    showNetworkErrorPopupAndDestroy(mInfoData.resultCd, res);
                }

            } else if (res instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
                ReqDeviceControlDevice.ResDeviceControlDevice controlRes = (ReqDeviceControlDevice.ResDeviceControlDevice) res;

                if (controlRes.resultCd == 1) {
                    // Arms the timeout as message 0, the same code that the broadcast receiver
                    // removes.
                    mTimeoutHandler.sendEmptyMessageDelayed(0, mControlTimeout);
                    Activity context = getActivity();
                    if (context != null) {
                        context.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
                        // The dialog is kept in a field so both the receiver and the timeout can
                        // dismiss it.
                        mProgressDialog = SmartHomeProgressDialog.showTransparent(context);
                    }

                    // The broadcast receiver matches incoming broadcasts against this id only.
                    mCommandId = controlRes.commandId;
                } else {
                    setControlFail(controlRes.id);
                }
            } else if (res instanceof ReqDeviceCommandPolling2.ResDeviceCommandPolling2) {
                ReqDeviceCommandPolling2.ResDeviceCommandPolling2 controlRes = (ReqDeviceCommandPolling2.ResDeviceCommandPolling2) res;
                // Success needs resultCd 1, a non-empty list and a first entry whose result equals
                // "1"; every other reply counts as a failure.
                if (controlRes.resultCd == 1 && !controlRes.pollingList.isEmpty() && controlRes.pollingList.get(0).result.equals("1"))
                    setControlSuccess(mControlRequestId);
                else {
                    setControlFail(mControlRequestId);
                }
                // Cleared so a later polling result maps to no command.
                mControlRequestId = 0;

            }else if(res instanceof ReqScheduleManageDuplicate.ResScheduleManageDuplicate){
                ReqScheduleManageDuplicate.ResScheduleManageDuplicate scheduleManageDuplicate = (ReqScheduleManageDuplicate.ResScheduleManageDuplicate)res;
                if(checkResultCd(scheduleManageDuplicate)){
                    // Type "000" continues to the add request using the tagged mode and time; any
                    // other type shows the returned list in a popup.
                    if(TextUtils.equals("000", scheduleManageDuplicate.dupTyp)){
                        int hour = (int)getTag("ReservationHour".hashCode());
                        int min = (int) getTag("ReservationMin".hashCode());
                        String modeFuncCd = (String) getTag("ReservationModeCd".hashCode());
                        reqModeScheduleAdd(modeFuncCd, hour, min);
                    }else {
                        showReservationDuplicatePopup(scheduleManageDuplicate.dupList);
                    }
                }
            }else if(res instanceof ReqModeScheduleAdd.ResModeScheduleAdd){
                ReqModeScheduleAdd.ResModeScheduleAdd modeScheduleAdd = (ReqModeScheduleAdd.ResModeScheduleAdd) res;
                if(checkResultCd(modeScheduleAdd)) {
                    // The mode comes from the tag set by the duplicate check, so it still holds
                    // that request's value.
                    String modeFuncCd = (String) getTag("ReservationModeCd".hashCode());
                    // modeSer is updated so a later delete targets the new schedule.
                    mInfoData.modeSer = modeScheduleAdd.modeSer;
                    mReservation.setDatas(modeScheduleAdd.offDtm);
                    mInfoData.modeFuncCd = modeFuncCd;
                    mReservation.setTitle(getString(modeFuncCd.equals("clean")?R.string.reservation_auto_clean:R.string.reservation_charge));
                }
            }else if(res instanceof ReqDeviceScheduleDel.ResDeviceScheduleDel){
                ReqDeviceScheduleDel.ResDeviceScheduleDel deviceScheduleDel = (ReqDeviceScheduleDel.ResDeviceScheduleDel) res;
                if(checkResultCd(deviceScheduleDel)) {
                    // Clears the shown time and restores the plain title; mInfoData keeps its old
                    // values until the next load.
                    mReservation.setDatas(null);
                    mReservation.setTitle(getString(R.string.reservation));
                }
            }
        }

        /**
         * Lazily creates the store with room for two entries; a put on an existing key replaces
         * its value.
         */
        public void setTag(int key, Object tag) {
            if (mKeyedTags == null) {
                mKeyedTags = new SparseArray<Object>(2);
            }
            mKeyedTags.put(key, tag);
        }

        /**
         * Returns null when nothing was ever stored or the key is absent.
         */
        public Object getTag(int key) {
            if (mKeyedTags != null) return mKeyedTags.get(key);
            return null;
        }
    }

}
