/*
 * Drives the control screen for one boiler. It loads the device's display info, fills the power
 * switch, mode radio group, arc temperature seek bar, warm-water bar, off reservation,
 * auto-control list and info rows, and turns user gestures into device-control requests. Every
 * request reports to one shared OnDeviceResponseListener, which dispatches on the response class.
 * When the server accepts a control request, a timeout starts; either a matching command broadcast
 * or, after the timeout, a polling request settles it through setControlResult, which marks the
 * widget and reloads the data after a delay. mCanRequest stays false until the first display info
 * has been applied, and the ignore flags block further gestures while a command is pending.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.skt.sh.ui.control.SettingStateLayout;
import com.skt.sh.ui.control.device.setting.DeviceSettingBoilerCFragment;
import com.skt.sh.ui.control.reservation.ReservationAutoControlFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.SetListener;
import com.skt.sh.ui.data.DialogHost;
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
import com.skt.sh.util.Preferences;

import java.util.ArrayList;

public class DeviceMainBoilerCFragment extends DeviceBaseFragment {
	/**
	 * Labels for the mode radio buttons in child order; through toIndex and controlIndexToMode,
	 * button indices 0 to 3 correspond to mode codes "01", "05", "02" and "04".
	 */
	private static final String[] RADIO_BUTTON_TEXT = new String[] {"실내 난방", "온돌 난방", "  외출  ", "온수 전용"};
	private static final int RADIO_BUTTON_COUNT = RADIO_BUTTON_TEXT.length;
	private String mDvcKindCd, mDvcId;
	private ActionBarStyleADevice mActionBar;
	private SmartHomeRadioGroup mTypeControl;
	private TextView mHeatingSet;
	private SmartHomeScrollView mMainScroll;
	private TextView mWantValue;
	private TextView mRealValue;
	private ImageView mWantValueDegree;
	private PreparingArcSeekBar mSeekBar;
	private Button mMinus;
	private Button mPlus;
	private TextView mMinusText;
	private TextView mPlusText;
	private DeviceAlarmLayout mAlarm;
	private DeviceNotificationLayout mNotification;
	private DeviceStateProgressLayout mWarmWater;
	private DeviceOffReservationLayout mOffReservation;
	private DeviceInfoLayout mInfo;
	/**
	 * Last display-info response. Most handlers read it without a null check, so they rely on a
	 * refresh having finished before the user can act. Its mode, temperature-hope, modeSer and
	 * trgInfoList fields are also edited locally after successful requests.
	 */
	private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;
	private DeviceAutoControlLayout mAutoControlSetting;
	private LinearLayout mHeatingSetLayout, mEcoLayout;
	private TextView mEcoMode;
	private SettingStateLayout mRapidHeating;
	private SettingStateLayout mKeepWarmHeating;
	/**
	 * Gate for device-control requests sent through the three-argument requestControlDevice and
	 * for local mode changes in onCheckedChanged; it becomes true only at the end of setMainData.
	 */
	private boolean mCanRequest = false;
	/**
	 * Offset added to the arc seek bar's progress to get a temperature; setMode sets it to 10 for
	 * index 0 and 45 for index 1.
	 */
	private int mMinTemp = 10;
	/**
	 * Command id returned by an accepted control request. The broadcast receiver accepts a result
	 * only if it carries this id, and the id is cleared once the result arrives or polling is
	 * sent.
	 */
	private String mCommandId = "";
	/**
	 * Milliseconds to wait for the command broadcast before falling back to polling.
	 */
	private int mControlTimeout = 10000;
	private SmartHomeProgressDialog mProgressDialog;
	/**
	 * Hash of the pending command's code, used as the request id and handed to setControlResult
	 * when polling settles the command; reset to 0 after every polling reply.
	 */
	private int mControlRequestId;
	/**
	 * Result of the last power command, passed to setPowerEnable in state 16 to decide whether to
	 * reload after the switch settles.
	 */
	private boolean mPowerSuccess = false;
	private OnDeviceResponseListener mOnNetworkResponseListener;
	/**
	 * Floor heating temperature from the last display info. Above 60 it blocks rapid heating and
	 * 84-degree requests; it keeps its previous value if the string does not parse.
	 */
	private int mFloorHeatTemp = 0;
	/**
	 * True when dvcType is "E"; switches the degree image, the ℃ suffix, the warm-water range and
	 * the 5-degree water step.
	 */
	private boolean mEtypeBoiler = false;
	/**
	 * Temperature sent by requestMainControl, copied into mInfoData only when that command
	 * succeeds.
	 */
	private String mChangingTemp;
	/**
	 * Lowest warm-water temperature, added to the bar's progress; 33 by default, assigned 45 in
	 * setMainData for E-type boilers.
	 */
	private int mMinWaterTemp = 33;
	/**
	 * Set while a gesture-started command is pending so further gestures are ignored; cleared by
	 * setMainData or by state 1 of the gesture listeners.
	 */
	private boolean mIgnoreEvent = false;

	/**
	 * No-argument constructor used when the system recreates the fragment; the ids then come from
	 * the arguments bundle in onCreateView.
	 */
	public DeviceMainBoilerCFragment() {
	}

	/**
	 * Stores the ids both in fields and in the arguments bundle so they survive recreation through
	 * the empty constructor.
	 */
	public DeviceMainBoilerCFragment(String dvcId, String dvcKindCd) {
		mDvcId = dvcId;
		mDvcKindCd = dvcKindCd;
		Bundle args = new Bundle();
		args.putString("dvcId", dvcId);
		args.putString("dvcKindCd", dvcKindCd);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Arguments take precedence over the fields, which is what restores the ids after
		// recreation.
		Bundle args = getArguments();
		if (args != null && args.containsKey("dvcId")) {
			mDvcId = args.getString("dvcId");
			mDvcKindCd = args.getString("dvcKindCd");
		}
		View view = inflater.inflate(R.layout.device_main_boiler_c, container, false);

		// Action Bar
		mActionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
		// Option events and the switch's state changes go to separate listeners; the state
		// listener is the one that sends power commands.
		mActionBar.setEventListener(mListener);
		mActionBar.setStateChangeListener(mStateChangeListene);
		mActionBar.enableDivider(false);
		mMainScroll = (SmartHomeScrollView) view.findViewById(R.id.scroll);
		setScrollActionBarDivider(mMainScroll, mActionBar);

		mTypeControl = (SmartHomeRadioGroup) view.findViewById(R.id.rgroup_type_control);
		mHeatingSetLayout = (LinearLayout) view.findViewById(R.id.heating_set_layout);
		mEcoLayout = (LinearLayout) view.findViewById(R.id.eco_layout);
		mEcoMode = (TextView) view.findViewById(R.id.eco_mode);
		mHeatingSet = (TextView) view.findViewById(R.id.heating_set);
		mWantValue = (TextView) view.findViewById(R.id.want_value);
		mRealValue = (TextView) view.findViewById(R.id.real_value);
		mWantValueDegree = (ImageView) view.findViewById(R.id.want_value_dgree);
		mSeekBar = (PreparingArcSeekBar) view.findViewById(R.id.seekbar);
		mMinus = (Button) view.findViewById(R.id.minus);
		mPlus = (Button) view.findViewById(R.id.plus);
		mMinusText = (TextView) view.findViewById(R.id.minus_text);
		mPlusText = (TextView) view.findViewById(R.id.plus_text);
		mAlarm = (DeviceAlarmLayout) view.findViewById(R.id.alarm);
		mWarmWater = (DeviceStateProgressLayout) view.findViewById(R.id.warm_water);

		mInfo = (DeviceInfoLayout) view.findViewById(R.id.info);
		mNotification = (DeviceNotificationLayout) view.findViewById(R.id.notification);
		
		// Hidden until setMainData knows the boiler type; only non-E boilers show it.
		mEcoLayout.setVisibility(View.GONE);

		// The state listener sends mode commands on a gesture, while the checked-change listener
		// only updates the local display.
		mTypeControl.setOnRadioGroupStateChangeListener(new SmartHomeButtonStateChangeListener());
		mTypeControl.setOnCheckedChangeListener(mOnCheckedChangeListener);

		mAlarm.setEventListener(mAlarmRowEventListener, R.id.alarm);
		mWarmWater.setOnOffStateChangeListener(mWarmWaterOnOffChangeListener);
		mWarmWater.setOnSeekBarChangeListener(mWarWaterSeekBarChangeListener);
		mWarmWater.setSeekBarStateChangeListener(mWarmWaterSeekBarStateChangeListener);
		mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);
		mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);
		mSeekBar.setOnStateChangeListener(mSeekBarStateChangeListener);
		mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
		mMinus.setOnClickListener(mOnClickListener);
		mPlus.setOnClickListener(mOnClickListener);
		mRapidHeating = (SettingStateLayout) view.findViewById(R.id.rapid_heating);
		mRapidHeating.setBg(0);
		mRapidHeating.setTitleTextSize(15);
		mRapidHeating.setEventListener(mRapidHeatingChangeListener);

		mKeepWarmHeating = (SettingStateLayout) view.findViewById(R.id.keep_warm_heating);
		mKeepWarmHeating.setBg(0);
		mKeepWarmHeating.setTitleTextSize(15);
		mKeepWarmHeating.setEventListener(mKeepWarmHeatingChangeListener);

		mOffReservation = (DeviceOffReservationLayout) view.findViewById(R.id.off_reservation);
		mOffReservation.setEventListener(mOffReservationListener);

		mAutoControlSetting = (DeviceAutoControlLayout) view.findViewById(R.id.auto_control_setting);
		mAutoControlSetting.setEventListener(mDeviceAutoControlListener);

		FontUtil.setFontRT(mWantValue);
		FontUtil.setFontNR(mRealValue);
		FontUtil.setFontNR(mMinusText);
		FontUtil.setFontNR(mPlusText);
		FontUtil.setFontRR(mEcoMode);
		FontUtil.setFontNR(mHeatingSetLayout);
		FontUtil.setFontNM(mHeatingSet);
		IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
		// Command results arrive as broadcasts accepted only from senders holding this permission;
		// the receiver is unregistered in onDestroyView.
		getActivity().registerReceiver(mCommandReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);

		// Radio Button
		int height = (int) (getResources().getDisplayMetrics().density * 42.0F);
		// Builds one button per label; button i gets id radio1 + i and index tag i % 4, which for
		// these four labels equals i.
		for (int i = 0; i < RADIO_BUTTON_COUNT; ++i) {
			int index = i % 4;
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, height
			);
			SmartHomeRadioButton button = new SmartHomeRadioButton(getActivity());
			button.setId(R.id.radio1 + i);

			Resources resources = getResources();
			button.setRadioButtonDrawable(
					resources.getDrawable(R.drawable.radio_white_head),
					resources.getDrawable(R.drawable.radio_white_tail),
					resources.getDrawable(R.drawable.radio_gray_head),
					resources.getDrawable(R.drawable.radio_gray_tail),
					resources.getDrawable(R.drawable.radio_sel_head),
					resources.getDrawable(R.drawable.radio_sel_tail),
					resources.getDrawable(R.drawable.fail_radio),
					resources.getDrawable(R.drawable.loading_radio)
			);
			button.setTag(R.id.tag_index, index);
			button.setText(RADIO_BUTTON_TEXT[i % RADIO_BUTTON_COUNT], 14, FontUtil.getFontNM());
			// Child order here is the index order that toIndex, setMode, requestMode and
			// requestMainControl rely on.
			mTypeControl.addView(button, params);
		}
		// Created after all views exist and shared by every request this fragment sends, so its
		// tags carry state between a request and its response.
		mOnNetworkResponseListener = new OnDeviceResponseListener();
		return view;
	}

	@Override
	public void onDestroyView() {
		// unregisterReceiver throws if the receiver is not registered, so exceptions are swallowed
		// here.
		Activity activity = getActivity();
		if (activity != null) {
			try {
				activity.unregisterReceiver(mCommandReceiver);
			} catch (Exception e) {}
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// 이 Fragment 가 전면에 나왔을때 호출된다.
	@Override
	protected void onTransitionEnd() {
		// Every time the screen comes to the front, display info is reloaded with the normal
		// loading indicator.
		refresh();
	}

	@Override
	protected void onTransitionStart() {
		super.onTransitionStart();
		// mTrgDeviceUpdateIndex is set by mDeviceSetListener when the device settings screen
		// saves; the update is sent once and the index reset to -1 so it is not repeated.
		if (mTrgDeviceUpdateIndex >= 0) {
			requestTrgDeviceUpdate();
			mTrgDeviceUpdateIndex = -1;
		}
	}

	@Override
	protected void swipeRefresh() {
		// Swipe refresh passes its own listener, so it also hears the response, and the loading is
		// made transparent.
		refresh(getSwipeRefreshListenr());
	}

	private void refresh() {
		refresh(null);
	}

	/**
	 * Sends a display-info request whose response goes to mOnNetworkResponseListener; an extra
	 * listener, when given, is added as well and makes the loading transparent.
	 */
	private void refresh(HttpRequestTask.OnNetworkResponseListener seoOnNetworkResponseListener) {
		ReqDeviceDeviceDisplayInfo request = new ReqDeviceDeviceDisplayInfo();
		request.dvcId = mDvcId;
		if (seoOnNetworkResponseListener != null) {
			request.setTransparentLoading();
		}
		request.addResponseListener(seoOnNetworkResponseListener);
		request.request(mOnNetworkResponseListener);
	}

	private void refresh(boolean transparentLoading, int sleepTime) {
		refresh(transparentLoading, sleepTime, null);
	}

	/**
	 * Variant used after a command: sleepTime delays the request (4000 after every control result)
	 * so the device has time to change before its state is read.
	 */
	private void refresh(boolean transparentLoading, int sleepTime, HttpRequestTask.OnNetworkResponseListener seoOnNetworkResponseListener) {
		ReqDeviceDeviceDisplayInfo request = new ReqDeviceDeviceDisplayInfo();
		request.dvcId = mDvcId;
		if (transparentLoading) {
			request.setTransparentLoading();
		}
		if (sleepTime > 0) {
			request.setSleepTime(sleepTime);
		}
		request.addResponseListener(seoOnNetworkResponseListener);
		request.request(mOnNetworkResponseListener);
	}
	
	/**
	 * Decides whether toggling auto-control entry indexAutoControl can go straight to the server.
	 * Entries whose trgCd contains "B" need a saved user address: a SUB account without one gets a
	 * toast, while other users can always switch off but must pass the location terms check before
	 * switching on. Each refusal calls setDatas with the unchanged list so the toggle shows the
	 * stored state again.
	 */
	private void setAutoControlRun(int indexAutoControl) {
		TrgInfo trgInfo = mInfoData.trgInfoList.get(indexAutoControl);
		if (trgInfo.trgCd.contains("B")) {
			if (TextUtils.equals("SUB", Preferences.getUserAuthCode()) //서브계정이면서
					&& TextUtils.isEmpty(Preferences.getUserAddress())) { // 주소가 없으면
				showToast(getString(R.string.host_location_setting_confirm_info));
				mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				return;
			}
			
			if (TextUtils.equals("ON", trgInfo.setStatCd)) { // 끄는 건 바로 함
				requestTrgSetStat(indexAutoControl);
			} else {
				if (TextUtils.isEmpty(Preferences.getUserAddress())) {
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
					LifePatternTermsAgreementPopup.checkLocationTerms((BaseActivity) getActivity());
				} else {
					requestTrgSetStat(indexAutoControl);
				}
			}
		} else {
			requestTrgSetStat(indexAutoControl);
		}
	}
	
	/**
	 * Sends the opposite of the current setStatCd and records the new state and the index as tags;
	 * the success handler reads them back to update that entry. The tags hold only the latest
	 * call's values.
	 */
	private void requestTrgSetStat(int indexAutoControl) {
		TrgInfo trgInfo = mInfoData.trgInfoList.get(indexAutoControl);
		
		ReqUserDvcTrgSetStat request = new ReqUserDvcTrgSetStat();
		request.dvcId = trgInfo.dvcId;
		request.trgCd = trgInfo.trgCd;
		request.setStatCd = (TextUtils.equals("ON", trgInfo.setStatCd)) ? "OFF" : "ON";
		request.setTransparentLoading();
		// Keys are hash codes of fixed names, matching the getTag calls in onNetworkSuccess.
		mOnNetworkResponseListener.setTag("trgOnOff".hashCode(), request.setStatCd);
		mOnNetworkResponseListener.setTag("trgOnOffIndex".hashCode(), indexAutoControl);
		request.request(mOnNetworkResponseListener);
	}

	private void setControlSuccess(int commandHashCode) {
		setControlResult(commandHashCode, true);
	}

	private void setControlFail(int commandHashCode) {
		setControlResult(commandHashCode, false);
	}

	/**
	 * Maps the command hash back to a Command and moves the matching control into its success or
	 * failure state; for temperature hopes it also keeps mChangingTemp on success. Whatever the
	 * command, the delayed refresh then redraws everything from the server.
	 */
	private void setControlResult(int commandHashCode, boolean success) {
		// For example "D08".hashCode() yields FloorHope; an unknown hash yields None, which no
		// case handles, so only the reload runs.
		Command command = Command.getCommand(commandHashCode);

		switch (command) {
			case Power:
				mActionBar.goIntoAdvancedState(success);
				mPowerSuccess = success;
				break;
			case Mode:
				mTypeControl.goIntoAdvancedState(success);
				break;
			case InteriorHope:
				mSeekBar.goIntoAdvancedState(success);
				if (success) {
					mInfoData.interior_temperature_hope = mChangingTemp;
				}
				break;
			case FloorHope:
				mSeekBar.goIntoAdvancedState(success);
				if (success) {
					mInfoData.floor_heating_temperature_hope = mChangingTemp;
				}
				break;
			case WaterHope:
				mWarmWater.goIntoAdvancedSeekBarState(success);
				break;
			case RapidHeating:
				mRapidHeating.goIntoAdvancedState(success);
				break;
			case KeepWarmHeating:
				mKeepWarmHeating.goIntoAdvancedState(success);
				break;
		}
		// Normal-loading reload after 4000; the setMainData it leads to clears both ignore flags
		// and unlocks the screen.
		refresh(false, 4000);
	}

	/**
	 * Sends one control command. The code's hash becomes both mControlRequestId and the request
	 * id, so a failing response can be tied back to its Command through the id it carries.
	 */
	private void requestControlDevice(Command command, String requestValue) {
		ReqDeviceControlDevice controlDevice = new ReqDeviceControlDevice();
		controlDevice.setTransparentLoading();
		mControlRequestId = command.getValue().hashCode();
		controlDevice.setId(mControlRequestId);

		controlDevice.rtnDvcId = mInfoData.rtnDvcId;
		controlDevice.commandType = command.getValue();
		controlDevice.requestValue = requestValue;
		controlDevice.request(mOnNetworkResponseListener);
	}

	/**
	 * Drops the request when canRequest is false; callers pass mCanRequest.
	 */
	private void requestControlDevice(Command command, String requestValue, boolean canRequest) {
		if (canRequest) {
			requestControlDevice(command, requestValue);
		}
	}

	/**
	 * Single response handler for every request of this fragment, dispatching on the response
	 * class; it also carries keyed tags that request methods set just before sending.
	 */
	private class OnDeviceResponseListener implements HttpRequestTask.OnNetworkResponseListener {
		private SparseArray<Object> mKeyedTags;

		@Override
		public void onNetworkFail(ReqBase.ResBase data, int errorCode) {
			// Responses that arrive while the fragment is not visible are dropped.
			if (!isVisible()) {
				return;
			}

			// A failed trigger toggle redraws the list from the unchanged mInfoData, which puts
			// the toggle back.
			if (data instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) {
				if (mInfoData != null && mAutoControlSetting != null) {
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				}
			} else if (data instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqDeviceControlDevice.ResDeviceControlDevice controlDevice = (ReqDeviceControlDevice.ResDeviceControlDevice) data;
				setControlFail(controlDevice.id);
			} else if (data instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				// A polling failure uses the stored request id because the polling response does
				// not identify the command.
				setControlFail(mControlRequestId);
			}
			if (data instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				/**
				 * Config 정보를 가져오지 못하면 팝업을 띄우고 Fragment 를 종료처리한다.
				 */
				showNetworkErrorPopupAndDestroy(errorCode, data);
			} else {
				showNetworkErrorPopup(errorCode, data, null);
			}
		}

		@Override
		public void onNetworkSuccess(ReqBase.ResBase data) {
			if (!isVisible()) {
				return;
			}

			if (data instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) data;
				// Only resultCd 1 is applied; any other code shows the error popup and closes the
				// screen, just as a network failure does.
				if (mInfoData.resultCd == 1) {
					setMainData();
				} else {
					showNetworkErrorPopupAndDestroy(mInfoData.resultCd, data);
				}
			} else if (data instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqDeviceControlDevice.ResDeviceControlDevice controlDevice = (ReqDeviceControlDevice.ResDeviceControlDevice) data;
				// Acceptance only means the server took the command. The handler arms the timeout,
				// asks the home screen to refresh, shows a transparent progress dialog and keeps
				// commandId so the broadcast receiver can match the result.
				if (controlDevice.resultCd == 1) {
					mTimeoutHandler.sendEmptyMessageDelayed(DC_REQUEST_TIMEOUT, mControlTimeout);
					Activity activity = getActivity();
					if (activity != null) {
						activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
						mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
					}
					mCommandId = controlDevice.commandId;
				} else {
					setControlFail(controlDevice.id);
				}
			} else if (data instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				ReqDeviceCommandPolling.ResDeviceCommandPolling command = (ReqDeviceCommandPolling.ResDeviceCommandPolling) data;
				// Success needs resultCd 1, a non-empty polling list and "1" as the first entry's
				// result; anything else, including an empty list, counts as failure.
				if (command.resultCd == 1 && !command.pollingList.isEmpty() && command.pollingList.get(0).result.equals("1")) {
					setControlSuccess(mControlRequestId);
				} else {
					setControlFail(mControlRequestId);
				}
				// Cleared so a later stray polling reply has no command to settle.
				mControlRequestId = 0;
			} else if (data instanceof ReqScheduleManageDuplicate.ResScheduleManageDuplicate) {
				// requestReservationDuplicate stored hour, minute and type as tags; when there is
				// no duplicate they select add (type 0) or update (any other type).
				ReqScheduleManageDuplicate.ResScheduleManageDuplicate requestData = (ReqScheduleManageDuplicate.ResScheduleManageDuplicate) data;
				if (checkResultCd(requestData)) {
					if (TextUtils.equals("000", requestData.dupTyp)) { // 중복된 예약이 없다.
						int offTimeHour = (int) getTag("offTimeHour".hashCode());
						int offTimeMin = (int) getTag("offTimeMin".hashCode());
						int requestType = (int) getTag("offTimeRequestType".hashCode());
						if (requestType == 0) { // Add
							requestOffReservationAdd(offTimeHour, offTimeMin);
						} else { // Update
							requestOffReservationUpdate(offTimeHour, offTimeMin);
						}
					} else { // 중복된 예약이 있다.
						showReservationDuplicatePopup(requestData.dupList);
					}
				}
			} else if (data instanceof ReqDeviceScheduleAdd.ResDeviceScheduleAdd) {
				ReqDeviceScheduleAdd.ResDeviceScheduleAdd requestData = (ReqDeviceScheduleAdd.ResDeviceScheduleAdd) data;
				if (checkResultCd(requestData)) {
					// Keeps the new schedule serial, which later update, delete and
					// duplicate-check requests send as modeSer.
					mInfoData.modeSer = requestData.modeSer;
					mOffReservation.setDatas(requestData.offDtm);
				}
			} else if (data instanceof ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) {
				ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate requestData = (ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) data;
				if (checkResultCd(requestData)) {
					mOffReservation.setDatas(requestData.offDtm);
				}
			} else if (data instanceof ReqDeviceScheduleDel.ResDeviceScheduleDel) {
				ReqDeviceScheduleDel.ResDeviceScheduleDel requestData = (ReqDeviceScheduleDel.ResDeviceScheduleDel) data;
				if (checkResultCd(requestData)) {
					// Deletion clears the shown off time by passing null.
					mOffReservation.setDatas(null);
				}
			} else if (data instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) {
				ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat requestData = (ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) data;
				if (checkResultCd(requestData)) {
					// Reads back the values set in requestTrgSetStat and applies the confirmed
					// state to that entry.
					int indexTrgOnOff = (int) getTag("trgOnOffIndex".hashCode());
					String stateTrgOnOff = (String) getTag("trgOnOff".hashCode());
					mInfoData.trgInfoList.get(indexTrgOnOff).setStatCd = stateTrgOnOff;
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				}
			}
		}

		/**
		 * Returns null when no tag has been set yet.
		 */
		public Object getTag(int key) {
			return mKeyedTags != null ? mKeyedTags.get(key) : null;
		}

		/**
		 * The SparseArray is created on first use; a later put with the same key replaces the
		 * earlier value.
		 */
		public void setTag(int key, Object tag) {
			if (mKeyedTags == null) {
				mKeyedTags = new SparseArray<Object>(2);
			}
			mKeyedTags.put(key, tag);
		}
	}

	/**
	 * Copies mInfoData into every view and returns early if there is no data or no activity. At
	 * its end it enables requests and clears both ignore flags, which is how the screen unlocks
	 * after a command's delayed refresh.
	 */
	private void setMainData() {
		if (mInfoData == null) return;

		Activity activity = getActivity();
		if (activity == null) return;

		// E-type boilers get a different degree image and size and a ℃ suffix in text.
		if ("E".equals(mInfoData.dvcType)) {
			mEtypeBoiler = true;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWantValueDegree.getLayoutParams();
			params.width = getResources().getDimensionPixelSize(R.dimen.dp_18);
			params.height = getResources().getDimensionPixelSize(R.dimen.dp_25);
			mWantValueDegree.setBackgroundResource(R.drawable.dvhome_temp_dgree);
		} else {
			mEtypeBoiler = false;
		}

		mActionBar.setTitle(mInfoData.dvcMainNm);

		// Power counts as on only for the string "on", in any letter case.
		boolean powerState = toBoolean(mInfoData.power);
		mActionBar.setOption(powerState);

		mWantValue.setText(mInfoData.interior_temperature_hope);

		if (mEtypeBoiler) {
			mRealValue.setText(getString(R.string.current_temp) + " " + mInfoData.interior_temperature + "℃");
		} else {
			mRealValue.setText(getString(R.string.current_temp) + " " + mInfoData.interior_temperature + "°");
		}

		// An unknown mode gives -1, so getChildAt returns null, nothing is checked and setMode(-1)
		// matches no case.
		int position = toIndex(mInfoData.mode);
		View view = mTypeControl.getChildAt(position);
		SmartHomeRadioButton btn = (SmartHomeRadioButton) view;
		if (btn != null) {
			mTypeControl.check(btn.getId());
		}
		setMode(position);

		try {
			// A value that does not parse leaves the previous floor temperature in place.
			mFloorHeatTemp = Integer.parseInt(mInfoData.floor_heating_temperature);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (TextUtils.isEmpty(mInfoData.contxt)) {
			mAlarm.setDatas("");
			mAlarm.setEnabled(false);
		} else {
			mAlarm.setDatas(mInfoData.contxt);
			mAlarm.setEnabled(true);
		}

		mWarmWater.setTitle(activity.getString(R.string.warm_water));
		// Warm-water bar ranges: E-type uses 7 steps of 5 degrees from 45 (45 to 80); other types
		// use 27 steps of 1 degree from 33 (33 to 60).
		if (mEtypeBoiler) {
			mEcoLayout.setVisibility(View.GONE);
			mWarmWater.setMax(7);
			mWarmWater.setIncreaseValue(1);
			mMinWaterTemp = 45;
			mWarmWater.setProgressText("45", "80");
			mWarmWater.setIonImage(R.drawable.device_card_temp);
		} else {
			mEcoLayout.setVisibility(View.VISIBLE);
			mEcoMode.setText(getString(TextUtils.equals("on", mInfoData.eco_mode) ? R.string.eco_mode_on : R.string.eco_mode_off));
			mWarmWater.setMax(27);
			mWarmWater.setIncreaseValue(1);
			mWarmWater.setProgressText("33", "60");
		}
		mWarmWater.setValue(mInfoData.water_temperature_hope);
		try {
			// Converts the hoped water temperature to bar progress. An E-type value of 60 gives
			// (60 - 45) / 5 = 3, and a non-E value of 50 gives 50 - 33 = 17. A non-numeric value
			// skips setProgress.
			int max = Integer.valueOf(mInfoData.water_temperature_hope) - mMinWaterTemp;
			if (mEtypeBoiler) {
				max /= 5;
			}
			mWarmWater.setProgress(max);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mOffReservation.setDatas(mInfoData.offDtm);
		
		// Copies maker, kind and type onto each trigger entry, because the settings screens
		// receive single entries; a missing water_control_type becomes "01".
		for (int i = 0; i < mInfoData.trgInfoList.size(); i++) {
			TrgInfo target = mInfoData.trgInfoList.get(i);
			target.makerNm = mInfoData.makerNm;
			target.dvcKindCd = mInfoData.dvcKindCd;
			target.dvcType = mInfoData.dvcType;
			if (TextUtils.isEmpty(target.water_control_type)) {
				target.water_control_type = "01"; // 값이 없으면 기본값으로 초기화
			}
		}
		mAutoControlSetting.setDatas(mInfoData.trgInfoList);

		mInfo.setDatas(this.mInfoData.dvcMainNm + "\n" + this.mInfoData.dvcNm, this.mInfoData.callCenterPhnNum, this.mInfoData.dvcImgUrl);
		// The notification row's flag is set only when notiCnt is a positive number.
		mNotification.setDatas(DateTimeUtil.formatAmPm(activity, this.mInfoData.sendHm), this.mInfoData.actMsg,
				DeviceNotificationLayout.State.None, this.mInfoData.userImgUrl,
				!TextUtils.isEmpty(this.mInfoData.notiCnt) && Integer.valueOf(this.mInfoData.notiCnt) > 0);

		// Passing false keeps setPowerEnable from calling refresh; otherwise each reload would
		// reach setMainData and reload again without end.
		setPowerEnable(powerState, false);
		mCanRequest = true;

		mWarmWater.setIgnoreEvent(false);
		mIgnoreEvent = false;
	}

	/**
	 * Enables or disables the controls for the given power state. When oprAuthYn or connStatYn is
	 * "N" in any case, power is forced off and the power switch, reservation and auto-control are
	 * disabled. Rapid, keep-warm and heating-set controls are enabled only with power on and mode
	 * "05". With power on it reapplies the current mode, and it reloads only when
	 * refreshAfterSetData is also true.
	 */
	private void setPowerEnable(boolean power, boolean refreshAfterSetData) {
		if ("N".equalsIgnoreCase(mInfoData.oprAuthYn) == false
				&& "N".equalsIgnoreCase(mInfoData.connStatYn) == false) {
			mActionBar.setEnableOption(true);
			mOffReservation.setEnabled(true);
			mAutoControlSetting.setEnabled(true);			
		} else {
			power = false;
			mActionBar.setOption(false);
			mActionBar.setEnableOption(false);
			mOffReservation.setEnabled(false);
			mAutoControlSetting.setEnabled(false);
		}
		if (!power) {
			mWantValue.setText("-");
			mRealValue.setText("-");
		}
		mWantValue.setEnabled(power);
		mRealValue.setEnabled(power);
		mWantValueDegree.setVisibility(power ? View.VISIBLE : View.GONE);
		mTypeControl.setEnabled(power);
		mSeekBar.setEnabled(power);
		mWarmWater.setEnabled(power);
		mMinus.setEnabled(power);
		mPlus.setEnabled(power);
		mHeatingSetLayout.setEnabled(power);
		mEcoLayout.setEnabled(power);

		mRapidHeating.setEnabled(power && TextUtils.equals("05", mInfoData.mode));
		mKeepWarmHeating.setEnabled(power && TextUtils.equals("05", mInfoData.mode));
		mHeatingSetLayout.setEnabled(power && TextUtils.equals("05", mInfoData.mode));

		// eco_mode "off" disables the eco row even with power on.
		if (TextUtils.equals("off", mInfoData.eco_mode)) {
			mEcoLayout.setEnabled(false);
		}

		if (power) {
			int position = toIndex(mInfoData.mode);
			View view = mTypeControl.getChildAt(position);
			SmartHomeRadioButton btn = (SmartHomeRadioButton) view;
			if (btn != null) {
				mTypeControl.check(btn.getId());
			}
			setMode(position);
		}
		if (power && refreshAfterSetData) {
			refresh();
		}
	}

	private boolean toBoolean(String power) {
		return "on".equalsIgnoreCase(power);
	}

	/**
	 * Shows the error popup for any result code other than 1 and tells the caller whether to
	 * continue.
	 */
	private boolean checkResultCd(ReqBase.ResBase responseData) {
		if (responseData.resultCd != 1) {
			showNetworkErrorPopup(responseData.resultCd, responseData, null);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Maps a mode code to its radio index: "01" to 0, "05" to 1, "02" to 2, "04" to 3, and
	 * anything else, null included, to -1.
	 */
	private int toIndex(String modeString) {
		return "01".equals(modeString) ? 0 : "05".equals(modeString) ? 1 : "02".equals(modeString) ? 2 : "04".equals(modeString) ? 3 : -1;
	}

	/**
	 * Inverse of toIndex for indices 0 to 2; every other index, including out-of-range values,
	 * gives "04".
	 */
	private String controlIndexToMode(int index) {
		if (index == 0) {
			return "01";
		} else if (index == 1) {
			return "05";
		} else if (index == 2) {
			return "02";
		}
		return "04";
	}

	private static final int DC_REQUEST_TIMEOUT = 0;
	/**
	 * Runs mControlTimeout milliseconds after an accepted control request unless the broadcast
	 * receiver removed the message first; it then polls for the command result and closes the
	 * progress dialog.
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

	// Event
	public BackOptionClickListener mListener = new BackOptionClickListener() {
		@Override
		public void onOptionClick() {
		}

		@Override
		public void onBack() {
			// Back pops this screen off the navigation stack.
			mNavigationFragment.popFragment(true);
		}
	};

	/**
	 * Installed on a seek bar when tracking starts. It consumes down and move events only while
	 * both ignore flags are set, so the bar cannot be dragged then; up and cancel always pass
	 * through.
	 */
	public View.OnTouchListener onSeekbarTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();

			switch (action) {
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					return false;
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					if (mWarmWater.isIgnoreEvent() && mIgnoreEvent)
						return true;
					break;
			}
			return false;
		}
	};

	/**
	 * Power switch listener; it does nothing while either ignore flag is set.
	 */
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mStateChangeListene = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {

			if (mWarmWater.isIgnoreEvent() || mIgnoreEvent) return;

			switch (state) {
				case 8:
					requestControlDevice(Command.Power, mActionBar.isOption() ? "off" : "on", mCanRequest);
					// mActionBar.isOption() 는 기존 상태 값을 반환한다.
					// 즉, 기존 상태가 ON 이면 OFF 로 가야 하는 것이다. 즉, Command 값이 "OFF" 이어야 한다.
					break;
				// In state 16 the controls are enabled again from the switch's current state, with
				// a reload if the last power command succeeded.
				case 16:
					setPowerEnable(mActionBar.isOption(), mPowerSuccess);
					break;
			}
		}
	};

	/**
	 * Request type 0 marks an add in the duplicate check.
	 */
	PopupListeners.OffTimeSettingPopupListener mOffTimeSettingAddPopupListener = new PopupListeners.OffTimeSettingPopupListener() {
		@Override
		public void onClick(DialogHost popup, int type, int hour, int min) {
			if (type == BasePopup.BaseDialogListener.STATE_OK) {
				requestReservationDuplicate(0, hour, min);
			}
		}
	};

	/**
	 * Request type 1 marks an update in the duplicate check.
	 */
	PopupListeners.OffTimeSettingPopupListener mOffTimeSettingUpdatePopupListener = new PopupListeners.OffTimeSettingPopupListener() {
		@Override
		public void onClick(DialogHost popup, int type, int hour, int min) {
			if (type == BasePopup.BaseDialogListener.STATE_OK) {
				requestReservationDuplicate(1, hour, min);
			}
		}
	};

	/**
	 * Setting a new off time opens the popup at 0:00, modifying opens it at the stored time, and
	 * releasing deletes the schedule at once.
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
		public void onAutoControlSet(int index) {
			startAutoControlSettingFragment(index);
		}
		
		@Override
		public void onAutoControlRun(int index) {
			setAutoControlRun(index);
		}
		
		@Override
		public void onDeviceSet(int index) {
			startDeviceSettingFragment(index);
		}
	};

	/**
	 * Redraws the list from trgInfoList when the auto-control settings screen reports a save.
	 */
	private SetListener mAutoControlSetListener = new SetListener() {
		@Override
		public void onSet() {
			mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		}
	};

	/**
	 * Records which entry the device settings screen saved, so onTransitionStart sends its update
	 * when this screen comes back.
	 */
	private SetIndexListener mDeviceSetListener = new SetIndexListener() {
		@Override
		public void onSet(int indexAutoControl) {
			mTrgDeviceUpdateIndex = indexAutoControl;
			mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		}
	};

	/**
	 * Sets up the arc seek bar and value texts for a radio index. Index 0 maps progress 0..30 to
	 * 10..40 degrees of interior hope. Index 1 maps progress 0..36 to 45..81 of floor hope (81 is
	 * shown and sent as 84) and reflects rapid and keep-warm states. Indices 2 and 3 show a fixed
	 * scale, reset progress and disable the bar and buttons; any other index changes nothing.
	 */
	private void setMode(int mode) {
		switch (mode) {
			case 0:  // "실내난방"
				mMinTemp = 10;
				mSeekBar.setMax(30);
				mMinusText.setText(String.valueOf(mMinTemp));
				mPlusText.setText("40");
				try {
					// A missing or non-numeric hope leaves the progress as it was.
					mSeekBar.setProgress(Integer.valueOf(mInfoData.interior_temperature_hope) - mMinTemp, false);
				} catch (Exception e) {
					// null or 잘못된 정보
				}
				mSeekBar.setEnabled(true);
				mMinus.setEnabled(true);
				mPlus.setEnabled(true);
				if (mEtypeBoiler) {
					mRealValue.setText(getString(R.string.current_temp) + " " + mInfoData.interior_temperature + "℃");
				} else {
					mRealValue.setText(getString(R.string.current_temp) + " " + mInfoData.interior_temperature + "°");
				}
				mWantValue.setEnabled(true);
				mWantValue.setText(mInfoData.interior_temperature_hope);
				mWantValueDegree.setVisibility(View.VISIBLE);
				break;

			case 1:  // "온돌난방"
				mMinTemp = 45;
				mSeekBar.setMax(36);
				mMinusText.setText(String.valueOf(mMinTemp));
				mPlusText.setText("84");
				try {
					mSeekBar.setProgress(Integer.valueOf(mInfoData.floor_heating_temperature_hope) - mMinTemp, false);
				} catch (Exception e) {
					// null or 잘못된 정보
				}
				mSeekBar.setEnabled(true);
				mMinus.setEnabled(true);
				mPlus.setEnabled(true);
				if (mEtypeBoiler) {
					mRealValue.setText(getString(R.string.heating_temp) + " " + mInfoData.floor_heating_temperature + "℃");
				} else {
					mRealValue.setText(getString(R.string.heating_temp) + " " + mInfoData.floor_heating_temperature + "°");
				}
				mWantValue.setEnabled(true);
				mWantValue.setText(mInfoData.floor_heating_temperature_hope);
				mWantValueDegree.setVisibility(View.VISIBLE);
				mRapidHeating.setChecked(TextUtils.equals("on", mInfoData.rapid_heating));
				mKeepWarmHeating.setChecked(TextUtils.equals("on", mInfoData.keep_warm_heating));
				break;

			case 2:  // "외출" , "온수전용"
			case 3:
				// Index 3 shows "-" and hides the degree sign; index 2 shows 10.
				mWantValue.setEnabled(mode == 3 ? false : true);
				mWantValue.setText(mode == 3 ? "-" : "10");
				mMinusText.setText("10");
				mPlusText.setText("40");
				try {
					mSeekBar.setProgress(0, false);
				} catch (Exception e) {
					// null or 잘못된 정보
				}
				mWantValueDegree.setVisibility(mode == 3 ? View.GONE : View.VISIBLE);
				if (mEtypeBoiler) {
					mRealValue.setText(getString(R.string.current_temp) + " " + mInfoData.interior_temperature + "℃");
				} else {
					mRealValue.setText(getString(R.string.current_temp) + " " + mInfoData.interior_temperature + "°");
				}
				mSeekBar.setEnabled(false);
				mMinus.setEnabled(false);
				mPlus.setEnabled(false);
				break;
		}
	}

	/**
	 * Updates only the local mode and display when a button becomes checked; the command itself is
	 * sent by SmartHomeButtonStateChangeListener. Before the first data load mCanRequest is false,
	 * and checking a button changes nothing here.
	 */
	private SmartHomeRadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new SmartHomeRadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(SmartHomeRadioGroup group, int checkedId) {
			if (group.equals(mTypeControl)) {
				for (int i = 0; i < mTypeControl.getChildCount(); i++) {
					if (mTypeControl.getChildAt(i).getId() == checkedId) {
						if (mCanRequest) {
							mTypeControl.getChildAt(i);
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
	 * Arc seek bar listener that shows the temperature under the thumb while it moves.
	 */
	private SmartHomeSeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStartTrackingTouch(SmartHomeSeekBar seekBar) {
			seekBar.setOnTouchListener(onSeekbarTouchListener);
		}

		@Override
		public void onStopTrackingTouch(SmartHomeSeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUser) {
			try {
				// For example, in floor mode progress 36 gives 45 + 36 = 81, shown as 84.
				String temp = String.valueOf(progress + mMinTemp);
				if (temp.equals("81")) {
					temp = "84";
				}
				if (mFloorHeatTemp > 60 && temp.equals("84")) { // 난방 온도가 60도를 넘으면 84도 요청 시 경고를 띄운다.
					ToastHelper.showToast(getString(R.string.popup_boiler_rapid_temp));
				}
				mWantValue.setText(temp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Arc seek bar gesture states: 1 releases the scroll view and the warm-water lock, 2 and 4
	 * keep the scroll view from taking the drag, 4 also locks the warm-water bar, and 8 sends the
	 * chosen temperature.
	 */
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mSeekBarStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			switch (state) {
				case 1:
					mWarmWater.setIgnoreEvent(false);
					mMainScroll.requestDisallowInterceptTouchEvent(false);
					break;
				case 2:
					mMainScroll.requestDisallowInterceptTouchEvent(true);
					break;
				case 4:
					mMainScroll.requestDisallowInterceptTouchEvent(true);
					mWarmWater.setIgnoreEvent(true);
					break;
				case 8:
					mMainScroll.requestDisallowInterceptTouchEvent(false);

					PreparingArcSeekBar seekBar = (PreparingArcSeekBar) view;
					// Same conversion as onProgressChanged, so a value shown as 84 is also sent as
					// 84.
					int max = seekBar.getProgress();
					max += mMinTemp;
					if (max == 81) {
						max = 84;
					}
					if (mFloorHeatTemp > 60 && max == 84) { // 난방 온도가 60도를 넘으면 84도 요청은 보내지 않는다.
						// Marks the bar as failed without sending anything.
						seekBar.goIntoAdvancedState(false);
					} else {
						requestMainControl(String.valueOf(max));
					}
					break;
			}
		}
	};

	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mWarmWaterOnOffChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {

		}
	};

	// The static form of mWarmWaterOnOffChangeListener that BoilerCPullToRefreshListener calls.
	static void onPullToRefreshStateChange(View view, int state, int previousState) {
	}

	/**
	 * Shows the warm-water temperature while dragging: E-type progress 3 gives 3 * 5 + 45 = 60,
	 * and non-E progress 3 gives 3 + 33 = 36.
	 */
	private SmartHomeSeekBar.OnSeekBarChangeListener mWarWaterSeekBarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStartTrackingTouch(SmartHomeSeekBar seekBar) {
			seekBar.setOnTouchListener(onSeekbarTouchListener);
		}

		@Override
		public void onStopTrackingTouch(SmartHomeSeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUser) {
			try {
				if (mEtypeBoiler) {
					mWarmWater.setValue(String.valueOf(progress * 5 + mMinWaterTemp));
				} else {
					mWarmWater.setValue(String.valueOf(progress + mMinWaterTemp));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Warm-water bar gesture states mirror the arc bar's but use mIgnoreEvent as the lock; state 8
	 * sends the water hope.
	 */
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mWarmWaterSeekBarStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			switch (state) {
				case 1:
					mIgnoreEvent = false;
					mMainScroll.requestDisallowInterceptTouchEvent(false);
					break;
				case 2:
					mMainScroll.requestDisallowInterceptTouchEvent(true);
					break;
				case 4:
					mMainScroll.requestDisallowInterceptTouchEvent(true);
					mIgnoreEvent = true;
					break;
				case 8:
					mMainScroll.requestDisallowInterceptTouchEvent(false);

					try {
						int max;
						if (mEtypeBoiler) {
							max = mWarmWater.getProgress() * 5 + mMinWaterTemp;
						} else {
							max = mWarmWater.getProgress() + mMinWaterTemp;
						}
						// mInfoData is not updated here; the delayed refresh after the result
						// shows the new value.
						requestControlDevice(Command.WaterHope, String.valueOf(max), mCanRequest);
					} catch (Exception e) {
						e.printStackTrace();
						// If something throws before the request is sent, the lock is released so
						// the screen does not stay blocked.
						mIgnoreEvent = false;
					}
					break;
			}
		}
	};

	/**
	 * Plus and minus move the arc bar one progress step, which is one degree in both heating
	 * modes; both are ignored while a command is pending.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (mIgnoreEvent) return;

			if (view.getId() == R.id.plus) {
				int cur = mSeekBar.getProgress() + 1;
				mSeekBar.setProgress(cur, true);
			} else if (view.getId() == R.id.minus) {
				int cur = mSeekBar.getProgress() - 1;
				mSeekBar.setProgress(cur, true);
			}
		}
	};

	/**
	 * Mode radio group gesture listener. State 8 sends the mode of the touched button and locks
	 * the screen until the next data load; state 1 following state 16 restores the display for
	 * whichever button is checked.
	 */
	private class SmartHomeButtonStateChangeListener implements SmartHomeRadioGroup.OnRadioGroupStateChangeListener {
		@Override
		public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
			if (mWarmWater.isIgnoreEvent() || mIgnoreEvent) return;

			switch (state) {
				case 1:
					mWarmWater.setIgnoreEvent(false);
					mIgnoreEvent = false;
					break;
				case 8:
					// 조작
					int position = mTypeControl.indexOfChild(view);
					requestMode(position);
					mWarmWater.setIgnoreEvent(true);
					mIgnoreEvent = true;
					break;
			}
			if (state == 1 && previousState == 16) {
				int selectId = mTypeControl.getCheckedRadioButtonId();                     //  라디오버튼의 ID를 받기
				View radioButton = mTypeControl.findViewById(selectId);
				int index = mTypeControl.indexOfChild(radioButton);                         //  라디오버튼 인덱스 번호 받기
				setMode(index);
			}
		}
	}

	private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {
		@Override
		public void onClick(int id) {
			// Tapping the alarm row only disables it locally.
			mAlarm.setEnabled(false);
		}
	};

	private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {
		@Override
		public void onTitleClick(int id) {
			Fragment fragment = new DeviceInfoFragment();
			Bundle bundle = new Bundle();
			bundle.putString("dvcId", mInfoData.dvcId);
			fragment.setArguments(bundle);
			mNavigationFragment.pushFragment(fragment, true);
		}

		@Override
		public void onCenterClick(int id) {
			// Dashes are stripped before the number goes to the dialer.
			CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
		}
	};

	private DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {
		@Override
		public void onTitleClick(int id) {

			HistoryFragment fragment = new HistoryFragment(mInfoData.rtnDvcId);
			mNavigationFragment.pushFragment(fragment, true);
		}
	};

	/**
	 * Converts a radio index to a mode code like controlIndexToMode, except that any index outside
	 * 1 to 3 sends "01".
	 */
	private void requestMode(int checkedId) {
		String mode = "01";
		switch (checkedId) {
			case 1:
				mode = "05";
				break;
			case 2:
				mode = "02";
				break;
			case 3:
				mode = "04";
				break;
		}
		requestControlDevice(Command.Mode, mode, mCanRequest);
	}

	/**
	 * Sends a temperature hope for the checked mode: index 0 uses InteriorHope, index 1 uses
	 * FloorHope, and other modes send nothing. mChangingTemp is set before the command so
	 * setControlResult can store it on success.
	 */
	private void requestMainControl(String value) {

		Command command = null;

		int selectId = mTypeControl.getCheckedRadioButtonId();                     //  라디오버튼의 ID를 받기
		View radioChecked = mTypeControl.findViewById(selectId);
		int checkedIndex = mTypeControl.indexOfChild(radioChecked);                     //  라디오버튼 인덱스 번호 받기

		// With no checked button, nothing is sent and mChangingTemp is left unchanged.
		if (checkedIndex < 0) return;

		mChangingTemp = value;
		switch (checkedIndex) {
			case 0: // 난방
				command = Command.InteriorHope;
				break;
			case 1: // 온돌
				command = Command.FloorHope;
				break;
		}

		if (command != null) {
			requestControlDevice(command, value, mCanRequest);
		}
	}

	/**
	 * Device command codes; the hash of a code identifies the command in request ids and broadcast
	 * results.
	 */
	private enum Command {
		Power("D03"),
		Mode("D05"),
		InteriorHope("D06"),
		Interior("D07"),
		FloorHope("D08"),
		Floor("D09"),
		WaterHope("D10"),
		RapidHeating("D166"),
		KeepWarmHeating("D167"),
		EcoMode("D167"), // KeepWarmHeating 과 같은 D167
		None(null);

		public String value;

		private Command(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Scans values in declaration order and returns the first whose code hash matches, so a
		 * "D167" hash always yields KeepWarmHeating, never EcoMode. None, whose code is null, is
		 * skipped in the scan and returned only as the fallback.
		 */
		public static Command getCommand(int hashCode) {
			for (Command command : Command.values()) {
				if (command.getValue() != null && command.getValue().hashCode() == hashCode) {
					return command;
				}
			}
			return None;
		}
	}

	/**
	 * Add and update share one wheel popup and differ only in the listener, which fixes the
	 * request type passed to the duplicate check.
	 */
	private void showOffTimeSettingPopup(boolean addReservation, int hour, int min) {
		BasePopup popup = new OffTimeSettingWheelPopup(getActivity(), hour, min);
		popup.setDialogEventListener(addReservation ? mOffTimeSettingAddPopupListener : mOffTimeSettingUpdatePopupListener);
		showDialog(popup);
	}

	/**
	 * Checks a one-time off schedule for conflicts before saving. Hour, minute and type are kept
	 * as tags because the add or update happens only in the duplicate-check response.
	 */
	private void requestReservationDuplicate(int requestType, int hour, int min) {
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
	 * Update and delete identify the schedule only by mInfoData.modeSer.
	 */
	private void requestOffReservationUpdate(int hour, int min) {
		ReqDeviceScheduleUpdate request = new ReqDeviceScheduleUpdate();
		request.modeSer = mInfoData.modeSer;
		request.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
		request.request(mOnNetworkResponseListener);
	}

	private void requestOffReservationDel() {
		ReqDeviceScheduleDel request = new ReqDeviceScheduleDel();
		request.modeSer = mInfoData.modeSer;
		request.request(mOnNetworkResponseListener);
	}

	// 예약 중복 팝업
	private void showReservationDuplicatePopup(ArrayList<ReqScheduleManageDuplicate.DuplicateData> dupList) {
		showDialog(new ReservationDuplicatePopup(dupList));
	}

	/**
	 * Asks the server for the result of the pending command.
	 */
	private void requestDeviceCommandPolling() {
		ReqDeviceCommandPolling request = new ReqDeviceCommandPolling();
		request.commandId = mCommandId;
		request.request(mOnNetworkResponseListener);
		// Clearing the id means a later broadcast for this command no longer matches in
		// mCommandReceiver.
		mCommandId = "";
	}

	/**
	 * Accepts a command result only if it is for this boiler's rtnDvcId (in any case) and carries
	 * the pending command id. It then cancels the timeout so no polling happens, closes the dialog
	 * and settles the command from its fncCd code.
	 */
	private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(intent.getAction())) {
				String dvcId = intent.getStringExtra("dvcId");
				String commandType = intent.getStringExtra("fncCd");
				String result = intent.getStringExtra("result");
				String commandId = intent.getStringExtra("commandId");
				if (mInfoData != null && mInfoData.rtnDvcId != null && mInfoData.rtnDvcId.equalsIgnoreCase(dvcId) && mCommandId.equals(commandId)) {
					mCommandId = "";
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					mTimeoutHandler.removeMessages(DC_REQUEST_TIMEOUT);
					// Only "1", in any case, counts as success.
					boolean success = "1".equalsIgnoreCase(result);
					setControlResult(commandType.hashCode(), success);
				}
			}
		}
	};

	/**
	 * Sends the update for the entry the device settings screen saved; skipped before the first
	 * data load.
	 */
	private void requestTrgDeviceUpdate() {
		if (mInfoData == null)
			return;

		TrgInfo trgInfo = mInfoData.trgInfoList.get(mTrgDeviceUpdateIndex);
		trgInfo.request(mOnNetworkResponseListener);
	}

	// Auto control
	private void startAutoControlSettingFragment(int indexAutoControl) {
		TrgInfo trgInfo = mInfoData.trgInfoList.get(indexAutoControl);
		Fragment fragment = new ReservationAutoControlFragment(mAutoControlSetListener);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", trgInfo);
		fragment.setArguments(bundle);
		mNavigationFragment.pushFragment(fragment, true);
	}

	// Device
	private void startDeviceSettingFragment(int indexAutoControl) {
		Fragment fragment = new DeviceSettingBoilerCFragment(mDeviceSetListener);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", mInfoData.trgInfoList.get(indexAutoControl));
		bundle.putInt("index", indexAutoControl);

		fragment.setArguments(bundle);
		mNavigationFragment.pushFragment(fragment, true);
	}

	/**
	 * Rapid heating toggle. It sends the opposite of its checked state and locks the screen, but
	 * with a floor temperature above 60 it shows a warning and marks the toggle failed without
	 * sending.
	 */
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mRapidHeatingChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			if (mWarmWater.isIgnoreEvent() || mIgnoreEvent) return;
			switch (state) {
				case 1:
					mWarmWater.setIgnoreEvent(false);
					mIgnoreEvent = false;
					break;
				case 8:
					if (mFloorHeatTemp > 60) {
						ToastHelper.showToast(getString(R.string.popup_boiler_rapid_temp));
						mRapidHeating.goIntoAdvancedState(false);
					} else {
						mWarmWater.setIgnoreEvent(true);
						mIgnoreEvent = true;
						requestControlDevice(Command.RapidHeating, mRapidHeating.isChecked() ? "off" : "on", mCanRequest);
					}
					break;
			}
		}
	};

	/**
	 * Keep-warm toggle: it works like the rapid heating toggle but has no temperature check.
	 */
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mKeepWarmHeatingChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			if (mWarmWater.isIgnoreEvent() || mIgnoreEvent) return;
			switch (state) {
				case 1:
					mWarmWater.setIgnoreEvent(false);
					mIgnoreEvent = false;
					break;
				case 8:
					mWarmWater.setIgnoreEvent(true);
					mIgnoreEvent = true;
					requestControlDevice(Command.KeepWarmHeating, mKeepWarmHeating.isChecked() ? "off" : "on", mCanRequest);
					break;
			}
		}
	};
}
