/*
 * Drives a door lock control screen. It loads the device display info, fills the views in
 * setMainData, and sends lock or open commands when the main button reaches state 8. After the
 * server accepts a command, the fragment learns the outcome in one of two ways: a command
 * broadcast that carries the matching commandId, or a 5 s timeout that polls the command status
 * instead. mInfoData, mCommandId and mControlRequestId are shared across these paths. The receiver
 * is registered in onCreateView and unregistered in onDestroyView.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceCommandPolling;
import com.skt.sh.network.model.ReqDeviceControlDevice;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.ReqDeviceUpdateDvcNotiSet;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.model.LockDrawable;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;

public class DeviceMainDoorlockEFragment extends DeviceBaseFragment {

	/**
	 * Request codes are the hashCode of a command's value string, and getCommand maps a code back
	 * to its command. None has a null value, so it is never matched and only comes back as the
	 * fallback.
	 */
	private enum Command{
		Power("D03"),
		DoorLock("D27"),
		CardList("D187"),
		None(null)
		;

		public String value;

		Command(String value){
			this.value = value;
		}

        /**
         * For example, a door lock request stores "D27".hashCode() as its id; the control response
         * id, or a broadcast whose fncCd is "D27", hashes to the same code and resolves to
         * DoorLock.
         */
        public static Command getCommand(int requestCode){
            for(Command command : Command.values()) {
                if(command.getValue() != null && command.getValue().hashCode() == requestCode) {
                    return command;
                }
            }

            return None;
        }

		public String getValue(){
			return value;
		}
	}
	
	/**
	 * Stays false until setMainData finishes, so the button sends no control request before
	 * mInfoData exists; requestControlDevice reads mInfoData.rtnDvcId.
	 */
	private boolean mCanRequest = false;
	private SmartHomeProgressDialog mProgressDialog;
	/**
	 * Delay in milliseconds between an accepted control response and the polling fallback.
	 */
	private int mControlTimeout = 5000; // 5s
	/**
	 * Holds the commandId of the pending control command; an empty value means nothing is pending.
	 * It is cleared when a matching broadcast arrives or when polling is sent.
	 */
	private String mCommandId = "";
	/**
	 * Copied from mInfoData in setMainData and stays empty until the display info loads.
	 */
	private String mRtnDvcId = "";
	private String mDvcKindCd, mDvcId;

	private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;
	
	private ActionBarStyleADevice mActionBar;
	private ScrollView mMainScroll;
	private DeviceAlarmLayout mAlarm;
	private DeviceStateLayout mDoorOpenNoti;
	private DeviceStateLayout mDoorCloseNoti;
	private DeviceNotificationLayout mNotification;
	private DeviceInfoLayout mInfo;
	private SmartHomeButton mMainButton;
	/**
	 * Hash of the last control command's value. It is used when polling succeeds or fails, and it
	 * is reset to 0 after a polling response, which maps to None.
	 */
	private int mControlRequestId;

	private LinearLayout mCardUserSetLayout;
	/**
	 * Opens the card user settings screen for the rtnDvcId loaded last.
	 */
	View.OnClickListener mCardUserSetListener = v -> {
		DeviceDoorlockCardUserSetLayout fragment = new DeviceDoorlockCardUserSetLayout(mRtnDvcId);
		mNavigationFragment.pushFragment(fragment, true);
	};

	/**
	 * With the no-argument constructor mDvcId and mDvcKindCd are read back from the arguments
	 * in onCreateView.
	 */
	public DeviceMainDoorlockEFragment(){
		super();
	}
	
	/**
	 * Also stores the ids as arguments, so an instance recreated through the no-argument
	 * constructor gets them back in onCreateView.
	 */
	public DeviceMainDoorlockEFragment(String dvcId, String dvcKindCd){
		mDvcId = dvcId;
		mDvcKindCd = dvcKindCd;
		Bundle args = new Bundle();
		args.putString("dvcId", dvcId);
		args.putString("dvcKindCd", dvcKindCd);
		setArguments(args);
	}
	
	private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {
		
		@Override
		public void onCenterClick(int resId) {
			// Strips dashes from the call center number before dialing; this relies on mInfoData
			// having been loaded.
			CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
		}
		
		@Override
		public void onTitleClick(int resId) {
			Fragment fragment = new DeviceInfoFragment();
			Bundle args = new Bundle();
			args.putString("dvcId", mInfoData.dvcId);
			fragment.setArguments(args);
			mNavigationFragment.pushFragment(fragment, true);
		}
	};

	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mDoorCloseNotiStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener(){
		@Override
		public void onStateChange(View view, int state, int previousState){
			// On state 8, sends the inverse of the current check: "N" when checked, "Y" otherwise.
			// The reply is routed back by msgNo in onNetworkSuccess.
			if(state == 8){
				ReqDeviceUpdateDvcNotiSet(mInfoData.dvcMsgNo2, mDoorCloseNoti.isChecked() ? "N" : "Y");
			}
		}
	};
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mDoorOpenNotiStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			if(state == 8){
				ReqDeviceUpdateDvcNotiSet(mInfoData.dvcMsgNo1, mDoorOpenNoti.isChecked() ? "N" : "Y");
			}
		}
	};

	private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {
		@Override
		public void onClick(int resid) {
			// A click on the alarm row only disables it.
			mAlarm.setEnabled(false);
		}
	};
	
	private DeviceNotificationLayout.EventListener mNotificationListener = new DeviceNotificationLayout.EventListener() {
		
		@Override
		public void onTitleClick(int resId) {
			HistoryFragment fragment = new HistoryFragment(mInfoData.rtnDvcId);
			mNavigationFragment.pushFragment(fragment, true);
		}
	};

	private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
		
		@Override
		public void onNetworkFail(ReqBase.ResBase response, int resultCode) {
			// Responses that arrive while the fragment is not visible are dropped.
			if(!isVisible()){
				return;
			}
			
			// A failed control response carries its own id, while a polling failure falls back to
			// mControlRequestId. A display info failure then closes the screen; any other failure
			// only shows a popup.
			if(response instanceof ReqDeviceControlDevice.ResDeviceControlDevice){
				ReqDeviceControlDevice.ResDeviceControlDevice resControl = (ReqDeviceControlDevice.ResDeviceControlDevice)response;
				setControlFail(resControl.id);
			}else if(response instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling){
				setControlFail(mControlRequestId);
			}
			if(response instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo){
				showNetworkErrorPopupAndDestroy(resultCode, response);
			}else{
				showNetworkErrorPopup(resultCode, response, null);
			}
			
		}
		
		@Override
		public void onNetworkSuccess(ReqBase.ResBase response) {
			if(!isVisible()){
				return;
			}
			
			if(response instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo){
				mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo)response;
				// A resultCd of 1 means success for every request type handled here.
				if(mInfoData.resultCd == 1){
					setMainData();
				}else{
					showNetworkErrorPopupAndDestroy(mInfoData.resultCd, response);
				}
			}else if(response instanceof ReqDeviceControlDevice.ResDeviceControlDevice){
				ReqDeviceControlDevice.ResDeviceControlDevice resControl = (ReqDeviceControlDevice.ResDeviceControlDevice)response;
				if(resControl.resultCd == 1){
					// Once the command is accepted, the timeout is armed, the home screen is told
					// to refresh, and a transparent progress dialog is shown. The commandId is
					// then stored so that a matching broadcast can cancel the timeout.
					mTimeoutHandler.sendEmptyMessageDelayed(0, mControlTimeout);

					Activity activity = getActivity();
					if(activity != null){
						activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
						mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
					}

					mCommandId = resControl.commandId;
				}else{
					setControlFail(resControl.id);
				}
			}else if(response instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling){
				ReqDeviceCommandPolling.ResDeviceCommandPolling resPolling = (ReqDeviceCommandPolling.ResDeviceCommandPolling)response;

				// Counts as success only when resultCd is 1, the list is non-empty and its first
				// entry's result is "1".
				if(resPolling.resultCd == 1 && !resPolling.pollingList.isEmpty() && resPolling.pollingList.get(0).result.equals("1")){
					setControlSuccess(mControlRequestId);
				}else{
					setControlFail(mControlRequestId);
				}

				// Reset so that later lookups of this id resolve to None.
				mControlRequestId = 0;
			}else if(response instanceof ReqDeviceUpdateDvcNotiSet.ResDeviceUpdateDvcNotiSet) {
				ReqDeviceUpdateDvcNotiSet.ResDeviceUpdateDvcNotiSet resNoti = (ReqDeviceUpdateDvcNotiSet.ResDeviceUpdateDvcNotiSet) response;
				if(resNoti.resultCd == 1) {
					// A msgNo equal to dvcMsgNo1 belongs to the open notification; any other msgNo
					// is treated as the close notification. The success flag is passed as the
					// advanced state.
					if(resNoti.msgNo.equals(mInfoData.dvcMsgNo1)) {
						mDoorOpenNoti.goIntoAdvancedState(true);
					} else {
						mDoorCloseNoti.goIntoAdvancedState(true);
					}
				} else {
					if(resNoti.msgNo.equals(mInfoData.dvcMsgNo1)) {
						mDoorOpenNoti.goIntoAdvancedState(false);
					} else {
						mDoorCloseNoti.goIntoAdvancedState(false);
					}
				}
			}
		}
	};
	
	/**
	 * Message 0 fires mControlTimeout ms after an accepted command unless a matching broadcast
	 * removes it first. It polls with mCommandId and then dismisses the progress dialog.
	 */
	private Handler mTimeoutHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			requestDeviceCommandPolling();
			if(mProgressDialog!=null)
				mProgressDialog.dismiss();
			super.handleMessage(msg);
		}
	};

	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mDoorlockChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			// Only state 8 sends a request: "lock" when the button is checked, "open" otherwise.
			// The request goes out only if mCanRequest is set.
			if (state == 1) {
			} else if (state == 2) {
			} else if (state == 4) {
			} else if (state == 8) {
				requestControlDevice(Command.DoorLock, mMainButton.isChecked() ? "lock" : "open", mCanRequest);
			}

			if (state == 1 && previousState == 16) {
				// On state 1 after state 16, display info is reloaded after a 1000 ms sleep.
				reqDisplayInfo(1000);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
		// Restores the ids when the fragment was created through the no-argument constructor.
		if(mDvcId == null && getArguments() != null){
			mDvcId = getArguments().getString("dvcId");
			mDvcKindCd = getArguments().getString("dvcKindCd");
		}
		View view = inflator.inflate(R.layout.device_main_doorlock_e, container, false);
		mMainScroll = view.findViewById(R.id.scroll);
		
		// Initialize UI
		mActionBar = view.findViewById(R.id.action_bar);
		mActionBar.setEventListener(mListener);
		mActionBar.setVisibleOption(false);
		mActionBar.enableDivider(false);
		mMainButton = view.findViewById(R.id.doorlockbutton);
		// The same drawable is rebuilt and set again in setMainData.
		mMainButton.setBackgroundDrawable(createDoorLockDrawable());
		mMainButton.setOnStateChangeListener(mDoorlockChangeListener);
		setScrollActionBarDivider(mMainScroll, mActionBar);

		mAlarm = view.findViewById(R.id.alarm);
		mAlarm.setEventListener(mAlarmRowEventListener, R.id.alarm);

		mDoorOpenNoti = view.findViewById(R.id.open_noti);
		mDoorOpenNoti.setEventListener(mDoorOpenNotiStateChangeListener);
		mDoorCloseNoti = view.findViewById(R.id.close_noti);
		mDoorCloseNoti.setEventListener(mDoorCloseNotiStateChangeListener);

		mCardUserSetLayout = view.findViewById(R.id.card_user_management_layout);
		mCardUserSetLayout.setOnClickListener(mCardUserSetListener);

		mNotification = view.findViewById(R.id.notification);
		mNotification.setEventListener(mNotificationListener, R.id.device_notification_row);
		mInfo = view.findViewById(R.id.info);
		mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);

		IntentFilter commandFilter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
		// One receiver is registered for two actions, and both registrations require the sender to
		// hold the signature permission. A single unregisterReceiver call in onDestroyView removes
		// both filters.
		getActivity().registerReceiver(mCommandReceiver, commandFilter, "com.skt.sh.permission.SIG_PERM", null);

		IntentFilter autoFilter = new IntentFilter("com.skt.sh.AUTO_REFRESH");
		getActivity().registerReceiver(mCommandReceiver, autoFilter, "com.skt.sh.permission.SIG_PERM", null);

		FontUtil.setFontNM(mCardUserSetLayout);

		return view;
	}
	
	@Override
	public void onDestroyView() {
		if(getActivity() != null){
			getActivity().unregisterReceiver(mCommandReceiver);
		}
		
		super.onDestroyView();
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
	protected void onTransitionEnd() {
		// Loads the display info as soon as the enter transition finishes, with no delay.
		reqDisplayInfo(0);	
	}
	
	protected void reqDisplayInfo(int sleep) {
		reqDisplayInfo(sleep, null);
	}

	/**
	 * Only swipe refresh passes a listener, and that also switches the request to transparent
	 * loading. mOnNetworkResponseListener handles the response in every case.
	 */
	private void reqDisplayInfo(int sleep, HttpRequestTask.OnNetworkResponseListener listener) {
		
		ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
		req.dvcId = mDvcId;

		if(listener != null){
			req.setTransparentLoading();
		}
		req.setSleepTime(sleep);
		req.addResponseListener(listener);

		req.request(mOnNetworkResponseListener);

	}
	
	@Override
	protected void swipeRefresh() {
		reqDisplayInfo(0, getSwipeRefreshListenr());
	}
	
	private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			if("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(action)){
				String dvcId = intent.getStringExtra("dvcId");
				String fncCd = intent.getStringExtra("fncCd");
				String result = intent.getStringExtra("result");
				String commandId = intent.getStringExtra("commandId");

				// Acts only on broadcasts for this device's rtnDvcId and the pending commandId. It
				// clears the id so duplicates are ignored, cancels the timeout, and maps fncCd by
				// hash to a Command.
				if(mInfoData != null && mInfoData.rtnDvcId != null && mInfoData.rtnDvcId.equalsIgnoreCase(dvcId) && mCommandId.equals(commandId)){
					mCommandId = "";

					if(mProgressDialog!=null)
						mProgressDialog.dismiss();

					mTimeoutHandler.removeMessages(0);
					boolean isResultSuccess = "1".equalsIgnoreCase(result);
					setControlResult(fncCd.hashCode(), isResultSuccess);

				}
			}else if("com.skt.sh.AUTO_REFRESH".equalsIgnoreCase(action)){
				// Auto refresh broadcasts that arrive before the fragment is attached or the data
				// has loaded are ignored.
				if(!isAdded() || mInfoData == null){
					return;
				}

				String rtnDvcId = intent.getStringExtra("rtnDvcId");
				String fncVal = intent.getStringExtra("fncVal");

				if(rtnDvcId.equals(mInfoData.rtnDvcId)){
					// Uses the same mapping as setMainData: "open" makes the button checked. The
					// button is then enabled unless either flag is "N".
					boolean isLock = "open".equalsIgnoreCase(fncVal);
					mMainButton.setChecked(isLock);

					if("N".equalsIgnoreCase(mInfoData.oprAuthYn) || "N".equalsIgnoreCase(mInfoData.connStatYn)){
						mMainButton.setEnabled(false);
					}else{
						mMainButton.setEnabled(true);
					}

					mMainButton.invalidate();
				}
			}
		}
	};
	
	
	/**
	 * The flag is mCanRequest, so calls made before the data loads are dropped.
	 */
	private void requestControlDevice(Command command, String value, boolean request) {
		if(request)
			requestControlDevice(command, value);
	}
	
	private void requestControlDevice(Command command, String value) {
		ReqDeviceControlDevice req = new ReqDeviceControlDevice();
		req.setTransparentLoading();
		// Hashing the command value lets setControlResult map the response id back to the command.
		mControlRequestId = command.getValue().hashCode();
		req.setId(mControlRequestId);
		req.rtnDvcId = mInfoData.rtnDvcId;
		req.commandType = command.getValue();
		req.requestValue = value;
		
		req.request(mOnNetworkResponseListener);
	}

	private void requestDeviceCommandPolling(){
		ReqDeviceCommandPolling req = new ReqDeviceCommandPolling();
		req.commandId = mCommandId;

		req.request(mOnNetworkResponseListener);

		// Cleared after sending, so a late broadcast carrying this commandId no longer matches.
		mCommandId = "";
	}
	
	private void setControlFail(int requestCode) {
		setControlResult(requestCode, false);
	}
	
	private void setControlResult(int requestCode, boolean isSuccess) {
		Command command = Command.getCommand(requestCode);
		
		switch(command){
		case Power:
			break;
			
		case DoorLock:
			// Door lock results set the button's advanced state from the success flag; on failure
			// the checked state is set again to its current value. Power and unknown codes change
			// nothing.
			mMainButton.goIntoAdvancedState(isSuccess);
			if(!isSuccess)
				mMainButton.setChecked(mMainButton.isChecked());
			break;
			
		default:
			break;
		}
	}
	
	private void setControlSuccess(int requestCode) {
		setControlResult(requestCode, true);
	}
	
	private void setMainData() {
		
		if(mInfoData == null){
			return ;
		}

		mActionBar.setTitle(mInfoData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));
		mRtnDvcId = mInfoData.rtnDvcId;
				
		// Set main control
		boolean isLock = "open".equalsIgnoreCase(mInfoData.door_lock);
	
		mMainButton.setBackgroundDrawable(createDoorLockDrawable());
		mMainButton.setChecked(isLock);
		mMainButton.setEnabled(true);
		// The controls are disabled when either flag is "N"; any other value, null included,
		// leaves them enabled. The main button is enabled first and only disabled in this branch.
		if("N".equalsIgnoreCase(mInfoData.oprAuthYn) || "N".equalsIgnoreCase(mInfoData.connStatYn)){
			mMainButton.setEnabled(false);
			mDoorOpenNoti.setEnabled(false);
			mDoorCloseNoti.setEnabled(false);
			mCardUserSetLayout.setEnabled(false);
		}else{
			mDoorOpenNoti.setEnabled(true);
			mDoorCloseNoti.setEnabled(true);
			mCardUserSetLayout.setEnabled(true);
		}
		
		// A null or empty context text clears the alarm row and disables it.
		if(TextUtils.isEmpty(mInfoData.contxt)) {
			mAlarm.setDatas("");
			mAlarm.setEnabled(false);
		}
		else {
			mAlarm.setDatas(mInfoData.contxt);
			mAlarm.setEnabled(true);
		}

		mDoorOpenNoti.setChecked(TextUtils.equals("Y", mInfoData.dvcNotiYn1));
		mDoorCloseNoti.setChecked(TextUtils.equals("Y", mInfoData.dvcNotiYn2));

		mInfo.setDatas(mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n" + mInfoData.dvcNm, 
				mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);

		// The unread indicator is shown when notiCnt is non-empty and parses to an integer greater
		// than 0.
		mNotification.setDatas(
				DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm), mInfoData.actMsg, DeviceNotificationLayout.State.None,
				mInfoData.userImgUrl, !TextUtils.isEmpty(mInfoData.notiCnt) && Integer.valueOf(mInfoData.notiCnt) > 0);
		// Set last, so control requests are allowed only after every view is filled.
		mCanRequest = true;
		
	}
	
	/**
	 * Sends the notification on/off flag for one message number, and the reply updates the
	 * matching notification row.
	 */
	private void ReqDeviceUpdateDvcNotiSet(String msgNo, String useYn){
		ReqDeviceUpdateDvcNotiSet req = new ReqDeviceUpdateDvcNotiSet();
		req.dvcId = mDvcId;
		req.msgNo = msgNo;
		req.useYn = useYn;

		req.request(mOnNetworkResponseListener);
	}

	/**
	 * Builds the button background. The front layers cover the open, closed and two failure
	 * states, which share one icon, plus a looping animation of six 80 ms frames, so one cycle
	 * takes 480 ms. The back layers are open, closed and gray backgrounds.
	 */
	private LockDrawable createDoorLockDrawable(){
		Resources res = getResources();

		LockDrawable drawable = new LockDrawable();

		Drawable drawableUnlock = res.getDrawable(R.drawable.door_open_icon);
		Drawable drawableLock = res.getDrawable(R.drawable.door_close_icon);
		Drawable drawableAdvancedU = res.getDrawable(R.drawable.fail_white_lock);
		Drawable drawableAdvancedL = res.getDrawable(R.drawable.fail_white_lock);

		AnimationDrawable motion = new AnimationDrawable();
		motion.addFrame(res.getDrawable(R.drawable.lock_motion01), 80);
		motion.addFrame(res.getDrawable(R.drawable.lock_motion02), 80);
		motion.addFrame(res.getDrawable(R.drawable.lock_motion03), 80);
		motion.addFrame(res.getDrawable(R.drawable.lock_motion04), 80);
		motion.addFrame(res.getDrawable(R.drawable.lock_motion05), 80);
		motion.addFrame(res.getDrawable(R.drawable.lock_motion06), 80);
		motion.setOneShot(false);

		drawable.setFrontDrawable(drawableUnlock, drawableLock, drawableAdvancedU, drawableAdvancedL, motion);

		drawable.setBackDrawable(res.getDrawable(R.drawable.open_bg_big), res.getDrawable(R.drawable.close_bg_big), res.getDrawable(R.drawable.gray_bg));

		return drawable;
	}

}
