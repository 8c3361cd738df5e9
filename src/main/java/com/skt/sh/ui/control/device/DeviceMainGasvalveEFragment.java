/*
 * Shows one gas valve device and sends it control commands: open or lock, sound level or on/off,
 * and two close timers. refresh() fetches display info, and onNetworkSuccess passes it to
 * setMainData, which fills every view and sets mCanRequest so that user gestures may send
 * commands. A control command goes through requestControlDevice. When the server accepts it, the
 * returned commandId is stored, a progress dialog is shown and a timeout message is queued. The
 * command then resolves in one of two ways: a matching ACTION_DEVICE_COMMAND_RECEIVED broadcast
 * ends it at once, or after mControlTimeout the handler polls the server. Both paths map the
 * result back to a Command through the hash of its code string.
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;
import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceCommandPolling;
import com.skt.sh.network.model.ReqDeviceControlDevice;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingStateLayout;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.model.LockDrawable;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.OffMinutesSettingWheelPopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DeviceMainGasvalveEFragment extends DeviceBaseFragment {

    /*********************************************************
     * VARIABLES
     *********************************************************/
    private boolean mCanRequest = false;
    /**
     * Sound level labels read from resources in onCreateView and handed to the four-level radio
     * group.
     */
    private String[] mSoundControl;
    /**
     * Device id sent with every display-info request; set by the argument constructor or restored
     * from the arguments in onCreateView.
     */
    private String mDvcId;
    private String mDvcKindCd;
    /**
     * Device type; "E" selects the on/off sound switch, and any other value selects the four-level
     * radio group, both when drawing and when applying a Volume result.
     */
    private String mDvcType;

    // View
    private ActionBarStyleADevice mActionBar;
    private ScrollView mMainScroll;
    private SmartHomeButton mMainButton;
    private ImageView mOvenIcon;
    private TextView mOvenText;
    private DeviceInfoLayout mInfo;
    private DeviceNotificationLayout mNotification;
    private DeviceAlarmLayout mAlarm;
    /**
     * Valve lock timer row; its popup offers mMinute and sends Command.ValveLockTime.
     */
    private DeviceOffReservationLayout mCloseTimer;
    /**
     * Base lock timer row; its popup offers mDefautlMinute and sends Command.BaseLockTimer.
     */
    private DeviceOffReservationLayout mDefaultCloseTimer;
    private DeviceSettingStateLayout mSoundSetting;
    private DeviceRadioGroupLayout mSoundControlSetting;

    // Model
    private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;
    /**
     * Shown only after the server accepts a control request, and dismissed by either the broadcast
     * receiver or the timeout handler.
     */
    private SmartHomeProgressDialog mProgressDialog;
    /**
     * commandId of the accepted control that is still pending, or "" when none is pending. The
     * receiver only accepts a broadcast carrying this same id, and the value is cleared once
     * matched or once polling is sent.
     */
    private String mCommandId = "";
    /**
     * Hash of the last sent command code, so a polling result can be mapped back to its Command;
     * it is reset to 0 after each polling response.
     */
    private int mControlRequestId;
    /**
     * Milliseconds to wait for a result broadcast before polling the server instead.
     */
    private int mControlTimeout = 10000;
    /**
     * True from refresh() until a display-info success arrives; AUTO_REFRESH broadcasts are
     * ignored while it is set.
     */
    private boolean isRefresh = false;


   /**
    * Base timer choices in minutes; the chosen index times 60 is sent as seconds, so index 2 (30)
    * sends "1800".
    */
   private Integer[] mDefautlMinute = {10, 20, 30, 40, 50, 60};
   /**
    * Valve timer choices in minutes; index 18 is the first entry above 90, so choosing it sends
    * 120 * 60 = "7200".
    */
   private Integer[] mMinute = {5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75, 80, 85, 90, 120, 180, 240,  300, 360, 420, 480, 540};

    private String mRequestValue = null;


    /*********************************************************
     * LAYOUT LISTENERS - 클릭, 터치, 포커스 리스너
     *********************************************************/
    private DeviceOffReservationLayout.OffReservationInterface mCloseTimerListener = new DeviceOffReservationLayout.OffReservationInterface() {

        @Override
        public void onModify(int hour, int minute) {
            // Despite its name this holds total minutes: 1 hour 15 minutes gives 15 + 60 = 75,
            // which becomes the popup's starting value.
            int nSecond = minute + (hour * 60);
            showTimerSettingPopup(false, nSecond);
        }

        @Override
        public void onRelease() {
            int nHour =0;
            if(mInfoData.valve_lockout_timer_time != null && !mInfoData.valve_lockout_timer_time.isEmpty()) {
                int nSecond= Integer.valueOf(mInfoData.valve_lockout_timer_time).intValue();
                nHour = nSecond/60;
            }
            // Opens the valve timer popup in update mode with a starting value of 0.
            showTimerSettingPopup(false, 0);
        }

        @Override
        public void onSet() {
            int nHour =0;
            if(mInfoData.valve_lockout_timer_time != null && !mInfoData.valve_lockout_timer_time.isEmpty()) {
                int nSecond= Integer.valueOf(mInfoData.valve_lockout_timer_time).intValue();
                nHour = nSecond/60;
            }
            showTimerSettingPopup(false, 0);
        }
    };

    private SmartHomeRadioGroup.OnCheckedChangeListener mCheckedChangeListener = new SmartHomeRadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SmartHomeRadioGroup group, int checkedId) {

        }
    };

    // The static form of mCheckedChangeListener that GasvalveEModeChangeListener calls.
    static void onModeChanged(SmartHomeRadioGroup group, int checkedId) {
    }

    private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {
        @Override
        public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
            switch (state) {
                case 1:
                    break;
                case 2:
                    break;
                case 4:
                    break;
                case 8:
                    // The pressed button's position among the group's children is the sound level
                    // index 0 to 3 that reqSound turns into "01" to "04".
                    int pos = mSoundControlSetting.indexOfChild(view);
                    reqSound(pos);
                    break;
            }
        }
    };


    private DeviceOffReservationLayout.OffReservationInterface mDefaultCloseTimerListener = new DeviceOffReservationLayout.OffReservationInterface() {

        @Override
        public void onModify(int hour, int minute) {
            // Only the minute part is passed on as the base timer popup's starting value.
            showDefaultTimerSettingPopup(false, minute);
        }

        @Override
        public void onRelease() {

            requestOffReservationDel();
        }

        @Override
        public void onSet() {
            int nHour =0;
            if(mInfoData.base_lock_time != null && !mInfoData.base_lock_time.isEmpty()){
                // base_lock_time is in seconds, so dividing by 60 gives minutes; "1800" becomes 30
                // for the popup's starting value.
                int nSecond= Integer.valueOf(mInfoData.base_lock_time).intValue();
                nHour = nSecond/60;
            }
            showDefaultTimerSettingPopup(false, nHour);
        }
    };

    /*********************************************************
     * LISTENERS
     * - Listener
     *********************************************************/
    // 네트워크 연결 리스너
    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
        @Override
        public void onNetworkFail(ReqBase.ResBase resData, int code) {

            // Responses arriving while the fragment is not visible are dropped without touching
            // views or popups.
            if (!isVisible()) {
                return;
            }

            // res.id is the command-code hash that requestControlDevice set with setId, so
            // setControlResult can find which control failed.
            if (resData instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
                // 제어 실패
                ReqDeviceControlDevice.ResDeviceControlDevice res = (ReqDeviceControlDevice.ResDeviceControlDevice) resData;
                setControlFail(res.id);

            } else if (resData instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
                // 제어 실패
                setControlFail(mControlRequestId);
            }

            // A failed display-info load shows a popup that also closes the screen, since nothing
            // could be drawn; other failures only show the error popup.
            if (resData instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
                showNetworkErrorPopupAndDestroy(code, resData);
            } else {
                showNetworkErrorPopup(code, resData, null);
            }

        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase resData) {

            // Responses arriving after the fragment is detached are ignored, since setMainData
            // needs an activity and views.
            if (!isAdded()) {
                return;
            }

            if (resData instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
                mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) resData;
                // resultCd 1 means success; any other code is treated like a failure, closing the
                // screen through the error popup.
                if (mInfoData.resultCd == 1) {
                    mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) resData;
                    setMainData();
                } else {
                    showNetworkErrorPopupAndDestroy(mInfoData.resultCd, resData);
                }
                // Cleared on both branches so the next AUTO_REFRESH may fetch again.
                isRefresh = false;
            } else if (resData instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
                // 디바이스 제어 결과 받음
                ReqDeviceControlDevice.ResDeviceControlDevice res = (ReqDeviceControlDevice.ResDeviceControlDevice) resData;
                if (res.resultCd == 1) {
                    // 제어 타임아웃 후 디바이스 결과 요청
                    mTimeoutHandler.sendEmptyMessageDelayed(0, mControlTimeout);
                    Activity activity = getActivity();
                    if (activity != null) {
                        // Tells the home screen to reload, and shows a transparent progress dialog
                        // until the result is known.
                        activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
                        mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
                    }
                    // Stored after the timeout is queued; requestDeviceCommandPolling and the
                    // receiver both read it later.
                    mCommandId = res.commandId;
                } else {
                    setControlFail(res.id);
                }
            } else if (resData instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
                // 제어 성공 여부 요청 결과
                ReqDeviceCommandPolling.ResDeviceCommandPolling res = (ReqDeviceCommandPolling.ResDeviceCommandPolling) resData;

                // Success needs resultCd 1, at least one polling entry, and a first entry whose
                // result is "1"; anything else counts as failure.
                if (res.resultCd == 1 && !res.pollingList.isEmpty() && res.pollingList.get(0).result.equals("1")) {
                    // 제어 성공
                    setControlSuccess(mControlRequestId);
                } else {
                    // 제어 실패
                    setControlFail(mControlRequestId);
                }
                // Zero matches no Command code hash unless a code happens to hash to 0, so later
                // lookups fall back to None.
                mControlRequestId = 0;
            }
        }
    };

    /**
     * Runs on the main thread after the control timeout, polls the server for the pending command,
     * then removes the progress dialog.
     */
    private Handler mTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // Must come first: polling reads mCommandId and then clears it.
            requestDeviceCommandPolling();
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            super.handleMessage(msg);
        }
    };

    /** 퀵닫힘시간 설정 팝업 **/
    private PopupListeners.OffMinSettingPopupListener mOffDefaultTimeSettingAddPopupListener = new PopupListeners.OffMinSettingPopupListener() {

        @Override
        public void onClick(DialogHost popup, int which, int selectPos) {

        }
    };

    // The static form of mOffDefaultTimeSettingAddPopupListener that DeviceMainGasvalveEOffMinStaticListener calls.
    static void onOffMinSetting(DialogHost popup, int which, int selectPos) {
    }

    PopupListeners.OffMinSettingPopupListener mOffDefaultTimeSettingUpdatePopupListener = new PopupListeners.OffMinSettingPopupListener() {

        @Override
        public void onClick(DialogHost popup, int which, int selectPos) {
            // Only the OK button sends; canRequest is passed as true, so this timer command does
            // not wait for mCanRequest.
            if(which ==BasePopup.BaseDialogListener.STATE_OK ){
                // For example, index 5 is 60 minutes, which is sent as "3600" seconds.
                requestControlDevice(Command.BaseLockTimer, String.valueOf(mDefautlMinute[selectPos]*60), true);
            }
        }

    };

    private PopupListeners.OffMinSettingPopupListener mOffTimeSettingAddPopupListener = new PopupListeners.OffMinSettingPopupListener() {

        @Override
        public void onClick(DialogHost popup, int which, int selectPos) {

        }
    };

    // The static form of mOffTimeSettingAddPopupListener that GasvalveEOffMinOneListener calls.
    static void onOffMinSettingOne(DialogHost popup, int which, int selectPos) {
    }

    PopupListeners.OffMinSettingPopupListener mOffTimeSettingUpdatePopupListener = new PopupListeners.OffMinSettingPopupListener() {

        @Override
        public void onClick(DialogHost popup, int which, int selectPos) {
            if(which ==BasePopup.BaseDialogListener.STATE_OK ){
                // The chosen mMinute entry is converted to seconds, so index 0 (5 minutes) sends
                // "300".
                requestControlDevice(Command.ValveLockTime, String.valueOf(mMinute[selectPos]*60), true);
            }
        }

    };


    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mSoundSettingChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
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
                    // A checked switch sends "off" and an unchecked one sends "on"; nothing is
                    // sent before setMainData has set mCanRequest.
                    requestControlDevice(Command.Volume, (mSoundSetting.isChecked() ? "off" : "on"), mCanRequest);
                    break;
            }
        }
    };

    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {

            // Read before the switch so that state 8 sends the command for the checked state as it
            // stands now.
            boolean isChecked = mMainButton.isChecked();

            switch (state) {
                case 1:
                    // States 2 and 4 stop the parent scroll view from taking the touch, so
                    // dragging the button does not scroll the page; states 1 and 8 give the touch
                    // back.
                    mMainScroll.requestDisallowInterceptTouchEvent(false);
                    break;

                case 2:
                    // 제어
                    mMainScroll.requestDisallowInterceptTouchEvent(true);
                    break;

                case 4:
                    mMainScroll.requestDisallowInterceptTouchEvent(true);
                    break;

                case 8:
                    mMainScroll.requestDisallowInterceptTouchEvent(false);
                    // Checked sends "lock" and unchecked sends "open", gated by mCanRequest.
                    requestControlDevice(Command.Lock, (isChecked ? "lock" : "open"), mCanRequest);
                    break;
            }

            // A change from state 16 back to 1 reloads display info after a 1000 ms sleep; it goes
            // through the shared listener but does not set isRefresh.
            if (state == 1 && previousState == 16) {
                ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
                req.dvcId = mDvcId;
                req.setSleepTime(1000);
                req.request(mOnNetworkResponseListener);
            }

        }
    };


    private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {
        @Override
        public void onClick(int id) {
            // Tapping the alarm row only disables it.
            mAlarm.setEnabled(false);
        }
    };


    private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {

        @Override
        public void onCenterClick(int id) {

            // Hyphens are stripped before dialing, so "02-123-4567" dials "021234567".
            CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));

        }

        @Override
        public void onTitleClick(int id) {

            // The device info screen receives the dvcId from the loaded display data, not mDvcId.
            Bundle data = new Bundle();
            Fragment fragment = new DeviceInfoFragment();
            data.putString("dvcId", mInfoData.dvcId);
            fragment.setArguments(data);
            mNavigationFragment.pushFragment(fragment, true);

        }
    };

    /** 디바이스 알림 리스너 */
    private DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {
        @Override
        public void onTitleClick(int id) {

            // History is opened for the rtnDvcId from the loaded data, so this row needs mInfoData
            // to be set.
            Fragment fragment = new HistoryFragment(mInfoData.rtnDvcId);
            mNavigationFragment.pushFragment(fragment, true);
        }
    };


    /** 타이틀 클릭 리스너 */
    public BackOptionClickListener mListener = new BackOptionClickListener() {
        @Override
        public void onBack() {
            // Back pops this fragment off the navigation stack with animation.
            mNavigationFragment.popFragment(true);
        }

        @Override
        public void onOptionClick() {}
    };


    /*********************************************************
     * RECEIVER
     * - 디바이스 제어 결과 수신
     *********************************************************/
    private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();
            // Action names are compared ignoring case, and the same receiver also handles
            // AUTO_REFRESH below.
            if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(action)) {

                String dvcId = intent.getStringExtra("dvcId");
                String functionCode = intent.getStringExtra("fncCd");
                String result = intent.getStringExtra("result");
                String commandId = intent.getStringExtra("commandId");

                // Broadcasts are ignored until data has loaded, when they are for another device,
                // or when their commandId differs from the pending one; this includes every
                // broadcast while mCommandId is "" unless it also carries "".
                if (mInfoData == null) return;
                if (mInfoData.rtnDvcId == null || !mInfoData.rtnDvcId.equalsIgnoreCase(dvcId)) return;
                if (!mCommandId.equals(commandId)) return;

                // Clearing the id makes a duplicate broadcast for the same command fall through
                // the check above.
                mCommandId = "";
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }

                // Cancels the queued timeout so no polling follows a result that has already
                // arrived.
                mTimeoutHandler.removeMessages(0);
                boolean success = "1".equalsIgnoreCase(result);
                // fncCd is hashed the same way requestControlDevice hashes command codes, so a
                // value equal to an enum code such as the Lock code finds that Command; any other
                // value maps to None and changes nothing.
                setControlResult(functionCode.hashCode(), success);

            } else if ("com.skt.sh.AUTO_REFRESH".equalsIgnoreCase(action)) {
                // Auto refresh is skipped while detached, before the first load, or while a
                // display-info request is still pending.
                if (!isAdded() || mInfoData == null || isRefresh)
                    return;
                // Only reloads when the broadcast's rtnDvcId matches the shown device.
                if (mInfoData != null && !intent.getStringExtra("rtnDvcId").equalsIgnoreCase(mInfoData.rtnDvcId)) {
                    return;
                }
                // A null listener means an ordinary reload with no transparent loading or extra
                // callback.
                refresh(null);
            }
        }
    };



    /*********************************************************
     * METHODS FOR/ABOUT SUPER/INTERFACES
     * - Override-method(life-cycle)
     * - Interface-method(implementation)
     *********************************************************/
    public DeviceMainGasvalveEFragment() {
        // Fragments are re-created by the framework through the no-argument constructor; the other
        // constructor's values are read back from the arguments in onCreateView.
        super();
    }


    public DeviceMainGasvalveEFragment(String dvcId, String dvcKindCd, String dvcType) {
        // The values are also written to the arguments, because a fragment re-created by the
        // framework comes back through the no-argument constructor.
        super();
        mDvcId = dvcId;
        mDvcKindCd = dvcKindCd;
        mDvcType = dvcType;
        Bundle args = new Bundle();
        args.putString("dvcId", dvcId);
        args.putString("dvcKindCd", dvcKindCd);
        args.putString("dvcType", dvcType);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Restores the device values when the fragment was re-created with only its arguments.
        if (args != null && args.containsKey("dvcId")) {
            mDvcId = args.getString("dvcId");
            mDvcKindCd = args.getString("dvcKindCd");
            mDvcType = args.getString("dvcType");
        }
        View view = inflater.inflate(R.layout.device_main_gasvalve_e, container, false);
        // findViewById
        mActionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
        mMainScroll = (ScrollView) view.findViewById(R.id.scroll);
        mAlarm = (DeviceAlarmLayout) view.findViewById(R.id.alarm);
        mInfo = (DeviceInfoLayout) view.findViewById(R.id.info);
        mNotification = (DeviceNotificationLayout) view.findViewById(R.id.notification);

        // action bar
        mActionBar.setEventListener(mListener);
        mActionBar.enableDivider(false);
        mActionBar.setVisibleOption(false);

        mAlarm.setEventListener(mAlarmRowEventListener, R.id.alarm);


        setScrollActionBarDivider(mMainScroll, mActionBar);

        mMainButton = (SmartHomeButton) view.findViewById(R.id.doorlockbutton);
        // Gives the main button its open, close and failure images; setMainData rebuilds this
        // drawable on each load.
        mMainButton.setBackgroundDrawable(createGasvalveDrawable());
        mMainButton.setOnStateChangeListener(mStateChangeListener);
        // Starts unchecked until the first display-info response sets the real valve state.
        mMainButton.setChecked(false);

        mOvenText = (TextView) view.findViewById(R.id.safetec_oven_on);
        mOvenIcon = (ImageView) view.findViewById(R.id.safetec_oven_icon);
        FontUtil.setFontNR(mOvenText);

        mCloseTimer = (DeviceOffReservationLayout) view.findViewById(R.id.off_reservation);
        mCloseTimer.setTitle(getString(R.string.safetec_gas_timer_title));
        mCloseTimer.setSafetec(true);
        mCloseTimer.setEventListener(mCloseTimerListener);

        mDefaultCloseTimer = (DeviceOffReservationLayout) view.findViewById(R.id.default_off_reservation);
        mDefaultCloseTimer.setTitle(getString(R.string.safetec_gas_default_title));
        mDefaultCloseTimer.setEventListener(mDefaultCloseTimerListener);

        mSoundSetting = (DeviceSettingStateLayout) view.findViewById(R.id.sound_setting);
        mSoundSetting.setEventListener(mSoundSettingChangeListener);

        mSoundControl = getResources().getStringArray(R.array.safetec_sound_level);
        mSoundControlSetting = (DeviceRadioGroupLayout) view.findViewById(R.id.sound_control);

        mSoundControlSetting.setOnStateChangeListener(mRadioGroupStateChangeListener);
        mSoundControlSetting.setOnCheckedChangeListener(mCheckedChangeListener);
        mSoundControlSetting.setTitle(getString(R.string.safetec_sound_title));
        mSoundControlSetting.setBackgroudDrawable(mSoundControl, 2);

        // The same "E" test also decides which view shows the volume in setMainData and which one
        // receives a Volume result.
        if ("E".equalsIgnoreCase(mDvcType)) {
            mSoundSetting.setVisibility(View.VISIBLE);
            mSoundControlSetting.setVisibility(View.GONE);
        } else {
            mSoundSetting.setVisibility(View.GONE);
            mSoundControlSetting.setVisibility(View.VISIBLE);
        }

        mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);
        mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);

        IntentFilter commandIntentfilter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
        // Both actions use one receiver and need the sender to hold the app's signature
        // permission; broadcasts from senders without it are not delivered.
        getActivity().registerReceiver(mCommandReceiver, commandIntentfilter, "com.skt.sh.permission.SIG_PERM", null);
        IntentFilter refreshIntentfilter = new IntentFilter("com.skt.sh.AUTO_REFRESH");
        getActivity().registerReceiver(mCommandReceiver, refreshIntentfilter, "com.skt.sh.permission.SIG_PERM", null);


        return view;
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            // One unregister removes every filter registered for this receiver, which covers both
            // registrations made in onCreateView.
            getActivity().unregisterReceiver(mCommandReceiver);
        }
        super.onDestroyView();
    }

    @Override
    protected void onTransitionEnd() {

        // The first load starts only once the screen transition has ended.
        refresh(null);
    }

    @Override
    protected void swipeRefresh() {
        // 당겨서 새로고침
        refresh(getSwipeRefreshListenr());
    }


    /*********************************************************
     * METHODS
     *********************************************************/

    private LockDrawable createGasvalveDrawable() {
        Resources res = getResources();
        LockDrawable drawable = new LockDrawable();

        Drawable front1 = res.getDrawable(R.drawable.gas_open_icon);
        Drawable front2 = res.getDrawable(R.drawable.gas_close_icon);
        Drawable front3 = res.getDrawable(R.drawable.fail_white_lock);
        Drawable front4 = res.getDrawable(R.drawable.fail_white_lock);
        // Six frames at 80 ms each make a 480 ms loop that repeats until LockDrawable switches
        // state.
        AnimationDrawable front5 = new AnimationDrawable();
        front5.addFrame(res.getDrawable(R.drawable.lock_motion01), 80);
        front5.addFrame(res.getDrawable(R.drawable.lock_motion02), 80);
        front5.addFrame(res.getDrawable(R.drawable.lock_motion03), 80);
        front5.addFrame(res.getDrawable(R.drawable.lock_motion04), 80);
        front5.addFrame(res.getDrawable(R.drawable.lock_motion05), 80);
        front5.addFrame(res.getDrawable(R.drawable.lock_motion06), 80);
        front5.setOneShot(false);
        // LockDrawable receives five foreground images, the last one animated, and three
        // backgrounds; its code decides which image goes with which state.
        drawable.setFrontDrawable(front1, front2, front3, front4, front5);

        Drawable back1 = res.getDrawable(R.drawable.open_bg_big);
        Drawable back2 = res.getDrawable(R.drawable.close_bg_big);
        Drawable back3 = res.getDrawable(R.drawable.gray_bg);
        drawable.setBackDrawable(back1, back2, back3);

        return drawable;
    }

    private void refresh(HttpRequestTask.OnNetworkResponseListener listener) {
        // Set before the request is sent so that AUTO_REFRESH broadcasts arriving during the load
        // are ignored.
        isRefresh = true;

        ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
        req.dvcId = mDvcId;

        // Only swipe refresh passes a listener; it also gets the response, and the load is shown
        // as transparent loading.
        if (listener != null) {
            req.setTransparentLoading();
            req.addResponseListener(listener);
        }

        // The shared listener always receives the response, so setMainData runs whatever the
        // caller.
        req.request(mOnNetworkResponseListener);
    }

    private void reqSound(int soundPos) {
        int sound = soundPos;

        // Positions 0 to 3 map to "01" to "04", so position 2 sends "03"; any other position keeps
        // "01". soundtoIndex performs the reverse mapping.
        String given = "01";

        switch (sound) {
            case 0:
                given = "01";
                break;
            case 1:
                given = "02";
                break;
            case 2:
                given = "03";
                break;
            case 3:
                given = "04";
                break;
        }

        requestControlDevice(Command.Volume, given, mCanRequest);
    }

    private void requestControlDevice(Command command, String requestValue) {
        ReqDeviceControlDevice req = new ReqDeviceControlDevice();
        req.setTransparentLoading();
        // Needs mInfoData, so it can only be used after the first successful load.
        req.rtnDvcId = mInfoData.rtnDvcId;
        req.commandType = command.getValue();
        req.requestValue = requestValue;
        // The code string's hash is used as the request id, which lets onNetworkFail, polling and
        // the result broadcast all turn it back into a Command through getCommand.
        mControlRequestId = command.getValue().hashCode();
        req.setId(mControlRequestId);
        req.request(mOnNetworkResponseListener);
    }

    private void requestControlDevice(Command command, String requestValue, boolean canRequest) {
        // Gesture-driven commands pass mCanRequest here, so nothing is sent before setMainData has
        // run once.
        if (canRequest) {
            requestControlDevice(command, requestValue);
        }
    }

    private void requestDeviceCommandPolling() {
        ReqDeviceCommandPolling req = new ReqDeviceCommandPolling();
        // The polling request carries the pending commandId; it is cleared afterwards so a late
        // broadcast for the same command no longer matches.
        req.commandId = mCommandId;
        req.request(mOnNetworkResponseListener);
        mCommandId = "";
    }

    private void requestOffReservationDel() {

    }

    private void setControlFail(int code) {
        // Failure and success are both routed through setControlResult, with the flag set
        // accordingly.
        setControlResult(code, false);
    }

    /**
     * 제어 결과
     *
     * @param requestCode - {@link Command#getValue } 서버에 요청한 명령
     */
    private void setControlResult(int requestCode, boolean success) {
        // None, or a code with no case below, leaves every view unchanged.
        Command command = Command.getCommand(requestCode);
        switch (command) {
            case Lock:
                // Passes the outcome to the main button, letting it finish the gesture it started
                // as either success or failure.
                mMainButton.goIntoAdvancedState(success);
                break;
            case Volume:
                if ("E".equalsIgnoreCase(mDvcType)) {
                    mSoundSetting.goIntoAdvancedState(success);
                } else {
                    mSoundControlSetting.goIntoAdvancedState(success);
                }
                break;
            case ValveLockTime:
            case BaseLockTimer:
                // A timer command gives no direct visual feedback; on success the data is reloaded
                // to show the new timer, and on failure nothing is redrawn.
                if(success){
                    refresh(null);
                }
                break;
        }
    }

    private void setControlSuccess(int requestCode) {
        // Called only from the polling path; the broadcast path calls setControlResult directly.
        setControlResult(requestCode, true);
    }


    private void setMainData() {
        // Returns quietly when there is no data or the fragment has no activity.
        if (mInfoData == null) return;
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        // actionbar
        mActionBar.setTitle(mInfoData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));
        // The action bar option reflects power being "on", ignoring case.
        mActionBar.setOption(toBoolean(mInfoData.power));

        // top
        boolean safetecGas = "open".equalsIgnoreCase(mInfoData.valve_lock);
        // A fresh drawable per load discards any animation or failure image left from the previous
        // control.
        mMainButton.setBackgroundDrawable(createGasvalveDrawable());
        mMainButton.setChecked(safetecGas);
        // The button is checked and enabled only while valve_lock is "open", so a closed valve
        // cannot be toggled from here.
        mMainButton.setEnabled(safetecGas);

        // Any value other than "on" shows the dimmed oven icon and grey text.
        if ("on".equalsIgnoreCase(mInfoData.valve_lockout_oven)) {
            mOvenIcon.setBackgroundResource(R.drawable.device_gas_oven_on);
            mOvenText.setText(R.string.safetec_oven_on);
            mOvenText.setTextColor(getResources().getColor(R.color.accent));
        } else {
            mOvenIcon.setBackgroundResource(R.drawable.device_gas_oven_dim);
            mOvenText.setText(R.string.safetec_oven_off);
            mOvenText.setTextColor(getResources().getColor(R.color.color_b5b5b5));
        }

        try {
            Integer.valueOf(mInfoData.valve_lockout_time).intValue();
        }catch (Exception e) {
        }

        // Both timer rows are enabled and show their settings only while the valve is open.
        mDefaultCloseTimer.setEnabled(false);
        mDefaultCloseTimer.setEnabled(safetecGas);
        mCloseTimer.setEnabled(safetecGas);
        mDefaultCloseTimer.setSettingVisibility(safetecGas);
        mCloseTimer.setSettingVisibility(safetecGas);

        // A positive timer in seconds on an open valve is shown as an end time; for example,
        // "5400" shows the time 90 minutes from now. Otherwise the timer's data is hidden.
        if (mInfoData.valve_lockout_timer_time != null && !mInfoData.valve_lockout_timer_time.isEmpty()) {
            if (Integer.valueOf(mInfoData.valve_lockout_timer_time).intValue() > 0 && safetecGas) {
                String date = DateAdd(Integer.valueOf(mInfoData.valve_lockout_timer_time).intValue());
                mCloseTimer.setDatas(date);
            }
            else {
                mCloseTimer.setDataVisible(false);
            }
        } else {
            mCloseTimer.setDataVisible(false);
        }


        // middle
        if ("E".equalsIgnoreCase(mDvcType)) {
            boolean sound = "on".equalsIgnoreCase(mInfoData.volume);
            mSoundSetting.setChecked(sound);
        } else {
            // Unknown or missing volume values select index 0.
            int given = soundtoIndex(mInfoData.volume);
            mSoundControlSetting.setSelected(given);
        }

        // alarm
        if (TextUtils.isEmpty(mInfoData.contxt)) {
            // An empty or null contxt clears and disables the alarm row.
            mAlarm.setDatas("");
            mAlarm.setEnabled(false);
        } else {
            mAlarm.setDatas(mInfoData.contxt);
            mAlarm.setEnabled(true);
        }


        // bottom
        mInfo.setDatas(mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + '\n' + mInfoData.dvcNm, mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);
        // The notification badge is shown only when notiCnt parses to a value above 0.
        mNotification.setDatas(DateTimeUtil.formatAmPm(activity, mInfoData.sendHm),
                                mInfoData.actMsg,
                                DeviceNotificationLayout.State.None, mInfoData.userImgUrl,
                                !TextUtils.isEmpty(mInfoData.notiCnt) && Integer.valueOf(mInfoData.notiCnt) > 0);

        // 전체 비활성화
        mCanRequest = true;
        // Without operating authority, or while the device is disconnected, all controls are
        // disabled even though mCanRequest is true.
        if ("N".equalsIgnoreCase(mInfoData.oprAuthYn) || "N".equalsIgnoreCase(mInfoData.connStatYn)) {
            mMainButton.setEnabled(false);

            mDefaultCloseTimer.setEnabled(false);
            mCloseTimer.setEnabled(false);

            mSoundSetting.setEnabled(false);
            mSoundControlSetting.setEnabled(false, -1);
        } else {
            // Only the sound controls are re-enabled here; the main button and timers keep the
            // state set above from the valve status.
            mSoundSetting.setEnabled(true);
            mSoundControlSetting.setEnabled(true);
        }



    }

    private void showDefaultTimerSettingPopup(boolean isAdd, int second) {
        OffMinutesSettingWheelPopup readyDialog = new OffMinutesSettingWheelPopup(getActivity(), mDefautlMinute, second, getString(R.string.off_default_time_setting_title));
        // Every caller shown passes isAdd as false, so the update listener is the one that sends
        // BaseLockTimer.
        readyDialog.setDialogEventListener(isAdd ? mOffDefaultTimeSettingAddPopupListener : mOffDefaultTimeSettingUpdatePopupListener);
        showDialog(readyDialog);
    }

    private void showTimerSettingPopup(boolean isAdd, int second) {
        OffMinutesSettingWheelPopup readyDialog = new OffMinutesSettingWheelPopup(getActivity(), mMinute, second, getString(R.string.time_setting_title));
        // The starting value is handed to the popup together with the mMinute list; the popup
        // decides how to match it.
        readyDialog.setDialogEventListener(isAdd ? mOffTimeSettingAddPopupListener : mOffTimeSettingUpdatePopupListener);
        showDialog(readyDialog);
    }

    private int soundtoIndex(String sound) {
        int value = 0;

        // "01", null, and any unrecognised value all give 0; "02", "03" and "04" give 1, 2 and 3.
        if (!"01".equals(sound)) {
            if ("02".equals(sound)) {
                value = 1;
            } else if ("03".equals(sound)) {
                value = 2;
            } else if ("04".equals(sound)) {
                value = 3;
            }
        }

        return value;
    }

    private boolean toBoolean(String onOff) {
        // Only "on", in any case, is true; null and any other text are false.
        return "on".equalsIgnoreCase(onOff);
    }

    public String DateAdd(int second) {
        Date d1 = new Date();

        Calendar cal = Calendar.getInstance();
        cal.setTime(d1);
        // The seconds are cut down to whole minutes before adding, so 90 seconds adds only 1
        // minute; 5400 seconds at 22:00 gives 23:30.
        cal.add(Calendar.MINUTE, second /60);

        // The result is a compact year-month-day-hour-minute string that the close timer row
        // displays.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");

        return sdf.format(cal.getTime());

    }

    /*********************************************************
     * INNER/ANONYMOUS CLASSES
     *********************************************************/

    private enum Command {

        // 개폐 : lock, open
        Lock("D33"),

        // 일괄 타이머 적용 : value(second)
        BaseLockTimer("D173"),

        // 음량 : 01, 02, 03, 04
        Volume("D172"),

        // read - 전체 타이머 : value(second)
        ValveLockTime("D157"),

        // 오븐 연동
        ValveOvenLock("D169"),

        /**
         * None has no code, so getCommand never matches it directly and returns it only as the
         * fallback.
         */
        None(null);


        /**
         * Linear search comparing each code's hash with the given int; requests and broadcasts are
         * both keyed by that hash.
         */
        public static Command getCommand(int code) {
            for (Command command : values()) {
                if (command.getValue() != null && command.getValue().hashCode() == code) {
                    return command;
                }
            }
            return None;
        }

        /**
         * The server command code sent as commandType; null only for None.
         */
        public String value;

        Command(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

}
