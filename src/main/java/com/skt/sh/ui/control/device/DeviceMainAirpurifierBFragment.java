/*
 * Shows one air purifier's state and sends the user's control commands for it. Each transition end
 * calls reqDisplayInfo, and setMainData then fills every view from mInfoData and sets mCanRequest,
 * which opens the way for requests. Power, mode, wind and mood actions turn a button index into a
 * code string and go through requestControlDevice. An accepted command is confirmed either by a
 * poll the handler sends 10 s later or by the device-command broadcast, and both paths end in
 * setControlResult. Off-reservation and trigger requests keep their parameters as tags on the one
 * shared response listener until their reply arrives.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.skt.sh.network.model.v2.ReqDeviceScheduleAdd;
import com.skt.sh.network.model.v2.ReqDeviceScheduleDel;
import com.skt.sh.network.model.v2.ReqDeviceScheduleUpdate;
import com.skt.sh.network.model.v2.ReqScheduleManageDuplicate;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingAirpurifierBFragment;
import com.skt.sh.ui.control.reservation.ReservationAutoControlFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.data.SetIndexListener;
import com.skt.sh.ui.data.SetListener;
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
import java.util.Locale;

/** 
 * Fragment를 상속한 공기청정기 프래그먼트
 */
public class DeviceMainAirpurifierBFragment extends DeviceBaseFragment {
	/**
	 * Last display-info response. It is assigned before its resultCd is checked, and most handlers
	 * dereference it, so they rely on a first response having arrived.
	 */
	private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;
	private ActionBarStyleADevice mActionBar;

	// 공기청정기 1st mode controls
	private SmartHomeRadioGroup m1stModeControl;

	private DeviceRadioGroupLayout mWindControl;
	private DeviceRadioGroupLayout mMoodControl;
	
	private TextView mNowHumiddity;
	private TextView mControl2_humidity;
	private RelativeLayout mControl2;
	private ImageView mControl2_airCircle;
	private TextView mControl2_aicrCircle_Text;
	private TextView mAirCircleClean;
	private LinearLayout mControl3;
	private TextView mControl3_CleanLevel;
	private LinearLayout mControl3_Airwasher;
	private TextView mAirWasher;
	/**
	 * Index of the 1st-mode button the device has confirmed. setMainData sets it, and a successful
	 * Mode result copies mTempMode into it.
	 */
	private int mMode = 0;
	/**
	 * Mode index picked in onCheckedChanged but not yet confirmed. setControlResult promotes it to
	 * mMode only when the Mode command succeeds.
	 */
	private int mTempMode = 0;
	/**
	 * Recorded only on a successful wind change while mMode is not 1, so the forced selection of
	 * button 0 in mode 1 never overwrites it.
	 */
	private int mBeforWind = 0;// 모드 1에서 벗어날 때 복원할 이전 바람 세기
	// 공기청정기 1st mode controls 제어 스트링
	private String[] mAirpurifier1stMode;
	private String[] mAirpurifierWindStrength;
	private DeviceInfoLayout mInfo;
	private DeviceNotificationLayout mNotification;
	
	private DeviceOffReservationLayout mOffReservation;
	private DeviceAutoControlLayout mAutoControlSetting;
	private DeviceAlarmLayout mAlarm;
	
	private SmartHomeProgressDialog mProgressDialog;
	/**
	 * Hash code of the command code last sent. Poll replies report their result against it, and it
	 * is reset to 0 once a poll reply is handled.
	 */
	private int mControlRequestId;

	private SmartHomeScrollView mMainScroll;

	private String mDvcId;
	private String mDvcKindCd;

	/**
	 * Stays false until the first setMainData finishes. While false, onCheckedChanged changes
	 * nothing and requestControlDevice returns without sending.
	 */
	private boolean mCanRequest = false;
	/**
	 * Command id from the last accepted control reply. The receiver matches broadcasts against it
	 * and the poll sends it, and each of them clears it afterwards.
	 */
	private String mCommandId = "";

	// 프래그먼트 기본 생성자
	public DeviceMainAirpurifierBFragment() {
	}

	// 장비 id, 장비 종류 코드를 매개변수로 받는 생성자
	public DeviceMainAirpurifierBFragment(String devId, String kindCd) {
		// The ids are also put in the argument bundle, so a copy rebuilt through the no-argument
		// constructor still reads them back in onCreateView.
		mDvcId = devId;
		mDvcKindCd = kindCd;
		Bundle args = new Bundle();
		args.putString("dvcId", devId);
		args.putString("dvcKindCd", kindCd);
		setArguments(args);
	}

	// 마지막 기기제어 요청 시각
	private long mLastControlTime = 0;

	// 라디오버튼 기본 리스너
	private SmartHomeRadioGroup.OnCheckedChangeListener mCheckedChangeListener = (group, checkedId) -> {
	};

	// The static form of mCheckedChangeListener that DeviceMainAirpurifierBFragmentRadioListener calls.
	static void onRadioChecked(SmartHomeRadioGroup group, int checkedId) {
	}

