/*
 * Shows a washer's status screen and sends wash and reservation commands to it over the network.
 * Display data are requested after the transition ends or on swipe refresh, and setMainData paints
 * the views from mInfoData and only then allows requests. A wash command goes out through
 * requestControlDevice; once the server accepts it, the result arrives either as a broadcast
 * matching mCommandId or, after a timeout, through a polling request, and both paths end in
 * setControlResult. Setting a reservation first checks for duplicates and then adds the schedule,
 * with the hour and minute carried between the two steps as tags on the single response listener
 * that dispatches every reply by type.
 */
package com.skt.sh.ui.control.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.ReservationDuplicatePopup;
import com.skt.sh.ui.popup.ReservationTimeSettingWheelPopup2;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;

import java.util.ArrayList;

public class DeviceMainWasherAFragment extends DeviceBaseFragment {

    private String mDvcId;
    private ActionBarStyleADevice mActionBar;
    private String mDvcKindCd;
    private ImageView mMainButton;
    private TextView mWashEndTime, mSmartControl, mSmartControlInfo;
    private LinearLayout mSmartControlLayout;
    private DeviceAlarmLayout mAlarm;
    private DeviceInfoLayout mInfo;
    private DeviceNotificationLayout mNotification;
    private DeviceOffReservationLayout mReservation;
    private OnDeviceResponseListener mOnNetworkResponseListener;
    private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;
    /**
     * Server id of the pending control command, empty when none is pending, so a broadcast or poll
     * result only counts for the command last sent.
     */
    private String mCommandId = "";
    /**
     * hashCode of the last command's value, used as the request id and mapped back to a Command by
     * getCommand; reset to 0 once a poll answer is handled.
     */
    private int mControlRequestId;

    private SmartHomeProgressDialog mProgressDialog;
    /**
     * Time in ms of the last accepted control request, compared by the 2-second repeat guard in
     * requestControlDevice.
     */
    private long mLastControlTime = 0;
    /**
     * Delay in ms after an accepted command before the timeout handler polls for the result when
     * no broadcast has arrived.
     */
    private int mControlTimeout = 10 * 1000;
    private ScrollView mMainScroll;
    /**
     * Stays false until setMainData has run, so taps before display data exist are ignored and
     * mInfoData is not read early.
     */
    private boolean mCanRequest = false;
    /**
     * setMode indexes this array directly with the numeric progress_status, so that value picks
     * the background; entry 0 holds no drawable.
     */
    private int[] mWasherMode = new int[]{0, R.drawable.device_washing_off, R.drawable.device_washing_reserve, R.drawable.device_washing_weight, R.drawable.device_washing_prewash, R.drawable.device_washing_wash,
            R.drawable.device_washing_rinse, R.drawable.device_washing_spindry, R.drawable.device_washing_dry, R.drawable.device_washing_cool, R.drawable.device_washing_wrinkle, R.drawable.device_washing_airwash};

    public DeviceMainWasherAFragment() {
        super();
    }

    /**
     * The ids go into the arguments as well as the fields so onCreateView can restore them when
     * the fragment is recreated through the empty constructor.
     */
    public DeviceMainWasherAFragment(String dvcId, String dvcKindCd) {
        super();
        this.mDvcId = dvcId;
        this.mDvcKindCd = dvcKindCd;
        Bundle args = new Bundle();
        args.putString("dvcId", dvcId);
        args.putString("dvcKindCd", dvcKindCd);
        setArguments(args);
    }

