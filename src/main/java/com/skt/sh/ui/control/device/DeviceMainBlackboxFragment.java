/*
 * Drives the screen that shows and changes the operating mode of a home black box device. When the
 * page transition ends, a display-info request loads mInfoData, and setMainData fills the action
 * bar, the alarm, info and notification rows and the three-button mode control. A mode change
 * flows from the radio-group listeners to requestControlDevice, and the response stores a command
 * id and starts a 10000 ms timeout. The result then arrives either as a matching command broadcast
 * or, after the timeout, through one polling request; both paths end in setControlResult. Leaving
 * Security for Clear first needs an agreement, an OTP read from SMS and a certification popup.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;
import com.skt.sh.R;
import com.skt.sh.SmartHomeApplication;
import com.skt.sh.SmsRetrieveReceiver;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceCommandPolling;
import com.skt.sh.network.model.ReqDeviceControlDevice;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.ui.model.SmartHomeScrollView;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.BlackboxAgreementPopup;
import com.skt.sh.ui.popup.BlackboxCertificationPopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceMainBlackboxFragment extends DeviceBaseFragment {

    // 기기 커맨드 결과 브로드캐스트 처리
    private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the command-received action is handled; the device id and the pending command
            // id must both match before the result is applied.
            if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(intent.getAction())) {
                String dvcId = intent.getStringExtra("dvcId");
                String functionCode = intent.getStringExtra("fncCd");
                String result = intent.getStringExtra("result");
                //receiver한 정보가 객체에 등록되어 있는 정보인지 다시한번 체크한다.
                String commandId = intent.getStringExtra("commandId");

                // Broadcasts that arrive before the display info has loaded are dropped, because
                // there is no device id to compare against.
                if (mInfoData == null || mInfoData.rtnDvcId == null){
                    return;
                }

                if (mInfoData.rtnDvcId.equalsIgnoreCase(dvcId)) {
                    // mCommandId is empty while no command is pending, so a broadcast whose
                    // command id does not match the stored one is ignored.
                    if (mCommandId.equals(commandId)) {
                        // Clearing the id before handling makes a repeated broadcast for the same
                        // command a no-op.
                        mCommandId = "";
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // Cancelling the pending timeout stops the fallback poll from reporting
                        // the same command a second time.
                        mTimeoutHandler.removeMessages(0);
                        boolean success = "1".equalsIgnoreCase(result);

                        // The function code is turned into a Command by its hash, the same key
                        // requestControlDevice stores; for example, a code of "D05" selects Mode.
                        setControlResult(functionCode.hashCode(), success);
                    }
                }
            }
        }

    };
    private ActionBarStyleADevice mActionBar;
    private BlackboxCertificationPopup mBlackboxCertificationPopup = null;
    /**
     * Stays false until setMainData runs, so requestControlDevice drops any request made before
     * device data is shown.
     */
    private boolean mCanRequest;
    private DeviceAlarmLayout mAlarm;
    private ImageView mBlackBoxState;
    private String[] mBlackBoxKind;
    private DeviceRadioGroupLayout mBlackBoxControl;
    private SmartHomeProgressDialog mProgressDialog;
    /**
     * Command id returned by the last accepted control request, or "" when none is pending; the
     * broadcast receiver and the polling request both clear it.
     */
    private String mCommandId;
    private String mDvcId;
    private String mDvcKindCd;
    /**
     * Mode value held before the latest radio change; a failed Mode command writes it back into
     * mInfoData.mode.
     */
    private String mPreMode = null;
    //for alarm layout & event listener
    private DeviceAlarmLayout.EventListener mAlarmEventListener = new DeviceAlarmLayout.EventListener() {
        @Override
        public void onClick(int id) {
            // Tapping the alarm row disables the alarm layout.
            mAlarm.setEnabled(false);
        }
    };

    private BackOptionClickListener mEventListener = new BackOptionClickListener() {
        @Override
        public void onBack() {
            mNavigationFragment.popFragment(true);
        }

        @Override
        public void onOptionClick() {

        }
    };

    /**
     * Each constant wraps the command type code sent to the server; None has no code and is
     * returned when no hash matches, and setControlResult ignores it.
     */
    private enum Command {
        Mode("D05"),
        OTP("D133"),
        None(null);

        /**
         * Looks a command up by the hash of its code, as stored in mControlRequestId, skipping
         * None because its value is null.
         */
        public static Command getCommand(int hashCode) {
            for (Command command : Command.values()) {
                if (command.getValue() != null && command.getValue().hashCode() == hashCode) {
                    return command;
                }
            }
            return None;
        }

        private String value;

        Command(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Each mode pairs its server value with the state image and the position of its radio
         * button; modes with index -1 have no button in the control.
         */
        private enum ModeType {
            Security("01", R.drawable.device_dependency_on, 2),
            Home("02", R.drawable.device_dependency_home, 0),
            Clear("03", R.drawable.device_dependency_off, 1),
            Emergency("04", R.drawable.device_dependency_emergency, -1),
            Break("05", R.drawable.device_dependency_break, -1),
            Check("06", R.drawable.device_dependency_check, -1);

            private String value;
            private int imageId;
            private int index;

            ModeType(String value, int ImageId, int index) {
                this.value = value;
                this.imageId = ImageId;
                this.index = index;
            }

            /**
             * Maps a radio button position to a mode value, e.g. 1 gives "03" (Clear) and 2 gives
             * "01" (Security); positions with no mode give null.
             */
            public static String getCommandFromIndex(int index) {
                for (ModeType m : ModeType.values()) {
                    if (m.getIndex() == index) {
                        return m.getValue();
                    }
                }
                return null;
            }

            /**
             * Unknown values, null included, fall back to Check, whose index is -1.
             */
            public static int getIndexFromCommand(String value) {
                for (ModeType m : ModeType.values()) {
                    if (m.getValue().equals(value)) {
                        return m.getIndex();
                    }
                }
                return Check.getIndex();
            }

            /**
             * Like getIndexFromCommand, any value that is not listed resolves to Check.
             */
            public static ModeType getModeTypeFromCommand(String value) {
                for (ModeType m : ModeType.values()) {
                    if (m.getValue().equals(value)) {
                        return m;
                    }
                }
                return Check;
            }

            public int getImageId() {
                return imageId;
            }

            public int getIndex() {
                return index;
            }

            public String getValue() {
                return value;
            }
        }
    }

    //for info layout & event listener
    private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {
        @Override
        public void onCenterClick(int id) {
            // Hyphens are stripped from the call center number before it is handed to the dialer.
            CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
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

    //for notification layout & event listener
    public DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {
        @Override
        public void onTitleClick(int id) {
            HistoryFragment fragment = new HistoryFragment(mInfoData.rtnDvcId);
            mNavigationFragment.pushFragment(fragment, true);
        }
    };
    private DeviceInfoLayout mInfo;
    private DeviceNotificationLayout mNotification;
    private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;

    /**
     * Hash of the code of the last control command sent; response and failure handlers pass it to
     * setControlResult, and a finished poll resets it to 0.
     */
    private int mControlRequestId;

    private SmartHomeScrollView mMainScroll;
    private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {
        @Override
        public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
            // Only state 8 starts the decision; every other state change is ignored.
            if (state == 8) {
                // While the device reports Emergency, the change is undone and nothing is sent.
                if (Command.ModeType.Emergency == Command.ModeType.getModeTypeFromCommand(mInfoData.mode)) {
                    mBlackBoxControl.goIntoAdvancedState(false);
                } else {
                    // The new mode comes from the touched button's position and is compared
                    // against mPreMode, which the checked-change listener sets.
                    String command = Command.ModeType.getCommandFromIndex(mBlackBoxControl.indexOfChild(view));
                    if (Command.ModeType.Clear.getIndex() == Command.ModeType.getModeTypeFromCommand(command).getIndex()) {
                        // Picking Clear again while Clear was already the mode only reverts the
                        // control.
                        if (mPreMode.equals(command)) {
                            mBlackBoxControl.goIntoAdvancedState(false);
                        } else if (Command.ModeType.Security.getIndex() == Command.ModeType.getModeTypeFromCommand(mPreMode).getIndex()) {
                            registerSmsReceiver();
                            smsRetrieverCall();
                            displayAgreementPopup();
                        } else {
                            requestControlDevice(Command.Mode, command, mCanRequest);
                        }
                    } else {
                        // Security or Home may be chosen only from Clear; for example, Clear to
                        // Home sends the request, while Home to Security shows a toast and
                        // reverts.
                        if (Command.ModeType.Clear.getIndex() == Command.ModeType.getModeTypeFromCommand(mPreMode).getIndex()) {
                            requestControlDevice(Command.Mode, command, mCanRequest);
                        } else {
                            // The toast names the previous mode, using its button index as the
                            // position in the kind-label array.
                            showToast(String.format(getString(R.string.blackbox_mode_modify_info), mBlackBoxKind[Command.ModeType.getIndexFromCommand(mPreMode)]));
                            mBlackBoxControl.goIntoAdvancedState(false);
                        }
                    }
                }
            }
        }
    };

    private SmsRetrieveReceiver mSmsRetrieveReceiver;
    private IntentFilter mSmsIntentFilter;
    private OnDeviceResponseListener mOnNetworkResponseListener;
    private SmartHomeRadioGroup.OnCheckedChangeListener mCheckedChangeListener = new SmartHomeRadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(SmartHomeRadioGroup group, int checkedId) {

            // The position of the checked child decides the new mode value through
            // getCommandFromIndex.
            for (int i = 0; i < group.getChildCount(); ++i) {
                View childView = group.getChildAt(i);
                if (childView.getId() == checkedId) {
                    // The mode is updated before the server answers; if the command fails,
                    // setControlResult restores mPreMode.
                    if (mCanRequest && Command.ModeType.Emergency != Command.ModeType.getModeTypeFromCommand(mInfoData.mode)) {
                        mPreMode = mInfoData.mode;
                        mInfoData.mode = Command.ModeType.getCommandFromIndex(i);
                    }
                    break;
                }
            }
        }
    };

    public DeviceMainBlackboxFragment() {

    }

    /**
     * With the no-argument constructor mDvcId and mDvcKindCd are read back from the arguments
     * in onCreateView.
     */
    public DeviceMainBlackboxFragment(String dvcId, String dvcKindCd) {
        mDvcId = dvcId;
        mDvcKindCd = dvcKindCd;
        Bundle args = new Bundle();
        args.putString("dvcId", dvcId);
        args.putString("dvcKindCd", dvcKindCd);
        setArguments(args);
    }

    /**
     * Any result code other than 1 shows the network error popup and reports failure to the
     * caller.
     */
    private boolean checkResultCd(ReqBase.ResBase res) {
        if (res.resultCd != 1) {
            showNetworkErrorPopup(res.resultCd, res, null);
            return false;
        }
        return true;
    }

    /**
     * Once soneUseYn is "Y" the agreement step is skipped and the certification popup and OTP
     * request follow at once.
     */
    private void displayAgreementPopup() {
        if ("Y".equalsIgnoreCase(mInfoData.soneUseYn)) {
            displayCertificationPopup();
            requestOTP();
        } else {
            BlackboxAgreementPopup popup = new BlackboxAgreementPopup();
            popup.setOnBlackBoxPopupListener(new BlackboxAgreementPopup.BlackBoxPopupListener() {
                @Override
                public void onAgreeBlackBox() {
                    // A zero-delay post runs the runnable on a later turn of this thread's message
                    // loop rather than inside the popup callback.
                    new Handler().postDelayed(new DeviceMainBlackboxFragment9Runnable(DeviceMainBlackboxFragment.this), 0);
                }

                @Override
                public void onDisagreeBlackBox() {
                    mBlackBoxControl.goIntoAdvancedState(false);
                }
            });
            ((BaseActivity) getActivity()).showDialog(popup);
        }
    }

    /**
     * Marks agreement as given in mInfoData so later Security-to-Clear changes skip the agreement
     * popup, then opens certification and asks for an OTP.
     */
    void handleAgreeBlackBox() {
                        mInfoData.soneUseYn = "Y";
                        displayCertificationPopup();
                        requestOTP();
    }

    private void displayCertificationPopup() {
        // The popup is created once per view and reused, so its listener is attached only once;
        // onDestroyView clears and drops it.
        if(mBlackboxCertificationPopup == null) {
            mBlackboxCertificationPopup = new BlackboxCertificationPopup();
            mBlackboxCertificationPopup.setOnBlackBoxCertificationPopupListener(mBlackBoxCertificationPopupListener);
        }
        showDialog(mBlackboxCertificationPopup);
    }

    private void refresh() {
        refresh(null);
    }

    /**
     * Supplying a listener, as swipe refresh does, switches the request to transparent loading and
     * adds that listener next to the fragment's own response listener.
     */
    private void refresh(HttpRequestTask.OnNetworkResponseListener listener) {
        ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
        req.dvcId = mDvcId;
        if (listener != null) {
            req.setTransparentLoading();
        }
        req.addResponseListener(listener);
        req.request(mOnNetworkResponseListener);

    }

    private void registerSmsReceiver() {
        // A receiver that already exists is not registered twice; onDestroyView sets the field
        // back to null so a new view can register again.
        if(mSmsRetrieveReceiver != null) {
            return;
        }
        if(mSmsRetrieveReceiver == null) {
            mSmsRetrieveReceiver = new SmsRetrieveReceiver(new SmsRetrieveReceiver.OnAuthNumberReceivedListener() {
                @Override
                public void onAuthNumberReceived(String Text) {
                    if(!TextUtils.isEmpty(Text)) {
                        // The first run of six digits in the SMS text is taken as the OTP, e.g.
                        // "code 123456" gives "123456".
                        Pattern pattern = Pattern.compile("\\d{6}");
                        Matcher matcher = pattern.matcher(Text);

                        if(matcher.find()) {
                            // Getting the OTP cancels the timeout started when the OTP request was
                            // accepted, so that request is not polled.
                            mTimeoutHandler.removeMessages(0);
                            mBlackboxCertificationPopup.setOTP(matcher.group(0));
                        }
                    }
                }

                @Override
                public void onTimeoutReceived() {

                }
            });
        }

        // Filters on the SMS Retriever broadcast action from Google Play services.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // The receiver is registered once and unregistered in onDestroyView.
        getActivity().registerReceiver(mSmsRetrieveReceiver, intentFilter);
    }

    private void requestClear(String authNumber) {
        // Builds "03@<otp>@<phone number>", e.g. an OTP of 123456 gives "03@123456@" followed by
        // the device's phone number.
        String requestValue = Command.ModeType.Clear.getValue() + "@" + authNumber + "@" + CommonUtils.getPhoneNumber(SmartHomeApplication.getAppContext());
        requestControlDevice(Command.Mode, requestValue, mCanRequest);
    }

    private void requestControlDevice(Command command, String requestValue, boolean canRequest) {
        if (canRequest) {
            ReqDeviceControlDevice req = new ReqDeviceControlDevice();
            req.setTransparentLoading();
            // Storing the code's hash lets setControlResult map a later response, poll or
            // broadcast back to this command.
            mControlRequestId = command.getValue().hashCode();
            req.setId(mControlRequestId);
            req.rtnDvcId = mInfoData.rtnDvcId;
            req.commandType = command.getValue();
            req.requestValue = requestValue;
            req.request(mOnNetworkResponseListener);
        }
    }

    private void requestDeviceCommandPolling() {
        ReqDeviceCommandPolling req = new ReqDeviceCommandPolling();
        // The poll sends the stored command id, and clearing it afterwards makes a late broadcast
        // for that command no longer match.
        req.commandId = mCommandId;
        req.request(mOnNetworkResponseListener);
        mCommandId = "";
    }

    private void requestOTP() {
        // The OTP command sends the phone number of this device as its request value.
        String requestValue = CommonUtils.getPhoneNumber(SmartHomeApplication.getAppContext());
        requestControlDevice(Command.OTP, requestValue, mCanRequest);
    }

    private void setControlFail(int hashCode) {
        setControlResult(hashCode, false);
    }

    void onSetControlResult() {
                        // Redraws the control and state image from the mode now held in mInfoData.
                        setMode(Command.ModeType.getModeTypeFromCommand(mInfoData.mode));
    }

    /**
     * Failures and successes from the broadcast, the poll and the network callbacks all end here,
     * keyed by the command code's hash.
     */
    private void setControlResult(int hashCode, boolean success) {
        switch (Command.getCommand(hashCode)) {
            case Mode:
                if (success) {
                    // A successful Mode command posts a runnable built with this fragment on a
                    // zero delay instead of redrawing at once.
                    new Handler().postDelayed(new BlackboxControlResultRunnable(this), 0);
                } else {
                    // A failed Mode command restores the mode held before the change, closes any
                    // open certification popup and shows a failure toast.
                    mInfoData.mode = mPreMode;
                    if(mBlackboxCertificationPopup != null && mBlackboxCertificationPopup.isVisible()) {
                        mBlackboxCertificationPopup.dismiss();
                    }
                    showToast(getString(R.string.blackbox_control_fail));
                }
                mBlackBoxControl.goIntoAdvancedState(success);
                break;
            // A successful OTP command needs no action here, since the user still has to confirm
            // the code in the certification popup; only failure reverts the control and closes the
            // popup.
            case OTP:
                if (!success) {
                    mBlackBoxControl.goIntoAdvancedState(success);
                    if(mBlackboxCertificationPopup != null && mBlackboxCertificationPopup.isVisible()) {
                        mBlackboxCertificationPopup.dismiss();
                    }
                }
                break;
        }
    }

    private void setControlSuccess(int hashCode) {
        setControlResult(hashCode, true);
    }

    // 기기 정보를 받았을때 초기화를 한다.
    private void setMainData() {
        // Main TextView setting
        if (!TextUtils.isEmpty(mInfoData.makerNm)) {
            mActionBar.setTitle(mInfoData.makerNm, getString(R.string.device_main_sone_homeblackbox_title));
        }
        if (!TextUtils.isEmpty(mInfoData.mode)) {
            setMode(Command.ModeType.getModeTypeFromCommand(mInfoData.mode));
        } else {
            setMode(Command.ModeType.Check);
        }

        // Alarm Layout setting
        if (TextUtils.isEmpty(mInfoData.contxt)) {
            mAlarm.setDatas("");
            mAlarm.setEnabled(false);
        } else {
            mAlarm.setDatas(mInfoData.contxt);
            mAlarm.setEnabled(true);
        }

        // Info Layout setting
        mInfo.setDatas(mInfoData.makerNm + "\n" + getString(R.string.device_main_sone_homeblackbox_title), mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);

        // Notification Layout setting
        mNotification.setDatas(DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm), mInfoData.actMsg, DeviceNotificationLayout.State.None, mInfoData.userImgUrl, !TextUtils.isEmpty(mInfoData.notiCnt) && Integer.valueOf(mInfoData.notiCnt) > 0);
        // Setting mCanRequest here makes control requests possible only after device data has been
        // shown.
        mCanRequest = true;

        // 운영권한 또는 연결상태값을 비교한다. ( N이면 조작하지 못하게 해야 한다. )
        // 커맨드 조작을 혀용하지 않아야한다.
        if ("N".equalsIgnoreCase(mInfoData.oprAuthYn) || "N".equalsIgnoreCase(mInfoData.connStatYn)) {
            // This runs after setMode, so a missing operation right or connection overrides the
            // enabled state setMode chose.
            mBlackBoxControl.setEnabled(false);
        }
    }

    // 모드 값을 바꾸는 함수.
    private void setMode(Command.ModeType mode) {
        // The state image follows every mode, while the radio selection is set only for modes that
        // have a button.
        mBlackBoxState.setBackgroundResource(mode.getImageId());
        switch (mode) {
            case Security:
            case Home:
                mBlackBoxControl.setEnabled(true);
                mBlackBoxControl.setSelected(mode.getIndex());

                break;
            case Clear:
                mBlackBoxControl.setEnabled(true);
                mBlackBoxControl.setSelected(Command.ModeType.Clear.getIndex());
                break;
            case Emergency:
                // Emergency keeps the control enabled but passes -1, the index the enum gives to
                // modes without a button; Break and Check pass the same value and disable it.
                mBlackBoxControl.setEnabled(true, -1);
                break;
            case Break:
            case Check:
                mBlackBoxControl.setEnabled(false, -1);
                break;
        }

    }

    /**
     * Starts the SMS Retriever so the registered receiver can get the incoming verification
     * message; success and failure are not acted on.
     */
    private void smsRetrieverCall() {
        SmsRetrieverClient client = SmsRetriever.getClient(getActivity());

        Task<Void> task = client.startSmsRetriever();

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        // Arguments hold the ids when the no-argument constructor was used, e.g. after the
        // fragment is recreated.
        if (args != null && args.containsKey("dvcId")) {
            mDvcId = args.getString("dvcId");
            mDvcKindCd = args.getString("dvcKindCd");
        }
        // Requests stay blocked and no command is pending until the first display-info response
        // arrives.
        mCanRequest = false;
        mCommandId = "";

        View root = inflater.inflate(R.layout.device_main_blackbox, container, false);

        mActionBar = (ActionBarStyleADevice) root.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mEventListener);
        mActionBar.setVisibleOption(false);
        mActionBar.enableDivider(false);

        mMainScroll = (SmartHomeScrollView) root.findViewById(R.id.scroll);
        setScrollActionBarDivider(mMainScroll, mActionBar);

        mBlackBoxState = (ImageView) root.findViewById(R.id.blackbox_state);

        mBlackBoxKind = getResources().getStringArray(R.array.blackbox_control_kind);
        mBlackBoxControl = (DeviceRadioGroupLayout) root.findViewById(R.id.blackbox_control);
        mBlackBoxControl.setOnStateChangeListener(mRadioGroupStateChangeListener);
        mBlackBoxControl.setOnCheckedChangeListener(mCheckedChangeListener);
        mBlackBoxControl.setTitle(getString(R.string.blackbox_control_title));
        mBlackBoxControl.setBackgroudDrawable(mBlackBoxKind);

        mAlarm = (DeviceAlarmLayout) root.findViewById(R.id.alarm);
        mAlarm.setEventListener(mAlarmEventListener, R.id.alarm);

        mNotification = (DeviceNotificationLayout)root.findViewById(R.id.notification);
        mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);

        mInfo = (DeviceInfoLayout) root.findViewById(R.id.info);
        mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);

        IntentFilter commandFilter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
        // Registered with a broadcast permission, so only senders holding that permission reach
        // this receiver; null delivers to the main thread.
        getActivity().registerReceiver(mCommandReceiver, commandFilter, "com.skt.sh.permission.SIG_PERM", null);

        mOnNetworkResponseListener = new OnDeviceResponseListener();

        return root;
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            getActivity().unregisterReceiver(mCommandReceiver);
            if (mSmsRetrieveReceiver != null) {
                getActivity().unregisterReceiver(mSmsRetrieveReceiver);
            }
        }
        // Dropping the SMS receiver lets registerSmsReceiver register a fresh one on the next
        // view.
        mSmsRetrieveReceiver = null;

        // Removing the pending timeout keeps a poll from starting after the view is gone.
        mTimeoutHandler.removeMessages(0);

        if(mBlackboxCertificationPopup != null) {
            mBlackboxCertificationPopup.clearView();
            mBlackboxCertificationPopup = null;
        }

        super.onDestroyView();
    }

    @Override
    protected void onTransitionEnd() {
        refresh();
    }

    @Override
    protected void onTransitionStart() {
        super.onTransitionStart();
    }

    @Override
    protected void swipeRefresh() {
        refresh(getSwipeRefreshListenr());

    }

    /**
     * Runs when no command broadcast has arrived within 10000 ms of an accepted control request:
     * it polls once for the result and closes the progress dialog.
     */
    private Handler mTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            requestDeviceCommandPolling();

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            super.handleMessage(msg);
        }

    };

    /**
     * A wrong code reverts the control; a correct code sends the Clear command with that OTP.
     */
    private BlackboxCertificationPopup.BlackBoxCertificationPopupListener mBlackBoxCertificationPopupListener = new BlackboxCertificationPopup.BlackBoxCertificationPopupListener() {
        @Override
        public void onCertificationFail() {
            // 인증번호가 틀렸을때처리.
            mBlackBoxControl.goIntoAdvancedState(false);

        }

        @Override
        public void onCertificationSuccess(String OTP) {
            // 인증번호 성공시 취약모드 컨트롤 변경 부분.
            requestClear(OTP);

        }
    };

    class OnDeviceResponseListener implements HttpRequestTask.OnNetworkResponseListener {
        private OnDeviceResponseListener() {
        }

        @Override
        public void onNetworkFail(ReqBase.ResBase res, int errorCode) {
            // Failures that arrive while the fragment is not visible are dropped.
            if (!isVisible()) {
                return;
            }
            // A failed display-info request shows an error and closes the page, while control or
            // polling failures are reported for the last control command.
            if (res instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
                showNetworkErrorPopupAndDestroy(errorCode, res);
            } else if (res instanceof ReqDeviceControlDevice.ResDeviceControlDevice || res instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
                setControlFail(mControlRequestId);
            } else {
                showNetworkErrorPopup(errorCode, res, null);
            }
        }

        /**
         * Pops three fragments from the navigation stack and then opens the login fragment for
         * this device's data.
         */
        void onSuccessPopupClick(DialogHost event, int button) {
                            mNavigationFragment.popFragment(false);
                            mNavigationFragment.popFragment(false);
                            mNavigationFragment.popFragment(false);

                            com.skt.sh.ui.control.BaseFragment fragment;
                            fragment = new DeviceSoneLoginFragment(mInfoData);
                            mNavigationFragment.pushFragment(fragment, true);
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase res) {
            if (!isVisible()) {
                return;
            }
            if (res instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
                mInfoData = ((ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) res);
                if (mInfoData.resultCd == 1) {
                    // When the response marks the token as "02", an expiry popup with this
                    // listener is shown instead of filling the screen.
                    if (mInfoData.expired_token.equalsIgnoreCase("02")){
                        BasePopup popup = new SimplePopup(getString(R.string.device_regist_sone_expired1), null, null);
                        popup.setDialogEventListener(new DeviceMainBlackboxFragmentResponseListener(this));
                        showDialog(popup);
                    } else {
                        setMainData();
                    }
                } else {
                    showNetworkErrorPopupAndDestroy(mInfoData.resultCd, res);
                }
            } else if (res instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
                ReqDeviceControlDevice.ResDeviceControlDevice deviceControlRes = (ReqDeviceControlDevice.ResDeviceControlDevice) res;

                if (checkResultCd(deviceControlRes)) {
                    // Starts the 10000 ms fallback; the command broadcast or an OTP SMS cancels it
                    // if either comes first.
                    mTimeoutHandler.sendEmptyMessageDelayed(0, 10000);

                    Activity activity = getActivity();
                    if (activity != null) {
                        Intent intent = new Intent("com.skt.sh.ACTION_REFRESH_HOME");
                        activity.sendBroadcast(intent);
                        // No progress dialog is shown while the certification popup is visible.
                        if(mBlackboxCertificationPopup == null || !mBlackboxCertificationPopup.isVisible()) {
                            mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
                        }
                    }
                    // Stores the command id so the broadcast receiver and the poll can match the
                    // result to this request.
                    mCommandId = deviceControlRes.commandId;
                } else {
                    setControlFail(deviceControlRes.id);
                }
            } else if (res instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
                ReqDeviceCommandPolling.ResDeviceCommandPolling commandPollingRes = (ReqDeviceCommandPolling.ResDeviceCommandPolling) res;
                // The poll counts as success only if the result code is 1, the list is not empty
                // and its first entry's result is "1".
                if (commandPollingRes.resultCd == 1 && !commandPollingRes.pollingList.isEmpty() && commandPollingRes.pollingList.get(0).result.equals("1")) {
                    setControlSuccess(mControlRequestId);
                } else {
                    setControlFail(mControlRequestId);
                }
                // After a poll the request id is reset to 0, so later failures cannot be reported
                // against the same command.
                mControlRequestId = 0;
            }
        }

    }
}
