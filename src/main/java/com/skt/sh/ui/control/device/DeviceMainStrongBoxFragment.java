/*
 * Shows a strong box device screen: it loads the device's display info, fills the title, door
 * image, battery, alarm and three setting switches from it, and sends a control command when a
 * switch is toggled. The first load starts in onTransitionEnd, after onCreateView has bound the
 * views and registered the command receiver. Switches can send nothing until setMainData has set
 * mCanRequest. An accepted control stores the server's commandId and starts a 5-second timer. The
 * result then arrives either by the device-command broadcast or, if the timer fires first, by a
 * polling request, and both paths end in setControlResult.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceCommandPolling;
import com.skt.sh.network.model.ReqDeviceControlDevice;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.BatteryView;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.control.SettingStateLayout;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.ui.model.SmartHomeScrollView;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.FontUtil;

public class DeviceMainStrongBoxFragment extends DeviceBaseFragment{
	
	/**
	 * Each constant carries a device command code; pending controls are identified by the int
	 * hashCode of that code, so lookups go by hash as well as by string.
	 */
	private enum Command{
		DoorStatus("D176"), ButtonActive("D177"), AccessNotification("D178"), EventNotificationSet("D179"), None(null);
		public String value;
        Command(String value) {
            this.value = value;
        }
        
        /**
         * Returns the first constant whose code's String.hashCode equals hash, turning
         * mControlRequestId or a broadcast's fncCd hash back into a switch; None, whose code is
         * null, is skipped and is also the result when nothing matches.
         */
        public static Command getCommand(int hash) {
        	for(Command type : Command.values()) {
        		if(type.getValue() != null && type.getValue().hashCode() == hash) {
        			return type;
        		}
        	}
        	return None;
        }
        
        /**
         * Exact string match on the code, with None for a null or unknown value.
         */
        public static Command getCommand(String value) {
        	for(Command type : Command.values()) {
        		if(type.getValue() != null && type.getValue().equals(value)) {
        			return type;
        		}
        	}
        	return None;
        }
        
        
        public String getValue() {
            return value;
        }
    }
	
	/**
	 * Minimum gap in milliseconds between control requests; for taps at t=0 and t=800 the second
	 * is answered with setControlFail instead of a request.
	 */
	private final int CONTROLTIME = 1000;
	
	private ActionBarStyleADevice mActionBar;
	private SmartHomeScrollView mMainScroll;
	private ImageView mMainBtn;
	private BatteryView mBatteryView;
	
	private LinearLayout mAlarmLayout;
	private TextView mAlarmFuntion;
	private DeviceAlarmLayout mAlarm;
	private SettingStateLayout mBtnActive;
	private SettingStateLayout mAccessNoti;
	private SettingStateLayout mEventNoti;
	
	private DeviceNotificationLayout mNotification;
	private DeviceInfoLayout mInfo;
	
	private String mDvcId;
	private String mDvcKindCd;
	private String mRtnDvcId;
	
	private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;
	
	/**
	 * Hash of the command code of the control in flight, used to pick which switch to revert or
	 * update; reset to 0 after a polling response.
	 */
	private int mControlRequestId = 0;
	
	/**
	 * Delay in milliseconds after an accepted control before the fragment polls for its result.
	 */
	private int mControlTimeout = 5 * 1000;
	
	/**
	 * Stays false until setMainData has filled mInfoData, because requestControlDevice reads
	 * mInfoData.rtnDvcId.
	 */
	private boolean mCanRequest = false;
	
	private long mLastControlTime = 0;
	/**
	 * Server command id of the accepted control; an empty string means none is outstanding, and it
	 * is cleared once a broadcast matches or a poll is sent.
	 */
	private String mCommandId = "";
	private String mRequestValue = null;
	
	// Only the refreshing state (8) sends a control request
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mBtnActiveStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		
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
				// Asks for the opposite of the switch's current state: a checked switch sends
				// "off", an unchecked one "on".
				requestControlDevice(Command.ButtonActive, mBtnActive.isChecked() ? "off" : "on", mCanRequest);
				break;
			}
		}
	};
	/**
	 * Same flow as the button switch, for the access notification command.
	 */
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mAccessNotiStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		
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
				requestControlDevice(Command.AccessNotification, mAccessNoti.isChecked() ? "off" : "on", mCanRequest);
				break;
			}
		}
	};
	/**
	 * Same flow as the button switch, for the event notification command.
	 */
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mEventNotiStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		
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
				requestControlDevice(Command.EventNotificationSet, mEventNoti.isChecked() ? "off" : "on", mCanRequest);
				break;
			}
		}
	};
	
	/**
	 * Dispatches each response by its type: display info fills the screen, a control reply starts
	 * the wait for a result, and a polling reply settles the switch.
	 */
	private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
		
		@Override
		public void onNetworkSuccess(ReqBase.ResBase requestData) {
			
			// Responses that arrive while the fragment is not visible are dropped, so no views are
			// touched.
			if(!isVisible()){
				return;
			}
			
			if(requestData instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) requestData;
				
				if(!checkResultCd(mInfoData)){
					return;
				}
				
				setMainData();
			} else if(requestData instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqDeviceControlDevice.ResDeviceControlDevice res = (ReqDeviceControlDevice.ResDeviceControlDevice) requestData;
				
				// Accepted: the delayed message 0 triggers polling unless the receiver cancels it
				// first, and the commandId is stored so the broadcast or the poll can be matched
				// to this control.
				if(res.resultCd == 1){
					mTimeoutHandler.sendEmptyMessageDelayed(0, mControlTimeout);
					
					Activity activity = getActivity();
					
					if(activity != null){
						activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
						mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
					}
					
					mCommandId = res.commandId;
				}else{
					// Rejected: the response's id selects the switch to report as failed.
					setControlFail(res.id);
				}
			} else if(requestData instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				ReqDeviceCommandPolling.ResDeviceCommandPolling res = (ReqDeviceCommandPolling.ResDeviceCommandPolling) requestData;
				
				// Success needs resultCd 1, a non-empty polling list and a first entry whose
				// result is "1"; every other case reports failure for the pending switch.
				if(res.resultCd == 1){
					if(!res.pollingList.isEmpty()){
						if(res.pollingList.get(0).result.equals("1")){
							setControlSuccess(mControlRequestId);
						}else{
							setControlFail(mControlRequestId);
						}
					}else{
						setControlFail(mControlRequestId);
					}
				}else{
					setControlFail(mControlRequestId);
				}
				
				mControlRequestId = 0;
			}
		}
		
		@Override
		public void onNetworkFail(ReqBase.ResBase requestData, int errorCode) {
			
			if(!isVisible()){
				return;
			}
			
			// Only a display-info failure shows a popup here; control and polling failures show
			// none and only revert the pending switch below.
			if(requestData instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				showNetworkErrorPopupAndDestroy(errorCode, requestData);
			} else if(requestData instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
			} else if(requestData instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
			} else {
				showNetworkErrorPopup(errorCode, requestData, null);
			}
			
			// Finds the pending switch by comparing mControlRequestId with each command's hash and
			// settles it as failed.
			if(requestData instanceof ReqDeviceControlDevice.ResDeviceControlDevice 
			|| requestData instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				if(mControlRequestId == Command.ButtonActive.getValue().hashCode()){
					mBtnActive.goIntoAdvancedState(false);
				}else if(mControlRequestId == Command.AccessNotification.getValue().hashCode()){
					mAccessNoti.goIntoAdvancedState(false);
				}else if(mControlRequestId == Command.EventNotificationSet.getValue().hashCode()){
					mEventNoti.goIntoAdvancedState(false);
				}
			}
			
			hideLoading();
		}
	};
	
	private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			
			// The receiver is registered only for this action, but the action is checked again,
			// ignoring case.
			if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(action)) {
				String dvcId = intent.getStringExtra("dvcId");
				String fncCd = intent.getStringExtra("fncCd");
				String result = intent.getStringExtra("result");
				String commandId = intent.getStringExtra("commandId");
				
				// Acts only for this device's rtnDvcId and the stored commandId. Clearing
				// mCommandId and removing message 0 cancels the pending poll, so a result is not
				// applied a second time.
				if(mInfoData != null && mInfoData.rtnDvcId != null && mInfoData.rtnDvcId.equalsIgnoreCase(dvcId)){
					if(mCommandId.equals(commandId)){
						mCommandId = "";
						
						if(mProgressDialog != null){
							mProgressDialog.dismiss();
						}
						mTimeoutHandler.removeMessages(0);
						
						// "1" in any case counts as success; the function code's hash selects the
						// switch.
						boolean isSuccess = "1".equalsIgnoreCase(result);
						setControlResult(fncCd.hashCode(), isSuccess);
					}
				}
			}
		}
	};
	
	private SmartHomeProgressDialog mProgressDialog;
	/**
	 * Runs when no matching broadcast arrived within mControlTimeout: it polls with the stored
	 * commandId and closes the progress dialog.
	 */
	private Handler mTimeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			requestDeviceCommandPolling();
			
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * With this constructor mDvcId and mDvcKindCd are read back from the arguments in onCreateView.
	 */
	public DeviceMainStrongBoxFragment() {
	}
	
	/**
	 * The ids go both into fields and into the arguments bundle, so an instance made with the
	 * no-argument constructor can restore them in onCreateView.
	 */
	public DeviceMainStrongBoxFragment(String dvcId, String dvcKindCd) {
		super();
		mDvcId = dvcId;
		mDvcKindCd = dvcKindCd;
		Bundle args = new Bundle();
		args.putString("dvcId", dvcId);
		args.putString("dvcKindCd", dvcKindCd);
		setArguments(args);
	}
	
	/**
	 * Any resultCd other than 1 shows the error handling for that code and returns false, so the
	 * caller stops.
	 */
	private boolean checkResultCd(ReqBase.ResBase resBase){
		if(resBase.resultCd != 1){
			showNetworkErrorPopupAndDestroy(resBase.resultCd ,resBase);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Used by swipe refresh; passing a listener also switches the request to transparent loading.
	 */
	private void refresh(HttpRequestTask.OnNetworkResponseListener listener){
		reqDisplayInfo(listener, 0);
	}
	private void reqDisplayInfo(){
		reqDisplayInfo(null, 0);
	}
	/**
	 * The response always goes to mOnNetworkResponseListener; an extra listener, which may be
	 * null, is added beside it, and sleep is passed to setSleepTime.
	 */
	private void reqDisplayInfo(HttpRequestTask.OnNetworkResponseListener listener, int sleep){
		ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
		req.dvcId = mDvcId;
		req.setSleepTime(sleep);
		if(listener != null){
			req.setTransparentLoading();
		}
		req.addResponseListener(listener);
		req.request(mOnNetworkResponseListener);
	}
	
	/**
	 * With canRequest false the call does nothing and leaves the switch as it is.
	 * mControlRequestId is set before sending so that failure handlers can find the switch.
	 */
	private void requestControlDevice(final Command command, final String requestValue, boolean canRequest){
		if(canRequest){
			long time = System.currentTimeMillis();
			if(time - mLastControlTime > CONTROLTIME){
				mLastControlTime = time;
				ReqDeviceControlDevice req = new ReqDeviceControlDevice();
				req.setTransparentLoading();
				mControlRequestId = command.getValue().hashCode();
				req.setId(mControlRequestId);
				req.rtnDvcId = mInfoData.rtnDvcId;
				req.commandType = command.getValue();
				req.requestValue = requestValue;
				req.request(mOnNetworkResponseListener);
			}else {
				setControlFail(command.getValue().hashCode());
			}
			
		}
	}
	/**
	 * mCommandId is cleared right after sending, so a late broadcast for the same command no
	 * longer matches the receiver's check.
	 */
	private void requestDeviceCommandPolling(){
		ReqDeviceCommandPolling req = new ReqDeviceCommandPolling();
		req.commandId = mCommandId;
		req.request(mOnNetworkResponseListener);
		mCommandId = "";
	}
	
	private void setControlFail(int commandId){
		setControlResult(commandId, false);
	}
	
	/**
	 * DoorStatus and None fall to default and change nothing.
	 */
	private void setControlResult(int commandId, boolean result){
		Command command = Command.getCommand(commandId);
		switch (command) {
		case ButtonActive:
			mBtnActive.goIntoAdvancedState(result);
			// After the button switch settles, an unchecked state shows the strong box event alarm
			// popup, whether the control succeeded or failed.
			if(!mBtnActive.isChecked()){
				SimplePopup popup = new SimplePopup(getString(R.string.popup_strongbox_event_alarm), null, null);
				showDialog(popup);
			}
			break;
		case AccessNotification:
			mAccessNoti.goIntoAdvancedState(result);
			break;
		case EventNotificationSet:
			mEventNoti.goIntoAdvancedState(result);
			break;
		default:
			break;
		}
	}
	
	private void setControlSuccess(int commandId){
		setControlResult(commandId, true);
	}
	
	/**
	 * Returns early without data or an activity, which also leaves mCanRequest unchanged.
	 */
	private void setMainData(){
		if(mInfoData == null){
			return;
		}
		
		Activity activity = getActivity();
		
		// Nothing to display without an activity
		if(activity == null){
			return;
		}
		
		mActionBar.setTitle(mInfoData.dvcMainNm);
		
		mRtnDvcId = mInfoData.rtnDvcId;
		
		// Controls are disabled when either the operation authority flag or the connection flag is
		// "N", ignoring case.
		boolean disabled = "N".equalsIgnoreCase(mInfoData.oprAuthYn) || "N".equalsIgnoreCase(mInfoData.connStatYn);
		
		mBtnActive.setEnabled(!disabled);
		mAlarmLayout.setEnabled(!disabled);
		mAccessNoti.setEnabled(!disabled);
		mEventNoti.setEnabled(!disabled);
		
		// A switch is checked only when its value is exactly "on"; null or anything else leaves it
		// unchecked.
		mBtnActive.setChecked(TextUtils.equals("on", mInfoData.button_active));
		mAccessNoti.setChecked(TextUtils.equals("on", mInfoData.access_notification_set));
		mEventNoti.setChecked(TextUtils.equals("on", mInfoData.event_notification_set));
		
		mMainBtn.setBackgroundResource(TextUtils.equals(mInfoData.door_status, "open") ? R.drawable.device_strongbox_open : R.drawable.device_strongbox_close);		
		
		// -1 marks an unreadable level: a null or non-numeric value throws inside the try, hides
		// the battery view and keeps -1, which skips both branches at the end.
		long batteryLevel = -1;
		
		try {
			batteryLevel = Long.valueOf(mInfoData.check_the_battery_power_level);
			// The level is treated as a percentage, so "35" gives a rate of 0.35.
			mBatteryView.setRate(batteryLevel / 100.0f);
			mBatteryView.invalidate();
			mBatteryView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			mBatteryView.setVisibility(View.INVISIBLE);
		}
		
		if(TextUtils.isEmpty(mInfoData.contxt)) {
			mAlarm.setDatas("");
			mAlarm.setEnabled(false);
		} else {
			mAlarm.setDatas(mInfoData.contxt);
			mAlarm.setEnabled(true);
		}
		
		mInfo.setDatas(mInfoData.dvcMainNm + "\n" + mInfoData.dvcNm, mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);
		mNotification.setDatas(DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm), mInfoData.actMsg, DeviceNotificationLayout.State.None ,mInfoData.userImgUrl, !TextUtils.isEmpty(mInfoData.notiCnt) && Integer.valueOf(mInfoData.notiCnt) > 0);
		
		mCanRequest = true;
		
		// The low-battery popup and styling apply only to an enabled device with a known level.
		// For example 35 gives the popup and the warning foreground, 0 gives the popup and the
		// empty-battery background, and 80 restores the normal look.
		if(!disabled && batteryLevel != -1 && batteryLevel <= 40){
			SimplePopup popup = new SimplePopup(getString(R.string.low_battery), null, null);
			showDialog(popup);
			
			if(batteryLevel== 0){
				mBatteryView.setBackground(getResources().getDrawable(R.drawable.device_battery_0));
			}else{
				mBatteryView.setBackground(getResources().getDrawable(R.drawable.device_battery_bg));
				mBatteryView.setWarningForeground();
			}
		}else if(!disabled && batteryLevel != -1 && batteryLevel > 40){
			mBatteryView.setBackground(getResources().getDrawable(R.drawable.device_battery_bg));
			mBatteryView.setInitForeground();
		}
	}

	@SuppressLint("ResourceType")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		// Arguments override the fields, so both constructors end with the same ids.
		if(args != null && args.containsKey("dvcId")) {
			mDvcId = args.getString("dvcId");
			mDvcKindCd = args.getString("dvcKindCd");
		}
		View view = inflater.inflate(R.layout.device_main_strongbox, container, false);
		mActionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
		mActionBar.setVisibleOption(false);
		mActionBar.setEventListener(mListener);
		
		mMainBtn = (ImageView) view.findViewById(R.id.main_btn);
		
		mAlarmFuntion = (TextView) view.findViewById(R.id.alarm_function);
		mAlarm = (DeviceAlarmLayout) view.findViewById(R.id.alarm);
		mAlarmLayout = (LinearLayout) view.findViewById(R.id.alarm_layout);
		
		mMainScroll = (SmartHomeScrollView) view.findViewById(R.id.scroll);
		setScrollActionBarDivider(mMainScroll, mActionBar);
		
		mBtnActive = (SettingStateLayout) view.findViewById(R.id.btn_active);
		mBtnActive.setSubTextSize(13);
		mBtnActive.setTitleTextSize(15);
		mBtnActive.setEventListener(mBtnActiveStateChangeListener);
		mBtnActive.setSubTextColor(getResources().getColor(R.color.color_999999_adadad));
		
		mAccessNoti = (SettingStateLayout) view.findViewById(R.id.access_noti);
		mAccessNoti.setBg(0);
		mAccessNoti.setSubTextSize(13);
		mAccessNoti.setTitleTextSize(15);
		mAccessNoti.setEventListener(mAccessNotiStateChangeListener);
		mAccessNoti.setSubTextColor(getResources().getColor(R.color.color_999999_adadad));
		
		mEventNoti = (SettingStateLayout) view.findViewById(R.id.event_noti);
		mEventNoti.setBg(0);
		mEventNoti.setSubTextSize(13);
		mEventNoti.setTitleTextSize(15);
		mEventNoti.setEventListener(mEventNotiStateChangeListener);
		mEventNoti.setSubTextColor(getResources().getColor(R.color.color_999999_adadad));
		
		mBatteryView = (BatteryView) view.findViewById(R.id.battery);
		
		mNotification = (DeviceNotificationLayout) view.findViewById(R.id.notification);
		mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);
		
		mInfo = (DeviceInfoLayout) view.findViewById(R.id.info);
		mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);
		
		mAlarm.setEventListener(mAlarmRowEventListener, R.id.alram);
		
		FontUtil.setFontNM(mAlarmFuntion);
		
		IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
		// Only senders holding this permission can deliver the command broadcast; the registration
		// made here is undone in onDestroyView.
		getActivity().registerReceiver(mCommandReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);
		
		return view;
	}
	
	@Override
	public void onDestroyView() {
		// Unregisters only when an activity is still attached.
		if(getActivity() != null){
			getActivity().unregisterReceiver(mCommandReceiver);
		}
		super.onDestroyView();
	}
	
	private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {
		
		@Override
		public void onClick(int id) {
			// A click on the alarm row disables that row.
			mAlarm.setEnabled(false);
		}
	};
	
	public DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {
		
		@Override
		public void onTitleClick(int id) {
			// Opens the history screen for the device's rtnDvcId.
			HistoryFragment fragment = new HistoryFragment(mInfoData.rtnDvcId);
			mNavigationFragment.pushFragment(fragment,  true);
		}
	};
	
	private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {
		@Override
		public void onTitleClick(int id) {
			// The info screen gets mRtnDvcId in its constructor and dvcId in its arguments bundle.
			DeviceInfoFragment fragment = new DeviceInfoFragment(true, mRtnDvcId);
			Bundle bundle = new Bundle();
			bundle.putString("dvcId", mInfoData.dvcId);
			fragment.setArguments(bundle);
			mNavigationFragment.pushFragment(fragment, true);
		}
		
		@Override
		public void onCenterClick(int id) {
			// Hyphens are stripped from the call center number before the dialer opens.
			CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
		}
	};
	
	public BackOptionClickListener mListener = new BackOptionClickListener() {

		@Override
		public void onOptionClick() {
		}

		@Override
		public void onBack() {
			// Back pops this fragment from the navigation stack.
			mNavigationFragment.popFragment(true);
		}
	};

	@Override
	protected void onTransitionStart() {
	}

	/**
	 * The first display-info load starts only once the transition has ended.
	 */
	@Override
	protected void onTransitionEnd() {
		reqDisplayInfo();
	}
	
	@Override
	protected void swipeRefresh() {
		// Reloads display info through the swipe refresh listener, so that listener also receives
		// the response.
		refresh(getSwipeRefreshListenr());
	}
}
