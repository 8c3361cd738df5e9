/*
 * Drives the screen for one smart plug: it fetches the device's display info, fills the layouts
 * from it, and turns user actions into network requests whose replies all come back through one
 * shared response listener. A power or standby change goes out through requestControlDevice, which
 * keeps the command's hash as the pending request id. When the server accepts it, a 10 second
 * timeout starts and the returned command id is stored. The result then arrives either as a
 * broadcast matched on device and command id, or by polling when the timeout fires, and both paths
 * end in setControlResult, which settles the control and refetches display info. Off-reservations
 * pass a duplicate check before an add or update, with the chosen time carried as tags on the
 * listener. Type "C" devices also show watt, standby and chart layouts, and controls only send
 * once the first display info has been applied.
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
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceCommandPolling;
import com.skt.sh.network.model.ReqDeviceControlDevice;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.ReqDeviceUpdateTargetElecAmt;
import com.skt.sh.network.model.ReqUpdateDvcEtcNotiSet;
import com.skt.sh.network.model.v2.ReqDeviceScheduleAdd;
import com.skt.sh.network.model.v2.ReqDeviceScheduleDel;
import com.skt.sh.network.model.v2.ReqDeviceScheduleUpdate;
import com.skt.sh.network.model.v2.ReqScheduleManageDuplicate;
import com.skt.sh.ui.adapter.SampleWattHourChartAdapter;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.DeviceStanbyPowerStateLayout;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.model.LockDrawable2;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.ui.model.SmartHomeScrollView;
import com.skt.sh.ui.model.WattHourChartView;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.CommonButtonListPopupFactory;
import com.skt.sh.ui.popup.OffMinutesSettingWheelPopup;
import com.skt.sh.ui.popup.ReservationDuplicatePopup;
import com.skt.sh.ui.popup.TargetWattSettingWheelPopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Relies on the base fragment for dialogs, loading, navigation and the transition and
 * swipe-refresh hooks, which here both reload display info.
 */
public class DeviceMainSmartPlugBFragment extends DeviceBaseFragment {

	/**
	 * Set once in initLayout from the device type; it gates the extra power layouts in setMainData
	 * and the chart visibility in setWatthourChart.
	 */
	private boolean mIsModel2 = false;

	/**
	 * Set when a standby energy check succeeds and cleared when standby power ends up off after a
	 * result; while set, setModel2Data shows the standby energy even when it parses to zero.
	 */
	private boolean mIsCheckStandbyPower = false;

	private String mDvcId;
	private String mDvcKindCd;
	private String mDvcType;
	/**
	 * Latest display info, assigned before its result code is checked. Most request builders read
	 * ids from it, so they depend on a display response having arrived first.
	 */
	private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;

	private ActionBarStyleADevice mActionBar;
	private SmartHomeScrollView mMainScroll;
	private SmartHomeButton mControl;
	private DeviceAlarmLayout mAlarm;
	private DeviceOffReservationLayout mOffReservation;
	private DeviceTimeSettingLayout mFilialPietyTimeSetting;

	private DeviceWattProgressLayout mMaxWattLayout;
	private DeviceStanbyPowerStateLayout mStanbyPowerOnOff;
	private TextView mCurWattage;
	private TextView mSumWattage;
	private TextView mWattageTime;
	private DeviceOffReservationLayout mSetTargetWatt;
	private DeviceNotificationLayout mNotification;
	private DeviceInfoLayout mInfo;
	private SmartHomeProgressDialog mProgressDialog;
	private WattHourChartView mWattHourChartView;
	private SampleWattHourChartAdapter mWattHourChartAdapter;
	private LinearLayout mModel2Layout;

	private OnDeviceResponseListener mOnNetworkResponseListener;
	/**
	 * Hash of the code string of the last control command sent. Failures and polling replies use
	 * it to find which control to settle, and it is reset to 0 after a polling reply.
	 */
	private int mControlRequestId;
	/**
	 * Time of the last control request actually sent, used by requestControlDevice to reject a
	 * second request within one second.
	 */
	private long mLastControlTime;
	/**
	 * Command id returned by an accepted control request; the empty string means none is pending,
	 * and the broadcast receiver only acts on a matching id.
	 */
	private String mCommandId;
	/**
	 * False from view creation until setMainData finishes, so controls cannot send before display
	 * info has filled mInfoData.
	 */
	private boolean mCanRequest;

	/**
	 * Pairs each controllable function with the code string sent as commandType; replies and
	 * broadcasts are mapped back through the hash of that string.
	 */
	private enum Command {
		Power("D03"),
		StandbyPower("D160"),
		StandbyEnergy("D161"),
		ElectricPower("D69"),
		None(null)
		;

		public String value;

		Command(String value) {
			this.value = value;
		}

		/**
		 * Linear scan comparing hashes of the code strings; None, whose value is null, is skipped,
		 * and it is also the result when nothing matches, which makes setControlResult do nothing.
		 */
		public static Command getCommand(int valueHash) {
			for (Command c : Command.values()) {
				if (c.getValue() != null && c.getValue().hashCode() == valueHash) {
					return c;
				}
			}

			return None;
		}

		public String getValue() {
			return value;
		}

	}
	/**
	 * Display labels for the timer popup; the same position in mTimerMin gives the minutes for
	 * that label.
	 */
	private ArrayList<String> mTimerValueList = new ArrayList<String>();
	private String[] mTimerMin;

