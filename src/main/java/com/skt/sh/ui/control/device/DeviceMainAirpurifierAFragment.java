/*
 * Drives the main control screen for one air-purifier-type device. It loads the device's display
 * info from the server, fills the humidity dial, mode and wind radio groups, status panels,
 * off-time reservation and auto-control rows, and then sets `mCanRequest` so that user gestures
 * may send control commands. Each control request records the command's hash in
 * `mControlRequestId` and the server's `commandId`. The final result arrives either as a matching
 * broadcast or, after a 10 s timeout, through a polling request, and both paths end in
 * `setControlResult`. Reservation and trigger requests pass their pending values to the shared
 * response listener through keyed tags.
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
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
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
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.network.model.v2.ReqDeviceScheduleAdd;
import com.skt.sh.network.model.v2.ReqDeviceScheduleDel;
import com.skt.sh.network.model.v2.ReqDeviceScheduleUpdate;
import com.skt.sh.network.model.v2.ReqScheduleManageDuplicate;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingAirpurifierAFragment;
import com.skt.sh.ui.control.reservation.ReservationAutoControlFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.SetListener;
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
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.Preferences;

import java.util.ArrayList;

public class DeviceMainAirpurifierAFragment extends DeviceBaseFragment {
	private ActionBarStyleADevice mActionBar;
	private SmartHomeProgressDialog mProgressDialog;
	private DeviceInfoLayout mInfo;
	private DeviceNotificationLayout mNotification;
	private DeviceOffReservationLayout mOffReservation;
	private DeviceAutoControlLayout mAutoControlSetting;
	private PreparingArcSeekBar mSeekBar;
	private HorizontalScrollView mModeScrollView;
	private DeviceRadioGroupLayout mWindLayoutControl;
	private LinearLayout mControl1, mControl3;
	private RelativeLayout mControl2;

	private TextView mWantValue, mRealValue;
	private TextView mMinusText, mPlusText, mCoText;
	private ImageView mWantValueDegree;
	private Button mMinus, mPlus;

	private TextView mControl1_CleanLevel, mControl3_CleanLevel;
	private LinearLayout mControl3_Airwasher;
	private ImageView mControl2_airCircle;
	private TextView mControl2_humidity, mNowHumiddity, mAirWasher, mAirCircleClean, mControl2_aicrCircle_Text;
	/**
	 * Desired humidity parsed from the last display info; 0 means continuous operation.
	 * `setMainData` reuses it for the dial text after each load and after a successful wind
	 * change.
	 */
	private int mHumidity_hope = 0;
	/**
	 * Base humidity of seek-bar step 1. It is set to 35 in `setMainData`, so each further step
	 * adds 5.
	 */
	private int mMinHumi;
	private SmartHomeScrollView mMainScroll;
	/**
	 * Stays false until the first display info has been applied. It gates every control request
	 * (passed as the `request` flag) and the mode checked-change handler, so nothing is sent while
	 * views still hold placeholder values.
	 */
	private boolean mCanRequest = false;
	private SmartHomeRadioGroup m1stModeControl;

	/**
	 * Command id returned by the server for the pending control. The broadcast receiver clears it
	 * once matched, and polling clears it after sending, so a late broadcast for the same command
	 * no longer matches.
	 */
	private String mCommandId = "";
	private String mDvcId;
	private String mDvcKindCd;
	private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;
	private DeviceAlarmLayout mAlarm;

	/**
	 * Time of the last control request actually sent, used to throttle requests to at most one per
	 * second.
	 */
	private long mLastControlTime = 0;
	/**
	 * Hash of the command code of the control in flight. Polling results are applied to this
	 * command, and it is reset to 0 afterwards, which `Command.getCommand` maps to `None`.
	 */
	private int mControlRequestId;
	/**
	 * Maps each controllable function to its server command code. Request ids are the `hashCode`
	 * of that code string, so `getCommand` recovers the command by comparing hashes. Any id with
	 * no match, including 0, yields `None`, and `setControlResult` then does nothing.
	 */
	private enum Command {
		Power("D03"),
		Mode("D05"),
		Wind("D19"),
		Humidity("D18"),
		HumidityHope("D17"),
		None(null);
		public String value;
		Command(String value) {
			this.value = value;
		}
		public String getValue() {
			return value;
		}
		public static Command getCommand(int id) {
			for (Command cmd : Command.values()) {
				if (cmd.getValue() != null && cmd.getValue().hashCode() == id) {
					return cmd;
				}
			}
			return Command.None;
		}
	}
	
	private String mAirpurifier1stMode[];
	private String mAirpurifierWindStrength[];

	public DeviceMainAirpurifierAFragment() {
		super();
	}

	/**
	 * Stores the ids both in fields and in the argument bundle, so a fragment recreated through
	 * the no-arg constructor recovers them in `onCreateView`.
	 */
	public DeviceMainAirpurifierAFragment(String dvcId, String dvcKindCd) {
		super();
		mDvcId = dvcId;
		mDvcKindCd = dvcKindCd;
		Bundle args = new Bundle();
		args.putString("dvcId", dvcId);
		args.putString("dvcKindCd", dvcKindCd);
		setArguments(args);
	}

	/**
	 * Converts a mode radio position to the server mode code. Position 5 maps to "07", so "06" is
	 * never produced; any other position falls back to "01".
	 */
	private String controlIndexToMode(int indx) {
		String mode = "01";
		switch (indx) {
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
		case 5:
			mode = "07";
			break;
		}
		return mode;
	}

	/**
	 * Inverse of `controlIndexToMode`. An unknown or null code gives index 0, the same as "01".
	 */
	private int toIndex(String mode) {
		int index = 0;
		if ("01".equals(mode)) {
			index = 0;
		} else if ("02".equals(mode)) {
			index = 1;
		} else if ("03".equals(mode)) {
			index = 2;
		} else if ("04".equals(mode)) {
			index = 3;
		} else if ("05".equals(mode)) {
			index = 4;
		} else if ("07".equals(mode)) {
			index = 5;
		} 
		return index;
	}

	/**
	 * Case-insensitive match on "on"; null or any other text counts as off.
	 */
	private boolean toBoolean(String on_off) {
		if ("on".equalsIgnoreCase(on_off)) {
			return true;
		}
		return false;
	}

	private OnResponseListener mOnNetworkResponseListener = new OnResponseListener();

	/**
	 * Single listener shared by every request on this screen. It dispatches on the concrete
	 * response type, and it also carries keyed tags so a response handler can read values stored
	 * when its request was built.
	 */
	private class OnResponseListener implements HttpRequestTask.OnNetworkResponseListener {

		@Override
		public void onNetworkFail(ReqBase.ResBase result, int errorCode) {
			// Responses that arrive after the fragment is no longer visible are dropped without
			// touching views.
			if ( isVisible() == false ) return;
			// A failed trigger on/off request redraws the rows from the unchanged list, so the
			// toggle returns to its previous state.
			if ( result instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat ) {
				if(mInfoData != null && mAutoControlSetting != null) {
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				}
			}
			else if ( result instanceof ReqDeviceControlDevice.ResDeviceControlDevice ) {
				ReqDeviceControlDevice.ResDeviceControlDevice res = (ReqDeviceControlDevice.ResDeviceControlDevice)result;
				setControlFail(res.id);
			}
			else if (result instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				setControlFail(mControlRequestId);
			}

			// A failed display-info load cannot leave a usable screen, so it shows the error and
			// closes the fragment; any other failure only shows a popup.
			if ( result instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo ) {
				showNetworkErrorPopupAndDestroy(errorCode, result);
			} else {
				showNetworkErrorPopup(errorCode, result, null);
			}
		}

		@Override
		public void onNetworkSuccess(ReqBase.ResBase result) {
			if ( isVisible() == false ) return;
			if ( result instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo ) {
				// 기기 정보조회.
				mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo)result;
				// A resultCd of 1 means success; any other code is treated as an error and closes
				// the screen.
				if ( mInfoData.resultCd == 1 ) {
					setMainData();
				} else {
					showNetworkErrorPopupAndDestroy(mInfoData.resultCd, result);
				}
			} else if ( result instanceof ReqDeviceControlDevice.ResDeviceControlDevice ) {
				// 기기 제어요청
				ReqDeviceControlDevice.ResDeviceControlDevice res = (ReqDeviceControlDevice.ResDeviceControlDevice)result;
				// On acceptance the final outcome is not yet known. A 10 s timeout message is
				// queued, a home refresh is broadcast, a transparent progress dialog is shown, and
				// the command id is kept for matching.
				if ( checkResultCd(res) ) {
					mTimeoutHandler.sendEmptyMessageDelayed(0, 1000 * 10);
					Activity activity = getActivity();
					if (activity != null) {
						activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
						mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
					}
					mCommandId = res.commandId;
				} else {
					setControlFail(res.id);
				}
			} else if ( result instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling ) {
				ReqDeviceCommandPolling.ResDeviceCommandPolling res = (ReqDeviceCommandPolling.ResDeviceCommandPolling)result;
				if ( res.resultCd == 1) {
					// Success requires resultCd 1 and a non-empty polling list whose first entry
					// has result "1". Every other case fails the pending command.
					if (res.pollingList.isEmpty() == false && res.pollingList.get(0).result.equals("1")) {
						setControlSuccess(mControlRequestId);
					} else {
						setControlFail(mControlRequestId);
					}
				} else {
					setControlFail(mControlRequestId);
				}
				mControlRequestId = 0;
			}
			else if ( result instanceof ReqScheduleManageDuplicate.ResScheduleManageDuplicate ) {
				// 예약 중복 확인.
				ReqScheduleManageDuplicate.ResScheduleManageDuplicate res = (ReqScheduleManageDuplicate.ResScheduleManageDuplicate)result;
				if ( checkResultCd(res) ) {
					// When dupTyp is "000" the pending add or update proceeds with the hour and
					// minute stored by `requestReservationDuplicate`. Otherwise a popup lists the
					// conflicting schedules and nothing is saved.
					if ( "000".equals(res.dupTyp) ) {
						// These casts rely on `requestReservationDuplicate` having stored all
						// three tags before sending the request.
						int hour = (Integer) getTag("offTimeHour".hashCode());
						int min = (Integer) getTag("offTimeMin".hashCode());
						int requestType = (Integer) getTag("offTimeRequestType".hashCode());
						if ( requestType == 0 ) {
							requestOffReservationAdd(hour, min);
						} else {
							requestOffReservationUpdate(hour, min);
						}
					} else {
						showReservationDuplicatePopup(res.dupList);
					}
				}
			}
			else if ( result instanceof ReqDeviceScheduleAdd.ResDeviceScheduleAdd ) {
				// 예약 추가.
				ReqDeviceScheduleAdd.ResDeviceScheduleAdd res = (ReqDeviceScheduleAdd.ResDeviceScheduleAdd)result;
				if ( checkResultCd(res) ) {
					// The new schedule serial is kept so that a later update, delete or duplicate
					// check refers to the schedule just added.
					mInfoData.modeSer = res.modeSer;
					mOffReservation.setDatas(res.offDtm);
				}
			}
			else if ( result instanceof ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate ) {
				// 예약 수정.
				ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate res = (ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate)result;
				if ( checkResultCd(res) ) {
					mOffReservation.setDatas(res.offDtm);
				}
			}
			else if ( result instanceof ReqDeviceScheduleDel.ResDeviceScheduleDel ) {
				// 예약 삭제.
				ReqDeviceScheduleDel.ResDeviceScheduleDel res = (ReqDeviceScheduleDel.ResDeviceScheduleDel)result;
				if ( checkResultCd(res) ) {
					mOffReservation.setDatas(null);
				}
			}
			else if ( result instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat ) {
				// 제어 장비 on off
				ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat res = (ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat)result;
				if ( checkResultCd(res) ) {
					// Reads the index and new state stored by `requestTrgSetStat`, applies the
					// state locally, and redraws the rows without reloading.
					int index = (Integer) getTag("trgOnOffIndex".hashCode());
					String setStatCd = (String) getTag("trgOnOff".hashCode());
					mInfoData.trgInfoList.get(index).setStatCd = setStatCd;
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				}
			}
		}

		/**
		 * Lazily created map from string-hash keys to values. A later request that stores the same
		 * key overwrites the earlier value before its response arrives.
		 */
		private SparseArray<Object> mKeyedTags;
		public void setTag(int key, Object tag) {
			if (mKeyedTags == null) mKeyedTags = new SparseArray<Object>(2);
			mKeyedTags.put(key, tag);
		}
		public Object getTag(int key) {
			if (mKeyedTags != null) return mKeyedTags.get(key);
			return null;
		}
	}

	/**
	 * Shows the error popup for any resultCd other than 1 and tells the caller whether to
	 * continue.
	 */
	private boolean checkResultCd(ReqBase.ResBase result) {
		if ( result.resultCd != 1 ) {
			showNetworkErrorPopup(result.resultCd, result, null);
			return false;
		}
		return true;
	}

	/**
	 * Applies `mInfoData` to every view. The order matters: `mCanRequest` becomes true only after
	 * the radios and seek bar are set programmatically, then the dial text, mode panels and
	 * power-dependent enabling are applied, and power is applied last so it can override the
	 * enabled states set above.
	 */
	private void setMainData() {
		mActionBar.setTitle(mInfoData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));
		boolean power = toBoolean(mInfoData.power);
		mActionBar.setOption(power);
		mWantValue.setText(TextUtils.isEmpty(mInfoData.humidity_hope)?"-":mInfoData.humidity_hope);
		// An empty current humidity shows "-" rather than a label with an empty value.
		if (TextUtils.isEmpty(mInfoData.humidity)) {
			mRealValue.setText("-");
		} else {
			mRealValue.setText(getString(R.string.current_humi) + " " + mInfoData.humidity + "%");
		}
		// Seek bar steps 1..10 cover 35..80 in steps of 5 (35 + 5 × 9 = 80), and step 0 stands for
		// continuous operation.
		mMinHumi = 35;
		mMinusText.setText("35");
		mPlusText.setText("80");
		mCoText.setText(getString(R.string.continuation));
		mSeekBar.setMax(10);
		try {
			mHumidity_hope = Integer.valueOf(mInfoData.humidity_hope);
			// Example: humidity_hope "50" gives (50 − 35) / 5 + 1 = 4; "0" gives step 0. A
			// non-numeric value throws, and the seek bar keeps its old progress.
			int progress = mHumidity_hope == 0?0:((mHumidity_hope - mMinHumi) / 5) + 1;
			mSeekBar.setProgress(progress);
		} catch(Exception e) {
		}
		mControl2_humidity.setText(mInfoData.humidity);
		int indxPure = toIndex(mInfoData.mode);

		SmartHomeRadioButton r1 = (SmartHomeRadioButton)m1stModeControl.getChildAt(indxPure);
		if ( r1 != null ) {
			m1stModeControl.check(r1.getId());
		}
		// Scrolls the horizontal mode strip to the selected button's left edge so it is in view.
		// Index 0 already starts at the left, so no scroll is needed. The code assumes the scroll
		// view holds a LinearLayout whose first child is the radio group.
		if(indxPure >= 1){
			SmartHomeRadioGroup radi = (SmartHomeRadioGroup) ((LinearLayout) mModeScrollView.getChildAt(0)).getChildAt(0);
			View radiu =  radi.getChildAt(indxPure);
			int scrollX = radiu.getLeft();
			mModeScrollView.scrollTo(scrollX, 0);
		}

		int homeUseHour = 0;
		try {
			homeUseHour = Integer.valueOf(mInfoData.homeUseHour);
		} catch(Exception e) {
		}
		int otherUseHour = 0;
		try {
			otherUseHour = Integer.valueOf(mInfoData.otherUseHour);
		} catch(Exception e) {
		}
		mInfo.setDatas(mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n" + mInfoData.dvcNm, mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);
		
		// An empty notification count is treated as 0, and the badge flag is set only when the
		// count is positive.
		mNotification.setDatas(DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm), mInfoData.actMsg, DeviceNotificationLayout.State.None, mInfoData.userImgUrl, (TextUtils.isEmpty(mInfoData.notiCnt)?0:Integer.valueOf(mInfoData.notiCnt)) > 0 );
		mOffReservation.setDatas(mInfoData.offDtm);
		// Copies maker, kind and type from the device onto each trigger entry, so the auto-control
		// rows and the fragments opened from them carry the device's identity.
		for ( int i = 0; i < mInfoData.trgInfoList.size(); i++ ){
			DeviceData data = mInfoData.trgInfoList.get(i);
			data.makerNm = mInfoData.makerNm;
			data.dvcKindCd = mInfoData.dvcKindCd;
			data.dvcType = mInfoData.dvcType;
		}
		mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		if(TextUtils.isEmpty(mInfoData.contxt)){
			mAlarm.setDatas("");
			mAlarm.setEnabled(false);
		}else{
			mAlarm.setDatas(mInfoData.contxt);
			mAlarm.setEnabled(true);
		}
		int windType =  windtoIndex(mInfoData.airflow);
		mWindLayoutControl.setEnabled(true, windType);
		// Set before `setWantValue` so that a hope below 35 is shown as the continuation text
		// instead of the raw number.
		mCanRequest = true;
		setWantValue(mHumidity_hope);
		setMode(indxPure);
		setPowerEnable(power, false);
	}

	private void setControlSuccess(int id) {
		setControlResult(id, true);
	}

	private void setControlFail(int id) {
		setControlResult(id, false);
	}

	/**
	 * Finishes the pending state of whichever control sent the command. A successful mode or
	 * humidity change reloads display info, with a 1 s delay after a mode change. A successful
	 * wind change stores the new airflow locally and refreshes the dial text.
	 */
	private void setControlResult(int id, boolean success) {
		Command cmdEnum = Command.getCommand(id);
		switch (cmdEnum) {
			case Power:
				mActionBar.goIntoAdvancedState(success);
				break;
			case Wind:
				mWindLayoutControl.goIntoAdvancedState(success);
				if (success) {
					mInfoData.airflow = indexToStrength(mWindLayoutControl.getSelectedIndex());
					setWantValue(mHumidity_hope);
				}
				break;
			case Mode:
				m1stModeControl.goIntoAdvancedState(success);
				if (success) {
					reqDisplayInfo(1000);
				}
				break;
			case HumidityHope:
				if (success) {
					reqDisplayInfo(0);
				}
				mSeekBar.goIntoAdvancedState(success);
				break;
		}
	}

	/**
	 * No operating permission, no connection, or an open front cover disables the power option,
	 * reservation and auto-control, and forces every control off regardless of the reported power.
	 */
	private void setPowerEnable(boolean power, boolean isReload) {
		if ("N".equalsIgnoreCase(mInfoData.oprAuthYn) || "N".equalsIgnoreCase(mInfoData.connStatYn)
				|| "open".equalsIgnoreCase(mInfoData.front_cover_open)) {
			mActionBar.setOption(false);
			mActionBar.setEnableOption(false);
			mOffReservation.setEnabled(false);
			mAutoControlSetting.setEnabled(false);
			power = false;
		} else {
			mActionBar.setEnableOption(true);
			mOffReservation.setEnabled(true);
			mAutoControlSetting.setEnabled(true);
		}
		mSeekBar.setEnabled(power);
		mMinus.setEnabled(power);
		mPlus.setEnabled(power);
		m1stModeControl.setEnabled(power);
		// With power off, the value texts are replaced by "-" and the wind group is disabled; -1
		// is passed in place of a selected index.
		if (power == false) {
			mWantValue.setText("-");
			mRealValue.setText("-");
			mControl2_humidity.setText("-");
			mWindLayoutControl.setEnabled(power, -1);
		}
		// A water status code of "02" disables the humidity and wind controls even while power is
		// on.
		if ("02".equalsIgnoreCase(mInfoData.water_charges) || "02".equalsIgnoreCase(mInfoData.full_water_bucket)) {
			mSeekBar.setEnabled(false);
			mMinus.setEnabled(false);
			mPlus.setEnabled(false);
			mWindLayoutControl.setEnabled(false, -1);
		}
		// Only a reload-triggered call with power on fetches fresh display info; `setMainData`
		// passes false so the load does not repeat itself.
		if (power && isReload) {
			reqDisplayInfo(0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Restores the ids saved by the two-argument constructor after the system recreates the
		// fragment.
		Bundle args = getArguments();
		if (args != null && args.containsKey("dvcId")) {
			mDvcId = args.getString("dvcId");
			mDvcKindCd = args.getString("dvcKindCd");
		}
		View v = inflater.inflate(R.layout.device_main_airpurifier_a, container, false);
		mModeScrollView = (HorizontalScrollView)v.findViewById(R.id.horizontalScrollView1);
		mAirpurifier1stMode = getActivity().getResources().getStringArray(R.array.airpurifier_mode);
		mAirpurifierWindStrength = getActivity().getResources().getStringArray(R.array.airpurifier_wind_kind);

		mActionBar = (ActionBarStyleADevice)v.findViewById(R.id.action_bar);
		mActionBar.setEventListener(mListener);
		mActionBar.setStateChangeListener(mStateChangeListene);
		mActionBar.enableDivider(false);

		mControl1 = (LinearLayout)v.findViewById(R.id.mode_control1);
		mControl2 = (RelativeLayout)v.findViewById(R.id.mode_control2);
		mControl3 = (LinearLayout)v.findViewById(R.id.mode_control3);
		mAlarm = (DeviceAlarmLayout)v.findViewById(R.id.alarm);

		mWantValue = (TextView)v.findViewById(R.id.want_value);
		mWantValueDegree = (ImageView)v.findViewById(R.id.want_value_dgree);
		mRealValue = (TextView)v.findViewById(R.id.real_value);
		mMinusText = (TextView)v.findViewById(R.id.minus_text);
		mCoText = (TextView)v.findViewById(R.id.co_text);
		mPlusText = (TextView)v.findViewById(R.id.plus_text);
		mSeekBar = (PreparingArcSeekBar)v.findViewById(R.id.seekbar);
		mMinus = (Button)v.findViewById(R.id.minus);
		mPlus = (Button)v.findViewById(R.id.plus);

		mSeekBar.setOnStateChangeListener(mSeekbarChangeListener);
		mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
		mMinus.setOnClickListener(mOnClickListener);
		mPlus.setOnClickListener(mOnClickListener);

		mControl3_Airwasher = (LinearLayout)v.findViewById(R.id.mode3_airwasher);
		mControl1_CleanLevel = (TextView)v.findViewById(R.id.mode1_clean_level);
		mControl3_CleanLevel = (TextView)v.findViewById(R.id.mode3_clean_level);
		mControl2_airCircle = (ImageView)v.findViewById(R.id.air_circle);
		mControl2_aicrCircle_Text = (TextView)v.findViewById(R.id.air_circle_text);
		mControl2_humidity = (TextView)v.findViewById(R.id.humidity);
		mNowHumiddity = (TextView)v.findViewById(R.id.now_humiddity);
		mAirWasher = (TextView)v.findViewById(R.id.airwasher);
		mAirCircleClean = (TextView)v.findViewById(R.id.air_circle_clean);

		mMainScroll = (SmartHomeScrollView)v.findViewById(R.id.scroll);
		// Links the main scroll to the action bar divider; the divider is first disabled above.
		setScrollActionBarDivider(mMainScroll, mActionBar);

		mWindLayoutControl = (DeviceRadioGroupLayout)v.findViewById(R.id.windcontrol);
		mWindLayoutControl.setOnStateChangeListener(mRadioGroupStateChangeListener);
		mWindLayoutControl.setOnCheckedChangeListener(mCheckedChangeListener);
		mWindLayoutControl.setTitle(getString(R.string.wind_strength_control));
		mWindLayoutControl.setBackgroudDrawable(mAirpurifierWindStrength);

		m1stModeControl = (SmartHomeRadioGroup)v.findViewById(R.id.rgroup_control_1st);
		m1stModeControl.setOnRadioGroupStateChangeListener(new SmartHomeButtonStateChangeListener());
		m1stModeControl.setOnCheckedChangeListener(mOnCheckedChangeListener);
		// Builds one radio button per mode label, so the child order matches the mode indexes used
		// by `toIndex`.
		setRadioGroup(m1stModeControl, mAirpurifier1stMode.length, mAirpurifier1stMode);

		mOffReservation = (DeviceOffReservationLayout)v.findViewById(R.id.off_reservation);
		mOffReservation.setEventListener(mOffReservationListener);
		mAutoControlSetting = (DeviceAutoControlLayout)v.findViewById(R.id.auto_control_setting);
		mAutoControlSetting.setEventListener(mDeviceAutoControlListener);

		mNotification = (DeviceNotificationLayout)v.findViewById(R.id.notification);
		mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);
		mInfo = (DeviceInfoLayout)v.findViewById(R.id.info);
		mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);
		mAlarm.setEventListener(mAlarmRowEventListener, R.id.alarm);


		FontUtil.setFontRT(mWantValue);
		FontUtil.setFontNR(mRealValue);
		FontUtil.setFontNR(mMinusText);
		FontUtil.setFontNR(mPlusText);
		FontUtil.setFontNR(mCoText);
		FontUtil.setFontNM(mControl1_CleanLevel);
		FontUtil.setFontNM(mControl3_CleanLevel);
		FontUtil.setFontRT(mControl2_humidity);
		FontUtil.setFontNR(mNowHumiddity);
		FontUtil.setFontRR(mAirWasher);
		FontUtil.setFontNR(mControl2_aicrCircle_Text);
		FontUtil.setFontNR(mAirCircleClean);


		IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
		// Only broadcasts sent by holders of the named permission are delivered. The receiver is
		// unregistered in `onDestroyView`, so registration and removal follow the view's lifetime.
		getActivity().registerReceiver(mCommandReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);

		return v;
	}

	private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(action)) {
				String dvcId = intent.getStringExtra("dvcId");
				String fncCd = intent.getStringExtra("fncCd");
				String result = intent.getStringExtra("result");
				String cmdId = intent.getStringExtra("commandId");
				// A broadcast is applied only when both the device id and the pending command id
				// match. Clearing the command id and removing the timeout prevents polling and
				// stops the same result from being applied twice.
				if (mInfoData != null && mInfoData.rtnDvcId != null && mCommandId != null) {
					if (mInfoData.rtnDvcId.equalsIgnoreCase(dvcId) && mCommandId.equals(cmdId)) {
						mCommandId = "";
						if(mProgressDialog != null) {
							mProgressDialog.dismiss();
						}
						mTimeoutHandler.removeMessages(0);
						// The function code's hash is compared against the Command values, the
						// same way the request ids were built.
						setControlResult(fncCd.hashCode(), "1".equalsIgnoreCase(result));
					}
				}
			}
		}
	};
	/**
	 * Runs 10 s after a control was accepted with no matching broadcast. It polls the server for
	 * the command's result and dismisses the progress dialog.
	 */
	private Handler mTimeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			requestDeviceCommandPolling();
			if(mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onDestroyView() {
		if (getActivity() != null) {
			getActivity().unregisterReceiver(mCommandReceiver);
		}
		super.onDestroyView();
	}

	@Override
	protected void swipeRefresh() {
		reqDisplayInfo( 0, getSwipeRefreshListenr());
	}

	@Override
	protected void onTransitionStart() {
		super.onTransitionStart();
		// A non-negative index means the device-setting fragment reported a change to that
		// trigger. The update is sent on return and the index is reset to -1 so it is sent once.
		if ( mTrgDeviceUpdateIndex >= 0 ){
			requestTrgDeviceUpdate();
			mTrgDeviceUpdateIndex = -1;
		}
	}

	@Override
	protected void onTransitionEnd() {
		reqDisplayInfo(0);
	}

	/**
	 * Does nothing when `request` is false, which is how callers pass `mCanRequest`. A second
	 * command within 1000 ms of the last one sent is failed at once, so its control leaves the
	 * pending state instead of waiting for a response.
	 */
	private void requestControlDevice(Command commandType, String requestValue, boolean request) {
		if (request) {
			long now = System.currentTimeMillis();
			long gap = now - mLastControlTime;
			if (gap > 1000) {
				mLastControlTime = now;
				ReqDeviceControlDevice req = new ReqDeviceControlDevice();
				req.setTransparentLoading();
				// The hash of the command code serves as the request id, so the response's id and
				// later polling can be routed back to this command.
				mControlRequestId = commandType.getValue().hashCode();
				req.setId(mControlRequestId);
				req.rtnDvcId = mInfoData.rtnDvcId;
				req.commandType = commandType.getValue();
				req.requestValue = requestValue;
				req.request(mOnNetworkResponseListener);
			} else {
				setControlFail(commandType.getValue().hashCode());
			}
		}
	}
	private SetListener mAutoControlSetListener = new SetListener() {
		@Override
		public void onSet() {
			mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		}
	};
	/**
	 * Called back by the device-setting fragment. It records which trigger changed so
	 * `onTransitionStart` can push the update when this screen returns.
	 */
	private SetIndexListener mDeviceSetListener = new SetIndexListener() {
		@Override
		public void onSet(int index) {
			mTrgDeviceUpdateIndex = index;
			mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		}
	};
	/**
	 * A hope below 35 (once requests are allowed) or wind position 4 switches the dial to a
	 * smaller text label, with position 4 showing the auto text. Any other value shows the number
	 * with the degree icon. The clean-level text and circle image follow clean_level "01", "02" or
	 * "03", and a suffix is appended depending on mode and wind position.
	 */
	private void setWantValue(int humi) {
		if((humi < 35 && mCanRequest) ||  (mWindLayoutControl.getSelectedIndex() == 4)){
			FontUtil.setFontNT(mWantValue);
			mWantValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
			mWantValueDegree.setVisibility(View.GONE);
			if(mWindLayoutControl.getSelectedIndex() == 4){
				mWantValue.setText(getString(R.string.auto));
			}else{
				mWantValue.setText(getString(R.string.continuation));
			}
		}else{
			FontUtil.setFontRT(mWantValue);
			mWantValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 125);
			mWantValueDegree.setVisibility(View.VISIBLE);
			mWantValue.setText(String.valueOf(humi));
		}
		String textClean = "";
		// Example: clean_level "02" selects the level-2 texts and image. Any code other than the
		// three leaves the circle unchanged and the text empty apart from a possible suffix.
		if(mInfoData.clean_level.equals("01")) {
			textClean += getActivity().getString(R.string.control1_cleanlevel_3);
			mControl2_aicrCircle_Text.setText(getActivity().getString(R.string.cleanlevel3));
			mControl2_airCircle.setImageResource(R.drawable.device_air_status_06);
		}
		else if(mInfoData.clean_level.equals("02")) {
			textClean += getActivity().getString(R.string.control1_cleanlevel_2);
			mControl2_aicrCircle_Text.setText(getActivity().getString(R.string.cleanlevel2) );
			mControl2_airCircle.setImageResource(R.drawable.device_air_status_02);
		}
		else if(mInfoData.clean_level.equals("03")) {
			textClean += getActivity().getString(R.string.control1_cleanlevel_1);
			mControl2_aicrCircle_Text.setText(getActivity().getString(R.string.cleanlevel1) );
			mControl2_airCircle.setImageResource(R.drawable.device_air_status_01);
		}

		// With wind position 4, modes 0 and 1 append the first suffix and mode 4 the second. Mode
		// 3 chooses by operation_mode, where index 0 gives the first suffix and anything else the
		// second.
		if ( mWindLayoutControl.getSelectedIndex() == 4 ){
			if ( toIndex(mInfoData.mode) == 0 || toIndex(mInfoData.mode) == 1){
				textClean += " / 자동가습";
			}
			else if ( toIndex(mInfoData.mode) == 4 ){
				textClean += " / 자동제습";
			}
			else if ( toIndex(mInfoData.mode) == 3 ){
				if ( toIndex(mInfoData.operation_mode) == 0 ) {
					textClean += " / 자동가습";
				} else {
					textClean += " / 자동제습";
				}
			}
		}
		// Mode index 5 appends the second suffix regardless of wind position.
		if ( toIndex(mInfoData.mode) == 5 ){
			textClean += " / 자동제습";
		}

		mControl1_CleanLevel.setText(Html.fromHtml(textClean));
		mControl3_CleanLevel.setText(Html.fromHtml(textClean));
	}

	private void showReservationDuplicatePopup(ArrayList<ReqScheduleManageDuplicate.DuplicateData> dupList) {
		BasePopup dialog = new ReservationDuplicatePopup(dupList);
		showDialog(dialog);
	}

	private void reqDisplayInfo(int delayMillis) {
		reqDisplayInfo(delayMillis, null);
	}

	/**
	 * A non-null extra listener marks a swipe refresh; the load then uses transparent loading and
	 * also notifies that listener. A positive delay postpones the request.
	 */
	private void reqDisplayInfo(int delayMillis, HttpRequestTask.OnNetworkResponseListener listener) {

		ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
		req.dvcId = mDvcId;
		
		if ( listener != null ) {
			req.setTransparentLoading();
		}
		if ( delayMillis > 0 ) {
			req.setSleepTime(delayMillis);
		}
		req.addResponseListener(listener);
		req.request(mOnNetworkResponseListener);
	}

	private void req1stMode(int pos) {
		String mode = "01";
		switch (pos) {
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
		case 5:
			mode = "07";
			break;
		}
		requestControlDevice(Command.Mode, mode, mCanRequest);
	}

	/**
	 * Positions map to codes in the order "03", "02", "01", "05", "04", "06", matching
	 * `windtoIndex`. An out-of-range position sends "01".
	 */
	private void reqWindKind(int pos) {
		String windKind = "01";
		switch (pos) {
		case 0:
			windKind = "03";
		break;
		case 1:
			windKind = "02";
		break;
		case 2:
			windKind = "01";
		break;
		case 3:
			windKind = "05";
		break;
		case 4:
			windKind = "04";
		break;
		case 5:
			windKind = "06";
		break;
		}
		requestControlDevice(Command.Wind, windKind, mCanRequest);
	}

	/**
	 * Checks a one-time off schedule for conflicts before saving. The request type (0 add, 1
	 * update) and the time are stored as tags so the duplicate-check response can finish the add
	 * or update.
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

	private void requestOffReservationAdd(int hour, int min) {
		ReqDeviceScheduleAdd req = new ReqDeviceScheduleAdd();
		req.dvcId   = mInfoData.dvcId;
		req.dvcCd = mInfoData.dvcCd;
		req.dvcKindCd = mInfoData.dvcKindCd;
		req.dvcModelNo = mInfoData.dvcModelNo;
		req.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
		req.request(mOnNetworkResponseListener);
	}

	private void requestOffReservationUpdate(int hour, int min) {
		ReqDeviceScheduleUpdate req = new ReqDeviceScheduleUpdate();
		req.modeSer = mInfoData.modeSer;
		req.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
		req.request(mOnNetworkResponseListener);
	}

	private void requestOffReservationDel() {
		ReqDeviceScheduleDel req = new ReqDeviceScheduleDel();
		req.modeSer = mInfoData.modeSer;
		req.request(mOnNetworkResponseListener);
	}

	/**
	 * Opens the auto-control settings for one trigger. The child fragment calls
	 * `mAutoControlSetListener` to redraw the rows when it is done.
	 */
	private void startAutoControlSettingFragment(int index) {
		TrgInfo item = mInfoData.trgInfoList.get(index);
		Fragment autoControl = new ReservationAutoControlFragment(mAutoControlSetListener);
		Bundle bu = new Bundle();
		bu.putSerializable("data", item);
		autoControl.setArguments(bu);
		mNavigationFragment.pushFragment(autoControl, true);
	}

	private void showOffTimeSettingPopup(boolean isAdd, int hour, int min) {
		BasePopup dialog = new OffTimeSettingWheelPopup(getActivity(), hour, min);
		dialog.setDialogEventListener(isAdd ? mOffTimeSettingAddPopupListener : mOffTimeSettingUpdatePopupListener);
		showDialog(dialog);
	}

	/**
	 * Sends the update for the trigger index recorded by `mDeviceSetListener`; it returns early
	 * when no display info has loaded yet.
	 */
	private void requestTrgDeviceUpdate() {
		if ( mInfoData == null ) {
			return;
		}
		TrgInfo info = mInfoData.trgInfoList.get(mTrgDeviceUpdateIndex);
		info.request(mOnNetworkResponseListener);
	}

	/**
	 * Polls with the pending command id, then clears it so a late broadcast for that command is
	 * ignored.
	 */
	private void requestDeviceCommandPolling() {
		ReqDeviceCommandPolling req = new ReqDeviceCommandPolling();
		req.commandId = mCommandId;
		req.request(mOnNetworkResponseListener);
		mCommandId = "";
	}
	// A controlItem이 눌렸을때.
	private void setAutoControlRun(int pos) {
		TrgInfo item = mInfoData.trgInfoList.get(pos);
		// Triggers whose code contains "B" need a stored user address. A SUB user without an
		// address gets a toast and the row reverts. Turning such a trigger on without an address
		// reverts the row and runs the location terms check. Turning it off, and any other
		// trigger, goes straight to the request.
		if (item.trgCd.contains("B")) {
		    if(TextUtils.equals("SUB", Preferences.getUserAuthCode()) && TextUtils.isEmpty(Preferences.getUserAddress())) {
				// 주장비까지 연동되어있지만 주장비에서 주소저장이 안되어있을 때
				showToast(getString(R.string.host_location_setting_confirm_info));
				mAutoControlSetting.setDatas(mInfoData.trgInfoList);
			} else if (TextUtils.equals("ON", item.setStatCd) == false) {
				// 주소가 저장이 안되어 있음.
				if (TextUtils.isEmpty(Preferences.getUserAddress())) {
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
					LifePatternTermsAgreementPopup.checkLocationTerms((BaseActivity) getActivity());
				} else {
					requestTrgSetStat(pos);
				}
			} else {
				requestTrgSetStat(pos);
			}
		} else {
			requestTrgSetStat(pos);
		}
	}

	private void requestTrgSetStat(int index) {
		TrgInfo info = mInfoData.trgInfoList.get(index);
		ReqUserDvcTrgSetStat req = new ReqUserDvcTrgSetStat();
		req.dvcId = info.dvcId;
		req.trgCd = info.trgCd;
		// Requests the opposite of the current state, so any value other than "ON", including
		// null, requests "ON". The index and new state are stored as tags for the success handler.
		req.setStatCd = TextUtils.equals("ON", info.setStatCd) ? "OFF" : "ON" ;
		req.setTransparentLoading();
		mOnNetworkResponseListener.setTag("trgOnOff".hashCode(), req.setStatCd);
		mOnNetworkResponseListener.setTag("trgOnOffIndex".hashCode(), index);
		req.request(mOnNetworkResponseListener);
	}

	/**
	 * Opens the device settings for one trigger and passes its index. The fragment reports back
	 * through `mDeviceSetListener` with that index.
	 */
	private void startDeviceSettingFragment(int index) {
		Fragment frag = new DeviceSettingAirpurifierAFragment(mDeviceSetListener);
		Bundle bu = new Bundle();
		bu.putSerializable("data", mInfoData.trgInfoList.get(index));
		bu.putInt("index", index);
		frag.setArguments(bu);
		mNavigationFragment.pushFragment(frag, true);
	}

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
		@Override
		public void onClick(int index) {
			// Tapping the alarm row only disables it; it is enabled again when a later load brings
			// non-empty alarm text.
			mAlarm.setEnabled(false);
		}
	};
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mStateChangeListene = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			// Release state 8 requests the opposite of the current power option. State 16
			// re-applies power enabling and reloads display info when power is on.
			if ( state == 8 ) {
				// 당김 해제: 전원 토글 요청
				requestControlDevice(Command.Power, !mActionBar.isOption() ? "on" : "off", mCanRequest);
			} else if ( state == 16 ) {
				setPowerEnable(mActionBar.isOption(), true);
			}
		}
	};


	private SmartHomeRadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new SmartHomeRadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(SmartHomeRadioGroup group, int checkedId) {
			// Finds the index of the checked button and applies the mode locally: it updates the
			// panels and the clickable wind buttons. The server request is sent separately when
			// the button reaches state 8. Before the first load finishes, a check causes no
			// change.
			if ( group.equals(m1stModeControl)){
				for ( int i = 0; i < m1stModeControl.getChildCount(); i++ ) {
					View button = m1stModeControl.getChildAt(i);
					if ( button.getId() == checkedId ){
						if ( mCanRequest == false ) return;
						View r1 = m1stModeControl.getChildAt(i);
						mInfoData.mode = controlIndexToMode(i);
						setMode(i);
						break;
					}
				}
			}
		}
	};

	private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {
		@Override
		public void onTitleClick(int index) {
			// 디바이스 상세정보 표시.
			Fragment frag = new DeviceInfoFragment();
			Bundle bu = new Bundle();
			bu.putString("dvcId", mInfoData.dvcId);
			frag.setArguments(bu);
			mNavigationFragment.pushFragment(frag, true);
		}

		@Override
		public void onCenterClick(int index) {
			CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
		}
	};

	private View.OnClickListener  mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.plus : 
				// Plus and minus move the dial by one step; the mapping to humidity happens in the
				// progress listener.
				int current = mSeekBar.getProgress();
				mSeekBar.setProgress((current + 1), true);
				break;
			case R.id.minus : 
				int current1 = mSeekBar.getProgress();
				mSeekBar.setProgress((current1 - 1), true);
				break;
			}
		}
	};

	private SmartHomeSeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SmartHomeSeekBar seekBar) {

		}
		@Override
		public void onStartTrackingTouch(SmartHomeSeekBar seekBar) {

		}
		@Override
		public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUser) {
			try {
				int humi;
				// Only previews the value on the dial while power is on; the request is sent when
				// the seek bar reports state 8. Example: progress 3 gives 35 + 5 × 2 = 45.
				if ( progress == 0 ) {
					humi = 0;
				} else {
					humi = (mMinHumi + (5 * (progress - 1)));
				}
				if ( mCanRequest == true ) {
					if ( mInfoData.power.equalsIgnoreCase("on") ) {
						setWantValue(humi);
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

	};

	private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {
		@Override
		public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
			// State 8 on a wind button sends the code for that button's position.
			if (state == 8) {
				int pos = mWindLayoutControl.indexOfChild(view);
				reqWindKind(pos);
			}
		}
	};

	/**
	 * Confirming the time picker starts a duplicate check with request type 0 (add); the update
	 * listener below uses type 1.
	 */
	PopupListeners.OffTimeSettingPopupListener mOffTimeSettingAddPopupListener = (popup, result, hour, min) -> {
	   if (result == BasePopup.BaseDialogListener.STATE_OK) {
		   requestReservationDuplicate(0, hour, min);
	   }
	};

	PopupListeners.OffTimeSettingPopupListener mOffTimeSettingUpdatePopupListener = (popup, result, hour, min) -> {
		if (result == BasePopup.BaseDialogListener.STATE_OK) {
			requestReservationDuplicate(1, hour, min);
		}
	};

	private DeviceOffReservationLayout.OffReservationInterface mOffReservationListener = new DeviceOffReservationLayout.OffReservationInterface() {
		@Override
		public void onSet() {
			// A new reservation opens the picker at 0:00; modify opens it at the current time.
			showOffTimeSettingPopup(true, 0, 0);
		}

		@Override
		public void onModify(int hour, int min) {
			showOffTimeSettingPopup(false, hour, min);
		}

		@Override
		public void onRelease() {
			requestOffReservationDel();
		}
	};

	private SmartHomeRadioGroup.OnCheckedChangeListener mCheckedChangeListener = (group, checkedId) -> {

	};

	// The static form of mCheckedChangeListener that DeviceMainAirpurifierAFragmentRadioListener calls.
	static void onRadioChecked(SmartHomeRadioGroup group, int checkedId) {
	}

	public DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {
		@Override
		public void onTitleClick(int index) {
			HistoryFragment historyFragment = new HistoryFragment(mInfoData.rtnDvcId);
			mNavigationFragment.pushFragment(historyFragment, true);
		}
	};

	/**
	 * Adds one button per label, each 42 dp high and wrapping its width. Each id is a fixed base
	 * plus the index, so ids are distinct and `setMainData` can check a button by taking its id
	 * from its position.
	 */
	private void setRadioGroup(SmartHomeRadioGroup radioGroup, int values, String[] ss) {
		float density = getResources().getDisplayMetrics().density;
		int height = (int) (density * 42); //42dp 를 픽셀로 변환.
		for(int i = 0; i < values; i++) {
			ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
			SmartHomeRadioButton temp = new SmartHomeRadioButton(getActivity());
			temp.setId(i + 2131362920);
			Resources res = getResources();
			temp.setRadioButtonDrawable(res.getDrawable(R.drawable.radio_white_head)
					, res.getDrawable(R.drawable.radio_white_tail)
					, res.getDrawable(R.drawable.radio_gray_head)
					, res.getDrawable(R.drawable.radio_gray_tail)
					, res.getDrawable(R.drawable.radio_sel_head)
					, res.getDrawable(R.drawable.radio_sel_tail)
					, res.getDrawable(R.drawable.fail_radio)
					, res.getDrawable(R.drawable.loading_radio)
			);
			temp.setTag(R.id.tag_index, i);
			// Since i is always below `values`, the modulo leaves the index unchanged.
			temp.setText(ss[i % values],14, FontUtil.getFontNM());
			radioGroup.addView(temp, layout);
		}
	}

	/**
	 * Inverse of the order used by `reqWindKind`. Example: "04" gives position 4, and an unknown
	 * or null code gives 0.
	 */
	private int windtoIndex(String strength) {
		int pos = 0;
		if ("01".equals(strength)) {
			pos = 2;
		} else if ("02".equals(strength)) {
			pos = 1;
		} else if ("03".equals(strength)) {
			pos = 0;
		} else if ("04".equals(strength)) {
			pos = 4;
		} else if ("05".equals(strength)) {
			pos = 3;
		} else if ("06".equals(strength)) {
			pos = 5;
		}
		return pos;
	}

	/**
	 * Maps position n to the two-digit code of n + 1, for example 3 to "04". Positions outside
	 * 0..5 give "01".
	 */
	private String indexToStrength(int pos) {
		String wind = "01";
		if ( pos == 0 ) {
			wind = "01";
		} else if ( pos == 1 ) {
			wind = "02";
		}  else if ( pos == 2 ) {
			wind = "03";
		} else if ( pos == 3 ) {
			wind = "04";
		} else if ( pos == 4 ) {
			wind = "05";
		} else if ( pos == 5 ) {
			wind = "06";
		}
		return wind;
	}

	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mSeekbarChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			// States 2 and 4 stop the main scroll from taking the drag away from the seek bar, and
			// states 1 and 8 give touch handling back to it.
			if ( state == 1 ) {
				mMainScroll.requestDisallowInterceptTouchEvent(false);
			} else if ( state == 2 ) {
				mMainScroll.requestDisallowInterceptTouchEvent(true);
			} else if ( state == 4 ) {
				mMainScroll.requestDisallowInterceptTouchEvent(true);
			} else if ( state == 8 ) {
				mMainScroll.requestDisallowInterceptTouchEvent(false);
				SmartHomeSeekBar seekBar = (PreparingArcSeekBar) view;
				// Example: progress 4 gives (4 − 1) × 5 + 35 = 50. Progress 0 gives 30, which is
				// sent as 0 for continuous operation.
				int humi = (seekBar.getProgress() - 1) * 5 + mMinHumi;
				// 최소 단계 아래는 연속(0)으로 요청
				if ( humi == 30 ) {
					humi = 0;
				}
				try {
					requestControlDevice(Command.HumidityHope, String.valueOf(humi), mCanRequest);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Makes positions 0, 2 and 4 clickable and the others not clickable.
	 */
	private void setdefaultWind(){
		mWindLayoutControl.setClickable(0, true);
		mWindLayoutControl.setClickable(1, false);
		mWindLayoutControl.setClickable(2, true);
		mWindLayoutControl.setClickable(3, false);
		mWindLayoutControl.setClickable(4, true);
		mWindLayoutControl.setClickable(5, false);
	}
	/**
	 * Leaves only position 2 clickable and selects it.
	 */
	private void setgoWind(){
		for ( int i = 0; mAirpurifierWindStrength.length > i; i++ ){
			if ( i == 2 ){
				mWindLayoutControl.setClickable(i, true);
			} else {
				mWindLayoutControl.setClickable(i, false);
			}
		}
		mWindLayoutControl.setSelected(2);
	}

	/**
	 * Besides updating the wind buttons, shows exactly one of three panels: mode index 2 shows the
	 * second, 4 the first, and any other index the third. The airwasher row uses INVISIBLE rather
	 * than GONE, so its space is kept when hidden.
	 */
	private void setMode(int mode) {
		setMode(mode, mInfoData.humidity_hope);
		mControl1.setVisibility(View.GONE);
		mControl2.setVisibility(View.GONE);
		mControl3.setVisibility(View.GONE);

		if(mode == 2){
			mControl2.setVisibility(View.VISIBLE);
			
		}
		else if(mode == 4){
			mControl1.setVisibility(View.VISIBLE);
		}
		else {
			mControl3.setVisibility(View.VISIBLE);
		}

		if(mInfoData.airwasher_zone.equals("on") && mode != 5){
			mControl3_Airwasher.setVisibility(View.VISIBLE);
			
		}
		else mControl3_Airwasher.setVisibility(View.INVISIBLE);
	}
	/**
	 * Sets which wind positions may be chosen for each mode index. Indexes 0 to 2 enable all
	 * positions; 3 enables only position 4 and 5 only position 3. Index 4 depends on the hope: a
	 * value of 30 or less leaves just position 2 clickable and selected, otherwise positions 0, 2
	 * and 4 are clickable. Other indexes leave the buttons unchanged.
	 */
	private void setMode(int mode, String hope) {
		switch(mode){
		case 0 :
		case 1 :
		case 2 :
			for(int i = 0; mAirpurifierWindStrength.length > i; i++) {
				mWindLayoutControl.setClickable(i, true);
			}
			break;
		case 3 :
			for(int i = 0; mAirpurifierWindStrength.length > i; i++) {
				if(i == 4) mWindLayoutControl.setClickable(i, true);
				else mWindLayoutControl.setClickable(i, false);
			}
			break;
		case 4 :
			if(!TextUtils.isEmpty(hope) && Integer.parseInt(hope) <= 30) {
				setgoWind();
			}else {
				setdefaultWind();
			}
			break;
			
		case 5 :
			for(int i = 0; mAirpurifierWindStrength.length > i; i++) {
				if(i == 3) mWindLayoutControl.setClickable(i, true);
				else mWindLayoutControl.setClickable(i, false);
			}
			break;
		}
	}

	/**
	 * Sends the mode request once a button in the mode group reaches state 8, using that button's
	 * position in the group.
	 */
	private class SmartHomeButtonStateChangeListener implements SmartHomeRadioGroup.OnRadioGroupStateChangeListener {
		@Override
		public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state,
				int previousState) {
			if (state == 8) {
				if (radioGroup.getId() == R.id.rgroup_control_1st) {
					int pos = m1stModeControl.indexOfChild(view);
					req1stMode(pos);
				}
			}
		}
	}
}
