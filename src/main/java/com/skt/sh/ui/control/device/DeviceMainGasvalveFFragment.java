/*
 * Shows one gas valve device: it loads the device's display info from the server and fills the
 * action bar, valve button, battery, alarm, info and notification rows from it, then sends a lock
 * or open command when the button's pull gesture completes. An accepted command starts a 10000 ms
 * timeout and stores the server's command id. A broadcast carrying the same device and command id
 * settles the result and cancels the timeout; otherwise the timeout polls the command status.
 * Every result is routed by the hash of the command code through Command.getCommand to the
 * button's advanced state. The receivers are registered in onCreateView and removed in
 * onDestroyView, and controls are refused until setMainData has run once.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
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
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;

/**
 * 
 * <pre>
 * 가스 밸브
 * </pre>
 */
public class DeviceMainGasvalveFFragment extends DeviceBaseFragment {

	/**
	 * Maps each control to its server command code; the code's hashCode doubles as the request id,
	 * so responses can be mapped back to a command.
	 */
	private enum Command {
		Lock("D33"), 
		None(null);

		public String value;

		Command(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Returns the first constant whose non-null code hashes to the given value, so None is
		 * only the fallback; "D33" hashes to 66980 and yields Lock, while 0 or any other value
		 * yields None.
		 */
		public static Command getCommand(int hashCode) {
			for (Command type : Command.values()) {
				if (type.getValue() != null && type.getValue().hashCode() == hashCode) {
					return type;
				}
			}

			return None;
		}
	}

	private ScrollView mMainScroll;
	private SmartHomeButton mMainButton;

	private ActionBarStyleADevice mActionBar;
	private TextView mBatteryPercent;
	private BatteryView mBatteryView;

	private DeviceAlarmLayout mAlarm;
	private DeviceInfoLayout mInfo;
	private DeviceNotificationLayout mNotification;

	private SmartHomeProgressDialog mProgressDialog;

	// 서버로부터 가져온 메인 정보
	private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;

	// 컨트롤 요청이 가능한 상태인지 체크플래그
	private boolean mCanRequest = false;

	private String mDvcId;
	private String mDvcKindCd;
	private String mCommandId = "";
	/**
	 * Delay in milliseconds between an accepted control and the status poll.
	 */
	private int mControlTimeout = 10000;

	/**
	 * Used when the framework recreates the fragment; the ids are then read back from the
	 * arguments in onCreateView.
	 */
	public DeviceMainGasvalveFFragment() {
	}

	/**
	 * Keeps the ids both in fields and in the arguments bundle, so a recreated instance built with
	 * the empty constructor still finds them.
	 */
	public DeviceMainGasvalveFFragment(String dvcId, String dvcKindCd) {
		super();
		this.mDvcId = dvcId;
		this.mDvcKindCd = dvcKindCd;
		Bundle args = new Bundle();
		args.putString("dvcId", dvcId);
		args.putString("dvcKindCd", dvcKindCd);
		setArguments(args);
	}

	/**
	 * Hash of the last command sent; it is reset to 0 after a polling response, which
	 * Command.getCommand maps to None.
	 */
	private int mControlRequestId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Arguments take precedence over the fields whenever they carry a device id.
		Bundle args = getArguments();
		if (args != null && args.containsKey("dvcId")) {
			mDvcId = args.getString("dvcId");
			mDvcKindCd = args.getString("dvcKindCd");
		}
		View v = inflater.inflate(R.layout.device_main_gasvalve_f, container,
				false);

		mActionBar = (ActionBarStyleADevice) v.findViewById(R.id.action_bar);
		mMainScroll = (ScrollView) v.findViewById(R.id.scroll);

		mAlarm = (DeviceAlarmLayout) v.findViewById(R.id.alarm);
		mBatteryPercent = (TextView) v.findViewById(R.id.remain);
		mBatteryView = (BatteryView) v.findViewById(R.id.remain_icon);
		mInfo = (DeviceInfoLayout) v.findViewById(R.id.info);
		mNotification = (DeviceNotificationLayout) v.findViewById(R.id.notification);

		mActionBar.setEventListener(mListener);
		mActionBar.enableDivider(false);
		mActionBar.setVisibleOption(false);

		mAlarm.setEventListener(mAlarmRowEventListener, R.id.alarm);
		this.setScrollActionBarDivider(mMainScroll, mActionBar);


