/*
 * Runs the control screen for one boiler: it loads the device's display info, draws every control
 * from it, and sends one device command at a time when the user finishes a gesture on a control. A
 * load goes through refresh into OnDeviceResponseListener, which stores the response in mInfoData
 * and calls setMainData; that calls setPowerEnable and then setMode to set ranges and enabled
 * states. A command goes through requestControlDevice. Its result comes back either as a broadcast
 * caught by mCommandReceiver or, after a 10-second timeout, through a polling request. Either way
 * it reaches setControlResult, which animates the control and schedules a delayed reload. Off-time
 * schedules and auto-control triggers use the same response listener, passing request parameters
 * to the response handler through keyed tags.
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
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceCommandPolling;
import com.skt.sh.network.model.ReqDeviceControlDevice;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.ReqUserDvcTrgSetStat;
import com.skt.sh.network.model.TrgInfo;
import com.skt.sh.network.model.v2.ReqDeviceScheduleAdd;
import com.skt.sh.network.model.v2.ReqDeviceScheduleDel;
import com.skt.sh.network.model.v2.ReqDeviceScheduleUpdate;
import com.skt.sh.network.model.v2.ReqScheduleManageDuplicate;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingBoilerBFragment;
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
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.Preferences;

import java.util.ArrayList;

/**
 * 보일러
 */
public class DeviceMainBoilerBFragment extends DeviceBaseFragment {
    /**
     * Latest display-info response and the source for every widget and most request fields.
     * Several handlers also change it locally (mode, target temperatures, trigger states, modeSer)
     * so the screen stays consistent until the next refresh replaces the whole object.
     */
    private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;
    /**
     * One listener instance receives every response this screen requests. Its keyed tags carry
     * request parameters over to the matching response handler.
     */
    private OnDeviceResponseListener mOnNetworkResponseListener;
    private ActionBarStyleADevice mActionBar;
    private SmartHomeScrollView mMainScroll;

    private Button mPlus;
    private Button mMinus;
    private TextView mPlusText;
    private TextView mMinusText;
    private PreparingArcSeekBar mSeekBar;
    private TextView mWantValue;
    private TextView mRealValue;

    private DeviceStateLayout mOuting;
    private DeviceStateLayout mHeating;
    private DeviceRadioGroupLayout mSmartControl;
    private DeviceStateProgressLayout mWarmWater;
    private DeviceOffReservationLayout mOffReservation;
    private DeviceAutoControlLayout mAutoControlSetting;
    private DeviceAlarmLayout mAlarm;
    private DeviceNotificationLayout mNotification;
    private DeviceInfoLayout mInfo;

    private SmartHomeRadioGroup mModeControl;
    private ImageView mWantValueDegree;

    /**
     * Maps each controllable boiler function to the command code sent as commandType. The code's
     * String hashCode also serves as the request id and is how results are matched back to a
     * command.
     */
    private enum Command {
        Power("D03"),
        Mode("D05"),
        OperationMode("D71"),
        InteriorHope("D06"),
        FloorHope("D08"),
        WaterHope("D10"),
        WaterUse("D73"),
        OutingUse("D75"),
        InteriorUse("D76"),
        PreheatUse("D78"),
        None(null);

        public String value;

        private Command(String value) {
            this.value = value;
        }

        static public Command getCommand(String value) {
            for (Command command : Command.values()) {
                if (command.getValue().equals(value))
                    return command;
            }

            return None;
        }

