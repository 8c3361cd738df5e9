/*
 * Drives the control screen for one air purifier. It loads the device's display info, draws it
 * into the layout's widgets, and turns widget events into network requests. A control (power,
 * mode, wind strength or plasma) goes through requestControlDevice. Once the server accepts it,
 * the response's command id is stored and a 10-second timeout is armed. The outcome then arrives
 * either as a broadcast matched on that id or, after the timeout, through a polling request, and
 * setControlResult maps it back to the widget by the command code's hash. Off-time reservations
 * are checked for duplicates before they are added or updated, and every request reports to
 * mOnNetworkResponseListener, whose keyed tags carry request context to the matching response.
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
import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceCommandPolling;
import com.skt.sh.network.model.ReqDeviceControlDevice;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.ReqUserDvcTrgSetStat;
import com.skt.sh.network.model.TrgInfo;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.network.model.v2.ReqDeviceScheduleAdd;
import com.skt.sh.network.model.v2.ReqDeviceScheduleDel;
import com.skt.sh.network.model.v2.ReqDeviceScheduleUpdate;
import com.skt.sh.network.model.v2.ReqScheduleManageDuplicate;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingAircleanerIFragment;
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

/**
 * Many handlers below read mInfoData without a null check, so they rely on a display-info response
 * having been accepted first.
 */
public class DeviceMainAircleanerIFragment extends DeviceBaseFragment {

	/**
	 * Maps each controllable function to the code string sent as commandType. The code's
	 * String.hashCode() doubles as the request id, so a command can be recovered from either the
	 * code or its hash. None has no code and is returned when nothing matches.
	 */
	private enum Command {
		Power("D03"), Mode("D05"), Wind("D19"), Plasma("D20"), None(null);

		/**
		 * Used with a request id or with the hash of a broadcast's fncCd. An id that matches no
		 * code yields None, which setControlResult ignores.
		 */
		public static Command getCommand(int hash) {
			for (Command command : values()) {
				if (command.getValue() != null && command.getValue().hashCode() == hash) {
					return command;
				}
			}
			return None;
		}

		/**
		 * Matches by exact, case-sensitive string equality; null or an unknown code yields None.
		 */
		public static Command getCommand(String s) {
			for (Command command : values()) {
				if (command.getValue() != null && command.getValue().equals(s)) {
					return command;
				}
			}
			return None;
		}

		public String getValue() {
			return this.value;
		}

		public String					value;

		private Command(String s) {
			this.value = s;
		}
	}

	/**
	 * Mode radio group whose buttons follow the aircleaner_mode_i array. A button's child index is
	 * the mode index used by controlIndexToMode and toIndex.
	 */
	private SmartHomeRadioGroup			m1stModeControl;

	private String						mAirpurifier1stMode[];
	private ActionBarStyleADevice		mActionBar;
	private TextView					mAirCircle_Text;
	private DeviceAlarmLayout			mAlram;

	/**
	 * Stays false until setMainData has drawn the first display info. While it is false,
	 * requestControlDevice and the mode checked-change handler do nothing.
	 */
	private boolean						mCanRequest					= false;
	/**
	 * Command id from the last accepted control response. A broadcast is applied only while its
	 * commandId equals this value, and both the broadcast path and polling clear it, so a later
	 * broadcast for the same command no longer matches.
	 */
	private String						mCommandId					= "";
	/**
	 * Time in milliseconds of the last control request actually sent, used for the one-second
	 * throttle in requestControlDevice; rejected attempts do not update it.
	 */
	private long						mLastControlTime			= 0L;
	private DeviceOffReservationLayout	mOffReservation;
	private DeviceAutoControlLayout		mAutoControlSetting;
	private DeviceSeekBarLayout			mSeekBar;

	/**
	 * Hash of the command code of the last control request sent. The polling response and a
	 * polling failure are resolved against this value.
	 */
	private int							mControlRequestId;
	private TextView					mControl_CleanLevel;
	private DeviceInfoLayout			mInfo;

	private TextView					mInText;
	private TextView					mOutText;
	private TextView					mHumidity_out_text;

	private DeviceRadioGroupLayout		mWindControl;
	private DeviceNotificationLayout	mNotification;

	private String						mDvcId;
	private String						mDvcKindCd;

	/**
	 * Latest accepted display-info response. It is replaced whole on each successful reload, and
	 * its mode and modeSer fields are also changed locally between reloads.
	 */
	private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo	mInfoData;
	private DeviceStateLayout			mPlasma;
	/**
	 * Plasma switch: on state 8 it sends the opposite of the switch's current checked state, so a
	 * checked switch requests off.
	 */
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mPlasmaChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {

		@Override
		public void onStateChange(View view, int state, int previousState) {
			if (state != 1
					&& state != 2
					&& state != 4) {
				if (state == 8) {
					requestControlDevice(Command.Plasma,
							mPlasma.isChecked() ? "off" : "on", mCanRequest);
				}
			}
		}
	};

	private SmartHomeProgressDialog mProgressDialog;
	private SmartHomeScrollView			mMainScroll;
	private TextView					mControl_aicrCircle_Text;
	private ImageView					mControl_airCircle;
	/**
	 * Connects the off-reservation row to the time popup and the delete request. Set opens the
	 * wheel at 0:00 in add mode, modify opens it at the hour and minute the row passes in update
	 * mode, and release deletes the schedule by modeSer.
	 */
	private DeviceOffReservationLayout.OffReservationInterface mOffReservationListener = new DeviceOffReservationLayout.OffReservationInterface() {

		@Override
		public void onRelease() {
			requestOffReservationDel();
		}

		@Override
		public void onModify(int hour, int minute) {
			showOffTimeSettingPopup(false, hour, minute);
		}

		@Override
		public void onSet() {
			showOffTimeSettingPopup(true, 0, 0);
		}
	};

