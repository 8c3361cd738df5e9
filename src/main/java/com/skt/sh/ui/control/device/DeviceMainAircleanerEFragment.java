/*
 * Drives the main control screen for one air cleaner device. It loads the device's display info
 * from the server and renders power, airflow, indoor and outdoor air readings, an off-timer,
 * auto-control triggers, alerts and device info, then sends control, schedule and trigger requests
 * back. Every request reports to the single OnResponseListener, which dispatches on the response
 * type and keeps pending values in keyed tags. A device control is confirmed either by a broadcast
 * carrying the matching command id or, after a ten-second timeout, by a polling request; both
 * paths end in setControlResult, which commits or reverts the pending UI change. Control requests
 * stay blocked until the first display info has arrived and set mCanRequest.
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
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;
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
import com.skt.sh.ui.control.device.setting.DeviceSettingAircleanerEFragment;
import com.skt.sh.ui.control.reservation.ReservationAutoControlFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.data.SetIndexListener;
import com.skt.sh.ui.data.SetListener;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.ui.model.SmartHomeScrollView;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.LifePatternTermsAgreementPopup;
import com.skt.sh.ui.popup.OffTimeSettingWheelPopup;
import com.skt.sh.ui.popup.ReservationDuplicatePopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.Preferences;

import java.util.Arrays;
import java.util.Collections;

public class DeviceMainAircleanerEFragment extends DeviceBaseFragment
{
    /**
     * Command id returned by the server for the control in flight; cleared once the result
     * broadcast matches it or once polling is sent.
     */
    private String mCommandId = "";
    /**
     * Hash of the pending command's code, used by the polling and failure paths to find which
     * control to settle.
     */
    private int mControlRequestId;

    /**
     * Maps control codes to the commands this screen sends. A command's id in requests and results
     * is the hashCode of its code string, so getCommand reverses it by comparing hashes. None has
     * no code, is what unmatched ids resolve to, and setControlResult ignores it.
     */
    private enum Command {
        WorkTime("D01"), //작동시간
        Power("D03"), //파워
        AirFlow("D19"), //풍량
        None(null);


        private String value;

        Command(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return value;
        }

        public static Command getCommand(int key) {
            Command[] commands = values();
            for (Command command : commands) {
                if (command.getValue() != null && command.getValue().hashCode() == key) {
                    return command;
                }
            }

            return None;
        }

        /**
         * Pairs each airflow code with the position of its button in the wind radio group, so
         * index 2 sends "01" and code "06" selects index 3.
         */
        private enum AirFlowKind {
            Breeze("04", 0), //미풍
            Light("03", 1), // 약
            Strong("01", 2), // 강
            Sleep("06", 3), // 취침
            Auto("07", 4), // 자동
            None(null, -1);

            private String value;
            private int index;

            AirFlowKind(String value, int id)
            {
                this.value = value;
                this.index = id;
            }

            /**
             * Exact, case-sensitive match; a null or unknown code gives None, which
             * setAirCleanerData treats as no selection.
             */
            public static AirFlowKind getAirFlowKindFromCommand(String key) {
                AirFlowKind[] airFlowKind = values();
                for (AirFlowKind kind : airFlowKind) {
                    if (kind.getValue() != null && kind.getValue().equals(key)) {
                        return kind;
                    }
                }
                return None;
            }

            /**
             * An index with no kind, such as -1, returns null as the code.
             */
            public static String getCommandFromIndex(int key) {
                AirFlowKind[] airFlowKind = values();
                for (AirFlowKind kind : airFlowKind) {
                    if (kind.getIndex() == key) {
                        return kind.getValue();
                    }
                }
                return None.getValue();
            }

            public int getIndex()
            {
                return index;
            }

            public String getValue()
            {
                return value;
            }
        }

        /**
         * Summarizes indoor air into one of four grades. Each grade's code also orders them, "01"
         * best to "04" worst, which getAirConditionFromCommand relies on.
         */
        private enum AirCondition {
            Good("01", R.string.device_ccleanlevel1, R.drawable.device_air_status_01),
            Normal("02", R.string.device_ccleanlevel2, R.drawable.device_air_status_02),
            Bad("03", R.string.device_ccleanlevel3, R.drawable.device_air_status_07),
            Worst("04", R.string.device_ccleanlevel4, R.drawable.device_air_status_06),
            None(null, -1, -1);

            private int stringId;
            private int imgId;
            private String value;

            AirCondition(String value, int stringId, int imgId)
            {
                this.value = value;
                this.stringId = stringId;
                this.imgId = imgId;
            }

            /**
             * Grades gas, fine dust and dust separately and keeps the worst. The gas code is
             * remapped because its scale runs the other way for its first three values: gas "01"
             * becomes Bad's code and "03" becomes Good's. Both dust readings must parse as
             * integers; a null or non-numeric value throws, and the catch returns None.
             */
            public static AirCondition getAirConditionFromCommand(String gas_level, String fine_dust, String dust) {
                String gasLevel = gas_level;
                String fineDustLevel = null;
                String dustLevel = null;

                try {
                    if ("01".equalsIgnoreCase(gas_level)) {
                        gasLevel = Bad.getValue();
                    } else if ("02".equalsIgnoreCase(gas_level)) {
                        gasLevel = Normal.getValue();
                    } else if ("03".equalsIgnoreCase(gas_level)) {
                        gasLevel = Good.getValue();
                    } else if ("04".equalsIgnoreCase(gas_level)) {
                        gasLevel = Worst.getValue();
                    }

                    // Boundaries fall into the better grade: fine dust 15 is Good and 16 Normal;
                    // dust 30 is Good and 31 Normal.
                    int fineDust = Integer.parseInt(fine_dust);
                    int dust1 = Integer.parseInt(dust);
                /*- 초미세 먼지 값 범위 : 좋음(~15)/보통(~50)/나쁨(~100)/최악(100~)
                                 - 미세먼지 값 범위 : 좋음(~30)/보통(~80)/나쁨(~150)/최악(150~)
                */
                    if (fineDust > 100) {
                        fineDustLevel = Worst.getValue();
                    } else if (fineDust > 50) {
                        fineDustLevel = Bad.getValue();
                    } else if (fineDust > 15) {
                        fineDustLevel = Normal.getValue();
                    } else {
                        fineDustLevel = Good.getValue();
                    }

                    if (dust1 > 150) {
                        dustLevel = Worst.getValue();
                    } else if (dust1 > 80) {
                        dustLevel = Bad.getValue();
                    } else if (dust1 > 30) {
                        dustLevel = Normal.getValue();
                    } else {
                        dustLevel = Good.getValue();
                    }

                    // Strings compare lexicographically and every grade code has two digits, so
                    // the largest is the worst grade. Example: gas "02", fine dust "60", dust "20"
                    // give "02", "03" and "01", so the result is Bad. A gas code of "0", passed
                    // when gas is absent, sorts below every grade and never wins.
                    String finalLevel = Collections.max(Arrays.asList(gasLevel, fineDustLevel, dustLevel));

                    AirCondition[] conditions = values();

                    for (AirCondition air : conditions) {
                        if (air.getValue() != null && air.getValue().equals(finalLevel)) {
                            return air;
                        }
                    }

                    return None;
                } catch (Exception e) {
                    return None;
                }
            }

            public int getImgId()
            {
                return imgId;
            }

            public int getStringId()
            {
                return stringId;
            }

            public String getValue()
            {
                return value;
            }
        }

        /**
         * Turns a raw gas code into its label for the indoor detail line, using the same reversed
         * scale as getAirConditionFromCommand; an unknown code yields None's -1.
         */
        private enum GasLevel {
            Good("03", R.string.device_ccleanlevel1),
            Normal("02", R.string.device_ccleanlevel2),
            Bad("01", R.string.device_ccleanlevel3),
            Worst("04", R.string.device_ccleanlevel4),
            None(null, -1);

            private int stringId;
            private String value;

            GasLevel(String value, int stringId)
            {
                this.value = value;
                this.stringId = stringId;
            }

            public static int getLevelFromCommand(String action) {
                GasLevel[] gasLevels = values();
                for (GasLevel gasLevel : gasLevels) {
                    if (gasLevel.getValue() != null && gasLevel.getValue().equals(action)) {
                        return gasLevel.getStringId();
                    }
                }
                return None.getStringId();
            }

            public int getStringId()
            {
                return stringId;
            }

            public String getValue()
            {
                return value;
            }
        }


    }

    private TextView mIndoorTitle;
    private ImageView mIndoorAirConditionCircle;
    private TextView mIndoorAirConditionTitle;
    private TextView mIndoorAirCondition;
    private TextView mIndoorCondition;
    private TextView mOutdoorTitle;
    private TextView mOutdoorAirCondition;
    private TextView mOutdoorCondition;
    private ActionBarStyleADevice mActionBar;
    private SmartHomeScrollView mMainScroll;
    private DeviceOffReservationLayout mOffReservation;
    private DeviceAutoControlLayout mAutoControlSetting;
    private DeviceAlarmLayout mAlram;
    /**
     * Latest display info; null until the first successful load and replaced by every later load,
     * including swipe refresh. Schedule and trigger success handlers also update its modeSer and
     * trigger list in place.
     */
    private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;
    /**
     * One listener receives every response on this screen, so it must tell them apart by type.
     */
    private OnResponseListener mOnNetworkResponseListener = new OnResponseListener();
    private DeviceRadioGroupLayout mWindControl;
    private SmartHomeProgressDialog mProgressDialog;
    private DeviceInfoLayout mInfo;
    /**
     * Stays false until setMainData runs, so the power and airflow handlers send nothing before
     * mInfoData is loaded.
     */
    private boolean mCanRequest = false;

    private String mDvcId;
    private String mDvcKindCd;

    /**
     * Keeps the ids both in fields and in the arguments bundle, so a copy recreated through the
     * no-arg constructor gets them back in onCreateView.
     */
    public DeviceMainAircleanerEFragment(String dvcId, String dvcKindCd)
    {
        this.mDvcId = dvcId;
        this.mDvcKindCd = dvcKindCd;
        Bundle args = new Bundle();
        args.putString("dvcId", dvcId);
        args.putString("dvcKindCd", dvcKindCd);
        setArguments(args);
    }

    /**
     * The device id and the kind code are read back from the arguments in onCreateView.
     */
    public DeviceMainAircleanerEFragment()
    {

    }

    /**
     * Every response is dropped while the fragment is not visible. Values a response needs later,
     * such as the chosen off time or the trigger toggle, are stored as tags keyed by string hash
     * codes before the request is sent; a newer request of the same kind overwrites them.
     */
    private class OnResponseListener implements HttpRequestTask.OnNetworkResponseListener {
        private android.util.SparseArray<Object> mKeyedTags;

        @Override
        public void onNetworkFail(ReqBase.ResBase base, int errorCode) {
            if (!isVisible()) {
                return;
            }

            // A failed trigger change redraws the list from unchanged data, undoing the switch the
            // user flipped; a failed control or poll reverts the pending power or airflow change.
            if (base instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) {
                if (mInfoData != null && mAutoControlSetting != null) {
                    mAutoControlSetting.setDatas(mInfoData.trgInfoList);
                }
            } else if (base instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
                setControlFail(((ReqDeviceControlDevice.ResDeviceControlDevice) base).id);
            } else if (base instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
                setControlFail(mControlRequestId);
            }

            // Without display info the screen cannot work, so that failure closes it; other
            // failures only show the error.
            if (base instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
                showNetworkErrorPopupAndDestroy(errorCode, base);
            } else {
                showNetworkErrorPopup(errorCode, base, null);
            }
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase resBase) {
            if (!isVisible()) {
                return;
            }

            if (resBase instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
                if (checkResultCd(resBase)) {
                    mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) resBase;
                    setMainData();
                }
            } else if (resBase instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
                ReqDeviceControlDevice.ResDeviceControlDevice data = (ReqDeviceControlDevice.ResDeviceControlDevice) resBase;
                // Accepted by the server: wait up to 10 seconds for the result broadcast before
                // polling, tell the home screen to refresh and cover the screen with a transparent
                // progress dialog. The command id is saved so the broadcast and the poll can be
                // matched to this request.
                if (data.resultCd == 1) {
                    mTimeoutHandler.sendEmptyMessageDelayed(0, 10000L);
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
                        mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
                    }
                    mCommandId = data.commandId;
                } else {
                    setControlFail(data.id);
                }
            } else if (resBase instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
                ReqDeviceCommandPolling.ResDeviceCommandPolling data = (ReqDeviceCommandPolling.ResDeviceCommandPolling) resBase;
                // Success needs result code 1, a non-empty polling list and "1" as the first
                // entry's result; anything else reverts the pending change.
                if (data.resultCd == 1 && !data.pollingList.isEmpty() && data.pollingList.get(0).result.equals("1")) {
                    setControlSuccess(mControlRequestId);
                } else {
                    setControlFail(mControlRequestId);
                }
                // Reset once the poll has settled the command.
                mControlRequestId = 0;
            } else if (resBase instanceof ReqScheduleManageDuplicate.ResScheduleManageDuplicate) {
                ReqScheduleManageDuplicate.ResScheduleManageDuplicate duplicate = (ReqScheduleManageDuplicate.ResScheduleManageDuplicate) resBase;
                if (checkResultCd(duplicate)) {
                    // Only dupTyp "000" lets the stored off time go on to be added (request type
                    // 0) or updated (type 1); any other type shows the conflicting schedules
                    // instead and sends nothing. The tags were set in requestReservationDuplicate.
                    if (TextUtils.equals("000", duplicate.dupTyp)) {
                        int hour = (Integer) getTag("offTimeHour".hashCode());
                        int min = (Integer) getTag("offTimeMin".hashCode());
                        int requestType = (Integer) getTag("offTimeRequestType".hashCode());
                        if (requestType == 0) {
                            requestOffReservationAdd(hour, min);
                        } else {
                            requestOffReservationUpdate(hour, min);
                        }
                    } else {
                        showReservationDuplicatePopup(duplicate.dupList);
                    }
                }
            } else if (resBase instanceof ReqDeviceScheduleAdd.ResDeviceScheduleAdd) {
                ReqDeviceScheduleAdd.ResDeviceScheduleAdd batchRes = (ReqDeviceScheduleAdd.ResDeviceScheduleAdd) resBase;
                if (checkResultCd(batchRes)) {
                    // The new schedule's serial is kept, since later update, delete and
                    // duplicate-check requests identify the schedule by it.
                    mInfoData.modeSer = batchRes.modeSer;
                    mOffReservation.setDatas(batchRes.offDtm);
                }
            } else if (resBase instanceof ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) {
                ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate update = (ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) resBase;
                if (checkResultCd(update)) {
                    mOffReservation.setDatas(update.offDtm);
                }
            } else if (resBase instanceof ReqDeviceScheduleDel.ResDeviceScheduleDel) {
                ReqDeviceScheduleDel.ResDeviceScheduleDel del = (ReqDeviceScheduleDel.ResDeviceScheduleDel) resBase;
                if (checkResultCd(del)) {
                    // Empties the off-timer row after deletion.
                    mOffReservation.setDatas(null);
                }
            } else if (resBase instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) {
                ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat stat = (ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) resBase;
                if (checkResultCd(stat)) {
                    // Applies the on/off value requested in requestTrgSetStat to the trigger at
                    // the stored index, then redraws the list.
                    int index = (Integer) getTag("trgOnOffIndex".hashCode());
                    String onoff = (String) getTag("trgOnOff".hashCode());
                    mInfoData.trgInfoList.get(index).setStatCd = onoff;
                    mAutoControlSetting.setDatas(mInfoData.trgInfoList);
                }
            }
        }

        /**
         * The array is created on first use with room for two entries and grows as keys are added.
         */
        public void setTag(int key, Object value) {
            if (mKeyedTags == null) {
                mKeyedTags = new android.util.SparseArray<Object>(2);
            }
            mKeyedTags.put(key, value);
        }

        public Object getTag(int key) {
            return mKeyedTags != null ? mKeyedTags.get(key) : null;
        }
    }

    /**
     * Result code 1 means success. Code 0 shows the error and closes the screen; any other code
     * only shows the error popup. Callers skip their update whenever this returns false.
     */
    private boolean checkResultCd(ReqBase.ResBase result) {
        int resultCd = result.resultCd;
        if (resultCd == 1) return true;
        if (resultCd == 0) {
            showNetworkErrorPopupAndDestroy(resultCd, result);
        } else {
            this.showNetworkErrorPopup(resultCd, result, null);
        }
        return false;
    }

    private void reqDisplayInfo()
    {
        reqDisplayInfo(null, 0);
    }

    /**
     * A non-null listener marks a swipe-refresh load, which uses a transparent loading indicator;
     * sec is passed on as the request's sleep time. The response always goes to
     * mOnNetworkResponseListener, which fills the screen via setMainData.
     */
    private void reqDisplayInfo(HttpRequestTask.OnNetworkResponseListener listener, int sec)
    {
        final ReqDeviceDeviceDisplayInfo request = new ReqDeviceDeviceDisplayInfo();
        request.dvcId = mDvcId;
        if (listener != null) {
            request.setTransparentLoading();
        }
        request.setSleepTime(sec);
        request.addResponseListener(listener);
        request.request(mOnNetworkResponseListener);
    }

    public BackOptionClickListener mListener = new BackOptionClickListener()
    {
        @Override
        public void onBack()
        {
            // Back pops this screen off the navigation stack; the option click does nothing here.
            mNavigationFragment.popFragment(true);
        }

        @Override
        public void onOptionClick() { }
    };

    /**
     * Time of the last accepted control request, for the two-second limit.
     */
    private long mLastControlTime = 0L;

    /**
     * Synchronized so the time check and update cannot interleave. A call with enable false does
     * nothing. A request within 2000 ms of the last accepted one is reverted locally with
     * setControlFail without contacting the server: after one accepted at 10,000 ms, a tap at
     * 11,500 ms fails and one at 12,100 ms is sent. The id sent and kept in mControlRequestId is
     * the hashCode of the command code, matching what Command.getCommand expects back.
     */
    private synchronized void requestControlDevice(Command command, String value, boolean enable)
    {
        if (!enable) {
            return;
        }
        final long cur = System.currentTimeMillis();
        if (cur - mLastControlTime <= 2000) { //제어 2초 제한
            setControlFail(command.getValue().hashCode());
            return;
        }
        mLastControlTime = cur;

        ReqDeviceControlDevice request = new ReqDeviceControlDevice();
        request.setTransparentLoading();
        mControlRequestId = command.getValue().hashCode();
        request.setId(command.getValue().hashCode());
        // mInfoData must already be loaded; callers pass mCanRequest as enable for this reason.
        request.rtnDvcId = mInfoData.rtnDvcId;
        request.commandType = command.getValue();
        request.requestValue = value;
        request.request(mOnNetworkResponseListener);
    }

    /**
     * Adds the off timer with the device identity copied from the loaded display info; the
     * response stores the new modeSer.
     */
    private void requestOffReservationAdd(int hour, int min)
    {
        ReqDeviceScheduleAdd request = new ReqDeviceScheduleAdd();
        request.dvcId = mInfoData.dvcId;
        request.dvcCd = mInfoData.dvcCd;
        request.dvcKindCd = mInfoData.dvcKindCd;
        request.dvcModelNo = mInfoData.dvcModelNo;
        request.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
        request.request(mOnNetworkResponseListener);
    }

    /**
     * Moves the existing off timer, identified by the modeSer from display info or from a previous
     * add.
     */
    private void requestOffReservationUpdate(int hour, int min)
    {
    /*
    modeSer 모드일련번호
schdStartTime 스케줄작동시작
     */
        ReqDeviceScheduleUpdate request = new ReqDeviceScheduleUpdate();
        request.modeSer = mInfoData.modeSer;
        request.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
        request.request(mOnNetworkResponseListener);
    }

    /**
     * Deletes the off timer identified by modeSer.
     */
    private void requestOffReservationDel()
    {
        ReqDeviceScheduleDel request = new ReqDeviceScheduleDel();
        request.modeSer = mInfoData.modeSer;;
        request.request(mOnNetworkResponseListener);
    }

    /**
     * Asks the server for the result of the pending command, then clears mCommandId so a broadcast
     * arriving afterwards no longer matches and cannot settle the command a second time.
     */
    private void requestDeviceCommandPolling()
    {
        ReqDeviceCommandPolling request = new ReqDeviceCommandPolling();
        request.commandId = mCommandId;
        request.request(mOnNetworkResponseListener);
        mCommandId = "";
    }

    /**
     * Action-bar power switch. States 1, 2 and 4 are ignored. State 8 sends a power command whose
     * value is the opposite of what the bar currently shows: "off" while it shows on. State 16
     * re-applies setPowerEnable with the bar's current value, so the switch cannot stay on while
     * the device is not operable, and the air sections are redrawn.
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mStateChangeListene = new MIPullToRefreshView.OnPullToRefreshStateChangeListener()
    {
        @Override
        public void onStateChange(View view, int state, int previousState)
        {
            if (state != 1 && state != 2 && state != 4) {
                if (state == 8) {
                    requestControlDevice(Command.Power, mActionBar.isOption() ? "off" : "on", mCanRequest);
                } else if (state == 16) {
                    setPowerEnable(mActionBar.isOption(), false);
                }
            }
        }
    };

    private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener()
    {
        @Override
        public void onClick(int action)
        {
            // Clicking the alert row only disables it.
            mAlram.setEnabled(false);
        }
    };

    /**
     * Checked changes are ignored; airflow requests go out from the state listener below.
     */
    private SmartHomeRadioGroup.OnCheckedChangeListener mCheckedChangeListener = new SmartHomeRadioGroup.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(SmartHomeRadioGroup group, int checkedId) {
        }
    };

    private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {
        @Override
        public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
            // The condition passes only for state 8, the one state that sends a command.
            if (state == 1
                    || state == 2
                    || state == 4
                    || state != 8
                    ) {
                return;
            }

            // The button's position in the group is its AirFlowKind index.
            int index = mWindControl.indexOfChild(view);
            reqWindKind(index);
        }
    };

    /**
     * The control goes out only once display info has loaded.
     */
    private void reqWindKind(int index) {
        final String value = Command.AirFlowKind.getCommandFromIndex(index);
        requestControlDevice(Command.AirFlow, value, mCanRequest);
    }

    /**
     * Off-timer row actions: set opens the time wheel at hour 0, minute 0 for a new timer; modify
     * opens it at the current time for an update; release deletes at once without a duplicate
     * check.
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
     * OK on the add popup starts a duplicate check with request type 0; other actions do nothing.
     */
    PopupListeners.OffTimeSettingPopupListener mOffTimeSettingAddPopupListener = new PopupListeners.OffTimeSettingPopupListener()
    {
        @Override
        public void onClick(DialogHost popup, int action, int hour, int min)
        {
            if (action == BasePopup.BaseDialogListener.STATE_OK) {
                requestReservationDuplicate(0, hour, min);
            }
        }
    };

    /**
     * OK on the modify popup starts a duplicate check with request type 1.
     */
    PopupListeners.OffTimeSettingPopupListener mOffTimeSettingUpdatePopupListener = new PopupListeners.OffTimeSettingPopupListener()
    {
        @Override
        public void onClick(DialogHost popup, int action, int hour, int min)
        {
            if (action == BasePopup.BaseDialogListener.STATE_OK) {
                requestReservationDuplicate(1, hour, min);
            }
        }
    };

    private void showReservationDuplicatePopup(java.util.ArrayList<ReqScheduleManageDuplicate.DuplicateData> list) {
        ReservationDuplicatePopup popup = new ReservationDuplicatePopup(list);
        showDialog(popup);
    }

    /**
     * The add flag only selects which listener handles OK, and so whether the checked time is
     * later added or updated.
     */
    private void showOffTimeSettingPopup(boolean add, int hour, int min)
    {
        OffTimeSettingWheelPopup popup = new OffTimeSettingWheelPopup(getActivity(), hour, min);
        popup.setDialogEventListener(add ? mOffTimeSettingAddPopupListener : mOffTimeSettingUpdatePopupListener);
        showDialog(popup);
    }

    /**
     * Every off-timer add or update is checked for clashes first. The request type and chosen time
     * are stored as tags before sending, because the duplicate-check handler needs them to issue
     * the real add or update: choosing 22:30 in the add popup stores type 0, hour 22 and minute
     * 30, and a "000" reply calls requestOffReservationAdd(22, 30).
     */
    private void requestReservationDuplicate(int requestType, int hour, int min)
    {
        ReqScheduleManageDuplicate request = new ReqScheduleManageDuplicate();
        request.modeSer = mInfoData.modeSer;
        request.schdKindCd = "ONE";
        request.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
        request.dvcId = mInfoData.dvcId;
        request.dvcOffYn = "Y";

        mOnNetworkResponseListener.setTag("offTimeRequestType".hashCode(), requestType);
        mOnNetworkResponseListener.setTag("offTimeHour".hashCode(), hour);
        mOnNetworkResponseListener.setTag("offTimeMin".hashCode(), min);
        request.request(mOnNetworkResponseListener);
    }

    private DeviceNotificationLayout mNotification;
    private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener()
    {
        @Override
        public void onTitleClick(int action)
        {
            // Opens the device detail screen for this device id.
            DeviceInfoFragment fragment = new DeviceInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("dvcId", mInfoData.dvcId);
            fragment.setArguments(bundle);
            mNavigationFragment.pushFragment(fragment, true);
        }

        @Override
        public void onCenterClick(int action)
        {
            // Dials the support number with its hyphens removed.
            CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
        }
    };

    /**
     * 알림
     */
    public DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener()
    {
        @Override
        public void onTitleClick(int action)
        {
            // Opens the event history for this device's rtnDvcId.
            HistoryFragment historyFragment = new HistoryFragment(mInfoData.rtnDvcId);
            mNavigationFragment.pushFragment(historyFragment, true);
        }
    };

    /**
     * Auto-control row actions: run toggles a trigger, and the two set actions open its settings
     * screens.
     */
    private DeviceAutoControlLayout.DeviceAutoControlInterface mDeviceAutoControlListener = new DeviceAutoControlLayout.DeviceAutoControlInterface()
    {
        @Override
        public void onAutoControlRun(int index)
        {
            setAutoControlRun(index);
        }

        @Override
        public void onAutoControlSet(int index)
        {
            startAutoControlSettingFragment(index);
        }

        @Override
        public void onDeviceSet(int index)
        {
            startDeviceSettingFragment(index);
        }
    };

    /**
     * Called when the auto-control settings screen saves; redraws the trigger list from mInfoData.
     */
    private SetListener mAutoControlSetListener = new SetListener()
    {
        @Override
        public void onSet()
        {
            mAutoControlSetting.setDatas(mInfoData.trgInfoList);
        }
    };

    /**
     * Records which trigger the device settings screen changed, so onTransitionStart sends that
     * trigger's update when this screen returns.
     */
    private SetIndexListener mDeviceSetListener = new SetIndexListener()
    {
        @Override
        public void onSet(int index)
        {
            mTrgDeviceUpdateIndex = index;
            mAutoControlSetting.setDatas(mInfoData.trgInfoList);
        }
    };

    @Override
    protected void swipeRefresh()
    {
        // Passing the swipe listener makes this reload use transparent loading.
        reqDisplayInfo(getSwipeRefreshListenr(), 0);
    }

    /**
     * Fills every section from mInfoData after a successful load, then unlocks control.
     */
    private void setMainData()
    {
        mActionBar.setTitle(mInfoData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));

        boolean isPower = "on".equalsIgnoreCase(mInfoData.power);
        mActionBar.setOption(isPower);

        if (TextUtils.isEmpty(mInfoData.contxt)) {
            mAlram.setDatas("");
            mAlram.setEnabled(false);
        } else {
            mAlram.setDatas(mInfoData.contxt);
            mAlram.setEnabled(true);
        }

        mOffReservation.setDatas(mInfoData.offDtm);

        // Each trigger gets the device's maker, kind and type, so the TrgInfo passed to the
        // settings screens carries them.
        for (int i = 0; i < mInfoData.trgInfoList.size(); i++) {
            TrgInfo trgInfo = mInfoData.trgInfoList.get(i);
            trgInfo.makerNm = mInfoData.makerNm;
            trgInfo.dvcKindCd = mInfoData.dvcKindCd;
            trgInfo.dvcType = mInfoData.dvcType;
        }
        mAutoControlSetting.setDatas(mInfoData.trgInfoList);

        // The badge flag is true only when notiCnt is present and greater than zero; an empty
        // count short-circuits before parsing.
        mNotification.setDatas(DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm), mInfoData.actMsg, DeviceNotificationLayout.State.None, mInfoData.userImgUrl
                , !(TextUtils.isEmpty(mInfoData.notiCnt) || Integer.valueOf(mInfoData.notiCnt) <= 0)
        );

        mInfo.setDatas(mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n" + mInfoData.dvcNm, mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);
        mInfo.setFilterUrl(mInfoData.filterBuyUrl);

        // Control is unlocked only here, after every view has data.
        mCanRequest = true;
        // Power, restrictions and the air sections are applied last, with isRequest false so no
        // reload is triggered.
        setPowerEnable(isPower, false);
    }

    private void setControlSuccess(int id)
    {
        setControlResult(id, true);
    }

    private void setControlFail(int id)
    {
        setControlResult(id, false);
    }


    /**
     * Settles the pending change shown in the UI by handing the outcome to goIntoAdvancedState of
     * the radio group or the action bar. For airflow, a success also records the newly selected
     * button's code in mInfoData and redraws the air sections as powered. WorkTime and None change
     * nothing.
     */
    private void setControlResult(int id, boolean success)
    {
        Command command = Command.getCommand(id);
        switch (command) {
            case AirFlow:
                mWindControl.goIntoAdvancedState(success);
                if (success) {
                    mInfoData.airflow = Command.AirFlowKind.getCommandFromIndex(mWindControl.getSelectedIndex());
                    setAirCleanerData(true);
                }
                break;
            case Power:
                mActionBar.goIntoAdvancedState(success);
                break;
        }

    }

    /**
     * Draws the airflow control and air readings. The section is dimmed when power is off or the
     * airflow is Sleep. The radio group is enabled only when powered, with no selection (-1) when
     * off or when the code is unknown. Example: powered with airflow "06" selects index 3 and
     * dims; powered with "07" selects index 4 at full alpha.
     */
    private void setAirCleanerData(boolean isPower)
    {
        Command.AirFlowKind airFlowKind = Command.AirFlowKind.getAirFlowKindFromCommand(mInfoData.airflow);
        boolean airFlowDimming = false;
        if (!isPower || airFlowKind == Command.AirFlowKind.Sleep) {
            airFlowDimming = true;
        }
        if (airFlowKind == Command.AirFlowKind.None || !isPower) {
            mWindControl.setEnabled(isPower, -1);
        } else {
            mWindControl.setEnabled(isPower, airFlowKind.getIndex());
        }

        if (airFlowDimming) {
            mIndoorAirConditionTitle.setAlpha(0.6f);
            mIndoorAirCondition.setAlpha(0.6f);
            mIndoorCondition.setAlpha(0.6f);
        } else {
            mIndoorAirConditionTitle.setAlpha(0.8f);
            mIndoorAirCondition.setAlpha(1);
            mIndoorCondition.setAlpha(0.8f);
        }


        // Without a gas level, "0" is passed so the grade comes from the two dust readings only.
        Command.AirCondition ariCondition = mInfoData.gas_level == null
                ? Command.AirCondition.getAirConditionFromCommand("0", mInfoData.fine_dust, mInfoData.dust)
                : Command.AirCondition.getAirConditionFromCommand(mInfoData.gas_level, mInfoData.fine_dust, mInfoData.dust);

        mIndoorTitle.setEnabled(!airFlowDimming);
        // If no grade can be computed, the previous text and image stay as they are; while dimmed,
        // a fixed image replaces the grade's image.
        if (ariCondition != Command.AirCondition.None) {
            mIndoorAirCondition.setText(getString(ariCondition.getStringId()));

            if (airFlowDimming) {
                mIndoorAirConditionCircle.setImageResource(R.drawable.device_air_status_08);
            } else {
                mIndoorAirConditionCircle.setImageResource(ariCondition.getImgId());
            }

        }

        // The detail line needs a real gas level; when it is absent or "0" the old text remains.
        if (mInfoData.gas_level != null && !mInfoData.gas_level.equalsIgnoreCase("0")) {
            mIndoorCondition.setText(String.format(getString(R.string.indoor_condition_e), mInfoData.dust, mInfoData.fine_dust, getString(Command.GasLevel.getLevelFromCommand(mInfoData.gas_level))));
        }

        mOutdoorTitle.setEnabled(!airFlowDimming);
        mOutdoorAirCondition.setEnabled(!airFlowDimming);
        mOutdoorAirCondition.setText(String.format(getString(R.string.humidity_out_text), mInfoData.dustLevel));
        mOutdoorCondition.setEnabled(!airFlowDimming);
        // Html.fromHtml renders the formatted outdoor string, so the resource may carry markup
        // around dust, humidity and temperature.
        String outdoorStr = String.format(getString(R.string.outdoor_condition_e), mInfoData.dustNum, mInfoData.hmdt, mInfoData.temp);



        mOutdoorCondition.setText(Html.fromHtml(outdoorStr));
    }

    /**
     * Receives control results. Only a broadcast whose device id matches rtnDvcId (ignoring case)
     * and whose command id equals the pending mCommandId is used; it clears the pending id,
     * dismisses the progress dialog and cancels the 10-second timeout so no poll is sent. fncCd is
     * resolved through its hashCode, so it must be one of the Command codes to have an effect.
     */
    private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(action)) {
                String dvcId = intent.getStringExtra("dvcId");
                String command = intent.getStringExtra("fncCd");
                String result = intent.getStringExtra("result");
                String commandId = intent.getStringExtra("commandId");

                if (mInfoData != null && mInfoData.rtnDvcId != null && mCommandId != null
                        && mInfoData.rtnDvcId.equalsIgnoreCase(dvcId)
                        && mCommandId.equals(commandId)) {
                    mCommandId = "";
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    mTimeoutHandler.removeMessages(0);

                    boolean isSuccess = "1".equalsIgnoreCase(result);

                    setControlResult(command.hashCode(), isSuccess);
                }
            }
        }
    };

    /**
     * Fires 10 seconds after the server accepts a control unless the result broadcast came first;
     * it polls for the result and removes the progress dialog.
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
     * Toggles a trigger. For triggers whose code contains "B", a SUB user without an address is
     * refused with a toast, and turning such a trigger on also needs an address, otherwise the
     * location terms check runs; turning it off always goes ahead. Redrawing the list on refusal
     * resets the switch to the stored state.
     */
    private void setAutoControlRun(int index)
    {
        TrgInfo info = mInfoData.trgInfoList.get(index);

        if (info.trgCd.contains("B")) {

            String authCode = Preferences.getUserAuthCode();
            if (TextUtils.equals("SUB", authCode) &&
                    TextUtils.isEmpty(Preferences.getUserAddress()))
            {
                showToast(getString(R.string.host_location_setting_confirm_info));
                mAutoControlSetting.setDatas(mInfoData.trgInfoList);
                return;
            }

            if (TextUtils.equals("ON", info.setStatCd)) {
                requestTrgSetStat(index);
            } else {
                if (TextUtils.isEmpty(Preferences.getUserAddress()))
                {
                    mAutoControlSetting.setDatas(mInfoData.trgInfoList);
                    BaseActivity activity = (BaseActivity) getActivity();

                    LifePatternTermsAgreementPopup.checkLocationTerms(activity);
                }
                else
                {
                    requestTrgSetStat(index);
                }
            }
        } else {
            requestTrgSetStat(index);
        }
    }

    /**
     * Sends the opposite of the current state ("ON" becomes "OFF", anything else "ON") and keeps
     * the value and index as tags so the success handler can store the new state.
     */
    private void requestTrgSetStat(int index) {
        TrgInfo info = mInfoData.trgInfoList.get(index);
        ReqUserDvcTrgSetStat request = new ReqUserDvcTrgSetStat();
        request.dvcId = info.dvcId;
        request.trgCd = info.trgCd;
        request.setStatCd = TextUtils.equals("ON", info.setStatCd) ? "OFF" : "ON";
        request.setTransparentLoading();
        mOnNetworkResponseListener.setTag("trgOnOff".hashCode(), request.setStatCd);
        mOnNetworkResponseListener.setTag("trgOnOffIndex".hashCode(), index);
        request.request(mOnNetworkResponseListener);
    }

    /**
     * Sends the TrgInfo's own request for the trigger changed in device settings; skipped until
     * display info exists.
     */
    private void requestTrgDeviceUpdate()
    {
        if (mInfoData == null) {
            return;
        }
        TrgInfo info = mInfoData.trgInfoList.get(mTrgDeviceUpdateIndex);
        info.request(mOnNetworkResponseListener);
    }

    /**
     * Passes the trigger and its index; mDeviceSetListener reports back when settings are saved.
     */
    private void startDeviceSettingFragment(int index)
    {
        DeviceSettingAircleanerEFragment fragment = new DeviceSettingAircleanerEFragment(mDeviceSetListener);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mInfoData.trgInfoList.get(index));
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        mNavigationFragment.pushFragment(fragment, true);
    }

    private void startAutoControlSettingFragment(int index)
    {
        TrgInfo info = mInfoData.trgInfoList.get(index);
//        자동 제어 설정화면
        ReservationAutoControlFragment fragment = new ReservationAutoControlFragment(mAutoControlSetListener);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", info);
        fragment.setArguments(bundle);
        mNavigationFragment.pushFragment(fragment, true);
    }

    /**
     * Restores the ids from the arguments, binds views and listeners, and registers the
     * control-result receiver, which accepts broadcasts only from senders holding the given
     * permission.
     */
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey("dvcId")) {
            mDvcId = args.getString("dvcId");
            mDvcKindCd = args.getString("dvcKindCd");
        }

        View view = inflater.inflate(R.layout.device_main_aircleaner_e, container, false);

        mActionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mListener);
        mActionBar.setStateChangeListener(mStateChangeListene);
        mActionBar.enableDivider(false);

        mMainScroll = (SmartHomeScrollView) view.findViewById(R.id.scroll);
        setScrollActionBarDivider(mMainScroll, mActionBar);

        mIndoorTitle = (TextView) view.findViewById(R.id.indoor_title);
        mIndoorAirConditionCircle = (ImageView) view.findViewById(R.id.indoor_air_condition_circle);
        mIndoorAirConditionTitle = (TextView) view.findViewById(R.id.indoor_air_condition_title);
        mIndoorAirCondition = (TextView) view.findViewById(R.id.indoor_air_condition);
        mIndoorCondition = (TextView) view.findViewById(R.id.indoor_condition);
        mOutdoorTitle = (TextView) view.findViewById(R.id.outdoor_title);
        mOutdoorAirCondition = (TextView) view.findViewById(R.id.outdoor_air_condition);
        mOutdoorCondition = (TextView) view.findViewById(R.id.outdoor_condition);

        mWindControl = (DeviceRadioGroupLayout) view.findViewById(R.id.windcontrol);
        mWindControl.setOnStateChangeListener(mRadioGroupStateChangeListener);
        mWindControl.setOnCheckedChangeListener(mCheckedChangeListener);
        mWindControl.setTitle(getString(R.string.wind_strength_control));
        mWindControl.setBackgroudDrawable(getResources().getStringArray(R.array.aircleaner_wind_kind_mode_e), 3);
        mAlram = (DeviceAlarmLayout) view.findViewById(R.id.alram);
        mAlram.setEventListener(mAlarmRowEventListener, R.id.alram);

        mOffReservation = (DeviceOffReservationLayout) view.findViewById(R.id.off_reservation);
        mOffReservation.setEventListener(mOffReservationListener);

        mAutoControlSetting = (DeviceAutoControlLayout) view.findViewById(R.id.auto_control_setting);
        mAutoControlSetting.setEventListener(mDeviceAutoControlListener);

        mNotification = (DeviceNotificationLayout) view.findViewById(R.id.notification);
        mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);
        mInfo = (DeviceInfoLayout) view.findViewById(R.id.info);
        mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);

        FontUtil.setFontNM(mIndoorTitle);
        FontUtil.setFontNR(mIndoorAirConditionTitle);
        FontUtil.setFontNR(mIndoorAirCondition);
        FontUtil.setFontNR(mIndoorCondition);
        FontUtil.setFontNM(mOutdoorTitle);
        FontUtil.setFontNR(mOutdoorAirCondition);
        FontUtil.setFontNR(mOutdoorCondition);


        // 제어 결과 수신
        IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
        // Registered for each created view; onDestroyView unregisters it, so the two must stay
        // paired.
        getActivity().registerReceiver(mCommandReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);


        return view;
    }


    @Override
    public void onDestroyView()
    {
        if (getActivity() != null)
            getActivity().unregisterReceiver(mCommandReceiver);
        super.onDestroyView();
    }

    @Override
    protected void onTransitionEnd()
    {
        // Display info is loaded each time the enter transition finishes, not in onCreateView.
        reqDisplayInfo();
    }

    @Override
    protected void onTransitionStart()
    {
        super.onTransitionStart();
        // An index of zero or more means device settings changed a trigger while this screen was
        // hidden; the update is sent once and the index reset to -1.
        if (mTrgDeviceUpdateIndex >= 0) {
            requestTrgDeviceUpdate();
            mTrgDeviceUpdateIndex = -1;
        }
    }

    /**
     * Any of no operation authority, no connection or an open front cover ("N", "N", "open")
     * disables power, the off timer and auto control. The switch shows on only when operable and
     * enable is true, and the air sections are drawn with that same state. With isRequest, a
     * powered state also reloads display info.
     */
    private void setPowerEnable(boolean enable, boolean isRequest)
    {
        boolean isEnable = !("N".equalsIgnoreCase(mInfoData.oprAuthYn)
                || "N".equalsIgnoreCase(mInfoData.connStatYn)
                || "open".equalsIgnoreCase(mInfoData.front_cover_open));

        boolean state = isEnable && enable;
        mActionBar.setOption(state);
        mActionBar.setEnableOption(isEnable);

        mOffReservation.setEnabled(isEnable);
        mAutoControlSetting.setEnabled(isEnable);

        setAirCleanerData(state);

        if (state && isRequest) {
            reqDisplayInfo();
        }
    }

}