        /**
         * Reverse lookup used for results, which carry a command only as the hashCode of its code.
         * None is skipped because its value is null, and it is also the fallback when no code
         * hashes to the given value (for example id 0).
         */
        static public Command getCommand(int hash) {
            for (Command command : Command.values()) {
                if (command.getValue() != null && command.getValue().hashCode() == hash) {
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
     * Id the server returned for the command now in flight. A result broadcast is accepted only if
     * its commandId equals this value. The field is reset to "" once the result is handled or once
     * polling is sent.
     */
    private String mCommandId;
    /**
     * False until setMainData has run once for this view. Every control request and every local
     * mode change is dropped while it is false.
     */
    private boolean mCanRequest;
    private String[] mMode;
    /**
     * True from the moment a control request is sent until its HTTP response or failure arrives.
     * While it is set, requestControlDevice refuses a second command.
     */
    private boolean mControlRequest;
    /**
     * Hash of the command code of the last control request. The polling response reports success
     * or failure against it, then resets it to 0.
     */
    private int mControlRequestId;
    /**
     * Lowest target temperature of the current heating mode: 5 for index 0, 40 for index 1. It is
     * 0 until setMode first runs.
     */
    private int mMinTemp;
    private SmartHomeProgressDialog mProgressDialog;
    /**
     * Target temperature sent by the last requestMainControl. On success it is copied into the
     * interior or floor hope field of mInfoData.
     */
    private String mChangingTemp;
    /**
     * Water temperature at warm-water seek progress 0. It is set to 35 in onCreateView, matching
     * the "35" label.
     */
    private int mMinWaterTemp;
    private String mDvcId;
    private String mDvcKindCd;
    /**
     * Set when a WaterHope or WaterUse result arrives. The next setMainData then shows the
     * high-temperature warning once, if water is on and at least 55, and clears the flag.
     */
    private boolean mIsWarmWaterRequest;

    public DeviceMainBoilerBFragment() {
    }

    /**
     * Device id and kind are saved in onSaveInstanceState, so a restored instance built with the
     * no-arg constructor can read them back in onCreateView.
     */
    public DeviceMainBoilerBFragment(String dvcId, String dvcKindCd) {
        mDvcId = dvcId;
        mDvcKindCd = dvcKindCd;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("dvcId", mDvcId);
        outState.putString("dvcKindCd", mDvcKindCd);
    }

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
     * Add path of the off-time popup: on OK, a duplicate check is run with request type 0, which
     * later chooses requestOffReservationAdd.
     */
    PopupListeners.OffTimeSettingPopupListener mOffTimeSettingAddPopupListener = (popup, dialogEvent, hour, min) -> {
        if (dialogEvent == BasePopup.BaseDialogListener.STATE_OK) {
            requestReservationDuplicate(0, hour, min);
        }
    };
    /**
     * Update path: the same duplicate check with type 1, which later chooses
     * requestOffReservationUpdate for the existing modeSer.
     */
    PopupListeners.OffTimeSettingPopupListener mOffTimeSettingUpdatePopupListener = (popup, dialogEvent, hour, min) -> {
        if (dialogEvent == BasePopup.BaseDialogListener.STATE_OK) {
            requestReservationDuplicate(1, hour, min);
        }
    };
    /**
     * Row actions of the off reservation: set opens an empty 0:00 picker, modify opens the picker
     * at the current time, release deletes the schedule.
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
        public void onAutoControlSet(int position) {
            startAutoControlSettingFragment(position);
        }

        @Override
        public void onDeviceSet(int position) {
            startDeviceSettingFragment(position);
        }

        @Override
        public void onAutoControlRun(int position) {
            setAutoControlRun(position);
        }
    };
    /**
     * Called back by the auto-control setting screen. The trigger rows are redrawn from
     * mInfoData.trgInfoList, which that screen may have changed.
     */
    private SetListener mAutoControlSetListener = new SetListener() {
        @Override
        public void onSet() {
            mAutoControlSetting.setDatas(mInfoData.trgInfoList);
        }
    };
    /**
     * Called back by the device setting screen with the edited trigger index. onTransitionStart
     * uses it to reload that trigger when this screen comes back.
     */
    private SetIndexListener mDeviceSetListener = new SetIndexListener() {
        @Override
        public void onSet(int index) {
            mTrgDeviceUpdateIndex = index;
            mAutoControlSetting.setDatas(mInfoData.trgInfoList);
        }
    };

    /**
     * Only state 8 acts. The value sent is the opposite of the toggle's current checked state, so
     * an unchecked outing row requests "on".
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mOutingChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            if (state == 1) {

            } else if (state == 2) {

            } else if (state == 4) {

            } else if (state == 8) {
                requestControlDevice(Command.OutingUse, (!mOuting.isChecked()) ? "on" : "off", mCanRequest);
            }
        }
    };

    /**
     * Same pattern for the interior heating toggle, sent as InteriorUse.
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mHeatingChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            if (state == 1) {

            } else if (state == 2) {

            } else if (state == 4) {

            } else if (state == 8) {
                requestControlDevice(Command.InteriorUse, (!mHeating.isChecked()) ? "on" : "off", mCanRequest);
            }
        }
    };

    /**
     * The index of the pressed smart-control button is turned into an operation mode code by
     * requestSmartControl.
     */
    private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {
        @Override
        public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
            if (state == 1) {

            } else if (state == 2) {

            } else if (state == 4) {

            } else if (state == 8) {
                requestSmartControl(mSmartControl.indexOfChild(view));
            }
        }
    };

    private SmartHomeRadioGroup.OnCheckedChangeListener mCheckedChangeListener = (group, checkedId) -> {

    };

    // The static form of mCheckedChangeListener that BoilerBModeChangeListener calls.
    static void onModeChanged(SmartHomeRadioGroup group, int checkedId) {
    }

    /**
     * Turns arc progress into the target temperature label, using the same mapping that
     * mSeekbarStateChangeListener sends.
     */
    private SmartHomeSeekBar.OnSeekBarChangeListener mSeekbarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SmartHomeSeekBar smartHomeSeekBar, int progress, boolean fromUser) {
            try {
                int plusTemp = 0;

                // Index of the checked heating-mode button. Index 1 is the mode set up by setMode
                // with a 40 minimum.
                int checkedId = mModeControl.getCheckedRadioButtonId();
                View button = mModeControl.findViewById(checkedId);
                int position = mModeControl.indexOfChild(button);

                // In mode 1, any progress above 0 adds 4, and above 16 the extra grows by 4 per
                // step. Progress 5 gives 5+40+4=49, progress 16 gives 60, progress 17 gives
                // 17+40+8=65, and progress 21 gives 21+40+24=85, the top label.
                if (position == 1) {
                    if (progress > 0) {
                        plusTemp += 4;
                    }
                    if (progress > 16) {
                        int repeatCnt = ((progress - 16) / 1) + 1;
                        plusTemp = (plusTemp * repeatCnt);
                    }
                }
                String value = String.format("%d", progress + mMinTemp + plusTemp);
                // A computed value of "0" appears only when mMinTemp is still 0 and progress is 0,
                // before any mode is applied; it is shown as "-".
                mWantValue.setText(("0".equalsIgnoreCase(value)) ? "-" : value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStartTrackingTouch(SmartHomeSeekBar smartHomeSeekBar) {

        }

        @Override
        public void onStopTrackingTouch(SmartHomeSeekBar smartHomeSeekBar) {

        }
    };

    /**
     * States 2 and 4 stop the scroll view from intercepting touches so dragging the arc does not
     * scroll the page; states 1 and 8 give touches back. State 8 also sends the chosen
     * temperature.
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mSeekbarStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            if (state == 1) {
                mMainScroll.requestDisallowInterceptTouchEvent(false);
            } else if (state == 2) {
                mMainScroll.requestDisallowInterceptTouchEvent(true);
            } else if (state == 4) {
                mMainScroll.requestDisallowInterceptTouchEvent(true);
            } else if (state == 8) {
                mMainScroll.requestDisallowInterceptTouchEvent(false);
                int progress = ((PreparingArcSeekBar) view).getProgress();
                int plusTemp = 0;

                int checkedId = mModeControl.getCheckedRadioButtonId();
                View button = mModeControl.findViewById(checkedId);
                int position = mModeControl.indexOfChild(button);

                if (position == 1) {
                    if (progress > 0) {
                        plusTemp += 4;
                    }
                    if (progress > 16) {
                        int repeatCnt = ((progress - 16) / 1) + 1;
                        plusTemp = (plusTemp * repeatCnt);
                    }
                }

                // Same mapping as the label. In mode 0 with progress 15 the request is 20; in mode
                // 1 with progress 17 it is 65.
                int reqTemp = progress + mMinTemp + plusTemp;
                requestMainControl(String.valueOf(reqTemp));
            }
        }
    };

    /**
     * Warm-water on/off toggle: state 8 sends WaterUse with the opposite of the current checked
     * state.
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mWarmWaterOnOffChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            if (state == 1) {

            } else if (state == 2) {

            } else if (state == 4) {

            } else if (state == 8) {
                requestControlDevice(Command.WaterUse, (!mWarmWater.isChecked()) ? "on" : "off", mCanRequest);
            }
        }
    };
    /**
     * Preheat sub-toggle: state 8 sends PreheatUse with the opposite of the sub-checked state.
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mWarmWaterSubOnOffChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            if (state == 1) {

            } else if (state == 2) {

            } else if (state == 4) {

            } else if (state == 8) {
                requestControlDevice(Command.PreheatUse, (!mWarmWater.isSubChecked()) ? "on" : "off", mCanRequest);
            }
        }
    };

    /**
     * Builds the warm-water label from seek progress. There are two mappings chosen by info1, and
     * they match the max of 15 or 21 that setMainData sets. Without mInfoData the label becomes
     * empty.
     */
    private SmartHomeSeekBar.OnSeekBarChangeListener mWarmWaterSeekBarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SmartHomeSeekBar smartHomeSeekBar, int progress, boolean fromUser) {
            String value = "";
            if (mInfoData != null) {
                // info1 "01": one degree per step from 35, with the last three steps jumping.
                // Progress 12 gives 47, 13 gives 50, 14 gives 55 and 15 gives 60.
                if ("01".equalsIgnoreCase(mInfoData.info1)) {
                    int plus = 0;

                    if (progress == 13) {
                        plus = 2;
                    } else if (progress == 14) {
                        plus = 6;
                    } else if (progress == 15) {
                        plus = 10;
                    }

                    value = String.format("%d", progress + mMinWaterTemp + plus);
                } else {
                    // Other info1: half a degree per step after progress 2, then fixed. Progress 3
                    // gives 38-0.5=37.5, 14 gives 49-6=43.0, 15 gives 50-6=44.0, 18 gives 47.0, 19
                    // gives 50.0, 20 gives 55.0 and 21 gives 60.0.
                    float minus = 0f;
                    if (progress > 2 && progress < 15) {
                        minus = (float) ((progress - 2) * 0.5);
                        minus = (-1) * minus;
                    } else if (progress >= 15) {
                        minus = -6;
                    }

                    int plus = 0;

                    if (progress == 19) {
                        plus = 2;
                    } else if (progress == 20) {
                        plus = 6;
                    } else if (progress == 21) {
                        plus = 10;
                    }

                    value = String.format("%.1f", progress + mMinWaterTemp + minus + plus);
                }
            }

            mWarmWater.setValue(value);
        }

        @Override
        public void onStartTrackingTouch(SmartHomeSeekBar smartHomeSeekBar) {

        }

        @Override
        public void onStopTrackingTouch(SmartHomeSeekBar smartHomeSeekBar) {

        }
    };
    /**
     * State handling mirrors the main arc: the parent scroll is locked during the drag. At state 8
     * the same warm-water mapping is sent as WaterHope.
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mWarmWaterSeekBarStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            if (state == 1) {
                mMainScroll.requestDisallowInterceptTouchEvent(false);
            } else if (state == 2) {
                mMainScroll.requestDisallowInterceptTouchEvent(true);
            } else if (state == 4) {
                mMainScroll.requestDisallowInterceptTouchEvent(true);
            } else if (state == 8) {
                mMainScroll.requestDisallowInterceptTouchEvent(false);

                try {
                    String reqTemp = "";
                    int progress = mWarmWater.getProgress();

                    if (mInfoData != null) {
                        if ("01".equalsIgnoreCase(mInfoData.info1)) {
                            int plus = 0;

                            if (progress == 13) {
                                plus = 2;
                            } else if (progress == 14) {
                                plus = 6;
                            } else if (progress == 15) {
                                plus = 10;
                            }

                            // info1 "01" sends a whole number such as "55". The other branch sends
                            // String.valueOf of a float, so it sends text like "37.5" or "43.0".
                            reqTemp = String.valueOf(progress + mMinWaterTemp + plus);
                        } else {
                            float minus = 0f;
                            if (progress > 2 && progress < 15) {
                                minus = (float) ((progress - 2) * 0.5);
                                minus = (-1) * minus;
                            } else if (progress >= 15) {
                                minus = -6;
                            }

                            int plus = 0;

                            if (progress == 19) {
                                plus = 2;
                            } else if (progress == 20) {
                                plus = 6;
                            } else if (progress == 21) {
                                plus = 10;
                            }

                            reqTemp = String.valueOf(progress + mMinWaterTemp + minus + plus);
                        }
                    }
                    requestControlDevice(Command.WaterHope, reqTemp, mCanRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Reacts to a mode button becoming checked. It only updates mInfoData.mode and re-lays the arc
     * range through setMode. The device command for a mode change is sent by
     * SmartHomeButtonStateChangeListener.
     */
    private SmartHomeRadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new SmartHomeRadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SmartHomeRadioGroup group, int checkedId) {
            if (group.equals(mModeControl)) {
                for (int i = 0; i < mModeControl.getChildCount(); i++) {
                    if (mModeControl.getChildAt(i).getId() == checkedId) {
                        // Before the first load completes, checks made by setPowerEnable's own
                        // mModeControl.check call do not change mInfoData.
                        if (mCanRequest) {
                            mModeControl.getChildAt(i);
                            mInfoData.mode = controlIndexToMode(i);
                            setMode(i);
                        }
                        break;
                    }
                }
            }
        }
    };
    /**
     * Power switch in the action bar: state 8 sends Power with the opposite of the current option
     * state.
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            if (state == 1) {

            } else if (state == 2) {

            } else if (state == 4) {

            } else if (state == 8) {
                requestControlDevice(Command.Power, (!mActionBar.isOption()) ? "on" : "off", mCanRequest);
            }
        }
    };

    /**
     * Plus and minus move the arc by one progress step. In mode 1 above progress 16 one step is 5
     * degrees, for example 65 to 70.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.plus:
                    int progress = mSeekBar.getProgress();
                    mSeekBar.setProgress(progress + 1, true);
                    break;
                case R.id.minus:
                    progress = mSeekBar.getProgress();
                    mSeekBar.setProgress(progress - 1, true);
                    break;
            }
        }
    };
    /**
     * Tapping the alarm row only disables it locally; no request is sent.
     */
    private DeviceAlarmLayout.EventListener mAlarmEventListener = new DeviceAlarmLayout.EventListener() {
        @Override
        public void onClick(int touchId) {
            mAlarm.setEnabled(false);
        }
    };
    /**
     * Receives command results pushed to the app. A result is applied only if it names this
     * screen's device and the command id now awaited. The 10-second polling fallback is then
     * cancelled and the result is routed by the hash of fncCd.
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

                if (mInfoData != null && mInfoData.rtnDvcId != null && mInfoData.rtnDvcId.equalsIgnoreCase(dvcId) && mCommandId.equals(commandId)) {
                    // Clearing the id first means a repeated broadcast for the same command is
                    // ignored.
                    mCommandId = "";

                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    mTimeoutHandler.removeMessages(0);

                    // A result of "1" is treated as success; any other value, including null,
                    // counts as failure.
                    boolean isSuccess = "1".equalsIgnoreCase(result);
                    setControlResult(fncCd.hashCode(), isSuccess);
                }
            }
        }
    };

    /**
     * Fires 10 seconds after the server accepts a control command, unless the result broadcast
     * arrived first. It polls the command status instead and closes the blocking progress dialog.
     */
    private Handler mTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            requestDeviceCommandPolling();

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Builds the view and wires every control to its listener. No data is loaded here; the first
     * load happens in onTransitionEnd.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A fragment recreated by the system uses the no-arg constructor, so the ids come from the
        // bundle written by onSaveInstanceState.
        if (mDvcId == null && savedInstanceState != null) {
            mDvcId = savedInstanceState.getString("dvcId");
            mDvcKindCd = savedInstanceState.getString("dvcKindCd");
        }
        // Each new view starts with requests blocked until setMainData runs, and with no command
        // in flight.
        mControlRequest = false;
        mCanRequest = false;
        mIsWarmWaterRequest = false;
        mMinTemp = 0;
        mMinWaterTemp = 35;
        mCommandId = "";
        View view = inflater.inflate(R.layout.device_main_boiler_b, container, false);
        mActionBar = view.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mEventListener);
        mActionBar.setStateChangeListener(mStateChangeListener);
        mActionBar.enableDivider(false);
        mMainScroll = view.findViewById(R.id.scroll);
        setScrollActionBarDivider(mMainScroll, mActionBar);

        // The mode labels decide how many mode buttons setRadioGroup creates. Indices 0 and 1 map
        // to modes "01" and "05".
        mMode = getActivity().getResources().getStringArray(R.array.boiler_mode_b);

        mModeControl = view.findViewById(R.id.rgroup_mode_control);
        // The state listener sends the mode command when a press completes. The checked listener
        // only updates the local layout.
        mModeControl.setOnRadioGroupStateChangeListener(new SmartHomeButtonStateChangeListener());
        mModeControl.setOnCheckedChangeListener(mOnCheckedChangeListener);
        setRadioGroup(mModeControl, mMode.length, mMode);
        mSeekBar = view.findViewById(R.id.seekbar);
        mSeekBar.setOnStateChangeListener(mSeekbarStateChangeListener);
        mSeekBar.setOnSeekBarChangeListener(mSeekbarChangeListener);

        mWantValue = view.findViewById(R.id.want_value);
        mRealValue = view.findViewById(R.id.real_value);
        mWantValueDegree = view.findViewById(R.id.want_value_dgree);
        FontUtil.setFontRT(mWantValue);
        FontUtil.setFontNR(mRealValue);

        mMinusText = view.findViewById(R.id.minus_text);
        mPlusText = view.findViewById(R.id.plus_text);
        FontUtil.setFontNR(mMinusText);
        FontUtil.setFontNR(mPlusText);

        mMinus = view.findViewById(R.id.minus);
        mPlus = view.findViewById(R.id.plus);
        mMinus.setOnClickListener(mOnClickListener);
        mPlus.setOnClickListener(mOnClickListener);

        mOuting = view.findViewById(R.id.outing);
        mOuting.setEventListener(mOutingChangeListener);
        mHeating = view.findViewById(R.id.heating);
        mHeating.setEventListener(mHeatingChangeListener);

        mSmartControl = view.findViewById(R.id.smart_control);
        mSmartControl.setOnStateChangeListener(mRadioGroupStateChangeListener);
        mSmartControl.setOnCheckedChangeListener(mCheckedChangeListener);
        mSmartControl.setTitle(getString(R.string.smart_control));
        mSmartControl.setBackgroudDrawable(getResources().getStringArray(R.array.boiler_control_b), 2);

        mWarmWater = view.findViewById(R.id.warm_water);
        mWarmWater.setOnOffStateChangeListener(mWarmWaterOnOffChangeListener);
        mWarmWater.setSubOnOffStateChangeListener(mWarmWaterSubOnOffChangeListener);
        mWarmWater.setOnSeekBarChangeListener(mWarmWaterSeekBarChangeListener);
        mWarmWater.setSeekBarStateChangeListener(mWarmWaterSeekBarStateChangeListener);
        mWarmWater.setIconVisible(true);
        mWarmWater.setSubVisible(true);
        mWarmWater.setTitle(getString(R.string.warm_water));
        mWarmWater.setSubTitle(getString(R.string.warm_water_ready));

        // Fixed end labels of the warm-water bar. The actual range comes from setMax and the
        // progress mappings above.
        mWarmWater.setProgressText("35", "60");
        mWarmWater.setIncreaseValue(1);

        mAlarm = view.findViewById(R.id.alarm);
        mAlarm.setEventListener(mAlarmEventListener, R.id.alarm);
        mOffReservation = view.findViewById(R.id.off_reservation);
        mOffReservation.setEventListener(mOffReservationListener);
        mAutoControlSetting = view.findViewById(R.id.auto_control_setting);
        mAutoControlSetting.setEventListener(mDeviceAutoControlListener);
        mNotification = view.findViewById(R.id.notification);
        mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);
        mInfo = view.findViewById(R.id.info);
        mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);

        IntentFilter intentFilter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
        // Registered with a permission, so only senders holding it can deliver results. It must be
        // unregistered in onDestroyView to pair with this call.
        getActivity().registerReceiver(mCommandReceiver, intentFilter, "com.skt.sh.permission.SIG_PERM", null);
        // Created after the views exist. Every request below passes this instance, so none may be
        // sent before onCreateView.
        mOnNetworkResponseListener = new OnDeviceResponseListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Skips unregistering when the fragment is already detached from its activity.
        if (getActivity() != null)
            getActivity().unregisterReceiver(mCommandReceiver);
        super.onDestroyView();
    }

    /**
     * Single dispatcher for all responses, keyed on the concrete response type. It also holds a
     * small tag map that links request parameters to their later responses.
     */
    private class OnDeviceResponseListener implements HttpRequestTask.OnNetworkResponseListener {
        private SparseArray<Object> mKeyedTags;

        @Override
        public void onNetworkSuccess(ReqBase.ResBase response) {
            // Responses that arrive while the fragment is not visible are dropped entirely,
            // including updates to mInfoData.
            if (!isVisible()) {
                return;
            }

            if (response instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
                mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) response;
                // A display-info resultCd other than 1 leaves the screen through the error popup,
                // since the controls cannot be drawn without data.
                if (mInfoData.resultCd == 1) {
                    setMainData();
                } else {
                    showNetworkErrorPopupAndDestroy(mInfoData.resultCd, response);
                }
            } else if (response instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
                ReqDeviceControlDevice.ResDeviceControlDevice info = (ReqDeviceControlDevice.ResDeviceControlDevice) response;

                // Accepted command: start the 10-second fallback, ask the home screen to refresh,
                // and show a transparent progress dialog. The dialog also blocks new commands
                // until the result is known.
                if (checkResultCd(info)) {
                    mTimeoutHandler.sendEmptyMessageDelayed(0, 10000L);

                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));

                        mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
                    }
                    // The in-flight flag clears here, but requestControlDevice still refuses while
                    // mProgressDialog is non-null.
                    mControlRequest = false;
                    // Saved so the result broadcast or the polling request can refer to this
                    // command.
                    mCommandId = info.commandId;
                } else {
                    mControlRequest = false;
                    setControlFail(info.id);
                }
            } else if (response instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
                ReqDeviceCommandPolling.ResDeviceCommandPolling info = (ReqDeviceCommandPolling.ResDeviceCommandPolling) response;

                // Polling counts as success only with resultCd 1, a non-empty list and a first
                // entry whose result is "1". The outcome applies to mControlRequestId, which is
                // then reset to 0.
                if (info.resultCd == 1 && !info.pollingList.isEmpty() && info.pollingList.get(0).result.equals("1")) {
                    setControlSuccess(mControlRequestId);
                } else {
                    setControlFail(mControlRequestId);
                }
                mControlRequestId = 0;
            } else if (response instanceof ReqScheduleManageDuplicate.ResScheduleManageDuplicate) {
                ReqScheduleManageDuplicate.ResScheduleManageDuplicate info = (ReqScheduleManageDuplicate.ResScheduleManageDuplicate) response;

                // A duplicate-check resultCd other than 1 shows the error popup and stops here.
                if (checkResultCd(info)) {
                    // When dupTyp is "000", the request type, hour and minute saved by
                    // requestReservationDuplicate choose add (type 0) or update. Otherwise the
                    // conflicting schedules are listed in a popup and nothing is saved.
                    if (TextUtils.equals("000", info.dupTyp)) {
                        int hour = (Integer) getTag("offTimeHour".hashCode());
                        int min = (Integer) getTag("offTimeMin".hashCode());
                        if ((Integer) getTag("offTimeRequestType".hashCode()) == 0) {
                            requestOffReservationAdd(hour, min);
                        } else {
                            requestOffReservationUpdate(hour, min);
                        }
                    } else {
                        showReservationDuplicatePopup(info.dupList);
                    }
                }
            } else if (response instanceof ReqDeviceScheduleAdd.ResDeviceScheduleAdd) {
                ReqDeviceScheduleAdd.ResDeviceScheduleAdd info = (ReqDeviceScheduleAdd.ResDeviceScheduleAdd) response;

                if (checkResultCd(info)) {
                    // The new schedule's modeSer is kept so later update and delete requests can
                    // refer to it.
                    mInfoData.modeSer = info.modeSer;
                    mOffReservation.setDatas(info.offDtm);
                }
            } else if (response instanceof ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) {
                ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate info = (ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) response;

                if (checkResultCd(info)) {
                    mOffReservation.setDatas(info.offDtm);
                }
            } else if (response instanceof ReqDeviceScheduleDel.ResDeviceScheduleDel) {
                ReqDeviceScheduleDel.ResDeviceScheduleDel info = (ReqDeviceScheduleDel.ResDeviceScheduleDel) response;

                if (checkResultCd(info)) {
                    // A null offDtm makes the row show no reservation.
                    mOffReservation.setDatas(null);
                }
            } else if (response instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) {
                ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat info = (ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) response;

                // Applies the ON/OFF value and list index saved by requestTrgSetStat to the local
                // trigger, then redraws the list.
                if (checkResultCd(info)) {
                    int updateIndex = (int) getTag("trgOnOffIndex".hashCode());
                    String onOff = (String) getTag("trgOnOff".hashCode());
                    mInfoData.trgInfoList.get(updateIndex).setStatCd = onOff;
                    mAutoControlSetting.setDatas(mInfoData.trgInfoList);
                }
            }
        }

        @Override
        public void onNetworkFail(ReqBase.ResBase response, int resultCd) {
            if (!isVisible()) {
                return;
            }

            // On a failed trigger toggle the list is redrawn from unchanged data, which puts the
            // switch back to its stored state.
            if (response instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) {
                if (mInfoData != null && mAutoControlSetting != null)
                    mAutoControlSetting.setDatas(mInfoData.trgInfoList);
            } else if (response instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
                // A transport-level failure of a control command resets the in-flight flag and
                // animates the control into its failed state.
                ReqDeviceControlDevice.ResDeviceControlDevice info = (ReqDeviceControlDevice.ResDeviceControlDevice) response;
                mControlRequest = false;
                setControlFail(info.id);
            } else if (response instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
                setControlFail(mControlRequestId);
            }

            // Any failure also shows a popup. For display info the screen is closed as well.
            if (response instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
                showNetworkErrorPopupAndDestroy(resultCd, response);
            } else {
                showNetworkErrorPopup(resultCd, response, null);
            }
        }

        /**
         * The map is created on first use. Keys are hashCodes of fixed strings, and a later setTag
         * with the same key replaces the earlier value, so only the latest request's parameters
         * are kept.
         */
        public void setTag(int key, Object tag) {
            if (mKeyedTags == null) {
                mKeyedTags = new SparseArray<Object>(2);
            }

            mKeyedTags.put(key, tag);
        }

        public Object getTag(int key) {
            Object result = null;
            if (mKeyedTags != null) {
                result = mKeyedTags.get(key);
            }
            return result;
        }
    }


    /**
     * First load when the enter transition ends, with the normal loading indicator.
     */
    @Override
    protected void onTransitionEnd() {
        refresh(false);
    }

    /**
     * When returning from the device setting screen, the trigger recorded by mDeviceSetListener is
     * reloaded once. The index is then reset to -1 so it does not repeat.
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
     * Pull-to-refresh reload with a transparent indicator. The extra listener comes from the base
     * class.
     */
    @Override
    protected void swipeRefresh() {
        refresh(true, 0, getSwipeRefreshListenr());
    }

    /**
     * Inverse of modeToIndex: index 1 gives "05", and any other index gives "01".
     */
    private String controlIndexToMode(int index) {
        if (index == 0) {
            return "01";
        } else if (index == 1) {
            return "05";
        }
        return "01";
    }

    private void refresh(boolean transparentLoading) {
        refresh(transparentLoading, 0);
    }

    private void refresh(boolean transparentLoading, int sleepTime) {
        refresh(transparentLoading, sleepTime, null);
    }

    /**
     * Every reload funnels through here. sleepTime is applied only when positive, and the optional
     * listener is attached alongside the main one.
     */
    private void refresh(boolean transparentLoading, int sleepTime, HttpRequestTask.OnNetworkResponseListener listner) {
        final ReqDeviceDeviceDisplayInfo request = new ReqDeviceDeviceDisplayInfo();
        request.dvcId = mDvcId;

        if (transparentLoading) {
            request.setTransparentLoading();
        }

        if (sleepTime > 0) {
            request.setSleepTime(sleepTime);
        }

        request.addResponseListener(listner);
        request.request(mOnNetworkResponseListener);
    }

    /**
     * Copies a successful display-info response into every widget. It finishes with
     * setPowerEnable, which lays out the heating mode, and only then allows requests.
     */
    private void setMainData() {
        mActionBar.setTitle(mInfoData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));

        // An empty power field leaves the action-bar switch as it was.
        if (!TextUtils.isEmpty(mInfoData.power)) {
            mActionBar.setOption("on".equalsIgnoreCase(mInfoData.power));
        }

        if (TextUtils.isEmpty(mInfoData.contxt)) {
            mAlarm.setDatas("");
            mAlarm.setEnabled(false);
        } else {
            mAlarm.setDatas(mInfoData.contxt);
            mAlarm.setEnabled(true);
        }

        boolean isOuting = "on".equalsIgnoreCase(mInfoData.outing_use);

        mOuting.setChecked(isOuting);
        mHeating.setChecked("on".equalsIgnoreCase(mInfoData.interior_temperature_use));

        mSmartControl.setSelected(mInfoData.operation_mode);

        // Bar length matches the mapping chosen by info1: 15 steps for "01", otherwise 21.
        mWarmWater.setMax(("01".equalsIgnoreCase(mInfoData.info1)) ? 15 : 21);

        mWarmWater.setChecked("on".equalsIgnoreCase(mInfoData.water_temperature_use));
        // Inverse of the warm-water mapping. Examples: non-"01" 37.5 gives minus 0.5 and progress
        // 3, non-"01" 50.0 gives 50-35+6-2=19, and "01" 60 gives 60-35-10=15. A water_temperature
        // that is not a number skips setting progress.
        try {
            float minus = 0f;
            Float valueF = Float.valueOf(mInfoData.water_temperature);

            if (!("01".equalsIgnoreCase(mInfoData.info1))) {
                if (valueF > 37.0f) {
                    if (valueF < 44.0f) {
                        minus = valueF - 37;
                    } else {
                        minus = 6;
                    }
                }
            }

            int plus = 0;

            if (valueF.floatValue() == 50.0f) {
                plus = 2;
            } else if (valueF.floatValue() == 55.0f) {
                plus = 6;
            } else if (valueF.floatValue() == 60.0f) {
                plus = 10;
            }

            // The warning appears only right after a warm-water command result and only once; the
            // flag clears after the toast.
            if (mWarmWater.isChecked() && mIsWarmWaterRequest && valueF >= 55.0f) {
                ToastHelper.showToast(getString(R.string.warm_water_warning));
                mIsWarmWaterRequest = false;
            }

            mWarmWater.setProgress((int) (Float.valueOf(mInfoData.water_temperature) - mMinWaterTemp + minus - plus));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWarmWater.setSubChecked("on".equalsIgnoreCase(mInfoData.hot_water_preheat_use));

        mOffReservation.setDatas(mInfoData.offDtm);
        // Each trigger gets the device's maker, kind and type so the setting screens opened from
        // the list have them.
        for (int i = 0; i < mInfoData.trgInfoList.size(); i++) {
            TrgInfo info = mInfoData.trgInfoList.get(i);
            info.makerNm = mInfoData.makerNm;
            info.dvcKindCd = mInfoData.dvcKindCd;
            info.dvcType = mInfoData.dvcType;
        }
        mAutoControlSetting.setDatas(mInfoData.trgInfoList);

        mInfo.setDatas(
                mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n" + mInfoData.dvcNm,
                mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);
        // The notification badge shows only when notiCnt is a positive number.
        mNotification.setDatas(
                DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm),
                mInfoData.actMsg,
                DeviceNotificationLayout.State.None,
                mInfoData.userImgUrl,
                (!TextUtils.isEmpty(mInfoData.notiCnt) && Integer.valueOf(mInfoData.notiCnt) > 0) ? true : false);

        // withRefresh is false here, because this call already runs inside a response and a
        // refresh would load again.
        setPowerEnable("on".equalsIgnoreCase(mInfoData.power), false);

        // From here on, controls may send commands.
        mCanRequest = true;
    }

    /**
     * Toggles an auto-control trigger. Triggers whose code contains "B" need a stored user
     * address, and users with the "SUB" auth code cannot set it here. Whenever the toggle is
     * refused, the list is redrawn to undo the switch.
     */
    private void setAutoControlRun(int position) {
        TrgInfo info = mInfoData.trgInfoList.get(position);
        if (info.trgCd.contains("B")) {
            if (TextUtils.equals("SUB", Preferences.getUserAuthCode())
                    && TextUtils.isEmpty(Preferences.getUserAddress())) {
                showToast(getString(R.string.host_location_setting_confirm_info));
                mAutoControlSetting.setDatas(mInfoData.trgInfoList);
            } else {
                if (TextUtils.equals("ON", info.setStatCd)) {
                    requestTrgSetStat(position);
                } else {
                    // Turning such a trigger on without an address opens the location terms flow
                    // instead of sending a request.
                    if (TextUtils.isEmpty(Preferences.getUserAddress())) {
                        mAutoControlSetting.setDatas(mInfoData.trgInfoList);
                        LifePatternTermsAgreementPopup.checkLocationTerms((BaseActivity) getActivity());
                    } else {
                        requestTrgSetStat(position);
                    }
                }
            }
        } else {
            requestTrgSetStat(position);
        }
    }

    /**
     * Lays out the target temperature area for heating mode index mode. It also sets the
     * warm-water sub-toggle and value from the smart-control selection. Later branches can disable
     * controls that the heating check enabled.
     */
    private void setMode(int mode) {
        // The interior heating toggle decides whether the target controls are usable in either
        // mode.
        if (mHeating.isChecked()) {
            mWantValue.setEnabled(true);
            mWantValueDegree.setAlpha(1.0f);
            mSeekBar.setEnabled(true);
            mMinus.setEnabled(true);
            mPlus.setEnabled(true);
        } else {
            mWantValue.setEnabled(false);
            mWantValueDegree.setAlpha(0.1f);
            mSeekBar.setEnabled(false);
            mMinus.setEnabled(false);
            mPlus.setEnabled(false);
        }

        // Mode 0 goes from 5; smart-control index 1 caps it at 25 (20 steps), otherwise at 40 (35
        // steps). A stored hope above 25 is clamped in mInfoData so progress stays in range.
        if (mode == 0) {
            mMinTemp = 5;
            mMinusText.setText("5");

            if (mSmartControl.getSelectedIndex() == 1) {
                mSeekBar.setMax(20);
                mPlusText.setText("25");

                if (!TextUtils.isEmpty(mInfoData.interior_temperature_hope) && Integer.valueOf(mInfoData.interior_temperature_hope) > 25) {
                    mInfoData.interior_temperature_hope = "25";
                }
            } else {
                mSeekBar.setMax(35);
                mPlusText.setText("40");
            }
            try {
                // A missing or non-numeric hope leaves the progress as it was, and the label below
                // then shows "-" or the raw text.
                mSeekBar.setProgress(Integer.valueOf(mInfoData.interior_temperature_hope) - mMinTemp);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(mInfoData.interior_temperature_hope)) {
                mWantValue.setText("-");
            } else {
                mWantValue.setText(mInfoData.interior_temperature_hope);
            }

            mRealValue.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mInfoData.interior_temperature)) {
                mRealValue.setText("-");
            } else {
                mRealValue.setText(getString(R.string.current_temp) + " " + mInfoData.interior_temperature + "°");
            }
        } else {
            // Mode 1 goes from 40; smart-control index 1 caps it at 60 (16 steps), otherwise at 85
            // (21 steps) using the stepped mapping. A hope above 60 is clamped in the first case.
            mMinTemp = 40;
            mMinusText.setText("40");

            if (mSmartControl.getSelectedIndex() == 1) {
                mSeekBar.setMax(16);
                mPlusText.setText("60");

                if (!TextUtils.isEmpty(mInfoData.floor_heating_temperature_hope) && Integer.valueOf(mInfoData.floor_heating_temperature_hope) > 60) {
                    mInfoData.floor_heating_temperature_hope = "60";
                }
            } else {
                mSeekBar.setMax(21);
                mPlusText.setText("85");
            }

            // Inverse of the stepped floor mapping. For a hope of 65: reset=4*(((65-60)/5)+1)=8,
            // so progress is 65-40-8=17, which maps back to 65. A hope of 60 gives 16.
            try {
                int reset = 0;
                int restInt = Integer.valueOf(mInfoData.floor_heating_temperature_hope);
                if (restInt > 40) {
                    reset = 4;
                }
                if (restInt > 60) {
                    int plus = ((restInt - 60) / 5) + 1;
                    reset = reset * plus;
                }
                mSeekBar.setProgress(Integer.valueOf(mInfoData.floor_heating_temperature_hope) - mMinTemp - reset);

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(mInfoData.floor_heating_temperature_hope)) {
                mWantValue.setText("-");
            } else {
                mWantValue.setText(mInfoData.floor_heating_temperature_hope);
            }

            // Mode 1 has no current-temperature reading, so the real-value text is hidden.
            mRealValue.setVisibility(View.INVISIBLE);
        }

        // The preheat sub-toggle can be operated only when water is on, smart control is not index
        // 0 and water is not working. It stays checked only if, in addition, outing is off and
        // smart control is not index 2; otherwise it is forced off.
        boolean isEnableSub = false;

        if (mWarmWater.isChecked() && mSmartControl.getSelectedIndex() != 0 && !"on".equalsIgnoreCase(mInfoData.water_temperature_working)) {
            isEnableSub = true;
        }

        boolean isChecked = false;

        if (isEnableSub && !"on".equalsIgnoreCase(mInfoData.outing_use) && mSmartControl.getSelectedIndex() != 2) {
            isChecked = true;
        }

        if (!isChecked) {
            mWarmWater.setSubChecked(false);
        }

        mWarmWater.setSubControlEnabled(isEnableSub);
        mWarmWater.setSubEnabled(isChecked);

        // Smart-control index 0 locks the mode buttons and target controls, and the warm-water
        // value shows that option's label instead of a temperature.
        if (mSmartControl.getSelectedIndex() == 0) {
            mModeControl.setEnabled(false);
            mWantValue.setEnabled(false);
            mWantValueDegree.setAlpha(0.1f);
            mSeekBar.setEnabled(false);
            mMinus.setEnabled(false);
            mPlus.setEnabled(false);

            mWarmWater.setValue(getResources().getStringArray(R.array.boiler_control_b)[0]);
            mWarmWater.setValueVisible(true);
            mWarmWater.setDegreeVisible(false);
        } else {
            // Index 2 locks only the target controls; the mode buttons stay usable.
            if (mSmartControl.getSelectedIndex() == 2) {
                mWantValue.setEnabled(false);
                mWantValueDegree.setAlpha(0.1f);
                mSeekBar.setEnabled(false);
                mMinus.setEnabled(false);
                mPlus.setEnabled(false);
            }
            try {
                if ("01".equalsIgnoreCase(mInfoData.info1)) {
                    // For info1 "01" the shown temperature has no fraction: the value is divided
                    // by 10, multiplied by 10 and cast to int. Non-numeric text is left unset.
                    mWarmWater.setValue(String.valueOf((int)(Float.valueOf(mInfoData.water_temperature) / 10 * 10) ));
                } else {
                    mWarmWater.setValue(mInfoData.water_temperature);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // While water is working, its status text replaces the temperature.
            if ("on".equalsIgnoreCase(mInfoData.water_temperature_working)) {
                mWarmWater.setValue(getResources().getString(R.string.water_working));
                mWarmWater.setValueVisible(true);
                mWarmWater.setDegreeVisible(false);
            }
        }
    }

    /**
     * Adds count radio buttons, each 42dp high, with ids counting up from R.id.mRadioGroupId.
     * Because of this, the child index, the button id and the tag index all name the same
     * position.
     */
    private void setRadioGroup(SmartHomeRadioGroup group, int count, String[] items) {
        Resources r = getResources();
        // 42dp converted to pixels with the screen density.
        float px = 42 * r.getDisplayMetrics().density;

        for (int i = 0; i < count; ++i) {
            ViewGroup.LayoutParams radioParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) px);
            SmartHomeRadioButton radioButton = new SmartHomeRadioButton(getActivity());
            radioButton.setId(R.id.mRadioGroupId + i);

            radioButton.setRadioButtonDrawable(r.getDrawable(R.drawable.radio_white_head), r.getDrawable(R.drawable.radio_white_tail),
                    r.getDrawable(R.drawable.radio_gray_head), r.getDrawable(R.drawable.radio_gray_tail),
                    r.getDrawable(R.drawable.radio_sel_head), r.getDrawable(R.drawable.radio_sel_tail),
                    r.getDrawable(R.drawable.fail_radio),
                    r.getDrawable(R.drawable.loading_radio)
            );

            radioButton.setTag(R.id.tag_index, i);
            radioButton.setText(items[i % count], 14, FontUtil.getFontNM());
            group.addView(radioButton, radioParams);
        }
    }

    /**
     * Enables or disables every control from the power state. If operation authority or connection
     * status is "N", power is forced off and the switch, off reservation and auto control are
     * disabled whatever enable says.
     */
    private void setPowerEnable(boolean enable, boolean withRefresh) {
        if ("N".equalsIgnoreCase(mInfoData.oprAuthYn)
                || "N".equalsIgnoreCase(mInfoData.connStatYn)) {

            mActionBar.setOption(false);
            mActionBar.setEnableOption(false);
            enable = false;

            mOffReservation.setEnabled(false);
            mAutoControlSetting.setEnabled(false);
        } else {
            mActionBar.setEnableOption(true);

            mOffReservation.setEnabled(true);
            mAutoControlSetting.setEnabled(true);
        }

        mWantValue.setEnabled(enable);
        mRealValue.setEnabled(enable);
        mWantValueDegree.setAlpha((enable) ? 1.0f : 0.1f);
        mModeControl.setEnabled(enable);
        mSeekBar.setEnabled(enable);
        mMinus.setEnabled(enable);
        mPlus.setEnabled(enable);
        mOuting.setEnabled(enable);
        mHeating.setEnabled(enable);
        mWarmWater.setEnabled(enable);

        // When enabled, the checked mode button follows mInfoData.mode (unknown modes give index
        // 0) and setMode lays out that mode.
        if (enable) {
            mSmartControl.setEnabled(enable);
            int modeIndex = modeToIndex(mInfoData.mode);

            SmartHomeRadioButton radioButton = (SmartHomeRadioButton) mModeControl.getChildAt(modeIndex);
            if (radioButton != null)
                mModeControl.check(radioButton.getId());
            setMode(modeIndex);
        } else {
            mWantValue.setText("-");
            mRealValue.setText("-");
            mOuting.setChecked(false);
            mHeating.setChecked(false);
            mSmartControl.setEnabled(enable, -1);
            mWarmWater.setChecked(false);
            mWarmWater.setSubChecked(false);
        }

        // A reload is sent only when enabling and the caller asks for it; setMainData never asks.
        if (enable && withRefresh) {
            refresh(true);
        }
    }

    /**
     * Mode "01" gives index 0 and "05" gives index 1. Any other value, null included, falls back
     * to 0.
     */
    private int modeToIndex(String value) {
        if ("01".equalsIgnoreCase(value)) {
            return 0;
        } else if ("05".equalsIgnoreCase(value)) {
            return 1;
        }

        return 0;
    }

    /**
     * Returns true only for resultCd 1. Any other code shows the error popup and returns false, so
     * callers only handle success.
     */
    private boolean checkResultCd(ReqBase.ResBase baseResponse) {
        if (baseResponse.resultCd != 1) {
            showNetworkErrorPopup(baseResponse.resultCd, baseResponse, null);
            return false;
        }
        return true;
    }

    /**
     * Checks a one-time off schedule at the chosen time for conflicts before saving it. The type,
     * hour and minute are stored as tags because the response decides between add and update.
     */
    private void requestReservationDuplicate(int type, int hour, int min) {
        ReqScheduleManageDuplicate request = new ReqScheduleManageDuplicate();
        request.modeSer = mInfoData.modeSer;
        request.schdKindCd = "ONE";
        request.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
        request.dvcId = mInfoData.dvcId;
        request.dvcOffYn = "Y";

        mOnNetworkResponseListener.setTag("offTimeRequestType".hashCode(), type);
        mOnNetworkResponseListener.setTag("offTimeHour".hashCode(), Integer.valueOf(hour));
        mOnNetworkResponseListener.setTag("offTimeMin".hashCode(), Integer.valueOf(min));

        request.request(mOnNetworkResponseListener);
    }

    /**
     * Mode index 0 sends "01" and index 1 sends "05"; any other index also sends "01".
     */
    private void requestMode(int position) {
        String mode = "01";
        if (position == 0) {
            mode = "01";
        } else if (position == 1) {
            mode = "05";
        }

        requestControlDevice(Command.Mode, mode, mCanRequest);
    }

    /**
     * Creates a new off schedule. The response supplies the modeSer used by update and delete.
     */
    private void requestOffReservationAdd(int hour, int min) {
        ReqDeviceScheduleAdd request = new ReqDeviceScheduleAdd();
        request.dvcId = mInfoData.dvcId;
        request.dvcCd = mInfoData.dvcCd;
        request.dvcKindCd = mInfoData.dvcKindCd;
        request.dvcModelNo = mInfoData.dvcModelNo;
        request.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
        request.request(mOnNetworkResponseListener);
    }

    /**
     * Deletes the off schedule by the modeSer from the last load or add.
     */
    private void requestOffReservationDel() {
        ReqDeviceScheduleDel request = new ReqDeviceScheduleDel();
        request.modeSer = mInfoData.modeSer;
        request.request(mOnNetworkResponseListener);
    }

    private void requestOffReservationUpdate(int hour, int min) {
        ReqDeviceScheduleUpdate request = new ReqDeviceScheduleUpdate();
        request.modeSer = mInfoData.modeSer;
        request.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
        request.request(mOnNetworkResponseListener);
    }

    /**
     * Smart-control positions 0 to 3 send "01" to "04"; any other position sends "01".
     */
    private void requestSmartControl(int position) {
        String operatiomMode = "01";
        if (position == 0) {
            operatiomMode = "01";
        } else if (position == 1) {
            operatiomMode = "02";
        } else if (position == 2) {
            operatiomMode = "03";
        } else if (position == 3) {
            operatiomMode = "04";
        }

        requestControlDevice(Command.OperationMode, operatiomMode, mCanRequest);
    }

    private void setControlSuccess(int id) {
        setControlResult(id, true);
    }

    private void setControlFail(int id) {
        setControlResult(id, false);
    }

    /**
     * Requests the opposite of the trigger's current state: "ON" becomes "OFF" and anything else
     * becomes "ON". The new state and position are tagged so the success handler updates the right
     * entry.
     */
    private void requestTrgSetStat(int position) {
        TrgInfo info = mInfoData.trgInfoList.get(position);

        ReqUserDvcTrgSetStat request = new ReqUserDvcTrgSetStat();
        request.dvcId = info.dvcId;
        request.trgCd = info.trgCd;
        request.setStatCd = (TextUtils.equals("ON", info.setStatCd)) ? "OFF" : "ON";
        request.setTransparentLoading();

        mOnNetworkResponseListener.setTag("trgOnOff".hashCode(), request.setStatCd);
        mOnNetworkResponseListener.setTag("trgOnOffIndex".hashCode(), position);

        request.request(mOnNetworkResponseListener);
    }

    /**
     * Asks the server for the result of the awaited command. mCommandId is cleared right after, so
     * a late broadcast for that command no longer matches.
     */
    private void requestDeviceCommandPolling() {
        ReqDeviceCommandPolling request = new ReqDeviceCommandPolling();
        request.commandId = mCommandId;
        request.request(mOnNetworkResponseListener);

        mCommandId = "";
    }

    /**
     * Opens the device setting screen for one trigger. It is given the trigger and its index, and
     * it reports back through mDeviceSetListener.
     */
    private void startDeviceSettingFragment(int position) {
        Fragment fragment = new DeviceSettingBoilerBFragment(mDeviceSetListener);
        Bundle args = new Bundle();
        args.putSerializable("data", mInfoData.trgInfoList.get(position));
        args.putInt("index", position);
        fragment.setArguments(args);
        mNavigationFragment.pushFragment(fragment, true);
    }

    /**
     * Opens the auto-control setting screen for one trigger; it reports back through
     * mAutoControlSetListener.
     */
    private void startAutoControlSettingFragment(int position) {
        TrgInfo info = mInfoData.trgInfoList.get(position);

        Fragment fragment = new ReservationAutoControlFragment(mAutoControlSetListener);
        Bundle args = new Bundle();
        args.putSerializable("data", info);
        fragment.setArguments(args);
        mNavigationFragment.pushFragment(fragment, true);
    }

    /**
     * Applies a command result to the control that sent it, then reloads after a delay: 6500 ms
     * for OperationMode and 4000 ms for everything else. An id that matches no command, such as 0,
     * only triggers the reload.
     */
    private void setControlResult(int id, boolean isSuccess) {
        int delay = 4000;
        switch (Command.getCommand(id)) {
            case Power:
                mActionBar.goIntoAdvancedState(isSuccess);
                delay = 4000;
                break;
            case Mode:
                mModeControl.goIntoAdvancedState(isSuccess);
                delay = 4000;
                break;
            case OperationMode:
                delay = 6500;
                mSmartControl.goIntoAdvancedState(isSuccess);
                break;
            case InteriorHope:
                mSeekBar.goIntoAdvancedState(isSuccess);
                // On success the sent target is written into mInfoData, so the layout keeps it
                // until the reload replaces the data.
                if (isSuccess)
                    mInfoData.interior_temperature_hope = mChangingTemp;
                delay = 4000;
                break;
            case FloorHope:
                mSeekBar.goIntoAdvancedState(isSuccess);
                if (isSuccess)
                    mInfoData.floor_heating_temperature_hope = mChangingTemp;
                delay = 4000;
                break;
            case WaterHope:
                // Warm-water results arm the high-temperature warning in the next setMainData.
                mIsWarmWaterRequest = true;
                mWarmWater.goIntoAdvancedSeekBarState(isSuccess);
                delay = 4000;
                break;
            case WaterUse:
                mIsWarmWaterRequest = true;
                mWarmWater.goIntoAdvancedOnOffState(isSuccess);
                delay = 4000;
                break;
            case OutingUse:
                mOuting.goIntoAdvancedState(isSuccess);
                delay = 4000;
                break;
            case InteriorUse:
                mHeating.goIntoAdvancedState(isSuccess);
                delay = 4000;
                break;
            case PreheatUse:
                mWarmWater.goIntoAdvancedSubOnOffState(isSuccess);
                delay = 4000;
                break;
        }
        refresh(false, delay);
    }

    /**
     * Sends the target temperature for the checked heating mode: index 0 as InteriorHope and index
     * 1 as FloorHope. With no button checked, or any other index, nothing is sent.
     */
    private void requestMainControl(String value) {
        int checkedId = mModeControl.getCheckedRadioButtonId();
        View button = mModeControl.findViewById(checkedId);
        int positionOfChild = mModeControl.indexOfChild(button);

        if (positionOfChild < 0) {
            return;
        }

        // Stored before sending so setControlResult can apply it on success.
        mChangingTemp = value;

        Command command = null;
        if (positionOfChild == 0) {
            command = Command.InteriorHope;
        } else if (positionOfChild == 1) {
            command = Command.FloorHope;
        } else {
            return;
        }

        if (command != null) {
            requestControlDevice(command, value, mCanRequest);
        }
    }

    /**
     * Single entry point for device commands, synchronized so the busy check and setting the flag
     * happen together. It does nothing when canRequest is false.
     */
    private synchronized void requestControlDevice(Command command, String value, boolean canRequest) {
        if (canRequest) {
            // While another command is in flight or its progress dialog is open, the new command
            // fails at once, so its control animates back instead of waiting.
            if (mControlRequest || mProgressDialog != null) {
                setControlFail(command.getValue().hashCode());
                return;
            }

            ReqDeviceControlDevice request = new ReqDeviceControlDevice();
            request.setTransparentLoading();
            // The command code's hash is the request id, and the response and polling handlers
            // pass it back to setControlResult.
            mControlRequestId = command.getValue().hashCode();
            request.setId(mControlRequestId);
            request.rtnDvcId = mInfoData.rtnDvcId;
            request.commandType = command.getValue();
            request.requestValue = value;
            request.request(mOnNetworkResponseListener);

            mControlRequest = true;
        }
    }
    /**
     * Tapping the notification title opens this device's history.
     */
    public DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {
        @Override
        public void onTitleClick(int touchId) {
            Fragment fragment = new HistoryFragment(mInfoData.rtnDvcId);
            mNavigationFragment.pushFragment(fragment, true);
        }
    };
    /**
     * The title opens device details for this device id; the center area dials the call-center
     * number with dashes removed.
     */
    private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {
        @Override
        public void onTitleClick(int touchId) {
            Fragment fragment = new DeviceInfoFragment();
            Bundle args = new Bundle();
            args.putString("dvcId", mInfoData.dvcId);
            fragment.setArguments(args);
            mNavigationFragment.pushFragment(fragment, true);
        }

        @Override
        public void onCenterClick(int touchId) {
            CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
        }
    };

    /**
     * Sends the mode command once a press on a mode button reaches state 8. Only presses in
     * rgroup_mode_control are handled.
     */
    private class SmartHomeButtonStateChangeListener implements SmartHomeRadioGroup.OnRadioGroupStateChangeListener {

        @Override
        public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
            final int id = radioGroup.getId();

            if (state == 1) {

            } else if (state == 2) {

            } else if (state == 4) {

            } else if (state == 8) {
                if (id == R.id.rgroup_mode_control) {
                    final int position = mModeControl.indexOfChild(view);
                    requestMode(position);
                }
            }
        }
    }

    /**
     * Reloads the trigger edited on the device setting screen. The trigger entry sends its own
     * request through the shared listener. Nothing is done if no data has loaded yet.
     */
    private void requestTrgDeviceUpdate() {
        final ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo data = mInfoData;
        if (data == null) {
            return;
        }

        final TrgInfo trgInfo = data.trgInfoList.get(mTrgDeviceUpdateIndex);
        trgInfo.request(mOnNetworkResponseListener);
    }

    /**
     * Shows the time wheel starting at hour:min. isAdd chooses which listener receives OK and
     * therefore which request type is checked.
     */
    private void showOffTimeSettingPopup(boolean isAdd, int hour, int min) {
        BasePopup offTimeSettingPopup = new OffTimeSettingWheelPopup(getActivity(), hour, min);
        offTimeSettingPopup.setDialogEventListener((isAdd) ? mOffTimeSettingAddPopupListener : mOffTimeSettingUpdatePopupListener);
        showDialog(offTimeSettingPopup);
    }

    /**
     * Lists the schedules that conflict with the requested off time; nothing is saved in this
     * case.
     */
    private void showReservationDuplicatePopup(ArrayList<ReqScheduleManageDuplicate.DuplicateData> list) {
        ReservationDuplicatePopup popup = new ReservationDuplicatePopup(list);
        showDialog(popup);
    }
}