	/**
	 * Routes auto-control row events by their index into mInfoData.trgInfoList: set opens the
	 * reservation editor, run toggles the trigger, and device-set opens the device setting screen.
	 */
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
	 * Single listener for every request in this file; it also holds the keyed tags that pass
	 * request context to the matching response.
	 */
	private OnResponseListener mOnNetworkResponseListener = new OnResponseListener();

	/**
	 * Resolves a pending control when a command-result broadcast arrives. It is registered in
	 * onCreateView and removed in onDestroyView.
	 */
	private BroadcastReceiver			mCommandReceiver			= new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(intent.getAction())) {
				String dvcId = intent.getStringExtra("dvcId");
				String fncCd = intent.getStringExtra("fncCd");
				String result = intent.getStringExtra("result");
				String commandId = intent.getStringExtra("commandId");

				// Applies a result only if it is for this screen's device (rtnDvcId compared
				// ignoring case) and for the command still pending. Results that arrive before the
				// first display info loads are dropped.
				if (mInfoData != null && mInfoData.rtnDvcId != null && mCommandId != null &&
						mInfoData.rtnDvcId.equalsIgnoreCase(dvcId) &&
						mCommandId.equals(commandId)) {
					// Clearing the pending id here makes a repeated broadcast for the same command
					// be ignored.
					mCommandId = "";
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					// Cancels the 10-second timeout so no polling request is sent for a command
					// that is already resolved.
					mTimeoutHandler.removeMessages(0);
					boolean isSuccess = "1".equalsIgnoreCase(result);
					// A result string of 1 means success. The hash of fncCd picks the widget
					// through Command.getCommand; for example, fncCd D05 resolves to Mode.
					setControlResult(fncCd.hashCode(), isSuccess);
				}
			}
		}
	};

	/**
	 * Fires 10 seconds after a control request is accepted, unless a broadcast resolved the
	 * command first; any message on this handler triggers polling.
	 */
	private Handler mTimeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Asks the server for the command's outcome; onNetworkSuccess resolves the answer
			// against mControlRequestId.
			requestDeviceCommandPolling();
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	private String[]					mWindKindStrArray;

	private SmartHomeRadioGroup.OnCheckedChangeListener		mCheckedChangeListener		= (group, checkedId) -> {
	};

	// The static form of mCheckedChangeListener that DeviceMainAircleanerIFragmentRadioListener calls.
	static void onRadioChecked(SmartHomeRadioGroup group, int checkedId) {
	}

	private SmartHomeRadioGroup.OnRadioGroupStateChangeListener	mRadioGroupStateChangeListener	= new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {
		@Override
		public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
			// a wind strength button reached state 8: send the matching wind command
			if (state == 8) {
				reqWindKind(mWindControl.indexOfChild(view));
			}
		}
	};


	public DeviceMainAircleanerIFragment() {}

	/**
	 * With the no-argument constructor mDvcId and mDvcKindCd are read back from the arguments
	 * in onCreateView.
	 */
	public DeviceMainAircleanerIFragment(String dvcId, String dvcKindCd) {
		this.mDvcId = dvcId;
		this.mDvcKindCd = dvcKindCd;
		Bundle args = new Bundle();
		args.putString("dvcId", dvcId);
		args.putString("dvcKindCd", dvcKindCd);
		setArguments(args);
	}

	/**
	 * Treats only resultCd 1 as success. Any other code shows the standard network error popup and
	 * returns false, so the caller skips its update.
	 */
	private boolean checkResultCd(ReqBase.ResBase data) {
		if (data.resultCd == 1) {
			return true;
		} else {
			showNetworkErrorPopup(data.resultCd, data, null);
			return false;
		}
	}

	/**
	 * Converts a mode button index to the mode code sent to the device: 0 gives 01, 1 gives 02, 2
	 * gives 03 and 3 gives 05. Any other index falls back to 01, and toIndex is the inverse.
	 */
	private String controlIndexToMode(int indexValue) {
		String value = "01";
		switch (indexValue) {
		case 0:
			value = "01";
			break;
		case 1:
			value = "02";
			break;
		case 2:
			value = "03";
			break;
		case 3:
			value = "05";
			break;
		}
		return value;
	}

	private void req1stMode(int indexValue) {
		requestControlDevice(Command.Mode, controlIndexToMode(indexValue), mCanRequest);
	}

	/**
	 * Reload that has only the shared listener and no transparent loading.
	 */
	private void reqDisplayInfo() {
		reqDisplayInfo(null);
	}

	/**
	 * Requests display info for mDvcId. The response reaches the optional extra listener and the
	 * shared one, which stores it and redraws the screen through setMainData.
	 */
	private void reqDisplayInfo(HttpRequestTask.OnNetworkResponseListener l) {
ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
req.dvcId = this.mDvcId;

// Only callers that pass their own listener, such as swipe refresh, use transparent loading.
if (l != null) {
req.setTransparentLoading(); }
req.addResponseListener( l);
req.request( mOnNetworkResponseListener);
}

/**
 * Converts a wind button index to an airflow code, in reverse of the button order: 0 gives 03, 1
 * gives 02 and 2 gives 01. Any other index sends 01, and windtoIndex undoes the mapping.
 */
private void reqWindKind(int kindIndex) {

int position = kindIndex;
String value = "01";
switch (position) {
case 0:
value = "03";
break;
case 1:
value = "02";
break;
case 2:
value = "01";
}
requestControlDevice(Command.Wind, value, mCanRequest);

}

/**
 * Sends one control command when requests are allowed. With canRequest false nothing is sent and
 * no widget state changes. A second attempt within one second is not sent and is marked as a
 * failure instead.
 */