	/**
	 * Hour choices for the time-setting wheel; the popup position indexes this array, and position
	 * 3 (36 hours) is the default when nothing is set.
	 */
	private Integer mDefaultTimeSettingHour[] = {6, 12, 24, 36, 48, 60, 72, 84, 96, 108, 120};
	/**
	 * Value of the last etc notification request, kept for its reply: "N" for a release, otherwise
	 * the hour count as a string.
	 */
	private String etcSetVal;

	/**
	 * Used when the system recreates the fragment; the device fields are then restored from the
	 * saved state in onCreateView.
	 */
	public DeviceMainSmartPlugBFragment() {

	}
	/**
	 * Normal entry point; mDvcType must be non-null because initLayout compares it without a null
	 * check.
	 */
	public DeviceMainSmartPlugBFragment(String dvcId, String dvcKindCd, String dvcType) {
		this.mDvcId = dvcId;
		this.mDvcKindCd = dvcKindCd;
		this.mDvcType = dvcType;
	}

	private class OnDeviceResponseListener implements HttpRequestTask.OnNetworkResponseListener {
		/**
		 * Values keyed by the hash of a name, written just before a request and read when its
		 * reply comes back; a later request of the same kind overwrites the earlier value.
		 */
		private SparseArray<Object> mKeyedTags;

		@Override
		public void onNetworkFail(ReqBase.ResBase responseData, int result) {
			// Replies that arrive after the fragment stops being visible are dropped entirely,
			// including the revert of a pending control.
			if (!isVisible()) {
				return;
			}

			// A failed control send carries its own id, while a failed poll falls back to the
			// pending id; both revert that control in the UI.
			if (responseData instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqDeviceControlDevice.ResDeviceControlDevice resDeviceControlDevice = (ReqDeviceControlDevice.ResDeviceControlDevice) responseData;
				setControlFail(resDeviceControlDevice.id);
			} else if (responseData instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				setControlFail(mControlRequestId);
			}

			// Without display info the screen cannot work, so this failure shows the error and
			// closes the screen; other failures only show the error.
			if (responseData instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				showNetworkErrorPopupAndDestroy(result, responseData);
			} else {
				showNetworkErrorPopup(result, responseData, null);
			}
		}

		@Override
		public void onNetworkSuccess(ReqBase.ResBase responseData) {
			if (!isVisible()) {
				return;
			}

			if (responseData instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) responseData;
				// On a non-success code checkResultCd has already shown the error and closed the
				// screen, so setMainData is skipped.
				if (checkResultCd(mInfoData)) {
					setMainData();
				}
			} else if (responseData instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqDeviceControlDevice.ResDeviceControlDevice res = (ReqDeviceControlDevice.ResDeviceControlDevice) responseData;
				if (checkResultCd(res)) {
					// If no result broadcast arrives within 10 seconds, the handler polls the
					// server for the command result.
					mTimeoutHandler.sendEmptyMessageDelayed(0, 10000);
					Activity activity = getActivity();
					if (activity != null) {
						activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
						// A transparent progress dialog covers the screen until the broadcast or
						// the timeout dismisses it.
						mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
					}
					// The receiver and requestDeviceCommandPolling both read this id, so it is
					// stored once the request is accepted.
					mCommandId = res.commandId;
				} else {
					setControlFail(res.id);
				}

				// Lets the hosting list refresh after any control reply, whether it succeeded or
				// not.
				if (mListRefreshListener != null) {
					mListRefreshListener.onSetRefresh();
				}
			} else if (responseData instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				ReqDeviceCommandPolling.ResDeviceCommandPolling res = (ReqDeviceCommandPolling.ResDeviceCommandPolling) responseData;
				// Counts as success only when the code is 1, the list is non-empty and the first
				// entry's result is "1"; everything else reverts the control.
				if ((res.resultCd == 1) && !res.pollingList.isEmpty() && res.pollingList.get(0).result.equals("1")) {
					setControlSuccess(mControlRequestId);
				} else {
					setControlFail(mControlRequestId);
				}
				mControlRequestId = 0;
			} else if (responseData instanceof ReqScheduleManageDuplicate.ResScheduleManageDuplicate) {
				ReqScheduleManageDuplicate.ResScheduleManageDuplicate res = (ReqScheduleManageDuplicate.ResScheduleManageDuplicate) responseData;
				if (checkResultCd(res)) {
					// "000" means no conflicting schedule: the stored type picks add (dialog id 0)
					// or update (1). For example, type 1 with 1 h 30 min calls
					// requestOffReservationUpdate(1, 30).
					if (TextUtils.equals("000", res.dupTyp)) {
						// These tags were set by requestReservationDuplicate just before this
						// request was sent.
						int hour = (Integer) getTag("offTimeHour".hashCode());
						int min = (Integer) getTag("offTimeMin".hashCode());
						int type = (Integer) getTag("offTimeRequestType".hashCode());
						if (type == 0) {
							requestOffReservationAdd(hour, min);
						} else {
							requestOffReservationUpdate(hour, min);
						}
					} else {
						showReservationDuplicatePopup(res.dupList);
					}
				}
			} else if (responseData instanceof ReqDeviceScheduleAdd.ResDeviceScheduleAdd) {
				ReqDeviceScheduleAdd.ResDeviceScheduleAdd res = (ReqDeviceScheduleAdd.ResDeviceScheduleAdd) responseData;
				if (checkResultCd(res)) {
					// The new schedule's serial is kept so later update, delete and duplicate
					// requests refer to it.
					mInfoData.modeSer = res.modeSer;
					mOffReservation.setDatas(res.offDtm);
				}
			} else if (responseData instanceof ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) {
				ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate res = (ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) responseData;
				if (checkResultCd(res)) {
					mOffReservation.setDatas(res.offDtm);
				}
			} else if (responseData instanceof ReqDeviceScheduleDel.ResDeviceScheduleDel) {
				ReqDeviceScheduleDel.ResDeviceScheduleDel res = (ReqDeviceScheduleDel.ResDeviceScheduleDel) responseData;
				if (checkResultCd(res)) {
					// Passing null clears the displayed reservation.
					mOffReservation.setDatas(null);
				}
			} else if (responseData instanceof ReqDeviceUpdateTargetElecAmt.ResDeviceUpdateTargetElecAmt) {
				ReqDeviceUpdateTargetElecAmt.ResDeviceUpdateTargetElecAmt res = (ReqDeviceUpdateTargetElecAmt.ResDeviceUpdateTargetElecAmt) responseData;
				// The raw code is checked here, so a failed update changes nothing and shows no
				// popup.
				if (res.resultCd == 1) {
					// The value tagged by requestDeviceUpdateTargetElecAmt, which is null when the
					// target was released.
					String targetWatt = (String) getTag("targetElecAmt".hashCode());
					mSetTargetWatt.setWattDatas(targetWatt);
					mInfoData.targetElecAmt = targetWatt;
				}
			} else if (responseData instanceof ReqUpdateDvcEtcNotiSet.ResUpdateDvcEtcNotiSet) {
				ReqBase.ResBase res = (ReqUpdateDvcEtcNotiSet.ResUpdateDvcEtcNotiSet) responseData;
				if (res.resultCd == 1) {
					// A stored "N" marks a release and becomes flag "N" with value "0"; otherwise
					// the flag is "Y" and the value is the hour count, so choosing 36 gives "Y"
					// and "36".
					mInfoData.etcSetYn = etcSetVal.equals("N")? "N" : "Y";
					mInfoData.etcSetVal = etcSetVal.equals("N")? "0" : etcSetVal;
					mFilialPietyTimeSetting.setData(mInfoData.etcSetYn, mInfoData.etcSetVal, getString(R.string.time));
				} else {
					// Shows the server message when there is one, otherwise a generic failure
					// text.
					String resultMsg = res.resultMsg == null
							? getString(R.string.blackbox_control_fail) : res.resultMsg;
					ToastHelper.showToast(resultMsg);
				}
			}
		}

