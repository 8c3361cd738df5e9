/*
 * Shows and controls one air purifier: it loads the device's display info, fills the screen from
 * it, and turns user taps into control, off-timer and auto-control requests. Every request reports
 * to the single shared OnResponseListener. That listener branches on the response type and, for
 * follow-up steps, reads values stashed in its tags by the request that started them. A control
 * command passes through three stages: the control request, then either a matching
 * command-received broadcast or a 10-second timeout that falls back to polling, and finally
 * setControlResult, which finds the command by the hash of its code. Power, wind and mood requests
 * stay inert until the first display info has been applied, because mCanRequest is set only at the
 * end of setMainData.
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
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;
import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.HttpRequestTask.OnNetworkResponseListener;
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
import com.skt.sh.network.model.v2.ReqScheduleManageDuplicate.ResScheduleManageDuplicate;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingAirpurifierCFragment;
import com.skt.sh.ui.control.reservation.ReservationAutoControlFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.SetListener;
import com.skt.sh.ui.data.DialogHost;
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

public class DeviceMainAirpurifierCFragment extends DeviceBaseFragment {
	private ActionBarStyleADevice mActionBar;
	private LinearLayout mControl3_Airwasher;
	private TextView mAirWasher;
	private TextView mNowHumiddity;
	private TextView mControl3_CleanLevel;
	private TextView mControl2_humidity;

	private DeviceAlarmLayout mAlarm;
	private DeviceRadioGroupLayout mWindControl;
	private DeviceRadioGroupLayout mMoodControl;
	private DeviceOffReservationLayout mOffReservation;
	private DeviceAutoControlLayout mAutoControlSetting;

	private DeviceNotificationLayout mNotification;
	private DeviceInfoLayout mInfo;

	/**
	 * Wind strength labels from resources, also handed to the wind radio group as its button
	 * backgrounds.
	 */
	private String[] mAirpurifierWindStrength;

	/**
	 * Device id and kind come from the two-argument constructor or, after recreation, from the
	 * fragment arguments read in onCreateView.
	 */
	private String mDvcId;
	private String mDvcKindCd;
	/**
	 * Latest display info response; null until the first reply, and most handlers dereference it
	 * without a check.
	 */
	private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;
	
	private SmartHomeScrollView mMainScroll;
	private SmartHomeProgressDialog mProgressDialog;
	
	/**
	 * Gate passed to requestControlDevice; false until setMainData finishes, so power, wind and
	 * mood taps before the first load send nothing.
	 */
	private boolean mCanRequest = false;
	
	/**
	 * Command id of the control request awaiting a result; matched against incoming broadcasts and
	 * cleared once the broadcast or the poll handles it.
	 */
	private String mCommandId = "";
	
	/**
	 * Time the last control request was sent; starting at 0 lets the first request through the
	 * one-second throttle.
	 */
	private long mLastControlTime = 0;
	
	/**
	 * Hash of the last sent command code, kept because the polling response does not say which
	 * command it answers.
	 */
	private int mControlRequestId;

	private SmartHomeRadioGroup.OnCheckedChangeListener mCheckedChangeListener = new SmartHomeRadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(SmartHomeRadioGroup group, int checkedId) {

		}
	};

	// The static form of mCheckedChangeListener that DeviceMainAirpurifierCFragmentRadioListener calls.
	static void onRadioChecked(SmartHomeRadioGroup group, int checkedId) {
	}

	/**
	 * Only state 8 sends a request; the tapped button's position among the wind group's children
	 * becomes the index for reqWindKind.
	 */
	private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {
		@Override
		public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
			switch (state) {
				case 1:
					break;
				case 2:
					break;
				case 4:
					break;
				case 8:
					int index = mWindControl.indexOfChild(view);
					reqWindKind(index);
					break;
			}
		}
	};

	/**
	 * Same pattern as the wind listener: only state 8 acts, and the button's child index goes to
	 * reqMoodKind.
	 */
	private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupMoodStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {
		@Override
		public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
			switch (state) {
				case 1:
					break;
				case 2:
					break;
				case 4:
					break;
				case 8:
					int index = mMoodControl.indexOfChild(view);
					reqMoodKind(index);
					break;
			}
		}
	};
	
	/**
	 * Back pops this fragment off the navigation stack.
	 */
	public BackOptionClickListener mListener = new BackOptionClickListener() {
		@Override
		public void onBack() {
			mNavigationFragment.popFragment(true);
		}

		@Override
		public void onOptionClick() {

		}
	};

	public DeviceMainAirpurifierCFragment() {

	}

	/**
	 * Arguments mirror the fields so onCreateView can restore them when the framework recreates
	 * the fragment through the no-argument constructor.
	 */
	public DeviceMainAirpurifierCFragment(String dvcId, String dvcKindCd) {
		this.mDvcId = dvcId;
		this.mDvcKindCd = dvcKindCd;
		Bundle args = new Bundle();
		args.putString("dvcId", dvcId);
		args.putString("dvcKindCd", dvcKindCd);
		setArguments(args);
	}

	private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {
		@Override
		public void onClick(int layout_id) {
			mAlarm.setEnabled(false);
		}
	};

	/**
	 * Only state 8 issues a power command, and the value is the opposite of the action bar's
	 * current option state: with the option on, the request carries "off".
	 */
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mStateChangeListene = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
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
					// toggles the power state
					requestControlDevice(Command.Power, mActionBar.isOption() ? "off" : "on", mCanRequest);
					break;
			}
		}
	};

	private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {
		@Override
		public void onCenterClick(int layout_id) {
			// Dashes are stripped from the call center number before dialing, so a number written
			// with dashes is dialed as digits only.
			CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
		}

		@Override
		public void onTitleClick(int layout_id) {
			Fragment f = new DeviceInfoFragment();
			Bundle b = new Bundle();
			b.putString("dvcId", mInfoData.dvcId);
			f.setArguments(b);
			mNavigationFragment.pushFragment(f, true);
		}
	};

	public DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {
		@Override
		public void onTitleClick(int layout_id) {
			// History is opened for rtnDvcId, not dvcId, matching the id used for control
			// requests.
			HistoryFragment fragment = new HistoryFragment(mInfoData.rtnDvcId);
			mNavigationFragment.pushFragment(fragment, true);
		}
	};

	/**
	 * Add and update popup listeners differ only in which handler they call, which in turn picks
	 * request type 0 or 1.
	 */
	PopupListeners.OffTimeSettingPopupListener mOffTimeSettingAddPopupListener = new PopupListeners.OffTimeSettingPopupListener() {
		@Override
		public void onClick(DialogHost callback, int which, int hour, int minute) {
			onOffTimeAdd(callback, which, hour, minute);
		}
	};

	PopupListeners.OffTimeSettingPopupListener mOffTimeSettingUpdatePopupListener = new PopupListeners.OffTimeSettingPopupListener() {
		@Override
		public void onClick(DialogHost callback, int which, int hour, int minute) {
			onOffTimeUpdate(callback, which, hour, minute);
		}
	};

	/**
	 * Set opens the wheel at 0:00 for a new timer, modify opens it at the current timer's hour and
	 * minute, and release deletes the schedule by modeSer.
	 */
	private DeviceOffReservationLayout.OffReservationInterface mOffReservationListener = new DeviceOffReservationLayout.OffReservationInterface() {
		@Override
		public void onSet() {
			showOffTimeSettingPopup(true, 0, 0);
		}

		@Override
		public void onRelease() {
			requestOffReservationDel();
		}

		@Override
		public void onModify(int hour, int min) {
			showOffTimeSettingPopup(false, hour, min);
		}
	};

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
	 * Called back by the auto-control settings screen; re-renders the trigger list from mInfoData.
	 */
	private SetListener mAutoControlSetListener = new SetListener() {
		@Override
		public void onSet() {
			mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		}
	};

	/**
	 * Remembers which trigger the device settings screen changed so onTransitionStart can send
	 * that trigger's update once this screen is shown again.
	 */
	private SetIndexListener mDeviceSetListener = new SetIndexListener() {
		@Override
		public void onSet(int index) {
			mTrgDeviceUpdateIndex = index;
			mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		}
	};

	private OnResponseListener mOnNetworkResponseListener = new OnResponseListener();

	private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(action)) {
				String dvcId = intent.getStringExtra("dvcId");
				String fncCd = intent.getStringExtra("fncCd");
				String result = intent.getStringExtra("result");
				String commanId = intent.getStringExtra("commandId");

				// Accepts a broadcast only when it names this device's rtnDvcId
				// (case-insensitively) and exactly the pending commandId, so replies for other
				// devices or older commands are ignored.
				if (mInfoData != null && (mInfoData != null && mInfoData.rtnDvcId != null && mCommandId != null && mInfoData.rtnDvcId.equalsIgnoreCase(dvcId) && mCommandId.equals(commanId))) {
					mCommandId = "";
					if (mProgressDialog != null) mProgressDialog.dismiss();
					// Removing the pending timeout keeps the polling fallback from also reporting
					// this command.
					mTimeoutHandler.removeMessages(0);
					boolean isSuccess = "1".equalsIgnoreCase(result);
					// The function code is mapped back to a Command through its hash, so a
					// broadcast whose fncCd equals Wind's code updates the wind group; "1" in
					// result means success.
					setControlResult(fncCd.hashCode(), isSuccess);
				}
			}
		}
	};

	/**
	 * Fires 10 seconds after an accepted control request if no matching broadcast arrived; it
	 * polls for the command result and drops the progress dialog.
	 */
	private Handler mTimeoutHandler = new Handler(){
		public void handleMessage(Message msg) {
			requestDeviceCommandPolling();
			if(mProgressDialog!=null)mProgressDialog.dismiss();
			super.handleMessage(msg);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		// Arguments win over the constructor fields, which covers recreation through the
		// no-argument constructor.
		if (args != null && args.containsKey("dvcId")) {
			mDvcId = args.getString("dvcId");
			mDvcKindCd = args.getString("dvcKindCd");
		}
		View view = inflater.inflate(R.layout.device_main_airpurifier_c, container, false);

		mAirpurifierWindStrength = getActivity().getResources().getStringArray(R.array.airpurifier_c_wind_kind);

		mActionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
		mActionBar.setEventListener(mListener);
		mActionBar.setStateChangeListener(mStateChangeListene);
		mActionBar.enableDivider(false);

		mAlarm = (DeviceAlarmLayout) view.findViewById(R.id.alarm);

		mControl3_Airwasher = (LinearLayout) view.findViewById(R.id.mode3_airwasher);
		mControl3_CleanLevel = (TextView) view.findViewById(R.id.mode3_clean_level);
		mControl2_humidity = (TextView) view.findViewById(R.id.humidity);
		mNowHumiddity = (TextView) view.findViewById(R.id.now_humiddity);
	    mAirWasher = (TextView) view.findViewById(R.id.airwasher);

		mMainScroll = (SmartHomeScrollView) view.findViewById(R.id.scroll);
		setScrollActionBarDivider(mMainScroll, mActionBar);

		mWindControl = (DeviceRadioGroupLayout) view.findViewById(R.id.windcontrol);
		mWindControl.setOnStateChangeListener(mRadioGroupStateChangeListener);
		mWindControl.setOnCheckedChangeListener(mCheckedChangeListener);
		mWindControl.setTitle(getString(R.string.wind_strength_control));
		mWindControl.setBackgroudDrawable(mAirpurifierWindStrength);

		mMoodControl = (DeviceRadioGroupLayout) view.findViewById(R.id.moodcontrol);
		mMoodControl.setOnStateChangeListener(mRadioGroupMoodStateChangeListener);
		mMoodControl.setOnCheckedChangeListener(mCheckedChangeListener);
		mMoodControl.setTitle(getString(R.string.mood_right_control));
		mMoodControl.setBackgroudDrawable(getResources().getStringArray(R.array.airpurifier_b_mood_light));

		mOffReservation = (DeviceOffReservationLayout) view.findViewById(R.id.off_reservation);
		mOffReservation.setEventListener(mOffReservationListener);

		mAutoControlSetting = (DeviceAutoControlLayout) view.findViewById(R.id.auto_control_setting);
		mAutoControlSetting.setEventListener(mDeviceAutoControlListener);

		mNotification = (DeviceNotificationLayout) view.findViewById(R.id.notification);
		mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);

		mInfo = (DeviceInfoLayout) view.findViewById(R.id.info);
		mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);

		mAlarm.setEventListener(mAlarmRowEventListener, R.id.alarm);

		FontUtil.setFontNM(mControl3_CleanLevel);
		FontUtil.setFontRT(mControl2_humidity);
		
		FontUtil.setFontNR(mNowHumiddity);
		FontUtil.setFontRR(mAirWasher);

		IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
		// The receiver is registered with a permission, so only senders holding it can deliver;
		// onDestroyView unregisters it.
		getActivity().registerReceiver(mCommandReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Unregisters only while attached to an activity, pairing with the registration in
		// onCreateView.
		if (getActivity() != null) getActivity().unregisterReceiver(mCommandReceiver);
		super.onDestroyView();
	}

	@Override
	protected void swipeRefresh() {
		// Swipe refresh passes the base class listener, which reqDisplayInfo adds as an extra
		// response listener.
		reqDisplayInfo(getSwipeRefreshListenr());
	}

	@Override
	protected void onTransitionStart() {
		super.onTransitionStart();
		// A non-negative index was set by mDeviceSetListener; after sending the update it is reset
		// to -1 so it is sent once.
		if (mTrgDeviceUpdateIndex >= 0) {
			requestTrgDeviceUpdate();
			mTrgDeviceUpdateIndex = -1;
		}
	}

	@Override
	protected void onTransitionEnd() {
		// Every transition end reloads display info, covering both the first display and returning
		// from a pushed screen.
		reqDisplayInfo();
	}

	/**
	 * Ties each controllable function to its command code string; None has no code and is the
	 * fallback for unknown ids.
	 */
	private enum Command {
		Power("D03"),
		Wind("D19"),
		Mood("D74"),
		None(null);

		/**
		 * Linear search comparing hashes of the code strings;
		 * getCommand(Command.Mood.getValue().hashCode()) returns Mood, and an id matching no code
		 * returns None.
		 */
		public static Command getCommand(int value) {
			for (Command values : Command.values()) {
				if (values.getValue() != null && values.getValue().hashCode() == value) return values;
			}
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
	 * One instance serves every request on this screen, branching on the response class.
	 */
	private class OnResponseListener implements OnNetworkResponseListener {
		/**
		 * Tags are keyed by the hash of a name and persist between requests; each new request of
		 * the same kind overwrites them.
		 */
		private SparseArray<Object> mKeyedTags;

		@Override
		public void onNetworkSuccess(ResBase data) {
			// Responses arriving while the fragment is not visible are dropped entirely.
			if (!isVisible()) return;

			if (data instanceof ResDeviceDeviceDisplayInfo) {
				mInfoData = (ResDeviceDeviceDisplayInfo) data;
				// A resultCd of 1 means success; display info failures go to
				// showNetworkErrorPopupAndDestroy rather than the plain popup.
				if (mInfoData.resultCd == 1) {
					setMainData();
				}else{
					showNetworkErrorPopupAndDestroy(mInfoData.resultCd, data);
				}
			} else if (data instanceof ResDeviceControlDevice) {
				ResDeviceControlDevice resDeviceControlDevice = (ResDeviceControlDevice) data;
				if (checkResultCd(resDeviceControlDevice)) {
					// Accepted control starts the 10-second timeout; the device's actual result
					// comes later by broadcast or by polling.
					mTimeoutHandler.sendEmptyMessageDelayed(0, 10000);

					Activity activity = getActivity();
					if (activity != null) {
						// 가전 제어 성공 후 홈 리프레시를 위해 브로드캐스트 전송
						activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));

						mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
					}

					// Stored last so the broadcast receiver and the polling fallback can match
					// this command.
					mCommandId = resDeviceControlDevice.commandId;
				} else {
					// The response id is the code hash set in requestControlDevice, so failure
					// reaches the right control.
					setControlFail(resDeviceControlDevice.id);
				}
			} else if (data instanceof ResDeviceCommandPolling) {
				ResDeviceCommandPolling resDeviceCommandPolling = (ResDeviceCommandPolling) data;
				// Success needs resultCd 1, a non-empty polling list and "1" as the first entry's
				// result; anything else counts as failure for the remembered command.
				if (resDeviceCommandPolling.resultCd == 1 && !resDeviceCommandPolling.pollingList.isEmpty() && resDeviceCommandPolling.pollingList.get(0).result.equals("1")) {
					setControlSuccess(mControlRequestId);
				} else {
					setControlFail(mControlRequestId);
				}
				mControlRequestId = 0;
			} else if (data instanceof ResScheduleManageDuplicate) {
				ResScheduleManageDuplicate resScheduleManageDuplicate = (ResScheduleManageDuplicate) data;
				if (checkResultCd(resScheduleManageDuplicate)) {
					// dupTyp "000" lets the saved off time go ahead, using tags saved by
					// requestReservationDuplicate: type 0 adds, type 1 updates. Any other dupTyp
					// only shows the conflicting schedules and saves nothing.
					if (TextUtils.equals("000", resScheduleManageDuplicate.dupTyp)) {
						int hour = (Integer) getTag("offTimeHour".hashCode());
						int min = (Integer) getTag("offTimeMin".hashCode());
						int requestType = (Integer) getTag("offTimeRequestType".hashCode());
						if (requestType == 0) {
							requestOffReservationAdd(hour, min);
						} else {
							requestOffReservationUpdate(hour, min);
						}
					} else {
						showReservationDuplicatePopup(resScheduleManageDuplicate.dupList);
					}
				}
			} else if (data instanceof ResDeviceScheduleAdd) {
				ResDeviceScheduleAdd resDeviceScheduleAdd = (ResDeviceScheduleAdd) data;
				if (checkResultCd(resDeviceScheduleAdd)) {
					// The new schedule's modeSer is kept because update, delete and duplicate
					// checks all send it.
					mInfoData.modeSer = resDeviceScheduleAdd.modeSer;
					mOffReservation.setDatas(resDeviceScheduleAdd.offDtm);
				}
			} else if (data instanceof ResDeviceScheduleUpdate) {
				ResDeviceScheduleUpdate resDeviceScheduleUpdate = (ResDeviceScheduleUpdate) data;
				if (checkResultCd(resDeviceScheduleUpdate)) {
					mOffReservation.setDatas(resDeviceScheduleUpdate.offDtm);
				}
			} else if (data instanceof ResDeviceScheduleDel) {
				ResDeviceScheduleDel resDeviceScheduleDel = (ResDeviceScheduleDel) data;
				if (checkResultCd(resDeviceScheduleDel)) {
					// Passing null clears the off-timer row after deletion.
					mOffReservation.setDatas(null);
				}
			} else if (data instanceof ResUserDvcTrgSetStat) {
				ResUserDvcTrgSetStat resUserDvcTrgSetStat = (ResUserDvcTrgSetStat) data;
				if (checkResultCd(resUserDvcTrgSetStat)) {
					// Index and new state come from tags set in requestTrgSetStat; writing the
					// state into the list makes the next toggle flip from it.
					int index = (Integer) getTag("trgOnOffIndex".hashCode());
					String trgOnOff = (String) getTag("trgOnOff".hashCode());
					mInfoData.trgInfoList.get(index).setStatCd = trgOnOff;
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				}
			}
		}

		@Override
		public void onNetworkFail(ResBase data, int resultCode) {
			if (!isVisible()) return;

			// On failure the unchanged trigger list is re-rendered, putting the switch back to its
			// stored state.
			if (data instanceof ResUserDvcTrgSetStat) {
				if (mInfoData != null && mAutoControlSetting != null) {
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				}
			} else if (data instanceof ResDeviceControlDevice) {
				ResDeviceControlDevice resDeviceControlDevice = (ResDeviceControlDevice) data;
				setControlFail(resDeviceControlDevice.id);
			} else if (data instanceof ResDeviceCommandPolling) {
				setControlFail(mControlRequestId);
			}
			
			// Display info failures use the destroying popup; every other failure uses the plain
			// error popup.
			if (data instanceof ResDeviceDeviceDisplayInfo) {
				showNetworkErrorPopupAndDestroy(resultCode, data);
			}else{
				showNetworkErrorPopup(resultCode, data, null);
			}
		}
		
		/**
		 * Returns null when nothing has been stored yet.
		 */
		public Object getTag(int key) {
			if(mKeyedTags != null) return mKeyedTags.get(key);
			return null;
		}

		public void setTag(int key, Object value) {
			// The tag array is created lazily on first use, with initial capacity 2.
			if (mKeyedTags == null) mKeyedTags = new SparseArray<Object>(2);
			mKeyedTags.put(key, value);
		}
	}

	/**
	 * Does nothing when canRequest is false. Requests less than a second apart are rejected: last
	 * sent at 5000 ms and tapped at 5800 ms gives 800, which is not over 1000, so the control is
	 * reported as failed at once.
	 */
	private void requestControlDevice(Command command, String requestValue, boolean canRequest) {
		if (canRequest) {
			long nowTime = System.currentTimeMillis();
			long timeInterval = nowTime - mLastControlTime;
			if(timeInterval > 1000 ){
				mLastControlTime = nowTime;
				ReqDeviceControlDevice reqDeviceControlDevice = new ReqDeviceControlDevice();
				reqDeviceControlDevice.setTransparentLoading();
				// The request id is the hash of the command code; the response handler and
				// setControlResult use it to find the command again.
				mControlRequestId = command.getValue().hashCode();
				reqDeviceControlDevice.setId(mControlRequestId);
				reqDeviceControlDevice.rtnDvcId = mInfoData.rtnDvcId;
				reqDeviceControlDevice.commandType = command.getValue();
				reqDeviceControlDevice.requestValue = requestValue;

				reqDeviceControlDevice.request(mOnNetworkResponseListener);
			}else{
				setControlFail(command.getValue().hashCode());
			}
		}
	}

	/**
	 * Polls with the pending command id, then clears it so a late broadcast for that command no
	 * longer matches.
	 */
	private void requestDeviceCommandPolling() {
		ReqDeviceCommandPolling reqDeviceCommandPolling = new ReqDeviceCommandPolling();
		reqDeviceCommandPolling.commandId = mCommandId;
		reqDeviceCommandPolling.request(mOnNetworkResponseListener);
		mCommandId = "";
	}

	private void reqDisplayInfo() {
		reqDisplayInfo(null);
	}

	private void reqDisplayInfo(HttpRequestTask.OnNetworkResponseListener listener) {
		ReqDeviceDeviceDisplayInfo reqDeviceDeviceDisplayInfo = new ReqDeviceDeviceDisplayInfo();
		reqDeviceDeviceDisplayInfo.dvcId = mDvcId;
		// The swipe-refresh path uses transparent loading and adds its own listener next to the
		// shared one.
		if (listener != null) reqDeviceDeviceDisplayInfo.setTransparentLoading();
		reqDeviceDeviceDisplayInfo.addResponseListener(listener);
		reqDeviceDeviceDisplayInfo.request(mOnNetworkResponseListener);
	}

	private void reqWindKind(int index) {
		// Index 0 sends "03" and any other index sends "01", the same mapping as indexToStrength
		// and the reverse of windtoIndex.
		String windKind = index == 0 ? "03" : "01";
		requestControlDevice(Command.Wind, windKind, mCanRequest);
	}

	/**
	 * Index 0 sends "03", 1 sends "02", 2 sends "01"; any other index keeps the default "01".
	 * moodtoIndex reverses this.
	 */
	private void reqMoodKind(int index) {
		String moodKind = "01";
		switch (index) {
			case 0:
				moodKind = "03";
				break;
			case 1:
				moodKind = "02";
				break;
			case 2:
				moodKind = "01";
				break;
		}
		requestControlDevice(Command.Mood, moodKind, mCanRequest);
	}

	/**
	 * Picks a clean-level string by code; an unknown clean_level leaves the text empty, and
	 * Html.fromHtml renders any markup in the chosen string.
	 */
	private void setAutoHumidity() {
		String clean_level = "";

		if (mInfoData.clean_level.equals("01")) {
			clean_level = getActivity().getString(R.string.control1_cleanlevel_3_3);
		} else if (mInfoData.clean_level.equals("02")) {
			clean_level = getActivity().getString(R.string.control1_cleanlevel_2);
		} else if (mInfoData.clean_level.equals("03")) {
			clean_level = getActivity().getString(R.string.control1_cleanlevel_1);
		}

		mControl3_CleanLevel.setText(Html.fromHtml(clean_level));
	}

	private void requestOffReservationAdd(int hour, int min) {
		ReqDeviceScheduleAdd reqDeviceScheduleAdd = new ReqDeviceScheduleAdd();
		reqDeviceScheduleAdd.dvcId = mInfoData.dvcId;
		reqDeviceScheduleAdd.dvcCd = mInfoData.dvcCd;
		reqDeviceScheduleAdd.dvcKindCd = mInfoData.dvcKindCd;
		reqDeviceScheduleAdd.dvcModelNo = mInfoData.dvcModelNo;
		// Start time comes from DateTimeUtil.formatHHmmss of the chosen hour and minute.
		reqDeviceScheduleAdd.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
		reqDeviceScheduleAdd.request(mOnNetworkResponseListener);
	}

	private void requestOffReservationUpdate(int hour, int min) {
		ReqDeviceScheduleUpdate reqDeviceScheduleUpdate = new ReqDeviceScheduleUpdate();
		// Update targets the existing schedule by modeSer; only the start time changes.
		reqDeviceScheduleUpdate.modeSer = mInfoData.modeSer;
		reqDeviceScheduleUpdate.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
		reqDeviceScheduleUpdate.request(mOnNetworkResponseListener);
	}

	/**
	 * Runs before every add or update. The duplicate response does not carry the type, hour or
	 * minute, so they are saved as tags and read back when it arrives.
	 */
	private void requestReservationDuplicate(int requestType, int hour, int min) {
		ReqScheduleManageDuplicate reqScheduleManageDuplicate = new ReqScheduleManageDuplicate();
		reqScheduleManageDuplicate.modeSer = mInfoData.modeSer;
		reqScheduleManageDuplicate.schdKindCd = "ONE";
		reqScheduleManageDuplicate.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
		reqScheduleManageDuplicate.dvcId = mInfoData.dvcId;
		reqScheduleManageDuplicate.dvcOffYn = "Y";

		mOnNetworkResponseListener.setTag("offTimeRequestType".hashCode(), requestType);
		mOnNetworkResponseListener.setTag("offTimeHour".hashCode(), hour);
		mOnNetworkResponseListener.setTag("offTimeMin".hashCode(), min);
		reqScheduleManageDuplicate.request(mOnNetworkResponseListener);
	}

	private void requestOffReservationDel() {
		ReqDeviceScheduleDel reqDeviceScheduleDel = new ReqDeviceScheduleDel();
		reqDeviceScheduleDel.modeSer = mInfoData.modeSer;
		reqDeviceScheduleDel.request(mOnNetworkResponseListener);
	}

	private void requestTrgDeviceUpdate() {
		// The guard covers a return before display info has loaded; the TrgInfo entry builds and
		// sends its own request.
		if (mInfoData == null) return;
		mInfoData.trgInfoList.get(mTrgDeviceUpdateIndex).request(mOnNetworkResponseListener);
	}

	private void setAutoControlRun(int index) {
		TrgInfo trgInfo = mInfoData.trgInfoList.get(index);
		// Trigger codes containing "B" take the location-based path; all others toggle directly.
		if (trgInfo.trgCd.contains("B")) {
			// 위치 기반 자동 제어
			if (TextUtils.equals("SUB", Preferences.getUserAuthCode()) && TextUtils.isEmpty(Preferences.getUserAddress())) {
				// 종속회원은 기본위치서비스 설정해야 함
				showToast(getString(R.string.host_location_setting_confirm_info));
				// No request is sent here, so re-rendering the list resets the switch the user
				// just flipped.
				mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				return;
			}

			if (TextUtils.equals("ON", trgInfo.setStatCd)) {
				// 위치기반 자동제어가 켜져 있는 상태이면 위치동의 유무 팝업창 띄우지않고 끄기 API 요청
				requestTrgSetStat(index);
			} else {
				if (TextUtils.isEmpty(Preferences.getUserAddress())) {
					// 위치동의를 하지 않았다면 위치동의 팝업창 띄워서 위치동의 받고 API 요청
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
					BaseActivity baseActivity = (BaseActivity) getActivity();
					LifePatternTermsAgreementPopup.checkLocationTerms(baseActivity);
				} else {
					// 위치동의가 되어 있다면 API 요청
					requestTrgSetStat(index);
				}
			}
		} else {
			requestTrgSetStat(index);
		}
	}

	private void requestTrgSetStat(int index) {
		TrgInfo trgInfo = mInfoData.trgInfoList.get(index);

		ReqUserDvcTrgSetStat req = new ReqUserDvcTrgSetStat();
		req.dvcId = trgInfo.dvcId;
		req.trgCd = trgInfo.trgCd;
		// Flips the state: "ON" becomes "OFF", and any other value, including null, becomes "ON".
		// The tags are saved before sending so the response handler can apply the result.
		req.setStatCd = TextUtils.equals("ON", trgInfo.setStatCd) ? "OFF" : "ON";
		req.setTransparentLoading();
		mOnNetworkResponseListener.setTag("trgOnOff".hashCode(), req.setStatCd);
		mOnNetworkResponseListener.setTag("trgOnOffIndex".hashCode(), index);
		req.request(mOnNetworkResponseListener);
	}

	private void setControlFail(int id) {
		setControlResult(id, false);
	}

	private void setControlSuccess(int id) {
		setControlResult(id, true);
	}

	/**
	 * Unknown ids map to None, which matches no case and changes nothing. Power reloads display
	 * info whatever the outcome. Wind writes the new airflow only on success: selected index 1
	 * stores "01".
	 */
	private void setControlResult(int id, boolean isSuccess) {
		Command command = Command.getCommand(id);
		switch (command) {
			case Power:
				mActionBar.goIntoAdvancedState(isSuccess);
				reqDisplayInfo();
				break;
			case Wind:
				mWindControl.goIntoAdvancedState(isSuccess);
				if (isSuccess) mInfoData.airflow = indexToStrength(mWindControl.getSelectedIndex());
				break;
			case Mood:
				mMoodControl.goIntoAdvancedState(isSuccess);
				break;
		}
	}

	private void setMainData() {
		mActionBar.setTitle(mInfoData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));

		// Power is on only when the power field equals "on", ignoring case.
		boolean power = toBoolean(mInfoData.power);
		mActionBar.setOption(power);

		if (mInfoData.airwasher_zone.equals("on")) {
			mControl3_Airwasher.setVisibility(View.VISIBLE);

		} else {
			// INVISIBLE hides the air washer zone but keeps its space in the layout.
			mControl3_Airwasher.setVisibility(View.INVISIBLE);
		}

		mControl2_humidity.setText(mInfoData.humidity);

		try {
			Integer.valueOf(mInfoData.homeUseHour).intValue();
		} catch (Exception e) {
		}

		try {
			Integer.valueOf(mInfoData.otherUseHour).intValue();
		} catch (Exception e) {
		}

		mInfo.setDatas(mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n" + mInfoData.dvcNm, mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);
		// The notification flag is set only when notiCnt is non-empty and parses to a number above
		// 0.
		mNotification.setDatas(DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm), mInfoData.actMsg, DeviceNotificationLayout.State.None, mInfoData.userImgUrl, !TextUtils.isEmpty(mInfoData.notiCnt) && Integer.valueOf(mInfoData.notiCnt) > 0);
		mOffReservation.setDatas(mInfoData.offDtm);

		// Copies maker, kind and type into each trigger so screens opened from a trigger receive
		// the device fields with it.
		int tempAutoSettting = mInfoData.trgInfoList.size();
		for (int i = 0; i < tempAutoSettting; i++) {
			TrgInfo trgInfo = mInfoData.trgInfoList.get(i);
			trgInfo.makerNm = mInfoData.makerNm;
			trgInfo.dvcKindCd = mInfoData.dvcKindCd;
			trgInfo.dvcType = mInfoData.dvcType;
		}

		mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		// An empty context text disables the alarm row; otherwise the row shows the text and is
		// enabled.
		if (TextUtils.isEmpty(mInfoData.contxt)) {
			mAlarm.setDatas("");
			mAlarm.setEnabled(false);
		} else {
			mAlarm.setDatas(mInfoData.contxt);
			mAlarm.setEnabled(true);
		}

		int indexWind = windtoIndex(mInfoData.airflow);
		// Wind is enabled here at the server's current strength; setPowerEnable may disable it
		// again just after.
		mWindControl.setEnabled(true, indexWind);

		int indexMood = moodtoIndex(mInfoData.mood_light);
		mMoodControl.setSelected(indexMood);

		setAutoHumidity();
		// force false means no second display info request from here.
		setPowerEnable(power, false);
		
		// Opens the gate last, after every control shows the loaded state.
		mCanRequest = true;
	}

	private void setPowerEnable(boolean power, boolean force) {
		// Without operating authority or connection, the power option, off timer and auto control
		// are disabled and power is treated as off.
		if ("N".equalsIgnoreCase(mInfoData.oprAuthYn) || "N".equalsIgnoreCase(mInfoData.connStatYn)) {
			power = false;
			mActionBar.setOption(false);
			mActionBar.setEnableOption(false);
			mOffReservation.setEnabled(false);
			mAutoControlSetting.setEnabled(false);
		} else {
			mActionBar.setEnableOption(true);
			mOffReservation.setEnabled(true);
			mAutoControlSetting.setEnabled(true);
		}

		// Power on enables only mood here, since setMainData has already enabled wind. With power
		// off, humidity shows "-" and wind is disabled. Mood is disabled only when authority or
		// connection is "N", so a powered-off but connected device leaves mood as it was.
		if (power)
			mMoodControl.setEnabled(power);
		else {
			mControl2_humidity.setText("-");
			mWindControl.setEnabled(power, -1);

			if ("N".equalsIgnoreCase(mInfoData.oprAuthYn) || "N".equalsIgnoreCase(mInfoData.connStatYn)) mMoodControl.setEnabled(power, -1);
		}

		// water_charges "02" disables wind whatever the power state.
		if ("02".equalsIgnoreCase(mInfoData.water_charges)) {
			mWindControl.setEnabled(false, -1);
		}

		// Reloads display info only when both power and force are true; the only call here passes
		// false.
		if (power && force) {
			reqDisplayInfo();
		}
	}

	private String indexToStrength(int index) {
		return index == 0 ? "03" : "01";
	}

	private int moodtoIndex(String mood) {
		int index = 0;

		if ("01".equals(mood)) {
			index = 2;
		} else if ("02".equals(mood)) {
			index = 1;
		} else if ("03".equals(mood)) {
			index = 0;
		}

		return index;
	}

	private int windtoIndex(String wind) {
		// Only "01" maps to index 1; "03", null and any other value map to 0.
		int index = 0;

		if ("01".equals(wind)) {
			index = 1;
		} else if ("03".equals(wind)) {
			index = 0;
		}

		return index;
	}

	private boolean toBoolean(String value) {
		return "on".equalsIgnoreCase(value);
	}

	/**
	 * Any code other than 1 shows the error popup and returns false, so callers skip applying the
	 * response.
	 */
	private boolean checkResultCd(ResBase data) {
		int code = data.resultCd;
		if (code != 1) {
			showNetworkErrorPopup(code, data, null);
			return false;
		}
		return true;
	}

	private void startAutoControlSettingFragment(int index) {
		TrgInfo trgInfo = mInfoData.trgInfoList.get(index);
		Fragment f = new ReservationAutoControlFragment(mAutoControlSetListener);
		Bundle b = new Bundle();
		b.putSerializable("data", trgInfo);
		f.setArguments(b);
		mNavigationFragment.pushFragment(f, true);
	}

	private void startDeviceSettingFragment(int index) {
		Fragment f = new DeviceSettingAirpurifierCFragment(mDeviceSetListener);
		Bundle b = new Bundle();
		b.putSerializable("data", mInfoData.trgInfoList.get(index));
		// The index is passed along so the settings screen can hand it back through
		// mDeviceSetListener.
		b.putInt("index", index);
		f.setArguments(b);
		mNavigationFragment.pushFragment(f, true);
	}

	private void showOffTimeSettingPopup(boolean isAdd, int hour, int min) {
		// The wheel starts at the given hour and minute, and the add or update listener decides
		// which request type follows.
		BasePopup basePopup = new OffTimeSettingWheelPopup(getActivity(), hour, min);
		basePopup.setDialogEventListener(isAdd ? mOffTimeSettingAddPopupListener : mOffTimeSettingUpdatePopupListener);
		showDialog(basePopup);
	}

	private void showReservationDuplicatePopup(ArrayList<ReqScheduleManageDuplicate.DuplicateData> dupList) {
		showDialog(new ReservationDuplicatePopup(dupList));

	}

	public void onOffTimeAdd(DialogHost callback, int which, int hour, int min) {
		// Only the OK button proceeds; type 0 marks an add for the duplicate check.
		if (which == BasePopup.BaseDialogListener.STATE_OK) {
			requestReservationDuplicate(0, hour, min);
		}
	}

	public void onOffTimeUpdate(DialogHost callback, int which, int hour, int min) {
		// Only OK proceeds; type 1 makes the duplicate-check reply send an update rather than an
		// add.
		if (which == BasePopup.BaseDialogListener.STATE_OK) {
			requestReservationDuplicate(1, hour, min);
		}
	}
}