private void requestControlDevice(Command command, String requestValue, boolean canRequest) {
if (canRequest) {
long currentTime = System.currentTimeMillis();
// Throttle example: a tap at 10,000 ms after one sent at 9,500 ms is 500 ms apart and fails. A tap
// at 10,600 ms is sent and becomes the new reference time.
if (currentTime - mLastControlTime > 1000) {
mLastControlTime = currentTime;
			ReqDeviceControlDevice reqControlDevice = new ReqDeviceControlDevice();
reqControlDevice.setTransparentLoading();
// The id set here is read back from the response in onNetworkFail and in a rejected success
// response, so the right widget is marked as failed.
mControlRequestId = command.getValue().hashCode();
reqControlDevice.setId(mControlRequestId);

// Needs mInfoData, which holds whenever mCanRequest is true, because only setMainData sets
// mCanRequest.
reqControlDevice.rtnDvcId = mInfoData.rtnDvcId;
reqControlDevice.commandType = command.getValue();
reqControlDevice.requestValue = requestValue;
reqControlDevice.request(mOnNetworkResponseListener);
} else {
// Puts the widget into its failed state so the user sees that the throttled tap was rejected.
setControlFail(command.getValue().hashCode());
}
}
}

/**
 * Asks for the outcome of the pending command, then clears mCommandId so a broadcast that arrives
 * after the timeout no longer matches.
 */
private void requestDeviceCommandPolling() {
ReqDeviceCommandPolling reqCommandPolling = new ReqDeviceCommandPolling();
reqCommandPolling.commandId = mCommandId;
reqCommandPolling.request(mOnNetworkResponseListener);
mCommandId = "";
}

/**
 * Creates the off-time schedule from the loaded device fields; the response's modeSer is then kept
 * for later updates and deletes.
 */
private void requestOffReservationAdd(int hour, int minute) {
ReqDeviceScheduleAdd req = new ReqDeviceScheduleAdd();
req.dvcId = mInfoData.dvcId;
req.dvcCd = mInfoData.dvcCd;
req.dvcKindCd = mInfoData.dvcKindCd;
req.dvcModelNo = mInfoData.dvcModelNo;
req.schdStartTime = DateTimeUtil.formatHHmmss(hour, minute);

req.request(mOnNetworkResponseListener);
}

/**
 * Deletes the schedule identified by mInfoData.modeSer; on success the row is shown empty.
 */
private void requestOffReservationDel() {
ReqDeviceScheduleDel req = new ReqDeviceScheduleDel();
req.modeSer = mInfoData.modeSer;
req.request(mOnNetworkResponseListener);
}

/**
 * Moves the existing schedule, found by modeSer, to the new time.
 */
private void requestOffReservationUpdate(int hour, int minute) {
ReqDeviceScheduleUpdate req = new ReqDeviceScheduleUpdate();
req.modeSer = mInfoData.modeSer;
req.schdStartTime = DateTimeUtil.formatHHmmss(hour, minute);
req.request(mOnNetworkResponseListener);
}

/**
 * Asks the server whether a one-time device-off schedule at this time clashes with others before
 * adding or updating. A requestType of 0 means add and 1 means update.
 */
private void requestReservationDuplicate(int requestType, int hour, int minute) {
ReqScheduleManageDuplicate req = new ReqScheduleManageDuplicate();
req.modeSer = mInfoData.modeSer;
req.schdKindCd = "ONE";
req.schdStartTime = DateTimeUtil.formatHHmmss(hour, minute);
req.dvcId = mInfoData.dvcId;
req.dvcOffYn = "Y";
// Stores the popup values as tags keyed by the hash of a fixed string; onNetworkSuccess reads them
// back. A second check sent before the first one answers overwrites them.
mOnNetworkResponseListener.setTag("offTimeRequestType".hashCode(), requestType);
mOnNetworkResponseListener.setTag("offTimeHour".hashCode(), hour);
mOnNetworkResponseListener.setTag("offTimeMin".hashCode(), minute);
req.request(mOnNetworkResponseListener);
}

/**
 * Sends the trigger entry whose index mDeviceSetListener recorded; the TrgInfo entry issues the
 * request itself.
 */
private void requestTrgDeviceUpdate() {
if (this.mInfoData == null) {
return;
}

TrgInfo trgInfo = this.mInfoData.trgInfoList.get(this.mTrgDeviceUpdateIndex);
trgInfo.request(mOnNetworkResponseListener);
}

/**
 * Flips a trigger's setting: ON requests OFF, and any other value, null included, requests ON. The
 * new value and the index are tagged so the success response writes them into the list.
 */
private void requestTrgSetStat(int index) {
TrgInfo trgInfo = this.mInfoData.trgInfoList.get(index);

ReqUserDvcTrgSetStat req = new ReqUserDvcTrgSetStat();
req.dvcId = trgInfo.dvcId;
req.trgCd = trgInfo.trgCd;
req.setStatCd = TextUtils.equals("ON", trgInfo.setStatCd) ? "OFF" : "ON";
req.setTransparentLoading();

mOnNetworkResponseListener.setTag("trgOnOff".hashCode(), req.setStatCd);
mOnNetworkResponseListener.setTag("trgOnOffIndex".hashCode(), index);

req.request(mOnNetworkResponseListener);
}

/**
 * A SUB user without a stored address is stopped with a toast when the trigger's trgCd contains B.
 * Otherwise, an ON trigger of that kind is switched off directly, and an OFF one without an
 * address leads to the location terms check instead. Other triggers are toggled without these
 * checks.
 */
