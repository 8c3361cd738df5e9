/*
 * Drives the main control screen for one boiler, fetching its display info and letting the user
 * change power, heating mode, target room or floor temperature and hot-water temperature. Each
 * control change sends a control request, stores the returned command id and waits for the result.
 * The result comes either from a device-command broadcast or, after a ten-second delay, from a
 * polling request. One shared response listener routes every reply by its type, and holds tags
 * that carry request values across to the matching reply. The screen also manages an off-time
 * reservation, auto-control triggers and re-entry of an expired link password.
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
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.skt.sh.network.model.ReqDevicePwd;
import com.skt.sh.network.model.ReqUserDvcTrgSetStat;
import com.skt.sh.network.model.TrgInfo;
import com.skt.sh.network.model.v2.ReqDeviceScheduleAdd;
import com.skt.sh.network.model.v2.ReqDeviceScheduleDel;
import com.skt.sh.network.model.v2.ReqDeviceScheduleUpdate;
import com.skt.sh.network.model.v2.ReqScheduleManageDuplicate;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingBoilerAFragment;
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
import com.skt.sh.ui.popup.SimpleEditPopupA;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.Preferences;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Nothing can be sent until setMainData has run once, because it is the only place that sets
 * mCanRequest, and every control request checks that flag.
 */
public class DeviceMainBoilerAFragment extends DeviceBaseFragment {
	/**
	 * Labels of the four programmatic radio buttons. Index 0 to 3 lines up with the mode codes
	 * used by toIndex and controlIndexToMode.
	 */
	private static final String[] RADIO_BUTTON_TEXT = { "실내 난방", "온돌 난방", "  외출  ", "온수 전용" };
	private static final int RADIO_BUTTON_COUNT = 4;

	private ActionBarStyleADevice mActionBar;
	private SmartHomeRadioGroup mTypeControl;
	private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;
	private TextView mWantValue;
	private TextView mRealValue;
	private ImageView mWantValueDegree;
	private PreparingArcSeekBar mSeekBar;
	private Button mMinus;
	private Button mPlus;
	private TextView mMinusText;
	private TextView mPlusText;
	private DeviceAlarmLayout mAlarm;
	private DeviceStateProgressLayout mWarmWater;
	private DeviceInfoLayout mInfo;
	private DeviceNotificationLayout mNotification;
	private SmartHomeScrollView mMainScroll;
	private String mDvcId;
	private String mDvcKindCd;
	/**
	 * Stays false until the first display info has been bound. Gating requests on it stops mode or
	 * temperature changes being sent against a null mInfoData.
	 */
	private boolean mCanRequest = false;
	/**
	 * Lower bound of the main seek bar in degrees. setMode resets it to 10, 30 or 40, and every
	 * progress-to-temperature conversion adds it back.
	 */
	private int mMinTemp = 10;
	/**
	 * Hot-water scale starts at 30 degrees. The seek bar max is twice this (60 half-degree steps),
	 * giving a range of 30 to 60.
	 */
	private int mMinWaterTemp = 30;
	/**
	 * Command id of the control request awaiting a result. It is cleared when the result broadcast
	 * matches or when polling starts, so a late duplicate cannot apply twice.
	 */
	private String mCommandId = "";
	/**
	 * Delay in milliseconds before the fragment gives up waiting for a result broadcast and polls
	 * the server instead.
	 */
	private int mControlTimeout = 10000; //갱신 타임아웃
	private SmartHomeProgressDialog mProgressDialog;
	
	/**
	 * Set by setControlResult for a Power command. It is read when the action bar reaches state 16
	 * to decide whether the screen reloads.
	 */
	private boolean mPowerSuccess = false; //전원요청 성공여부
	private SimpleEditPopupA mPasswordInputPopup; //보일러 비밀번호입력Popup
	/**
	 * Non-empty only while a password submission awaits its result broadcast. mTokenReceiver acts
	 * only in that window.
	 */
	private String mTokenCommandId = ""; //보일러 비밀번호입력 요청 CommandId
	
	private DeviceOffReservationLayout mOffReservation;
	private DeviceAutoControlLayout mAutoControlSetting;	// 자동제어 설정 장치

	/**
	 * The no-argument form is needed for framework re-creation. In that case the ids come back
	 * from the arguments bundle in onCreateView.
	 */
	public DeviceMainBoilerAFragment() {
	}

	/**
	 * The ids are stored both in fields and in the arguments bundle, so a fragment re-created
	 * through the empty constructor still finds them.
	 */
	public DeviceMainBoilerAFragment(String dvcId, String dvcKindCd) {
		mDvcId = dvcId;
		mDvcKindCd = dvcKindCd;
		Bundle args = new Bundle();
		args.putString("dvcId", dvcId);
		args.putString("dvcKindCd", dvcKindCd);
		setArguments(args);
	}

	/**
	 * Maps each controllable function to its protocol command code. A code's String hashCode
	 * doubles as the request id, so results can be routed back to the right control.
	 */
	private enum Command {
		Power("D03"),
		Mode("D05"),
		InteriorHope("D06"),
		Interior("D07"),
		FloorHope("D08"),
		Floor("D09"),
		WaterHope("D10"),
		Water("D11"),
		None(null);

		public String value;

		private Command(String v) {
			value = v;
		}

		public static Command getCommand(String v) {
			for (Command type : Command.values())
				if (type.getValue().equals(v))
					return type;
			return None;
		}