    /**
     * Main button handler: taps are ignored until display data have loaded, and a wash command is
     * sent only while smart_control is "on"; otherwise a hint toast is shown.
     */
    private View.OnClickListener mModeChangedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (!mCanRequest) {
                return;
            }
            if (mInfoData.smart_control.equalsIgnoreCase("on")) {
                // From wash state "00" or "02" it requests "01", from any other state "02"; e.g. a
                // washer reporting "00" is sent "01".
                requestControlDevice(Command.Wash, (mInfoData.wash.equals("00") ||
                        mInfoData.wash.equals("02")) ? "01" : "02", mCanRequest);
            } else {
                ToastHelper.showToast(getString(R.string.washer_smart_mode_info));
            }
        }
    };

    /**
     * Setting and modifying both open the time wheel, prefilled with 0 and 0 or with the current
     * hour and minute.
     */
    private DeviceOffReservationLayout.OffReservationInterface mReservationListener = new DeviceOffReservationLayout.OffReservationInterface() {
        @Override
        public void onSet() {
            //세탁기 타이머 설정 안되어있을때 설정
            //세탁기 타이머 설정 시 셋팅
            showTimerSettingPopup(0, 0);
        }

        @Override
        public void onModify(int hour, int min) {
            //세탁기 타이머 설정을 재설정 하도록
            showTimerSettingPopup(hour, min);

        }

        @Override
        public void onRelease() {
            //세탁기 타이머 설정 해제
            mReservation.setTitle(getString(R.string.reservation));
            // Only the title is reset here; the row's data are cleared when the delete response
            // reports success.
            requestReservationDel();
        }
    };

    /**
     * Only the OK choice starts the reservation flow, which runs the duplicate check before any
     * add.
     */
    PopupListeners.OffTimeSettingPopupListener mTimeSettingPopupListener = (dlg, choice, time1, time2) -> {
        if (choice == BasePopup.BaseDialogListener.STATE_OK) {
            requestReservationDuplicate(time1, time2);
        }
    };

    private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {
        @Override
        public void onCenterClick(int id) {
            // Dashes are stripped from the call-centre number before it is handed to the dialer.
            CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-",""));
        }

        @Override
        public void onTitleClick(int id) {
            DeviceInfoFragment fragment = new DeviceInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("dvcId", mInfoData.dvcId);
            fragment.setArguments(bundle);
            mNavigationFragment.pushFragment(fragment, true);
        }
    };

    private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {
        @Override
        public void onClick(int id) {
            mAlarm.setEnabled(false);
        }
    };

    private DeviceNotificationLayout.EventListener mNotificationListener = new DeviceNotificationLayout.EventListener() {
        @Override
        public void onTitleClick(int id) {
            HistoryFragment historyFragment = new HistoryFragment(mInfoData.rtnDvcId);
            mNavigationFragment.pushFragment(historyFragment, true);
        }
    };

    /**
     * Runs mControlTimeout after a command is accepted unless the command broadcast removed it
     * first; it then polls the server with the pending command id and closes the progress dialog.
     */
    private Handler mTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            requestDeviceCommandPolling2();
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && args.containsKey("dvcId")) {
            mDvcId = args.getString("dvcId");
            mDvcKindCd = args.getString("dvcKindCd");
        }
        View v = inflater.inflate(R.layout.device_main_washer_a, container, false);
        mMainScroll = (ScrollView) v.findViewById(R.id.scroll);
        mActionBar = (ActionBarStyleADevice) v.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mListener);
        mActionBar.setVisibleOption(false);
        mActionBar.enableDivider(false);
        mMainButton = (ImageView) v.findViewById(R.id.washer_button);
        mMainButton.setOnClickListener(mModeChangedListener);
        setScrollActionBarDivider(mMainScroll, mActionBar);

        mAlarm = (DeviceAlarmLayout) v.findViewById(R.id.alarm);
        mAlarm.setEventListener(mAlarmRowEventListener, R.id.alarm);

        mWashEndTime = (TextView) v.findViewById(R.id.wash_end_tm);
        mSmartControl = (TextView) v.findViewById(R.id.smart_control);
        mSmartControlInfo = (TextView) v.findViewById(R.id.smart_control_info);
        mSmartControlLayout = (LinearLayout) v.findViewById(R.id.smart_control_layout);

        mReservation = (DeviceOffReservationLayout) v.findViewById(R.id.reservation);
        mReservation.setTitle(getString(R.string.reservation));
        mReservation.setEventListener(mReservationListener);

        mNotification = (DeviceNotificationLayout) v.findViewById(R.id.notification);
        mNotification.setEventListener(mNotificationListener, R.id.device_notification_row);

        mInfo = (DeviceInfoLayout) v.findViewById(R.id.info);
        mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);

        // The receiver is registered with a permission string, so only senders holding that
        // permission reach it; onDestroyView unregisters it, pairing one unregister with each view
        // creation.
        IntentFilter commandReceiverIntent = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
        getActivity().registerReceiver(mCommandReceiver, commandReceiverIntent, "com.skt.sh.permission.SIG_PERM", null);

        FontUtil.setFontNM(mWashEndTime);
        FontUtil.setFontNM(mSmartControlLayout);
        FontUtil.setFontNR(mSmartControl);
        FontUtil.setFontNR(mSmartControlInfo);

        // One listener per view; every request in this fragment reports to it, and it also carries
        // the reservation hour and minute tags.
        mOnNetworkResponseListener = new OnDeviceResponseListener();
        return v;
    }

    @Override
    public void onDestroyView() {

        if(getActivity() != null){
            getActivity().unregisterReceiver(mCommandReceiver);
        }

        super.onDestroyView();
    }

    /**
     * Receives command results pushed by broadcast.
     */
    private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(intent.getAction())) {
                String actionRtnDvcId = intent.getStringExtra("dvcId");
                String fncCd = intent.getStringExtra("fncCd");
                String result = intent.getStringExtra("result");
                String cmmdId = intent.getStringExtra("commandId");
                // Acts only when the broadcast is for this screen's device and for the pending
                // command id.
                if (mInfoData != null &&
                        mInfoData.rtnDvcId != null && mInfoData.rtnDvcId.equalsIgnoreCase(actionRtnDvcId)) {
                    if (mCommandId.equals(cmmdId)) {
                        // Clearing the id makes a later poll or a repeated broadcast for the same
                        // command no longer match.
                        mCommandId = "";
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // Cancels the pending timeout so no poll is sent for a command that has
                        // already been answered.
                        mTimeoutHandler.removeMessages(0);

                        boolean b = "1".equalsIgnoreCase(result);
                        // fncCd's hashCode maps back to a Command through getCommand; e.g. fncCd
                        // equal to Wash's value selects Wash, while an unknown code maps to None
                        // and nothing happens.
                        setControlResult(fncCd.hashCode(), b);
                    }
                }
            }
        }
    };

    /**
     * resultCd 1 counts as success; any other code shows the network error popup and returns false
     * so the caller skips its update.
     */
    private boolean checkResultCd(ReqBase.ResBase response) {
        switch (response.resultCd) {
            case 1:
                return true;
            default:
                showNetworkErrorPopup(response.resultCd, response, null);
                return false;
        }
    }

    private void setControlFail(int id) {
        setControlResult(id, false);
    }

    /**
     * Only the command kind decides what follows: a Wash result refreshes the display through
     * swipeRefresh whatever isSuccess is, and Power or None does nothing.
     */
    private void setControlResult(int id, boolean isSuccess) {

        Command command = Command.getCommand(id);

        switch (command) {
            case Power:
                break;
            case Wash:
                swipeRefresh();
                break;
        }
    }

    private void setControlSuccess(int id) {
        setControlResult(id, true);
    }

    /**
     * With a sub-listener, as on swipe refresh, the request uses transparent loading and also
     * notifies that listener; with null it is a plain request. Either way the reply goes to
     * mOnNetworkResponseListener.
     */
    private void reqDisplayInfo(int sleepTime, HttpRequestTask.OnNetworkResponseListener subListener) {
        ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
        req.dvcId = mDvcId;
        if (subListener != null) {
            req.setTransparentLoading();
        }
        req.setSleepTime(sleepTime);
        req.addResponseListener(subListener);
        req.request(mOnNetworkResponseListener);
    }

    /**
     * Second step of setting a reservation, run only after the duplicate check returns "000"; the
     * start time is built from hour and minute by formatHHmmss.
     */
    private void reqModeReservationAdd(int hour, int min) {
        ReqModeScheduleAdd req = new ReqModeScheduleAdd();
        req.dvcId = mInfoData.dvcId;
        req.dvcCd = mInfoData.dvcCd;
        req.dvcKindCd = mInfoData.dvcKindCd;
        req.dvcModelNo = mInfoData.dvcModelNo;
        req.modeFuncCd = "wash";
        req.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
        req.request(mOnNetworkResponseListener);
    }

    /**
     * A request within 2000 ms of the last accepted one is reported as failed without being sent;
     * e.g. requests at 0 and 1500 ms: the second fails, while one at 2500 ms goes out. Rejected
     * requests do not move mLastControlTime.
     */
    private synchronized void requestControlDevice(Command type, String requestValue, boolean canRequest) {
        if (!canRequest) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if ((currentTime - mLastControlTime) <= 2000) {
            setControlFail(type.getValue().hashCode());
            return;
        }
        // 중복 방지를 위해 실행 후 일정 시간 내로 요청시 실패 처리 한다.
        mLastControlTime = currentTime;

        ReqDeviceControlDevice req = new ReqDeviceControlDevice();

        // Using the value's hashCode as the id lets responses and poll results be mapped back to
        // the Command.
        this.mControlRequestId = type.getValue().hashCode();
        req.setId(this.mControlRequestId);
        req.rtnDvcId = mInfoData.rtnDvcId;
        req.commandType = type.getValue();
        req.requestValue = requestValue;
        req.request(mOnNetworkResponseListener);
        // The loading indicator is hidden by setMainData when refreshed display data are painted.
        showLoading();
    }

    /**
     * Polls with the pending command id and clears it at once, so a late broadcast for the same
     * command is ignored.
     */
    private void requestDeviceCommandPolling2() {
        ReqDeviceCommandPolling2 req = new ReqDeviceCommandPolling2();
        req.commandId = mCommandId;
        req.request(mOnNetworkResponseListener);
        mCommandId = "";
    }

    private void requestReservationDel() {
        ReqDeviceScheduleDel req = new ReqDeviceScheduleDel();
        req.modeSer = mInfoData.modeSer;
        req.request(mOnNetworkResponseListener);
    }

    /**
     * First step of setting a reservation: asks whether a one-time start ("ONE", with dvcOffYn
     * "Y") clashes with existing schedules. Hour and minute are stored on the listener as tags
     * keyed by string hashCodes so the duplicate-check handler can read them back for the add
     * step.
     */
    private void requestReservationDuplicate(int time1, int time2) {
        ReqScheduleManageDuplicate req = new ReqScheduleManageDuplicate();

        req.modeSer = mInfoData.modeSer;
        req.schdKindCd = "ONE";
        req.schdStartTime = DateTimeUtil.formatHHmmss(time1, time2);
        req.dvcId = mInfoData.dvcId;
        req.dvcOffYn = "Y";

        mOnNetworkResponseListener.setTag("ReservationHour".hashCode(), time1);
        mOnNetworkResponseListener.setTag("ReservationMin".hashCode(), time2);
        req.request(mOnNetworkResponseListener);
    }

    /**
     * Paints every view from mInfoData and returns early when there is none; controls are disabled
     * when operation authority or connection is "N".
     */
    private void setMainData() {

        if (mInfoData == null) {
            return;
        }

        mActionBar.setTitle(mInfoData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));

        boolean disabled = false;
        // TextUtils.equals accepts null, so a null or any non-"N" value leaves the controls
        // enabled.
        if (TextUtils.equals("N", mInfoData.oprAuthYn) || TextUtils.equals("N", mInfoData.connStatYn)) {
            disabled = true;
        }

        mMainButton.setEnabled(!disabled);
        mWashEndTime.setEnabled(!disabled);
        mReservation.setEnabled(!disabled);
        mSmartControlLayout.setEnabled(!disabled);

        //세탁기 예약 시간 정보
        mReservation.setDatas(mInfoData.offDtm);

        // 세탁기 현재 op 정보
        setMode(mInfoData.wash, mInfoData.progress_status);

        //smart control
        mSmartControl.setText(mInfoData.smart_control.equalsIgnoreCase("on") ? "On" : "Off");

        //알림
        if (TextUtils.isEmpty(mInfoData.contxt)) {
            mAlarm.setDatas("");
            mAlarm.setEnabled(false);
        } else {
            mAlarm.setDatas(mInfoData.contxt);
            mAlarm.setEnabled(true);
        }

        //하단정보
        mInfo.setDatas(mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n" + mInfoData.dvcNm, mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);

        //알림
        mNotification.setDatas(DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm), mInfoData.actMsg, DeviceNotificationLayout.State.None,
                mInfoData.userImgUrl, !TextUtils.isEmpty(mInfoData.notiCnt) && Integer.valueOf(mInfoData.notiCnt) > 0);
        // Set only after every view is filled, which opens the main button handler to taps.
        mCanRequest = true;
        hideLoading();
    }

    /**
     * Returns without change when either value is empty or progress_status is not numeric. "00"
     * shows the standby text and drawable and "02" the pause drawable; any other wash value picks
     * mWasherMode[progress], and progress 1 also disables the button.
     */
    @SuppressLint("ResourceType")
    private void setMode(String wash, String progressStatus) {

        int progress = 0;

        if (TextUtils.isEmpty(wash) || TextUtils.isEmpty(progressStatus)) return;

        try {
            progress = Integer.parseInt(progressStatus);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (wash.equals("00")) {
            mWashEndTime.setText(R.string.washer_mode_info);
            mMainButton.setBackgroundResource(R.drawable.device_washing_standby);
            mWashEndTime.setTextColor(getResources().getColorStateList(R.color.color_666666_adadad));
            FontUtil.setFontNM(mWashEndTime);
        } else {
            if (wash.equals("02")) {
                mMainButton.setBackgroundResource(R.drawable.device_washing_pause);
            } else {
                mMainButton.setBackgroundResource(mWasherMode[progress]);
                if (progress == 1) {
                    mMainButton.setEnabled(false);
                }
            }

            // Colons are removed before formatting, e.g. "14:30" becomes "1430"; the end time
            // appears for every state except "00".
            mWashEndTime.setText(getString(R.string.washer_end_tm) + "  " + String.format(DateTimeUtil.formatAmPm(getActivity(), mInfoData.wash_end_time.replace(":", ""))));
            mWashEndTime.setTextColor(getResources().getColorStateList(R.color.color_999999_adadad));
            FontUtil.setFontNR(mWashEndTime);
        }
    }

    /**
     * Shows the clashing schedules; no schedule is added on this path.
     */
    private void showReservationDuplicatePopup(ArrayList<ReqScheduleManageDuplicate.DuplicateData> list) {
        ReservationDuplicatePopup dialog = new ReservationDuplicatePopup(list);
        showDialog(dialog);
    }

    private void showTimerSettingPopup(int time1, int time2) {

        BasePopup dlg = new ReservationTimeSettingWheelPopup2(getActivity(), time1, time2);
        dlg.setDialogEventListener(mTimeSettingPopupListener);
        showDialog(dlg);
    }

    /**
     * Display data are first requested only after the transition animation ends.
     */
    @Override
    protected void onTransitionEnd() {
        reqDisplayInfo(0);
    }

    protected void reqDisplayInfo(int sleepTime) {
        reqDisplayInfo(sleepTime, null);
    }

    /**
     * Also run after a Wash result; passing the refresh listener makes the request load
     * transparently.
     */
    @Override
    protected void swipeRefresh() {
        reqDisplayInfo(0, getSwipeRefreshListenr());
    }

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
     * getCommand matches by the hashCode of each value in declaration order; None has a null
     * value, so it is never matched and serves as the fallback.
     */
    private enum Command {
        Power("D03"),
        Wash("D206"),
        None(null);

        public String value;

        Command(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public static Command getCommand(int hascode) {
            for (Command type : Command.values()) {
                if (type.getValue() != null && type.getValue().hashCode() == hascode) {
                    return type;
                }
            }
            return None;
        }
    }

    /**
     * Single listener for every request of this fragment; it dispatches by the response's runtime
     * type and keeps keyed tags in a SparseArray created on first setTag.
     */
    class OnDeviceResponseListener implements HttpRequestTask.OnNetworkResponseListener {

        private SparseArray<Object> mKeyedTags;

        private OnDeviceResponseListener() {
        }

        public void setTag(int key, Object tag) {
            if (mKeyedTags == null) {
                mKeyedTags = new SparseArray<Object>(2);
            }
            mKeyedTags.put(key, tag);
        }

        /**
         * Returns null when no tag has been stored or the key is absent.
         */
        public Object getTag(int key) {
            Object result = null;
            if (null != mKeyedTags) {
                result = mKeyedTags.get(key);
            }
            return result;
        }

        /**
         * Expired-token popup: OK pops three fragments and pushes the login fragment built from
         * mInfoData; any other choice pops one fragment.
         */
        void onNetworkSuccessPopupClick(DialogHost dialog, int choice) {
                            if (choice == BasePopup.BaseDialogListener.STATE_OK) {
                                mNavigationFragment.popFragment(false);
                                mNavigationFragment.popFragment(false);
                                mNavigationFragment.popFragment(false);
                                mNavigationFragment.pushFragment(new DeviceSamsungLoginFragment(mInfoData), true);
                            } else {
                                mNavigationFragment.popFragment(false);
                            }
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase response) {
            // Responses arriving while the fragment is not visible are dropped, so no view is
            // touched then.
            if (!isVisible()) {
                return;
            }
            if (response instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
                mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) response;
                if (mInfoData.resultCd == 1) {
                    // With expired_token "02" a popup replaces painting; a resultCd other than 1
                    // shows the error and closes the screen.
                    if (mInfoData.expired_token.equalsIgnoreCase("02")) {
                        BasePopup dlg = new SimplePopup(String.format(getString(R.string.device_regist_samsung_expired1), mInfoData.dvcNm),
                                getString(R.string.device_regist_samsung_expired2), null);
                        dlg.setDialogEventListener(new DeviceMainWasherAResponseSimpleListener(this));
                        showDialog(dlg);
                    } else {
                        setMainData();
                    }
                } else {
                    showNetworkErrorPopupAndDestroy(mInfoData.resultCd, response);
                }
            } else if (response instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
                ReqDeviceControlDevice.ResDeviceControlDevice res = (ReqDeviceControlDevice.ResDeviceControlDevice) response;
                if (res.resultCd == 1) {
                    // An accepted command starts the timeout, asks the home screen to refresh by
                    // broadcast, shows a transparent progress dialog and stores the commandId that
                    // the receiver and the poll compare against.
                    mTimeoutHandler.sendEmptyMessageDelayed(0, mControlTimeout);

                    Activity acitivty = getActivity();
                    if (acitivty != null) {
                        acitivty.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
                        mProgressDialog = SmartHomeProgressDialog.showTransparent(acitivty);
                    }
                    mCommandId = res.commandId;
                } else {
                    setControlFail(res.id);
                }
            } else if (response instanceof ReqDeviceCommandPolling2.ResDeviceCommandPolling2) {
                ReqDeviceCommandPolling2.ResDeviceCommandPolling2 res = (ReqDeviceCommandPolling2.ResDeviceCommandPolling2) response;

                // Only the first polling entry decides: result "1" is success, while any other
                // result, an empty list or a resultCd other than 1 is failure.
                if (res.resultCd == 1) {
                    if (!res.pollingList.isEmpty()) {
                        if (res.pollingList.get(0).result.equals("1")) {
                            setControlSuccess(mControlRequestId);
                        } else {
                            setControlFail(mControlRequestId);
                        }
                    } else {
                        setControlFail(mControlRequestId);
                    }
                } else {
                    setControlFail(mControlRequestId);
                }
                mControlRequestId = 0;
            } else if (response instanceof ReqScheduleManageDuplicate.ResScheduleManageDuplicate) {
                ReqScheduleManageDuplicate.ResScheduleManageDuplicate res =
                        (ReqScheduleManageDuplicate.ResScheduleManageDuplicate) response;
                if (checkResultCd(res)) {
                    // Only dupTyp "000" goes on to add the schedule with the stored tags; any
                    // other type lists the clashes instead.
                    if (TextUtils.equals("000", res.dupTyp)) {
                        int time1 = (Integer) getTag("ReservationHour".hashCode());
                        int time2 = (Integer) getTag("ReservationMin".hashCode());
                        reqModeReservationAdd(time1, time2);
                    } else {
                        showReservationDuplicatePopup(res.dupList);
                    }
                }
            } else if (response instanceof ReqModeScheduleAdd.ResModeScheduleAdd) {
                ReqModeScheduleAdd.ResModeScheduleAdd res = (ReqModeScheduleAdd.ResModeScheduleAdd) response;
                if (checkResultCd(res)) {
                    // Keeps the returned modeSer so a later delete or duplicate check refers to
                    // the new schedule.
                    mInfoData.modeSer = res.modeSer;
                    mReservation.setDatas(res.offDtm);
                }
            } else if (response instanceof ReqDeviceScheduleDel.ResDeviceScheduleDel) {
                ReqDeviceScheduleDel.ResDeviceScheduleDel res = (ReqDeviceScheduleDel.ResDeviceScheduleDel) response;
                if (checkResultCd(res)) {
                    // Clears the reservation row only after the server confirms the delete.
                    mReservation.setDatas(null);
                }
            }
        }

        @Override
        public void onNetworkFail(ReqBase.ResBase response, int errorType) {
            if (!isVisible()) {
                return;
            }
            if (response instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
                ReqDeviceControlDevice.ResDeviceControlDevice res = (ReqDeviceControlDevice.ResDeviceControlDevice) response;
                setControlFail(res.id);
            }else if (response instanceof ReqDeviceCommandPolling2.ResDeviceCommandPolling2) {
                setControlFail(mControlRequestId);
            }
            if (response instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
                showNetworkErrorPopupAndDestroy(errorType, response);
            } else {
                showNetworkErrorPopup(errorType, response, null);
            }
        }
    }
}