private void setAutoControlRun(int index) {
TrgInfo trgInfo = this.mInfoData.trgInfoList.get(index);
if (trgInfo.trgCd.contains("B")) {
if (TextUtils.equals("SUB", Preferences.getUserAuthCode())) {
if (TextUtils.isEmpty(Preferences.getUserAddress())) {
showToast(getString(R.string.host_location_setting_confirm_info));
// Redrawing from the unchanged list returns the row's switch to its stored state.
this.mAutoControlSetting.setDatas(this.mInfoData.trgInfoList);
return;
}
}
if (TextUtils.equals("ON", trgInfo.setStatCd)) {
requestTrgSetStat(index);
return;
} else if (TextUtils.isEmpty(Preferences.getUserAddress())) {
this.mAutoControlSetting.setDatas(this.mInfoData.trgInfoList);
LifePatternTermsAgreementPopup.checkLocationTerms((BaseActivity) getActivity());
return;
}
}
requestTrgSetStat(index);
}

/**
 * Shows the clean level from clean_level: codes 01, 03 and 05 each set a text and a status image.
 * Any other code leaves the previous text and image in place.
 */
private void setAutoHumidity() {

if (mInfoData.clean_level.equals("01")) {
mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_ccleanlevel3));
mControl_airCircle.setImageResource(R.drawable.device_air_status_05);
} else if (mInfoData.clean_level.equals("03")) {
mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_ccleanlevel1));
mControl_airCircle.setImageResource(R.drawable.device_air_status_02);
} else if (mInfoData.clean_level.equals("05")) {
mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_ccleanlevel5));
mControl_airCircle.setImageResource(R.drawable.device_air_status_01);
}
}

private void setControlFail(int requestId) {
setControlResult(requestId, false);
}

/**
 * Moves the widget that issued the command into its success or failure state. Mode and wind also
 * reload display info on success; power and plasma do not.
 */
private void setControlResult(int requestId, boolean isSuccess) {
Command command = Command.getCommand(requestId);
switch (command) {
case Power:
mActionBar.goIntoAdvancedState(isSuccess);
break;
case Mode:
m1stModeControl.goIntoAdvancedState(isSuccess);
if (isSuccess) {
reqDisplayInfo();
}
break;
case Wind:
mWindControl.goIntoAdvancedState(isSuccess);
if (isSuccess) {
reqDisplayInfo();
}
break;
case Plasma:
mPlasma.goIntoAdvancedState(isSuccess);
break;
default:
break;
}
}

private void setControlSuccess(int requestId) {
setControlResult(requestId, true);
}

/**
 * Draws mInfoData into every widget, then allows requests. The order matters: setMode may show and
 * enable the wind group, and setPowerEnable runs last so that a device that is powered off or
 * unreachable disables the group again.
 */
private void setMainData() { // 타이틀 설정
StringBuilder sb = new StringBuilder();
sb.append(mInfoData.makerNm)
.append(" ")
.append(getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));
mActionBar.setTitle(sb.toString());
// 전원 ON/OFF 설정
boolean power = toBoolean(mInfoData.power);
mActionBar.setOption(power);
mHumidity_out_text.setText(String.format(getString(R.string.humidity_out_text_winia),
mInfoData.dustLevel, mInfoData.dustNum, mInfoData.hmdt, mInfoData.temp));

int mode = 0;
mode = toIndex(mInfoData.mode);
// Unknown mode codes map to index 0; if there is no child at that index, the group stays
// unchecked.
SmartHomeRadioButton m1stModeButton = (SmartHomeRadioButton) this.m1stModeControl.getChildAt(mode);
if (m1stModeButton != null) {
m1stModeControl.check(m1stModeButton.getId());
}
this.setAutoHumidity();
// 취침예약
mOffReservation.setDatas(mInfoData.offDtm);

// Copies the maker, kind and type from the parent device into each trigger entry before the
// auto-control rows are drawn.
for (int i = 0; i < mInfoData.trgInfoList.size(); i++) {
DeviceData trgdevice = mInfoData.trgInfoList.get(i);
trgdevice.makerNm = mInfoData.makerNm;
trgdevice.dvcKindCd = mInfoData.dvcKindCd;
trgdevice.dvcType = mInfoData.dvcType;
}
mAutoControlSetting.setDatas(mInfoData.trgInfoList);

// Shows the plasma switch only when dvcType is K, compared ignoring case.
if ("K".equalsIgnoreCase(mInfoData.dvcType)) {
// 플라즈마
mPlasma.setVisibility(View.VISIBLE);
mPlasma.setChecked(toBoolean(mInfoData.plasma));
} else {
mPlasma.setVisibility(View.GONE);
}

mInfo.setDatas(mInfoData.makerNm + " "
+ getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n" + mInfoData.dvcNm,
mInfoData.callCenterPhnNum,
mInfoData.dvcImgUrl);
// The badge flag is true only when notiCnt is non-empty and above zero; for example, 3 gives true
// and 0 gives false.
mNotification.setDatas(DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm),
mInfoData.actMsg,
DeviceNotificationLayout.State.None,
mInfoData.userImgUrl,
!TextUtils.isEmpty(mInfoData.notiCnt) && Integer.valueOf(mInfoData.notiCnt) > 0);

// The alarm row is enabled only when there is context text; clicking the row disables it again.
if (TextUtils.isEmpty(this.mInfoData.contxt)) {
mAlram.setDatas("");
mAlram.setEnabled(false);
} else {
mAlram.setDatas(mInfoData.contxt);
mAlram.setEnabled(true);
}
// Set only here, after the widgets hold the device's values; from this point control requests are
// allowed.
mCanRequest = true;
// 바람세기
int wind = 0;
// Unknown airflow codes select the first wind button.
wind = windtoIndex(mInfoData.airflow);
mWindControl.setSelected(wind);

