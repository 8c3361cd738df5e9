/*
 * Drives the control screen for one air-cleaner device: it loads the device's display info and
 * binds it to the power, mode, wind, humidity, humidification, child-lock, off-reservation,
 * auto-control, notification and info views, and it sends a control command when the user commits
 * a gesture. A control command goes out through requestControlDevice, and its accepted response
 * arms a 10-second timeout and stores the returned command id. The result then arrives either as a
 * broadcast matched on device id and command id, or, after the timeout, through a polling request.
 * Both paths end in setControlResult, which maps the command code's hash back to a Command and
 * settles the matching widget. Every request here reports to the one mOnNetworkResponseListener,
 * which dispatches on the response type and uses keyed tags to carry values from a request to its
 * response. mInfoData holds the last loaded display info, and most handlers read it, so they
 * assume a load has already succeeded.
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
import com.skt.sh.ui.control.device.setting.DeviceSettingAircleanerAFragment;
import com.skt.sh.ui.control.reservation.ReservationAutoControlFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.SetListener;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.data.SetIndexListener;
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

import java.util.ArrayList;

public class DeviceMainAircleanerAFragment extends DeviceBaseFragment {
	/**
	 * Control command codes sent as commandType; every constant except None carries a code string,
	 * and responses and broadcasts identify a command by that string's hashCode.
	 */
	private enum Command {
		WorkTime("D01"), Power("D03"), ChildLock("D04"), Mode("D05"), Humidity("D101"), HumidityHope("D17"), Wind("D19"), None(null);

		public String value;

		private Command(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Linear search on the hashCode of each code; None has no code and is skipped, and it is
		 * also what comes back when nothing matches, which setControlResult ignores. For example
		 * "D03" hashes to 68*961 + 48*31 + 51 = 66887, so getCommand(66887) returns Power.
		 */
		public static Command getCommand(int code) {
			Command[] values = Command.values();
			for (Command command : values) {
				if (command.getValue() != null && command.getValue().hashCode() == code) {
					return command;
				}
			}
			return None;
		}
	}

	public DeviceMainAircleanerAFragment() {
	}

	/**
	 * Accepts only resultCd 1. A result of 0 shows the error popup that also destroys this screen,
	 * and any other code shows a plain error popup; in both of those cases the caller gets false
	 * and must not use the response.
	 */
	private boolean checkResultCd(ReqBase.ResBase base) {
		int result = base.resultCd;
		if (result == 1) {
			return true;
		} else if (result == 0) {
			showNetworkErrorPopupAndDestroy(result, base);
		} else {
			showNetworkErrorPopup(result, base, null);
		}
		return false;
	}

	/**
	 * Mode button titles loaded in onCreateView; their count sets how many mode buttons
	 * setRadioGroup builds.
	 */
	private String[] mAirpurifier1stMode;

	/**
	 * Copies both ids into the arguments bundle so that onCreateView can restore them when the
	 * fragment is recreated through the no-argument constructor.
	 */
	public DeviceMainAircleanerAFragment(String mDvcId, String mDvcKindCd) {
		super();
		this.mDvcId = mDvcId;
		this.mDvcKindCd = mDvcKindCd;
		Bundle args = new Bundle();
		args.putString("dvcId", mDvcId);
		args.putString("dvcKindCd", mDvcKindCd);
		setArguments(args);
	}

	/**
	 * Maps a mode button index from 0 to 4 onto the mode codes "01" to "05"; any other index falls
	 * back to "01". For these five values it is the inverse of toIndex.
	 */
	private String controlIndexToMode(int index) {
		String mode = "01";
		switch (index) {
		case 0:
			mode = "01";
			break;
		case 1:
			mode = "02";
			break;
		case 2:
			mode = "03";
			break;
		case 3:
			mode = "04";
			break;
		case 4:
			mode = "05";
			break;
		}
		return mode;
	}

	/**
	 * Maps an airflow code to a wind button index in reverse order: "01" gives 2, "02" gives 1 and
	 * "03" gives 0, while unknown or null codes give 0. reqWindKind and setControlResult use the
	 * same reversed pairing.
	 */
	private int windtoIndex(String input) {
		int wind = 0;
		if ("01".equals(input)) {
			wind = 2;
		} else if ("02".equals(input)) {
			wind = 1;
		} else if ("03".equals(input)) {
			wind = 0;
		}
		return wind;
	}

	/**
	 * Uses the same index-to-code table as controlIndexToMode but sends the code as a Mode
	 * command; index 2, for example, sends "03".
	 */
	private void req1stMode(int index) {
		String mode = "01";
		switch (index) {
		case 0:
			mode = "01";
			break;

		case 1:
			mode = "02";
			break;

		case 2:
			mode = "03";
			break;

		case 3:
			mode = "04";
			break;

		case 4:
			mode = "05";
			break;
		}
		requestControlDevice(Command.Mode, mode, mCanRequest);
	}

	/**
	 * Index 0 to 5 becomes "01" to "06", and any other value stays "01".
	 */
	private String indexToStrength(int value) {
		String wind = "01";
		switch (value) {
		case 0:
			wind = "01";
			break;

		case 1:
			wind = "02";
			break;

		case 2:
			wind = "03";
			break;
		case 3:
			wind = "04";
			break;
		case 4:
			wind = "05";
			break;
		case 5:
			wind = "06";
			break;
		}
		return wind;
	}

	/**
	 * Button 0 sends "03", button 1 sends "02", and every other index sends "01", which is
	 * windtoIndex read backwards.
	 */
	private void reqWindKind(int value) {
		String wind = "01";
		switch (value) {
		case 0:
			wind = "03";
			break;

		case 1:
			wind = "02";
			break;
		}
		requestControlDevice(Command.Wind, wind, mCanRequest);
	}

	/**
	 * mTrgDeviceUpdateIndex is set by mDeviceSetListener when the device setting screen reports a
	 * change; on returning here that trigger's update is sent once, and the index is reset to -1
	 * so later transitions do not send it again.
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
	 * Reloads display info each time a transition into this screen ends, so the views are bound
	 * only once fresh data arrives.
	 */
	@Override
	protected void onTransitionEnd() {
		reqDisplayInfo();
	}

	private String mDvcKindCd;
	private String mDvcId;
	private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;
	private ActionBarStyleADevice mActionBar;
	private TextView mAirCircle_Text;
	private TextView mInText;
	private TextView mOutText;
	private TextView mControl_aicrCircle_Text;
	private TextView mHumidity_In_Text;
	private TextView mHumidity_In_Text1;
	private TextView mHumidity_out_text;
	private TextView mHumidity_out_text1;
	private TextView mControl_CleanLevel;
	private SmartHomeScrollView mMainScroll;
	private DeviceRadioGroupLayout mWindControl;
	private DeviceStateProgressLayout mHumidity;
	private SmartHomeRadioGroup m1stModeControl;
	private DeviceStateLayout mHumidification;
	private DeviceStateLayout mChildLock;
	private DeviceOffReservationLayout mOffReservation;
	private DeviceAutoControlLayout mAutoControlSetting;
	private DeviceNotificationLayout mNotification;
	private DeviceInfoLayout mInfo;
	private DeviceAlarmLayout mAlram;
	private ImageView mControl_airCircle;
	/**
	 * Stays false until setMainData has bound the first load. While it is false, control requests
	 * are dropped and mode checks are not applied to the views.
	 */
	private boolean mCanRequest = false;
	/**
	 * Command id from the last accepted control response. A command broadcast must carry the same
	 * id to be handled, and polling sends this id and then clears it.
	 */
	private String mCommandId = "";
	/**
	 * Time in milliseconds of the last control request actually sent; it feeds the 2000 ms
	 * throttle in requestControlDevice.
	 */
	private long mLastControlTime = 0;
	/**
	 * hashCode of the code of the last sent command; a polling response reports its result against
	 * this value and then resets it to 0.
	 */
	private int mControlRequestId;

	/**
	 * 아래로 당겨서 제어하는 콤포넌트 Callback 처리 Layout (안전모드)
	 */
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mChildLockChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			if (state == 1 || state == 2 || state == 4) {

			} else if (state == 8) {
				// State 8 commits the pull, and the current check is inverted, so a checked lock
				// sends "off" and an unchecked one sends "on"; states 1, 2 and 4 do nothing.
				boolean isChecked = mChildLock.isChecked();
				requestControlDevice(Command.ChildLock, isChecked ? "off" : "on", mCanRequest);
			}
		}
	};

	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mHumidificationChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			if (state == 1 || state == 2 || state == 4) {

			} else if (state == 8) {
				// Uses the same inversion for humidification. On success, turning it on reloads
				// display info, while turning it off disables the humidity control at once (see
				// setControlResult).
				boolean isChecked = mHumidification.isChecked();
				requestControlDevice(Command.Humidity, isChecked ? "off" : "on", mCanRequest);
			}
		}
	};

	/**
	 * Registered on the humidity control, but it takes no action for any state.
	 */
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mHumidityOnOffChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
		}
	};

	/**
	 * 습도 설정값 표시 (progress * 10 + 40)
	 */
	private SeekBarProgressChangeListener mHumiditySeekBarChangeListener = new SeekBarProgressChangeListener();

	private class SeekBarProgressChangeListener implements SmartHomeSeekBar.OnSeekBarChangeListener {

		@Override
		public void onStartTrackingTouch(SmartHomeSeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUser) {
			try {
				// Maps progress to a target humidity in steps of 10 from 40. With setMax(2) the
				// only values are 40, 50 and 60, so progress 1 shows "50".
				int temp = (progress * 10) + 40;
				mHumidity.setValue(String.format("%d", temp));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStopTrackingTouch(SmartHomeSeekBar seekBar) {
		}

	};

	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mHumiditySeekBarStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			if (state == 1) {
				// During states 2 and 4 the scroll view is told not to intercept touches, so the
				// seek bar keeps the drag; states 1 and 8 hand touches back to the scroll view.
				mMainScroll.requestDisallowInterceptTouchEvent(false);
			} else if (state == 2) {
				/* 드래그 중 */
				mMainScroll.requestDisallowInterceptTouchEvent(true);
			} else if (state == 4) {
				mMainScroll.requestDisallowInterceptTouchEvent(true);
			} else if (state == 8) {
				/* 드래그 끝 */
				mMainScroll.requestDisallowInterceptTouchEvent(false);

				try {
					// Sends the target from the final progress using the same formula as the
					// label, so progress 2 sends "60".
					requestControlDevice(Command.HumidityHope, String.valueOf((mHumidity.getProgress() * 10 + 40)), mCanRequest);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	private void reqDisplayInfo() {
		reqDisplayInfo(null, 0);
	}

	private void reqDisplayInfo(int delay) {
		reqDisplayInfo(null, delay);
	}

	/**
	 * A non-null listener (the swipe-refresh one) switches the request to transparent loading and
	 * also receives the response. delay is passed as the request's sleep time in milliseconds. The
	 * shared listener handles the result every time and binds it through setMainData.
	 */
	private void reqDisplayInfo(HttpRequestTask.OnNetworkResponseListener listener, int delay) {
		ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
		req.dvcId = mDvcId;
		if (listener != null) {
			req.setTransparentLoading();
		}
		req.setSleepTime(delay);
		req.addResponseListener(listener);
		req.request(mOnNetworkResponseListener);
	}

	/**
	 * Checked changes on the wind group are ignored; wind commands are sent only from
	 * mRadioGroupStateChangeListener.
	 */
	private SmartHomeRadioGroup.OnCheckedChangeListener mCheckedChangeListener = new SmartHomeRadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(SmartHomeRadioGroup group, int checkedId) {
		}
	};
	private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {
		@Override
		public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
			if (state == 1 || state == 2 || state == 4) {

			} else if (state == 8) {
				// On state 8 the touched button's child index picks the wind code through
				// reqWindKind.
				reqWindKind(mWindControl.indexOfChild(view));
			}
		}

	};

	public BackOptionClickListener mListener = new BackOptionClickListener() {
		@Override
		public void onBack() {
			mNavigationFragment.popFragment(true);
		}

		@Override
		public void onOptionClick() {
		}
	};

	private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {
		public void onClick(int rowIndex) {
			// Tapping the alarm row disables it until setMainData enables it again for non-empty
			// context text.
			mAlram.setEnabled(false);
		}
	};
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mStateChangeListene = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			if (state == 1 || state == 2 || state == 4) {

			} else if (state == 8) {
				// State 8 toggles power by sending the opposite of the current option. State 16
				// re-applies the enable rules and, if power is on, reloads display info.
				boolean isChecked = mActionBar.isOption();
				requestControlDevice(Command.Power, isChecked ? "off" : "on", mCanRequest);
			} else if (state == 16) {
				boolean isChecked = mActionBar.isOption();
				setPowerEnable(isChecked, true);
			}
		}
	};

	private SmartHomeRadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new SmartHomeRadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(SmartHomeRadioGroup group, int checkedId) {
			// Finds the child index of the checked button. When mCanRequest is true, the mode code
			// is written into mInfoData and the views are adjusted. During the first bind
			// mCanRequest is still false, so setMainData calls setMode itself.
			if (group.equals(m1stModeControl)) {
				for (int i = 0; i < m1stModeControl.getChildCount(); i++) {
					View v = m1stModeControl.getChildAt(i);
					if (v.getId() == checkedId) {
						if (mCanRequest) {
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
	 * Inverse of controlIndexToMode. Any code outside "01" to "05" gives -1, for which getChildAt
	 * returns null and setMode changes nothing.
	 */
	private int toIndex(String input) {
		int ret = -1;
		if ("01".equals(input)) {
			ret = 0;
		} else if ("02".equals(input)) {
			ret = 1;
		} else if ("03".equals(input)) {
			ret = 2;
		} else if ("04".equals(input)) {
			ret = 3;
		} else if ("05".equals(input)) {
			ret = 4;
		}
		return ret;
	}

	/**
	 * Case-insensitive test for "on"; null and every other value give false.
	 */
	private boolean toBoolean(String input) {
		return "on".equalsIgnoreCase(input);
	}

	private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {
		@Override
		public void onCenterClick(int row) {
			// Hyphens are stripped from the call-center number before the dialer opens.
			CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
		}

		@Override
		public void onTitleClick(int row) {
			// Opens the device info screen, passing the loaded device id as the "dvcId" argument.
			Fragment f = new DeviceInfoFragment();
			Bundle args = new Bundle();
			args.putString("dvcId", mInfoData.dvcId);
			f.setArguments(args);
			mNavigationFragment.pushFragment(f, true);
		}
	};
	public DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {
		public void onTitleClick(int row) {
			// Opens the history screen for the device's return id.
			mNavigationFragment.pushFragment(new HistoryFragment(mInfoData.rtnDvcId), true);
		}
	};

	/**
	 * OK in the add popup runs a duplicate check with request type 0, which leads to an add; the
	 * update listener below uses type 1, which leads to an update.
	 */
	PopupListeners.OffTimeSettingPopupListener mOffTimeSettingAddPopupListener = (popup, index, hour, min) -> {
		if (index == BasePopup.BaseDialogListener.STATE_OK) {
			requestReservationDuplicate(0, hour, min);
		}
	};

	PopupListeners.OffTimeSettingPopupListener mOffTimeSettingUpdatePopupListener = (popup, index, hour, min) -> {
		if (index == BasePopup.BaseDialogListener.STATE_OK) {
			requestReservationDuplicate(1, hour, min);
		}
	};

	/**
	 * Checks whether a one-time off schedule at hour:min clashes before saving it. The request
	 * type, hour and minute are stored as tags on the shared listener, so the duplicate-check
	 * branch can finish with requestOffReservationAdd or requestOffReservationUpdate. The tags
	 * keep only the latest values written.
	 */
	private void requestReservationDuplicate(int requestType, int hour, int min) {
		ReqScheduleManageDuplicate req = new ReqScheduleManageDuplicate();
		req.modeSer = mInfoData.modeSer;
		req.schdKindCd = "ONE";
		req.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
		req.dvcId = mInfoData.dvcId;
		req.dvcOffYn = "Y";
		mOnNetworkResponseListener.setTag("offTimeRequestType".hashCode(), requestType);
		mOnNetworkResponseListener.setTag("offTimeHour".hashCode(), hour);
		mOnNetworkResponseListener.setTag("offTimeMin".hashCode(), min);
		req.request(mOnNetworkResponseListener);
	}

	private DeviceOffReservationLayout.OffReservationInterface mOffReservationListener = new DeviceOffReservationLayout.OffReservationInterface() {
		@Override
		public void onSet() {
			// A new reservation starts the wheel at 0:00 and uses the add listener.
			showOffTimeSettingPopup(true, 0, 0);
		}

		@Override
		public void onModify(int hour, int min) {
			// Modify starts the wheel from the current off time and uses the update listener.
			showOffTimeSettingPopup(false, hour, min);
		}

		@Override
		public void onRelease() {
			requestOffReservationDel();
		}
	};

	/**
	 * The single listener for every request from this screen; it also holds the tags that carry
	 * values from a request to its response.
	 */
	private OnResponseListener mOnNetworkResponseListener = new OnResponseListener();

	private class OnResponseListener implements HttpRequestTask.OnNetworkResponseListener {
		/**
		 * Keys are hashCodes of tag names such as "offTimeHour"; the array is created lazily on
		 * the first setTag.
		 */
		private SparseArray<Object> mKeyedTags;

		@Override
		public void onNetworkFail(ReqBase.ResBase base, int errorCode) {
			// Failures that arrive while the fragment is not visible are dropped.
			if (isVisible() == false) {
				return;
			}

			// A failed trigger toggle rebinds the unchanged list, so the switch returns to its
			// stored state. A failed control or polling request reverts the widget for that
			// command.
			if (base instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) {
				if (mInfoData != null && mAutoControlSetting != null) {
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				}
			} else if (base instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqDeviceControlDevice.ResDeviceControlDevice r = (ReqDeviceControlDevice.ResDeviceControlDevice) base;
				setControlFail(r.id);
			} else if (base instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				setControlFail(mControlRequestId);
			}
			// A failed display-info load takes the popup path that also destroys this screen;
			// every other failure only shows a popup.
			if (base instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				showNetworkErrorPopupAndDestroy(errorCode, base);
			} else {
				showNetworkErrorPopup(errorCode, base, null);
			}
		}

		@Override
		public void onNetworkSuccess(ReqBase.ResBase base) {
			// Responses that arrive while the fragment is not visible are dropped without touching
			// any view.
			if (isVisible() == false) {
				return;
			}

			// 초기 정보
			if (base instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				if (checkResultCd(base)) {
					mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) base;
					setMainData();
				}
			} else if (base instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqDeviceControlDevice.ResDeviceControlDevice r = (ReqDeviceControlDevice.ResDeviceControlDevice) base;
				if (checkResultCd(r)) {
					// An accepted control arms a 10-second timeout. If no matching command
					// broadcast cancels it first, mTimeoutHandler polls for the result. The home
					// refresh broadcast and the transparent progress dialog need an attached
					// activity, and commandId is saved so the broadcast can be matched.
					mTimeoutHandler.sendEmptyMessageDelayed(0, 10000);
					Activity a = getActivity();
					if (a != null) {
						a.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
						mProgressDialog = SmartHomeProgressDialog.showTransparent(a);
					}
					mCommandId = r.commandId;
				} else {
					setControlFail(r.id);
				}

			} else if (base instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				ReqDeviceCommandPolling.ResDeviceCommandPolling r = (ReqDeviceCommandPolling.ResDeviceCommandPolling) base;
				// Success requires resultCd 1 and a first polling entry whose result is "1".
				// Anything else, including an empty list, counts as a failure.
				if (r.resultCd == 1 && r.pollingList.isEmpty() == false && r.pollingList.get(0).result.equals("1")) {
					setControlSuccess(mControlRequestId);
				} else {
					setControlFail(mControlRequestId);
				}
				mControlRequestId = 0;
			} else if (base instanceof ReqScheduleManageDuplicate.ResScheduleManageDuplicate) {
				ReqScheduleManageDuplicate.ResScheduleManageDuplicate respRuplicate = (ReqScheduleManageDuplicate.ResScheduleManageDuplicate) base;
				if (checkResultCd(respRuplicate)) {
					// Only dupTyp "000" goes on to save: a stored type of 0 adds and any other
					// type updates. Any other dupTyp shows the returned duplicate list instead.
					if (TextUtils.equals("000", respRuplicate.dupTyp)) {
						int hour = (int) getTag("offTimeHour".hashCode());
						int min = (int) getTag("offTimeMin".hashCode());
						if ((int) getTag("offTimeRequestType".hashCode()) == 0) {
							requestOffReservationAdd(hour, min);
						} else {
							requestOffReservationUpdate(hour, min);
						}
					} else {
						showReservationDuplicatePopup(respRuplicate.dupList);
					}
				}
			} else if (base instanceof ReqDeviceScheduleAdd.ResDeviceScheduleAdd) {
				ReqDeviceScheduleAdd.ResDeviceScheduleAdd respAdd = (ReqDeviceScheduleAdd.ResDeviceScheduleAdd) base;
				if (checkResultCd(respAdd)) {
					// The new schedule's modeSer is kept because the update and delete requests
					// identify the schedule by it.
					mInfoData.modeSer = respAdd.modeSer;
					mOffReservation.setDatas(respAdd.offDtm);
				}
			} else if (base instanceof ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) {
				ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate respUpdate = (ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) base;
				if (checkResultCd(respUpdate)) {
					mOffReservation.setDatas(respUpdate.offDtm);
				}
			} else if (base instanceof ReqDeviceScheduleDel.ResDeviceScheduleDel) {
				ReqDeviceScheduleDel.ResDeviceScheduleDel respDel = (ReqDeviceScheduleDel.ResDeviceScheduleDel) base;
				if (checkResultCd(respDel)) {
					// Passing null clears the shown off time after the deletion.
					mOffReservation.setDatas(null);
				}
			} else if (base instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) {
				// 자동제어 On/off
				ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat respTrgStat = (ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) base;
				if (checkResultCd(respTrgStat)) {
					// Commits the toggled value that requestTrgSetStat stored in the tags into the
					// list, then rebinds it.
					int index = (int) getTag("trgOnOffIndex".hashCode());
					String onoff = (String) getTag("trgOnOff".hashCode());
					mInfoData.trgInfoList.get(index).setStatCd = onoff;
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				}
			}
		}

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

	private DeviceAutoControlLayout.DeviceAutoControlInterface mDeviceAutoControlListener = new DeviceAutoControlLayout.DeviceAutoControlInterface() {
		@Override
		public void onAutoControlSet(int index) {
			startAutoControlSettingFragment(index);
		}

		@Override
		public void onDeviceSet(int index) {
			startDeviceSettingFragment(index);
		}

		@Override
		public void onAutoControlRun(int index) {
			setAutoControlRun(index);
		}
	};

	/**
	 * Toggles a trigger's on/off state. A trigger whose code contains "B" needs a user address: a
	 * SUB user without one only gets a toast, and turning such a trigger on without an address
	 * opens the location-terms check instead, while turning it off goes ahead. Each blocked case
	 * rebinds the list so the switch shows its stored state again.
	 */
	private void setAutoControlRun(int index) {
		TrgInfo trgInfo = mInfoData.trgInfoList.get(index);
		if (trgInfo.trgCd.contains("B")) {
			// SUB 사용자이고 주소를 아직 설정하지 않았을때 실행방지
			if (TextUtils.equals("SUB", Preferences.getUserAuthCode()) && TextUtils.isEmpty(Preferences.getUserAddress())) {
				showToast(getString(R.string.host_location_setting_confirm_info));
				mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				return;
			}
			// On 일때는 바로 실행시킴
			if (TextUtils.equals("ON", trgInfo.setStatCd)) {
				requestTrgSetStat(index);
			} else {
				// Off 일때 집주소를 설정하지 않았으면 위치 약관 확인
				if (TextUtils.isEmpty(Preferences.getUserAddress())) {
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
					LifePatternTermsAgreementPopup.checkLocationTerms((BaseActivity) getActivity());
				} else {
					requestTrgSetStat(index);
				}
			}
		} else {
			requestTrgSetStat(index);
		}
	}

	private SetListener mAutoControlSetListener = new SetListener() {
		@Override
		public void onSet() {
			// Rebinds the trigger list when the auto-control setting screen reports a set.
			mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		}
	};

	private SetIndexListener mDeviceSetListener = new SetIndexListener() {
		@Override
		public void onSet(int index) {
			// Remembers which trigger the device setting screen changed; the update request is
			// sent from onTransitionStart when this screen shows again.
			mTrgDeviceUpdateIndex = index;
			mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		}
	};

	private void setControlSuccess(int commandId) {
		setControlResult(commandId, true);
	}

	private void setControlFail(int commandId) {
		setControlResult(commandId, false);
	}

	/**
	 * Settles the widget for the command whose code hashes to commandId. goIntoAdvancedState
	 * receives success, which keeps the new state or reverts it on failure. Unknown codes map to
	 * None and are ignored.
	 */
	private void setControlResult(int commandId, boolean success) {
		Command command = Command.getCommand(commandId);
		switch (command) {
		case Power:

			mActionBar.goIntoAdvancedState(success);
			break;
		case Mode:
			m1stModeControl.goIntoAdvancedState(success);
			if (success) {
				reqDisplayInfo(1000); // 1초 후 정보 재요청
			}
			break;
		case Wind:
			mWindControl.goIntoAdvancedState(success);
			if (success) {
				// Writes back the airflow code for the selected wind button with the same pairing
				// as reqWindKind (index 0 gives "03", 1 gives "02", others "01"), then refreshes
				// the clean-level display.
				mInfoData.airflow = mWindControl.getSelectedIndex() == 0 ? "03" : (mWindControl.getSelectedIndex() == 1 ? "02" : "01");
				setAutoHumidity();
			}
			break;
		case ChildLock:
			mChildLock.goIntoAdvancedState(success);
			break;
		case Humidity:
			mHumidification.goIntoAdvancedState(success);
			if (success) {
				if (mHumidification.isChecked()) {
					// ON 일때는 명령 성공 시 새로운 정보 요청
					reqDisplayInfo();
				} else {
					// OFF 일때는 즉시반영
					mHumidity.setEnabled(false);
					mHumidity.setValueVisible(false);
				}
			}
			break;
		case HumidityHope:
			mHumidity.goIntoAdvancedSeekBarState(success);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows clean-level text and a circle image for clean_level "01" to "04", each code with its
	 * own string and drawable; any other value leaves the current display as it is. clean_level
	 * must not be null here.
	 */
	private void setAutoHumidity() {
		if (mInfoData.clean_level.equals("01")) {
			mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_ccleanlevel3));
			mControl_airCircle.setImageResource(R.drawable.device_air_circle_04);
		} else if (mInfoData.clean_level.equals("02")) {
			mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_ccleanlevel2));
			mControl_airCircle.setImageResource(R.drawable.device_air_circle_02);
		} else if (mInfoData.clean_level.equals("03")) {
			mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_ccleanlevel1));
			mControl_airCircle.setImageResource(R.drawable.device_air_circle_01);
		} else if (mInfoData.clean_level.equals("04")) {
			mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_ccleanlevel4));
			mControl_airCircle.setImageResource(R.drawable.device_air_circle_03);
		}
	}

	/**
	 * Binds a freshly loaded mInfoData to every section after each successful display-info
	 * response. The order matters: mCanRequest turns true before the wind, mode and child-lock
	 * state is set, and setPowerEnable runs last so that power, authority, connection and cover
	 * state can disable what the mode enabled.
	 */
	private void setMainData() {
		// 기본 정보
		mActionBar.setTitle(mInfoData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));
		boolean isChecked = toBoolean(mInfoData.power);
		mActionBar.setOption(isChecked);

		// 공기 질
		mHumidity_In_Text.setText(String.format(getString(R.string.humidity_in_text), mInfoData.fine_dust));
		mHumidity_In_Text1.setText(String.format(getString(R.string.humidity_in_text1_1), mInfoData.humidity));
		mHumidity_out_text.setText(String.format(getString(R.string.humidity_out_text), mInfoData.dustLevel));
		mHumidity_out_text1.setText(String.format(getString(R.string.humidity_out_text1), mInfoData.dustNum, mInfoData.hmdt, mInfoData.temp));
		// On the first load mCanRequest is still false, so checking the mode button here does not
		// apply setMode; the dvcType branches below call setMode(index) explicitly.
		int index = toIndex(mInfoData.mode);
		SmartHomeRadioButton v = (SmartHomeRadioButton) m1stModeControl.getChildAt(index);
		if (v != null) {
			m1stModeControl.check(v.getId());
		}
		try {
			Integer.valueOf(mInfoData.homeUseHour).intValue();
		} catch (Exception e) {
		}
		try {
			Integer.valueOf(mInfoData.otherUseHour).intValue();
		} catch (Exception e) {
		}
		// 정보
		mInfo.setDatas(mInfoData.makerNm + " "
				+ getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n"
				+ mInfoData.dvcNm, mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);

		// 알림
		mNotification.setDatas(DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm), mInfoData.actMsg, DeviceNotificationLayout.State.None, mInfoData.userImgUrl,
				TextUtils.isEmpty(mInfoData.notiCnt) == false && Integer.valueOf(mInfoData.notiCnt) > 0);

		// 예약 종료시간(off reservation time)
		mOffReservation.setDatas(mInfoData.offDtm);

		// 자동 제어
		for (int i = 0; i < mInfoData.trgInfoList.size(); i++) {
			// Copies maker, kind and type onto each trigger so the setting screens opened from a
			// row receive them with the trigger.
			TrgInfo trg = mInfoData.trgInfoList.get(i);
			trg.makerNm = mInfoData.makerNm;
			trg.dvcKindCd = mInfoData.dvcKindCd;
			trg.dvcType = mInfoData.dvcType;
		}
		mAutoControlSetting.setDatas(mInfoData.trgInfoList);

		// 알람
		if (TextUtils.isEmpty(mInfoData.contxt)) {
			mAlram.setDatas("");
			mAlram.setEnabled(false);
		} else {
			mAlram.setDatas(mInfoData.contxt);
			mAlram.setEnabled(true);
		}

		mCanRequest = true;

		int windIndex = windtoIndex(mInfoData.airflow);
		// For type "A" the humidity and humidification rows are hidden. Other types bind the
		// target humidity, so "50" gives progress (50 - 40) / 10 = 1, and they keep the humidity
		// control disabled while humidification is off.
		if (mInfoData.dvcType.equalsIgnoreCase("A")) {
			mHumidity.setVisibility(View.GONE);
			mHumidification.setVisibility(View.GONE);
			mWindControl.setSelected(windIndex);
			mChildLock.setChecked(toBoolean(mInfoData.child_lock));
			setAutoHumidity();
			setMode(index);
		} else {
			mHumidity.setValue(mInfoData.humidity_hope);
			try {
				// A non-numeric target throws and is caught, which leaves the progress unchanged.
				mHumidity.setProgress((Integer.valueOf(mInfoData.humidity_hope) - 40) / 10);
			} catch (Exception e) {
				e.printStackTrace();
			}

			mWindControl.setSelected(windIndex);
			mChildLock.setChecked(toBoolean(mInfoData.child_lock));
			setAutoHumidity();
			mHumidification.setChecked(toBoolean(mInfoData.humidity_use));
			setMode(index);
			if (toBoolean(mInfoData.humidity_use) == false) {
				mHumidity.setEnabled(false);
				mHumidity.setValueVisible(false);
			}
		}

		setPowerEnable(isChecked, false);
	}

	/**
	 * Applies power and availability to the controls. Missing operating authority, no connection
	 * or an open front cover forces the power option off and disabled and treats power as off.
	 * With power off, the mode, wind, humidity, humidification and child-lock controls are
	 * disabled, and the last two are also unchecked. With power on, only the mode group and child
	 * lock are re-enabled, and setMode handles the rest. forceRequest reloads display info after a
	 * power-on.
	 */
	private void setPowerEnable(boolean isChecked, boolean forceRequest) {
		if ("N".equalsIgnoreCase(mInfoData.oprAuthYn) || "N".equalsIgnoreCase(mInfoData.connStatYn) || "open".equalsIgnoreCase(mInfoData.front_cover_open)) {
			mActionBar.setOption(false);
			mActionBar.setEnableOption(false);
			mOffReservation.setEnabled(false);
			mAutoControlSetting.setEnabled(false);
			isChecked = false;
		} else {
			mActionBar.setEnableOption(true);
			mOffReservation.setEnabled(true);
			mAutoControlSetting.setEnabled(true);
		}
		m1stModeControl.setEnabled(isChecked);
		if (isChecked == false) {
			mWindControl.setEnabled(isChecked, -1);
			mHumidity.setEnabled(isChecked);
			mHumidity.setValueVisible(isChecked);
			mHumidification.setChecked(false);
			mHumidification.setEnabled(isChecked);
			mChildLock.setChecked(false);
			mChildLock.setEnabled(isChecked);
		} else {
			mChildLock.setEnabled(isChecked);
		}
		if (isChecked && forceRequest) {
			this.reqDisplayInfo();
		}
	}

	/**
	 * Enables controls for mode index 0 to 4. Mode 0 shows the humidity value but disables it and
	 * locks wind. Mode 1 enables humidity and wind and restores the wind button from airflow.
	 * Modes 2 and 3 disable humidity, humidification and wind. Mode 4 enables humidity and
	 * humidification but not wind. Other indexes, such as -1 from toIndex, change nothing.
	 */
	private void setMode(int index) {
		switch (index) {
		case 0:
			mHumidity.setEnabled(false);
			mHumidity.setValueVisible(true);
			mHumidity.setDegreeVisible(true);
			mHumidification.setEnabled(true);
			mWindControl.setEnabled(false, -1);
			break;
		case 1:
			mHumidity.setEnabled(true);
			mHumidity.setValueVisible(true);
			mHumidification.setEnabled(true);
			mWindControl.setEnabled(true, windtoIndex(mInfoData.airflow));
			break;
		case 2:
			mHumidity.setEnabled(false);
			mHumidity.setValueVisible(false);
			mHumidification.setEnabled(false);
			mWindControl.setEnabled(false, -1);
			break;
		case 3:
			mHumidity.setEnabled(false);
			mHumidity.setValueVisible(false);
			mHumidification.setEnabled(false);
			mWindControl.setEnabled(false, -1);
			break;
		case 4:
			mHumidity.setEnabled(true);
			mHumidity.setValueVisible(true);
			mHumidification.setEnabled(true);
			mWindControl.setEnabled(false, -1);
			break;
		}
	}

	/**
	 * Transparent progress dialog shown while a control result is pending; the command broadcast
	 * or the timeout dismisses it.
	 */
	private SmartHomeProgressDialog mProgressDialog;

	/**
	 * Runs only when the 10-second message armed on a control response has not been removed by a
	 * matching broadcast. It then polls for the result and closes the progress dialog.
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

	// Check Command
	private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Handles a result only if it targets this device (case-insensitive id match) and
			// carries the pending command id. Clearing mCommandId and removing the timeout message
			// stops the polling path, so each command is settled once, and fncCd's hashCode
			// selects the widget.
			if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(intent.getAction())) {
				String dvcId = intent.getStringExtra("dvcId");
				String commandType = intent.getStringExtra("fncCd");
				String result = intent.getStringExtra("result");
				String commandId = intent.getStringExtra("commandId");
				if (mInfoData != null && mInfoData.rtnDvcId != null && mCommandId != null && mInfoData.rtnDvcId.equalsIgnoreCase(dvcId) && mCommandId.equals(commandId)) {
					mCommandId = "";
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					mTimeoutHandler.removeMessages(0);
					boolean success = "1".equalsIgnoreCase(result);
					setControlResult(commandType.hashCode(), success);
				}
			}
		}
	};

	private void startAutoControlSettingFragment(int index) {
		TrgInfo info = mInfoData.trgInfoList.get(index);
		// Passes the selected trigger as the "data" argument; mAutoControlSetListener rebinds the
		// list when that screen reports a set.
		ReservationAutoControlFragment fragment = new ReservationAutoControlFragment(mAutoControlSetListener);
		Bundle args = new Bundle();
		args.putSerializable("data", info);
		fragment.setArguments(args);
		mNavigationFragment.pushFragment(fragment, true);
	}

	private void startDeviceSettingFragment(int index) {
		// Also passes the index so the setting screen can report it back through
		// mDeviceSetListener.
		DeviceSettingAircleanerAFragment fragment = new DeviceSettingAircleanerAFragment(mDeviceSetListener);
		Bundle args = new Bundle();
		args.putSerializable("data", mInfoData.trgInfoList.get(index));
		args.putInt("index", index);
		fragment.setArguments(args);
		mNavigationFragment.pushFragment(fragment, true);
	}

	private void requestTrgDeviceUpdate() {
		// Does nothing until display info has loaded; otherwise the remembered trigger sends its
		// own request through the shared listener.
		if (mInfoData == null) {
			return;
		}
		mInfoData.trgInfoList.get(mTrgDeviceUpdateIndex).request(mOnNetworkResponseListener);
	}

	/**
	 * Requests the opposite of the current state, so "ON" becomes "OFF" and anything else becomes
	 * "ON". The new value and the index go into tags so the success branch can commit them.
	 */
	private void requestTrgSetStat(int index) {
		TrgInfo trgInfo = mInfoData.trgInfoList.get(index);
		ReqUserDvcTrgSetStat req = new ReqUserDvcTrgSetStat();
		req.dvcId = trgInfo.dvcId;
		req.trgCd = trgInfo.trgCd;
		req.setStatCd = TextUtils.equals("ON", trgInfo.setStatCd) ? "OFF" : "ON";
		req.setTransparentLoading();
		mOnNetworkResponseListener.setTag("trgOnOff".hashCode(), req.setStatCd);
		mOnNetworkResponseListener.setTag("trgOnOffIndex".hashCode(), index);
		req.request(mOnNetworkResponseListener);
	}

	private void requestOffReservationAdd(int hour, int min) {
		// Creates a one-time off schedule from the loaded device fields; the modeSer in the
		// response is then kept in mInfoData.
		ReqDeviceScheduleAdd req = new ReqDeviceScheduleAdd();
		req.dvcId = mInfoData.dvcId;
		req.dvcCd = mInfoData.dvcCd;
		req.dvcKindCd = mInfoData.dvcKindCd;
		req.dvcModelNo = mInfoData.dvcModelNo;
		req.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
		req.request(mOnNetworkResponseListener);
	}

	private void requestOffReservationUpdate(int hour, int min) {
		// Changes the time of the existing schedule identified by modeSer.
		ReqDeviceScheduleUpdate req = new ReqDeviceScheduleUpdate();
		req.modeSer = mInfoData.modeSer;
		req.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
		req.request(mOnNetworkResponseListener);
	}

	private void requestOffReservationDel() {
		// Deletes the schedule identified by modeSer; on success the off-time display is cleared.
		ReqDeviceScheduleDel req = new ReqDeviceScheduleDel();
		req.modeSer = mInfoData.modeSer;
		req.request(mOnNetworkResponseListener);
	}

	private void showOffTimeSettingPopup(boolean requestType, int hour, int min) {
		// requestType true means adding a reservation, and false means modifying one.
		BasePopup p = new OffTimeSettingWheelPopup(getActivity(), hour, min);
		p.setDialogEventListener(requestType ? mOffTimeSettingAddPopupListener : mOffTimeSettingUpdatePopupListener);
		showDialog(p);
	}

	private void showReservationDuplicatePopup(ArrayList<ReqScheduleManageDuplicate.DuplicateData> dataList) {
		BasePopup p = new ReservationDuplicatePopup(dataList);
		showDialog(p);
	}

	private void setRadioGroup(SmartHomeRadioGroup group, int count, String[] titles) {
		// Builds count buttons, each 42 dp high, which is 126 px at density 3.0. Each button gets
		// an id offset by its index from a fixed base, so mOnCheckedChangeListener can match
		// checked ids, and its index goes into the tag_index tag. titles needs at least count
		// entries.
		int height = (int) (getResources().getDisplayMetrics().density * 42.0f);
		for (int i = 0; i < count; i++) {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
			SmartHomeRadioButton button = new SmartHomeRadioButton(getActivity());
			button.setId(2131362920 + i);
			Resources res = getResources();
			button.setRadioButtonDrawable(res.getDrawable(R.drawable.radio_white_head),
					res.getDrawable(R.drawable.radio_white_tail),
					res.getDrawable(R.drawable.radio_gray_head),
					res.getDrawable(R.drawable.radio_gray_tail), res.getDrawable(R.drawable.radio_sel_head),
					res.getDrawable(R.drawable.radio_sel_tail), res.getDrawable(R.drawable.fail_radio),
					res.getDrawable(R.drawable.loading_radio));
			button.setTag(R.id.tag_index, Integer.valueOf(i));
			// i % count equals i here because i stays below count.
			button.setText(titles[i % count], 14, FontUtil.getFontNM());
			group.addView(button, params);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		// Arguments take priority over the fields set by the two-argument constructor, so a
		// recreated fragment keeps its device.
		if (args != null && args.containsKey("dvcId")) {
			mDvcId = args.getString("dvcId");
			mDvcKindCd = args.getString("dvcKindCd");
		}

		View v = inflater.inflate(R.layout.device_main_aircleaner_a, container, false);
		// The mode titles must be loaded before setRadioGroup below uses their count.
		mAirpurifier1stMode = getActivity().getResources().getStringArray(R.array.airpurifier_mode_c);

		// --1.Search Resource
		mActionBar = (ActionBarStyleADevice) v.findViewById(R.id.action_bar);
		mActionBar.setEventListener(mListener);
		mActionBar.setStateChangeListener(mStateChangeListene);
		mActionBar.enableDivider(false);
		mAlram = (DeviceAlarmLayout) v.findViewById(R.id.alram);
		mAirCircle_Text = (TextView) v.findViewById(R.id.mAicrCircle);
		mInText = (TextView) v.findViewById(R.id.in_text);
		mOutText = (TextView) v.findViewById(R.id.out_text);
		mControl_CleanLevel = (TextView) v.findViewById(R.id.air_circle_text);
		mControl_airCircle = (ImageView) v.findViewById(R.id.air_circle);
		mControl_aicrCircle_Text = (TextView) v.findViewById(R.id.air_circle_text);
		mHumidity_In_Text = (TextView) v.findViewById(R.id.humidity_in_text1);
		mHumidity_In_Text1 = (TextView) v.findViewById(R.id.humidity_in_text2);
		mHumidity_out_text = (TextView) v.findViewById(R.id.humidity_out_text1);
		mHumidity_out_text1 = (TextView) v.findViewById(R.id.humidity_out_text2);

		// --2. Resource Event Setting
		mMainScroll = (SmartHomeScrollView) v.findViewById(R.id.scroll);
		setScrollActionBarDivider(mMainScroll, mActionBar);
		mWindControl = (DeviceRadioGroupLayout) v.findViewById(R.id.windcontrol);
		mWindControl.setOnStateChangeListener(mRadioGroupStateChangeListener);
		mWindControl.setOnCheckedChangeListener(mCheckedChangeListener);
		mWindControl.setTitle(getString(R.string.wind_strength_control));
		mWindControl.setBackgroudDrawable(getResources().getStringArray(R.array.aircleaner_wind_kind));

		mHumidity = (DeviceStateProgressLayout) v.findViewById(R.id.humidity);
		mHumidity.setOnOffStateChangeListener(mHumidityOnOffChangeListener);
		mHumidity.setOnSeekBarChangeListener(mHumiditySeekBarChangeListener);
		mHumidity.setSeekBarStateChangeListener(mHumiditySeekBarStateChangeListener);
		mHumidity.setIonImage(R.drawable.device_card_percent);
		mHumidity.setTitle(getString(R.string.humiddity_setting));
		mHumidity.setProgressText("40", "60");
		mHumidity.setIncreaseValue(1);
		// The seek bar runs from 0 to 2 in steps of 1, which the listeners map to 40, 50 and 60.
		mHumidity.setMax(2);
		m1stModeControl = (SmartHomeRadioGroup) v.findViewById(R.id.rgroup_control_1st);
		m1stModeControl.setOnRadioGroupStateChangeListener(new SmartHomeButtonStateChangeListener());
		m1stModeControl.setOnCheckedChangeListener(mOnCheckedChangeListener);
		setRadioGroup(m1stModeControl, mAirpurifier1stMode.length, mAirpurifier1stMode);
		mHumidification = (DeviceStateLayout) v.findViewById(R.id.humidification);
		mHumidification.setEventListener(mHumidificationChangeListener);
		mChildLock = (DeviceStateLayout) v.findViewById(R.id.child_lock);
		mChildLock.setEventListener(mChildLockChangeListener);
		mOffReservation = (DeviceOffReservationLayout) v.findViewById(R.id.off_reservation);
		mOffReservation.setEventListener(mOffReservationListener);
		mAutoControlSetting = (DeviceAutoControlLayout) v.findViewById(R.id.auto_control_setting);
		mAutoControlSetting.setEventListener(mDeviceAutoControlListener);
		mNotification = (DeviceNotificationLayout) v.findViewById(R.id.notification);
		mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);
		// 기기 초기정보
		mInfo = (DeviceInfoLayout) v.findViewById(R.id.info);
		mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);
		mAlram.setEventListener(mAlarmRowEventListener, R.id.alram);
		// --3. Font Setting
		FontUtil.setFontNR(mAirCircle_Text);
		FontUtil.setFontNM(mInText);
		FontUtil.setFontNM(mOutText);
		FontUtil.setFontNR(mControl_aicrCircle_Text);
		FontUtil.setFontNR(mHumidity_In_Text);
		FontUtil.setFontNR(mHumidity_In_Text1);
		FontUtil.setFontNR(mHumidity_out_text);
		FontUtil.setFontNR(mHumidity_out_text1);
		FontUtil.setFontNM(mControl_CleanLevel);

		// 기기 명령어 응답 리시버
		IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
		// The receiver only accepts broadcasters that hold the given permission; each registration
		// made here is undone in onDestroyView.
		getActivity().registerReceiver(mCommandReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);
		return v;
	}

	@Override
	public void onDestroyView() {
		if (getActivity() != null) {
			// Unregisters the receiver from onCreateView; this is skipped when no activity is
			// attached.
			getActivity().unregisterReceiver(mCommandReceiver);
		}
		super.onDestroyView();
	}

	/**
	 * Asks the server for the pending command's result and then clears mCommandId, so a late
	 * broadcast for that command no longer matches.
	 */
	private void requestDeviceCommandPolling() {
		ReqDeviceCommandPolling req = new ReqDeviceCommandPolling();
		req.commandId = mCommandId;
		req.request(mOnNetworkResponseListener);
		mCommandId = "";
	}

	@Override
	protected void swipeRefresh() {
		// Passes the pull-to-refresh listener, so loading is transparent and the refresh view also
		// gets the response.
		reqDisplayInfo(getSwipeRefreshListenr(), 0);
	}

	/**
	 * Sends one control command, and does nothing when canRequest is false. A request within 2000
	 * ms of the last one sent fails at once and reverts its widget: with the last send at 10000
	 * ms, a new one at 11500 ms fails, while one at 12001 ms goes out and becomes the new last
	 * time. The method is synchronized, so the time check and update happen together.
	 */
	private synchronized void requestControlDevice(Command command, String setStatCd, boolean canRequest) {
		if (canRequest) {
			long currentTime = System.currentTimeMillis();
			if ((currentTime - mLastControlTime) <= 2000) {
				setControlFail(command.getValue().hashCode());
			} else {
				mLastControlTime = currentTime;
				ReqDeviceControlDevice req = new ReqDeviceControlDevice();
				req.setTransparentLoading();
				mControlRequestId = command.getValue().hashCode();
				req.setId(mControlRequestId);
				req.rtnDvcId = mInfoData.rtnDvcId;
				req.commandType = command.getValue();
				req.requestValue = setStatCd;
				req.request(mOnNetworkResponseListener);
			}
		}
	}

	private class SmartHomeButtonStateChangeListener implements SmartHomeRadioGroup.OnRadioGroupStateChangeListener {
		@Override
		public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
			if (state == 1 || state == 2 || state == 4) {

			} else if (state == 8) {
				// State 8 on the mode group sends the touched button's index as a Mode command
				// through req1stMode.
				if (radioGroup.getId() == R.id.rgroup_control_1st) {
					int index = m1stModeControl.indexOfChild(view);
					req1stMode(index);
				}
			}
		}

	}
}