		/**
		 * Reverse lookup from a request id, e.g. the id for Mode is "D05".hashCode(). Entries with
		 * a null code are skipped, so an unknown hash or 0 yields None.
		 */
		public static Command getCommand(int hash) {
			for (Command type : Command.values())
				if (type.getValue() != null && type.getValue().hashCode() == hash)
					return type;
			return None;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Holds the hashCode of the command last sent. Polling results use it to find which control to
	 * resolve, and it is reset to 0 once a poll reply is handled.
	 */
	private int mControlRequestId; //명령을 전송한 후폴링을 위해 저장
	private OnDeviceResponseListener mOnNetworkResponseListener;

	@Override
	protected void onTransitionEnd() {
		refresh();
	}

	@Override
	protected void swipeRefresh() {
		refresh(getSwipeRefreshListenr());
	}

	private void refresh() {
		refresh(null);
	}

	/**
	 * A non-null listener marks a pull-to-refresh. The request is then made with transparent
	 * loading, and that listener is also notified so the refresh indicator can stop.
	 */
	private void refresh(HttpRequestTask.OnNetworkResponseListener listener) {
		ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
		req.dvcId = mDvcId;
		if (listener != null) {
			req.setTransparentLoading();
		}
		req.addResponseListener(listener);
		req.request(mOnNetworkResponseListener);
	}

	/**
	 * Returns true only for resultCd 1. Any other code shows the network error popup and lets the
	 * caller skip its update.
	 */
	private boolean checkResultCd(ReqBase.ResBase res) {
		if (res.resultCd == 1) {
			return true;
		} else {
			showNetworkErrorPopup(res.resultCd, res, null);
			return false;
		}
	}

	/**
	 * Converts a server mode code to a radio index: "01" gives 0, "05" gives 1, "02" gives 2 and
	 * "04" gives 3. Anything else gives -1, for which getChildAt returns null and setMode does
	 * nothing.
	 */
	private int toIndex(String val) {
		return "01".equals(val) ? 0 : "05".equals(val) ? 1 : "02".equals(val) ? 2 : "04".equals(val) ? 3 : -1;
	}

	private boolean toBoolean(String val) {
		return "on".equalsIgnoreCase(val);
	}

	/**
	 * Binds a freshly loaded display info to every section, then enables requests. It returns
	 * early if there is no data or the fragment is detached, because getString and the layouts
	 * need an attached activity.
	 */
	private void setMainData() {
		if (mInfoData == null)
			return;

		Activity activity = getActivity();
		if (activity == null)
			return;

		mActionBar.setTitle(mInfoData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));
		boolean isOn = toBoolean(mInfoData.power);

		mActionBar.setOption(isOn);
		// A non-numeric or missing hope value leaves the previous text. setPowerEnable may replace
		// it with "-" later.
		try {
			mWantValue.setText(String.format("%.1f", Float.valueOf(mInfoData.interior_temperature_hope)));
		} catch (Exception e) {
		}

		mRealValue.setText(getString(R.string.current_temp) + " " + mInfoData.interior_temperature + "°");
		int index = toIndex(mInfoData.mode);
		// The radio group is checked before setMode so the highlighted button matches the seek bar
		// range that setMode applies.
		SmartHomeRadioButton child = (SmartHomeRadioButton)mTypeControl.getChildAt(index);
		if (child != null)
			mTypeControl.check(child.getId());

		setMode(index);
		if (TextUtils.isEmpty(mInfoData.contxt)) {
			mAlarm.setDatas("");
			mAlarm.setEnabled(false);
		} else {
			mAlarm.setDatas(mInfoData.contxt);
			mAlarm.setEnabled(true);
		}

		mWarmWater.setTitle(activity.getString(R.string.warm_water));
		// Progress counts half degrees. A hope of "45" becomes (45 - 30) * 2 = 30 on a max of 60.
		mWarmWater.setMax(mMinWaterTemp * 2);
		mWarmWater.setIncreaseValue(1);
		mWarmWater.setProgressText("30", "60");
		mWarmWater.setValue(mInfoData.water_temperature_hope);
		try {
			mWarmWater.setProgress((int)((Float.valueOf(mInfoData.water_temperature_hope) - mMinWaterTemp) * 2));
		} catch (Exception e) {
			e.printStackTrace();
		}

		mOffReservation.setDatas(mInfoData.offDtm);

		// Each trigger entry receives the device's maker, kind and type before it is handed to the
		// auto-control layout or to setting screens. A missing water_control_type defaults to
		// "01".
		for (int i = 0; i < mInfoData.trgInfoList.size(); i++) {
			TrgInfo trgInfo = mInfoData.trgInfoList.get(i);
			trgInfo.makerNm = mInfoData.makerNm;
			trgInfo.dvcKindCd = mInfoData.dvcKindCd;
			trgInfo.dvcType = mInfoData.dvcType;
			if (TextUtils.isEmpty(trgInfo.water_control_type))
				trgInfo.water_control_type = "01";
		}
		mAutoControlSetting.setDatas(mInfoData.trgInfoList);

		// The info row shows maker and device type on the first line and the device name on the
		// second.
		mInfo.setDatas(
			mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n" + mInfoData.dvcNm,
			mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);

		mNotification.setDatas(
			DateTimeUtil.formatAmPm(activity, mInfoData.sendHm),
			mInfoData.actMsg,
			DeviceNotificationLayout.State.None, mInfoData.userImgUrl,
			TextUtils.isEmpty(mInfoData.notiCnt) ? false : (Integer.valueOf(mInfoData.notiCnt) > 0));
		// Passing false for refresh avoids reloading data that has just been loaded.
		setPowerEnable(isOn, false);
		// From here on, user changes to mode and temperature controls are sent to the device.
		mCanRequest = true;
		
		// 연동 토큰이 만료되었으면 비밀번호 재입력 팝업을 띄움
		if("Y".equalsIgnoreCase(mInfoData.expiredTokenYn)) {
			// When the link token has expired, the user must re-enter a password.
			// mSimplePopupListener either submits it or leaves the screen.
			mPasswordInputPopup = new SimpleEditPopupA(getActivity(), "경동나비엔 앱과 연동이 만료되었습니다.\n비밀번호를 다시 입력해주세요.", "비밀번호를 다시 입력하셔야\n보일러 상태 확인과 제어가 가능합니다.", "비밀번호", null, null);
			mPasswordInputPopup.setDialogEventListener(mSimplePopupListener);
			mPasswordInputPopup.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			showDialog(mPasswordInputPopup);
		}
	}
	
	/**
	 * OK submits the typed password. Any other button shows a notice and pops this fragment, since
	 * the boiler cannot be used until re-entry.
	 */
	private PopupListeners.SimplePopupListener mSimplePopupListener = new PopupListeners.SimplePopupListener() { //보일러 비밀번호입력Popup Listener
		@Override
		public void onClick(DialogHost instance, int which) {
			if(which == BasePopup.BaseDialogListener.STATE_OK) {
				requestDevicePwd(mPasswordInputPopup.getText());
				
			} else {
				showToast("비밀번호 재입력 전까지 보일러 상태 확인 및 제어가 불가능합니다.");
				mNavigationFragment.popFragment(true);
			}
		}
	};