setMode(mode);
// Parses the filter life from th_filter_life_amt and sets a warning threshold of 90; for example,
// 37 shows 37.
try {// 소모품 수명
	this.mSeekBar.setWarningValue(90);
			this.mSeekBar.setTitle(getString(R.string.filter_consumption1));
			this.mSeekBar.setValues(getString(R.string.deodorant_hepa_filter),
					Integer.parseInt(mInfoData.th_filter_life_amt), null, 0, null, 0);
			this.mSeekBar.setFilterUrl(mInfoData.filterBuyUrl);
		} catch (Exception e) {
			// Any exception in the block, such as a missing or non-numeric amount, shows 0 and
			// skips setting the purchase link.
			this.mSeekBar.setValues(getString(R.string.deodorant_hepa_filter), 0, null, 0, null, 0);
		}

		// Both branches amount to setPowerEnable(power, false), so drawing the screen never
		// requests a reload.
		if (power) {
			setPowerEnable(power, false);
		} else {
			setPowerEnable(false, false);
		}
	}

	/**
	 * Only mode index 1 (code 02) shows and enables the wind group. Indices 0, 2 and 3 hide it,
	 * and any other value leaves it unchanged.
	 */
	private void setMode(int mode) {
		switch (mode) {
		case 3:
			mWindControl.setVisibility(View.GONE);
			break;
		case 2:
			mWindControl.setVisibility(View.GONE);
			break;
		case 1:
			mWindControl.setVisibility(View.VISIBLE);
			mWindControl.setEnabled(true);
			break;
		case 0:
			mWindControl.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Applies the power state to every control. Lacking operating authority, lacking a connection
	 * or having an open front cover forces the power option off, disables everything and shows
	 * hyphens. Otherwise the option and the rows are enabled, and the remaining controls follow
	 * the power flag.
	 */
	private void setPowerEnable(boolean power, boolean needRequest) {
		boolean callingEnable = power;
		if ("N".equalsIgnoreCase(mInfoData.oprAuthYn)
				|| "N".equalsIgnoreCase(mInfoData.connStatYn)
				|| "open".equalsIgnoreCase(mInfoData.front_cover_open)) { 
				mActionBar.setOption(false); // 종료.
			callingEnable = false;
			mActionBar.setEnableOption(callingEnable);
			mOffReservation.setEnabled(callingEnable);
			mAutoControlSetting.setEnabled(callingEnable);
			mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_item_status_hyphen));
			mControl_airCircle.setImageResource(R.drawable.device_air_status_08);
			mHumidity_out_text.setText(getActivity().getString(R.string.device_item_status_hyphen));
		} else {
			mActionBar.setEnableOption(true);
			mOffReservation.setEnabled(true);
			mAutoControlSetting.setEnabled(true);
		}
		// This method only disables the wind group and never enables it; setMode enables it for
		// mode index 1.
		m1stModeControl.setEnabled(callingEnable);
		if (!callingEnable) {
			mWindControl.setEnabled(callingEnable, -1);
		}
		mPlasma.setEnabled(callingEnable);
		// Requests a reload only when the controls end up enabled and the caller asked for it, as
		// the action bar's state 16 does.
		if (callingEnable && needRequest) {
			reqDisplayInfo();
		}
	}

	/**
	 * Builds one radio button per label with the shared drawables. The ids run consecutively from
	 * id_enum_wash_setting_mode, and tag_index holds each button's position.
	 */
	private void setRadioGroup(SmartHomeRadioGroup group, int total, String grouplist[]) {
		ViewGroup.LayoutParams lp;
		// Converts 42 dp to pixels; for example, a density of 2.0 gives 84 px.
		int height = (int) (getResources().getDisplayMetrics().density * 42);
		for (int i = 0; i < total; ++i) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
			SmartHomeRadioButton btn = new SmartHomeRadioButton(getActivity());
			btn.setId(R.id.id_enum_wash_setting_mode + i);

			Resources res = getResources();
			btn.setRadioButtonDrawable(res.getDrawable(R.drawable.radio_white_head),
					res.getDrawable(R.drawable.radio_white_tail),
					res.getDrawable(R.drawable.radio_gray_head),
					res.getDrawable(R.drawable.radio_gray_tail),
					res.getDrawable(R.drawable.radio_sel_head),
					res.getDrawable(R.drawable.radio_sel_tail),
					res.getDrawable(R.drawable.fail_radio),
					res.getDrawable(R.drawable.loading_radio));
			btn.setTag(R.id.tag_index, i);
			// Since i is always below total, i % total is just i.
			btn.setText(grouplist[i % total], 14, FontUtil.getFontNM());
			group.addView(btn, lp);
		}
	}

	/**
	 * The chosen listener decides whether the duplicate check leads to an add or an update.
	 */
	private void showOffTimeSettingPopup(boolean isAdd, int hour, int minute) {
		BasePopup popup = new OffTimeSettingWheelPopup(getActivity(), hour, minute);
		popup.setDialogEventListener(isAdd ? mOffTimeSettingAddPopupListener
				: mOffTimeSettingUpdatePopupListener);
		this.showDialog(popup);
	}

	private void showReservationDuplicatePopup(
			ArrayList<ReqScheduleManageDuplicate.DuplicateData> dupList) {
		this.showDialog(new ReservationDuplicatePopup(dupList));
	}

	/**
	 * Opens the reservation editor for one trigger; mAutoControlSetListener redraws the rows when
	 * the editor reports back.
	 */
	private void startAutoControlSettingFragment(int index) {
		TrgInfo trgInfo = this.mInfoData.trgInfoList.get(index);
		Fragment fragment = new ReservationAutoControlFragment(mAutoControlSetListener);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", trgInfo);
		fragment.setArguments(bundle);
		this.mNavigationFragment.pushFragment(fragment, true);
	}

	/**
	 * Opens the device setting screen with the trigger, its index and the device code.
	 * mDeviceSetListener records the index so the trigger is sent when this fragment's next
	 * transition starts.
	 */
	private void startDeviceSettingFragment(int index) {
		TrgInfo trgInfo = this.mInfoData.trgInfoList.get(index);
		Fragment fragment = new DeviceSettingAircleanerIFragment(mDeviceSetListener);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", trgInfo);
		bundle.putInt("index", index);
		bundle.putString("dvcCd", this.mInfoData.dvcCd);
		fragment.setArguments(bundle);
		this.mNavigationFragment.pushFragment(fragment, true);
	}

	/**
	 * Only on, in any letter case, counts as true; null and other values give false.
	 */
	private boolean toBoolean(String source) {
		return "on".equalsIgnoreCase(source);
	}

	/**
	 * Converts a mode code to a button index; unknown or null codes give 0.
	 */
	private int toIndex(String string) {
		int mode = 0;
		if ("01".equals(string)) {
			mode = 0;
		} else if ("02".equals(string)) {
			mode = 1;
		} else if ("03".equals(string)) {
			mode = 2;
		} else if ("05".equals(string)) {
			mode = 3;
		}
		return mode;
	}

	/**
	 * Converts an airflow code to a wind button index; unknown or null codes give 0, the same
	 * index as 03.
	 */
	private int windtoIndex(String string) {
		int wind = 0;
		if ("03".equals(string)) {
			wind = 0;
		} else if ("02".equals(string)) {
			wind = 1;
		} else if ("01".equals(string)) {
			wind = 2;
		}
		return wind;
	}

	/**
	 * Restores the device ids from the arguments, binds widgets and listeners, builds the mode
	 * buttons and registers the command receiver. Each call registers a receiver that
	 * onDestroyView must remove.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		if (args != null && args.containsKey("dvcId")) {
			mDvcId = args.getString("dvcId");
			mDvcKindCd = args.getString("dvcKindCd");
		}
		View layout = inflater.inflate(R.layout.device_main_aircleaner_i, container, false);
		this.mAirpurifier1stMode = getActivity().getResources().getStringArray(
				R.array.aircleaner_mode_i);
		mActionBar = (ActionBarStyleADevice) layout.findViewById(R.id.action_bar);
		mActionBar.setEventListener(mListener);
		mActionBar.setStateChangeListener(mStateChangeListene);
		mActionBar.enableDivider(false);
		mAlram = (DeviceAlarmLayout) layout.findViewById(R.id.alram);
		this.mAirCircle_Text = (TextView) layout.findViewById(R.id.mAicrCircle);
		this.mInText = (TextView) layout.findViewById(R.id.in_text);
		this.mOutText = (TextView) layout.findViewById(R.id.out_text);
		mControl_CleanLevel = (TextView) layout.findViewById(R.id.air_circle_text);
		mControl_airCircle = (ImageView) layout.findViewById(R.id.air_circle);
		mControl_aicrCircle_Text = (TextView) layout.findViewById(R.id.air_circle_text);
		mHumidity_out_text = (TextView) layout.findViewById(R.id.humidity_out_text1);
		mMainScroll = (SmartHomeScrollView) layout.findViewById(R.id.scroll);
		this.setScrollActionBarDivider(mMainScroll, mActionBar);
		this.mWindKindStrArray = getResources().getStringArray(R.array.aircleaner_wind_kind);
		mWindControl = (DeviceRadioGroupLayout) layout.findViewById(R.id.windcontrol);
		mWindControl.setOnStateChangeListener(mRadioGroupStateChangeListener);
		mWindControl.setOnCheckedChangeListener(mCheckedChangeListener);
		mWindControl.setTitle(getString(R.string.wind_strength_control));
		mWindControl.setBackgroudDrawable(this.mWindKindStrArray);
		mPlasma = (DeviceStateLayout) layout.findViewById(R.id.plasma);
		mPlasma.setEventListener(mPlasmaChangeListener);
		this.m1stModeControl = (SmartHomeRadioGroup) layout.findViewById(R.id.rgroup_control_1st);

// The mode group sends its request from the state listener on state 8; the checked-change listener
// only updates the local mode and the wind group's visibility.
this.m1stModeControl .setOnRadioGroupStateChangeListener( new SmartHomeButtonStateChangeListener());
this.m1stModeControl .setOnCheckedChangeListener( mOnCheckedChangeListener);
this.setRadioGroup( this.m1stModeControl , mAirpurifier1stMode .length, this.mAirpurifier1stMode );

mOffReservation = (DeviceOffReservationLayout) layout.findViewById(R.id.off_reservation);
mOffReservation.setEventListener(mOffReservationListener);
mAutoControlSetting = (DeviceAutoControlLayout) layout.findViewById(R.id.auto_control_setting);
mAutoControlSetting.setEventListener(mDeviceAutoControlListener);
mSeekBar = (DeviceSeekBarLayout) layout.findViewById(R.id.seekbar);
mNotification = (DeviceNotificationLayout) layout.findViewById(R.id.notification);
mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);
mInfo = (DeviceInfoLayout) layout.findViewById(R.id.info);
mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);
mAlram.setEventListener(mAlarmRowEventListener, R.id.alram);

FontUtil.setFontNR(this.mAirCircle_Text);
FontUtil.setFontNM(this.mInText);
FontUtil.setFontNM(this.mOutText);
FontUtil.setFontNR(this.mControl_aicrCircle_Text);
FontUtil.setFontNR(this.mHumidity_out_text);
// mControl_CleanLevel and mControl_aicrCircle_Text are bound to the same view, so this later call
// decides its font.
FontUtil.setFontNM(mControl_CleanLevel);
IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
// Only senders that hold com.skt.sh.permission.SIG_PERM can deliver command results to this
// receiver.
getActivity().registerReceiver(mCommandReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);
return layout;
}

/**
 * Unregisters the receiver registered in onCreateView; this is skipped when getActivity() returns
 * null.
 */
