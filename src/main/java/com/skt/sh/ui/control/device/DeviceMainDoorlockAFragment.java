/*
 * Shows and controls one door lock device. Its data comes from a display-info request sent when
 * the transition ends or on swipe refresh, and setMainData writes that data into the lock button,
 * alarm row, door-open notice toggle, info row and notification row. Moving the lock button sends
 * a control request. Once the server accepts it, a progress dialog appears, the returned command
 * id is stored and a delayed message is scheduled that polls for the command's result. A result
 * broadcast carrying the same command id can settle the button first and cancel that poll. Every
 * network response passes through one shared listener that branches on the response's runtime
 * type.
 */
package com.skt.sh.ui.control.device;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceCommandPolling;
import com.skt.sh.network.model.ReqDeviceControlDevice;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.ReqDeviceUpdateConfVal;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.model.LockDrawable;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.DeviceUtils;

// 디바이스 도어락
public class DeviceMainDoorlockAFragment extends DeviceBaseFragment {

    /**
     * Each command carries the code string sent as commandType. The String hash of that code also
     * serves as the request id, so getCommand(int) can recover the command from an id that comes
     * back. None has a null value and is the fallback when nothing matches, which makes
     * setControlResult do nothing.
     */
    private enum Command {
        Power("D03"),
        DoorLock("D27"),
        None(null),
        ;
        public String value;

        Command(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Matches by string equality and skips None's null value, so a null or unknown code gives
         * None.
         */
        public static Command getCommand(String value) {
            Command[] commands = Command.values();
            for (Command c : commands) {
                if (c.getValue() != null && c.getValue().equals(value)) {
                    return c;
                }
            }
            return None;
        }

        /**
         * Resolves the hash ids set in requestControlDevice and the fncCd hashes computed in the
         * command broadcast branch, by comparing against each non-null code's hashCode.
         */
        public static Command getCommand(int hashCode) {
            Command[] commands = Command.values();
            for (Command c : commands) {
                if (c.getValue() != null && c.getValue().hashCode() == hashCode) {
                    return c;
                }
            }
            return None;
        }
    }

    /**
     * Set by the two-argument constructor and read back from the arguments in onCreateView, so the
     * value is still there when the fragment is rebuilt through the empty constructor.
     */
    private String mDvcId;
    private String mDvcKindCd;

    private ScrollView mMainScroll;
    private SmartHomeButton mMainButton;

    // 알람 설정
    private DeviceAlarmLayout mAlarm;
    // 문 열림 알림
    private DeviceStateLayout mDoorOpenNoti;
    // 알림
    private DeviceNotificationLayout mNotification;
    private DeviceInfoLayout mInfo;

    private ActionBarStyleADevice mActionBar;

    // 디바이스 기본 정보
    private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;
    // 제어 요청 ID
    private int mControlRequestId;

    /**
     * Stays false until setMainData has applied a successful display-info response. Lock control
     * and notice updates check it because their requests read fields of mInfoData.
     */
    private boolean mCanRequest = false;
    /**
     * Delay in milliseconds between an accepted control request and the fallback poll. For
     * example, with 5000 the poll runs 5 s later unless a matching broadcast removes the message
     * first.
     */
    private int mControlTimeout = 5000;
    /**
     * Holds the pending command's id after a control request is accepted. The polling request and
     * the command broadcast check both use it, and both clear it back to "" once they have
     * consumed it.
     */
    private String mCommandId = "";

    /**
     * The platform uses this constructor when it re-creates the fragment; the device ids are then
     * restored from the arguments in onCreateView.
     */
    public DeviceMainDoorlockAFragment() {

    }

    /**
     * Keeps the ids in fields and also in the argument bundle, under the same keys that
     * onCreateView reads.
     */
    public DeviceMainDoorlockAFragment(String dvcId, String dvcKindCd) {
        mDvcId = dvcId;
        mDvcKindCd = dvcKindCd;
        Bundle args = new Bundle();
        args.putString("dvcId", dvcId);
        args.putString("dvcKindCd", dvcKindCd);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the arguments contain "dvcId", they override whatever the fields already hold.
        Bundle args = getArguments();
        if (args != null && args.containsKey("dvcId")) {
            mDvcId = args.getString("dvcId");
            mDvcKindCd = args.getString("dvcKindCd");
        }
        View view = inflater.inflate(R.layout.device_main_doorlock_a, container, false);

        mMainScroll = (ScrollView) view.findViewById(R.id.scroll);

        mActionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mListener);
        mActionBar.setVisibleOption(false);
        mActionBar.enableDivider(false);

