/*
 * Shows one dehumidifier's state and sends its control commands. A display-info request fills
 * mInfoData, and setMainData copies it into the humidity seek bar, the mode radio group, the
 * wind-strength group and the switch rows, then sets mCanRequest so that user gestures can send
 * commands. Each control's state-8 callback sends one command, and the hash of its function code
 * becomes the request id. A successful send starts a timeout and saves the command id; the outcome
 * then comes either from a matching command broadcast or, once the timeout fires, from a polling
 * request, and both paths end in setControlResult. The same response listener also drives the
 * off-time reservation flow and auto-control trigger toggles, handing values from request to
 * response through keyed tags.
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
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.skt.sh.ui.control.device.setting.DeviceSettingDehumidifierAFragment;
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
import com.skt.sh.ui.popup.TermsAgreementPopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.Preferences;

import java.util.ArrayList;

public class DeviceMainDehumidifierAFragment extends DeviceBaseFragment {
    /**
     * Each constant carries the device function code sent as commandType. The hash of that code
     * doubles as the request id, so a response or broadcast can be mapped back to the control that
     * sent it.
     */
    private enum Command {
        Power("D03"), // on/off
        Airflow("D19"), // wind strength
        ChildLock("D04"), // button lock
        Humidity("D18"),
        HumidityHope("D17"), // want humidity
        Mode("D05"), // control type
        Dehumidity3d("D16"), // 3D drying
        Plasma("D20"), // airshower
        None(null);

        public String value;

        Command(String value) {
            this.value = value;
        }

        /**
         * Scans the constants in declaration order and returns the first one whose code hashes to
         * the given value. None is skipped because its code is null, and it is the result when
         * nothing matches. Example: Power stores "D03".hashCode() as its id, and passing that id
         * back returns Power.
         */
        public static Command getCommand(int hash) {
            for (Command c : Command.values()) {
                if (c.getValue() != null && c.getValue().hashCode() == hash)
                    return c;
            }
            return None;
        }

        /**
         * Finds a constant by comparing its code with the given string, in declaration order.
         */
        public static Command getCommand(String value) {
            for (Command c : Command.values()) {
                if (c.getValue().equals(value))
                    return c;
            }
            return None;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * The label order matches mode codes: button i is sent as mode code "0(i+1)" by requestMode
     * and controlIndexToMode, so button 0 is "01" and button 4 is "05".
     */
    private static final int RADIO_CONTROL_SIZE = 5;
    private static final String[] RADIO_CONTROL_TEXT = { "  자동  ", "  수동  ", "의류 건조", "신발 건조", "  정숙  " };

    /**
     * Button order differs from the airflow code order. Index 0 is sent as "02", index 1 as "01"
     * and index 2 as "03" (see requestStrenth, indexToStrength and toStrenthIndex).
     */
    private static final String[] WIND_STRENGTH_TEXT = { "약풍", "강풍", "터보" };
    private String mDvcId;
    private String mDvcKindCd;

    private ActionBarStyleADevice mActionBar;
    private SmartHomeScrollView mMainScroll;
    private SmartHomeRadioGroup mTypeControl;
    private PreparingArcSeekBar mSeekBar;
    private TextView mWantValue;
    private ImageView mWantValueDegree;
    private TextView mRealValue;
    private TextView mMinusText;
    private TextView mPlusText;
    private TextView mCoText;
    private Button mMinus;
    private Button mPlus;
    private DeviceAlarmLayout mAlarm;
    private DeviceRadioGroupLayout mWindStrength;
    private DeviceStateLayout m3D;
    private DeviceStateLayout mAirShower;
    private DeviceStateLayout mButtonLock;
    private DeviceInfoLayout mInfo;
    private DeviceNotificationLayout mNotification;
    private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;

    /**
     * Stays false until setMainData has filled the controls from the first display-info response.
     * Every gesture-driven command passes through requestControlDevice(type, value, canRequest),
     * so no command is sent before mInfoData, and with it rtnDvcId, exists.
     */
    private boolean mCanRequest = false;
    /**
     * Command id returned by a successful control request. An incoming broadcast is applied only
     * if its commandId equals this value. The field is cleared when a broadcast is handled or a
     * poll is sent, so a late broadcast for the same command is ignored.
     */
    private String mCommandId = "";
    private SmartHomeProgressDialog mProgressDialog;
    /**
     * Hash of the function code of the latest accepted control request. Polling responses are
     * attributed to this id, and it is reset to 0 after each poll result.
     */
    private int mControlRequestId;
    /**
     * Delay in milliseconds between a successful control request and the fallback poll if no
     * matching broadcast arrives.
     */
    private int mControlTimeout = 10000;

    /**
     * Outcome of the last power command. The action bar's state-16 callback passes it to
     * setPowerEnable, where a true value triggers a refresh.
     */
    private boolean mPowerSuccess = false;

    /**
     * Time of the last control request that was actually sent. requestControlDevice uses it to
     * throttle requests to one per second.
     */
    private long mLastControlTime = 0;
    /**
     * Lowest settable humidity, set to 35 in setMainData. The seek bar maps progress p >= 1 to (p
     * - 1) * 5 + mMinHumi.
     */
    private int mMinHumi;
    /**
     * Humidity value sent with the latest HumidityHope command. On success it is written into
     * mInfoData.humidity_hope.
     */
    private String mChangingHumi;

    private DeviceOffReservationLayout mOffReservation;
    private DeviceAutoControlLayout mAutoControlSetting;

    /**
     * Request types stored as a tag with the duplicate check, so that its response knows whether
     * to add a new off reservation or update the existing one.
     */
    private final static int RC_OFF_TIMESETTING_ADD = 0;
    private final static int RC_OFF_TIMESETTING_UPDATE = 1;
    /**
     * On OK from the time wheel, a schedule duplicate check runs first, tagged as an add.
     * Cancelling sends nothing.
     */
    PopupListeners.OffTimeSettingPopupListener mOffTimeSettingAddPopupListener = (dialog, resultCode,
            hour, min) -> {
        if (resultCode == BasePopup.BaseDialogListener.STATE_OK) {
            requestReservationDuplicate(DeviceMainDehumidifierAFragment.RC_OFF_TIMESETTING_ADD, hour, min);
        }
    };
    /**
     * Same as the add listener, but the duplicate check is tagged as an update of the existing
     * reservation.
     */
    PopupListeners.OffTimeSettingPopupListener mOffTimeSettingUpdatePopupListener = (dialog, resultCode,
            hour, min) -> {
        if (resultCode == BasePopup.BaseDialogListener.STATE_OK) {
            requestReservationDuplicate(DeviceMainDehumidifierAFragment.RC_OFF_TIMESETTING_UPDATE, hour, min);
        }
    };

    /**
     * Setting opens the time wheel at 0:00 for a new reservation, modifying opens it at the
     * current time, and releasing deletes the schedule referenced by mInfoData.modeSer.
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

    /**
     * Routes row actions by list index into mInfoData.trgInfoList: run toggles the trigger state,
     * set opens the reservation editor, and device set opens the device settings screen.
     */
    private DeviceAutoControlLayout.DeviceAutoControlInterface mDeviceAutoControlListener = new DeviceAutoControlLayout.DeviceAutoControlInterface() {
        @Override
        public void onAutoControlRun(int index) {
            setAutoControlRun(index);
        }

        @Override
        public void onAutoControlSet(int index) {
            startAutoControlSettingFragment(index);
        }

        @Override
        public void onDeviceSet(int index) {
            startDeviceSettingFragment(index);
        }
    };

    /**
     * Called back by the reservation editor; redraws the auto-control rows from
     * mInfoData.trgInfoList.
     */
    private SetListener mAutoControlSetListener = new SetListener() {
        @Override
        public void onSet() {
            mAutoControlSetting.setDatas(mInfoData.trgInfoList);
        }
    };

    /**
     * Called back by the device settings screen with the edited row index. onTransitionStart later
     * sends that row's update request and resets the index to -1.
     */
    private SetIndexListener mDeviceSetListener = new SetIndexListener() {
        @Override
        public void onSet(int index) {
            mTrgDeviceUpdateIndex = index;
            mAutoControlSetting.setDatas(mInfoData.trgInfoList);
        }
    };

    /**
     * Listens to the wind-strength group. Only state 8 sends a command, using the position of the
     * touched button in the group.
     */
    private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {

        @Override
        public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
            switch (state) {
            case 1:
            case 2:
            case 4:
                break;

            case 8:
                int index = mWindStrength.indexOfChild(view);
                requestStrenth(index);
                break;
            }
        }
    };

    private SmartHomeRadioGroup.OnCheckedChangeListener mCheckedChangeListener = (group, checkedId) -> {
    };

    // The static form of mCheckedChangeListener that DehumidifierAModeChangeListener calls.
    static void onModeChanged(SmartHomeRadioGroup group, int checkedId) {
    }

    private OnResponseListener mOnNetworkResponseListener = new OnResponseListener();

    /**
     * Runs mControlTimeout ms after a successful control request unless a matching broadcast
     * removes message 0 first. It then polls for the command result with the saved command id and
     * closes the progress dialog.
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
     * Power toggle on the action bar. State 8 sends the opposite of the current option ("off" when
     * it is on). State 16 re-applies the enabled state with the last power outcome, and a
     * successful power-on then refreshes the screen.
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mStateChangeListene = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {

        @Override
        public void onStateChange(View view, int state, int previousState) {
            switch (state) {
            case 1:
            case 2:
            case 4:
                break;

            case 8:
                requestControlDevice(Command.Power, mActionBar.isOption() ? "off" : "on",
                        mCanRequest);
                break;

            case 16:
                setPowerEnable(mActionBar.isOption(), mPowerSuccess);
                break;
            }
        }
    };
    /**
     * Steps the seek bar by one position, which is 5 percent humidity.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
            case R.id.plus: {
                int precentage = mSeekBar.getProgress();
                mSeekBar.setProgress(precentage + 1, true);
                break;
            }
            case R.id.minus: {
                int precentage = mSeekBar.getProgress();
                mSeekBar.setProgress(precentage - 1, true);
                break;
            }
            }
        }
    };
    /**
     * Only reacts to the mode group. While mCanRequest is true it records the newly checked
     * button's mode code in mInfoData.mode and re-applies that mode's enabled states. No command
     * is sent here; the mode command goes out from the group's state-8 callback.
     */
    private SmartHomeRadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new SmartHomeRadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(SmartHomeRadioGroup group, int checkedId) {
            if (group.equals(mTypeControl)) {
                for (int i = 0; i < mTypeControl.getChildCount(); i++) {
                    View v = mTypeControl.getChildAt(i);
                    if (v.getId() == checkedId) {
                        if (mCanRequest) {
                            mTypeControl.getChildAt(i);
                            mInfoData.mode = controlIndexToMode(i);
                            setMode(i);
                        }
                        break;
                    }
                }
            }
        }
    };

    private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {
        @Override
        public void onTitleClick(int resId) {
            Fragment fragment = new DeviceInfoFragment();
            Bundle args = new Bundle();
            args.putString("dvcId", mInfoData.dvcId);
            fragment.setArguments(args);
            mNavigationFragment.pushFragment(fragment, true);
        }

        @Override
        public void onCenterClick(int resId) {
            // Dashes are stripped before dialing, so "02-123-4567" is dialed as "021234567".
            CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
        }
    };

    private DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {

        @Override
        public void onTitleClick(int resId) {
            // Device history is looked up by the returned device id rtnDvcId, not by dvcId.
            HistoryFragment fragment = new HistoryFragment(mInfoData.rtnDvcId);
            Bundle args = new Bundle();
            args.putString("dvcId", mInfoData.rtnDvcId);
            fragment.setArguments(args);
            mNavigationFragment.pushFragment(fragment, true);
        }
    };

    private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {

        @Override
        public void onClick(int resId) {
            mAlarm.setEnabled(false); // 다시 데이터를 뿌려주기전까지는 누르지 못하게 막아놓는다.
        }
    };

    /**
     * On state 8, converts seek bar progress to a humidity value and sends it as HumidityHope. The
     * value is saved in mChangingHumi so that a success can write it into mInfoData.
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mSeekBarStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {

        @Override
        public void onStateChange(View view, int state, int previousState) {
            switch (state) {
            case 1:
            case 2:
            case 4:
                break;

            case 8:
                PreparingArcSeekBar seekBar = (PreparingArcSeekBar) view;
                // Example: progress 4 gives (3 * 5) + 35 = 50. Progress 0 gives -5 + 35 = 30,
                // which the next check turns into 0, the value sent for the continuation setting.
                int humi = ((seekBar.getProgress() - 1) * 5) + mMinHumi;
                if (humi == 30) {
                    humi = 0;
                }
                try {
                    mChangingHumi = String.valueOf(humi);
                    requestControlDevice(Command.HumidityHope, String.valueOf(humi),
                            mCanRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
        }
    };

    private SmartHomeSeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUser) {
            try {
                // Progress 0 maps straight to 0, and progress p maps to (p - 1) * 5 + mMinHumi, so
                // the 0..8 range set in setMainData covers 0 and then 35 through 70. For 0, the
                // small continuation label is shown only once data has loaded; before that the
                // large numeric style shows "0".
                int humi = progress != 0 ? ((progress - 1) * 5) + mMinHumi : 0;
                if (humi == 0) {
                    if (mCanRequest) {
                        FontUtil.setFontNT(mWantValue);
                        mWantValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
                        mWantValueDegree.setVisibility(View.GONE);
                        mWantValue.setText(getString(R.string.continuation));
                    } else {
                        FontUtil.setFontRT(mWantValue);
                        mWantValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 125);
                        mWantValueDegree.setVisibility(View.VISIBLE);
                        mWantValue.setText(String.valueOf(humi));
                    }
                } else {
                    FontUtil.setFontRT(mWantValue);
                    mWantValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 125);
                    mWantValueDegree.setVisibility(View.VISIBLE);
                    mWantValue.setText(String.valueOf(humi));
                }

            } catch (Exception e) {
                e.printStackTrace();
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
     * 3D drying switch. State 8 sends the inverse of the row's checked state; the row's final
     * state follows setControlResult.
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener m3DChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {

        @Override
        public void onStateChange(View view, int state, int previousState) {
            switch (state) {
            case 1:
            case 2:
            case 4:
                break;

            case 8:
                requestControlDevice(Command.Dehumidity3d, m3D.isChecked() ? "off" : "on",
                        mCanRequest);
                break;
            }
        }
    };

    /**
     * Plasma switch. State 8 sends "off" when the row is checked and "on" otherwise.
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mAirShowerChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {

        @Override
        public void onStateChange(View view, int state, int previousState) {
            switch (state) {
            case 1:
            case 2:
            case 4:
                break;
            case 8:
                requestControlDevice(Command.Plasma, mAirShower.isChecked() ? "off" : "on",
                        mCanRequest);
                break;
            }
        }
    };

    /**
     * Button lock switch. State 8 sends the inverse of the checked state as a ChildLock command.
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mButtonLockChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {

        @Override
        public void onStateChange(View view, int state, int previousState) {
            switch (state) {
            case 1:
            case 2:
            case 4:
                break;
            case 8:
                requestControlDevice(Command.ChildLock, mButtonLock.isChecked() ? "off" : "on",
                        mCanRequest);
                break;
            }
        }
    };

    /**
     * Used when the fragment is re-created; the device ids then come from the arguments read in
     * onCreateView.
     */
    public DeviceMainDehumidifierAFragment() {
    }

    /**
     * Copies both ids into the arguments as well as the fields, so a fragment re-created through
     * the empty constructor can restore them in onCreateView.
     */
    public DeviceMainDehumidifierAFragment(String dvcId, String dvcKindCd) {
        mDvcId = dvcId;
        mDvcKindCd = dvcKindCd;
        Bundle args = new Bundle();
        args.putString("dvcId", dvcId);
        args.putString("dvcKindCd", dvcKindCd);
        setArguments(args);
    }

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
        // Arguments win over the fields, so the ids survive the fragment being re-instantiated.
        Bundle args = getArguments();
        if (args != null && args.containsKey("dvcId")) {
            mDvcId = args.getString("dvcId");
            mDvcKindCd = args.getString("dvcKindCd");
        }
        View view = inflater.inflate(R.layout.device_main_dehumidifier_a, container, false);

        mActionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mListener);
        mActionBar.setStateChangeListener(mStateChangeListene);
        mActionBar.enableDivider(false);
        mMainScroll = (SmartHomeScrollView) view.findViewById(R.id.scroll);
        setScrollActionBarDivider(mMainScroll, mActionBar);
        mTypeControl = (SmartHomeRadioGroup) view.findViewById(R.id.rgroup_type_control);
        mWantValue = (TextView) view.findViewById(R.id.want_value);
        mWantValueDegree = (ImageView) view.findViewById(R.id.want_value_dgree);
        mRealValue = (TextView) view.findViewById(R.id.real_value);
        mMinusText = (TextView) view.findViewById(R.id.minus_text);
        mCoText = (TextView) view.findViewById(R.id.co_text);
        mPlusText = (TextView) view.findViewById(R.id.plus_text);
        mSeekBar = (PreparingArcSeekBar) view.findViewById(R.id.seekbar);
        mMinus = (Button) view.findViewById(R.id.minus);
        mPlus = (Button) view.findViewById(R.id.plus);
        mAlarm = (DeviceAlarmLayout) view.findViewById(R.id.alarm);
        mWindStrength = (DeviceRadioGroupLayout) view.findViewById(R.id.wind_strength);
        m3D = (DeviceStateLayout) view.findViewById(R.id.three_d);
        mAirShower = (DeviceStateLayout) view.findViewById(R.id.airshower);
        mButtonLock = (DeviceStateLayout) view.findViewById(R.id.button_lock);
        mInfo = (DeviceInfoLayout) view.findViewById(R.id.info);
        mNotification = (DeviceNotificationLayout) view.findViewById(R.id.notification);

        // The mode group has two listeners: the state listener sends the mode command on state 8,
        // and the checked listener only updates the local display.
        mTypeControl.setOnRadioGroupStateChangeListener(new SmartHomeButtonStateChangeListener());
        mTypeControl.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mAlarm.setEventListener(mAlarmRowEventListener, R.id.alarm);

        m3D.setEventListener(m3DChangeListener);
        mAirShower.setEventListener(mAirShowerChangeListener);
        mButtonLock.setEventListener(mButtonLockChangeListener);

        mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);
        mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);
        mSeekBar.setOnStateChangeListener(mSeekBarStateChangeListener);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);

        // Wind strength likewise splits sending (state listener) from selection changes (an empty
        // checked listener).
        mWindStrength.setOnStateChangeListener(mRadioGroupStateChangeListener);
        mWindStrength.setOnCheckedChangeListener(mCheckedChangeListener);
        mWindStrength.setTitle(getString(R.string.wind_strength_control));
        mWindStrength.setBackgroudDrawable(WIND_STRENGTH_TEXT);

        mMinus.setOnClickListener(mOnClickListener);
        mPlus.setOnClickListener(mOnClickListener);

        mOffReservation = (DeviceOffReservationLayout) view.findViewById(R.id.off_reservation);
        mOffReservation.setEventListener(mOffReservationListener);

        mAutoControlSetting = (DeviceAutoControlLayout) view.findViewById(R.id.auto_control_setting);

        mAutoControlSetting.setEventListener(mDeviceAutoControlListener);

        FontUtil.setFontRT(mWantValue);
        FontUtil.setFontNR(mRealValue);
        FontUtil.setFontNR(mMinusText);
        FontUtil.setFontNR(mPlusText);
        FontUtil.setFontNR(mCoText);

        // Broadcasts for this action are accepted only from senders holding the given permission.
        // The receiver is registered on every view creation and unregistered in onDestroyView,
        // keeping one registration per view.
        IntentFilter commandFilter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
        getActivity().registerReceiver(mCommandReceiver, commandFilter, "com.skt.sh.permission.SIG_PERM", null);

        // Mode buttons are created here, after the group listeners are attached. They are checked
        // later by setMainData once data arrives.
        setRadioGroup(mTypeControl, RADIO_CONTROL_SIZE, RADIO_CONTROL_TEXT);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The activity can be gone by now, in which case the receiver is left registered.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(mCommandReceiver);
        }
        super.onDestroyView();
    }

    @Override
    protected void onTransitionEnd() {
        refresh();
    }

    /**
     * A non-negative index means the device settings screen reported a change while this screen
     * was covered, so that row's update is requested once and the index is reset.
     */
    @Override
    protected void onTransitionStart() {
        super.onTransitionStart();
        if (mTrgDeviceUpdateIndex >= 0) {
            requestTrgDeviceUpdate();
            mTrgDeviceUpdateIndex = -1;
        }
    }

    @Override
    protected void swipeRefresh() {
        refresh(getSwipeRefreshListenr());
    }

    private void refresh() {
        refresh(null);
    }

    /**
     * A swipe passes its listener, which turns on transparent loading and is added next to the
     * shared response listener. A plain refresh passes null.
     */
    private void refresh(HttpRequestTask.OnNetworkResponseListener listener) {
        ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
        req.dvcId = mDvcId;
        if (listener != null)
            req.setTransparentLoading();
        req.addResponseListener(listener);
        req.request(mOnNetworkResponseListener);
    }

    /**
     * Throttles control requests to one per second across all commands. Example: after a send at t
     * = 5000 ms, a tap at 5600 ms is 600 ms later and is reported as failed at once, while a tap
     * at 6100 ms is sent. mLastControlTime moves only when a request is sent.
     */
    private synchronized void requestControlDevice(Command type, String value) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mLastControlTime > 1000) {
            mLastControlTime = currentTimeMillis;
            ReqDeviceControlDevice req = new ReqDeviceControlDevice();
            req.setTransparentLoading();
            // The function code's hash is both the request id and mControlRequestId, so direct
            // responses and polling results resolve to the same Command.
            mControlRequestId = type.getValue().hashCode();
            req.setId(mControlRequestId);
            req.rtnDvcId = mInfoData.rtnDvcId;
            req.commandType = type.value;
            req.requestValue = value;
            req.request(mOnNetworkResponseListener);

        } else {
            // A throttled tap is reported as failed at once, so the touched control leaves its
            // pending state without a network call.
            setControlFail(type.getValue().hashCode());
        }
    }

    /**
     * Drops the command when canRequest is false, for example before the first display-info
     * response.
     */
    private void requestControlDevice(Command type, String value, boolean canRequest) {
        if (canRequest) {
            requestControlDevice(type, value);
        }
    }

    /**
     * Button 0 is sent as "02", button 1 as "01" and button 2 as "03". Any other index falls back
     * to "02".
     */
    private void requestStrenth(int index) {
        String type = "02";
        switch (index) {
        case 0:
            type = "02";
            break;
        case 1:
            type = "01";
            break;
        case 2:
            type = "03";
            break;
        }
        requestControlDevice(Command.Airflow, type, mCanRequest);
    }

    /**
     * Button i is sent as mode code "0(i+1)" for i from 0 to 5; any other index is sent as "01".
     */
    private void requestMode(int index) {
        String strIndex = "01";
        switch (index) {
        case 0:
            strIndex = "01";
            break;
        case 1:
            strIndex = "02";
            break;
        case 2:
            strIndex = "03";
            break;
        case 3:
            strIndex = "04";
            break;
        case 4:
            strIndex = "05";
            break;
        case 5:
            strIndex = "06";
            break;
        }
        requestControlDevice(Command.Mode, strIndex, mCanRequest);
    }

    /**
     * Asks for the result of the saved command id, then clears mCommandId so that a broadcast for
     * that command arriving later is ignored.
     */
    private void requestDeviceCommandPolling() {
        ReqDeviceCommandPolling req = new ReqDeviceCommandPolling();
        req.commandId = mCommandId;
        req.request(mOnNetworkResponseListener);
        mCommandId = "";
    }

    /**
     * Sends the request for the trigger row recorded in mTrgDeviceUpdateIndex, through the shared
     * response listener.
     */
    private void requestTrgDeviceUpdate() {
        if (mInfoData == null) {
            return;
        }
        mInfoData.trgInfoList.get(mTrgDeviceUpdateIndex).request(mOnNetworkResponseListener);
    }

    /**
     * Mode code to radio index: "01".."06" become 0..5, and any other value, including null,
     * becomes 0.
     */
    private int toControlIndex(String index) {
        int selectedIndex = 0;
        if ("01".equals(index)) {
            selectedIndex = 0;
        } else if ("02".equals(index)) {
            selectedIndex = 1;
        } else if ("03".equals(index)) {
            selectedIndex = 2;
        } else if ("04".equals(index)) {
            selectedIndex = 3;
        } else if ("05".equals(index)) {
            selectedIndex = 4;
        } else if ("06".equals(index)) {
            selectedIndex = 5;
        }

        return selectedIndex;
    }

    /**
     * Like toControlIndex, but only "01".."05" are mapped and anything else becomes -1.
     * getChildAt(-1) then gives no button, and setMode(-1) changes no enabled state.
     */
    private int toIndex(String index) {
        int selectedIndex = -1;
        if ("01".equals(index)) {
            selectedIndex = 0;
        } else if ("02".equals(index)) {
            selectedIndex = 1;
        } else if ("03".equals(index)) {
            selectedIndex = 2;
        } else if ("04".equals(index)) {
            selectedIndex = 3;
        } else if ("05".equals(index)) {
            selectedIndex = 4;
        }
        return selectedIndex;

    }

    /**
     * Radio index to mode code: 0..5 become "01".."06", and any other index becomes "06".
     */
    private String controlIndexToMode(int index) {
        String strIndex = "06";
        switch (index) {
        case 0:
            strIndex = "01";
            break;
        case 1:
            strIndex = "02";
            break;
        case 2:
            strIndex = "03";
            break;
        case 3:
            strIndex = "04";
            break;
        case 4:
            strIndex = "05";
            break;
        case 5:
            strIndex = "06";
            break;
        }
        return strIndex;
    }

    /**
     * Airflow code to wind button index: "01" becomes 1, "02" becomes 0, "03" becomes 2, and any
     * other value becomes 0.
     */
    private int toStrenthIndex(String mode) {
        int selectIndex = 0;
        if ("01".equals(mode)) {
            selectIndex = 1;
        } else if ("02".equals(mode)) {
            selectIndex = 0;
        } else if ("03".equals(mode)) {
            selectIndex = 2;
        }

        return selectIndex;
    }

    /**
     * Reverse of toStrenthIndex: index 0 gives "02", 1 gives "01" and 2 gives "03". Any other
     * index gives "01".
     */
    private String indexToStrength(int index) {
        String strIndex = "01";
        if (index == 1) // 강풍
        {
            strIndex = "01";
        } else if (index == 0) // 약풍
        {
            strIndex = "02";
        } else if (index == 2) // 터보
        {
            strIndex = "03";
        }

        return strIndex;
    }

    /**
     * Only resultCd 1 counts as success. Any other code shows the network error popup, and the
     * caller stops handling the response.
     */
    private boolean checkResultCd(ResBase res) {
        if (res.resultCd == 1) {
            return true;
        } else {
            showNetworkErrorPopup(res.resultCd, res, null);
            return false;
        }
    }

    /**
     * Case-insensitive match on "on"; any other value, including null, is false.
     */
    private boolean toBoolean(String on_off) {
        return "on".equalsIgnoreCase(on_off) ? true : false;
    }

    /**
     * Buttons are 42 dp high, converted to pixels with the screen density; at density 2.0 that is
     * 84 px.
     */
    private void setRadioGroup(SmartHomeRadioGroup group, int size, String[] names) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int buttonHeight = (int) (42 * metrics.density);
        for (int i = 0; i < size; i++) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight);
            SmartHomeRadioButton rButton = new SmartHomeRadioButton(getActivity());
            // Ids are consecutive from R.id.radioText_1, and each button's position is stored
            // under tag_index.
            rButton.setId(R.id.radioText_1 + i);
            Resources resource = getResources();
            rButton.setRadioButtonDrawable(resource.getDrawable(R.drawable.radio_white_head),
                    resource.getDrawable(R.drawable.radio_white_tail), resource.getDrawable(R.drawable.radio_gray_head),
                    resource.getDrawable(R.drawable.radio_gray_tail), resource.getDrawable(R.drawable.radio_sel_head),
                    resource.getDrawable(R.drawable.radio_sel_tail), resource.getDrawable(R.drawable.fail_radio),
                    resource.getDrawable(R.drawable.loading_radio));
            rButton.setTag(R.id.tag_index, i);
            String text = names[i % size];
            rButton.setText(text, 14, FontUtil.getFontNM());
            group.addView(rButton, params);
        }
    }

    /**
     * Does nothing until display info has arrived and while the fragment is detached. It fills
     * every control from mInfoData, then calls setPowerEnable, which may override enabled states
     * and texts. mCanRequest is set last so that programmatic check and progress changes made here
     * cannot send commands on the first load.
     */
    private void setMainData() {
        if (mInfoData == null) {
            return;
        }

        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        mActionBar.setTitle(mInfoData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));
        boolean power = toBoolean(mInfoData.power);
        mActionBar.setOption(power);
        mWantValue.setText(TextUtils.isEmpty(mInfoData.humidity_hope) ? "-" : mInfoData.humidity_hope);
        if (TextUtils.isEmpty(mInfoData.humidity)) {
            mRealValue.setText("-");
        } else {
            mRealValue.setText(getString(R.string.current_humi) + " " + mInfoData.humidity + "%");
        }
        // The mode index uses toControlIndex here, while setPowerEnable later uses toIndex; the
        // two differ only for code "06" and unknown codes.
        int type = toControlIndex(mInfoData.mode);
        int strength = toStrenthIndex(mInfoData.airflow);

        SmartHomeRadioButton selector = (SmartHomeRadioButton) mTypeControl.getChildAt(type);
        if (selector != null) {
            mTypeControl.check(selector.getId());
        }

        mWindStrength.setSelected(strength);
        // The bounds are fixed at 35 to 70 percent in 5-percent steps. With a max of 8, progress 1
        // is 35 and progress 8 is 70, and progress 0 is the continuation setting.
        mMinHumi = 35;
        mMinusText.setText("35");
        mPlusText.setText("70");
        mCoText.setText(getString(R.string.continuation));
        mSeekBar.setMax(8);
        try {
            // Example: a target of "50" gives ((50 - 35) / 5) + 1 = 4. "0" gives progress 0. A
            // value such as 52 is rounded down by integer division to 4. A non-numeric or empty
            // value throws, and the progress is left as it was.
            int humidity_hope = Integer.valueOf(mInfoData.humidity_hope);
            int progress = 0;
            if (humidity_hope != 0) {
                progress = ((humidity_hope - mMinHumi) / 5) + 1;
            }
            mSeekBar.setProgress(progress);
        } catch (Exception e) {
        }
        setMode(type);

        if (TextUtils.isEmpty(mInfoData.contxt)) {
            mAlarm.setDatas("");
            mAlarm.setEnabled(false);
        } else {
            mAlarm.setDatas(mInfoData.contxt);
            mAlarm.setEnabled(true);
        }
        m3D.setChecked(toBoolean(mInfoData.mode_3d_dehumidification));
        mAirShower.setChecked(toBoolean(mInfoData.plasma));
        mButtonLock.setChecked(toBoolean(mInfoData.child_lock));

        mOffReservation.setDatas(mInfoData.offDtm);

        // Each trigger gets the device's maker, kind and type, so the rows and the settings
        // screens that receive a serialized TrgInfo have them.
        for (int i = 0; i < mInfoData.trgInfoList.size(); i++) {
            mInfoData.trgInfoList.get(i).makerNm = mInfoData.makerNm;
            mInfoData.trgInfoList.get(i).dvcKindCd = mInfoData.dvcKindCd;
            mInfoData.trgInfoList.get(i).dvcType = mInfoData.dvcType;
        }
        mAutoControlSetting.setDatas(mInfoData.trgInfoList);

        int homeUseHour = 0;
        try {
            homeUseHour = Integer.valueOf(mInfoData.homeUseHour);
        } catch (Exception e) {
        }

        int otherUseHour = 0;
        try {
            otherUseHour = Integer.valueOf(mInfoData.otherUseHour);
        } catch (Exception e) {
        }

        mInfo.setDatas(mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd))
                + "\n" + mInfoData.dvcNm, mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);
        // The unread flag is true only when notiCnt parses to a number above 0. An empty count
        // gives false.
        mNotification.setDatas(DateTimeUtil.formatAmPm(activity, mInfoData.sendHm), mInfoData.actMsg,
                DeviceNotificationLayout.State.None, mInfoData.userImgUrl,
                TextUtils.isEmpty(mInfoData.notiCnt) ? false
                        : (Integer.valueOf(mInfoData.notiCnt) > 0 ? true : false));
        // Passes isUpdated as false so that filling the screen never starts another refresh.
        setPowerEnable(power, false);
        mCanRequest = true;
    }

    /**
     * Sets the enabled state of the humidity controls and the wind group for mode index 0..4; any
     * other index skips the switch. It then styles the target text and enables 3D drying for every
     * mode except 3.
     */
    private void setMode(int mode) {

        // 자동, 정숙에서는 풍량조절 비활성화
        // 수동, 신발 건조에서 풍량조절 활성화

        switch (mode) {
        case 0: // 자동
            mSeekBar.setEnabled(false);
            mMinus.setEnabled(false);
            mPlus.setEnabled(false);
            mWindStrength.setEnabled(false, -1);
            break;
        case 1: // 수동
            mSeekBar.setEnabled(true);
            mMinus.setEnabled(true);
            mPlus.setEnabled(true);
            int winStrength = toStrenthIndex(mInfoData.airflow);
            // Re-enables the wind group with the button matching the stored airflow code selected.
            mWindStrength.setEnabled(true, winStrength);
            break;
        case 2: // 의류 건조
        case 3: // 신발 건조
            mSeekBar.setEnabled(false);
            mMinus.setEnabled(false);
            mPlus.setEnabled(false);
            int winStrength2 = toStrenthIndex(mInfoData.airflow);
            mWindStrength.setEnabled(true, winStrength2);
            break;
        case 4: // 정숙
            mSeekBar.setEnabled(true);
            mMinus.setEnabled(true);
            mPlus.setEnabled(true);
            // The wind group is disabled here with index 0 selected, whereas mode 0 passes -1.
            mWindStrength.setEnabled(false, 0);
            break;
        }

        // Modes 0, 2 and 3, and modes 1 and 4 with a stored target of "0", show a text label in 80
        // dp with the degree mark hidden: the auto string for mode 0, the continuation string
        // otherwise. All other cases show the numeric target, or "-" when it is empty, in 125 dp.
        if (mode == 0 || mode == 2 || mode == 3 || ((mode == 1 || mode == 4) && ("0".equals(mInfoData.humidity_hope)))) {

            FontUtil.setFontNT(mWantValue);
            mWantValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
            mWantValueDegree.setVisibility(View.GONE);
            mWantValue.setText(getString(mode == 0 ? R.string.auto : R.string.continuation));
        } else {

            FontUtil.setFontRT(mWantValue);
            mWantValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 125);
            mWantValueDegree.setVisibility(View.VISIBLE);
            mWantValue.setText(TextUtils.isEmpty(mInfoData.humidity_hope) ? "-" : mInfoData.humidity_hope);
        }

        if (mode == 3) // 신발 건조 일때 배어드 모드 비활성화
        {
            m3D.setEnabled(false);
        } else {
            m3D.setEnabled(true);
        }
    }

    /**
     * Enables or disables every control from the power state. If the device reports no operating
     * authority or no connection, power is forced off and the power option, off reservation and
     * auto control are disabled. When powered, setMode runs after the blanket enable so the
     * current mode can disable controls again. isUpdated with power on triggers a refresh.
     */
    private void setPowerEnable(boolean power, boolean isUpdated) {
        if ("N".equalsIgnoreCase(mInfoData.oprAuthYn) || "N".equalsIgnoreCase(mInfoData.connStatYn)) {
            mActionBar.setOption(false);
            mActionBar.setEnableOption(false);
            mOffReservation.setEnabled(false);
            mAutoControlSetting.setEnabled(false);
            power = false;
        } else {
            mActionBar.setEnableOption(true);
            mOffReservation.setEnabled(true);
            mAutoControlSetting.setEnabled(true);
        }

        // Powered off shows "-" for both values, replacing what setMainData wrote.
        if (!power) {
            mWantValue.setText("-");
            mRealValue.setText("-");
        }

        mWantValue.setEnabled(power);
        mRealValue.setEnabled(power);
        mWantValueDegree.setAlpha(power ? 1f : 0.1f);
        mTypeControl.setEnabled(power);

        mSeekBar.setEnabled(power);
        mMinus.setEnabled(power);
        mPlus.setEnabled(power);

        mWindStrength.setEnabled(power);

        m3D.setEnabled(power);
        mAirShower.setEnabled(power);
        mButtonLock.setEnabled(power);

        // Re-selects the mode button and re-applies its per-mode states. Without this step, the
        // blanket enable above would leave controls enabled that the mode disables.
        if (power) {
            int type = toIndex(mInfoData.mode);
            SmartHomeRadioButton selector = (SmartHomeRadioButton) mTypeControl.getChildAt(type);
            if (selector != null) {
                mTypeControl.check(selector.getId());
            }
            setMode(type);
        } else {
            mWindStrength.setEnabled(false, -1);
        }

        // Only a confirmed power command passes isUpdated, so the screen is reloaded after a
        // successful power-on.
        if (power && isUpdated) {
            refresh();
        }
    }

    /**
     * Sends the mode command for the touched button on state 8, and only for the mode group.
     */
    private class SmartHomeButtonStateChangeListener implements SmartHomeRadioGroup.OnRadioGroupStateChangeListener {

        @Override
        public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
            switch (state) {
            case 1:
            case 2:
            case 4:
                break;

            case 8:
                if (radioGroup.getId() == R.id.rgroup_type_control) {
                    int index = mTypeControl.indexOfChild(view);
                    requestMode(index);
                }
                break;
            }

        }
    }

    /**
     * Shared by every request on this screen. It dispatches responses by their runtime type, and
     * the keyed tags carry request parameters through to the matching response.
     */
    private class OnResponseListener implements HttpRequestTask.OnNetworkResponseListener {
        /**
         * Created lazily. Keys are hashCodes of fixed strings, and a later setTag with the same
         * key overwrites the earlier value.
         */
        private SparseArray<Object> mKeyedTags;

        @Override
        public void onNetworkSuccess(ResBase aRes) {
            // Responses that arrive while the fragment is not visible are dropped entirely,
            // including control results.
            if (isVisible() == false) {
                return;
            }

            if (aRes instanceof ResDeviceDeviceDisplayInfo) {
                mInfoData = (ResDeviceDeviceDisplayInfo) aRes;
                if (mInfoData.resultCd == 1) {
                    // Users with the "HST" auth code and no recorded agreement get the terms
                    // popup; the screen is filled either way.
                    if ("HST".equals(Preferences.getUserAuthCode()) && TextUtils.isEmpty(mInfoData.wixAgrYn)) {
                        showDialog(new TermsAgreementPopup(mInfoData.wixKindUrl));
                    }
                    setMainData();
                } else {
                    showNetworkErrorPopupAndDestroy(mInfoData.resultCd, aRes);
                }
            } else if (aRes instanceof ResDeviceControlDevice) {
                ResDeviceControlDevice res = (ResDeviceControlDevice) aRes;
                if (res.resultCd == 1) {
                    // Starts the fallback poll timer, tells the home screen to refresh, and shows
                    // a transparent progress dialog until the result is known.
                    mTimeoutHandler.sendEmptyMessageDelayed(0, mControlTimeout);
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
                        mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
                    }
                    mCommandId = res.commandId;
                } else {
                    // A rejected request is attributed through the id set before sending, which is
                    // the hash of its function code.
                    setControlFail(res.id);
                }
            } else if (aRes instanceof ResDeviceCommandPolling) {
                ResDeviceCommandPolling res = (ResDeviceCommandPolling) aRes;
                // Success needs resultCd 1, a non-empty polling list and a first entry whose
                // result is "1". An empty list counts as failure.
                if (res.resultCd == 1 && (!res.pollingList.isEmpty())
                        && res.pollingList.get(0).result.equals("1")) {
                    setControlSuccess(mControlRequestId);
                } else {
                    setControlFail(mControlRequestId);
                }
                mControlRequestId = 0;
            } else if (aRes instanceof ResScheduleManageDuplicate) {

                ResScheduleManageDuplicate res = (ResScheduleManageDuplicate) aRes;
                if (!checkResultCd(res))
                    return;

                // A dupTyp of "000" means no clash, so the tagged add or update goes ahead with
                // the tagged time. Any other value lists the clashing schedules in a popup and
                // saves nothing.
                if (TextUtils.equals("000", res.dupTyp)) {
                    int offTimeHour = (int) getTag("offTimeHour".hashCode());
                    int offTimeMin = (int) getTag("offTimeMin".hashCode());
                    int requestType = (int) getTag("offTimeRequestType".hashCode());

                    if (requestType == DeviceMainDehumidifierAFragment.RC_OFF_TIMESETTING_ADD) {
                        requestOffReservationAdd(offTimeHour, offTimeMin);
                    } else {
                        requestOffReservationUpdate(offTimeHour, offTimeMin);
                    }
                } else {
                    showReservationDuplicatePopup(res.dupList);
                }
            } else if (aRes instanceof ResDeviceScheduleAdd) {
                ResDeviceScheduleAdd res = (ResDeviceScheduleAdd) aRes;
                if (!checkResultCd(res))
                    return;

                // The serial number returned on add is stored so that later updates and deletes
                // refer to this schedule.
                mInfoData.modeSer = res.modeSer;

                mOffReservation.setDatas(res.offDtm);
            } else if (aRes instanceof ResDeviceScheduleUpdate) {
                ResDeviceScheduleUpdate res = (ResDeviceScheduleUpdate) aRes;
                if (!checkResultCd(res))
                    return;

                mOffReservation.setDatas(res.offDtm);
            } else if (aRes instanceof ResDeviceScheduleDel) {
                ResDeviceScheduleDel res = (ResDeviceScheduleDel) aRes;
                if (!checkResultCd(res))
                    return;

                // Passing null clears the off reservation row after a delete.
                mOffReservation.setDatas(null);
            } else if (aRes instanceof ResUserDvcTrgSetStat) {
                ResUserDvcTrgSetStat res = (ResUserDvcTrgSetStat) aRes;
                if (!checkResultCd(res))
                    return;

                // Writes the state saved at request time into the tagged row, then redraws the
                // list.
                int trgOnOffIndex = (int) getTag("trgOnOffIndex".hashCode());
                String trgOnOff = (String) getTag("trgOnOff".hashCode());
                mInfoData.trgInfoList.get(trgOnOffIndex).setStatCd = trgOnOff;
                mAutoControlSetting.setDatas(mInfoData.trgInfoList);
            }
        }

        @Override
        public void onNetworkFail(ResBase res, int resultCode) {
            // Failures are also ignored while the fragment is not visible.
            if (isVisible() == false) {
                return;
            }

            // Redrawing from unchanged data resets the toggled row to its previous state.
            if (res instanceof ResUserDvcTrgSetStat) {
                if (mInfoData != null && mAutoControlSetting != null) {
                    mAutoControlSetting.setDatas(mInfoData.trgInfoList);
                }
            } else if (res instanceof ResDeviceControlDevice) {
                ResDeviceControlDevice dvc = (ResDeviceControlDevice) res;
                setControlFail(dvc.id);
            } else if (res instanceof ResDeviceCommandPolling) {
                setControlFail(mControlRequestId);
            }

            // A failed display-info load shows the error and closes the screen; every other
            // failure only shows the error.
            if (res instanceof ResDeviceDeviceDisplayInfo) {
                showNetworkErrorPopupAndDestroy(resultCode, res);
            } else {
                showNetworkErrorPopup(resultCode, res, null);
            }
        }

        /**
         * Returns null when no tag has been set yet.
         */
        public Object getTag(int key) {
            if (mKeyedTags != null) {
                return mKeyedTags.get(key);
            }
            return null;
        }

        public void setTag(int key, Object tag) {
            if (mKeyedTags == null) {
                mKeyedTags = new SparseArray<Object>(2);
            }
            mKeyedTags.put(key, tag);
        }
    }

    private void setControlFail(int id) {
        setControlResult(id, false);
    }

    private void setControlSuccess(int id) {
        setControlResult(id, true);
    }

    /**
     * Resolves the id to a Command and passes the outcome to the matching control. On success, the
     * airflow and target humidity values are also written into mInfoData. Humidity and unmatched
     * ids change nothing.
     */
    private void setControlResult(int id, boolean isSuccess) {
        Command command = Command.getCommand(id);
        switch (command) {
        case ChildLock:
            mButtonLock.goIntoAdvancedState(isSuccess);
            break;
        case Airflow:
            mWindStrength.goIntoAdvancedState(isSuccess);
            if (isSuccess) {
                // Stores the selected button as its airflow code, for example index 0 as "02".
                mInfoData.airflow = indexToStrength(mWindStrength.getSelectedIndex());
            }
            break;
        case Humidity:
            break;
        case HumidityHope:
            mSeekBar.goIntoAdvancedState(isSuccess);
            if (isSuccess) {
                mInfoData.humidity_hope = mChangingHumi;
            }
            break;
        case Mode:
            mTypeControl.goIntoAdvancedState(isSuccess);
            break;
        case Power:
            mActionBar.goIntoAdvancedState(isSuccess);
            // Saved for the action bar's state-16 callback, which passes it to setPowerEnable.
            mPowerSuccess = isSuccess;
            break;
        case Dehumidity3d:
            m3D.goIntoAdvancedState(isSuccess);
            break;
        case Plasma:
            mAirShower.goIntoAdvancedState(isSuccess);
            break;
        }
    }

    /**
     * Handles push results of control commands. A broadcast is applied only when both its device
     * id and its command id match the pending command.
     */
    private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(action)) {
                String rtnDvcId = intent.getStringExtra("dvcId");
                String command = intent.getStringExtra("fncCd");
                String control = intent.getStringExtra("result");
                String commandId = intent.getStringExtra("commandId");

                // The device id is compared without case; the command id must match exactly. An
                // empty mCommandId after handling or polling keeps duplicates out.
                if (mInfoData != null && mInfoData.rtnDvcId != null && mInfoData.rtnDvcId.equalsIgnoreCase(rtnDvcId)
                        && mCommandId != null && mCommandId.equals(commandId)) {
                    mCommandId = "";
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }

                    // Removing message 0 cancels the fallback poll, so each command is resolved
                    // once.
                    mTimeoutHandler.removeMessages(0);
                    boolean isSuccess = "1".equalsIgnoreCase(control) ? true : false;
                    // The function code is hashed the same way as in requestControlDevice, so
                    // getCommand maps it to the same Command.
                    setControlResult(command.hashCode(), isSuccess);
                }
            }
        }
    };

    /**
     * Both paths use the same wheel popup; only the listener differs, and that decides whether the
     * later save is an add or an update.
     */
    private void showOffTimeSettingPopup(boolean isAdd, int hour, int min) {
        BasePopup popup = new OffTimeSettingWheelPopup(getActivity(), hour, min);
        popup.setDialogEventListener(isAdd ? mOffTimeSettingAddPopupListener : mOffTimeSettingUpdatePopupListener);
        showDialog(popup);
    }

    /**
     * Checks the chosen time against existing schedules of kind "ONE" with device-off set. The
     * request type and time are stored as tags first, so that the response handler can continue
     * with an add or an update.
     */
    private void requestReservationDuplicate(int resultCode, int hour, int min) {
        ReqScheduleManageDuplicate req = new ReqScheduleManageDuplicate();
        req.modeSer = mInfoData.modeSer;
        req.schdKindCd = "ONE";
        req.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
        req.dvcId = mInfoData.dvcId;
        req.dvcOffYn = "Y";

        mOnNetworkResponseListener.setTag("offTimeRequestType".hashCode(), resultCode);
        mOnNetworkResponseListener.setTag("offTimeHour".hashCode(), hour);
        mOnNetworkResponseListener.setTag("offTimeMin".hashCode(), min);
        req.request(mOnNetworkResponseListener);
    }

    /**
     * Builds the new schedule from the device's ids and model number with the time formatted by
     * DateTimeUtil.formatHHmmss.
     */
    private void requestOffReservationAdd(int hour, int min) {
        ReqDeviceScheduleAdd res = new ReqDeviceScheduleAdd();
        res.dvcId = mInfoData.dvcId;
        res.dvcCd = mInfoData.dvcCd;
        res.dvcKindCd = mInfoData.dvcKindCd;
        res.dvcModelNo = mInfoData.dvcModelNo;
        res.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);

        res.request(mOnNetworkResponseListener);
    }

    /**
     * Updates only the start time of the schedule identified by mInfoData.modeSer.
     */
    private void requestOffReservationUpdate(int hour, int min) {
        ReqDeviceScheduleUpdate res = new ReqDeviceScheduleUpdate();
        res.modeSer = mInfoData.modeSer;
        res.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
        res.request(mOnNetworkResponseListener);
    }

    /**
     * Deletes by mInfoData.modeSer; the row is cleared once the response succeeds.
     */
    private void requestOffReservationDel() {
        ReqDeviceScheduleDel res = new ReqDeviceScheduleDel();
        res.modeSer = mInfoData.modeSer;

        res.request(mOnNetworkResponseListener);
    }

    private void showReservationDuplicatePopup(ArrayList<DuplicateData> dupList) {

        showDialog(new ReservationDuplicatePopup(dupList));
    }

    /**
     * The settings screen gets the trigger and its index, and reports back through
     * mDeviceSetListener with that index.
     */
    private void startDeviceSettingFragment(int position) {
        DeviceSettingDehumidifierAFragment deviceSetting = new DeviceSettingDehumidifierAFragment(mDeviceSetListener);
        Bundle args = new Bundle();
        args.putSerializable("data", mInfoData.trgInfoList.get(position));
        args.putInt("index", position);
        deviceSetting.setArguments(args);

        mNavigationFragment.pushFragment(deviceSetting, true);
    }

    private void startAutoControlSettingFragment(int position) {
        TrgInfo info = mInfoData.trgInfoList.get(position);

        ReservationAutoControlFragment fragment = new ReservationAutoControlFragment(mAutoControlSetListener);
        Bundle args = new Bundle();
        args.putSerializable("data", info);
        fragment.setArguments(args);

        mNavigationFragment.pushFragment(fragment, true);
    }

    /**
     * Sends the opposite of the row's state: "ON" becomes "OFF", and anything else becomes "ON".
     * The new value and row index are tagged, so success can write them into the list.
     */
    private void requestTrgSetStat(int position) {
        TrgInfo info = mInfoData.trgInfoList.get(position);

        ReqUserDvcTrgSetStat req = new ReqUserDvcTrgSetStat();
        req.dvcId = info.dvcId;
        req.trgCd = info.trgCd;
        req.setStatCd = TextUtils.equals("ON", info.setStatCd) ? "OFF" : "ON";
        req.setTransparentLoading();

        mOnNetworkResponseListener.setTag("trgOnOff".hashCode(), req.setStatCd);
        mOnNetworkResponseListener.setTag("trgOnOffIndex".hashCode(), position);
        req.request(mOnNetworkResponseListener);
    }

    /**
     * Triggers whose code contains "B" need a stored user address before they can be switched on.
     * Other triggers toggle directly.
     */
    private void setAutoControlRun(int index) {
        TrgInfo info = mInfoData.trgInfoList.get(index);

        if (info.trgCd.contains("B")) {
            if (TextUtils.equals("SUB", Preferences.getUserAuthCode()) && TextUtils.isEmpty(Preferences.getUserAddress())) {
                // SUB users without an address only get a toast and the list is reset
                showToast(getString(R.string.host_location_setting_confirm_info));
                mAutoControlSetting.setDatas(mInfoData.trgInfoList);
                return;
            }

            // Switching an active "B" trigger off needs no address check.
            if (TextUtils.equals("ON", info.setStatCd)) {
                requestTrgSetStat(index);
            } else {
                // Without an address, the row is redrawn to undo the toggle and the location terms
                // check runs instead of a request.
                if (TextUtils.isEmpty(Preferences.getUserAddress())) {
                    mAutoControlSetting.setDatas(mInfoData.trgInfoList);
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    LifePatternTermsAgreementPopup.checkLocationTerms(baseActivity);
                } else {
                    requestTrgSetStat(index);
                }
            }
        } else {
            requestTrgSetStat(index);
        }
    }
}