	//공기청정기 라디오그룹 상태변경시 이벤트 처리 리스너
	private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {
		
		// Only state 8 leads to a request: the touched button's position in mWindControl becomes a
		// wind code through reqWindKind. All other states are ignored.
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

			default:
				break;
			}
		}
	};
	
	//공기청정기 라디오그룹 상태변경시 이벤트 처리 리스너
	private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupMoodStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {
		// Same pattern as the wind listener: on state 8 the button's position in mMoodControl is
		// sent through reqMoodKind.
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

			default:
				break;
			}
		}
	};

	/**
	 * Inflates the screen, wires every listener and registers mCommandReceiver on the activity.
	 * That registration must be matched by the unregister in onDestroyView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		// Values from the bundle win over the constructor fields, because only the bundle is there
		// after the fragment is re-created.
		if (args != null && args.containsKey("dvcId")) {
			mDvcId = args.getString("dvcId");
			mDvcKindCd = args.getString("dvcKindCd");
		}

		View view = inflater.inflate(R.layout.device_main_airpurifier_b, container, false);

		// 공기청정기 제어 스트링 값을 미리 받아둔다.
		mAirpurifier1stMode = getActivity().getResources().getStringArray(R.array.airpurifier_mode_b);
		// The length of this array sets how many wind buttons setWind loops over, and the array
		// also supplies the button backgrounds.
		mAirpurifierWindStrength = getActivity().getResources().getStringArray(R.array.airpurifier_b_wind_kind);

		// Action Bar 초기 설정
		mActionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
		mActionBar.setEventListener(mListener);
		mActionBar.setStateChangeListener(mStateChangeListene);
		mActionBar.enableDivider(false);

		mControl2 = (RelativeLayout) view.findViewById(R.id.mode_control2);
		mControl3 = (LinearLayout) view.findViewById(R.id.mode_control3);
		mAlarm = (DeviceAlarmLayout) view.findViewById(R.id.alarm);
		mControl3_Airwasher = (LinearLayout) view.findViewById(R.id.mode3_airwasher);
		mControl3_CleanLevel = (TextView) view.findViewById(R.id.mode3_clean_level);

		mControl2_humidity = (TextView) view.findViewById(R.id.humidity);
		mNowHumiddity = (TextView) view.findViewById(R.id.now_humiddity);
		mAirWasher = (TextView) view.findViewById(R.id.airwasher);
		mAirCircleClean = (TextView) view.findViewById(R.id.air_circle_clean);
		mControl2_airCircle = (ImageView) view.findViewById(R.id.air_circle);
		mControl2_aicrCircle_Text = (TextView) view.findViewById(R.id.air_circle_text);
		
		mMainScroll = (SmartHomeScrollView) view.findViewById(R.id.scroll);
		// Lets the scroll position control the action bar divider. The divider starts off because
		// of enableDivider(false).
		setScrollActionBarDivider(mMainScroll, mActionBar);

		// wind control
		mWindControl = (DeviceRadioGroupLayout) view.findViewById(R.id.windcontrol);
		mWindControl.setOnStateChangeListener(mRadioGroupStateChangeListener);
		// wind strength radio group check listner
		mWindControl.setOnCheckedChangeListener(mCheckedChangeListener);
		mWindControl.setTitle(getString(R.string.wind_strength_control));
		mWindControl.setBackgroudDrawable(mAirpurifierWindStrength);


		// mood control
		mMoodControl = (DeviceRadioGroupLayout) view.findViewById(R.id.moodcontrol);
		mMoodControl.setOnStateChangeListener(mRadioGroupMoodStateChangeListener);
		mMoodControl.setOnCheckedChangeListener(mCheckedChangeListener);
		mMoodControl.setTitle(getString(R.string.mood_right_control));
		mMoodControl.setBackgroudDrawable(getResources().getStringArray(R.array.airpurifier_b_mood_light));


		// control 1st - mode
		m1stModeControl = (SmartHomeRadioGroup) view.findViewById(R.id.rgroup_control_1st);
		// The mode group has two listeners. The state listener sends the mode request, and the
		// checked-change listener updates the local layout and mTempMode.
		m1stModeControl.setOnRadioGroupStateChangeListener(new SmartHomeButtonStateChangeListener());
		m1stModeControl.setOnCheckedChangeListener(mOnCheckedChangeListener);

		// One button is created per entry of the mode string array, so the number of modes follows
		// the resource.
		setRadioGroup(m1stModeControl, mAirpurifier1stMode.length, mAirpurifier1stMode);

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
		
		FontUtil.setFontNR(mControl2_aicrCircle_Text);
		FontUtil.setFontNR(mAirCircleClean);
		
		FontUtil.setFontRR(mAirWasher);
		
		// 장비 상태 변경 Receiver 등록
		final IntentFilter commandFilter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
		// Passing a permission means only broadcasters that hold it reach mCommandReceiver.
		getActivity().registerReceiver(mCommandReceiver, commandFilter, "com.skt.sh.permission.SIG_PERM", null);

		return view;
	}

	@Override
	public void onDestroyView() {
		// The receiver was registered on the activity, so it can only be removed while the
		// fragment is still attached.
		if (null != getActivity()) {
			getActivity().unregisterReceiver(mCommandReceiver);
		}

		super.onDestroyView();
	}

	@Override
	protected void onTransitionStart() {

		super.onTransitionStart();

		// mTrgDeviceUpdateIndex is set by mDeviceSetListener when the user returns from the
		// device-setting screen. It is sent once and then reset to -1, so later transitions do not
		// resend it.
		if (mTrgDeviceUpdateIndex >= 0) {
			requestTrgDeviceUpdate();
			mTrgDeviceUpdateIndex = -1;
		}
	}

	/**
	 * Every transition end fetches display info again, and setMainData redraws from that fresh
	 * data.
	 */
	@Override
	protected void onTransitionEnd() {
		// Main 화면 새로고침
		reqDisplayInfo();
	}

	@Override
	protected void swipeRefresh() {
		// Passes the base class's swipe listener, which makes the request use transparent loading
		// and also gives that listener the response.
		reqDisplayInfo(getSwipeRefreshListenr());
	}

	public BackOptionClickListener mListener = new BackOptionClickListener() {

		@Override
		public void onOptionClick() {
		}

		@Override
		public void onBack() {
			// Back removes this screen from the navigation stack with animation.
			mNavigationFragment.popFragment(true);
		}
	};

	private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {

		@Override
		public void onClick(int resId) {
			
			// The alarm row disables itself once it is tapped.
			mAlarm.setEnabled(false);
		}
	};

	// ActionBar Style A Device의 상태 변경 리스너
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mStateChangeListene = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {

		// Power switch states. State 8 sends a power command and state 16 re-applies the enable
		// rules. The other states are ignored.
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
				// Sends the opposite of the switch's current state: if isOption() is false the
				// request is "on", otherwise "off".
				requestControlDevice(Command.Power, !mActionBar.isOption() ? "on" : "off", mCanRequest);
				break;
			case 16:
				// With showLoading true, setPowerEnable fetches display info again whenever the
				// controls end up enabled.
				setPowerEnable(mActionBar.isOption(), true);
				break;
			default:
				break;
			}
		}

	};

	// 모드 문자열을 1st-mode 인덱스로 변환한다.
	private int toIndex(String mode) {
		// Maps "01" to 0, "08" to 1 and "03" to 2. Any other value, null included, falls back to
		// button 0.
		if ("01".equals(mode)) {
			return 0;
		} else if ("08".equals(mode)) {
			return 1;
		} else if ("03".equals(mode)) {
			return 2;
		}
		return 0;
	}
	
	private SmartHomeRadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new SmartHomeRadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(SmartHomeRadioGroup group, int checkedId) {
			// Finds the position of the newly checked button by comparing each child's id with
			// checkedId.
			if (group.equals(m1stModeControl)) {
				for (int i = 0; i < m1stModeControl.getChildCount(); i++) {
					if (m1stModeControl.getChildAt(i).getId() == checkedId) {
						// The new mode is written into mInfoData and shown at once, before the
						// server confirms it. mTempMode holds it until the Mode result arrives.
						if (mCanRequest) {
							m1stModeControl.getChildAt(i);
							mInfoData.mode = controlIndexToMode(i);
							setMode(i);
							mTempMode = i;
						}
						break;
					}
				}
			}
		}

	};

	// 공기청정기 제어 1st-mode 첫번째 제어를 설정한다.
	private void req1stMode(int index) {
		// Inverse of toIndex that sends the code straight away: for example index 2 sends "03". An
		// index outside 0..2 sends "01".
		String kind = "01";
		switch (index) {
		case 0:
			break;
		case 1:
			kind = "08";
			break;
		case 2:
			kind = "03";
			break;
		}

		requestControlDevice(Command.Mode, kind, mCanRequest);
	}

	/**
	 * Same mapping as req1stMode, but it returns the code so it can be stored locally instead of
	 * being sent.
	 */
	private String controlIndexToMode(int index) {
		String mode = "01";
		switch (index) {
		case 0:
			break;
		case 1:
			mode = "08";
			break;
		case 2:
			mode = "03";
			break;
		}
		return mode;
	}

	// 공기청정기 wind설정
	private void setWind(int index) {
		// For mode index 0 or 2 every wind button is clickable. For index 1 only button 0 stays
		// clickable and it is selected: mode "08" gives index 1, which locks wind to button 0.
		switch (index) {
		case 0:
		case 2:
			for (int i = 0; i < mAirpurifierWindStrength.length; i++) {
				mWindControl.setClickable(i, true);
			}
			break;

		case 1:
			for (int i = 0; i < mAirpurifierWindStrength.length; i++) {
				if (i == 0) {
					mWindControl.setClickable(i, true);
					mWindControl.setSelected(0);
				} else {
					mWindControl.setClickable(i, false);
				}
			}
			break;
		default:
			break;
		}
	}
	
	
	// 공기청정기 무드 조명 제어를 요청한다.
	private void reqMoodKind(int which) {
		// Button 0 sends "03", button 1 sends "02", and any other position sends "01". This is the
		// inverse of moodtoIndex.
		String data;
		switch (which) {
		case 0:
			data = "03";
			break;
		case 1:
			data = "02";
			break;
		default:
			data = "01";
			break;
		}

		requestControlDevice(Command.Mood, data, mCanRequest);

	}
	
	//공기청정기 바람 세기 제어를 요청한다.
	private void reqWindKind(int which) {
		// Inverse of windtoIndex: button 3 sends "05", and windtoIndex("05") returns 3. A position
		// outside 0..4 keeps the default "01".
		String data = "01";
		switch (which) {
		case 0:
			data = "03";
			break;
		case 1:
			data = "02";
			break;
		case 2:
			data = "01";
			break;
		case 3:
			data = "05";
			break;
		case 4:
			data = "04";
			break;
		}
		
		requestControlDevice(Command.Wind, data, mCanRequest);
	}

	// 모드에 따라 표시할 영역을 설정한다.
	private void setMode(int index) {
		// Both areas are hidden first. Then mControl2 is shown only for index 2 (mode "03"), and
		// mControl3 for every other index, before the wind buttons are updated.
		mControl2.setVisibility(View.GONE);
		mControl3.setVisibility(View.GONE);
		if (index == 2) {
			mControl2.setVisibility(View.VISIBLE);
		} else {
			mControl3.setVisibility(View.VISIBLE);
		}
		setWind(index);
	}

	// 무드 조명 값을 인덱스로 변환한다.
	private int moodtoIndex(String mood) {
		// "01" maps to 2, "02" to 1 and "03" to 0. Unknown or null values map to 0.
		int index = 0;
		if ("01".equals(mood)) {
			return 2;
		} else if ("02".equals(mood)) {
			return 1;
		} else if ("03".equals(mood)) {
			return 0;
		}
		return index;
	}
	
	// 바람세기
	private int windtoIndex(String wind) {
		// "03" maps to 0, "02" to 1, "01" to 2, "05" to 3 and "04" to 4. Anything else selects
		// button 0.
		int index = 0;
		if ("01".equals(wind)) {
			return 2;
		} else if ("02".equals(wind)) {
			return 1;
		} else if ("03".equals(wind)) {
			return 0;
		} else if ("04".equals(wind)) {
			return 4;
		} else if ("05".equals(wind)) {
			return 3;
		}
		return index;
	}
	
	/**
	 * Returns index + 1 as two digits, so 3 gives "04". An index outside 0..5 gives "01".
	 * setControlResult stores the result in mInfoData.airflow after a wind change.
	 */
	private String indexToStrength(int index) {
		int index2 = 1;
		
		switch (index) {
		case 0:
			index2 = 1;
			break;
		case 1:
			index2 = 2;
			break;
		case 2:
			index2 = 3;
			break;
		case 3:
			index2 = 4;
			break;
		case 4:
			index2 = 5;
			break;
		case 5:
			index2 = 6;
			break;
		}
		
		return String.format(Locale.US, "%02d", 	index2);
	}

	// 공기청정기 제어 상태 변경 listener
	private class SmartHomeButtonStateChangeListener implements SmartHomeRadioGroup.OnRadioGroupStateChangeListener {
		@Override
		public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
			// Sends the mode request on state 8 for the mode group only. The local layout change
			// is made separately in mOnCheckedChangeListener.
			switch (state) {
			case 1:
				break;

			case 2:
				break;

			case 4:
				break;

			case 8:
				if (radioGroup.getId() == R.id.rgroup_control_1st) {
					int index = m1stModeControl.indexOfChild(view);
					req1stMode(index);
				}
				break;

			}
		}

	}

	// 모드 라디오버튼 생성
	private void setRadioGroup(final SmartHomeRadioGroup group, int count, final String[] text) {
		// The 42 dp height is converted to pixels: at density 3.0 it becomes 126 px.
		final int RADIO_BUTTON_HEIGHT = (int) (42.0f * getResources().getDisplayMetrics().density);

		for (int i = 0; i < count; i++) {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RADIO_BUTTON_HEIGHT);
			SmartHomeRadioButton radioButton = new SmartHomeRadioButton(getActivity());
			// Ids run consecutively from the id after R.id.rgroup_control_1st (the group's own, which
			// check() would find first). onCheckedChanged and setMainData both find buttons through these ids.
			radioButton.setId(R.id.rgroup_control_1st + 1 + i);

			Resources r = getResources();
			radioButton.setRadioButtonDrawable(r.getDrawable(R.drawable.radio_white_head), // normal head
					r.getDrawable(R.drawable.radio_white_tail), // normal tail
					r.getDrawable(R.drawable.radio_gray_head), // disabled head
					r.getDrawable(R.drawable.radio_gray_tail), // disabled tail
					r.getDrawable(R.drawable.radio_sel_head), // selected head
					r.getDrawable(R.drawable.radio_sel_tail), // selected tail
					r.getDrawable(R.drawable.fail_radio), // fail
					r.getDrawable(R.drawable.loading_radio)); // loading

			// Stores each button's position under tag_index, so the button can be looked up by
			// index.
			radioButton.setTag(R.id.tag_index, i);
			// Because i always stays below count, the label is simply text[i].
			radioButton.setText(text[i % count], 14, FontUtil.getFontNM());

			group.addView(radioButton, params);
		}
	}

	// 오프예약 설정 popup
	private void showOffTimeSettingPopup(boolean isAdd, int defHour, int defMin) {
		// The wheel starts at the given time. The add listener later sends request type 0 and the
		// update listener type 1.
		BasePopup popup = new OffTimeSettingWheelPopup(getActivity(), defHour, defMin);
		popup.setDialogEventListener(isAdd ? mOffTimeSettingAddPopupListener : mOffTimeSettingUpdatePopupListener);
		showDialog(popup);
	}
	
	/**
	 * Only the OK button continues. The duplicate check runs first, and its reply decides whether
	 * the add is sent.
	 */
	PopupListeners.OffTimeSettingPopupListener mOffTimeSettingAddPopupListener = (popup, button, hour, min) -> {
		if (button == BasePopup.BaseDialogListener.STATE_OK) {
			requestReservationDuplicate(0, hour, min);
		}
	};

	/**
	 * Same as the add listener, but type 1 makes the duplicate reply go on to an update of the
	 * existing schedule.
	 */
	PopupListeners.OffTimeSettingPopupListener mOffTimeSettingUpdatePopupListener = (popup, button, hour, min) -> {
		if (button == BasePopup.BaseDialogListener.STATE_OK) {
			requestReservationDuplicate(1, hour, min);
		}
	};

	// 중복된 오프예약 설정 popup
	private void showReservationDuplicatePopup(ArrayList<ReqScheduleManageDuplicate.DuplicateData> dupList) {
		// Lists the schedules that clash with the chosen off time. No reservation is sent in this
		// case.
		BasePopup popup = new ReservationDuplicatePopup(dupList);
		showDialog(popup);
	}

	private DeviceOffReservationLayout.OffReservationInterface mOffReservationListener = new DeviceOffReservationLayout.OffReservationInterface() {

		@Override
		public void onSet() {
			// A new reservation opens the wheel at 0:00.
			showOffTimeSettingPopup(true, 0, 0);
		}

		@Override
		public void onModify(int hour, int minute) {
			// Editing opens the wheel at the currently set time.
			showOffTimeSettingPopup(false, hour, minute);
		}

		@Override
		public void onRelease() {
			// Deletion goes straight to the server with mInfoData.modeSer, without a confirmation
			// popup.
			requestOffReservationDel();
		}
	};

	// 다자제어설정 아이템 Event Listener
	private DeviceAutoControlLayout.DeviceAutoControlInterface mDeviceAutoControlListener = new DeviceAutoControlLayout.DeviceAutoControlInterface() {

		@Override
		public void onDeviceSet(int position) {
			// Opens the device-link setting screen for the trigger at this position.
			startDeviceSettingFragment(position);
		}

		@Override
		public void onAutoControlSet(int position) {
			// Opens the auto-control reservation screen for the trigger at this position.
			startAutoControlSettingFragment(position);
		}

		@Override
		public void onAutoControlRun(int position) {
			// Toggles the run state of the trigger at this position.
			setAutoControlRun(position);
		}
	};

	// 자동제어설정 후 화면 복귀 시 리스너
	private SetListener mAutoControlSetListener = new SetListener() {

		@Override
		public void onSet() {
			// After returning from the auto-control screen, the list is redrawn from
			// mInfoData.trgInfoList.
			mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		}
	};

	// 기기연동설정 후 화면 복귀 시 리스너
	private SetIndexListener mDeviceSetListener = new SetIndexListener() {

		@Override
		public void onSet(int index) {
			// Only the index is recorded here. onTransitionStart later sends that trigger's update
			// request, once mInfoData is available.
			mTrgDeviceUpdateIndex = index;
			mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		}
	};

	private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {

		@Override
		public void onCenterClick(int resId) {
			// Hyphens are removed from the call-center number before it is passed to the dialer.
			CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
		}

		@Override
		public void onTitleClick(int resId) {
			// 더 보기
			Fragment fragment = new DeviceInfoFragment();
			// The detail screen only receives the device id through its arguments.
			Bundle arguments = new Bundle();
			arguments.putString("dvcId", mInfoData.dvcId);
			fragment.setArguments(arguments);
			mNavigationFragment.pushFragment(fragment, true);
		}

	};
	
	// 변경 이력 listener
	public DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {

		@Override
		public void onTitleClick(int resId) {
			// The history screen is keyed by rtnDvcId, not by dvcId.
			Fragment history = new HistoryFragment(mInfoData.rtnDvcId);
			mNavigationFragment.pushFragment(history, true);
		}
	};

	// 기기연동설정 Fragment 시작
	private void startDeviceSettingFragment(int position) {
		// mDeviceSetListener is passed in so the setting screen can report the edited position
		// back.
		Fragment fragment = new DeviceSettingAirpurifierBFragment(mDeviceSetListener);
		Bundle arguments = new Bundle();
		// The trigger entry at this position is passed along with its index.
		arguments.putSerializable("data", mInfoData.trgInfoList.get(position));
		arguments.putInt("index", position);
		fragment.setArguments(arguments);
		mNavigationFragment.pushFragment(fragment, true);
	}

	// 자동제어설정 Fragment 시작
	private void startAutoControlSettingFragment(int position) {
		TrgInfo trgInfo = mInfoData.trgInfoList.get(position);

		Fragment f = new ReservationAutoControlFragment(mAutoControlSetListener);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", trgInfo);
		f.setArguments(bundle);
		mNavigationFragment.pushFragment(f, true);
	}

	// 자동제어설정 구동설정
	private void setAutoControlRun(int position) {
		// Triggers whose code contains "B" have extra rules. A "SUB" user without an address gets
		// a toast. Turning a trigger off is always allowed. Turning one on without an address
		// shows the location terms popup. All other triggers are toggled directly.
		TrgInfo trgInfo = mInfoData.trgInfoList.get(position);

		if (trgInfo.trgCd.contains("B")) {

			if (TextUtils.equals("SUB", Preferences.getUserAuthCode())
					&& TextUtils.isEmpty(Preferences.getUserAddress())) {
				String text = getString(R.string.host_location_setting_confirm_info);
				showToast(text);
				// Redrawing from the unchanged list resets the toggle to its stored state, because
				// no request is sent.
				mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				return;
			}

			// Switching off needs no address, so it is sent at once.
			if (TextUtils.equals("ON", trgInfo.setStatCd)) {
				requestTrgSetStat(position);
			} else if (TextUtils.isEmpty(Preferences.getUserAddress())) {
				mAutoControlSetting.setDatas(mInfoData.trgInfoList);

				// 위치 약관 동의 여부 확인
				LifePatternTermsAgreementPopup.checkLocationTerms((BaseActivity) getActivity());
			} else {
				requestTrgSetStat(position);
			}

		} else {
			requestTrgSetStat(position);
		}
	}

	// Main Info 표시
	private void setMainData() {

		// setMainData fills every view from mInfoData and ends by enabling requests.
		mActionBar.setTitle(mInfoData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));


		final boolean isOn = toBoolean(mInfoData.power);
		mActionBar.setOption(isOn);

		// INVISIBLE keeps the airwasher area's space in the layout, so the surrounding layout does
		// not shift.
		if (mInfoData.airwasher_zone.equals("on")) {
			mControl3_Airwasher.setVisibility(View.VISIBLE);
		} else {
			mControl3_Airwasher.setVisibility(View.INVISIBLE);
		}
		mControl2_humidity.setText(mInfoData.humidity);



		// check() fires onCheckedChanged, which only acts when mCanRequest is already true, which
		// is the case on refreshes after the first load.
		int index = toIndex(mInfoData.mode);
		SmartHomeRadioButton modeRadio1st = (SmartHomeRadioButton) m1stModeControl.getChildAt(index);
		if (modeRadio1st != null) {
			m1stModeControl.check(modeRadio1st.getId());
		}

		try {
			Integer.valueOf(mInfoData.homeUseHour).intValue();
		} catch (Exception e) {
		}

		try {
			Integer.valueOf(mInfoData.otherUseHour).intValue();
		} catch (Exception e) {
		}

		mInfo.setDatas(mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n" + mInfoData.dvcNm, mInfoData.callCenterPhnNum,
				mInfoData.dvcImgUrl);

		// The badge flag is true only when notiCnt is non-empty and its value is above zero.
		mNotification.setDatas(DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm), mInfoData.actMsg, com.skt.sh.ui.control.device.DeviceNotificationLayout.State.None,
				mInfoData.userImgUrl, !TextUtils.isEmpty(mInfoData.notiCnt) && Integer.valueOf(mInfoData.notiCnt) > 0);

		mOffReservation.setDatas(mInfoData.offDtm);


		// Maker, kind and type are copied onto each trigger, so screens that receive a single
		// TrgInfo have them.
		for (int i = 0; i < mInfoData.trgInfoList.size(); i++) {
			TrgInfo trg = mInfoData.trgInfoList.get(i);
			trg.makerNm = mInfoData.makerNm;
			trg.dvcKindCd = mInfoData.dvcKindCd;
			trg.dvcType = mInfoData.dvcType;
		}
		mAutoControlSetting.setDatas(mInfoData.trgInfoList);

		// An empty contxt leaves the alarm row blank and disabled.
		if (TextUtils.isEmpty(mInfoData.contxt)) {
			mAlarm.setDatas("");
			mAlarm.setEnabled(false);
		} else {
			mAlarm.setDatas(mInfoData.contxt);
			mAlarm.setEnabled(true);
		}

		// The wind group is enabled with the button that matches the current airflow code.
		int windIndex =  windtoIndex(mInfoData.airflow);
		mWindControl.setEnabled(true, windIndex);
		
		int moodIndex =  moodtoIndex(mInfoData.mood_light);
		mMoodControl.setSelected(moodIndex);
		
		// setMode must come before setAutoHumidity, and setPowerEnable comes last so it can
		// override the enables done above.
		mMode = index;
		setMode(index);
		setAutoHumidity();
		setPowerEnable(isOn, false);
		// Only from this point can user actions send control requests.
		mCanRequest = true;
		
	}

	// 공기청정기 제어 디스플레이 정보 새로고침
	private void reqDisplayInfo() {
		reqDisplayInfo(null);
	}

	// 공기청정기 제어 디스플레이 정보 새로고침
	private void reqDisplayInfo(HttpRequestTask.OnNetworkResponseListener listener) {
		// With a listener, the request uses transparent loading and that listener receives the
		// response too. The shared listener always receives it.
		ReqDeviceDeviceDisplayInfo reqDeviceDeviceDisplayInfo = new ReqDeviceDeviceDisplayInfo();
		reqDeviceDeviceDisplayInfo.dvcId = mDvcId;
		if (null != listener) {
			reqDeviceDeviceDisplayInfo.setTransparentLoading();
		}
		reqDeviceDeviceDisplayInfo.addResponseListener(listener);
		reqDeviceDeviceDisplayInfo.request(mOnNetworkResponseListener);
	}

	/**
	 * 공기청정기 제어 automatic humidity setting
	 */
	private void setAutoHumidity() {
		// Clean level "01", "02" and "03" each set a title, a circle text and an image. Any other
		// value leaves the title empty and the circle unchanged. When wind button 4 is selected,
		// the auto-humidify suffix is appended: for example "02" with button 4 gives the level-2
		// title followed by it.
		String title = "";
		if (mInfoData.clean_level.equals("01")) {
			title = getActivity().getString(R.string.control1_cleanlevel_3);
			mControl2_aicrCircle_Text.setText(getActivity().getString(R.string.cleanlevel3));
			mControl2_airCircle.setImageResource(R.drawable.device_air_status_06);
		} else if (mInfoData.clean_level.equals("02")) {
			
			title = getActivity().getString(R.string.control1_cleanlevel_2);
			mControl2_aicrCircle_Text.setText(getActivity().getString(R.string.cleanlevel2));
			mControl2_airCircle.setImageResource(R.drawable.device_air_status_02);
		} else if (mInfoData.clean_level.equals("03")) {
			title = getActivity().getString(R.string.control1_cleanlevel_1);
			mControl2_aicrCircle_Text.setText(getActivity().getString(R.string.cleanlevel1));
			mControl2_airCircle.setImageResource(R.drawable.device_air_status_01);
		}

		if (mWindControl.getSelectedIndex() == 4) {
			title += " / 자동가습";
		}
		// Html.fromHtml is used, so the title strings may contain markup.
		mControl3_CleanLevel.setText(Html.fromHtml(title));
	}

	// Networks

	/**
	 * 기기제어 API와 기기제어 Polling API 등에 대한 응답을 처리한다.
	 */
	private class OnResponseListener implements HttpRequestTask.OnNetworkResponseListener {

		/**
		 * Request parameters are stored under the hash code of a name string and read back when
		 * the matching reply arrives. There is one slot per key, so a second request of the same
		 * kind replaces the first one's values.
		 */
		private SparseArray<Object> mKeyedTags;

		public Object getTag(int key) {
			if (mKeyedTags != null) {
				return mKeyedTags.get(key);
			} else {
				return null;
			}
		}


		public void setTag(int key, Object tag) {
			if (mKeyedTags == null) {
				mKeyedTags = new SparseArray<Object>(2);
			}

			mKeyedTags.put(key, tag);
		}

		// 네트워크 실패
		@Override
		public void onNetworkFail(ReqBase.ResBase response, int statusCode) {
			// Replies that arrive while the fragment is not visible are dropped.
			if (!isVisible()) {
				return;
			}

			// A failed trigger toggle redraws the list, which shows the stored status again.
			if (response instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) {
				if (null != mInfoData && null != mAutoControlSetting) {
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				}

			} else if (response instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				// The reply id is the command hash code set in requestControlDevice, so
				// setControlFail can find the command.
				ReqDeviceControlDevice.ResDeviceControlDevice controlResponse = (ReqDeviceControlDevice.ResDeviceControlDevice) response;
				// 기기제어 response 호출
				setControlFail(controlResponse.id);
			} else if (response instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				// 기기제어 Polling 호출 실패
				setControlFail(mControlRequestId);
			}

			// If the display info itself fails, the screen is closed after the error popup. Other
			// failures only show the popup.
			if (response instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				showNetworkErrorPopupAndDestroy(statusCode, response);
			} else {
				showNetworkErrorPopup(statusCode, response, null);
			}
		}

		@Override
		public void onNetworkSuccess(ReqBase.ResBase response) {
			if (!isVisible()) {
				return;
			}

			// The response is stored even when resultCd is not 1. The screen is then closed
			// through the error popup.
			if (response instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) response;
				if (mInfoData.resultCd == 1) {
					setMainData();
				} else {
					showNetworkErrorPopupAndDestroy(mInfoData.resultCd, response);
				}
			} else if (response instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqDeviceControlDevice.ResDeviceControlDevice duplicate = (ReqDeviceControlDevice.ResDeviceControlDevice) response;

				// Once the server accepts the command, a poll is scheduled for 10 s later, the
				// home screen is told to refresh, and mCommandId is kept so a broadcast can settle
				// the command first.
				if (checkResultCd(duplicate)) {
					// 기기제어 폴링 호출
					mTimeoutHandler.sendEmptyMessageDelayed(0, 10000);

					Activity activity = getActivity();
					if (null != activity) {
						Intent intent = new Intent("com.skt.sh.ACTION_REFRESH_HOME");
						activity.sendBroadcast(intent);

						mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
					}

					mCommandId = duplicate.commandId;

				} else {
					setControlFail(duplicate.id);
				}
			} else if (response instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				ReqDeviceCommandPolling.ResDeviceCommandPolling duplicate = (ReqDeviceCommandPolling.ResDeviceCommandPolling) response;
				// Success requires resultCd 1, a non-empty poll list and "1" as the first entry's
				// result. Any other reply counts as failure.
				if (duplicate.resultCd == 1
						&& !duplicate.pollingList.isEmpty() && duplicate.pollingList.get(0).result.equals("1")) {

					// 기기제어 polling의 response에서 리스트에서 0번째 값에 대한 result 셋팅정보 success인 경우 setControlSuccess() 실행
					setControlSuccess(mControlRequestId);
				} else {
					setControlFail(mControlRequestId);
				}
				// A later id of 0 matches no Command, so stray results are ignored.
				mControlRequestId = 0;

			} else if (response instanceof ReqScheduleManageDuplicate.ResScheduleManageDuplicate) {

				// 중복 예약 확인 및 예약 설정
				ReqScheduleManageDuplicate.ResScheduleManageDuplicate duplicate = (ReqScheduleManageDuplicate.ResScheduleManageDuplicate) response;
				if (checkResultCd(duplicate)) {
					if (TextUtils.equals("000", duplicate.dupTyp)) {

						// These values were stored by requestReservationDuplicate. dupTyp "000"
						// continues with the add or update chosen by the stored type, and any
						// other value shows the clash list.
						int h = (Integer) getTag("offTimeHour".hashCode());
						int m = (Integer) getTag("offTimeMin".hashCode());
						int type = (Integer) getTag("offTimeRequestType".hashCode());

						if (type == 0) {
							requestOffReservationAdd(h, m);
						} else {
							requestOffReservationUpdate(h, m);
						}

					} else {
						// 해당 시간에 이미 다른 예약이 있음 소프트팝업 요청
						showReservationDuplicatePopup(duplicate.dupList);
					}
				}
			} else if (response instanceof ReqDeviceScheduleAdd.ResDeviceScheduleAdd) {
				ReqDeviceScheduleAdd.ResDeviceScheduleAdd duplicate = (ReqDeviceScheduleAdd.ResDeviceScheduleAdd) response;
				if (checkResultCd(duplicate)) {
					// modeSer is kept because later updates and deletes send it.
					mInfoData.modeSer = duplicate.modeSer;
					mOffReservation.setDatas(duplicate.offDtm);
				}
			} else if (response instanceof ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) {
				ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate duplicate = (ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) response;
				if (checkResultCd(duplicate)) {
					mOffReservation.setDatas(duplicate.offDtm);
				}
			} else if (response instanceof ReqDeviceScheduleDel.ResDeviceScheduleDel) {
				ReqDeviceScheduleDel.ResDeviceScheduleDel duplicate = (ReqDeviceScheduleDel.ResDeviceScheduleDel) response;
				if (checkResultCd(duplicate)) {
					// Passing null clears the displayed off time.
					mOffReservation.setDatas(null);
				}
			} else if (response instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) {
				ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat setStat = (ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) response;

				if (checkResultCd(setStat)) {
					// The position and the new ON/OFF value were stored by requestTrgSetStat. They
					// are written into the list only after success.
					int pos = (Integer) getTag("trgOnOffIndex".hashCode());
					String onOff = (String) getTag("trgOnOff".hashCode());

					mInfoData.trgInfoList.get(pos).setStatCd = onOff;

					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				}
			}
		}
	}

	/**
	 * Shows the error popup for any resultCd other than 1 and returns whether it was 1.
	 */
	private boolean checkResultCd(ReqBase.ResBase r) {
		int resultCd = r.resultCd;
		if (resultCd == 1) {
			return true;
		} else {
			showNetworkErrorPopup(resultCd, r, null);
			return false;
		}
	}

	private boolean toBoolean(String value) {
		// Matches "on" without regard to case. Null or any other value gives false.
		return "on".equalsIgnoreCase(value);
	}

	/**
	 * The request id of a command is the hash code of its code string. getCommand maps an id back
	 * by comparing hash codes, and ids that match no code give None.
	 */
	private enum Command {
		//공기정화기
		Power("D03"), Mode("D05"), Wind("D19"),Mood("D74"), 
		None(null);

		public String value;

		Command(String value) {
			this.value = value;
		}

		public static Command getCommand(int hashCode) {
			Command[] commands = values();

			for (Command value : commands) {
				// None is skipped because its value is null.
				if (value.getValue() != null && value.getValue().hashCode() == hashCode) {
					return value;
				}
			}

			return None;
		}

		public String getValue() {
			return value;
		}
	}

	// 기기제어
	private void requestControlDevice(Command command, String requestValue, boolean canRequest) {
		// Callers pass mCanRequest, so no request is sent before the first setMainData.
		if (!canRequest) {
			return;
		}

		long time = System.currentTimeMillis();
		// A request within 1000 ms of the last accepted one is reported as failed for that
		// command. mLastControlTime is not updated on rejection: with sends at 5000 and 5800, the
		// second fails, but one at 6100 goes through because 6100 - 5000 = 1100.
		if (time - mLastControlTime <= 1000) {
			// 기기제어가 요청 시간 1초 이내 요청시
			setControlFail(command.getValue().hashCode());
			return;
		}

		mLastControlTime = time;

		ReqDeviceControlDevice req = new ReqDeviceControlDevice();
		req.setTransparentLoading();
		// Using this id as the request id lets a failure reply route back through
		// setControlResult.
		mControlRequestId = command.getValue().hashCode();
		req.setId(mControlRequestId);
		req.rtnDvcId = mInfoData.rtnDvcId;
		req.commandType = command.getValue();
		req.requestValue = requestValue;
		req.request(mOnNetworkResponseListener);
	}

	// 기기제어 성공
	private void setControlSuccess(int id) {
		setControlResult(id, true);
	}

	// 기기제어 실패
	private void setControlFail(int id) {
		setControlResult(id, false);
	}

	// 기기제어 성공 실패 여부 설정
	private void setControlResult(int id, boolean isSuccess) {
		// The id is turned back into a Command, and the matching control leaves its pending state
		// showing success or failure.
		switch (Command.getCommand(id)) {

		// 공기청정기 전원
		case Power:
			mActionBar.goIntoAdvancedState(isSuccess);
			break;

			
		case Wind:
			mWindControl.goIntoAdvancedState(isSuccess);
			if (isSuccess) {
				// On success the wind selection is remembered unless the mode is 1, airflow is
				// stored as a code, and the clean-level text is refreshed for the auto-humidify
				// suffix.
				if (mMode !=1) {
					mBeforWind = mWindControl.getSelectedIndex();
				}
				mInfoData.airflow = indexToStrength(mWindControl.getSelectedIndex());
				setAutoHumidity();
			}
			break;
			
		case Mood:
			mMoodControl.goIntoAdvancedState(isSuccess);
			break;
		// 모드
		case Mode:
			m1stModeControl.goIntoAdvancedState(isSuccess);

			if (isSuccess) {
				// mMode still holds the old mode at this point, so leaving mode 1 restores the
				// saved wind button before the new mode is adopted and display info is fetched
				// again.
				if (mMode == 1) {
					mWindControl.setSelected(mBeforWind);
				}
				mMode = mTempMode;
				reqDisplayInfo();
			}
			break;

		default:
			break;
		}
	}

	// 장비제어 polling 요청
	private void requestDeviceCommandPolling() {

		// mCommandId is cleared after sending, so a late broadcast for the same command no longer
		// matches.
		ReqDeviceCommandPolling req = new ReqDeviceCommandPolling();
		req.commandId = mCommandId;
		req.request(mOnNetworkResponseListener);

		mCommandId = "";
	}

	// 오프예약 설정 요청
	private void requestOffReservationAdd(int hour, int min) {

		ReqDeviceScheduleAdd req = new ReqDeviceScheduleAdd();
		req.dvcId = mInfoData.dvcId;
		req.dvcCd = mInfoData.dvcCd;
		req.dvcKindCd = mInfoData.dvcKindCd;
		req.dvcModelNo = mInfoData.dvcModelNo;
		// The start time is sent as a formatted hour-minute-second string built from the wheel
		// values.
		req.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);

		req.request(mOnNetworkResponseListener);
	}

	// 오프예약 변경 요청
	private void requestOffReservationUpdate(int hour, int min) {

		ReqDeviceScheduleUpdate req = new ReqDeviceScheduleUpdate();
		// Updates and deletes identify the schedule only by modeSer.
		req.modeSer = mInfoData.modeSer;
		req.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);

		req.request(mOnNetworkResponseListener);
	}

	// 오프예약 삭제 요청
	private void requestOffReservationDel() {

		ReqDeviceScheduleDel req = new ReqDeviceScheduleDel();
		req.modeSer = mInfoData.modeSer;

		req.request(mOnNetworkResponseListener);
	}

	// 중복 오프예약 확인 요청
	private void requestReservationDuplicate(int type, int hour, int min) {

		ReqScheduleManageDuplicate req = new ReqScheduleManageDuplicate();
		req.modeSer = mInfoData.modeSer;
		// The duplicate check always asks about a one-time schedule that turns the device off.
		req.schdKindCd = "ONE";
		req.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
		req.dvcId = mInfoData.dvcId;
		req.dvcOffYn = "Y";
		// Tags are stored before sending, so the reply handler can find them.
		mOnNetworkResponseListener.setTag("offTimeRequestType".hashCode(), type);
		mOnNetworkResponseListener.setTag("offTimeHour".hashCode(), hour);
		mOnNetworkResponseListener.setTag("offTimeMin".hashCode(), min);

		req.request(mOnNetworkResponseListener);
	}

	// 자동제어설정 업데이트
	private void requestTrgDeviceUpdate() {

		// If display info has not arrived yet, the pending trigger update is skipped.
		if (null == mInfoData) {
			return;
		}

		// This entry is sent with its own request method, and the reply goes to the shared
		// listener.
		TrgInfo trgInfo = mInfoData.trgInfoList.get(mTrgDeviceUpdateIndex);
		trgInfo.request(mOnNetworkResponseListener);
	}

	// 자동제어설정 구동설정 변경 요청
	private void requestTrgSetStat(int position) {
		TrgInfo trgInfo = mInfoData.trgInfoList.get(position);
		ReqUserDvcTrgSetStat req = new ReqUserDvcTrgSetStat();
		req.dvcId = trgInfo.dvcId;
		req.trgCd = trgInfo.trgCd;
		// "ON" becomes "OFF", and any other value, null included, becomes "ON".
		req.setStatCd = TextUtils.equals("ON", trgInfo.setStatCd) ? "OFF" : "ON";
		req.setTransparentLoading();

		mOnNetworkResponseListener.setTag("trgOnOff".hashCode(), req.setStatCd);
		mOnNetworkResponseListener.setTag("trgOnOffIndex".hashCode(), position);

		req.request(mOnNetworkResponseListener);
	}

	/**
	 * Missing operation rights, connection state "N" or an open front cover turns the switch off
	 * and disables power, off reservation and auto control. The mode group then follows enabled.
	 * Disabled state blanks the humidity and clears the wind and mood groups. water_charges "02"
	 * disables wind and mood in every case.
	 */
	private void setPowerEnable(boolean enabled, boolean showLoading) {
		// 조작권한이 없거나 연결상태가 N이거나 전면 커버가 열린 경우 조작을 Block한다.
		if ("N".equalsIgnoreCase(mInfoData.oprAuthYn) || "N".equalsIgnoreCase(mInfoData.connStatYn)
				|| "open".equalsIgnoreCase(mInfoData.front_cover_open)) {
			mActionBar.setOption(false);
			mActionBar.setEnableOption(false);
			mOffReservation.setEnabled(false);
			mAutoControlSetting.setEnabled(false);
			enabled = false;
		} else {
			mActionBar.setEnableOption(true);
			mOffReservation.setEnabled(true);
			mAutoControlSetting.setEnabled(true);
		}
		
		// 공기청정기 제어 1st-mode controls
		m1stModeControl.setEnabled(enabled);

		// 공기청정기 제어 -control 2
		if (enabled) {
			mMoodControl.setEnabled(enabled);
			
		} else {
			mControl2_humidity.setText("-");
			mWindControl.setEnabled(enabled,-1);
			mMoodControl.setEnabled(enabled,-1);
		}

		if("02".equalsIgnoreCase(mInfoData.water_charges)) {
			mWindControl.setEnabled(false,-1);
			mMoodControl.setEnabled(false,-1);
		}



		// A re-fetch happens only when the controls stay enabled and the caller asked for loading.
		if (enabled) {
			if (showLoading) {
				reqDisplayInfo();
			}
		}

	}


	/**
	 * One instance serves every request, so the stored tags are shared by all of them.
	 */
	private OnResponseListener mOnNetworkResponseListener = new OnResponseListener();

	/** 기기제어 후 Polling 요청 수행 Handler */
	private Handler mTimeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			requestDeviceCommandPolling();

			if (null != mProgressDialog) {
				mProgressDialog.dismiss();
			}

			super.handleMessage(msg);
		}
	};

	/** 서버를 통한 장비 상태 변경 알림 처리 Receiver */
	private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
		// The broadcast counts only if its device matches rtnDvcId (case ignored) and its
		// commandId equals mCommandId. It then clears the pending poll and dialog and reports the
		// result through the hash code of fncCd.
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(intent.getAction())) {
				String dvcId = intent.getStringExtra("dvcId");
				String fncCd = intent.getStringExtra("fncCd");
				String result = intent.getStringExtra("result");
				String commandId = intent.getStringExtra("commandId");

				if (null != mInfoData && null != mInfoData.rtnDvcId && null != mCommandId) {
					if (mInfoData.rtnDvcId.equalsIgnoreCase(dvcId) && mCommandId.equals(commandId)) {

						mCommandId = "";

						if (null != mProgressDialog) {
							mProgressDialog.dismiss();
						}

						mTimeoutHandler.removeMessages(0);

						boolean isSuccess = "1".equalsIgnoreCase(result);

						// The result is "1" for success. fncCd must be a command code such as the
						// one for power, or setControlResult does nothing.
						setControlResult(fncCd.hashCode(), isSuccess);
					}
				}
			}
		}
	};

}// end class