        mMainButton = (SmartHomeButton) view.findViewById(R.id.doorlockbutton);
        // Gives the button a placeholder drawable before any data arrives; setMainData replaces it
        // with a new one.
        mMainButton.setBackgroundDrawable(createDoorLockDrawable());
        mMainButton.setOnStateChangeListener(mDoorlockChangeListener);

        setScrollActionBarDivider(mMainScroll, mActionBar);

        mAlarm = (DeviceAlarmLayout) view.findViewById(R.id.alarm);
        mAlarm.setEventListener(mAlarmRowEventListener, R.id.alarm);

        mDoorOpenNoti = (DeviceStateLayout) view.findViewById(R.id.door_open_noti);
        mDoorOpenNoti.setEventListener(mDoorOpenNotiStateChangeListener);

        mNotification = (DeviceNotificationLayout) view.findViewById(R.id.notification);
        mNotification.setEventListener(mNotificationListener, R.id.device_notification_row);

        mInfo = (DeviceInfoLayout) view.findViewById(R.id.info);
        mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);

        // Both actions go to the same receiver, which branches on the action. Only senders holding
        // the named permission can deliver them. onDestroyView unregisters the receiver.
        IntentFilter intentFilter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
        getActivity().registerReceiver(mCommandReceiver, intentFilter, "com.skt.sh.permission.SIG_PERM", null);
        IntentFilter autoRefreshFliter = new IntentFilter("com.skt.sh.AUTO_REFRESH");
        getActivity().registerReceiver(mCommandReceiver, autoRefreshFliter, "com.skt.sh.permission.SIG_PERM", null);

