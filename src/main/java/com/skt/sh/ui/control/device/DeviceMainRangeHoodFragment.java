/*
 * Drives the control screen for one range hood: it loads the device's display info, fills the
 * power switch, wind, light, filter-cleaning, off-timer, alarm, notification and info views from
 * it, and sends control and schedule requests when the user acts. Every network response arrives
 * at one shared OnDeviceResponseListener, which routes it by response type. A control command
 * first gets a server reply with a command id; the final outcome then comes either from a matching
 * broadcast or, after a ten-second timeout, from a polling request. setControlResult maps the
 * outcome back to the view that started it, by way of the command code's hash.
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
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.skt.sh.network.model.v2.ReqDeviceScheduleAdd;
import com.skt.sh.network.model.v2.ReqDeviceScheduleDel;
import com.skt.sh.network.model.v2.ReqDeviceScheduleUpdate;
import com.skt.sh.network.model.v2.ReqScheduleManageDuplicate;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingRadioGroupLayout;
import com.skt.sh.ui.control.device.setting.DeviceSettingStateLayout;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.model.LockDrawable;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.ui.model.SmartHomeScrollView;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.CommonButtonListPopupFactory;
import com.skt.sh.ui.popup.ReservationDuplicatePopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Screen for one range hood; it is fed by the device id and kind code given at construction or
 * found in the fragment arguments.
 */
public class DeviceMainRangeHoodFragment extends DeviceBaseFragment {
    private String mDvcId;
    private String mDvcKindCd;

    private ActionBarStyleADevice mActionBar;
    private SmartHomeScrollView mMainScroll;
    private SmartHomeButton mControl;
    private DeviceAlarmLayout mAlarm;
    private DeviceSettingRadioGroupLayout mWindControl;
    private DeviceSettingStateLayout mLightControl;
    private DeviceFilterCleaningLayout mFilterCleaning;
    private DeviceOffReservationLayout mOffReservation;
    private DeviceNotificationLayout mNotification;
    private DeviceInfoLayout mInfo;

    /**
     * Latest display-info response. It stays null until the first successful load, and the
     * handlers read it for the device ids, modeSer and contact data.
     */
    private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;

    /**
     * Set to false when the view is created and to true only at the end of setMainData, so control
     * gestures made before the first load send nothing.
     */
    private boolean mCanRequest;
    /**
     * Time in milliseconds of the last throttled control request, used to reject a second request
     * within one second.
     */
    private long mLastControlTime;
    /**
     * Command id from the last accepted control request. It is cleared once a matching broadcast
     * or a polling request uses it, so a late duplicate cannot match again.
     */
    private String mCommandId;

    private SmartHomeProgressDialog mProgressDialog;

    /**
     * Keys are the hashCodes of these strings, used as SparseArray keys on the response listener
     * to carry the timer values from the duplicate check to its response.
     */
    private static final String OFF_TIME_HOUR_TAG = "offTimeHour";
    private static final String OFF_TIME_MIN_TAG = "offTimeMin";
    private static final String OFF_TIME_REQUEST_TYPE_TAG = "offTimeRequestType";

    private OnDeviceResponseListener mOnNetworkResponseListener;
    private BackOptionClickListener mActionBarEventListener = new BackOptionClickListener() {
        @Override
        public void onBack() {
            mNavigationFragment.popFragment(true);
        }

        @Override
        public void onOptionClick() {

        }
    };

    /**
     * Display labels for the timer popup. They are index-aligned with mTimerMin, so the selected
     * radio index picks the minute value.
     */
    private ArrayList<String> mTimerValueList = new ArrayList<>();
    private String[] mTimerMin;

    /**
     * No-argument constructor so the framework can recreate the fragment; the ids are then read
     * back from the arguments in onCreateView.
     */
    public DeviceMainRangeHoodFragment() {
    }

