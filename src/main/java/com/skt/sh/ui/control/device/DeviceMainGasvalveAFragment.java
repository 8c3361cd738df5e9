/*
 * Shows one gas valve device's state and lets the user close or open the valve and set its auto
 * lock time. A display info request from refresh fills mInfoData, and setMainData pushes that data
 * into the action bar, main button, auto lock seek bar, battery, alarm, info and notification
 * rows. Dragging the main button or releasing the seek bar sends a control request whose id is the
 * hash of the command code. Once the request is accepted, a timeout is armed and the returned
 * command id is kept in mCommandId. The result is resolved by whichever comes first, a matching
 * command broadcast or the polling request sent on timeout, and setControlResult routes it back to
 * the widget.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.seekbar.SmartHomeSeekBar;
import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceCommandPolling;
import com.skt.sh.network.model.ReqDeviceControlDevice;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.BatteryView;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.model.LockDrawable;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.DeviceUtils;

public class DeviceMainGasvalveAFragment extends DeviceBaseFragment {
    /**
     * Device id used for display info requests; it comes from the constructor or, when that was
     * not used, from the saved state.
     */
    private String mDvcId;
    private String mDvcKindCd;
    private ScrollView mMainScroll;
    /**
     * Hash of the last sent command code. Polling results are mapped back to a command through it,
     * and it is reset to 0 after every polling response.
     */
    private int mControlRequestId;
    /**
     * Set to true only by setMainData, so drags made before the first successful load send no
     * control request.
     */
    private boolean mCanRequest = false;
    /**
     * Command id returned by the last accepted control request. A command broadcast is applied
     * only when its commandId equals this, and the field is emptied once polled or matched.
     */
    private String mCommandId = "";
    /**
     * Delay in milliseconds before the fragment stops waiting for a command broadcast and polls
     * for the result instead.
     */
    private int mControlTimeout= 10000;
    // auto lock times in minutes, indexed by seek bar progress
    private int[]	mLockTimes = { 5, 10, 15, 20, 30, 40 };
    /**
     * True while a display info request started by refresh is pending; auto refresh broadcasts are
     * ignored while it is set.
     */
    private boolean isRefresh = false;
    
    /**
     * Maps device function codes to the two controls on this screen. None has no code and is what
     * both lookups return when nothing matches.
     */
    private enum Command {
        Lock("D33"),
        LockoutTime("D34"),
        None(null);

        /**
         * Matches by the hash of the code string, the same value requestControlDevice stores as
         * the request id, so a response id or an fncCd hash leads back to its command.
         */
        public static Command getCommand(int id) {
            for (Command c : Command.values()) 
                if (c.getValue() != null && c.getValue().hashCode() == id) return c;
            return None;
        }
        /**
         * Exact, case-sensitive match on the code; a null or unknown type gives None.
         */
        public static Command getCommand(String commandType) {
            for (Command c : Command.values()) 
                if (c.getValue() != null && c.getValue().equals(commandType)) return c;
            return None;
        }
        public String getValue() {
            return value;
        }
        public String value;
        private Command(String value) {
            this.value = value;
        }
    }
    
    /**
     * Empty constructor needed for the framework to recreate the fragment; the ids are then
     * restored in onCreateView.
     */
    public DeviceMainGasvalveAFragment() {
        super();

    }
    

    public DeviceMainGasvalveAFragment(String mDvcId,
			String mDvcKindCd) {
		super();
		this.mDvcId = mDvcId;
		this.mDvcKindCd = mDvcKindCd;
	}

    /**
     * Saves the ids so a recreated instance, built with the empty constructor, can read them back
     * in onCreateView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("dvcId", mDvcId);
        outState.putString("dvcKindCd", mDvcKindCd);
    }


	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Constructor values win; the saved state is read only when no device id was passed in.
        if (savedInstanceState != null && mDvcId == null) {
            mDvcId = savedInstanceState.getString("dvcId");
            mDvcKindCd = savedInstanceState.getString("dvcKindCd");
        }
        View view = inflater.inflate(R.layout.device_main_gasvalve_a, container, false);
        mActionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);

        mMainScroll = (ScrollView) view.findViewById(R.id.scroll);

        mAlarm = (DeviceAlarmLayout) view.findViewById(R.id.alarm);
        mBatteryPercent = (TextView) view.findViewById(R.id.remain);
        mBatteryView = (BatteryView) view.findViewById(R.id.remain_icon);
        mAutolock = (DeviceProgressLayout) view.findViewById(R.id.auto_lock);
        mInfo = (DeviceInfoLayout) view.findViewById(R.id.info);
        mNotification = (DeviceNotificationLayout) view.findViewById(R.id.notification);

        mActionBar.setEventListener(mListener);
        mActionBar.enableDivider(false);
        mActionBar.setVisibleOption(false);
        mAlarm.setEventListener(mAlarmRowEventListener, R.id.alarm);

        setScrollActionBarDivider(mMainScroll, mActionBar);

        mAutolock.setOnSeekBarChangeListener(mAutoLockSeekBarChangeListener);
        mAutolock.setSeekBarStateChangeListener(mAutoLockSeekBarStateChangeListener);
        mAutolock.setTitle(getString(R.string.auto_lock));
        mAutolock.setValueFontSize(16);

        mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);
        mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);
        
        mMainButton = (SmartHomeButton) view.findViewById(R.id.doorlockbutton);
        // The button starts unchecked with the gas valve drawable until setMainData applies the
        // real valve state.
        mMainButton.setBackgroundDrawable(createGasvalveDrawable());
        mMainButton.setOnStateChangeListener(mStateChangeListener);
        mMainButton.setChecked(false);
        
        // Both actions go to the same receiver and require the same permission, so only senders
        // holding it reach onReceive, which tells the two apart by action.
        IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
        getActivity().registerReceiver(mCommandReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);
        
        IntentFilter filterRefresh = new IntentFilter("com.skt.sh.AUTO_REFRESH");
        getActivity().registerReceiver(mCommandReceiver, filterRefresh, "com.skt.sh.permission.SIG_PERM", null);

        return view;
    }

    @Override
    public void onDestroyView() {
        // One unregisterReceiver call removes the receiver for both filters it was registered
        // with.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(mCommandReceiver);
        }
        super.onDestroyView();
    }

    /**
     * Builds the button image from open and close icons, two fail icons, a looping six-frame
     * animation at 80 ms per frame, and three backgrounds. setMainData calls this again on every
     * data update.
     */
    private LockDrawable createGasvalveDrawable() {
        Resources res = getResources();
        LockDrawable drawable = new LockDrawable();
        Drawable front0 = res.getDrawable(R.drawable.gas_open_icon);
        Drawable front1 = res.getDrawable(R.drawable.gas_close_icon);
        Drawable front2 = res.getDrawable(R.drawable.fail_white_lock);
        Drawable front3 = res.getDrawable(R.drawable.fail_white_lock);
        AnimationDrawable advanced = new AnimationDrawable();
        advanced.addFrame(res.getDrawable(R.drawable.lock_motion01), 80);
        advanced.addFrame(res.getDrawable(R.drawable.lock_motion02), 80);
        advanced.addFrame(res.getDrawable(R.drawable.lock_motion03), 80);
        advanced.addFrame(res.getDrawable(R.drawable.lock_motion04), 80);
        advanced.addFrame(res.getDrawable(R.drawable.lock_motion05), 80);
        advanced.addFrame(res.getDrawable(R.drawable.lock_motion06), 80);
        advanced.setOneShot(false);
        drawable.setFrontDrawable(front0, front1, front2, front3, advanced);
        drawable.setBackDrawable(res.getDrawable(R.drawable.open_bg_big),
                res.getDrawable(R.drawable.close_bg_big),
                res.getDrawable(R.drawable.gray_bg));
        return drawable;
    }
    
    /**
     * Turns minutes into a seek bar index, e.g. 15 gives index 2. Any value not in mLockTimes
     * falls back to index 0, which is 5 minutes.
     */
    private int minToLockTimeProgress(int min){
    	for ( int i = 0 ; i  < mLockTimes.length ; i++ ) {
    		if ( min ==  mLockTimes[i] ) {
    			return i;
    		}
    	}
    	return 0;
    }
    /**
     * Inverse of minToLockTimeProgress, e.g. progress 4 gives 30. Progress must stay within 0..5,
     * the range setMainData sets with setMax(5).
     */
    private int lockTimeProgressToMin(int progress) {
        return mLockTimes[progress];
    }
    
    /**
     * Formats seconds as whole minutes with the Korean minute suffix, e.g. 600 gives "10분". The
     * minute count is taken modulo 60.
     */
    private String secToValue(int sec) {
    	int min = (sec / 60)%60;
        StringBuffer sb = new StringBuffer();
    	sb.append(min).append("분");
        return sb.toString();
    }

    /**
     * Applies mInfoData to every view. It returns early when there is no data or the fragment is
     * detached.
     */
    private void setMainData() {
        if (mInfoData == null) return;
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        mActionBar.setTitle(mInfoData.makerNm,getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd))); 
        mActionBar.setOption(toBoolean(mInfoData.power));

        // A valve_lock of "open", in any case, checks and enables the button; any other value
        // leaves it unchecked and disabled.
        boolean isOpen = "open".equalsIgnoreCase(mInfoData.valve_lock);
        mMainButton.setBackgroundDrawable(createGasvalveDrawable());
        mMainButton.setChecked(isOpen);
        mMainButton.setEnabled(isOpen);
        // Without operation authority or without a connection, both controls are disabled whatever
        // the valve state is.
        if ("N".equalsIgnoreCase(mInfoData.oprAuthYn) 
        	|| "N".equalsIgnoreCase(mInfoData.connStatYn)){
        	mAutolock.setEnabled(false);
        	mMainButton.setEnabled(false);
        }
        // The lockout time is read in seconds; a missing or non-numeric value keeps the 300 second
        // default.
        int lockTime = 5*60;
        try {
        	lockTime = Integer.valueOf(mInfoData.valve_lockout_time);
        }
        catch( Exception e ) {
        	
        }
        mAutolock.setValue(secToValue(lockTime));
        // The six lock times give indexes 0..5, labelled from 5 to 40 minutes. For example, 1200
        // seconds sets the value text "20분" and progress 3.
        mAutolock.setMax(5);
        mAutolock.setProgressText("5분", "40분");
        mAutolock.setProgress(minToLockTimeProgress(lockTime/60),false);
        // The auto lock row shows only while the valve is not open.
        mAutolock.setVisibility( isOpen ? View.GONE : View.VISIBLE);
        
        // Stays -1 when the battery level cannot be parsed; that hides the battery views and skips
        // the low battery warning below.
        long batteryRate = -1;
        try {
        	batteryRate = Long.valueOf(mInfoData.check_the_battery_power_level);
        	// The level is a percentage scaled to 0..1 for the icon, e.g. 45 gives a rate of 0.45
        	// and the text "45%".
        	mBatteryView.setRate(batteryRate/100.0f);
            mBatteryView.invalidate();
            mBatteryPercent.setText(batteryRate + "%");
            mBatteryView.setVisibility(View.VISIBLE);
            mBatteryPercent.setVisibility(View.VISIBLE);
        }
        catch( Exception e ) {
        	mBatteryView.setVisibility(View.GONE);
        	mBatteryPercent.setVisibility(View.GONE);
        }
        
        // With no alarm text the alarm row is cleared and disabled; otherwise it shows the text
        // and is enabled.
        if (TextUtils.isEmpty(mInfoData.contxt)) {
			mAlarm.setDatas("");
			mAlarm.setEnabled(false);
        } else {
			mAlarm.setDatas(mInfoData.contxt);
			mAlarm.setEnabled(true);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mNotification.getLayoutParams();
        // The condition reduces to !isOpen. A valve that is not open, with the auto lock row
        // visible, gets a 10dp gap above the notification row; an open valve gets none.
        int topPadding = ((!isOpen || mAlarm.isEnabled()) && (!isOpen || !mAlarm.isEnabled())) ? R.dimen.dp_10 : R.dimen.dp_0; 
        params.topMargin = getResources().getDimensionPixelSize(topPadding);
        mNotification.setLayoutParams(params);

        // The info text puts the maker and the device type on the first line and the device name
        // on the second.
        mInfo.setDatas(mInfoData.makerNm+" "+getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd))+"\n"+mInfoData.dvcNm, mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);
        // The notification badge flag is true only when notiCnt is a number greater than zero.
        mNotification.setDatas(DateTimeUtil.formatAmPm(activity, mInfoData.sendHm), mInfoData.actMsg, DeviceNotificationLayout.State.None, mInfoData.userImgUrl,
                !TextUtils.isEmpty(mInfoData.notiCnt) && Integer.valueOf(mInfoData.notiCnt)>0 ? true : false);
        mCanRequest = true;
        
        // Warns at 10% or below, and does so each time data is applied.
        if( batteryRate != -1 && batteryRate <= 10 ) {
        	showDialog(new SimplePopup(getString(R.string.low_battery), null, null));
        }

        
    }

    @Override
    protected void swipeRefresh() {
        refresh(getSwipeRefreshListenr());
    }

    @Override
    protected void onTransitionEnd() {
        refresh(null);
    }

    /**
     * Marks a refresh as pending and requests display info for mDvcId. Responses go to
     * mOnNetworkResponseListener, plus the optional listener.
     */
    private void refresh(HttpRequestTask.OnNetworkResponseListener listener) {
    	isRefresh = true;
        ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
        req.dvcId = mDvcId;
        if (listener != null) {
            req.setTransparentLoading();
        }
        req.addResponseListener(listener);
        req.request(mOnNetworkResponseListener);
    }

    /**
     * A single listener serves all three request types and dispatches on the response class.
     */
    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {

        public void onNetworkSuccess(ReqBase.ResBase resBase) {
            // Responses that arrive after the fragment is detached are dropped.
            if (!isAdded()) return;
            
            if (resBase instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
                mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) resBase;
                // A resultCd of 1 applies the data. Any other code is passed to
                // showNetworkErrorPopupAndDestroy.
                if (mInfoData.resultCd == 1) {
                	mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) resBase;
                    setMainData();
                } else {
                    showNetworkErrorPopupAndDestroy(mInfoData.resultCd, resBase);
                }
                isRefresh = false;
            } else if (resBase instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
                ReqDeviceControlDevice.ResDeviceControlDevice res = (ReqDeviceControlDevice.ResDeviceControlDevice) resBase;
                if (res.resultCd == 1) {
                    // Accepted command: the timeout is armed so polling runs if no matching
                    // broadcast arrives in time. A home refresh broadcast is also sent, and a
                    // transparent progress dialog stays up until the result arrives.
                    mTimeoutHandler.sendEmptyMessageDelayed(0, mControlTimeout);
                    Activity act = getActivity();
                	if ( act != null ) {
	                	act.sendBroadcast(new Intent( "com.skt.sh.ACTION_REFRESH_HOME" ));
	                    mProgressDialog = SmartHomeProgressDialog.showTransparent(act);
                	}
                	mCommandId = res.commandId;
                } else {
                    // A rejection is reported to the command named by the request id.
                    setControlFail(res.id);
                }
            } else if (resBase instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
                ReqDeviceCommandPolling.ResDeviceCommandPolling res = (ReqDeviceCommandPolling.ResDeviceCommandPolling) resBase;
                if (res.resultCd == 1) {
                	// Success requires that the first polling entry has result "1"; an empty list
                	// counts as failure.
                	if (!res.pollingList.isEmpty() && res.pollingList.get(0).result.equals("1"))
                		setControlSuccess(mControlRequestId);
                	else
                		setControlFail(mControlRequestId);
                } else {
                    setControlFail(mControlRequestId);
                }
                mControlRequestId = 0;
            }
        }
        
        public void onNetworkFail(ReqBase.ResBase resBase, int resultCode) {
            // Failures are ignored while the fragment is not visible.
            if (!isVisible()) return;
            if (resBase instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
                ReqDeviceControlDevice.ResDeviceControlDevice res = (ReqDeviceControlDevice.ResDeviceControlDevice) resBase;
                setControlFail(res.id);
            } else if (resBase instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
            	setControlFail(mControlRequestId);
            }
            // Display info failures use the destroying popup; control and polling failures use the
            // plain popup.
            if (resBase instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
                showNetworkErrorPopupAndDestroy(resultCode, resBase);
            } else {
                showNetworkErrorPopup(resultCode, resBase, null);
            }
        }
        
    };

    /**
     * Receives message 0, armed after a control request is accepted. It polls for the result and
     * closes the progress dialog. The broadcast path removes the message when it resolves the
     * command first.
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
     * Polls with the stored command id, then empties mCommandId so a later broadcast for the same
     * command no longer matches.
     */
    private void requestDeviceCommandPolling() {
        ReqDeviceCommandPolling req = new ReqDeviceCommandPolling();
        req.commandId = mCommandId;
        req.request(mOnNetworkResponseListener);
        mCommandId = "";
    }

    private void setControlFail(int id) {
        setControlResult(id, false);
    }

    private void setControlSuccess(int id) {
        setControlResult(id, true);
    }

    /**
     * Resolves the id to a Command: Lock drives the main button and LockoutTime drives the auto
     * lock seek bar. Ids that match neither are ignored.
     */
    private void setControlResult(int resultId, boolean success) {
        Command command = Command.getCommand(resultId);
        switch (command) {
            case Lock:
                mMainButton.goIntoAdvancedState(success);
                break;
            case LockoutTime:
                mAutolock.goIntoAdvancedState(success);
                break;
            default:
                break;
        }
    }

    /**
     * Needs mInfoData to be loaded. The request id is the code's hash, e.g. Lock sends "D33" with
     * id "D33".hashCode(), which setControlResult maps back to Lock.
     */
    private void requestControlDevice(Command command, String requestValue) {
        ReqDeviceControlDevice req = new ReqDeviceControlDevice();
        req.setTransparentLoading();
        req.rtnDvcId = mInfoData.rtnDvcId;
        req.commandType = command.getValue();
        req.requestValue  = requestValue;
        mControlRequestId = command.getValue().hashCode();
        req.setId(mControlRequestId);
        req.request(mOnNetworkResponseListener);
    }
    /**
     * Sends only when enabled is true; callers pass mCanRequest.
     */
    private void requestControlDevice(Command command, String requestValue, boolean enabled) {
        if (enabled) {
        	requestControlDevice(command, requestValue);
        }
    }

    /**
     * Only "on", in any case, gives true; any other value, null included, gives false.
     */
    private boolean toBoolean(String value) { 
        return "on".equalsIgnoreCase(value);
    }

    private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {

        // Tapping the alarm row disables it until the next setMainData.
        public void onClick(int id) {
            mAlarm.setEnabled(false);
        }
        
    };
    
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {

        // States 2 and 4 disable auto lock and keep the scroll view from taking the touch. State 1
        // releases the scroll and enables auto lock. State 8 releases the scroll and sends the
        // Lock command: "lock" when the button ends checked, "open" otherwise.
        public void onStateChange(View view, int state, int previousState) {
            boolean on = mMainButton.isChecked();
            if (state == 1) {
                mAutolock.setEnabled(true);
                mMainScroll.requestDisallowInterceptTouchEvent(false);
            } else if (state == 2) {
                mAutolock.setEnabled(false);
                mMainScroll.requestDisallowInterceptTouchEvent(true);
            } else if (state == 4) {
                mAutolock.setEnabled(false);
                mMainScroll.requestDisallowInterceptTouchEvent(true);
            } else if (state == 8) {
                mAutolock.setEnabled(false);
                mMainScroll.requestDisallowInterceptTouchEvent(false);
                requestControlDevice(Command.Lock, on ? "lock" : "open", mCanRequest);
            }
            // refresh
            if (state == 1 && previousState == 16) {
            	// Moving from state 16 to state 1 fetches display info again without setting
            	// isRefresh, so auto refresh broadcasts are not held off by this request.
            	ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
                req.dvcId = mDvcId;
                req.setSleepTime(1000);
                req.request(mOnNetworkResponseListener);
            }

        }

    };

    private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {

        // Dials the call center number with its dashes removed.
        public void onCenterClick(int id) {
            CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
        }

        // Opens the device detail page, passing the device id from the loaded data.
        public void onTitleClick(int id) {
            Fragment f = new DeviceInfoFragment();
            Bundle b = new Bundle();
            b.putString("dvcId", mInfoData.dvcId);
            f.setArguments(b);
            mNavigationFragment.pushFragment(f, true);
        }

    };

    private DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {

        // Opens the history list for the device's rtnDvcId.
        public void onTitleClick(int id) {
            HistoryFragment fragment = new HistoryFragment(mInfoData.rtnDvcId);
            mNavigationFragment.pushFragment(fragment, true);
        }

    };

    private SmartHomeSeekBar.OnSeekBarChangeListener mAutoLockSeekBarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener() {

        public void onStartTrackingTouch(SmartHomeSeekBar seekBar) {
        }

        public void onStopTrackingTouch(SmartHomeSeekBar seekBar) {
        }

        // Only updates the value label while dragging; the command itself is sent from the state
        // listener below.
        public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUser) {
            mAutolock.setValue(secToValue(lockTimeProgressToMin(progress)*60));
        }
        
    };

    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mAutoLockSeekBarStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {

        // Handles the scroll the same way as the main button. On state 8 the chosen lock time is
        // sent in seconds, e.g. progress 5 gives "2400".
        public void onStateChange(View view, int state, int previousState) {
        	int progress ;
            if (state == 1) {
                mMainScroll.requestDisallowInterceptTouchEvent(false);
            } else if (state == 2) {
                mMainScroll.requestDisallowInterceptTouchEvent(true);
            } else if (state == 4) {
                mMainScroll.requestDisallowInterceptTouchEvent(true);
            } else if (state == 8) {
                mMainScroll.requestDisallowInterceptTouchEvent(false);
                progress = mAutolock.getProgress();
                try {
                	String min = String.valueOf(lockTimeProgressToMin(progress)*60);
                	requestControlDevice(Command.LockoutTime, min, mCanRequest);
                }
                catch( Exception e) {
                	e.printStackTrace();
                }
            }
        }
        
    };

    /**
     * Back pops this fragment; the option click does nothing.
     */
    public BackOptionClickListener mListener = new BackOptionClickListener() {

		public void onBack() {
            mNavigationFragment.popFragment(true);
        }

		public void onOptionClick() {
        	
        }
    };

    private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(action)) {
                String dvcId = intent.getStringExtra("dvcId");
                String fncCd = intent.getStringExtra("fncCd");
                boolean success = "1".equalsIgnoreCase(intent.getStringExtra("result"));
                String commandId = intent.getStringExtra("commandId");
                // Ignores broadcasts for other devices or other commands. Once mCommandId has been
                // emptied, no broadcast carrying a command id matches.
                if (mInfoData == null || mInfoData.rtnDvcId == null || !mInfoData.rtnDvcId.equalsIgnoreCase(dvcId) || !mCommandId.equals(commandId))
                    return;
                mCommandId = "";
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // Removes the pending timeout so no polling runs for a command the broadcast has
                // already resolved.
                mTimeoutHandler.removeMessages(0);
                // fncCd is hashed so it matches the ids that Command.getCommand compares.
                setControlResult(fncCd.hashCode(), success);
            } else if ("com.skt.sh.AUTO_REFRESH".equalsIgnoreCase(action)) {
                // Auto refresh is skipped when the fragment is detached, when no data is loaded
                // yet, or while a refresh is pending. Otherwise it refreshes only for this
                // device's rtnDvcId.
                if (!isAdded() || mInfoData == null || isRefresh ) return; 
                String rtnDvcId = intent.getStringExtra("rtnDvcId");
                if (mInfoData != null && !rtnDvcId.equalsIgnoreCase(mInfoData.rtnDvcId)) return;
                refresh(null);
            }
        }
        
    };

    private ActionBarStyleADevice mActionBar;
    private BatteryView mBatteryView;
    private DeviceAlarmLayout mAlarm;
    private DeviceInfoLayout mInfo;
    private DeviceNotificationLayout mNotification;
    private DeviceProgressLayout mAutolock;
    private SmartHomeButton mMainButton;
    private SmartHomeProgressDialog mProgressDialog;
    private TextView mBatteryPercent;
    /**
     * The last display info response, shared by setMainData, by control requests through rtnDvcId,
     * by the click listeners and by the receiver's device checks.
     */
    private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;
}