@Override
public void onDestroyView() {
if (getActivity() != null) {
getActivity().unregisterReceiver(mCommandReceiver);
}
super.onDestroyView();
}

/**
 * Each transition end reloads display info.
 */
@Override
protected void onTransitionEnd() {
reqDisplayInfo();
}

/**
 * Sends a trigger index left by the device setting screen once, then resets it to -1.
 */
@Override
protected void onTransitionStart() {
super.onTransitionStart();
if (this.mTrgDeviceUpdateIndex >= 0) {
requestTrgDeviceUpdate();
this.mTrgDeviceUpdateIndex = -1;
}
}

/**
 * Pull-to-refresh reloads with the refresh view's listener attached, so that listener also
 * receives the response.
 */
@Override
protected void swipeRefresh() {
reqDisplayInfo(getSwipeRefreshListenr());
}

/**
 * Dispatches responses by type; both callbacks ignore responses while the fragment is not visible.
 */
private class OnResponseListener implements HttpRequestTask.OnNetworkResponseListener {
/**
 * Request context keyed by string hashes, created on first use with room for two entries; values
 * stay until they are overwritten.
 */
private SparseArray< Object> mKeyedTags;

/**
 * Undoes optimistic UI changes on failure. A failed trigger toggle redraws the stored list, and a
 * failed control or polling request puts the widget into its failed state. Only a display-info
 * failure uses showNetworkErrorPopupAndDestroy.
 */
@Override
public void onNetworkFail( ReqBase.ResBase reqData, int errorCode) { if (!isVisible()) {
return; }

if( reqData instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) {
if (mInfoData != null && mAutoControlSetting != null) {
mAutoControlSetting.setDatas(mInfoData.trgInfoList);
}
} else if (reqData instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
setControlFail(((ReqDeviceControlDevice.ResDeviceControlDevice) reqData).id);
} else if (reqData instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
// A polling failure is resolved with the last control id.
setControlFail(mControlRequestId);
}
if (reqData instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
showNetworkErrorPopupAndDestroy(errorCode, reqData);
} else {
showNetworkErrorPopup(errorCode, reqData, null);
}
}

/**
 * Returns null when nothing has been tagged yet. The callers cast straight to int, so a tag must
 * be set before its response arrives.
 */
public Object getTag(int key) {
	if (this.mKeyedTags != null) {
		return this.mKeyedTags.get(key);
	}
	return null;
}