		mMainButton = (SmartHomeButton) v.findViewById(R.id.doorlockbutton);

		// Starts unchecked and disabled; setMainData enables the button once display info arrives.
		mMainButton.setBackgroundDrawable(createGasvalveDrawable());
		mMainButton.setOnStateChangeListener(mStateChangeListener);

		// 데이터 처리
		mMainButton.setChecked(false);
		mMainButton.setEnabled(false);

		mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);
		mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);

		// 배터리
		FontUtil.setFontNM(mBatteryPercent);

		// Init Receiver
		IntentFilter alert_filter = new IntentFilter(
				"com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
		// Both filters share one receiver and the same permission; the single unregister in
		// onDestroyView removes both registrations.
		getActivity().registerReceiver(
				mCommandReceiver,
				alert_filter, 
				"com.skt.sh.permission.SIG_PERM", 
				null
		);

		alert_filter = new IntentFilter("com.skt.sh.AUTO_REFRESH");
		getActivity().registerReceiver(
				mCommandReceiver, 
				alert_filter, 
				"com.skt.sh.permission.SIG_PERM", 
				null
		);

		return v;
	}

	@Override
	public void onDestroyView() {
		FragmentActivity fa = getActivity();
		if (null != fa) {
			fa.unregisterReceiver(mCommandReceiver);
		}

		super.onDestroyView();
	}

	@Override
	protected void onTransitionEnd() {
		// First load after the transition; no extra listener is passed, so no transparent loading
		// is shown.
		this.refresh(null);
	}

	@Override
	protected void swipeRefresh() {
		// A swipe passes its own listener so the pull-to-refresh view also hears the response.
		HttpRequestTask.OnNetworkResponseListener listener = getSwipeRefreshListenr();
		this.refresh(listener);
	}

	/**
	 * Single listener for display info, control and polling responses, told apart by response
	 * type.
	 */
	private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
		@Override
		public void onNetworkFail(ReqBase.ResBase request, int resultCode) {
			// Failures are ignored while the fragment is not visible.
			if (false == isVisible()) {
				return;
			}

			// A control failure carries its own id, while a polling failure uses the stored id;
			// both reset the button through setControlFail.
			if (request instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqDeviceControlDevice.ResDeviceControlDevice getReq = (ReqDeviceControlDevice.ResDeviceControlDevice) request;
				setControlFail(getReq.id);
			} else if (request instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				setControlFail(mControlRequestId);
			}

			// Without display info the screen cannot work, so that failure shows a popup and
			// closes the screen; other failures only show a popup.
			if (request instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				showNetworkErrorPopupAndDestroy(resultCode, request);
			} else {
				showNetworkErrorPopup(resultCode, request, null);
			}

		}

		@Override
		public void onNetworkSuccess(ReqBase.ResBase request) {
			// Responses arriving after the fragment is detached are dropped.
			if (false == isAdded()) {
				return;
			}

			if (request instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo getReq = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) request;
				mInfoData = getReq;
				// A resultCd of 1 means success; any other code shows a popup and closes the
				// screen. isRefresh is cleared in both cases so auto-refresh broadcasts are
				// accepted again.
				if (mInfoData.resultCd == 1) {
					requestDeviceDisplayInfoSuccess(getReq);
				} else {
					showNetworkErrorPopupAndDestroy(mInfoData.resultCd, request);
				}
				isRefresh = false;
			} else if (request instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqDeviceControlDevice.ResDeviceControlDevice getReq = (ReqDeviceControlDevice.ResDeviceControlDevice) request;
				// An accepted control schedules message 0, asks the home screen to refresh, shows
				// a transparent progress dialog, and stores the command id that the broadcast and
				// the poll must match.
				if (getReq.resultCd == 1) {
					// Timeout 시작
					mTimeoutHandler.sendEmptyMessageDelayed(0, mControlTimeout);
					Activity activity = getActivity();
					if (activity != null) {
						activity.sendBroadcast(new Intent(
								"com.skt.sh.ACTION_REFRESH_HOME"));
						mProgressDialog = SmartHomeProgressDialog
								.showTransparent(activity);
					}
					mCommandId = getReq.commandId;
				} else {
					setControlFail(getReq.id);
				}
			} else if (request instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				ReqDeviceCommandPolling.ResDeviceCommandPolling getReq = (ReqDeviceCommandPolling.ResDeviceCommandPolling) request;
				// Success requires resultCd 1, a non-empty list, and "1" as the first entry's
				// result; every other case is a failure.
				if (getReq.resultCd == 1 && false == getReq.pollingList.isEmpty()) {
					if (getReq.pollingList.get(0).result.equals("1")) {
						setControlSuccess(mControlRequestId);
					} else {
						setControlFail(mControlRequestId);
					}
				} else {
					setControlFail(mControlRequestId);
				}

				// Clears the pending id so a repeated result maps to None and is ignored.
				mControlRequestId = 0;
			}
		}
	};

	/**
	 * Runs only if no matching broadcast removed message 0 first; it polls the command status and
	 * drops the progress dialog.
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

	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			// Read before sending: a checked button sends "lock" and an unchecked one sends
			// "open".
			boolean isLock = mMainButton.isChecked();

			// In states 2 and 4 the scroll view is kept from intercepting touches so the pull is
			// not stolen; states 1 and 8 release it.
			if (state == 1) {
				mMainScroll.requestDisallowInterceptTouchEvent(false);
			} 
			else if (state == 2) {
				mMainScroll.requestDisallowInterceptTouchEvent(true);
			} 
			else if (state == 4) {
				mMainScroll.requestDisallowInterceptTouchEvent(true);
			} 
			else if (state == 8) {
				// State 8 ends the gesture and sends the command, but only when mCanRequest is
				// set.
				mMainScroll.requestDisallowInterceptTouchEvent(false);

				// 명령어 토픽 발송
				requestControlDevice(
						Command.Lock, 
						isLock ? "lock" : "open",
						mCanRequest
				);
			}

			// Returning to state 1 from 16 refetches display info after a 1000 ms sleep to resync
			// the button with the device.
			if (state == 1
					&& previousState == 16) {
				ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
				req.dvcId = DeviceMainGasvalveFFragment.this.mDvcId;
				req.setSleepTime(1000);
				req.request(mOnNetworkResponseListener);							
			}
		}
	};

	private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {
		@Override
		public void onClick(int id) {
			// Clicking the alarm row disables it.
			mAlarm.setEnabled(false);
		}
	};

	private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {
		@Override
		public void onCenterClick(int id) {
			// Dials the call center with hyphens removed; this needs mInfoData to be loaded.
			CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
		}

		@Override
		public void onTitleClick(int id) {
			Fragment fragment = new DeviceInfoFragment();
			Bundle params = new Bundle();
			params.putString("dvcId", mInfoData.dvcId);

			fragment.setArguments(params);
			mNavigationFragment.pushFragment(fragment, true);
		}
	};

	private DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {
		@Override
		public void onTitleClick(int id) {
			// Opens the history for the device's rtnDvcId.
			HistoryFragment historyFragment = new HistoryFragment(mInfoData.rtnDvcId);
			mNavigationFragment.pushFragment(historyFragment, true);
		}
	};

	public BackOptionClickListener mListener = new BackOptionClickListener() {

		@Override
		public void onOptionClick() {
			// nothing todo
		}

		@Override
		public void onBack() {
			mNavigationFragment.popFragment(true);
		}

	};
	
	// 명령 결과 Broadcast
	private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// A command result applies only when its device matches the loaded rtnDvcId and its
			// commandId matches the pending one; the pending id is then cleared, the dialog
			// dismissed, the timeout cancelled, and fncCd's hash selects the command.
			if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(action)) {
				String rtnDvcId = intent.getStringExtra("dvcId");
				String fncCd = intent.getStringExtra("fncCd");
				String result = intent.getStringExtra("result");
				String commandId = intent
						.getStringExtra("commandId");			
				if ((mInfoData != null && mInfoData.rtnDvcId != null && mInfoData.rtnDvcId.equalsIgnoreCase(rtnDvcId))
						&& mCommandId.equals(commandId)) {
					boolean isSuccess = "1".equalsIgnoreCase(result);
					mCommandId = "";
					if (mProgressDialog != null)
						mProgressDialog.dismiss();
					mTimeoutHandler.removeMessages(0);
					setControlResult(fncCd.hashCode(), isSuccess);
				}
			} else if ("com.skt.sh.AUTO_REFRESH".equalsIgnoreCase(action)) {
				// Auto refresh requires an attached fragment, loaded data, no refresh in flight,
				// and a matching rtnDvcId in the broadcast.
				if (isAdded() && null != mInfoData && !isRefresh) {
					if (!(null == mInfoData || !intent.getStringExtra("rtnDvcId").equalsIgnoreCase(mInfoData.rtnDvcId))) {
						refresh(null);
					}
				}
			}
		}
	};

	/**
	 * Main 데이터 설정
	 */
	private void setMainData() {
		// Nothing is drawn without display info or an attached activity.
		if (mInfoData == null)
			return;

		FragmentActivity activity = getActivity();
		if (activity == null)
			return;

		// ActionBar
		mActionBar.setTitle(mInfoData.makerNm,
				getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));
		mActionBar.setOption(toBoolean(mInfoData.power));

		// Main Button
		boolean isLock = "open"
				.equalsIgnoreCase(mInfoData.valve_lock);

		// The button is checked and enabled only when valve_lock is "open", so a closed valve
		// leaves it disabled.
		mMainButton.setBackgroundDrawable(createGasvalveDrawable());
		mMainButton.setChecked(isLock);
		mMainButton.setEnabled(isLock);

		// Without operating authority or a connection the button stays disabled regardless of
		// valve state.
		if ("N".equalsIgnoreCase(mInfoData.oprAuthYn) ||
			"N".equalsIgnoreCase(mInfoData.connStatYn)
		) {
			mMainButton.setEnabled(false);
		}

		// -1 marks an unparsed level; a null or non-numeric value hides both battery views and
		// skips the warning. For example, "8" gives rate 0.08, text "8%", and a low-battery popup.
		long batteryPercent = -1;
		try {
			batteryPercent = Long.valueOf(mInfoData.check_the_battery_power_level);
			mBatteryView.setRate(batteryPercent / 100.0f);
			mBatteryView.invalidate();
			mBatteryPercent.setText(batteryPercent + "%");
			mBatteryView.setVisibility(View.VISIBLE);
			mBatteryPercent.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			mBatteryView.setVisibility(View.GONE);
			mBatteryPercent.setVisibility(View.GONE);
		}

		// An empty context clears and disables the alarm row.
		if (TextUtils.isEmpty(mInfoData.contxt)) {
			mAlarm.setDatas("");
			mAlarm.setEnabled( false );
		} else {
			mAlarm.setDatas(mInfoData.contxt);
			mAlarm.setEnabled( true );
		}

		// Title line joins maker, device type name, a newline and the device name.
		mInfo.setDatas(
			mInfoData.makerNm + " " + 
			this.getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + 
			"\n" + mInfoData.dvcNm, 
			mInfoData.callCenterPhnNum, 
			mInfoData.dvcImgUrl
		);

		// The badge flag is true only when notiCnt is non-empty and greater than 0.
		mNotification.setDatas(
			DateTimeUtil.formatAmPm(activity, mInfoData.sendHm),
			mInfoData.actMsg,
			DeviceNotificationLayout.State.None, 
			mInfoData.userImgUrl,
			!TextUtils.isEmpty(mInfoData.notiCnt) && Integer.valueOf(mInfoData.notiCnt) > 0
		);

		// 요청 가능 처리
		mCanRequest = true;

		//Show Low battery
		// 임계값
		if (-1 != batteryPercent) {
			// Levels at or below 10 percent trigger the low-battery popup each time data is drawn.
			if(10 >= batteryPercent) {
				showDialog(new SimplePopup(getString(R.string.low_battery), null, null));
			}
		}
	}

	/**
	 * 디바이스 제어 요청(Lock, NotLock)
	 */
	private void requestControlDevice(Command command, String value) {
		// Needs mInfoData for rtnDvcId; the command code's hash is stored as the request id so
		// that failure paths can map back to Lock.
		ReqDeviceControlDevice req = new ReqDeviceControlDevice();
		req.setTransparentLoading();
		req.rtnDvcId = mInfoData.rtnDvcId;
		req.commandType = command.getValue();
		req.requestValue = value;

		mControlRequestId = command.getValue().hashCode();
		req.setId(mControlRequestId);

		req.request(mOnNetworkResponseListener);
	}

	private void requestControlDevice(Command command, String value, boolean canRequest) {
		// Drops the gesture while display info has not been drawn yet.
		if (!canRequest ) return;
		requestControlDevice(command, value);
	}
	
	private void requestDeviceCommandPolling() {
		// Asks for the pending command's status, then clears the id so a late broadcast no longer
		// matches.
		com.skt.sh.network.model.ReqDeviceCommandPolling req = new com.skt.sh.network.model.ReqDeviceCommandPolling();
		req.commandId = mCommandId;
		req.request(mOnNetworkResponseListener);
		mCommandId = "";
	}
	
	/**
	 * 디바이스 제어 성공
	 * 
	 * @param hashCodeCommand
	 */
	private void setControlSuccess(int hashCodeCommand) {
		setControlResult(hashCodeCommand, true);
	}
	

	/**
	 * 디바이스 제어 실패
	 * 
	 * @param hashCodeCommand
	 */
	private void setControlFail(int hashCodeCommand) {
		setControlResult(hashCodeCommand, false);
	}

	

	/**
	 * 디바이스 제어 결과에 따른 UI처리
	 * 
	 * @param hashCodeComman
	 * @param isSuccess
	 */
	private void setControlResult(int hashCodeComman, boolean isSuccess) {
		// None results are ignored, leaving the button as it is.
		Command command = Command.getCommand(hashCodeComman);
		switch (command) {
		case Lock:
			// Moves the button to its success or fail visual.
			mMainButton.goIntoAdvancedState(isSuccess);
			break;
		case None:
			break;
		}
	}

	/**
	 * "on" 이면 true
	 */
	private boolean toBoolean(String power) {
		return "on".equalsIgnoreCase(power);
	}

	private void refresh(HttpRequestTask.OnNetworkResponseListener listener) {
		// Set before the request and cleared when the display info success callback runs, which
		// blocks overlapping auto refreshes.
		isRefresh = true;
		// 디바이스 상태 정보 요청
		ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
		req.dvcId = mDvcId;
		// With a listener, loading is transparent and that listener is notified too.
		if (listener != null) {
			req.setTransparentLoading();
			req.addResponseListener(listener);
		}
		req.request(mOnNetworkResponseListener);
	}

	private boolean isRefresh = false;

	private void requestDeviceDisplayInfoSuccess(
			ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo res) {
		// Stores the response, then redraws the whole screen from it.
		mInfoData = res;

		setMainData();
		
	}
	
	/**
	 * In-progress and fail share one image; the six-frame animation loops at 80 ms per frame, so
	 * one cycle takes 480 ms.
	 */
	private LockDrawable createGasvalveDrawable() {
		Resources rs = getResources();
		LockDrawable lockDrawable = new LockDrawable();

		// Push Button Front
		Drawable openDrawable = rs.getDrawable(R.drawable.gas_open_icon);
		Drawable closeDrawable = rs.getDrawable(R.drawable.gas_close_icon);
		Drawable inProgressDrawable = rs.getDrawable(R.drawable.fail_white_lock);
		Drawable failDrawable = rs.getDrawable(R.drawable.fail_white_lock);
		
		AnimationDrawable aniDrawable = new AnimationDrawable();
		aniDrawable.addFrame(rs.getDrawable(R.drawable.lock_motion01), 80);
		aniDrawable.addFrame(rs.getDrawable(R.drawable.lock_motion02), 80);
		aniDrawable.addFrame(rs.getDrawable(R.drawable.lock_motion03), 80);
		aniDrawable.addFrame(rs.getDrawable(R.drawable.lock_motion04), 80);
		aniDrawable.addFrame(rs.getDrawable(R.drawable.lock_motion05), 80);
		aniDrawable.addFrame(rs.getDrawable(R.drawable.lock_motion06), 80);
		aniDrawable.setOneShot(false);

		lockDrawable.setFrontDrawable(
				openDrawable,
				closeDrawable,
				failDrawable,
				inProgressDrawable,
				aniDrawable
			);

		// Push Button Back
		Drawable onBGDrawable = rs.getDrawable(R.drawable.open_bg_big);
		Drawable offBGDrawable = rs.getDrawable(R.drawable.close_bg_big);
		Drawable intervalBGDrawable = rs.getDrawable(R.drawable.gray_bg);

		// Backgrounds for the open, closed and intermediate states.
		lockDrawable.setBackDrawable(
				onBGDrawable, 
				offBGDrawable, 
				intervalBGDrawable
			);

		return lockDrawable;
	}
}