        return view;
    }

    @Override
    public void onDestroyView() {
        // getActivity can return null once the fragment is detached, and unregistering is skipped
        // in that case.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(mCommandReceiver);
        }
        super.onDestroyView();
    }

    @Override
    protected void onTransitionEnd() {
        // The first load waits for the screen transition to finish and sends no sleep time.
        reqDisplayInfo(0);
    }

    /**
     * Uses no extra listener, so the request keeps its normal loading display.
     */
    protected void reqDisplayInfo(int sleepTime) {
        reqDisplayInfo(sleepTime, null);
    }

    // HTTP 요청
    // - 디바이스 기본 정보 조회
    private void reqDisplayInfo(int sleepTime, HttpRequestTask.OnNetworkResponseListener listener) {
        // Only swipeRefresh passes a listener. In that case loading becomes transparent, and the
        // extra listener is added alongside mOnNetworkResponseListener, which handles the result
        // either way.
        ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
        req.dvcId = mDvcId;

        if (listener != null) {
            req.setTransparentLoading();
        }
        // The sleep time goes into the request unchanged: 0 for the first load and swipe refresh,
        // 1000 from the lock button listener.
        req.setSleepTime(sleepTime);

        req.addResponseListener(listener);
        req.request(mOnNetworkResponseListener);
    }

    // - 제어
    private void requestControlDevice(Command cmd, String requestValue) {
        ReqDeviceControlDevice reqDeviceControl = new ReqDeviceControlDevice();
        reqDeviceControl.setTransparentLoading();

        // Uses the code's hash as the request id so the response's id maps back to the command.
        // mInfoData must already be set for rtnDvcId; the lock button reaches this method only
        // through the overload below, which is gated by mCanRequest.
        mControlRequestId = cmd.getValue().hashCode();
        reqDeviceControl.setId(mControlRequestId);
        reqDeviceControl.rtnDvcId = mInfoData.rtnDvcId;
        reqDeviceControl.commandType = cmd.getValue();
        reqDeviceControl.requestValue = requestValue;
        reqDeviceControl.request(mOnNetworkResponseListener);
    }

    /**
     * The lock button calls this with mCanRequest, so nothing is sent before data has loaded.
     */
    private void requestControlDevice(Command cmd, String requestValue, boolean canRequest) {
        if (canRequest) {
            requestControlDevice(cmd, requestValue);
        }
    }

    // - device polling
    private void requestDeviceCommandPolling() {
        // Sends the stored command id and then clears it, so a result broadcast for that command
        // arriving after the poll fails the receiver's id check.
        ReqDeviceCommandPolling req = new ReqDeviceCommandPolling();
        req.commandId = mCommandId;
        req.request(mOnNetworkResponseListener);
        mCommandId = "";
    }

    // - 설정 값 저장
    private void requestUpdateConfVal() {
        ReqDeviceUpdateConfVal req = new ReqDeviceUpdateConfVal();
        req.setShowLoading(false);
        req.dvcId = mInfoData.dvcId;
        // Sends the opposite of the toggle's checked state at call time: checked sends "N",
        // unchecked sends "Y".
        req.confVal = mDoorOpenNoti.isChecked() ? "N" : "Y";

        req.request(mOnNetworkResponseListener);
    }

    /**
     * 디바이스 제어 - 실패 처리
     */
    private void setControlFail(int requestId) {
        // Same path as success, with the outcome set to false.
        setControlResult(requestId, false);
    }

    /**
     * 디바이스 제어 - 결과 처리
     */
    private void setControlResult(int requestId, boolean isChecked) {
        // Power and None change nothing. For DoorLock, the button leaves its advanced state with
        // the outcome. On failure, setChecked is then called again with the button's current
        // checked value.
        Command command = Command.getCommand(requestId);
        switch (command) {
            case Power:

                break;

            case DoorLock:
                mMainButton.goIntoAdvancedState(isChecked);

                if (!isChecked) {
                    mMainButton.setChecked(mMainButton.isChecked());
                }
                break;
        }
    }

    /**
     * 디바이스 제어 - 성공 처리
     */
    private void setControlSuccess(int requestId) {
        setControlResult(requestId, true);
    }

    /**
     * 데이터 세팅
     */
    private void setMainData() {
        // Returns early when no data has arrived, which leaves mCanRequest false.
        if (mInfoData == null) {
            return;
        }

        mActionBar.setTitle(mInfoData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));

        // Only "open", in any letter case, shows the door as open; null or any other value shows
        // it closed. The button is enabled and then disabled again when either oprAuthYn or
        // connStatYn equals "N". Any other value, null included, counts as allowed.
        boolean isOpen = "open".equalsIgnoreCase(mInfoData.door_lock);
        mMainButton.setBackgroundDrawable(createDoorLockDrawable());
        mMainButton.setChecked(isOpen);
        mMainButton.setEnabled(true);
        if (!"N".equalsIgnoreCase(mInfoData.oprAuthYn) && !"N".equalsIgnoreCase(mInfoData.connStatYn)) {
            mDoorOpenNoti.setEnabled(true);
        } else {
            mMainButton.setEnabled(false);
            mDoorOpenNoti.setEnabled(false);
        }

        // A null or empty context string clears the alarm row and disables it.
        if (TextUtils.isEmpty(mInfoData.contxt)) {
            mAlarm.setDatas("");
            mAlarm.setEnabled(false);
        } else {
            mAlarm.setDatas(mInfoData.contxt);
            mAlarm.setEnabled(true);
        }
       
        // The toggle is checked only when confVal is exactly "Y".
        mDoorOpenNoti.setChecked(TextUtils.equals("Y", mInfoData.confVal));

        mInfo.setDatas(mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n" + mInfoData.dvcNm, mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);

        // The badge flag is true only when notiCnt is non-empty and parses above zero. For
        // example, "3" gives true, while "0" or "" gives false.
        mNotification.setDatas(DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm),
                mInfoData.actMsg,
                DeviceNotificationLayout.State.None,
                mInfoData.userImgUrl,
                !TextUtils.isEmpty(mInfoData.notiCnt) && Integer.valueOf(mInfoData.notiCnt) > 0);

        // Data is now in place, so the control and notice listeners may send requests.
        mCanRequest = true;
    }

    /**
     * Builds a new LockDrawable on each call. The front gets the open, close and fail images, the
     * fail image again as the fail foreground, and an animation. The back gets the open, close and
     * gray backgrounds. The six frames of 80 ms give a 480 ms cycle, which repeats because the
     * animation is not one-shot.
     */
    private LockDrawable createDoorLockDrawable() {
        Resources r = getResources();

        LockDrawable d = new LockDrawable();

        Drawable open = r.getDrawable(R.drawable.door_open_icon);
        Drawable close = r.getDrawable(R.drawable.door_close_icon);
        Drawable fail = r.getDrawable(R.drawable.fail_white_lock);
        Drawable failFg = r.getDrawable(R.drawable.fail_white_lock);

        final AnimationDrawable lockMotion = new AnimationDrawable();

        lockMotion.addFrame(r.getDrawable(R.drawable.lock_motion01), 80);
        lockMotion.addFrame(r.getDrawable(R.drawable.lock_motion02), 80);
        lockMotion.addFrame(r.getDrawable(R.drawable.lock_motion03), 80);
        lockMotion.addFrame(r.getDrawable(R.drawable.lock_motion04), 80);
        lockMotion.addFrame(r.getDrawable(R.drawable.lock_motion05), 80);
        lockMotion.addFrame(r.getDrawable(R.drawable.lock_motion06), 80);

        lockMotion.setOneShot(false);

        d.setFrontDrawable(open, close, fail, failFg, lockMotion);
        d.setBackDrawable(r.getDrawable(R.drawable.open_bg),
                r.getDrawable(R.drawable.close_bg),
                r.getDrawable(R.drawable.gray_bg));

        return d;
    }

    private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {

        @Override
        public void onCenterClick(int index) {
            // Needs mInfoData to be loaded. Hyphens are removed from the call center number before
            // the dialer opens.
            CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));


        }

        @Override
        public void onTitleClick(int index) {
            // Opens the detail screen with this device's dvcId as its only argument.
            DeviceInfoFragment fragment = new DeviceInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("dvcId", mInfoData.dvcId);
            fragment.setArguments(bundle);
            mNavigationFragment.pushFragment(fragment, true);
        }
    };

    /**
     * Only state 8 has an effect. Before data has loaded, the toggle is sent back with a false
     * result and no request is made. Otherwise, the conf update response settles the toggle later.
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mDoorOpenNotiStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {

        @Override
        public void onStateChange(View view, int state, int previousState) {
            switch (state) {
                case 8: {
                    if (!mCanRequest) {
                        mDoorOpenNoti.goIntoAdvancedState(false);
                        break;
                    }
                    requestUpdateConfVal();
                }
                break;
            }
        }
    };

    private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {

        @Override
        public void onClick(int id) {
            // A click only disables the alarm row.
            mAlarm.setEnabled(false);
        }
    };

    private DeviceNotificationLayout.EventListener mNotificationListener = new DeviceNotificationLayout.EventListener() {

        @Override
        public void onTitleClick(int id) {
            // History is opened with rtnDvcId, which is also the id used for control requests.
            HistoryFragment fragment = new HistoryFragment(mInfoData.rtnDvcId);
            mNavigationFragment.pushFragment(fragment, true);
        }
    };

    /**
     * Handles every request this screen sends. Both callbacks ignore responses while the fragment
     * is not visible, so a late reply cannot change a hidden screen.
     */
    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {

        @Override
        public void onNetworkFail(ReqBase.ResBase requestInstance, int resultCode) {
            if (!isVisible()) {
                return;
            }

            // Control failures use the id carried in the response. Polling failures use the stored
            // mControlRequestId. A failed display-info request shows an error popup and closes the
            // screen; any other failure shows only the popup.
            if (requestInstance instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
                ReqDeviceControlDevice.ResDeviceControlDevice request = (ReqDeviceControlDevice.ResDeviceControlDevice) requestInstance;
                setControlFail(request.id);
            } else if (requestInstance instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
                setControlFail(mControlRequestId);
            }

            if (requestInstance instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
                showNetworkErrorPopupAndDestroy(resultCode, requestInstance);
            } else {
                showNetworkErrorPopup(resultCode, requestInstance, null);
            }
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase requestInstance) {
            if (!isVisible()) {
                return;
            }

            if (requestInstance instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
                // The response is stored even when resultCd is not 1; only 1 leads to setMainData.
                mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) requestInstance;
                if (mInfoData.resultCd == 1) {
                    setMainData();
                } else {
                    showNetworkErrorPopupAndDestroy(mInfoData.resultCd, requestInstance);
                }
            } else if (requestInstance instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
                ReqDeviceControlDevice.ResDeviceControlDevice request = (ReqDeviceControlDevice.ResDeviceControlDevice) requestInstance;
                if (request.resultCd == 1) {
                    // The button stays in its advanced state while message 0 is scheduled for
                    // after mControlTimeout. A matching broadcast removes that message, and the
                    // timeout handler dismisses the dialog shown here. The home refresh broadcast
                    // and the dialog need an attached activity.
                    mTimeoutHandler.sendEmptyMessageDelayed(0, mControlTimeout);
                    Activity a = getActivity();

                    if (a != null) {
                        a.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
                        mProgressDialog = SmartHomeProgressDialog.showTransparent(a);
                    }

                    mCommandId = request.commandId;
                } else {
                    setControlFail(request.id);
                }
            } else if (requestInstance instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
                ReqDeviceCommandPolling.ResDeviceCommandPolling req = (ReqDeviceCommandPolling.ResDeviceCommandPolling) requestInstance;

                if (req.resultCd == 1) {
                    // Success requires a non-empty polling list whose first entry has the result
                    // "1". An empty list, any other result or a resultCd other than 1 counts as
                    // failure. The stored id is then reset to 0.
                    if (!req.pollingList.isEmpty() && req.pollingList.get(0).result.equals("1")) {
                        setControlSuccess(mControlRequestId);
                    } else {
                        setControlFail(mControlRequestId);
                    }
                } else {
                    setControlFail(mControlRequestId);
                }

                mControlRequestId = 0;
            } else if (requestInstance instanceof ReqDeviceUpdateConfVal.ResDeviceUpdateConfVal) {
                ReqDeviceUpdateConfVal.ResDeviceUpdateConfVal res = (ReqDeviceUpdateConfVal.ResDeviceUpdateConfVal) requestInstance;

                // The toggle settles as successful only when resultCd is 1.
                mDoorOpenNoti.goIntoAdvancedState(res.resultCd == 1);
            }
        }
    };

    /**
     * Created without a looper argument, so it runs on the thread that built the fragment. Each
     * accepted command schedules one message here, which polls for the result and dismisses the
     * progress dialog.
     */
    private Handler mTimeoutHandler = new Handler() {
        public void handleMessage(Message msg) {
            requestDeviceCommandPolling();
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            super.handleMessage(msg);
        }
    };

    // 도어락 버튼 상태 변경 처리
    MIPullToRefreshView.OnPullToRefreshStateChangeListener mDoorlockChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {

        @Override
        public void onStateChange(View view, int state, int previousState) {

            switch (state) {
                case 8: {
                    // setMainData checks the button when the door is open. A checked button
                    // therefore asks for "lock" and an unchecked one for "open", and nothing is
                    // sent until mCanRequest is true.
                    requestControlDevice(Command.DoorLock, mMainButton.isChecked() ? "lock" : "open", mCanRequest);
                }
                break;

            }

            // This switch is separate from the one above and looks only at the transition into
            // state 1.
            switch (state) {
                case 1:
                    // Refreshes with a 1000 ms server-side delay only for state 1 reached from
                    // state 16.
                    if (previousState == 16) {
                        reqDisplayInfo(1000);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void swipeRefresh() {
        // Passes the base class's refresh listener, which makes the display-info request use
        // transparent loading.
        reqDisplayInfo(0, getSwipeRefreshListenr());
    }

    public BackOptionClickListener mListener = new BackOptionClickListener() {

        @Override
        public void onBack() {
            mNavigationFragment.popFragment(true);
        }

        // onCreateView hides the option button, so this handler does nothing.
        @Override
        public void onOptionClick() {

        }
    };

    private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores a command broadcast when data has not loaded yet, when the device id differs
            // (compared case-insensitively with rtnDvcId) or when commandId does not equal the
            // pending mCommandId.
            String action = intent.getAction();
            if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(action)) {
                String dvcId = intent.getStringExtra("dvcId");
                String result = intent.getStringExtra("result");
                String fncCd = intent.getStringExtra("fncCd");
                String commandId = intent.getStringExtra("commandId");

                if (mInfoData == null) {
                    return;
                }

                if (mInfoData.rtnDvcId == null || !mInfoData.rtnDvcId.equalsIgnoreCase(dvcId)) {
                    return;
                }

                if (!mCommandId.equals(commandId)) {
                    return;
                }

                // Consumes the pending command, dismisses the dialog and cancels the timeout poll.
                // The result is then applied through the fncCd hash, the same hash scheme used for
                // request ids, and "1" counts as success.
                mCommandId = "";
                // dismiss progress
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }

                // remove timeout
                mTimeoutHandler.removeMessages(0);

                boolean isResult = "1".equalsIgnoreCase(result);
                setControlResult(fncCd.hashCode(), isResult);
            } else if ("com.skt.sh.AUTO_REFRESH".equalsIgnoreCase(action)) {
                // The auto-refresh branch needs the fragment attached and data loaded. It updates
                // only the lock button: "open" checks it, and it applies the same enable rule as
                // setMainData.
                if (!isAdded()) {
                    return;
                }

                if (mInfoData == null) {
                    return;
                }

                String rtnDvcId = intent.getStringExtra("rtnDvcId");
                String fncVal = intent.getStringExtra("fncVal");

                if (rtnDvcId.equals(mInfoData.rtnDvcId)) {
                    boolean isOn = "open".equalsIgnoreCase(fncVal);
                    mMainButton.setChecked(isOn);

                    if (!"N".equalsIgnoreCase(mInfoData.oprAuthYn) && !"N".equalsIgnoreCase(mInfoData.connStatYn)) {
                        mMainButton.setEnabled(true);
                    } else {
                        mMainButton.setEnabled(false);
                    }

                    mMainButton.invalidate();
                }
            }
        }
    };

    /**
     * Shown when a control request is accepted. Either the timeout handler or a matching command
     * broadcast dismisses it.
     */
    private SmartHomeProgressDialog mProgressDialog;
    
}