	/**
	 * Each response type updates its own part of the screen; an accepted control response starts
	 * the wait for the device's result.
	 */
	@Override
	public void onNetworkSuccess(ReqBase.ResBase data) {
		if (!isVisible()) {
			return;
		}
		if (data instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
			ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo infoData = ((ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) data);
			if (checkResultCd(infoData)) {
				mInfoData = infoData;
				setMainData();
			}
		} else if (data instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
			ReqDeviceControlDevice.ResDeviceControlDevice reqData = (ReqDeviceControlDevice.ResDeviceControlDevice) data;
			if (checkResultCd(reqData)) {
				// Arms the 10-second fallback that polls if no matching broadcast arrives.
				mTimeoutHandler.sendEmptyMessageDelayed(0, 10 * 1000);

				Activity activity = getActivity();
				if (activity != null) {
					// Tells the home screen to refresh and shows a transparent progress dialog;
					// the broadcast path or the timeout dismisses it.
					activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
					mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
				}
				// This becomes the id that the receiver and the polling request use for the
				// command.
				mCommandId = reqData.commandId;
			} else {
				setControlFail(reqData.id);
			}
		} else if (data instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
			ReqDeviceCommandPolling.ResDeviceCommandPolling response = (ReqDeviceCommandPolling.ResDeviceCommandPolling) data;
			// Success needs resultCd 1, at least one polling entry, and a first entry whose result
			// equals 1; anything else marks the widget as failed.
			if (response.resultCd == 1 && !response.pollingList.isEmpty() && response.pollingList.get(0).result.equals("1")) {
				setControlSuccess(mControlRequestId);
			} else {
				setControlFail(mControlRequestId);
			}
			// Cleared after use; the next control request sets it again.
			mControlRequestId = 0;
		} else if (data instanceof ReqScheduleManageDuplicate.ResScheduleManageDuplicate) {
			ReqScheduleManageDuplicate.ResScheduleManageDuplicate resData = (ReqScheduleManageDuplicate.ResScheduleManageDuplicate) data;
			if (checkResultCd(resData)) {
				// With dupTyp 000, the tagged request type picks add (0) or update (1) at the
				// tagged time. Other values show the clashing schedules instead.
				if (TextUtils.equals("000", resData.dupTyp)) {
					int hour = (int) getTag("offTimeHour".hashCode());
					int min = (int) getTag("offTimeMin".hashCode());
					if ((int) getTag("offTimeRequestType".hashCode()) == 0) {
						requestOffReservationAdd(hour, min);
					} else {
						requestOffReservationUpdate(hour, min);
					}
				} else {
					showReservationDuplicatePopup(resData.dupList);
				}
			}
		} else if (data instanceof ReqDeviceScheduleAdd.ResDeviceScheduleAdd) {
			ReqDeviceScheduleAdd.ResDeviceScheduleAdd resData = (ReqDeviceScheduleAdd.ResDeviceScheduleAdd) data;
			if (resData.resultCd != 1) {
				showToast(resData.resultMsg);
			} else {
				// Keeping the new modeSer lets later update and delete requests target this
				// schedule.
				mInfoData.modeSer = resData.modeSer;
				mOffReservation.setDatas(resData.offDtm);
			}
		} else if (data instanceof ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) {
			ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate resData = (ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) data;
			if (resData.resultCd != 1) {
				showToast(resData.resultMsg);
			} else {
				mOffReservation.setDatas(resData.offDtm);
			}
		} else if (data instanceof ReqDeviceScheduleDel.ResDeviceScheduleDel) {
			ReqDeviceScheduleDel.ResDeviceScheduleDel resData = (ReqDeviceScheduleDel.ResDeviceScheduleDel) data;
			// On success the row shows no reservation.
			if (checkResultCd(resData)) {
				mOffReservation.setDatas(null);
			}
		} else if (data instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) {
			ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat resData = (ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) data;
			if (checkResultCd(resData)) {
			// Writes the status sent with the request into the tagged list entry and redraws the
			// rows.
			int index = (int) getTag("trgOnOffIndex".hashCode());
			String status = (String) getTag("trgOnOff".hashCode());
			mInfoData.trgInfoList.get(index).setStatCd = status;
			mAutoControlSetting.setDatas(mInfoData.trgInfoList);
			}
		}
		
	}