		/**
		 * The array is created lazily on the first tag.
		 */
		public void setTag(int tagHashId, Object value) {
			if (mKeyedTags == null) {
				mKeyedTags = new SparseArray<Object>(2);
			}
			mKeyedTags.put(tagHashId, value);
		}

		/**
		 * Returns null both when no tag was ever set and when this key was never written.
		 */
		public Object getTag(int tagHashId) {
			if (mKeyedTags != null) {
				return mKeyedTags.get(tagHashId);
			}
			return null;
		}
	}

	/**
	 * Treats 1 as success; any other code shows an error, and for display info it also closes the
	 * screen, so callers only need to act on true.
	 */
	private boolean checkResultCd(ReqBase.ResBase responseData) {
		int retCode = responseData.resultCd;
		if(retCode != 1) {
			if (responseData instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				showNetworkErrorPopupAndDestroy(retCode, responseData);
			} else {
				showNetworkErrorPopup(retCode, responseData, null);
			}
			return false;
		}
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// State is restored only when the constructor did not supply the fields, that is after
		// recreation through the no-arg constructor.
		if (savedInstanceState != null && mDvcType == null) {
			mDvcId = savedInstanceState.getString("dvcId");
			mDvcKindCd = savedInstanceState.getString("dvcKindCd");
			mDvcType = savedInstanceState.getString("dvcType");
		}
		// Resets the request gate, debounce time and pending command id for each new view, since
		// the fragment object can outlive its view.
		mCanRequest = false;
		mLastControlTime = 0;
		mCommandId = "";
		View rootView = inflater.inflate(R.layout.device_main_smartplug_b, container, false);
		initLayout(rootView);
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("dvcId", mDvcId);
		outState.putString("dvcKindCd", mDvcKindCd);
		outState.putString("dvcType", mDvcType);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setWatthourChart();
	}

	@Override
	protected void onTransitionEnd() {
		reqDisplayInfo(null);
	};

	@Override
	protected void swipeRefresh() {
		reqDisplayInfo(getSwipeRefreshListenr());
	}

	private void initLayout(View view) {

		mActionBar = (ActionBarStyleADevice)view.findViewById(R.id.action_bar);
		mActionBar.setVisibleOption(false);
		mActionBar.setEventListener(mActionBarEventListener);

		mMainScroll = (SmartHomeScrollView)view.findViewById(R.id.scroll);
		// Ties the action bar divider to the scroll position.
		setScrollActionBarDivider(mMainScroll, mActionBar);

		mControl = (SmartHomeButton)view.findViewById(R.id.control);
		// Gives the power button its first lock drawable; setMainData builds a new one each time
		// data arrives.
		mControl.setBackgroundDrawable(createDrawable());

		mControl.setOnStateChangeListener(mControlClickListener);

		mAlarm = (DeviceAlarmLayout)view.findViewById(R.id.alarm);
		mAlarm.setEventListener(mAlarmEventListener, 0);

		mOffReservation = (DeviceOffReservationLayout)view.findViewById(R.id.off_reservation);
		mOffReservation.setEventListener(mOffReservationListener);

		mTimerValueList.clear();
		// Filled from parallel resources so that a popup position indexes both the labels and
		// mTimerMin.
		mTimerValueList.addAll(Arrays.asList(getResources().getStringArray(R.array.timer_display)));
		mTimerMin = getResources().getStringArray(R.array.timer_min);

		mFilialPietyTimeSetting = (DeviceTimeSettingLayout)view.findViewById(R.id.sense_filial_piety_time_setting);
		mFilialPietyTimeSetting.setEventListener(mFilialPietyTimeSettingChangeListener);
		mFilialPietyTimeSetting.setExplain(getString(R.string.filial_piety_setting_explain_plug));

		mMaxWattLayout = (DeviceWattProgressLayout)view.findViewById(R.id.max_watt_progres);
		mMaxWattLayout.setEventListener(mWattCheckInterface);
		mStanbyPowerOnOff = (DeviceStanbyPowerStateLayout)view.findViewById(R.id.stanby_power_onoff);
		mStanbyPowerOnOff.setEventListener(mStanbyPowerChangeListener);
		// A second registration with a different listener type, here the energy-check callback,
		// alongside the state-change listener registered just above.
		mStanbyPowerOnOff.setEventListener(mStanbyPowerCheckListener);
		mCurWattage = (TextView)view.findViewById(R.id.current_watt);
		mSumWattage = (TextView)view.findViewById(R.id.sum_watt);
		mWattageTime = (TextView)view.findViewById(R.id.wattage_time);
		FontUtil.setFontNR(mCurWattage);
		FontUtil.setFontNR(mSumWattage);
		FontUtil.setFontNR(mWattageTime);

		mSetTargetWatt = (DeviceOffReservationLayout)view.findViewById(R.id.target_power_value);

		mNotification = (DeviceNotificationLayout)view.findViewById(R.id.notification);
		mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);

		mInfo = (DeviceInfoLayout)view.findViewById(R.id.info);
		mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);

		mModel2Layout = (LinearLayout)view.findViewById(R.id.model_2_layout);

		// 수신할 명령어 액션 필터
		IntentFilter intentFilter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
		// The receiver is only accepted from senders holding the given permission, and it is
		// unregistered in onDestroyView.
		getActivity().registerReceiver(mCommandReceiver, intentFilter, "com.skt.sh.permission.SIG_PERM", null);

		mOnNetworkResponseListener = new OnDeviceResponseListener();

		// Type "C" (case-insensitive) enables the extra power menus. mDvcType comes from the
		// three-argument constructor, or from the saved state when the fragment is recreated.
		if (mDvcType.equalsIgnoreCase("C")) {
			mIsModel2 = true;
		}
	}

	/**
	 * A swipe refresh passes its own listener, which gets a transparent loading and the reply in
	 * addition to the fragment's listener; a null argument uses the normal loading.
	 */
	private void reqDisplayInfo(HttpRequestTask.OnNetworkResponseListener networkListener) {
		ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
		req.dvcId = mDvcId;
		if (networkListener != null) {
			req.setTransparentLoading();
			req.addResponseListener(networkListener);
		}
		req.request(mOnNetworkResponseListener);
	}

	private void setMainData() {
		mActionBar.setTitle(mInfoData.makerNm,
				getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));
		// Only the exact string "on" counts as powered.
		boolean modelOnOff = TextUtils.equals("on", mInfoData.power);
		// A fresh drawable and reset state are applied before the checked state, so the button
		// shows the server's power state rather than a leftover animation.
		mControl.setBackgroundDrawable(createDrawable());
		mControl.resetState();
		mControl.setChecked(modelOnOff);

		// With no alarm text the alarm row is disabled.
		if(!TextUtils.isEmpty(mInfoData.contxt)) {
			mAlarm.setDatas(mInfoData.contxt);
			mAlarm.setEnabled(true);
		} else {
			mAlarm.setEnabled(false);
		}

		mOffReservation.setDatas(mInfoData.offDtm);
		mFilialPietyTimeSetting.setData(mInfoData.etcSetYn, mInfoData.etcSetVal, getString(R.string.time));

		int sense_value = -1;
		try {
			sense_value = Integer.valueOf(mInfoData.homeUseHour);
		} catch (Exception e) {
		}

		// 부재 중 사용 시간
		int presence_value = -1;
		try {
			presence_value = Integer.valueOf(mInfoData.otherUseHour);
		} catch (Exception e) {

		}

		mInfo.setDatas(mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n" + mInfoData.dvcNm,
				mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);

		// The badge flag is true only when notiCnt is non-empty and parses above 0.
		mNotification.setDatas(DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm),
				mInfoData.actMsg, DeviceNotificationLayout.State.None, mInfoData.userImgUrl,
				mInfoData.notiCnt != null && !TextUtils.isEmpty(mInfoData.notiCnt)
				&& (Integer.valueOf(mInfoData.notiCnt) > 0));

		// Operable unless either flag is exactly "N"; a null flag counts as operable.
		boolean isEnalbe = !(TextUtils.equals("N", mInfoData.oprAuthYn)
				|| TextUtils.equals("N",  mInfoData.connStatYn));
		mControl.setEnabled(isEnalbe);
		mOffReservation.setEnabled(isEnalbe);
		mSetTargetWatt.setEnabled(isEnalbe);
		mMaxWattLayout.setEnabled(isEnalbe);
		mStanbyPowerOnOff.setEnabled(isEnalbe);
		mFilialPietyTimeSetting.setEnabled(isEnalbe);

		// setModel2Data makes the extra layout visible, and the next line hides it again while the
		// power is off.
		if (mIsModel2) {
			setModel2Data(isEnalbe, modelOnOff);
			mModel2Layout.setVisibility(modelOnOff ? View.VISIBLE : View.GONE);
		}

		// From here on the controls may send requests.
		mCanRequest = true;
	}


	/**
	 * Model2 데이터 설정/처리
	 * // Model2 = 전력 등 메뉴 추가 Model
	 * @param isEnalbe whether the device can be operated
	 * @param modelOnOff whether the device power is on
	 */
	private void setModel2Data(boolean isEnalbe, boolean modelOnOff) {
		mModel2Layout.setVisibility(View.VISIBLE);
		mStanbyPowerOnOff.setVisibility(View.VISIBLE);
		mMaxWattLayout.setVisibility(View.VISIBLE);
		// When the device is operable, the watt and standby controls additionally follow the power
		// state; when it is not, they keep the disabled state set in setMainData.
		if (isEnalbe) {
			mMaxWattLayout.setEnabled(modelOnOff);
			mStanbyPowerOnOff.setEnabled(modelOnOff);
		}
		// Shows "0" while the power is off instead of the reported reading.
		mMaxWattLayout.setData(modelOnOff ? mInfoData.electric_power : "0");
		mSetTargetWatt.setWattDatas(mInfoData.targetElecAmt);
		mStanbyPowerOnOff.setChecked(TextUtils.equals("on", mInfoData.standby_power));
		mCurWattage.setText(Html.fromHtml(String.format(getString(R.string.device_on_wattage), mInfoData.electric_power)));
		mSumWattage.setText(Html.fromHtml(String.format(getString(R.string.device_on_sum_wattage), mInfoData.elecUsedAmt)));
		// The time is formatted only when it has at least four characters; otherwise the field is
		// cleared.
		if (!TextUtils.isEmpty(mInfoData.elecHm) && 4 <= mInfoData.elecHm.length()) {
			mWattageTime.setText(DateTimeUtil.formatAmPm(getActivity(), mInfoData.elecHm));
		} else {
			mWattageTime.setText("");
		}

		// With no readings the chart is hidden; otherwise the date, chart and adapter all receive
		// the same list.
		if(mInfoData.elecInfoArr != null && mInfoData.elecInfoArr.size() > 0) {
			mWattHourChartView.setDate(mInfoData.yserterDtm);
			mWattHourChartView.updateChartView(mInfoData.elecInfoArr);
			mWattHourChartAdapter.setDatas(mInfoData.elecInfoArr);
		} else {
			mWattHourChartView.setVisibility(View.GONE);
		}

		// A parse failure leaves 0, so the energy value then only shows during a check in
		// progress.
		double standbyEnergy = 0;
		try {
			standbyEnergy = Double.parseDouble(mInfoData.standby_energy);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Shows the energy when standby is on with a non-zero reading, or when a check succeeded,
		// and marks the check done.
		if ((mStanbyPowerOnOff.isChecked() && standbyEnergy != 0) || mIsCheckStandbyPower) {
			// 대기전력 체킹중에 다른 정보가 갱신되었을 경우 대기전력값을 표시한다.
			mStanbyPowerOnOff.setStanbyEnergy(mInfoData.standby_energy);
			mStanbyPowerOnOff.checkSuccess();
		}
		setTargetWatt();
	}

	private void setTargetWatt() {
		// The target row reuses the off-reservation layout, so its set, modify and release
		// callbacks are rebound to the watt popup here.
		mSetTargetWatt.setVisibility(View.VISIBLE);
		mSetTargetWatt.setEventListener(mWattSettingListener);
		mSetTargetWatt.setTitle(getString(R.string.target_watt));
	}

	@Override
	public void onDestroyView() {
		// Matches the registration in initLayout; skipped when the fragment is no longer attached.
		if (getActivity() != null) {
			getActivity().unregisterReceiver(mCommandReceiver);
		}

		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The chart exists only after onActivityCreated, hence the null check.
		if (mWattHourChartView != null) {
			mWattHourChartView.startMotion();
		}
	}

	private BackOptionClickListener mActionBarEventListener = new BackOptionClickListener() {
		@Override
		public void onOptionClick() {
		}

		@Override
		public void onBack() {
			mNavigationFragment.popFragment(true);
		}
	};

	private DeviceAlarmLayout.EventListener mAlarmEventListener = new DeviceAlarmLayout.EventListener() {

		// Tapping the alarm only dims the row; nothing is sent.
		@Override
		public void onClick(int id) {
			mAlarm.setEnabled(false);
		}
	};

	PopupListeners.OffMinSettingPopupListener mOffDefaultTimeSettingPopupListener = new PopupListeners.OffMinSettingPopupListener() {

		@Override
		public void onClick(DialogHost dialog, int which, int position) {
			// The popup position indexes mDefaultTimeSettingHour, so position 3 sends "36" with
			// flag "Y".
			if (which == BasePopup.BaseDialogListener.STATE_OK) {
				requestUpdateDvcEtcNoti(String.valueOf(mDefaultTimeSettingHour[position]), "Y");
			}
		}
	};

	private void requestUpdateDvcEtcNoti(String etcSetVal, String etcSetYn) {
		// Saves what the reply handler should apply: the hours when enabling, "N" when releasing.
		this.etcSetVal = etcSetYn.equals("Y")? etcSetVal : "N";
		ReqUpdateDvcEtcNotiSet req = new ReqUpdateDvcEtcNotiSet();
		req.dvcId = mInfoData.dvcId;
		req.setTargtCd = "sense";
		req.etcSetVal = etcSetVal;
		req.etcSetYn = etcSetYn;
		req.request(mOnNetworkResponseListener);
	}

	private PopupListeners.CommonBPopupListener mTimerPopupListener = new PopupListeners.CommonBPopupListener() {

		@Override
		public void onClick(DialogHost dialog, int which, int position) {
			if (which == BasePopup.BaseDialogListener.STATE_OK) {
				// Converts the chosen minutes into hour and minute, for example 90 gives 1 and 30;
				// the dialog id (0 add, 1 modify) picks the path after the duplicate check.
				int min = Integer.valueOf(mTimerMin[position]);
				requestReservationDuplicate(dialog.getDialogId(), min / 60, min % 60);
			}
		}
	};

	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mStanbyPowerChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			// Only state 8 sends a request; the other listed states are ignored.
			switch (state) {
			case 1:
			case 2:
			case 4:
				break;
			case 8:
				// Sends the opposite of the current checked state, so a checked switch asks for
				// "off".
				requestControlDevice(Command.StandbyPower, mStanbyPowerOnOff.isChecked() ? "off" : "on", mCanRequest);
				break;
			}
		}
	};

	private DeviceWattProgressLayout.MaxWattCheckInterface mWattCheckInterface = new DeviceWattProgressLayout.MaxWattCheckInterface() {
		@Override
		public void onMaxWattCheck() {
			showLoading();
			// The loading shown here is hidden in setControlResult when the ElectricPower result
			// comes in.
			requestControlDevice(Command.ElectricPower, "10", mCanRequest);
		}
	};

	private DeviceStanbyPowerStateLayout.StandbyPowerInterface mStanbyPowerCheckListener = new DeviceStanbyPowerStateLayout.StandbyPowerInterface() {
		@Override
		public void onCheck() {
			showLoading();
			// Asks the device to start a standby energy check; a successful result sets
			// mIsCheckStandbyPower.
			requestControlDevice(Command.StandbyEnergy, "on", mCanRequest);
		}
	};

	PopupListeners.WattSettingPopupListener mWattSettingPopupListener = new PopupListeners.WattSettingPopupListener() {
		@Override
		public void onClick(DialogHost dialog, int which, String targetElecAmt) {
			if (which == BasePopup.BaseDialogListener.STATE_OK) {
				requestDeviceUpdateTargetElecAmt(targetElecAmt);
			}
		}
	};

	private DeviceOffReservationLayout.OffReservationInterface mWattSettingListener = new DeviceOffReservationLayout.OffReservationInterface() {
		@Override
		public void onModify(int hour, int min) {
			showWattSettingPopup();
		}

		@Override
		public void onRelease() {
			// A null target is sent to release it, and the reply then stores null as the target.
			requestDeviceUpdateTargetElecAmt(null);
		}

		@Override
		public void onSet() {
			showWattSettingPopup();
		}
	};

	private void showTimerSettingPopup(boolean isAdd, final int hour, final int minute) {
		BasePopup popup = CommonButtonListPopupFactory
				.getInstance(getString(R.string.timer_setting), getString(R.string.timer_guide), mTimerValueList, -1);
		// The dialog id tells mTimerPopupListener whether to add (0) or update (1) the
		// reservation.
		popup.setDialogId(isAdd ? 0 : 1);
		popup.setDialogEventListener(mTimerPopupListener);
		showDialog(popup);
	}

	private void showTimeSettingPopup(String timeMinSet) {
		// Preselects 36 hours when nothing is set; otherwise the wheel starts at the position of
		// the stored hour value.
		int idx = 3;
		if (timeMinSet != null && !timeMinSet.isEmpty()) {
			idx = Arrays.asList(mDefaultTimeSettingHour).indexOf(Integer.parseInt(timeMinSet));
		} else {
			timeMinSet = String.valueOf(mDefaultTimeSettingHour[3]);
		}
		BasePopup popup = new OffMinutesSettingWheelPopup(getActivity(), mDefaultTimeSettingHour, idx,
				getString(R.string.filial_piety_popup_title), getString(R.string.filial_piety_popup_info1),
				true, "" , false, getString(R.string.hours));
		popup.setDialogEventListener(mOffDefaultTimeSettingPopupListener);
		showDialog(popup);
	}

	private void showWattSettingPopup() {
		BasePopup popup = new TargetWattSettingWheelPopup(getActivity(), mInfoData.targetElecAmt);
		popup.setDialogEventListener(mWattSettingPopupListener);
		showDialog(popup);
	}

	private void showReservationDuplicatePopup(ArrayList<ReqScheduleManageDuplicate.DuplicateData> duplicateDataList) {
		BasePopup popup = new ReservationDuplicatePopup(duplicateDataList);
		showDialog(popup);
	}

	/**
	 * Locked on the fragment so the debounce check and the id update happen together. Without
	 * canRequest the call is silently ignored; a call within 1000 ms of the last sent one reverts
	 * that control instead, so taps at 5000 and 5800 ms send only the first.
	 */
	private void requestControlDevice(Command command, String requestValue, boolean canRequest) {
		synchronized (this) {
			if (!canRequest) {
				return;
			}

			long time = System.currentTimeMillis();
			if (time - mLastControlTime <= 1000) {
				setControlFail(command.getValue().hashCode());
				return;
			}

			mLastControlTime = time;
			ReqDeviceControlDevice req = new ReqDeviceControlDevice();
			req.setTransparentLoading();
			// The hash of the code string doubles as the request id, so the reply and any failure
			// can be mapped back through Command.getCommand.
			mControlRequestId = command.getValue().hashCode();
			req.setId(mControlRequestId);
			req.rtnDvcId = mInfoData.rtnDvcId;
			req.commandType = command.getValue();
			req.requestValue = requestValue;
			req.request(mOnNetworkResponseListener);
		}
	}

	private void requestDeviceCommandPolling() {
		ReqDeviceCommandPolling req = new ReqDeviceCommandPolling();
		req.commandId = mCommandId;
		req.request(mOnNetworkResponseListener);
		// Clearing the id after polling makes a later broadcast for the same command be ignored.
		mCommandId = "";
	}

	private void requestDeviceUpdateTargetElecAmt(String targetElecAmt) {
		ReqDeviceUpdateTargetElecAmt req = new ReqDeviceUpdateTargetElecAmt();
		req.dvcId = mDvcId;
		req.targetElecAmt = targetElecAmt;
		// Tagged so the reply can apply the same value to the row and to mInfoData.
		mOnNetworkResponseListener.setTag("targetElecAmt".hashCode(), targetElecAmt);
		req.request(mOnNetworkResponseListener);
	}

	private void requestOffReservationAdd(int hour, int minute) {
		ReqDeviceScheduleAdd req = new ReqDeviceScheduleAdd();
		req.dvcId = mInfoData.dvcId;
		req.dvcCd = mInfoData.dvcCd;
		req.dvcKindCd = mInfoData.dvcKindCd;
		req.dvcModelNo = mInfoData.dvcModelNo;

		// The chosen hour and minute are formatted into the schedule start time.
		String offTime = DateTimeUtil.formatHHmmss(hour, minute);
		req.schdStartTime = offTime;
		req.request(mOnNetworkResponseListener);
	}

	private void requestReservationDuplicate(int type, int hour, int minute) {
		ReqScheduleManageDuplicate req = new ReqScheduleManageDuplicate();
		// Checks a one-time off schedule against existing ones before anything is stored; the
		// reply decides between add, update and the conflict popup.
		req.modeSer = mInfoData.modeSer;
		req.schdKindCd = "ONE";

		String offTime = DateTimeUtil.formatHHmmss(hour, minute);
		req.schdStartTime = offTime;
		req.dvcId = mInfoData.dvcId;
		req.dvcOffYn = "Y";
		// Type, hour and minute ride along as tags because the reply only carries the duplicate
		// result.
		mOnNetworkResponseListener.setTag("offTimeRequestType".hashCode(), type);
		mOnNetworkResponseListener.setTag("offTimeHour".hashCode(), hour);
		mOnNetworkResponseListener.setTag("offTimeMin".hashCode(), minute);
		req.request(mOnNetworkResponseListener);
	}

	private void requestOffReservationUpdate(int hour, int minute) {
		ReqDeviceScheduleUpdate req = new ReqDeviceScheduleUpdate();
		// Update and delete address the schedule only by the serial saved from display info or
		// from the add reply.
		req.modeSer = mInfoData.modeSer;

		String offTime = DateTimeUtil.formatHHmmss(hour, minute);
		req.schdStartTime = offTime;
		req.request(mOnNetworkResponseListener);
	}

	private void requestOffReservationDel() {
		ReqDeviceScheduleDel req = new ReqDeviceScheduleDel();
		req.modeSer = mInfoData.modeSer;
		req.request(mOnNetworkResponseListener);
	}

	private DeviceOffReservationLayout.OffReservationInterface mOffReservationListener = new DeviceOffReservationLayout.OffReservationInterface() {
		@Override
		public void onSet() {
			showTimerSettingPopup(true, 0, 0);
		}

		@Override
		public void onModify(int hour, int min) {
			showTimerSettingPopup(false, hour, min);
		}

		@Override
		public void onRelease() {
			requestOffReservationDel();
		}
	};

	private DeviceTimeSettingLayout.EventListener mFilialPietyTimeSettingChangeListener = new DeviceTimeSettingLayout.EventListener() {

		@Override
		public void onSet(String min) {
			// Setting the time needs at least one family member; otherwise a toast explains why
			// nothing happens.
			if (mInfoData.familyCnt != null &&Integer.parseInt(mInfoData.familyCnt) > 0) {
				showTimeSettingPopup(min);
			} else {
				ToastHelper.showToast(getString(R.string.filial_piety_auth_toast));
			}
		}

		@Override
		public void onRelease() {
			// The "N" flag makes requestUpdateDvcEtcNoti store "N", which the reply turns into
			// flag "N" and value "0".
			requestUpdateDvcEtcNoti("0", "N");
		}
	};

	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mControlClickListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			switch (state) {
			case 1:
			case 2:
			case 4:
				break;
			case 8:
				// Same pattern as the standby switch: state 8 sends the opposite of the current
				// checked state.
				requestControlDevice(Command.Power, mControl.isChecked() ? "off" : "on", mCanRequest);
				break;
			}
		}
	};

	/**
	 * Fires 10 seconds after an accepted control request unless the broadcast removed message 0
	 * first; it then polls for the result and removes the progress dialog.
	 */
	private Handler mTimeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			requestDeviceCommandPolling();
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			super.handleMessage(msg);
		}
	};

	private void setControlSuccess(int commandId) {
		setControlResult(commandId, true);
	}
	private void setControlFail(int commandId) {
		setControlResult(commandId, false);
	}

	/**
	 * Maps the hashed command code back to a Command. Every known command ends by refetching
	 * display info, and the two check commands also hide the loading shown when they were sent.
	 */
	private void setControlResult(int commandId, boolean isSuccess) {
		Command reqCommand = Command.getCommand(commandId);
		switch (reqCommand) {
		case Power:
			// Completes the button's pending animation as success or failure.
			mControl.goIntoAdvancedState(isSuccess);
			reqDisplayInfo(null); // 전원을 켰을 경우 메인 정보 처리가 되므로 다른 정보도 갱신
			break;
		case StandbyPower:
			mStanbyPowerOnOff.goIntoAdvancedState(isSuccess);
			// Checked after the result is applied means standby ended up on; otherwise the check
			// flag is dropped.
			if (mStanbyPowerOnOff.isChecked()) {
				// Show guide when standby power turned on.
				ToastHelper.showToast(getString(R.string.check_guide_toast));
			} else {
				mIsCheckStandbyPower = false;
			}
			reqDisplayInfo(null);
			break;
		case StandbyEnergy:
			if (isSuccess) {
				mIsCheckStandbyPower = true;
			}
			reqDisplayInfo(null);
			hideLoading();
			break;
		case ElectricPower:
			reqDisplayInfo(null);
			hideLoading();
			break;
		default:
			break;
		}
	}

	private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {

		@Override
		public void onTitleClick(int id) {
			Fragment f = new DeviceInfoFragment();
			Bundle bundle = new Bundle();
			bundle.putString("dvcId", mInfoData.dvcId);
			f.setArguments(bundle);
			mNavigationFragment.pushFragment(f, true);
		}

		@Override
		public void onCenterClick(int id) {
			// Dashes are stripped before the number is handed to the dialer.
			CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
		}
	};

	public DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {

		@Override
		public void onTitleClick(int id) {
			HistoryFragment f = new HistoryFragment(mInfoData.rtnDvcId);
			mNavigationFragment.pushFragment(f, true);
		}
	};

	private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(intent.getAction())) {
				String dvcId = intent.getStringExtra("dvcId");
				String command = intent.getStringExtra("fncCd");
				String result = intent.getStringExtra("result");
				String commandId = intent.getStringExtra("commandId");

				// Ignores broadcasts before display info is loaded, for another device, or for a
				// command id other than the pending one.
				boolean isInvalid = mInfoData == null
						|| mInfoData.rtnDvcId == null
						|| !mInfoData.rtnDvcId.equalsIgnoreCase(dvcId);
				if (isInvalid || !mCommandId.equals(commandId)) {
					return;
				}

				// 명령결과가 와서 명령어 ID 와 폴링을 위한 명령어 ID 를 소멸
				mCommandId = "";

				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				// Cancels the pending timeout so no poll is sent for a result that has already
				// arrived.
				mTimeoutHandler.removeMessages(0);

				boolean isSuccess = "1".equalsIgnoreCase(result);
				// The function code arrives as a string, so hashing it gives the same value
				// requestControlDevice used as its id.
				setControlResult(command.hashCode(), isSuccess);
			}
		}
	};

	/**
	 * Builds the power button's look: on and off images, one lock image for both failure states, a
	 * looping lock animation, and the switch backgrounds.
	 */
	private LockDrawable2 createDrawable() {
		Resources res = getResources();
		LockDrawable2 lockDrawable = new LockDrawable2();

		Drawable imgLocked = res.getDrawable(R.drawable.device_plug_on);
		Drawable imgUnlocked = res.getDrawable(R.drawable.device_plug_off);
		Drawable defImageLocked = res.getDrawable(R.drawable.fail_white_lock);
		Drawable defImageUnLocked = res.getDrawable(R.drawable.fail_white_lock);

		// Six frames of 80 ms each, looping, so one cycle takes 480 ms.
		AnimationDrawable motion = new AnimationDrawable();
		motion.addFrame(res.getDrawable(R.drawable.lock_motion01), 80);
		motion.addFrame(res.getDrawable(R.drawable.lock_motion02), 80);
		motion.addFrame(res.getDrawable(R.drawable.lock_motion03), 80);
		motion.addFrame(res.getDrawable(R.drawable.lock_motion04), 80);
		motion.addFrame(res.getDrawable(R.drawable.lock_motion05), 80);
		motion.addFrame(res.getDrawable(R.drawable.lock_motion06), 80);
		motion.setOneShot(false);

		lockDrawable.setFrontDrawable(imgLocked, imgUnlocked, defImageLocked, defImageUnLocked, motion);

		Drawable bgLocked = res.getDrawable(R.drawable.switch_on_bg);
		Drawable bgUnlocked = res.getDrawable(R.drawable.switch_off_bg);
		Drawable shadow = res.getDrawable(R.drawable.gray_bg);

		lockDrawable.setBackDrawable(bgLocked, bgUnlocked, shadow);
		return lockDrawable;
	}

	/**
	 * Model2 Watthour 표시 그래프 설정
	 */
	private void setWatthourChart() {
		// Needs the view from onCreateView and mIsModel2 from initLayout, which is why it runs
		// from onActivityCreated.
		mWattHourChartView = (WattHourChartView) getView().findViewById(R.id.watthour_chart_layout);
		mWattHourChartView.setVisibility(mIsModel2 ? View.VISIBLE : View.GONE);
		// A single "0" point fills the chart until setModel2Data passes the real readings.
		ArrayList<String> dummyData = new ArrayList<String>();
		dummyData.add("0");
		mWattHourChartAdapter = new SampleWattHourChartAdapter(getActivity(), dummyData);
		mWattHourChartView.setChartAdapter(mWattHourChartAdapter);
		// Lets the chart react to the main scroll view's scrolling.
		mWattHourChartView.addOnScrollChangedListener(mMainScroll);
		mWattHourChartView.updateChartView(dummyData);
	}
}
