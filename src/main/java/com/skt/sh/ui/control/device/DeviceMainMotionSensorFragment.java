/*
 * Shows a motion sensor's main screen: after the enter transition it loads display info for mDvcId
 * and setMainData fills the action bar, toggle, icon, alarm row, last-move time, notification and
 * info rows. Every request reports to the one shared mOnNetworkResponseListener, which branches on
 * the response type. A device control sends a command, and on success stores its commandId and
 * starts a timeout on mTimeoutHandler. Either a matching command broadcast cancels that timeout,
 * or the timeout polls the server; both routes end in setControlResult, which reloads the display
 * info.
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
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceCommandPolling;
import com.skt.sh.network.model.ReqDeviceControlDevice;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.ReqMemberUpdateMsgArea;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingStateLayout;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.ui.model.SmartHomeScrollView;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.FontUtil;

public class DeviceMainMotionSensorFragment extends DeviceBaseFragment {

	private ActionBarStyleADevice mActionBar;
	private SmartHomeScrollView mMainScroll;

	private ImageView mMainBtn;

	//메인화면 알림 설정, 알람, 최근노티, 디바이스정보
	private DeviceSettingStateLayout mSenseNotiSetting;
	private DeviceAlarmLayout mAlarm;
	private TextView mLastMoveTime;
	private DeviceNotificationLayout mNotification;		//단순 화면 이동용으로 사용
	private DeviceInfoLayout mInfo;

	/**
	 * Delay in ms after a successful control response before the server is polled for the command
	 * result, unless a matching broadcast arrives first.
	 */
	private int mControlTimeout = 5000;		//공통 - 5초(ms) 5
	/**
	 * Hash code of the pending command's value, so setControlResult can map it back through
	 * Command.getCommand(int); reset to 0 once a polling result arrives.
	 */
	private int mControlRequestId;
	private boolean mCanRequest = false;
	/**
	 * Time of the last accepted control tap, used for the one-second tap limit in
	 * requestControlDevice.
	 */
	private long mLastControlTime = 0L;
	/**
	 * Command id from the last successful control response; a broadcast counts only if its
	 * commandId equals it, and it is emptied when matched or polled.
	 */
	private String mCommandId = "";
	private String mRequestValue = null;

	/**
	 * Latest display info response, null until one arrives; requestControlDevice and the click
	 * listeners read its fields directly, so they rely on a response having arrived.
	 */
	private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;

	private SmartHomeProgressDialog mProgressDialog;

	private String mDvcId;
	private String mDvcKindCd;

	//enum
	enum Command {
		MotionSense("D163"),
		None(null);

		private Command(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Linear search from the first constant; reaching None calls equals on its null value, so
		 * a value other than MotionSense's ends in a NullPointerException rather than returning
		 * None.
		 */
		public static Command getCommand(String value) {
			Command[] commands = Command.values();
			for (int i = 0; i < commands.length; i++) {
				if (commands[i].getValue().equals(value)) {
					return commands[i];
				}
			}
			return None;
		}

		/**
		 * Matches on the hash code of each value, because control ids in this fragment are stored
		 * as value.hashCode().
		 */
		public static Command getCommand(int hashCode) {
			Command[] commands = Command.values();
			for (int i = 0; i < commands.length; i++) {
				if (commands[i].getValue().hashCode() == hashCode) {
					return commands[i];
				}
			}
			return None;
		}

		public String value;
	}

	/**
	 * Android recreates fragments through this constructor, so mDvcId and mDvcKindCd stay null
	 * here until onCreateView reads them back from the arguments.
	 */
	public DeviceMainMotionSensorFragment() {
	}

	/**
	 * mDvcId is sent as dvcId in display info requests. The no-argument constructor leaves it
	 * null until it is read back from the arguments.
	 */
	public DeviceMainMotionSensorFragment(String dvcId, String dvcKind) {
		this.mDvcId = dvcId;
		this.mDvcKindCd = dvcKind;
		Bundle args = new Bundle();
		args.putString("dvcId", dvcId);
		args.putString("dvcKindCd", dvcKind);
		setArguments(args);
	}

	//메인화면 알림 설정 listener
	MIPullToRefreshView.OnPullToRefreshStateChangeListener mSenseNotiSettingChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			// Only state 8 acts, sending the notification setting; states 1, 2 and 4 are ignored.
			switch (state) {
				case 1:
					break;
				case 2:
					break;
				case 4:
					break;
				case 8:
					reqMemberUpdateMsgArea();
					break;
			}
		}
	};


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		// Fields are taken from the arguments only when a constructor did not set them, such as
		// after recreation.
		if (mDvcId == null && args != null) {
			mDvcId = args.getString("dvcId");
			mDvcKindCd = args.getString("dvcKindCd");
		}
		View root = inflater.inflate(R.layout.device_main_motion_sensor, container, false);
		mActionBar = (ActionBarStyleADevice) root.findViewById(R.id.action_bar);
		mActionBar.setVisibleOption(false);
		mActionBar.setEventListener(mListener);
		mMainBtn = (ImageView) root.findViewById(R.id.main_btn);
		mAlarm = (DeviceAlarmLayout) root.findViewById(R.id.alarm);
		mLastMoveTime = (TextView) root.findViewById(R.id.last_move_time);

		mMainScroll = (SmartHomeScrollView) root.findViewById(R.id.scroll);
		setScrollActionBarDivider(mMainScroll, mActionBar);

		mSenseNotiSetting = (DeviceSettingStateLayout) root.findViewById(R.id.sense_noti_setting);
		mSenseNotiSetting.setEventListener(mSenseNotiSettingChangeListener);
		mNotification = (DeviceNotificationLayout) root.findViewById(R.id.notification);
		mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);
		mInfo = (DeviceInfoLayout) root.findViewById(R.id.info);
		mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);

		mAlarm.setEventListener(mAlarmRowEventListener, R.id.alram);

		IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
		// The receiver is registered with a permission, so only broadcasters holding it can reach
		// it; it is registered once per created view and unregistered in onDestroyView.
		getActivity().registerReceiver(mCommandReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);

		FontUtil.setFontNR(mLastMoveTime);

		return root;
	}

	@Override
	public void onDestroyView() {
		if (getActivity() != null) {
			getActivity().unregisterReceiver(mCommandReceiver);
		}
		super.onDestroyView();
	}

	private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
		@Override
		public void onNetworkSuccess(ReqBase.ResBase result) {
			// Responses that arrive once the fragment is no longer visible are dropped, so views
			// are not touched after leaving the screen.
			if (!isVisible()) {
				return;
			}

			if (result instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) result;

				if (checkResultCd(mInfoData)) {
					setMainData();
				}
			} else if (result instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqDeviceControlDevice.ResDeviceControlDevice res = (ReqDeviceControlDevice.ResDeviceControlDevice) result;
				// On resultCd 1 the timeout starts, a transparent progress dialog is shown and the
				// commandId is kept for broadcast matching; any other code reports failure for the
				// response id.
				if (res.resultCd == 1) {
					// Message what 0 is the one the command receiver removes when the matching
					// broadcast arrives.
					mTimeoutHandler.sendEmptyMessageDelayed(0, mControlTimeout);

					Activity activity = getActivity();
					if (activity != null) {
						activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
						mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
					}
					mCommandId = res.commandId;
				} else {
					setControlFail(res.id);
				}
			} else if (result instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				ReqDeviceCommandPolling.ResDeviceCommandPolling res = (ReqDeviceCommandPolling.ResDeviceCommandPolling) result;
				// Success needs resultCd 1, a non-empty polling list and a first entry whose
				// result is "1"; anything else is a failure, and both outcomes lead to a refresh.
				if (res.resultCd == 1 && !res.pollingList.isEmpty() && res.pollingList.get(0).result.equals("1")) {
					setControlSuccess(mControlRequestId);
				} else {
					setControlFail(mControlRequestId);
				}
				mControlRequestId = 0;
			} else if (result instanceof ReqMemberUpdateMsgArea.ResUpdateMsgArea) {
				ReqMemberUpdateMsgArea.ResUpdateMsgArea res = (ReqMemberUpdateMsgArea.ResUpdateMsgArea) result;
				if (res.resultCd == 1) {
					mSenseNotiSetting.goIntoAdvancedState(true);
				} else {
					mSenseNotiSetting.goIntoAdvancedState(false);
				}

			}
		}

		@Override
		public void onNetworkFail(ReqBase.ResBase data, int errorCode) {
			if (!isVisible()) {
				return;
			}
			// A display info failure shows the error and closes the screen, control and polling
			// failures reset the toggle, and other failures only show a popup; loading is hidden
			// in each case.
			if (data instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				showNetworkErrorPopupAndDestroy(errorCode, data);
			} else if (data instanceof ReqDeviceControlDevice.ResDeviceControlDevice || data instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				mSenseNotiSetting.goIntoAdvancedState(false);
			} else {
				showNetworkErrorPopup(errorCode, data, null);
			}
			hideLoading();
		}
	};

	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * constructs the fragment.
	 */
	private Handler mTimeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Polling sends mCommandId and then clears it, so a broadcast arriving afterwards no
			// longer matches.
			requestDeviceCommandPolling();

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}

			super.handleMessage(msg);
		}
	};

	private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(intent.getAction())) {
				String dvcId = intent.getStringExtra("dvcId");
				String fncCd = intent.getStringExtra("fncCd");
				String result = intent.getStringExtra("result");
				String commandId = intent.getStringExtra("commandId");
				// The broadcast must name the device of the loaded info, compared
				// case-insensitively, and carry the pending commandId before the timeout is
				// cancelled.
				if (mInfoData != null && mInfoData.rtnDvcId != null && mInfoData.rtnDvcId.equalsIgnoreCase(dvcId)) {
					if (mCommandId.equals(commandId)) {
						mCommandId = "";
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
						}

						mTimeoutHandler.removeMessages(0);
						boolean isSuccess = "1".equalsIgnoreCase(result) ? true : false;
						// The function code is hashed to find the Command, e.g. "D163" hashes to
						// MotionSense's id.
						setControlResult(fncCd.hashCode(), isSuccess);
					}
				}
			}
		}
	};

	@Override
	protected void onTransitionStart() {
	}

	@Override
	protected void onTransitionEnd() {
		// The first load of display info waits until the enter transition has ended.
		reqDisplayInfo();
	}

	@Override
	protected void swipeRefresh() {
		// Passing the swipe listener makes reqDisplayInfo send the request with transparent
		// loading.
		refresh(getSwipeRefreshListenr());
	}

	private void refresh() {
		// Used after each control result; sets a 2000 ms sleep time on the display info request.
		reqDisplayInfo(null, 2000);
	}

	private void refresh(HttpRequestTask.OnNetworkResponseListener listener) {
		reqDisplayInfo(listener, 0);
	}

	//service
	private void reqDisplayInfo() {
		reqDisplayInfo(null, 0);
	}

	/**
	 * A non-null listener switches to transparent loading; it is passed to addResponseListener
	 * while request() gets the shared listener.
	 */
	private void reqDisplayInfo(HttpRequestTask.OnNetworkResponseListener listener, int delay) {
		ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
		req.dvcId = mDvcId;
		req.setSleepTime(delay);
		if (listener != null) {
			req.setTransparentLoading();
		}
		req.addResponseListener(listener);
		req.request(mOnNetworkResponseListener);
	}

	/**
	 * Any resultCd other than 1 shows the error popup and closes the screen.
	 */
	private boolean checkResultCd(ReqBase.ResBase result) {
		if (result.resultCd == 1) {
			return true;
		} else {
			showNetworkErrorPopupAndDestroy(result.resultCd, result);
		}
		return false;
	}

	//service - 알림 설정 전송
	private void reqMemberUpdateMsgArea() {
		ReqMemberUpdateMsgArea req = new ReqMemberUpdateMsgArea();
		// Sends the opposite of the current toggle: checked sends "N", unchecked sends "Y"; the
		// response then calls goIntoAdvancedState with true or false.
		req.sensorUseYn = mSenseNotiSetting.isChecked() ? "N" : "Y";
		req.request(mOnNetworkResponseListener);
	}

	//service - 컨트롤
	private void requestControlDevice(Command command, String requestValue, boolean showProgressBar) {
		// Nothing is sent when showProgressBar is false.
		if (showProgressBar) {
			long curTime = System.currentTimeMillis();
			// Taps 1000 ms or less apart are rejected as failures, which still refresh; e.g. taps
			// at 5000 and 5600 ms differ by 600, so the second is rejected.
			if (curTime - mLastControlTime > 1000L) {    /* 1초 동안 터치 제한 */
				mLastControlTime = curTime;
			} else {
				setControlFail(command.getValue().hashCode());
				return;
			}
			ReqDeviceControlDevice req = new ReqDeviceControlDevice();
			req.setTransparentLoading();
			mControlRequestId = command.getValue().hashCode();
			req.setId(mControlRequestId);
			// Needs mInfoData to be loaded, since the target id comes from the display info.
			req.rtnDvcId = mInfoData.rtnDvcId;
			req.commandType = command.getValue();
			req.requestValue = requestValue;
			req.request(mOnNetworkResponseListener);
		}
	}

	//service - 컨트롤 타임아웃
	private void requestDeviceCommandPolling() {
		ReqDeviceCommandPolling req = new ReqDeviceCommandPolling();
		req.commandId = mCommandId;
		req.request(mOnNetworkResponseListener);

		mCommandId = "";
	}

	//set data
	private void setControlSuccess(int controlId) {
		setControlResult(controlId, true);
	}

	private void setControlFail(int controlId) {
		setControlResult(controlId, false);
	}


	private void setMainData() {
		if (mInfoData == null) {
			return;
		}
		if (getActivity() == null) {
			return;
		}

		boolean disableFlag = false;

		mActionBar.setTitle(mInfoData.dvcMainNm);

		//사용권 확인 : oprAuthYn, 오프라인 확인 : connStatYn
		if ("N".equalsIgnoreCase(mInfoData.oprAuthYn) || "N".equalsIgnoreCase(mInfoData.connStatYn)) {
			disableFlag = true;
		}

		mSenseNotiSetting.setEnabled(!disableFlag);                                //메인화면 동작 설정 - 알림 설정
		mSenseNotiSetting.setChecked(TextUtils.equals("Y", mInfoData.sensorUseYn));        //모션 설정: Y, 해제: N

		/**
		 * 메인 버튼: 모션 센서가 활성화/비활성화 되어있는 경우의 아이콘
		 */

		if (TextUtils.equals(mInfoData.motion_sense, "01")) {        //모션센서-비활성화
			mMainBtn.setBackgroundResource(R.drawable.device_sensor_motion_off);
		} else {        //모션센서-활성화
			mMainBtn.setBackgroundResource(R.drawable.device_sensor_motion_on);
		}

		// An empty or null context text clears the alarm row and disables it.
		if (TextUtils.isEmpty(mInfoData.contxt)) {            //off, contxt : null or ""
			mAlarm.setDatas("");                                //상태 표기
			mAlarm.setEnabled(false);
		} else {                                                //on, contxt : 문구
			mAlarm.setDatas(mInfoData.contxt);
			mAlarm.setEnabled(true);
		}

		if (!TextUtils.isEmpty(mInfoData.lastMoveTime)) {
			mLastMoveTime.setVisibility(View.VISIBLE);
			// Only the last four characters are formatted, e.g. a value ending in 1435 passes
			// "1435", so a non-empty lastMoveTime must be at least four characters long.
			mLastMoveTime.setText(DateTimeUtil.formatAmPm(getActivity(), mInfoData.lastMoveTime.substring(mInfoData.lastMoveTime.length() - 4)));
		} else {
			mLastMoveTime.setVisibility(View.GONE);
		}

		mInfo.setDatas(mInfoData.dvcMainNm + '\n' + mInfoData.dvcNm, mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);
		// The badge flag is true only when notiCnt is non-empty and above zero; a non-empty
		// notiCnt must be numeric, since Integer.valueOf throws otherwise.
		mNotification.setDatas(DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm)//
				, mInfoData.actMsg, DeviceNotificationLayout.State.None, mInfoData.userImgUrl//
				, !TextUtils.isEmpty(mInfoData.notiCnt) && Integer.valueOf(mInfoData.notiCnt) > 0);

		// Marks that display data has been applied to the views.
		mCanRequest = true;
	}

	//set data - 컨트롤 결과
	private void setControlResult(int controlId, boolean isSuccess) {
		Command command = null;
		// The catch handles Command.getCommand(int) reaching None for an unknown id; that path
		// also refreshes.
		try {
			command = Command.getCommand(controlId);
		} catch (NullPointerException e) {
			refresh();
			return;
		}

		// Every branch, including MotionSense, reloads the display info with the 2000 ms sleep
		// time.
		switch (command) {
			case MotionSense:
				refresh();
				break;

			default:
				refresh();
				break;
		}
	}

	//listener
	private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {
		@Override
		public void onClick(int pos) {
			// Tapping the alarm row only disables it.
			mAlarm.setEnabled(false);

		}
	};

	//listener - 알림 눌렀을 때 HistoryFragment 화면 진입
	public DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {
		@Override
		public void onTitleClick(int pos) {
			// History opens for the returned device id from the display info.
			HistoryFragment f = new HistoryFragment(mInfoData.rtnDvcId);
			mNavigationFragment.pushFragment(f, true);
		}
	};

	//listener - 디바이스 정보 눌렀을 때
	private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {

		@Override
		public void onTitleClick(int pos) {

			Fragment f = new DeviceInfoFragment();
			Bundle args = new Bundle();
			// The info screen receives dvcId from the display info, not rtnDvcId.
			args.putString("dvcId", mInfoData.dvcId);
			f.setArguments(args);
			mNavigationFragment.pushFragment(f, true);
		}

		@Override
		public void onCenterClick(int pos) {
			// Dashes are removed from the call center number before the dialer opens.
			CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
		}

	};

	public BackOptionClickListener mListener = new BackOptionClickListener() {
		@Override
		public void onBack() {
			// Back pops this fragment off the navigation stack.
			mNavigationFragment.popFragment(true);
		}

		@Override
		public void onOptionClick() {

		}
	};

}