    /**
     * Stores the ids both in fields and in the arguments Bundle, so they survive if the fragment
     * is recreated through the no-argument constructor.
     */
    public DeviceMainRangeHoodFragment(String dvcId, String dvcKindCd) {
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

        // Fields are null after framework recreation, so the ids come from the arguments in that
        // case.
        if (mDvcId == null && getArguments() != null) {
            mDvcId = getArguments().getString("dvcId");
            mDvcKindCd = getArguments().getString("dvcKindCd");
        }

        // Resets the request state on every view creation, so gestures stay blocked until display
        // info arrives again.
        mCanRequest = false;
        mLastControlTime = 0;
        mCommandId = "";

        View view = inflater.inflate(R.layout.device_main_range_hood, container, false);
        initLayout(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registerReceiver call in initLayout, which runs on every onCreateView.
        if (getActivity() != null)
            getActivity().unregisterReceiver(mCommandReceiver);

        super.onDestroyView();
    }

    @Override
    protected void onTransitionEnd() {
        // Display info is loaded only after the screen transition ends, not in onCreateView.
        reqDisplayInfo();
    }

    private DeviceAlarmLayout.EventListener mAlarmEventListener = new DeviceAlarmLayout.EventListener() {
        @Override
        public void onClick(int btn) {
            // A click on the alarm row just hides it; the row shows again only when a later load
            // brings a non-empty contxt.
            mAlarm.setEnabled(false);
        }
    };

    private PopupListeners.CommonBPopupListener mTimerPopupListener = new PopupListeners.CommonBPopupListener() {
        @Override
        public void onClick(DialogHost dialog, int which, int selectedRadio) {
            if (which == BasePopup.BaseDialogListener.STATE_OK) {
                // mTimerMin holds minutes as strings. For example "90" gives hour 1 and min 30.
                // The dialog id (0 for set, 1 for modify) travels on as the request type.
                int min = Integer.valueOf(mTimerMin[selectedRadio]);
                int hour = min / 60;
                min = min % 60;

                requestReservationDuplicate(dialog.getDialogId(), hour, min);
            }
        }
    };

    /**
     * Only state 8 sends a request; states 1, 2 and 4 are ignored. The tapped button's child index
     * picks the wind level.
     */
    private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {
        @Override
        public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
            switch(state) {
                case 1:
                case 2:
                case 4:
                    break;
                case 8:
                    reqWindControl(mWindControl.indexOfChild(view));
                    break;
            }
        }
    };

    /**
     * Maps the radio index to a wind value in reverse order: index 0 gives "03", 1 gives "02" and
     * 2 gives "01". setWindControl applies the inverse mapping when the screen is filled. Any
     * other index keeps the default "01".
     */
    private void reqWindControl(int index) {
        String requestValue = "01";

        switch(index) {
            case 0:
                requestValue = "03";
                break;

            case 1:
                requestValue = "02";
                break;

            case 2:
                requestValue = "01";
                break;
        }

        // Uses the throttled form, so it does nothing before the first load and fails at once if
        // repeated within a second.
        requestControlDevice(Command.Wind, requestValue, mCanRequest);
    }

    private DeviceFilterCleaningLayout.FilterCleanInterface mFilterCleanInterface = new DeviceFilterCleaningLayout.FilterCleanInterface() {
        @Override
        public void onClean() {
            // A blocking loading indicator is shown here; it is hidden in setControlResult when
            // the Clean outcome arrives.
            showLoading();

            requestControlDevice(Command.Clean, "start", mCanRequest);
        }
    };