	/**
	 * The option callback is left empty because power toggling is handled through
	 * mStateChangeListene.
	 */
	public BackOptionClickListener mListener = new BackOptionClickListener() {

		@Override
		public void onOptionClick() {

		}

		@Override
		public void onBack() {
			mNavigationFragment.popFragment(true);
		}
	};

	/**
	 * Temperature last sent for the room or floor target. setControlResult copies it into
	 * mInfoData only when that command succeeds, so a failed change keeps the old value.
	 */
	private String mChangingTemp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Arguments win over constructor fields so a re-created fragment recovers its device ids.
		Bundle args = getArguments();
		if (args != null && args.containsKey("dvcId")) {
			mDvcId = args.getString("dvcId");
			mDvcKindCd = args.getString("dvcKindCd");
		}
		View view = inflater.inflate(R.layout.device_main_boiler_a, container, false);

		mActionBar = (ActionBarStyleADevice)view.findViewById(R.id.action_bar);
		mActionBar.setEventListener(mListener);
		mActionBar.setStateChangeListener(mStateChangeListene);
		mActionBar.enableDivider(false);
		mMainScroll = (SmartHomeScrollView)view.findViewById(R.id.scroll);
		setScrollActionBarDivider(mMainScroll, mActionBar);
		mTypeControl = (SmartHomeRadioGroup)view.findViewById(R.id.rgroup_type_control);
		mWantValue = (TextView)view.findViewById(R.id.want_value);
		mRealValue = (TextView)view.findViewById(R.id.real_value);
		mWantValueDegree = (ImageView)view.findViewById(R.id.want_value_dgree);
		mSeekBar = (PreparingArcSeekBar)view.findViewById(R.id.seekbar);
		mMinus = (Button)view.findViewById(R.id.minus);
		mPlus = (Button)view.findViewById(R.id.plus);
		mMinusText = (TextView)view.findViewById(R.id.minus_text);
		mPlusText = (TextView)view.findViewById(R.id.plus_text);
		mAlarm = (DeviceAlarmLayout)view.findViewById(R.id.alarm);
		mWarmWater = (DeviceStateProgressLayout)view.findViewById(R.id.warm_water);
		mInfo = (DeviceInfoLayout)view.findViewById(R.id.info);
		mNotification = (DeviceNotificationLayout)view.findViewById(R.id.notification);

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

		mOffReservation = (DeviceOffReservationLayout)view.findViewById(R.id.off_reservation);
		mOffReservation.setEventListener(mOffReservationListener);

		mAutoControlSetting = (DeviceAutoControlLayout)view.findViewById(R.id.auto_control_setting);
		mAutoControlSetting.setEventListener(mDeviceAutoControlListener);

		FontUtil.setFontRT(mWantValue);
		FontUtil.setFontNR(mRealValue);
		FontUtil.setFontNR(mMinusText);
		FontUtil.setFontNR(mPlusText);

		// Both receivers require the sender to hold the given permission. They are unregistered in
		// onDestroyView, so they are live only while the view exists.
		IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
		getActivity().registerReceiver(mCommandReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);

		// 비밀번호 만료 알림
		IntentFilter filterS2s = new IntentFilter("com.skt.sh.ACTION_S2S_DEVICE_LIST_RECEIVED");
		getActivity().registerReceiver(mTokenReceiver, filterS2s, "com.skt.sh.permission.SIG_PERM", null);

		// The button height is 42dp converted to pixels. For example, a density of 3.0 gives 126
		// pixels.
		int height = (int)(42 * getResources().getDisplayMetrics().density);
		// The buttons are added in index order, so indexOfChild equals the mode index used by
		// toIndex and requestMode. Each id is offset from type_control_start.
		for (int i = 0; i < RADIO_BUTTON_COUNT; i++) {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				height);
			SmartHomeRadioButton button = new SmartHomeRadioButton(getActivity());
			button.setId(R.id.type_control_start + i);
			Resources res = getResources();
			button
				.setRadioButtonDrawable(res.getDrawable(R.drawable.radio_white_head), res.getDrawable(R.drawable.radio_white_tail),
					res.getDrawable(R.drawable.radio_gray_head), res.getDrawable(R.drawable.radio_gray_tail),
					res.getDrawable(R.drawable.radio_sel_head), res.getDrawable(R.drawable.radio_sel_tail),
					res.getDrawable(R.drawable.fail_radio), res.getDrawable(R.drawable.loading_radio));
			button.setTag(R.id.tag_index, i);
			button.setText(RADIO_BUTTON_TEXT[i % RADIO_BUTTON_COUNT], 14, FontUtil.getFontNM());
			mTypeControl.addView(button, params);
		}