	/**
	 * Keys are the hashCode of fixed strings such as offTimeHour; setting a key again replaces its
	 * value.
	 */
	public void setTag(int key, Object value) {
		if (this.mKeyedTags == null) {
			this.mKeyedTags = new SparseArray<Object>(2);
		}
		this.mKeyedTags.put(key, value);
	}
}

	/**
	 * Mode buttons send their request on state 8; states 1, 2 and 4 are ignored.
	 */
	private class SmartHomeButtonStateChangeListener
	implements SmartHomeRadioGroup.OnRadioGroupStateChangeListener {

@Override
public void onStateChange( SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) { switch( state) { case 1: case 2: case 4:
break;

case 8:
// Acts only for the mode group and sends the mode for the tapped button's child index.
if( radioGroup.getId() == R.id.rgroup_control_1st) {
int index = m1stModeControl.indexOfChild( view);
req1stMode( index);
}
break;
}

}
}

	/**
	 * Tapping the alarm row disables it.
	 */
	private DeviceAlarmLayout.EventListener	mAlarmRowEventListener		= new DeviceAlarmLayout.EventListener() {
																			@Override
																			public void onClick(int viewId) {
																				mAlram.setEnabled(false);
																			}
																		};
																	/**
																	 * Back pops this screen off the navigation stack.
																	 */
																	public BackOptionClickListener	mListener					= new BackOptionClickListener() {
																			@Override
																			public void onBack() {
																				mNavigationFragment.popFragment(true);
																			}

																			@Override
																			public void onOptionClick() {
																			}
																		};		private MIPullToRefreshView.OnPullToRefreshStateChangeListener	mStateChangeListene			= new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
																			// Action bar power switch: state 8 sends on when the
																			// option is off and off when it is on. State 16
																			// reapplies the enable rules with a reload.
																			@Override
																			public void onStateChange(View view, int state, int previousState) {
																				switch (state) {
																				case 1:
																				case 2:
																				case 4:
																					break;
																				case 8: // 전원 ON/OFF
																					requestControlDevice(
																							Command.Power,
																							!mActionBar.isOption() ? "on" : "off",
																							mCanRequest);
																					break;
																				case 16:
																					setPowerEnable(mActionBar.isOption(), true);
																					break;
																				}
																			}
																		};

	/**
	 * When mCanRequest is true, checking a mode button updates mInfoData.mode to that button's
	 * code and shows or hides the wind group at once; the state listener sends the request itself.
	 */
	private SmartHomeRadioGroup.OnCheckedChangeListener	mOnCheckedChangeListener	= new SmartHomeRadioGroup.OnCheckedChangeListener() {
																				@Override
																				public void onCheckedChanged(SmartHomeRadioGroup group,
																						int checkedId) {
																					if (group.equals(m1stModeControl)) {
																						for (int i = 0; i < m1stModeControl
																								.getChildCount(); i++) {
																							View childView = m1stModeControl
																									.getChildAt(i);
																							if (childView
																									.getId() == checkedId
																									) {
if (mCanRequest) {
m1stModeControl .getChildAt(i);
mInfoData.mode = controlIndexToMode( i);
setMode( i);
}

break;
}
}
}

}
};

private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {

@Override
public void onTitleClick(int rowId) {
Fragment fragment = new DeviceInfoFragment();
Bundle bundle = new Bundle();
		bundle.putString("dvcId", mInfoData.dvcId);
		fragment.setArguments(bundle);
		mNavigationFragment.pushFragment(fragment, true);
	}

	@Override
	public void onCenterClick(int rowId) {
		// Dials the call center number with the dashes removed; for example, 12-34 becomes 1234.
		CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
	}
};
/**
 * Opens the history of this device by its rtnDvcId.
 */
public DeviceNotificationLayout.EventListener	mNotificationEventListener	= new DeviceNotificationLayout.EventListener() {

																				@Override
																				public void onTitleClick(int rowId) {
																					HistoryFragment fragment = new HistoryFragment(
																							mInfoData.rtnDvcId);
																					mNavigationFragment
																							.pushFragment(fragment, true);
																				}
																			};

/**
 * Confirming the add popup runs the duplicate check with request type 0.
 */
PopupListeners.OffTimeSettingPopupListener mOffTimeSettingAddPopupListener = (popup, result, hour, minute) -> { if (result == BasePopup.BaseDialogListener.STATE_OK) { requestReservationDuplicate(0, hour, minute);
}
};
/**
 * Confirming the update popup runs the duplicate check with request type 1; any other result does
 * nothing.
 */
private PopupListeners.OffTimeSettingPopupListener mOffTimeSettingUpdatePopupListener = (popup, result, hour, minute) -> { if (result == BasePopup.BaseDialogListener.STATE_OK) { requestReservationDuplicate(1, hour, minute);
}
};
/**
 * Redraws the auto-control rows from mInfoData after the reservation editor reports a change.
 */
private SetListener mAutoControlSetListener = new SetListener() {

@Override
public void onSet() {
mAutoControlSetting.setDatas(mInfoData.trgInfoList);
}
};
private SetIndexListener mDeviceSetListener = new SetIndexListener() {

@Override
		public void onSet(int index) {
			// onTransitionStart picks up this index, sends that trigger and resets the index.
			mTrgDeviceUpdateIndex = index;
			mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		}
	};

}