    private DeviceOffReservationLayout.OffReservationInterface mOffReservationListener = new DeviceOffReservationLayout.OffReservationInterface() {
        @Override
        public void onModify(int hour, int min) {
            showTimerSettingPopup(false, hour, min);
        }

        @Override
        public void onRelease() {
            // Deletes the schedule held in mInfoData.modeSer; the Timer "off" command follows only
            // after the delete succeeds.
            requestOffReservationDel();
        }

        @Override
        public void onSet() {
            showTimerSettingPopup(true, 0, 0);
        }
    };

	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mLightChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			switch(state) {
			case 1:
			case 2:
			case 4:
				break;

			case 8:
				// Sends the opposite of the current state, "off" when the light is on and "on"
				// when it is off.
				String value = mLightControl.isChecked() ? "off" : "on";
				requestControlDevice(Command.Light, value, mCanRequest);
				break;
			}
		}
	};

	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mControlClickListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            switch(state) {
            case 1:
            case 2:
            case 4:
                break;

            case 8:
                // Marks this Wind command as coming from the power switch, so setControlResult
                // updates mControl instead of the wind group.
                mIsRunControl = true;

                // The power switch reuses the Wind command: a checked switch sends "00" and an
                // unchecked one sends "03". setMainData likewise treats airflow "00" as off.
                String value = mControl.isChecked() ? "00" : "03";

                requestControlDevice(Command.Wind, value, mCanRequest);
                break;
            }
        }
    };

    private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {
        @Override
        public void onCenterClick(int btn) {
            // Dashes are stripped from the call-center number before it is handed to the dialer.
            CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
        }

        @Override
        public void onTitleClick(int btn) {
            Fragment fragment = new DeviceInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("dvcId", mInfoData.dvcId);
            fragment.setArguments(bundle);
            mNavigationFragment.pushFragment(fragment, true);
        }
    };

	public DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {
        @Override
        public void onTitleClick(int btn) {
            // Opens the history screen for the return device id, which is not the same field as
            // dvcId.
            HistoryFragment fragment = new HistoryFragment(mInfoData.rtnDvcId);
            mNavigationFragment.pushFragment(fragment, true);
        }
    };

    /**
     * Unlike the three-argument form, this one checks neither the request flag nor the one-second
     * throttle, shows the blocking loader and skips transparent loading. The schedule add and
     * delete responses use it for the Timer command.
     */
    private synchronized void requestControlDevice(Command command, String requestValue, boolean isCanRequest, boolean silent) {
        showLoading();

        final ReqDeviceControlDevice request = new ReqDeviceControlDevice();
        // The id is the hashCode of the command code, so Command.getCommand can recover the
        // command from a response id, a broadcast's fncCd or mControlRequestId.
        mControlRequestId = command.getValue().hashCode();
        request.setId(mControlRequestId);
        request.rtnDvcId = mInfoData.rtnDvcId;
        request.commandType = command.getValue();
        request.requestValue = requestValue;
        request.request(mOnNetworkResponseListener);
    }

    private boolean mIsRunControl = false;
    private int mControlRequestId;

    /**
     * Throttled control request: it returns silently while the first load is pending, and fails
     * right away when called within a second of the last one.
     */
    private synchronized void requestControlDevice(Command command, String requestValue, boolean canRequest) {
        if (!canRequest) return;

        final long time = System.currentTimeMillis();
        // Example: the last request at 10000 ms and this one at 10800 ms gives 800 ≤ 1000, so the
        // view is told the command failed. At 11001 ms the request goes out and becomes the new
        // reference time.
        if (time - mLastControlTime <= 1000) {
            setControlFail(command.getValue().hashCode());
            return;
        }
        mLastControlTime = time;

        ReqDeviceControlDevice request = new ReqDeviceControlDevice();
        // Transparent loading; the visible progress dialog only appears once the server accepts
        // the command.
        request.setTransparentLoading();
        mControlRequestId = command.getValue().hashCode();
        request.setId(mControlRequestId);
        request.rtnDvcId = mInfoData.rtnDvcId;
        request.commandType = command.getValue();
        request.requestValue = requestValue;
        request.request(mOnNetworkResponseListener);
    }

    private void requestOffReservationDel() {
        final ReqDeviceScheduleDel request = new ReqDeviceScheduleDel();
        request.modeSer = mInfoData.modeSer;
        request.request(mOnNetworkResponseListener);
    }

    /**
     * Creates a new off-time schedule. It is reached only after the duplicate check returns no
     * conflict and the popup was opened in set mode.
     */
    private void requestOffReservationAdd(int hour, int min) {
        final ReqDeviceScheduleAdd request = new ReqDeviceScheduleAdd();
        request.dvcId = mInfoData.dvcId;
        request.dvcCd = mInfoData.dvcCd;
        request.dvcKindCd = mInfoData.dvcKindCd;
        request.dvcModelNo = mInfoData.dvcModelNo;
        request.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
        request.request(mOnNetworkResponseListener);
    }

    /**
     * Changes the time of the schedule identified by mInfoData.modeSer. It is reached from the
     * duplicate check when the popup was opened in modify mode.
     */
    private void requestOffReservationUpdate(int hour, int min) {
        final ReqDeviceScheduleUpdate request = new ReqDeviceScheduleUpdate();
        request.modeSer = mInfoData.modeSer;
        request.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
        request.request(mOnNetworkResponseListener);
    }

    /**
     * Checks the requested off time against existing schedules before adding or updating one. The
     * request type and time are stored as tags, because the response handler needs them to choose
     * add or update.
     */
    private void requestReservationDuplicate(int requestType, int hour, int min) {
        final ReqScheduleManageDuplicate request = new ReqScheduleManageDuplicate();
        request.modeSer = mInfoData.modeSer;
        request.schdKindCd = "ONE";
        request.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
        request.dvcId = mInfoData.dvcId;
        request.dvcOffYn = "Y";

        // The tags go on the one shared listener and are read back when ResScheduleManageDuplicate
        // arrives.
        mOnNetworkResponseListener.setTag(OFF_TIME_REQUEST_TYPE_TAG.hashCode(), requestType);
        mOnNetworkResponseListener.setTag(OFF_TIME_HOUR_TAG.hashCode(), hour);
        mOnNetworkResponseListener.setTag(OFF_TIME_MIN_TAG.hashCode(), min);

        request.request(mOnNetworkResponseListener);
    }

    private void initLayout(View view) {
        mActionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
        mActionBar.setVisibleOption(false);
        mActionBar.setEventListener(mActionBarEventListener);

        mMainScroll = (SmartHomeScrollView) view.findViewById(R.id.scroll);
        setScrollActionBarDivider(mMainScroll, mActionBar);

        mControl = (SmartHomeButton) view.findViewById(R.id.control);
        // A drawable is installed here so the switch can render before data loads; setMainData
        // replaces it on every refresh.
        mControl.setBackgroundDrawable(createDrawable());
        mControl.setOnStateChangeListener(mControlClickListener);

        mAlarm = (DeviceAlarmLayout) view.findViewById(R.id.alarm);
        mAlarm.setEventListener(mAlarmEventListener, 0);

        mWindControl = (DeviceSettingRadioGroupLayout) view.findViewById(R.id.device_wind_control);
        mWindControl.setOnStateChangeListener(mRadioGroupStateChangeListener);
        mWindControl.setBackgroudDrawable(getResources().getStringArray(R.array.range_wind_level));
        mWindControl.setTitle(getString(R.string.wind));

        mLightControl = (DeviceSettingStateLayout) view.findViewById(R.id.light);
        mLightControl.setEventListener(mLightChangeListener);

        mFilterCleaning = (DeviceFilterCleaningLayout) view.findViewById(R.id.filter_cleaning);
        mFilterCleaning.setEventListener(mFilterCleanInterface);

        mOffReservation = (DeviceOffReservationLayout) view.findViewById(R.id.off_reservation);
        mOffReservation.setEventListener(mOffReservationListener);
        // Cleared first so that creating the view again does not append the labels twice.
        mTimerValueList.clear();
        mTimerValueList.addAll(Arrays.asList(getResources().getStringArray(R.array.timer_hood_display)));
        mTimerMin = getResources().getStringArray(R.array.timer_hood_min);

        mNotification = (DeviceNotificationLayout) view.findViewById(R.id.notification);
        mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);

        mInfo = (DeviceInfoLayout) view.findViewById(R.id.info);
        mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);

        // 명령 처리 결과에 대한 리시버 등록
        final IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
        getActivity().registerReceiver(mCommandReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);

        // Created last; every request built after this point reports to this single instance.
        mOnNetworkResponseListener = new OnDeviceResponseListener();
    }

    /**
     * Fills all views from mInfoData and then enables requests. It runs only after checkResultCd
     * has accepted a display-info response.
     */
    private void setMainData() {
        mActionBar.setTitle(mInfoData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));

        // Any airflow other than "00" counts as running, which enables the wind group and selects
        // the matching level.
        boolean isChecked = !TextUtils.equals("00", mInfoData.airflow);
        mControl.setBackgroundDrawable(createDrawable());
        mControl.resetState();
        mControl.setChecked(isChecked);

        if(isChecked) {
            mWindControl.setEnabled(true);
            mWindControl.setSelected(setWindControl());
        } else {
            // The -1 argument is passed along with the disable call when the hood is off.
            mWindControl.setEnabled(false, -1);
        }

        isChecked = "on".equalsIgnoreCase(mInfoData.light);
        mLightControl.setChecked(isChecked);

        mFilterCleaning.setEnabled(true);
        // "00" means the filter shows its remaining cleaning time; any other value puts it in the
        // cleaning-use state.
        if(mInfoData.cleaning_required.equalsIgnoreCase("00")) {
        	mFilterCleaning.setDatas(mInfoData.cleaning_time_remaining);
        } else {
        	mFilterCleaning.setCleanungUse();
        }

        if(!TextUtils.isEmpty(mInfoData.contxt)) {
            mAlarm.setDatas(mInfoData.contxt);
            mAlarm.setEnabled(true);
        } else {
            mAlarm.setEnabled(false);
        }

        mOffReservation.setDatas(mInfoData.offDtm);

        try {
            int useHour = Integer.valueOf(mInfoData.homeUseHour);
        } catch(Exception e) {
        }

        try {
            int useHour = Integer.valueOf(mInfoData.otherUseHour);
        } catch(Exception e) {
        }

        mInfo.setDatas(mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n" + mInfoData.dvcNm, mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);
        // The notification badge flag is true only when notiCnt is non-empty and parses to a
        // number above zero.
        mNotification.setDatas(DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm), mInfoData.actMsg, DeviceNotificationLayout.State.None, mInfoData.userImgUrl, !TextUtils.isEmpty(mInfoData.notiCnt) && Integer.valueOf(mInfoData.notiCnt) > 0);

        // If operation authority or connection status is "N", the interactive controls are
        // disabled and the filter view is cleared. This runs after the earlier steps, so it
        // overrides the states set above.
        boolean isDisable = TextUtils.equals("N",  mInfoData.oprAuthYn) || TextUtils.equals("N", mInfoData.connStatYn);

        mControl.setEnabled(!isDisable);
        mOffReservation.setEnabled(!isDisable);
        mLightControl.setEnabled(!isDisable);
        if(isDisable) {
            mWindControl.setEnabled(false, -1);
            mFilterCleaning.setEnabled(false);
            mFilterCleaning.setDatas("");
        }

        // Set last, so controls stay inert until every view reflects the loaded data.
        mCanRequest = true;
    }

    /**
     * Inverse of reqWindControl: "01" gives index 2, "02" gives index 1, and anything else, "03"
     * included, gives index 0. The comparison ignores case.
     */
    private int setWindControl() {
        if(mInfoData.airflow.equalsIgnoreCase("01")) {
            return 2;
        } else if(mInfoData.airflow.equalsIgnoreCase("02")) {
            return 1;
        } else if(mInfoData.airflow.equalsIgnoreCase("03")) {
            // "03" and any other value select the first item
        }

        return 0;
    }

    private void reqDisplayInfo() {
        reqDisplayInfo(null, 0);
    }

    /**
     * When a listener is given, as by swipe refresh, the request uses transparent loading and also
     * reports to that listener. The shared response listener always receives it as well.
     */
    private void reqDisplayInfo(HttpRequestTask.OnNetworkResponseListener l, int sleepTime) {
        ReqDeviceDeviceDisplayInfo request = new ReqDeviceDeviceDisplayInfo();
        request.dvcId = mDvcId;
        if(l != null) {
            request.setTransparentLoading();
            request.addResponseListener(l);
        }

        if(sleepTime > 0) {
            request.setSleepTime(sleepTime);
        }
        request.request(mOnNetworkResponseListener);
    }

    private void showReservationDuplicatePopup(ArrayList<ReqScheduleManageDuplicate.DuplicateData> list) {
        showDialog(new ReservationDuplicatePopup(list));
    }

    private void showTimerSettingPopup(boolean isSet, int hour, int min) {
        BasePopup dialog = CommonButtonListPopupFactory.getInstance(
                getString(R.string.timer_setting),
                getString(R.string.timer_guide),
                mTimerValueList,
                -1);
        // The dialog id records the mode (0 for a new timer, 1 for a change); mTimerPopupListener
        // passes it on as the request type.
        dialog.setDialogId(isSet ? 0 : 1);
        dialog.setDialogEventListener(mTimerPopupListener);
        showDialog(dialog);
    }

    /**
     * Single receiver for every request this screen sends. It branches on the concrete response
     * type and holds small keyed tags that carry values between a request and its response.
     */
    private class OnDeviceResponseListener implements HttpRequestTask.OnNetworkResponseListener {
        private SparseArray<Object> mKeyedTags;

        public Object getTag(int key) {
            return mKeyedTags != null ? mKeyedTags.get(key) : null;
        }

        @Override
        public void onNetworkFail(ReqBase.ResBase request, int errorType) {
            // Responses that arrive after the fragment is no longer visible are dropped, so no
            // view is touched after it goes away.
            if (!isVisible()) return;

            // Control failures carry their own command hash. Polling failures use the id saved
            // from the last control request.
            if (request instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
                setControlFail(((ReqDeviceControlDevice.ResDeviceControlDevice) request).id);

            } else if (request instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
                setControlFail(mControlRequestId);
            }

            // A display-info failure closes the screen through the destroy variant; other failures
            // only show a popup.
            if (request instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
                showNetworkErrorPopupAndDestroy(errorType, request);
            } else {
                showNetworkErrorPopup(errorType, request, null);
            }
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase request) {
            if (!isVisible()) return;

            if (request instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
                // Stored before the result check, so later handlers see this response even if the
                // check fails.
                mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) request;

                if (checkResultCd(mInfoData)) {
                    setMainData();
                }

            } else if (request instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
                ReqDeviceControlDevice.ResDeviceControlDevice res = (ReqDeviceControlDevice.ResDeviceControlDevice) request;

                if (checkResultCd(res)) {
                    // Starts the ten-second timeout. If no matching broadcast cancels it first,
                    // the handler falls back to polling.
                    mTimeoutHandler.sendEmptyMessageDelayed(0, 10 * 1000L);

                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
                        mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
                    }

                    // Saved so the broadcast receiver and the polling request can match the
                    // command's final result.
                    mCommandId = res.commandId;

                } else {
                    setControlFail(res.id);
                }

            } else if (request instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
                ReqDeviceCommandPolling.ResDeviceCommandPolling res = (ReqDeviceCommandPolling.ResDeviceCommandPolling) request;
                // The command counts as done only when the call succeeded, the list is not empty
                // and its first entry's result is "1"; any other case reports failure.
                if (res.resultCd == 1 && !res.pollingList.isEmpty() && res.pollingList.get(0).result.equals("1")) {
                    setControlSuccess(mControlRequestId);
                } else {
                    setControlFail(mControlRequestId);
                }

                // Cleared after use; getCommand(0) finds no command, so a stray later result has
                // no effect.
                mControlRequestId = 0;

            } else if (request instanceof ReqScheduleManageDuplicate.ResScheduleManageDuplicate) {
                ReqScheduleManageDuplicate.ResScheduleManageDuplicate res = (ReqScheduleManageDuplicate.ResScheduleManageDuplicate) request;
                if (checkResultCd(res)) {
                    // dupTyp "000" means no conflict, so the stored tags decide between add (type
                    // 0) and update. Any other value shows the conflicting schedules.
                    if (TextUtils.equals("000", res.dupTyp)) {
                        int hour = (Integer) getTag(OFF_TIME_HOUR_TAG.hashCode());
                        int min = (Integer) getTag(OFF_TIME_MIN_TAG.hashCode());
                        if((Integer)getTag(OFF_TIME_REQUEST_TYPE_TAG.hashCode()) == 0)
                            requestOffReservationAdd(hour, min);
                        else
                            requestOffReservationUpdate(hour, min);
                    } else {
                        showReservationDuplicatePopup(res.dupList);
                    }
                }

            } else if (request instanceof ReqDeviceScheduleAdd.ResDeviceScheduleAdd) {
                ReqDeviceScheduleAdd.ResDeviceScheduleAdd res = (ReqDeviceScheduleAdd.ResDeviceScheduleAdd) request;
                if (checkResultCd(res)) {
                    // Keeps the new schedule's modeSer, so a later update or delete targets it.
                    mInfoData.modeSer = res.modeSer;
                    mOffReservation.setDatas(res.offDtm);

                   // After the schedule is saved, the Timer command is sent through the untrottled
                   // form; its result only hides the loader.
                   requestControlDevice(Command.Timer, "on", mCanRequest, false);
                }
            } else if (request instanceof ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) {
                ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate res = (ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) request;
                if (checkResultCd(res)) {
                    mOffReservation.setDatas(res.offDtm);
                }
            } else if (request instanceof ReqDeviceScheduleDel.ResDeviceScheduleDel) {
                ReqDeviceScheduleDel.ResDeviceScheduleDel res = (ReqDeviceScheduleDel.ResDeviceScheduleDel) request;
                if (checkResultCd(res)) {
                    mOffReservation.setDatas(null);
                    // The view is cleared before the Timer "off" command is sent.
                    requestControlDevice(Command.Timer, "off", mCanRequest, false);
                }
            }
        }

        /**
         * The SparseArray is created on first use with room for two entries and grows as needed; a
         * key that is set again overwrites the old value.
         */
        public void setTag(int key, Object tag) {
            if (mKeyedTags == null) mKeyedTags = new SparseArray<Object>(2);
            mKeyedTags.put(key, tag);
        }

    }

    /**
     * Resolves the command from its hash and lets that command's view settle into its final state.
     * An unknown hash gives None, which no case handles, so nothing changes.
     */
    private void setControlResult(int id, boolean isSetControl) {
        Command command = Command.getCommand(id);

        switch (command) {
        case Power:
            mControl.goIntoAdvancedState(isSetControl);
            break;

        case Wind:
            // A Wind result from the power switch updates mControl. On success a checked switch,
            // which sent "00", disables the wind group, and an unchecked one, which sent "03",
            // enables it at index 0, the item that "03" maps to. Otherwise the result belongs to
            // the wind group.
            if (mIsRunControl) {
                if (isSetControl) {
                    if (mControl.isChecked()) {
                        mWindControl.setEnabled(false, -1);
                    } else {
                        mWindControl.setEnabled(true);
                        mWindControl.setSelected(0);
                    }
                }
                mControl.goIntoAdvancedState(isSetControl);
            } else {
                mWindControl.goIntoAdvancedState(isSetControl);
            }

            // Reset on every Wind result, so the next wind tap is not taken for a power toggle.
            mIsRunControl = false;
            break;

        case Light:
            mLightControl.goIntoAdvancedState(isSetControl);
            break;

        // Only Clean and Timer used the blocking loader, so only these cases hide it.
        case Clean:
            hideLoading();
            if(isSetControl) {
                ToastHelper.showToast(getResources().getString(R.string.filter_guide));
            }
            break;

        case Timer:
            hideLoading();
            break;
        }
    }

    private void setControlFail(int id) {
        setControlResult(id, false);
    }

    private void setControlSuccess(int id) {
        setControlResult(id, true);
    }

    /**
     * Only resultCd 1 counts as success. Otherwise it shows the error popup, closing the screen
     * for display info, and returns false so the caller skips its update.
     */
    private boolean checkResultCd(ReqBase.ResBase res) {
        final int resultCd = res.resultCd;
        if (resultCd != 1) {

            boolean isDisplay = res instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo;

            if (isDisplay) {
                showNetworkErrorPopupAndDestroy(resultCd, res);
            } else {
                showNetworkErrorPopup(resultCd, res, null);
            }
            return false;
        }
        return true;
    }

    /**
     * Builds the power switch's drawable: on, off and two lock-failure images in front, plus a
     * looping six-frame lock animation at 80 ms per frame (480 ms a cycle), over on, off and gray
     * backgrounds.
     */
    private LockDrawable createDrawable() {
        Resources resources = getResources();

        LockDrawable drawable = new LockDrawable();

        Drawable front = resources.getDrawable(R.drawable.device_range_on);
        Drawable front2 = resources.getDrawable(R.drawable.device_range_off);

        Drawable front3 = resources.getDrawable(R.drawable.fail_white_lock);
        Drawable front4 = resources.getDrawable(R.drawable.fail_white_lock);

        AnimationDrawable aniDrawable = new AnimationDrawable();
        aniDrawable.addFrame(resources.getDrawable(R.drawable.lock_motion01), 80);
        aniDrawable.addFrame(resources.getDrawable(R.drawable.lock_motion02), 80);
        aniDrawable.addFrame(resources.getDrawable(R.drawable.lock_motion03), 80);
        aniDrawable.addFrame(resources.getDrawable(R.drawable.lock_motion04), 80);
        aniDrawable.addFrame(resources.getDrawable(R.drawable.lock_motion05), 80);
        aniDrawable.addFrame(resources.getDrawable(R.drawable.lock_motion06), 80);
        aniDrawable.setOneShot(false);
        drawable.setFrontDrawable(front, front2, front3, front4, aniDrawable);

        Drawable back = resources.getDrawable(R.drawable.switch_on_bg);
        Drawable back2 = resources.getDrawable(R.drawable.switch_off_bg);
        Drawable back3 = resources.getDrawable(R.drawable.gray_bg);

        drawable.setBackDrawable(back, back2, back3);

        return drawable;
    }

    private PopupListeners.SimplePopupListener mSimplePopupListener = (dialog, clickResId) -> {
    };

    // The static form of mSimplePopupListener that DeviceMainRangeHoodSimpleListener calls.
    static void onSimplePopupClick(DialogHost dialog, int clickResId) {
    }

    /**
     * Fires when nothing has matched the command ten seconds after the server accepted it. It then
     * asks the server for the command's status and closes the progress dialog.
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
     * Receives command results pushed to the app. It acts only when both the device id and the
     * pending command id match.
     */
    private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(intent.getAction())) {
                final String rtnDvcId = intent.getStringExtra("dvcId");
                final String fncCd = intent.getStringExtra("fncCd");
                final String result = intent.getStringExtra("result");
                final String commandId = intent.getStringExtra("commandId");

                // rtnDvcId 값과 commandId 값이 일치하는지 체크
                if (mInfoData != null && mInfoData.rtnDvcId != null
                        && mInfoData.rtnDvcId.equalsIgnoreCase(rtnDvcId)
                        && mCommandId.equals(commandId)) {

                    // Cleared before anything else, so a second delivery of the same result is
                    // ignored.
                    mCommandId = "";

                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }

                    // Cancels the pending timeout, so no polling request follows a result that was
                    // already applied.
                    mTimeoutHandler.removeMessages(0);

                    // fncCd is hashed just like the command code at request time, so it maps back
                    // to the same Command; only "1" counts as success.
                    setControlResult(fncCd.hashCode(), "1".equalsIgnoreCase(result));
                }
            }
        }
    };

    /**
     * Asks for the result of the pending command. The id is cleared right after sending, so a late
     * broadcast no longer matches and cannot apply a second result.
     */
    private void requestDeviceCommandPolling() {
        ReqDeviceCommandPolling request = new ReqDeviceCommandPolling();
        request.commandId = mCommandId;
        request.request(mOnNetworkResponseListener);

        mCommandId = "";
    }

    @Override
    protected void swipeRefresh() {
        // Swipe refresh reloads display info with the framework's listener attached, which gives
        // transparent loading and a refresh callback.
        reqDisplayInfo(getSwipeRefreshListenr(), 0);
    }

    /**
     * Device command codes. A code's hashCode serves as the request id and the lookup key for
     * results; None has no code and is what unmatched hashes resolve to.
     */
    private enum Command {
        // 명령 타입
        Power("D03"),
        Wind("D19"),
        Light("D165"),
        Clean("D40"),
        Timer("D142"),
        None(null);

        public String value;

        Command(String value) {
            this.value = value;
        }

        /**
         * Linear search over all constants that skips None's null code. A collision would return
         * the first match in declaration order.
         */
        public static Command getCommand(int valueHash) {
            for (Command c : Command.values()) {
                if (c.getValue() != null && c.getValue().hashCode() == valueHash)
                    return c;
            }
            return None;
        }

        public String getValue() {
            return value;
        }
    }
}