		// Created last, after the views exist. Refreshes trigger only after the transition ends,
		// which is after this point.
		mOnNetworkResponseListener = new OnDeviceResponseListener();
		return view;
	}

	/**
	 * Unregistering inside try keeps an unregistered or already removed receiver from crashing
	 * view teardown.
	 */
	@Override
	public void onDestroyView() {
		Activity activity = getActivity();
		if(activity != null) {
			try {
				activity.unregisterReceiver(mCommandReceiver);
				activity.unregisterReceiver(mTokenReceiver);
			} catch (Exception ignore) {}
		}
		
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private class SmartHomeButtonStateChangeListener implements SmartHomeRadioGroup.OnRadioGroupStateChangeListener {
		@Override
		public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
			// State 8 sends the newly chosen mode. State 1 after state 16 reapplies the
			// layout for the button that is still checked.
			if (state == 8) {
				int index = mTypeControl.indexOfChild(view);
				requestMode(index);
			}
			if (state == 1 && previousState == 16) {
				int id = mTypeControl.getCheckedRadioButtonId();
				View child = mTypeControl.findViewById(id);
				int index = mTypeControl.indexOfChild(child);
				setMode(index);
			}
		}
	}

	/**
	 * Inverse of toIndex for indexes 0 to 2. Any other index, including -1, maps to "04".
	 */
	private String controlIndexToMode(int index) {
		if (index == 0) // 난방
			return "01";
		else if (index == 1) {
			return "05";
		} else if (index == 2)
			return "02";
		else {
			return "04";
		}
	}

	/**
	 * Records the command's hash as the pending request id before sending. Response, poll and
	 * broadcast handlers all resolve results through that id.
	 */
	private void requestControlDevice(Command command, String request) {
		ReqDeviceControlDevice req = new ReqDeviceControlDevice();
		req.setTransparentLoading();
		mControlRequestId = command.getValue().hashCode();
		req.setId(mControlRequestId); //요청 구분자 설정
		req.rtnDvcId = mInfoData.rtnDvcId;
		req.commandType = command.getValue();
		req.requestValue = request;
		req.request(mOnNetworkResponseListener);
	}

	/**
	 * Drops the request while mCanRequest is false, i.e. before the first data bind.
	 */
	private void requestControlDevice(Command command, String request, boolean isRequest) {
		if (isRequest)
			requestControlDevice(command, request);

	}
	
	/**
	 * The target is the expired device id from the display info, not mDvcId.
	 */
	private void requestDevicePwd(String pwd) { //비밀번호 입력
		ReqDevicePwd req = new ReqDevicePwd();
		req.dvcId = mInfoData.expiredDvcId;
		req.pwd = pwd;
		req.request(mOnNetworkResponseListener);
	}

	/**
	 * Polls with the stored command id, then clears it. A result broadcast arriving later will no
	 * longer match mCommandId.
	 */
	private void requestDeviceCommandPolling() { //폴링 명령
		ReqDeviceCommandPolling polling = new ReqDeviceCommandPolling();
		polling.commandId = mCommandId;
		polling.request(mOnNetworkResponseListener);
		mCommandId = "";
	}

	/**
	 * Index 0 to 3 maps to the same codes as controlIndexToMode. Any other index sends "01".
	 */
	private void requestMode(int index) {
		String request = "01";
		if (index == 0) // 난방
			request = "01";
		else if (index == 1) {
			request = "05";
		} else if (index == 2)
			request = "02";
		else if (index == 3) {
			request = "04";
		}

		requestControlDevice(Command.Mode, request, mCanRequest);
	}

	/**
	 * Only the room mode (index 0) and the floor mode (index 1) have a target temperature. In
	 * modes 2 and 3 no command is sent, though mChangingTemp is still recorded.
	 */
	private void requestMainControl(String changingTemp) {
		int chekedId = mTypeControl.getCheckedRadioButtonId();
		View child = mTypeControl.findViewById(chekedId);
		int index = mTypeControl.indexOfChild(child);
		if (index < 0) return;
		mChangingTemp = changingTemp;
		Command command = null;
		if (index == 0) // 난방
			command = Command.InteriorHope;
		else if (index == 1)
			command = Command.FloorHope;
		if (command != null)
			requestControlDevice(command, changingTemp, mCanRequest);
	}

	/**
	 * With no operating permission or no connection, every control is forced off whatever the
	 * power state is. When disabled, the readouts show "-".
	 */
	private void setPowerEnable(boolean enable, boolean refresh) {
		if ("N".equalsIgnoreCase(mInfoData.oprAuthYn) || "N".equalsIgnoreCase(mInfoData.connStatYn)) { // 공유 권한 없음 OR 통신 장애
			enable = false;
			mActionBar.setOption(false);
			mActionBar.setEnableOption(false);
			mOffReservation.setEnabled(false);
			mAutoControlSetting.setEnabled(false);
		} else {
			mActionBar.setEnableOption(true);
			mOffReservation.setEnabled(true);
			mAutoControlSetting.setEnabled(true);
		}
		if (!enable) {
			mWantValue.setText("-");
			mRealValue.setText("-");
		}
		mWantValue.setEnabled(enable);
		mRealValue.setEnabled(enable);
		mWantValueDegree.setVisibility(enable ? View.VISIBLE : View.GONE);
		mTypeControl.setEnabled(enable);
		mSeekBar.setEnabled(enable);
		mWarmWater.setEnabled(enable);
		mMinus.setEnabled(enable);
		mPlus.setEnabled(enable);
		// When enabled, the radio selection and seek bar range are re-synced to the stored mode,
		// since they may have changed while disabled.
		if (enable) {
			int index = toIndex(mInfoData.mode);
			SmartHomeRadioButton child = (SmartHomeRadioButton)mTypeControl.getChildAt(index);
			if (child != null)
				mTypeControl.check(child.getId());
			setMode(index);
		}

		// A reload happens only when power came on and the power command succeeded, which brings
		// back live values after switching on.
		if (enable && refresh)
			refresh();
	}

	/**
	 * A checked change updates mInfoData.mode and the seek bar layout locally. Before the first
	 * bind it does nothing. Sending the mode is left to the state-8 callback.
	 */
	private SmartHomeRadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new SmartHomeRadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(SmartHomeRadioGroup group, int id) {
			if (group.equals(mTypeControl)) {
				for (int i = 0; i < mTypeControl.getChildCount(); i++) {
					if (mTypeControl.getChildAt(i).getId() == id) {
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
	 * Configures the seek bar scale and readouts for a mode. Progress is in half degrees above
	 * mMinTemp, so max is twice the span.
	 */
	private void setMode(int index) {
		if (index == 0) { // 실내 난방
			// Sixty half steps above 10 give 10 to 40 degrees. For example, a hope of "22.5"
			// becomes progress (22.5 - 10) * 2 = 25.
			mSeekBar.setMax(60);
			mMinusText.setText("10");
			mMinTemp = 10;
			mPlusText.setText("40");
			try {
				mSeekBar.setProgress((int)((Float.valueOf(mInfoData.interior_temperature_hope) - mMinTemp) * 2), false);
			} catch (Exception e) {
			}
			mSeekBar.setEnabled(true);
			mMinus.setEnabled(true);
			mPlus.setEnabled(true);
			mRealValue.setText(getString(R.string.current_temp) + " " + mInfoData.interior_temperature + "°");
			try {
				mWantValue.setText(String.format("%.1f", Float.valueOf(mInfoData.interior_temperature_hope)));
				mWantValueDegree.setVisibility(View.VISIBLE);
			} catch (NumberFormatException e) {
				mWantValue.setText("-");
				mWantValueDegree.setVisibility(View.GONE);
			}
		} else if (index == 1) { // 온돌 난방
			boolean isModLow = "01".equalsIgnoreCase(mInfoData.water_control_type);
			// Type "01" gives 40 to 80 degrees (max 80). Other types give 30 to 65 degrees (max
			// 70).
			mSeekBar.setMax((isModLow ? 40 : 35) * 2);
			mMinusText.setText(isModLow ? "40" : "30");
			mPlusText.setText(isModLow ? "80" : "65");
			mMinTemp = isModLow ? 40 : 30;
			try {
				mSeekBar.setProgress((int)((Float.valueOf(mInfoData.floor_heating_temperature_hope) - mMinTemp) * 2),
					false);
			} catch (Exception e) {
			}
			mSeekBar.setEnabled(true);
			mMinus.setEnabled(true);
			mPlus.setEnabled(true);
			mRealValue.setText(getString(R.string.current_temp) + " " + mInfoData.interior_temperature + "°");
			try {
				mWantValue.setText(String.format("%.1f", Float.valueOf(mInfoData.floor_heating_temperature_hope)));
				mWantValueDegree.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				mWantValue.setText("-");
				mWantValueDegree.setVisibility(View.GONE);
			}
		} else if (index == 2 || index == 3) { // 외출 // index == 3: 온수전용   
			mWantValue.setText("-");
			mWantValueDegree.setVisibility(View.GONE);
			mRealValue.setText(getString(R.string.current_temp) + " " + mInfoData.interior_temperature + "°");
			mSeekBar.setEnabled(false);
			mMinus.setEnabled(false);
			mPlus.setEnabled(false);
		}
	}

	/**
	 * If a device setting screen reported a change (index 0 or more), the trigger's update request
	 * is sent on return and the index is reset to -1, so it fires only once.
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
	 * Each press moves the seek bar one step, which is half a degree.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.plus:
				int curP = mSeekBar.getProgress();
				mSeekBar.setProgress(curP + 1, true);
				break;
			case R.id.minus:
				curP = mSeekBar.getProgress();
				mSeekBar.setProgress(curP - 1, true);
				break;
			}
		}
	};

	private SmartHomeSeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUser) {
			try {
				// Shows the value live while dragging. For example, progress 25 with a minimum of
				// 10 shows "22.5". The default locale is used, unlike the request format.
				String text = String.format("%.1f", Float.valueOf(progress) / 2 + mMinTemp);
				mWantValue.setText(text);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStopTrackingTouch(SmartHomeSeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SmartHomeSeekBar seekBar) {
		}
	};

	/**
	 * States 2 and 4 stop the scroll view from stealing the drag. States 1 and 8 release it. State
	 * 8 also sends the final value.
	 */
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mSeekBarStateChangeListener =
		new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
			@Override
			public void onStateChange(View view, int state, int previousState) {
				if (state == 1) {
					mMainScroll.requestDisallowInterceptTouchEvent(false);
				} else if (state == 2) {
					mMainScroll.requestDisallowInterceptTouchEvent(true);
				} else if (state == 4) {
					mMainScroll.requestDisallowInterceptTouchEvent(true);
				} else if (state == 8) {
					mMainScroll.requestDisallowInterceptTouchEvent(false);
					int progress = ((PreparingArcSeekBar)view).getProgress();
					// Locale.US keeps a dot as the decimal separator in the request, whatever the
					// device locale.
					String request = String.format(Locale.US, "%.1f", Float.valueOf(progress) / 2 + mMinTemp);
					requestMainControl(request);
				}
			}
		};

	private SmartHomeSeekBar.OnSeekBarChangeListener mWarWaterSeekBarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUser) {
			try {
				// Progress 21 shows 21 / 2 + 30 = 40.5.
				mWarmWater.setValue(String.format("%.1f", Float.valueOf(progress) / 2 + mMinWaterTemp));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStopTrackingTouch(SmartHomeSeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SmartHomeSeekBar seekBar) {
		}
	};

	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mWarmWaterSeekBarStateChangeListener =
		new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
			@Override
			public void onStateChange(View view, int state, int previousState) {
				if (state == 1) {
					mMainScroll.requestDisallowInterceptTouchEvent(false);
				} else if (state == 2) {
					mMainScroll.requestDisallowInterceptTouchEvent(true);
				} else if (state == 4) {
					mMainScroll.requestDisallowInterceptTouchEvent(true);
				} else if (state == 8) {
					mMainScroll.requestDisallowInterceptTouchEvent(false);
					try {
						// String.valueOf on the float gives text such as "40.0" or "45.5".
						String request = String.valueOf(mWarmWater.getProgress() / 2f + mMinWaterTemp);
						requestControlDevice(Command.WaterHope, request, mCanRequest);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};

	// 온수 On/Off 상태 변화는 처리하지 않음
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mWarmWaterOnOffChangeListener =
		(view, state, previousState) -> {
		};

	// The static form of mWarmWaterOnOffChangeListener that BoilerAPullToRefreshListener calls.
	static void onPullToRefreshStateChange(View view, int state, int previousState) {
	}

	/**
	 * State 8 sends the opposite of the current option as the power command. State 16 re-applies
	 * the enabled state once the result is in.
	 */
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mStateChangeListene = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {

		@Override
		public void onStateChange(View view, int state, int previousState) {
			if (state == 1) {

			} else if (state == 2) {

			} else if (state == 4) {

			} else if (state == 8) {
				requestControlDevice(Command.Power, !mActionBar.isOption() ? "on" : "off", mCanRequest);
			} else if (state == 16) {
				setPowerEnable(mActionBar.isOption(), mPowerSuccess);
			}
		}
	};

	private void setControlSuccess(int command) {
		setControlResult(command, true);
	}

	private void setControlFail(int command) {
		setControlResult(command, false);
	}

	/**
	 * Resolves a command hash back to a control and ends that control's pending state. Only the
	 * room and floor targets write the sent value back into mInfoData, and only on success.
	 */
	private void setControlResult(int commandHash, boolean isSuccess) {
		Command command = Command.getCommand(commandHash);
		switch (command) {
		// Power success is stored because the state-16 callback reads it right after to decide on
		// a reload.
		case Power:
			mActionBar.goIntoAdvancedState(isSuccess);
			mPowerSuccess = isSuccess; //전원요청 결과 입력
			break;
		case Mode:
			mTypeControl.goIntoAdvancedState(isSuccess);
			break;
		case InteriorHope:
			mSeekBar.goIntoAdvancedState(isSuccess);
			if (isSuccess)
				mInfoData.interior_temperature_hope = mChangingTemp;
			break;
		case FloorHope:
			mSeekBar.goIntoAdvancedState(isSuccess);
			if (isSuccess)
				mInfoData.floor_heating_temperature_hope = mChangingTemp;
			break;
		case WaterHope:
			mWarmWater.goIntoAdvancedSeekBarState(isSuccess);
			break;
		}
	}

	/**
	 * Tapping the alarm row only disables it.
	 */
	private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {

		@Override
		public void onClick(int id) {
			mAlarm.setEnabled(false);

		}
	};

	private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {

		@Override
		public void onTitleClick(int id) {
			Fragment f = new DeviceInfoFragment();
			Bundle b = new Bundle();
			b.putString("dvcId", mInfoData.dvcId);
			f.setArguments(b);
			mNavigationFragment.pushFragment(f, true);
		}

		@Override
		public void onCenterClick(int id) {
			// Hyphens are removed before dialing, so "12-34" becomes "1234".
			CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));

		}
	};

	private DeviceNotificationLayout.EventListener mNotificationEventListener =
		new DeviceNotificationLayout.EventListener() {

		@Override
		public void onTitleClick(int id) {
			Fragment f = new HistoryFragment(mInfoData.rtnDvcId);
			mNavigationFragment.pushFragment(f, true);
		}
	};

	/**
	 * One instance serves every request in the fragment. Keyed tags hold values set by the request
	 * side and read back when the reply arrives. A later request with the same key overwrites the
	 * earlier value.
	 */
	private class OnDeviceResponseListener implements HttpRequestTask.OnNetworkResponseListener {
		private SparseArray<Object> keyedTags;

		public Object getTag(int key) {
			if (keyedTags != null) {
				return keyedTags.get(key);
			}
			return null;
		}

		@Override
		public void onNetworkSuccess(ReqBase.ResBase res) {
			// Replies that arrive while the fragment is not visible are dropped.
			if (!isVisible()) return;
			if (res instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo)res;
				if (mInfoData.resultCd == 1) {
					setMainData();
				} else {
					showNetworkErrorPopupAndDestroy(mInfoData.resultCd, res);
				}
			} else if (res instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqDeviceControlDevice.ResDeviceControlDevice resEx = (ReqDeviceControlDevice.ResDeviceControlDevice)res;
				if (resEx.resultCd == 1) {
					// An accepted control command starts the polling timer, asks home to refresh
					// and shows a transparent progress dialog. The result then comes from
					// mCommandReceiver or from the poll.
					mTimeoutHandler.sendEmptyMessageDelayed(0, mControlTimeout);
					Activity activity = getActivity();
					if (activity != null) {
						activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
						mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
					}
					mCommandId = resEx.commandId;
				} else {
					setControlFail(resEx.id);
				}
			} else if (res instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				ReqDeviceCommandPolling.ResDeviceCommandPolling resEx = (ReqDeviceCommandPolling.ResDeviceCommandPolling)res;
				// Success needs resultCd 1 and a first polling entry whose result is "1". An empty
				// list or any other value counts as failure.
				if ((resEx.resultCd == 1) && (! resEx.pollingList.isEmpty())) {
					if(resEx.pollingList.get(0).result.equals("1")) {
						setControlSuccess(mControlRequestId);
					} else {
						setControlFail(mControlRequestId);
					}
				} else {
					setControlFail(mControlRequestId);
				}
				// Resetting to 0 makes a later lookup resolve to None, so a stray result changes
				// no control.
				mControlRequestId = 0;
			} else if (res instanceof ReqDevicePwd.ResDevicePwd) { //비밀번호입력 이후 처리
				ReqDevicePwd.ResDevicePwd resEx = (ReqDevicePwd.ResDevicePwd)res;
				if (resEx.resultCd == 1) {
					// The password is confirmed asynchronously. The command id opens the window in
					// which mTokenReceiver acts, and a 30-second timer covers a missing broadcast.
					mTokenCommandId = resEx.commandId;
					FragmentActivity activity = getActivity();
					if(activity != null) {
						mProgressDialog = SmartHomeProgressDialog.show(activity);
						mTokenTimeoutHandler.sendEmptyMessageDelayed(0, 30000); // 30초 타임아웃
					}
				} else {
					showToast(resEx.resultMsg);
				}
			} else if (res instanceof ReqScheduleManageDuplicate.ResScheduleManageDuplicate) {
				ReqScheduleManageDuplicate.ResScheduleManageDuplicate manage = (ReqScheduleManageDuplicate.ResScheduleManageDuplicate)res;
				if (checkResultCd(manage)) {
					// "000" means no clash, so the off time stored in the tags is added (type 0)
					// or updated (type 1). Any other code lists the clashing schedules.
					if (TextUtils.equals("000", manage.dupTyp)) {
						int hour = (Integer)getTag("offTimeHour".hashCode());
						int minute = (Integer)getTag("offTimeMin".hashCode());
						if ((Integer)getTag("offTimeRequestType".hashCode()) == 0) {
							requestOffReservationAdd(hour, minute);
						} else {
							requestOffReservationUpdate(hour, minute);
						}
					} else {
						showReservationDuplicatePopup(manage.dupList);
					}
				}
			} else if (res instanceof ReqDeviceScheduleAdd.ResDeviceScheduleAdd) {
				ReqDeviceScheduleAdd.ResDeviceScheduleAdd add = (ReqDeviceScheduleAdd.ResDeviceScheduleAdd)res;
				if (checkResultCd(add)) {
					// The new schedule serial is kept because later update and delete requests
					// identify the reservation by it.
					mInfoData.modeSer = add.modeSer;
					mOffReservation.setDatas(add.offDtm);
				}
			} else if (res instanceof ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) {
				ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate update = (ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate)res;
				if (checkResultCd(update)) {
					mOffReservation.setDatas(update.offDtm);
				}
			} else if (res instanceof ReqDeviceScheduleDel.ResDeviceScheduleDel) {
				ReqDeviceScheduleDel.ResDeviceScheduleDel del = (ReqDeviceScheduleDel.ResDeviceScheduleDel)res;
				if (checkResultCd(del)) {
					mOffReservation.setDatas(null);
				}
			} else if (res instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) {
				ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat trgSetStat = (ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat)res;
				if (checkResultCd(trgSetStat)) {
					// The index and new state were tagged by requestTrgSetStat. The list is
					// changed only after the server accepts.
					int trgIndex = (Integer)getTag("trgOnOffIndex".hashCode());
					String trgOnOff = (String)getTag("trgOnOff".hashCode());
					mInfoData.trgInfoList.get(trgIndex).setStatCd = trgOnOff;
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				}
			}
		}

		@Override
		public void onNetworkFail(ReqBase.ResBase res, int errorCode) {
			// A failed trigger toggle redraws from the unchanged list, reverting the switch. A
			// failed control or poll ends that control's pending state.
			if (!isVisible()) return;
			if (res instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) {
				if (mInfoData != null && mAutoControlSetting != null) {
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				}
			} else if (res instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqDeviceControlDevice.ResDeviceControlDevice resEx = (ReqDeviceControlDevice.ResDeviceControlDevice)res;
				setControlFail(resEx.id);
			} else if (res instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				setControlFail(mControlRequestId);
			}
			// A failed display load has nothing to show, so that case destroys the screen. Other
			// failures show a popup only.
			if (res instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				showNetworkErrorPopupAndDestroy(errorCode, res);
			} else {
				showNetworkErrorPopup(errorCode, res, null);
			}
		}

		/**
		 * The SparseArray is created on first use with room for two entries. Keys are String
		 * hashCodes chosen by the callers.
		 */
		public void setTag(int key, Object value) {
			if (keyedTags == null) {
				keyedTags = new SparseArray<Object>(2);
			}
			keyedTags.put(key, value);
		}
	}

	/**
	 * Fires mControlTimeout after a control is accepted unless a matching broadcast removed it
	 * first. It polls for the result and hides the progress dialog.
	 */
	private Handler mTimeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			/** 데이터 Polling **/
			requestDeviceCommandPolling();
			
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			
			super.handleMessage(msg);
		}
	};

	// 비밀번호 만료 알림
	private BroadcastReceiver mTokenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The message is shown only while a password submission is pending. A "Fail" command
			// id leaves the screen. The progress dialog and timeout are cleared on any received
			// broadcast.
			if(TextUtils.equals(intent.getAction(), "com.skt.sh.ACTION_S2S_DEVICE_LIST_RECEIVED")) {
				if(!TextUtils.isEmpty(mTokenCommandId)) {
					String commandId = intent.getStringExtra("commandId");
					String message = intent.getStringExtra("message");
					if(commandId.equals("Fail")) { //비밀번호 입력 실패
						ToastHelper.showToast(message);
						mNavigationFragment.popFragment(true);
						
					} else { //비밀번호 입력 성공
						ToastHelper.showToast(message);
					}
					
					mTokenCommandId = "";
				}
			}
			
			if(mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			
			mTokenTimeoutHandler.removeMessages(0);
		}
	};
	
	/**
	 * Runs if no S2S result arrives within 30 seconds of a password submission. It clears the
	 * pending id and leaves the screen.
	 */
	private Handler mTokenTimeoutHandler = new Handler() { //비밀번호 입력 이후 타임아웃 발생 시(일정시간이 지나도 S2S응답이 오지 않는다면) 처리
		@Override
		public void handleMessage(Message msg) {
			if(mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			
			mTokenCommandId = "";
			
			ToastHelper.showToast("비밀번호 확인 중 오류가 발생했습니다.");
			mNavigationFragment.popFragment(true);
			
			super.handleMessage(msg);
		}
	};

	private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(intent.getAction())) {
				// A broadcast is applied only when its device id matches rtnDvcId, ignoring case,
				// and its command id equals the pending one.
				String targetDeviceId = intent.getStringExtra("dvcId");
				String commandType = intent.getStringExtra("fncCd");
				String result = intent.getStringExtra("result");
				String commandId = intent.getStringExtra("commandId");
				if (mInfoData != null && mInfoData.rtnDvcId != null
					&& mInfoData.rtnDvcId.equalsIgnoreCase(targetDeviceId) && mCommandId.equals(commandId)) {
					// Clearing the id and removing message 0 stop the scheduled poll, so one
					// command is not resolved twice.
					mCommandId = "";
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					mTimeoutHandler.removeMessages(0);
					boolean success = "1".equalsIgnoreCase(result);
					// fncCd carries the command code, so its hashCode matches the request id that
					// setControlResult resolves.
					setControlResult(commandType.hashCode(), success);
				}
			}
		}
	};

	/**
	 * Creates a new off reservation at the chosen time. The reply's modeSer is stored for later
	 * edits.
	 */
	private void requestOffReservationAdd(int hour, int minute) {
		ReqDeviceScheduleAdd add = new ReqDeviceScheduleAdd();
		add.dvcId = mInfoData.dvcId;
		add.dvcCd = mInfoData.dvcCd;
		add.dvcKindCd = mInfoData.dvcKindCd;
		add.dvcModelNo = mInfoData.dvcModelNo;
		add.schdStartTime = DateTimeUtil.formatHHmmss(hour, minute);
		add.request(mOnNetworkResponseListener);
	}

	/**
	 * Moves the existing reservation, identified by the stored modeSer.
	 */
	private void requestOffReservationUpdate(int hour, int minute) {
		ReqDeviceScheduleUpdate update = new ReqDeviceScheduleUpdate();
		update.modeSer = mInfoData.modeSer;
		update.schdStartTime = DateTimeUtil.formatHHmmss(hour, minute);
		update.request(mOnNetworkResponseListener);
	}

	private void requestOffReservationDel() {
		ReqDeviceScheduleDel del = new ReqDeviceScheduleDel();
		del.modeSer = mInfoData.modeSer;
		del.request(mOnNetworkResponseListener);
	}

	// type: 0 = 꺼짐 예약 추가, 1 = 꺼짐 예약 수정
	private void requestReservationDuplicate(int type, int hour, int minute) {
		// A clash check for a one-time device-off schedule runs before any add or update. The type
		// and time are tagged so the reply handler can continue with the right request.
		ReqScheduleManageDuplicate manage = new ReqScheduleManageDuplicate();
		manage.modeSer = mInfoData.modeSer;
		manage.schdKindCd = "ONE";
		manage.schdStartTime = DateTimeUtil.formatHHmmss(hour, minute);
		manage.dvcId = mInfoData.dvcId;
		manage.dvcOffYn = "Y";
		mOnNetworkResponseListener.setTag("offTimeRequestType".hashCode(), type);
		mOnNetworkResponseListener.setTag("offTimeHour".hashCode(), hour);
		mOnNetworkResponseListener.setTag("offTimeMin".hashCode(), minute);
		manage.request(mOnNetworkResponseListener);
	}

	private void showReservationDuplicatePopup(ArrayList<ReqScheduleManageDuplicate.DuplicateData> list) {
		BasePopup popup = new ReservationDuplicatePopup(list);
		showDialog(popup);
	}

	/**
	 * The add flow opens the wheel at 0:00, and the modify flow opens it at the current off time.
	 * The listener chosen decides between type 0 and type 1.
	 */
	private void showOffTimeSettingPopup(boolean isAdd, int hour, int minute) {
		BasePopup popup = new OffTimeSettingWheelPopup(getActivity(), hour, minute);
		popup.setDialogEventListener(isAdd ? mOffTimeSettingAddPopupListener : mOffTimeSettingUpdatePopupListener);
		showDialog(popup);
	}

	/**
	 * Button 0 confirms the wheel. Other buttons send nothing.
	 */
	PopupListeners.OffTimeSettingPopupListener mOffTimeSettingAddPopupListener =
		(instance, which, hour, minute) -> {
			if (which == 0) {
				requestReservationDuplicate(0, hour, minute);
			}
		};

	PopupListeners.OffTimeSettingPopupListener mOffTimeSettingUpdatePopupListener =
		(instance, which, hour, minute) -> {
			if (which == 0) {
				requestReservationDuplicate(1, hour, minute);
			}
		};

	/**
	 * Set, modify and release map to a new reservation, a time change and a delete.
	 */
	private DeviceOffReservationLayout.OffReservationInterface mOffReservationListener = new DeviceOffReservationLayout.OffReservationInterface() {
		@Override
		public void onSet() {
			showOffTimeSettingPopup(true, 0, 0);
		}

		@Override
		public void onModify(int hour, int minute) {
			showOffTimeSettingPopup(false, hour, minute);
		}

		@Override
		public void onRelease() {
			requestOffReservationDel();
		}
	};

	private DeviceAutoControlLayout.DeviceAutoControlInterface mDeviceAutoControlListener = new DeviceAutoControlLayout.DeviceAutoControlInterface() {
		@Override
		public void onAutoControlSet(int id) {
			startAutoControlSettingFragment(id);
		}

		@Override
		public void onAutoControlRun(int id) {
			setAutoControlRun(id);
		}

		@Override
		public void onDeviceSet(int id) {
			startDeviceSettingFragment(id);
		}
	};

	/**
	 * Called back from the auto-control screen so the trigger list is redrawn with its edits.
	 */
	private SetListener mAutoControlSetListener = new SetListener() {
		@Override
		public void onSet() {
			mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		}
	};

	/**
	 * The device setting screen reports which trigger changed. The index is kept so
	 * onTransitionStart sends that trigger's update on return.
	 */
	private SetIndexListener mDeviceSetListener = new SetIndexListener() {
		@Override
		public void onSet(int index) {
			mTrgDeviceUpdateIndex = index;
			mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		}
	};

	private void startAutoControlSettingFragment(int id) {
		TrgInfo trgInfo = mInfoData.trgInfoList.get(id);
		Fragment fragment = new ReservationAutoControlFragment(mAutoControlSetListener);
		Bundle data = new Bundle();
		data.putSerializable("data", trgInfo);
		fragment.setArguments(data);
		mNavigationFragment.pushFragment(fragment, true);
	}

	/**
	 * Triggers whose code contains "B" need a user address. A SUB user without one is refused.
	 * Turning such a trigger on without an address opens the location terms instead of sending.
	 * Each refusal redraws the list to undo the switch.
	 */
	private void setAutoControlRun(int sel) {
		TrgInfo trgInfo = mInfoData.trgInfoList.get(sel);
		if (trgInfo.trgCd.contains("B")) {
			// SUB 권한 & 주소 설정이 안되어있음
			if (TextUtils.equals("SUB", Preferences.getUserAuthCode())
				&& TextUtils.isEmpty(Preferences.getUserAddress())) {
				showToast(getString(R.string.host_location_setting_confirm_info));
				mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				return;
			}

			// OFF -> ON 약관 체크
			if (TextUtils.equals("ON", trgInfo.setStatCd)) {
				requestTrgSetStat(sel);
			} else {
				if (TextUtils.isEmpty(Preferences.getUserAddress())) {
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
					LifePatternTermsAgreementPopup.checkLocationTerms((BaseActivity)getActivity());
				} else {
					requestTrgSetStat(sel);
				}
			}
		} else {
			requestTrgSetStat(sel);
		}
	}

	/**
	 * Sends the opposite of the trigger's current state, ON to OFF and anything else to ON. The
	 * sent state and index are tagged for the reply handler.
	 */
	private void requestTrgSetStat(int sel) {
		TrgInfo trgInfo = mInfoData.trgInfoList.get(sel);

		ReqUserDvcTrgSetStat req = new ReqUserDvcTrgSetStat();
		req.dvcId = trgInfo.dvcId;
		req.trgCd = trgInfo.trgCd;
		req.setStatCd = TextUtils.equals("ON", trgInfo.setStatCd) ? "OFF" : "ON";
		req.setTransparentLoading();
		mOnNetworkResponseListener.setTag("trgOnOff".hashCode(), req.setStatCd);
		mOnNetworkResponseListener.setTag("trgOnOffIndex".hashCode(), sel);
		req.request(mOnNetworkResponseListener);
	}

	private void startDeviceSettingFragment(int id) {
		Fragment fragment = new DeviceSettingBoilerAFragment(mDeviceSetListener);
		Bundle data = new Bundle();
		data.putSerializable("data", mInfoData.trgInfoList.get(id));
		data.putInt("index", id);
		fragment.setArguments(data);
		mNavigationFragment.pushFragment(fragment, true);
	}

	/**
	 * The index comes from mDeviceSetListener and must point into trgInfoList. The trigger object
	 * builds and sends its own request.
	 */
	private void requestTrgDeviceUpdate() {
		if (mInfoData == null)
			return;
		mInfoData.trgInfoList.get(mTrgDeviceUpdateIndex).request(mOnNetworkResponseListener);
	}
}
