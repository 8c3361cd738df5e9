/*
 * Shows and controls one air cleaner. It loads the device's display info from the server and
 * renders power, mode, wind, toggles, air readings, filter bars, the off timer and the
 * auto-control rows. It also turns user gestures into control requests. Every request answers
 * through the one shared OnResponseListener, which branches on the response type and writes
 * results into mInfoData and the views. A control command is settled either by a matching
 * broadcast or, ten seconds later, by a polling request, and both paths end in setControlResult.
 * Controls stay inert until the first display-info load sets mCanRequest.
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
import com.skt.sh.network.model.v2.ReqDeviceScheduleAdd;
import com.skt.sh.network.model.v2.ReqDeviceScheduleDel;
import com.skt.sh.network.model.v2.ReqDeviceScheduleUpdate;
import com.skt.sh.network.model.v2.ReqScheduleManageDuplicate;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingAircleanerCFragment;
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
import com.skt.sh.ui.popup.TermsAgreementPopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.Preferences;

import java.util.ArrayList;

public class DeviceMainAircleanerCFragment extends DeviceBaseFragment {
	/**
	 * Pairs each controllable feature with the code sent as commandType. A request's id is the
	 * hashCode of that code, so results come back as ints that getCommand(int) turns into a
	 * constant again.
	 */
	private enum Command {
		Power("D03"), ChildLock("D04"), UV("D256"), Mode("D05"), Wind("D19"), Plasma("D20"), Pollution("D257"), None(null),;
		/**
		 * Compares id with the hashCode of each non-null code. For example "D03" hashes to 68*961
		 * + 48*31 + 51 = 66887, so id 66887 gives Power. An id matching no code, such as the 0
		 * left after a finished poll, gives None.
		 */
		public static Command getCommand(int id) {
			Command[] values = Command.values();
			for (Command command : values) {
				if (command.getValue() != null && command.getValue().hashCode() == id) {
					return command;
				}
			}
			return Command.None;
		}

		/**
		 * Compares value with each constant's code in declaration order and returns the first
		 * equal one.
		 */
		public static Command getCommand(String value) {
			for (Command command : Command.values()) {
				if (command.getValue().equals(value)) {
					return command;
				}
			}
			return Command.None;
		}

		public String value;

		public String getValue() {
			return value;
		}

		Command(String value) {
			this.value = value;
		}
	}

	/**
	 * Set from the constructor or from the arguments bundle. It is the id used to load display
	 * info, while control commands address mInfoData.rtnDvcId instead.
	 */
	private String mDvcId;
	private String mDvcKindCd;

	/**
	 * Gate for every control request and for mode writes in mOnCheckedChangeListener. It stays
	 * false until setMainData has run once, so nothing is sent before mInfoData exists.
	 */
	private boolean mCanRequest = false;
	/**
	 * Id of the command awaiting confirmation. A successful control response sets it, the
	 * broadcast receiver compares it with the incoming commandId, and it is cleared to "" when the
	 * broadcast matches or when polling is sent.
	 */
	private String mCommandId = "";
	/**
	 * Time in ms of the last control request that was actually sent; requestControlDevice uses it
	 * for its one-second throttle.
	 */
	private long mLastControlTime = 0;
	private ActionBarStyleADevice mActionBar;
	private DeviceRadioGroupLayout mWindControl;
	private String mAirpurifier1stMode[];
	private DeviceStateLayout mChildLock;
	private DeviceStateLayout mUV;
	private DeviceStateLayout mPlasma;
	private DeviceStateLayout mPollutionLamp;
	private SmartHomeRadioGroup m1stModeControl;
	private String mWindKindStrArray[];
	private DeviceInfoLayout mInfo;
	private DeviceNotificationLayout mNotification;
	private DeviceSeekBarLayout mSeekBar;
	private DeviceAlarmLayout mAlram;

	/**
	 * Last loaded display info, null until the first successful load. Handlers edit it in place:
	 * the mode, modeSer and trigger statuses all change locally without a reload.
	 */
	private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;

	private DeviceAutoControlLayout mAutoControlSetting;
	private DeviceOffReservationLayout mOffReservation;
	private TextView mAirCircle_Text;
	private TextView mInText;
	private TextView mOutText;
	private ImageView mControl_airCircle;
	private TextView mControl_CleanLevel;
	private TextView mControl_aicrCircle_Text;
	private TextView mHumidity_out_text;
	private TextView mIndoorCondition;
	private SmartHomeProgressDialog mProgressDialog;
	private SmartHomeScrollView mMainScroll;

	/**
	 * Becomes true when the device reports conMthdCd "S2S" and is not reset anywhere here. It
	 * swaps which wire codes belong to wind indexes 1 and 2.
	 */
	private boolean mWinixS2S = false;
	private final String WINIX_DVC_CODE_NIKE_TOWER = "DVC0000173";
	private final String WINIX_DVC_CODE_TITAN = "DVC0000174";
	private final String WINIX_DVC_CODE_TOWER_XQ = "DVC0000186";

	/**
	 * Hash of the command code last sent. Polling results and polling failures use it to find the
	 * view to settle, and a finished poll sets it back to 0.
	 */
	private int mControlRequestId;

	/**
	 * Only state 8 sends a request, and it asks for the opposite of the current check state, so a
	 * checked switch requests "off". The UV, plasma and pollution-lamp listeners below follow the
	 * same pattern with their own commands.
	 */
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mChildLockChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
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
				String state1 = "on";
				if (mChildLock.isChecked()) {
					state1 = "off";
				}
				requestControlDevice(Command.ChildLock, state1, mCanRequest);
				break;
			}
		}
	};

	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mUVChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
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
				String state1 = "on";
				if (mUV.isChecked()) {
					state1 = "off";
				}
				requestControlDevice(Command.UV, state1, mCanRequest);
				break;
			}
		}
	};

	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mPlasmaChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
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
				String state1 = "on";
				if (mPlasma.isChecked()) {
					state1 = "off";
				}
				requestControlDevice(Command.Plasma, state1, mCanRequest);
				break;
			}
		}
	};

	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mPollutionChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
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
				String state1 = "on";
				if (mPollutionLamp.isChecked()) {
					state1 = "off";
				}
				requestControlDevice(Command.Pollution, state1, mCanRequest);
				break;
			}
		}
	};
	/**
	 * Check changes on the wind group do nothing. Wind requests come only from the state listener
	 * below, on state 8.
	 */
	private SmartHomeRadioGroup.OnCheckedChangeListener mCheckedChangeListener = DeviceMainAircleanerCFragment::ignoreCheckedChange;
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
				// The pressed child's position is the wind index, which reqWindKind turns into a
				// wire code; for example position 0 becomes "06".
				int indexOfChild = mWindControl.indexOfChild(view);

				reqWindKind(indexOfChild);
				break;
			}
		}
	};

	/**
	 * Reacts to state 8 only on the mode group. It turns the pressed button's position into a mode
	 * request through req1stMode.
	 */
	private class SmartHomeButtonStateChangeListener implements SmartHomeRadioGroup.OnRadioGroupStateChangeListener {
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
				if (radioGroup.getId() == R.id.rgroup_control_1st) {
					int indexOfChild = m1stModeControl.indexOfChild(view);

					req1stMode(indexOfChild);
				}
				break;
			}
		}
	}

	public DeviceMainAircleanerCFragment() {
	}

	/**
	 * Back pops this fragment off the navigation stack; the option click does nothing here.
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

	private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {
		@Override
		public void onClick(int id) {
			// Tapping the alarm row only disables it. setMainData enables it again on the next
			// load if contxt is non-empty.
			mAlram.setEnabled(false);
		}
	};

	/**
	 * With the no-argument constructor mDvcId and mDvcKindCd are read back from the arguments
	 * in onCreateView.
	 */
	public DeviceMainAircleanerCFragment(String dvcId, String dvcKindCd) {
		mDvcId = dvcId;
		mDvcKindCd = dvcKindCd;
		// The ids are stored in a Bundle through setArguments, which must happen before the
		// fragment is attached. The bundle is what remains when the fragment is rebuilt.
		Bundle args = new Bundle();
		args.putString("dvcId", dvcId);
		args.putString("dvcKindCd", dvcKindCd);
		setArguments(args);
	}

	/**
	 * Listener for the action bar's power switch. State 8 sends Power with the opposite of
	 * isOption(). State 16 re-applies enablement for the current option and, if the controls end
	 * up enabled, reloads display info.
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
				String state1 = "on";
				if (mActionBar.isOption()) {
					state1 = "off";
				}
				requestControlDevice(Command.Power, state1, mCanRequest);
				break;
			case 16:
				setPowerEnable(mActionBar.isOption(), true);
				break;
			}
		}
	};

	/**
	 * Runs whenever a mode button becomes checked, including setMainData's own check call. Once
	 * mCanRequest is true, it writes the matching mode code into mInfoData and re-applies setMode:
	 * index 1 gives "01" and index 0 gives "02".
	 */
	private SmartHomeRadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new SmartHomeRadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(SmartHomeRadioGroup group, int checkedId) {
			if (group.equals(m1stModeControl)) {
				for (int i = 0; i < m1stModeControl.getChildCount(); i++) {
					if (m1stModeControl.getChildAt(i).getId() == checkedId) {
						if (mCanRequest) {
							m1stModeControl.getChildAt(i);
							mInfoData.mode = controlIndexToMode(i);
							setMode(i);
						}
						break;
					}
				}
			}
		}
	};

	private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {
		@Override
		public void onCenterClick(int id) {
			// Dials the call-center number with its hyphens removed; for example "12-34" becomes
			// "1234".
			CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
		}

		@Override
		public void onTitleClick(int id) {
			Fragment nextFragment = new DeviceInfoFragment();
			Bundle bundle = new Bundle();
			// Uses the dvcId from the loaded data, not mDvcId.
			bundle.putString("dvcId", mInfoData.dvcId);
			nextFragment.setArguments(bundle);
			mNavigationFragment.pushFragment(nextFragment, true);
		}
	};

	public DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {
		@Override
		public void onTitleClick(int id) {
			// The history screen is keyed by rtnDvcId, the same id that control commands use.
			HistoryFragment deviceHistoryFragment = new HistoryFragment(mInfoData.rtnDvcId);
			mNavigationFragment.pushFragment(deviceHistoryFragment, true);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		// Arguments override the fields the constructor set, and they supply the ids when the
		// fragment was built through the no-argument constructor.
		if (args != null && args.containsKey("dvcId")) {
			mDvcId = args.getString("dvcId");
			mDvcKindCd = args.getString("dvcKindCd");
		}
		View view = inflater.inflate(R.layout.device_main_aircleaner_c, container, false);
		Resources resources = getActivity().getResources();
		// The number of mode labels decides how many mode buttons setRadioGroup builds. Their
		// order fixes the index mapping used by req1stMode and toIndex.
		mAirpurifier1stMode = resources.getStringArray(R.array.aircleaner_mode_c);

		mActionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
		mActionBar.setEventListener(mListener);
		mActionBar.setStateChangeListener(mStateChangeListene);
		mActionBar.enableDivider(false);

		mAlram = (DeviceAlarmLayout) view.findViewById(R.id.alram);
		mAirCircle_Text = (TextView) view.findViewById(R.id.mAicrCircle);
		mInText = (TextView) view.findViewById(R.id.in_text);
		mOutText = (TextView) view.findViewById(R.id.out_text);
		mControl_CleanLevel = (TextView) view.findViewById(R.id.air_circle_text);
		mControl_airCircle = (ImageView) view.findViewById(R.id.air_circle);
		mControl_aicrCircle_Text = (TextView) view.findViewById(R.id.air_circle_text);
		mHumidity_out_text = (TextView) view.findViewById(R.id.humidity_out_text1);
		mIndoorCondition = (TextView) view.findViewById(R.id.indoor_condition);
		mMainScroll = (SmartHomeScrollView) view.findViewById(R.id.scroll);
		setScrollActionBarDivider(mMainScroll, mActionBar);
		// The wind labels become the wind group's backgrounds. Their order must match the index
		// mapping in reqWindKind and windtoIndex.
		mWindKindStrArray = getResources().getStringArray(R.array.aircleaner_c_wind_kind);
		mWindControl = (DeviceRadioGroupLayout) view.findViewById(R.id.windcontrol);
		mWindControl.setOnStateChangeListener(mRadioGroupStateChangeListener);
		mWindControl.setOnCheckedChangeListener(mCheckedChangeListener);
		mWindControl.setTitle(getString(R.string.wind_strength_control));
		mWindControl.setBackgroudDrawable(mWindKindStrArray);

		m1stModeControl = (SmartHomeRadioGroup) view.findViewById(R.id.rgroup_control_1st);
		m1stModeControl.setOnRadioGroupStateChangeListener(new SmartHomeButtonStateChangeListener());
		m1stModeControl.setOnCheckedChangeListener(mOnCheckedChangeListener);
		setRadioGroup(m1stModeControl, mAirpurifier1stMode.length, mAirpurifier1stMode);

		mPlasma = (DeviceStateLayout) view.findViewById(R.id.plasma);
		mPlasma.setDatas(getString(R.string.plasma), getString(R.string.plasmawave));
		mPlasma.setEventListener(mPlasmaChangeListener);

		mUV = (DeviceStateLayout) view.findViewById(R.id.uv);
		mUV.setEventListener(mUVChangeListener);

		mChildLock = (DeviceStateLayout) view.findViewById(R.id.child_lock);
		mChildLock.setEventListener(mChildLockChangeListener);

		mPollutionLamp = (DeviceStateLayout) view.findViewById(R.id.pollution_lamp);
		mPollutionLamp.setEventListener(mPollutionChangeListener);

		mOffReservation = (DeviceOffReservationLayout) view.findViewById(R.id.off_reservation);
		mOffReservation.setEventListener(mOffReservationListener);

		mAutoControlSetting = (DeviceAutoControlLayout) view.findViewById(R.id.auto_control_setting);
		mAutoControlSetting.setEventListener(mDeviceAutoControlListener);

		mSeekBar = (DeviceSeekBarLayout) view.findViewById(R.id.seekbar);

		mNotification = (DeviceNotificationLayout) view.findViewById(R.id.notification);
		mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);
		mInfo = (DeviceInfoLayout) view.findViewById(R.id.info);
		mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);
		mAlram.setEventListener(mAlarmRowEventListener, R.id.alram);

		// Fonts
		FontUtil.setFontNR(mAirCircle_Text);
		FontUtil.setFontNM(mInText);
		FontUtil.setFontNM(mOutText);
		FontUtil.setFontNR(mControl_aicrCircle_Text);
		FontUtil.setFontNR(mHumidity_out_text);
		FontUtil.setFontNM(mControl_CleanLevel);
		FontUtil.setFontNR(mIndoorCondition);

		IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
		// Registered with a permission string, so only broadcasters that hold that permission can
		// deliver to it. onDestroyView unregisters it, which pairs one registration with each
		// created view.
		getActivity().registerReceiver(mCommandReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);

		return view;
	}

	@Override
	public void onDestroyView() {
		// When the fragment is no longer attached there is no activity to unregister from, so the
		// call is skipped.
		if (getActivity() != null) {
			getActivity().unregisterReceiver(mCommandReceiver);
		}

		super.onDestroyView();
	}

	/**
	 * Builds rundSize buttons of wrap-content width and a height of 42 dp in pixels; at density
	 * 2.0 that is 84 px. The button ids run consecutively from rgroup_control_wind1, and each
	 * button's tag_index holds its position.
	 */
	private void setRadioGroup(SmartHomeRadioGroup RadioGroup, int rundSize, String buttonSubText[]) {
		float nDensity = getResources().getDisplayMetrics().density;
		SmartHomeRadioButton RadioButton;
		for (int i = 0; i < rundSize; i++) {
			int index = (int) (42.f * nDensity);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, index);
			RadioButton = new SmartHomeRadioButton(getActivity());
			RadioButton.setId(R.id.rgroup_control_wind1 + i);
			Resources resources = getResources();
			RadioButton.setRadioButtonDrawable(resources.getDrawable(R.drawable.radio_white_head), resources.getDrawable(R.drawable.radio_white_tail), resources.getDrawable(R.drawable.radio_gray_head),
					resources.getDrawable(R.drawable.radio_gray_tail), resources.getDrawable(R.drawable.radio_sel_head), resources.getDrawable(R.drawable.radio_sel_tail),
					resources.getDrawable(R.drawable.fail_radio), resources.getDrawable(R.drawable.loading_radio));
			RadioButton.setTag(R.id.tag_index, i);
			// i is always below rundSize, so the modulo leaves it unchanged. buttonSubText must
			// therefore hold at least rundSize entries.
			RadioButton.setText(buttonSubText[i % rundSize], 14, FontUtil.getFontNM());
			RadioGroup.addView(RadioButton, params);
		}
	}

	@Override
	protected void swipeRefresh() {
		// Passes the base class's refresh listener, so the pull-to-refresh indicator also learns
		// when the reload finishes.
		reqDisplayInfo(getSwipeRefreshListenr());
	}

	private void reqDisplayInfo() {
		reqDisplayInfo(null);
	}

	/**
	 * With no listener the request loads normally. With a listener it uses transparent loading,
	 * and the listener is added next to mOnNetworkResponseListener, which still handles the
	 * result.
	 */
	private void reqDisplayInfo(HttpRequestTask.OnNetworkResponseListener listener) {
		ReqDeviceDeviceDisplayInfo request = new ReqDeviceDeviceDisplayInfo();
		request.dvcId = mDvcId;
		if (listener != null) {
			request.setTransparentLoading();
		}
		request.addResponseListener(listener);
		request.request(mOnNetworkResponseListener);
	}

	/**
	 * Drops the gesture silently when enable is false. Otherwise it sends only if more than 1000
	 * ms have passed since the last send: after a send at 5000 ms, a tap at 5800 is marked failed
	 * at once and a tap at 6001 is sent.
	 */
	private void requestControlDevice(Command command, String value, boolean enable) {
		if (!enable) {
			return;
		}
		long currentTime = System.currentTimeMillis();
		if (currentTime - mLastControlTime > 1000) {
			mLastControlTime = currentTime;
			ReqDeviceControlDevice request = new ReqDeviceControlDevice();
			request.setTransparentLoading();
			final String tag = command.getValue();
			// The code's hash is both the request id, which the response echoes back, and
			// mControlRequestId, so either result path can find the Command.
			final int hashCode = tag.hashCode();
			request.setId(hashCode);
			mControlRequestId = hashCode;

			// Reading rtnDvcId needs mInfoData, which exists because mCanRequest only becomes true
			// after a display-info load.
			request.rtnDvcId = mInfoData.rtnDvcId;
			request.commandType = command.getValue();
			request.requestValue = value;
			request.request(mOnNetworkResponseListener);
		} else {
			setControlFail(command.getValue().hashCode());
		}
	}

	/**
	 * Asks for the outcome of mCommandId, then clears it so that a broadcast arriving later no
	 * longer matches.
	 */
	private void requestDeviceCommandPolling() {
		ReqDeviceCommandPolling request = new ReqDeviceCommandPolling();
		request.commandId = mCommandId;
		request.request(mOnNetworkResponseListener);
		mCommandId = "";
	}

	/**
	 * The one listener for every request this fragment sends. It also carries keyed tags, which
	 * let a request leave values for its response handler to read.
	 */
	private class OnResponseListener implements HttpRequestTask.OnNetworkResponseListener {
		/**
		 * Keys are String.hashCode values of fixed names. Each new request overwrites the earlier
		 * values under the same keys.
		 */
		private SparseArray<Object> mKeyedTags;

		@Override
		public void onNetworkFail(ReqBase.ResBase response, int status) {
			// Responses that arrive while the fragment is not visible are dropped, with no popup
			// and no view change.
			if (!isVisible()) {
				return;
			}

			if (response instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) {
				if (mInfoData != null && mAutoControlSetting != null) {
					// Redrawing from the unchanged trgInfoList puts the switch back to its stored
					// state.
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				}
			} else if (response instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqDeviceControlDevice.ResDeviceControlDevice command_response = (ReqDeviceControlDevice.ResDeviceControlDevice) response;
				setControlFail(command_response.id);
			} else if (response instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				// A polling response carries no command id, so the pending mControlRequestId is
				// used instead.
				setControlFail(mControlRequestId);
			}

			if (response instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				// A failed display-info load leaves nothing to show, so this path uses the popup
				// variant that also destroys the screen. Other failures only show a popup.
				showNetworkErrorPopupAndDestroy(status, response);
			} else {
				showNetworkErrorPopup(status, response, null);
			}
		}

		@Override
		public void onNetworkSuccess(ReqBase.ResBase response) {
			if (!isVisible()) {
				return;
			}

			if (response instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				if (checkResultCd(response)) {
					mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) response;
					// When the user auth code is "HST" and wixAgrYn is empty, the terms popup
					// opens; the screen is still filled in below.
					if ("HST".equals(Preferences.getUserAuthCode()) && TextUtils.isEmpty(mInfoData.wixAgrYn)) {
						showDialog(new TermsAgreementPopup(mInfoData.wixKindUrl));
					}

					setMainData();
				}
			} else if (response instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {

				ReqDeviceControlDevice.ResDeviceControlDevice command_response = (ReqDeviceControlDevice.ResDeviceControlDevice) response;
				if (checkResultCd(command_response)) {
					// poll for the command result after 10 seconds
					mTimeoutHandler.sendEmptyMessageDelayed(0, 10000);
					// Tells the home screen to refresh and shows a transparent progress dialog.
					// The dialog stays until the broadcast or the timeout dismisses it.
					final Activity activity = getActivity();
					if (activity != null) {
						activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
						mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
					}
					// Stored so the broadcast receiver and the polling request can match this
					// command.
					mCommandId = command_response.commandId;
				} else {
					setControlFail(command_response.id);
				}
			} else if (response instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				ReqDeviceCommandPolling.ResDeviceCommandPolling command_polling_response = (ReqDeviceCommandPolling.ResDeviceCommandPolling) response;

				// Success needs resultCd 1, a non-empty pollingList and a first entry whose result
				// is "1"; any other response reverts the control.
				if (command_polling_response.resultCd == 1 && !command_polling_response.pollingList.isEmpty()
						&& command_polling_response.pollingList.get(0).result.equals("1")) {
					setControlSuccess(mControlRequestId);
				} else {
					// 실패, 실패시에는 다시 반영해줘야한다.
					setControlFail(mControlRequestId);
				}
				// None of the command codes hashes to 0, so any later use of this id resolves to
				// None and changes no view.
				mControlRequestId = 0;
			} else if (response instanceof ReqScheduleManageDuplicate.ResScheduleManageDuplicate) {
				ReqScheduleManageDuplicate.ResScheduleManageDuplicate duplicateResult = (ReqScheduleManageDuplicate.ResScheduleManageDuplicate) response;
				if (checkResultCd(duplicateResult)) {
					// Only dupTyp "000" goes on to save the schedule; any other type lists the
					// conflicts in a popup.
					if (TextUtils.equals("000", duplicateResult.dupTyp)) {
						// These values were stored by requestReservationDuplicate. Type 0 came
						// from the add popup and type 1 from the modify popup.
						int offTimeHour = (Integer) getTag("offTimeHour".hashCode());
						int offTimeMin = (Integer) getTag("offTimeMin".hashCode());
						int offTimeReqestType = (Integer) getTag("offTimeRequestType".hashCode());
						if (offTimeReqestType == 0) {
							requestOffReservationAdd(offTimeHour, offTimeMin);
						} else {
							requestOffReservationUpdate(offTimeHour, offTimeMin);
						}
					} else {
						showReservationDuplicatePopup(duplicateResult.dupList);
					}
				}
			} else if (response instanceof ReqDeviceScheduleAdd.ResDeviceScheduleAdd) {
				ReqDeviceScheduleAdd.ResDeviceScheduleAdd scheduleAddResult = (ReqDeviceScheduleAdd.ResDeviceScheduleAdd) response;
				if (checkResultCd(scheduleAddResult)) {
					// The returned modeSer is kept because update, delete and the duplicate check
					// all identify the schedule by it.
					mInfoData.modeSer = scheduleAddResult.modeSer;
					mOffReservation.setDatas(scheduleAddResult.offDtm);
				}
			} else if (response instanceof ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) {
				ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate updateScheduleResult = (ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) response;
				if (checkResultCd(updateScheduleResult)) {
					mOffReservation.setDatas(updateScheduleResult.offDtm);
				}
			} else if (response instanceof ReqDeviceScheduleDel.ResDeviceScheduleDel) {
				ReqDeviceScheduleDel.ResDeviceScheduleDel deleteResult = (ReqDeviceScheduleDel.ResDeviceScheduleDel) response;
				if (checkResultCd(deleteResult)) {
					// A successful delete empties the off-time row.
					mOffReservation.setDatas(null);
				}
			} else if (response instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) {
				ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat autoControl = (ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) response;
				if (checkResultCd(autoControl)) {
					// The index and the new status were stored by requestTrgSetStat just before it
					// sent its request.
					final int trgOnOffIndex = (Integer) getTag("trgOnOffIndex".hashCode());
					final String stat = (String) getTag("trgOnOff".hashCode());

					mInfoData.trgInfoList.get(trgOnOffIndex).setStatCd = stat;

					// 서버로부터는 리스트 전체를 받지 않으며, 변경된 현재 사항만 받아서 기존 결과를 수정한다.
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				}
			}
		}

		/**
		 * Returns null when no tag was ever set or the key is absent.
		 */
		public Object getTag(int key) {
			if (mKeyedTags != null) {
				return mKeyedTags.get(key);
			}
			return null;
		}

		public void setTag(int key, Object tag) {
			if (mKeyedTags == null) {
				// Created with room for two entries; SparseArray grows when the off-time flow
				// stores three.
				mKeyedTags = new SparseArray<Object>(2);
			}

			mKeyedTags.put(key, tag);
		}
	}

	private void setControlFail(int id) {
		setControlResult(id, false);
	}

	private void setControlSuccess(int id) {
		setControlResult(id, true);
	}

	/**
	 * Resolves id to a Command and settles that view's pending state with the outcome. A
	 * successful mode or wind change also reloads display info. None and ids that match no code
	 * change nothing.
	 */
	private void setControlResult(int id, boolean isOk) {
		final Command command = Command.getCommand(id);
		switch (command) {
		case Power:
			mActionBar.goIntoAdvancedState(isOk);
			break;
		case Mode:
			m1stModeControl.goIntoAdvancedState(isOk);
			if (isOk) {
				reqDisplayInfo();
			}
			break;
		case Wind:
			mWindControl.goIntoAdvancedState(isOk);
			if (isOk) {
				reqDisplayInfo();
			}
			break;
		case ChildLock:
			mChildLock.goIntoAdvancedState(isOk);
			break;
		case UV:
			mUV.goIntoAdvancedState(isOk);
			break;
		case Plasma:
			mPlasma.goIntoAdvancedState(isOk);
			break;
		case Pollution:
			mPollutionLamp.goIntoAdvancedState(isOk);
		default:
			break;
		}
	}

	private OnResponseListener mOnNetworkResponseListener = new OnResponseListener();

	/**
	 * Treats resultCd 1 as success. Any other code shows an error popup, using the code as the
	 * status, and returns false.
	 */
	private boolean checkResultCd(ReqBase.ResBase response) {
		if (response.resultCd == 1) {
			return true;
		}

		showNetworkErrorPopup(response.resultCd, response, null);
		return false;
	}

	/**
	 * Applies a freshly loaded mInfoData to every view. Toggles and filter bars are set first, and
	 * setPowerEnable runs last. That way, an oprAuthYn or connStatYn of "N" or an open front cover
	 * overrides everything set before it.
	 */
	private void setMainData() {
		mActionBar.setTitle(mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));

		if (TextUtils.equals(mInfoData.conMthdCd, "S2S")) {
			mWinixS2S = true;
		}

		boolean power = toBoolean(mInfoData.power);
		mActionBar.setOption(power);

		mHumidity_out_text.setText(String.format(getString(R.string.hera), mInfoData.temp, mInfoData.hmdt));

		// toIndex maps "01" to 1 and every other value to 0. The null check covers a mode group
		// with fewer buttons than the index needs.
		int mode = toIndex(mInfoData.mode);
		SmartHomeRadioButton modeButton = (SmartHomeRadioButton) m1stModeControl.getChildAt(mode);
		if (modeButton != null) {
			m1stModeControl.check(modeButton.getId());
		}

		setAutoHumidity();

		mOffReservation.setDatas(mInfoData.offDtm);

		// Each trigger gets the device's maker, kind and type copied in before the list is drawn
		// and before items are handed to other screens.
		for (int i = 0; i < mInfoData.trgInfoList.size(); i++) {
			TrgInfo setInfo = mInfoData.trgInfoList.get(i);
			setInfo.makerNm = mInfoData.makerNm;
			setInfo.dvcKindCd = mInfoData.dvcKindCd;
			setInfo.dvcType = mInfoData.dvcType;
		}

		mAutoControlSetting.setDatas(mInfoData.trgInfoList);

		mInfo.setDatas(mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n" + mInfoData.dvcNm, mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);
		mNotification.setDatas(DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm), mInfoData.actMsg, DeviceNotificationLayout.State.None, mInfoData.userImgUrl,
				!TextUtils.isEmpty(mInfoData.notiCnt) && Integer.valueOf(mInfoData.notiCnt) > 0);
		if (TextUtils.isEmpty(mInfoData.contxt)) {
			mAlram.setDatas("");
			mAlram.setEnabled(false);
		} else {
			mAlram.setDatas(mInfoData.contxt);
			mAlram.setEnabled(true);
		}

		// Set only after the mode check above, so on the first load that check does not enter
		// mOnCheckedChangeListener's update branch; later loads do.
		mCanRequest = true;

		// windtoIndex depends on mWinixS2S, which was set at the top of this method.
		int windIndex = windtoIndex(mInfoData.airflow);
		mWindControl.setSelected(windIndex);
		mPlasma.setChecked(toBoolean(mInfoData.plasma));
		setMode(mode);

		// Integer.parseInt throws on a null or non-numeric amount. Any exception here skips the
		// rest of the branch and zeroes the filter bars in the catch.
		try {
			// The DVC0000174 code gets three filter bars, and its child lock and UV rows are
			// hidden.
			if (WINIX_DVC_CODE_TITAN.equalsIgnoreCase(mInfoData.dvcCd)) {
				mSeekBar.setTitle(getString(R.string.filter_consumption1));
				mChildLock.setVisibility(View.GONE);
				mUV.setVisibility(View.GONE);
				mSeekBar.setValues(

				getString(R.string.echo_filter), Integer.parseInt(mInfoData.bs_filter_use_amt),

				getString(R.string.deodorant_filter), Integer.parseInt(mInfoData.deodo_filter_use_amt),

				getString(R.string.hepa_filter), Integer.parseInt(mInfoData.th_filter_use_amt));
				mSeekBar.setFilterUrl(mInfoData.filterBuyUrl);
			} else if (!WINIX_DVC_CODE_NIKE_TOWER.equalsIgnoreCase(mInfoData.dvcCd) && !WINIX_DVC_CODE_TOWER_XQ.equalsIgnoreCase(mInfoData.dvcCd)) {
				mChildLock.setChecked(toBoolean(mInfoData.child_lock));
				mUV.setVisibility(View.GONE);
				try {
					int homeUseHour = Integer.valueOf(mInfoData.homeUseHour);
				} catch (Exception e) {
				}

				try {
					int officeUseHour = Integer.valueOf(mInfoData.otherUseHour);
				} catch (Exception e) {
				}

				mSeekBar.setValues(

				getString(R.string.deodorant_filter_hera), Integer.parseInt(mInfoData.deodo_filter_use_amt),

				getString(R.string.hepa_filter_hera), Integer.parseInt(mInfoData.th_filter_use_amt),

				null, 0);
				mSeekBar.setFilterUrl(mInfoData.filterBuyUrl);
			} else {
				mSeekBar.setTitle(getString(R.string.filter_consumption1));
				mSeekBar.setValues((WINIX_DVC_CODE_NIKE_TOWER.equalsIgnoreCase(mInfoData.dvcCd)) ? getString(R.string.deodorant_hepa_filter_nike) : getString(R.string.deodorant_hepa_filter_tower_xq),
						Integer.parseInt(mInfoData.th_filter_use_amt), null, 0, null, 0);
				mSeekBar.setFilterUrl(mInfoData.filterBuyUrl);

				if (WINIX_DVC_CODE_TOWER_XQ.equalsIgnoreCase(mInfoData.dvcCd)) {
					mIndoorCondition.setVisibility(View.VISIBLE);
					mIndoorCondition.setText(String.format(getString(R.string.dust_in_text), mInfoData.fine_dust2));
					mUV.setVisibility(View.VISIBLE);
					mUV.setChecked(toBoolean(mInfoData.uv_plus));
					mChildLock.setVisibility(View.VISIBLE);
					mChildLock.setChecked(toBoolean(mInfoData.child_lock));
					mPollutionLamp.setVisibility(View.VISIBLE);
					mPollutionLamp.setChecked(toBoolean(mInfoData.pollution_lamp));
				} else {
					mUV.setVisibility(View.GONE);
					mChildLock.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			mSeekBar.setValues(0, 0, 0);
		}
		// Passes false, so this call never starts another load; passing true would make every load
		// start the next.
		setPowerEnable(power, false);
	}

	/**
	 * Maps clean_level to a label and an image for each device code. The same level code picks
	 * different images on different devices, and codes not listed leave both views as they were.
	 */
	private void setAutoHumidity() {
		if (WINIX_DVC_CODE_TITAN.equalsIgnoreCase(mInfoData.dvcCd)) {
			if (mInfoData.clean_level.equals("01")) {
				mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_ccleanlevel3));
				mControl_airCircle.setImageResource(R.drawable.device_air_status_09);
			} else if (mInfoData.clean_level.equals("03")) {
				mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_ccleanlevel1));
				mControl_airCircle.setImageResource(R.drawable.device_air_status_01);
			} else if (mInfoData.clean_level.equals("02")) {
				mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_ccleanlevel2));
				mControl_airCircle.setImageResource(R.drawable.device_air_status_02);
			}
		} else if (WINIX_DVC_CODE_NIKE_TOWER.equalsIgnoreCase(mInfoData.dvcCd)) {
			if (mInfoData.clean_level.equals("01")) {
				mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_ccleanlevel3));
				mControl_airCircle.setImageResource(R.drawable.device_air_status_06);
			} else if (mInfoData.clean_level.equals("03")) {
				mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_ccleanlevel1));
				mControl_airCircle.setImageResource(R.drawable.device_air_status_01);
			} else if (mInfoData.clean_level.equals("02")) {
				mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_ccleanlevel2));
				mControl_airCircle.setImageResource(R.drawable.device_air_status_09);
			}
		} else if (WINIX_DVC_CODE_TOWER_XQ.equalsIgnoreCase(mInfoData.dvcCd)) {
			if (mInfoData.clean_level.equals("03")) {
				mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_ccleanlevel1));
				mControl_airCircle.setImageResource(R.drawable.device_air_status_01);
			} else if (mInfoData.clean_level.equals("02")) {
				mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_ccleanlevel2));
				mControl_airCircle.setImageResource(R.drawable.device_air_status_02);
			} else if (mInfoData.clean_level.equals("01")) {
				mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_ccleanlevel3));
				mControl_airCircle.setImageResource(R.drawable.device_air_status_05);
			} else if (mInfoData.clean_level.equals("04")) {
				mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_ccleanlevel4));
				mControl_airCircle.setImageResource(R.drawable.device_air_status_06);
			}
		} else {
			if (mInfoData.clean_level.equals("01")) {
				mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_ccleanlevel3));
				mControl_airCircle.setImageResource(R.drawable.device_air_status_05);
			} else if (mInfoData.clean_level.equals("03")) {
				mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_ccleanlevel1));
				mControl_airCircle.setImageResource(R.drawable.device_air_status_02);
			} else if (mInfoData.clean_level.equals("04")) {
				mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_ccleanlevel4));
				mControl_airCircle.setImageResource(R.drawable.device_air_status_06);
			} else if (mInfoData.clean_level.equals("05")) {
				mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_ccleanlevel5));
				mControl_airCircle.setImageResource(R.drawable.device_air_status_01);
			}
		}
	}

	@Override
	protected void onTransitionStart() {
		// A trigger index left by mDeviceSetListener is sent as a TrgInfo request when returning
		// to this screen, then reset to -1 so it is sent only once.
		super.onTransitionStart();
		if (mTrgDeviceUpdateIndex >= 0) {
			requestTrgDeviceUpdate();
			mTrgDeviceUpdateIndex = -1;
		}
	}

	@Override
	protected void onTransitionEnd() {
		// Display info reloads at the end of every transition, so coming back from another screen
		// refreshes the data.
		reqDisplayInfo();
	}

	/**
	 * Index 0 enables plasma and wind. Index 1 enables plasma and disables wind, passing -1 with
	 * it. Other indexes leave both as they were.
	 */
	private void setMode(int modeIndex) {
		boolean enable = true;
		switch (modeIndex) {
		case 0:
			mPlasma.setEnabled(enable);
			mWindControl.setEnabled(enable);
			break;
		case 1:
			mPlasma.setEnabled(enable);
			mWindControl.setEnabled(false, -1);
			break;
		default:
			break;
		}
	}

	/**
	 * Blocks every control when oprAuthYn or connStatYn is "N" or front_cover_open is "open". In
	 * that case power shows as off, the off timer and auto control are disabled, and the air
	 * readings show hyphens. The local booleans are true when the value is "N".
	 */
	private void setPowerEnable(boolean enable, boolean userEnable) {
		boolean oprAuthYn = "N".equalsIgnoreCase(mInfoData.oprAuthYn);
		boolean connAuthYn = "N".equalsIgnoreCase(mInfoData.connStatYn);
		if (oprAuthYn || connAuthYn || "open".equalsIgnoreCase(mInfoData.front_cover_open)) {
			mActionBar.setOption(false);
			mActionBar.setEnableOption(false);
			mOffReservation.setEnabled(false);
			mAutoControlSetting.setEnabled(false);
			mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_item_status_hyphen));
			mControl_airCircle.setImageResource(R.drawable.device_air_status_08);
			mHumidity_out_text.setText(getActivity().getString(R.string.device_item_status_hyphen));
			mIndoorCondition.setText(String.format(getString(R.string.dust_in_text), getActivity().getString(R.string.device_item_status_hyphen)));
			enable = false;
		} else {
			mActionBar.setEnableOption(true);
			mOffReservation.setEnabled(true);
			mAutoControlSetting.setEnabled(true);
		}

		// In the blocked case enable is now false, whatever the power argument was.
		m1stModeControl.setEnabled(enable);

		// Disabling covers every control. Enabling leaves wind and plasma to setMode, which
		// enables them according to the mode.
		if (!enable) {
			mWindControl.setEnabled(enable, -1);
			mPlasma.setEnabled(enable);
			mChildLock.setEnabled(enable);
			mUV.setEnabled(enable);
			mPollutionLamp.setEnabled(enable);
		} else {
			mChildLock.setEnabled(enable);
			mUV.setEnabled(enable);
			mPollutionLamp.setEnabled(enable);
		}

		// Only a user-triggered change (state 16) that leaves the controls enabled reloads display
		// info.
		if (userEnable && enable) {
			reqDisplayInfo();
		}
	}

	static void ignoreCheckedChange(SmartHomeRadioGroup group, int id) {
	}

	/**
	 * Index 0 sends "02" and every other index sends "01", which is the reverse of toIndex.
	 */
	private void req1stMode(int index) {
		String value = "01";
		switch (index) {
		case 0:
			value = "02";
			break;
		default:
			break;
		}
		requestControlDevice(Command.Mode, value, mCanRequest);
	}

	/**
	 * Turns a wind index into a wire code. Indexes 1 and 2 depend on S2S: without it, 1 is "04"
	 * and 2 is "03"; with it, 1 is "03" and 2 is "02". windtoIndex reverses this, so an S2S "02"
	 * comes back as index 2.
	 */
	private void reqWindKind(int index) {
		String value = "01";
		switch (index) {
		case 0:
			value = "06";
			break;
		case 1:
			if (mWinixS2S) {
				value = "03";
			} else {
				value = "04";
			}
			break;
		case 2:
			if (mWinixS2S) {
				value = "02";
			} else {
				value = "03";
			}
			break;
		case 3:
			value = "01";
			break;
		case 4:
			value = "05";
			break;
		default:
			break;
		}
		requestControlDevice(Command.Wind, value, mCanRequest);
	}

	/**
	 * Uses the same pairing as req1stMode. It updates mInfoData.mode locally, before any response
	 * arrives.
	 */
	private String controlIndexToMode(int index) {
		switch (index) {
		case 1:
			return "01";
		case 0:
			return "02";
		}
		return "01";
	}

	/**
	 * Gives the same code as reqWindKind for each index, including the S2S swap for indexes 1 and
	 * 2.
	 */
	private String indexToStrength(int index) {
		String value = "01";
		switch (index) {
		case 0:
			value = "06";
			break;
		case 1:
			if (mWinixS2S) {
				// NORMAL WIND
				value = "03";
			} else {
				// GOOD WIND
				value = "04";
			}
			break;
		case 2:
			if (mWinixS2S) {
				// GOOD WIND
				value = "02";
			} else {
				// NORMAL WIND
				value = "03";
			}
			break;
		case 3:
			// SLOW WIND
			value = "01";
			break;
		case 4:
			// LOW NOISE
			value = "05";
			break;
		}
		return value;
	}

	/**
	 * A case-insensitive "on" gives true; null and every other value give false.
	 */
	private boolean toBoolean(String value) {
		if ("on".equalsIgnoreCase(value)) {
			return true;
		}
		return false;
	}

	private int toIndex(String value) {
		if ("01".equals(value)) {
			return 1;
		} else if ("02".equals(value)) {
			return 0;
		}
		return 0;
	}

	/**
	 * Codes not listed, including null, fall back to index 0.
	 */
	private int windtoIndex(String value) {
		if ("01".equals(value)) {
			return 3;
		} else if ("06".equals(value)) {
			return 0;
		} else if ((mWinixS2S && "02".equals(value)) || (!mWinixS2S && "03".equals(value))) {
			return 2;
		} else if ((mWinixS2S && "03".equals(value)) || (!mWinixS2S && "04".equals(value))) {
			return 1;
		} else if ("05".equals(value)) {
			return 4;
		}
		return 0;
	}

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
	 * Applies to triggers whose trgCd contains "B". A "SUB" user with no stored address only gets
	 * a toast. Otherwise an "ON" trigger is switched off at once, while switching on without an
	 * address opens checkLocationTerms instead. Wherever no request is sent, redrawing the list
	 * resets the switch.
	 */
	private void setAutoControlRun(int index) {
		TrgInfo trgInfo = mInfoData.trgInfoList.get(index);
		if (trgInfo.trgCd.contains("B")) {
			if (TextUtils.equals("SUB", Preferences.getUserAuthCode()) && TextUtils.isEmpty(Preferences.getUserAddress())) {
				showToast(getString(R.string.host_location_setting_confirm_info));
				mAutoControlSetting.setDatas(mInfoData.trgInfoList);
			} else {
				if (TextUtils.equals("ON", trgInfo.setStatCd)) {
					requestTrgSetStat(index);
				} else {
					if (TextUtils.isEmpty(Preferences.getUserAddress())) {
						mAutoControlSetting.setDatas(mInfoData.trgInfoList);
						LifePatternTermsAgreementPopup.checkLocationTerms((BaseActivity) getActivity());
					} else {
						requestTrgSetStat(index);
					}
				}
			}
		} else {
			requestTrgSetStat(index);
		}

	}

	private void requestTrgSetStat(int index) {
		TrgInfo trgInfo = mInfoData.trgInfoList.get(index);
		ReqUserDvcTrgSetStat autoControl = new ReqUserDvcTrgSetStat();
		autoControl.dvcId = trgInfo.dvcId;
		autoControl.trgCd = trgInfo.trgCd;

		// Sends the opposite of the stored status: "ON" becomes "OFF" and anything else becomes
		// "ON".
		autoControl.setStatCd = TextUtils.equals("ON", trgInfo.setStatCd) ? "OFF" : "ON";
		autoControl.setTransparentLoading();

		// The new status and the index are stored for the success handler, which writes the status
		// into trgInfoList at that index.
		mOnNetworkResponseListener.setTag("trgOnOff".hashCode(), autoControl.setStatCd);
		mOnNetworkResponseListener.setTag("trgOnOffIndex".hashCode(), index);
		autoControl.request(mOnNetworkResponseListener);
	}

	/**
	 * Set opens the time picker at 0:00 and modify opens it at the current off time. Release
	 * deletes the schedule by modeSer.
	 */
	private DeviceOffReservationLayout.OffReservationInterface mOffReservationListener = new DeviceOffReservationLayout.OffReservationInterface() {
		@Override
		public void onSet() {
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

	private SetListener mAutoControlSetListener = new SetListener() {
		@Override
		public void onSet() {
			// When the auto-control screen reports back, the list is redrawn from trgInfoList.
			mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		}
	};

	/**
	 * Creates a new off schedule; the success handler stores the returned modeSer for later
	 * updates and deletes.
	 */
	private void requestOffReservationAdd(int hour, int min) {
		ReqDeviceScheduleAdd scheduleAdd = new ReqDeviceScheduleAdd();
		scheduleAdd.dvcId = mInfoData.dvcId;
		scheduleAdd.dvcCd = mInfoData.dvcCd;
		scheduleAdd.dvcKindCd = mInfoData.dvcKindCd;
		scheduleAdd.dvcModelNo = mInfoData.dvcModelNo;
		scheduleAdd.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
		scheduleAdd.request(mOnNetworkResponseListener);
	}

	private void requestOffReservationDel() {
		ReqDeviceScheduleDel scheduleDel = new ReqDeviceScheduleDel();
		scheduleDel.modeSer = mInfoData.modeSer;
		scheduleDel.request(mOnNetworkResponseListener);
	}

	private void requestOffReservationUpdate(int hour, int min) {
		ReqDeviceScheduleUpdate scheduleUpdate = new ReqDeviceScheduleUpdate();
		scheduleUpdate.modeSer = mInfoData.modeSer;
		scheduleUpdate.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
		scheduleUpdate.request(mOnNetworkResponseListener);
	}

	/**
	 * First step of both add and modify: it checks the chosen time for conflicts, with schdKindCd
	 * "ONE" and dvcOffYn "Y". The request type, hour and minute go into the listener's tags, and
	 * the duplicate-check response reads them to choose between add and update.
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

	public void onOffTimeAddConfirmed(DialogHost popup, int which, int hourOfDay, int minute) {
		// Only an OK press goes on; request type 0 marks an add.
		if (which == BasePopup.BaseDialogListener.STATE_OK) {
			requestReservationDuplicate(0, hourOfDay, minute);
		}
	}

	private PopupListeners.OffTimeSettingPopupListener mOffTimeSettingAddPopupListener = this::onOffTimeAddConfirmed;

	private PopupListeners.OffTimeSettingPopupListener mOffTimeSettingUpdatePopupListener = this::onOffTimeUpdateConfirmed;

	public void onOffTimeUpdateConfirmed(DialogHost popup, int which, int hourOfDay, int minute) {
		// Request type 1 makes the duplicate-check response call update instead of add.
		if (which == BasePopup.BaseDialogListener.STATE_OK) {
			requestReservationDuplicate(1, hourOfDay, minute);
		}
	}

	private void showOffTimeSettingPopup(boolean isAdd, int hour, int min) {
		PopupListeners.OffTimeSettingPopupListener listener = isAdd ? mOffTimeSettingAddPopupListener : mOffTimeSettingUpdatePopupListener;
		BasePopup popup = new OffTimeSettingWheelPopup(getActivity(), hour, min);
		popup.setDialogEventListener(listener);
		showDialog(popup);
	}

	private void showReservationDuplicatePopup(ArrayList<ReqScheduleManageDuplicate.DuplicateData> duplicateList) {
		showDialog(new ReservationDuplicatePopup(duplicateList));
	}

	private void requestTrgDeviceUpdate() {
		// Skipped while nothing is loaded. Otherwise the TrgInfo at mTrgDeviceUpdateIndex sends
		// its own request through the shared listener.
		if (mInfoData == null) {
			return;
		}

		TrgInfo trgInfo = mInfoData.trgInfoList.get(mTrgDeviceUpdateIndex);
		trgInfo.request(mOnNetworkResponseListener);
	}

	private void startDeviceSettingFragment(int index) {
		Fragment nextFragment = new DeviceSettingAircleanerCFragment(mDeviceSetListener);

		Bundle bundle = new Bundle();
		// The setting screen gets the trigger, its index and dvcCd. It reports back through
		// mDeviceSetListener, which records the index for onTransitionStart.
		bundle.putSerializable("data", mInfoData.trgInfoList.get(index));
		bundle.putInt("index", index);
		bundle.putString("dvcCd", mInfoData.dvcCd);
		nextFragment.setArguments(bundle);
		mNavigationFragment.pushFragment(nextFragment, true);
	}

	private SetIndexListener mDeviceSetListener = new SetIndexListener() {
		@Override
		public void onSet(int index) {
			// Recording the index makes onTransitionStart send that trigger's update on return.
			mTrgDeviceUpdateIndex = index;
			mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		}
	};

	private void startAutoControlSettingFragment(int index) {
		TrgInfo data = mInfoData.trgInfoList.get(index);
		Fragment nextFragment = new ReservationAutoControlFragment(mAutoControlSetListener);

		Bundle bundle = new Bundle();
		bundle.putSerializable("data", data);
		nextFragment.setArguments(bundle);
		mNavigationFragment.pushFragment(nextFragment, true);
	}

	/**
	 * Fires 10 s after a successful control response, unless the broadcast arrives first and
	 * removes message 0. It polls for the result and dismisses the progress dialog.
	 */
	private Handler mTimeoutHandler = new Handler() {
		public void handleMessage(Message msg) {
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
			// The broadcast is ignored unless data is loaded and both rtnDvcId (case-insensitive)
			// and the pending commandId match.
			if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(intent.getAction())) {
				String dvcId = intent.getStringExtra("dvcId");
				String fncCd = intent.getStringExtra("fncCd");
				String result = intent.getStringExtra("result");

				String commandId = intent.getStringExtra("commandId");

				if (mInfoData == null) {
					return;
				}

				if (mInfoData.rtnDvcId == null) {
					return;
				}

				if (mCommandId == null) {
					return;
				}

				if (!mInfoData.rtnDvcId.equalsIgnoreCase(dvcId) || !mCommandId.equals(commandId)) {
					return;
				}

				// Clearing the pending id makes a repeated broadcast for the same command miss.
				mCommandId = "";

				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				// Removing message 0 cancels the pending 10 s poll, so each command is settled
				// once.
				mTimeoutHandler.removeMessages(0);
				// Only result "1" counts as success. fncCd is hashed the same way as a request id,
				// so a view is settled only when fncCd is one of the command codes.
				boolean isSuccess = "1".equalsIgnoreCase(result);
				if (!isSuccess) {
					setControlFail(fncCd.hashCode());
				} else {
					setControlSuccess(fncCd.hashCode());
				}
			}
		}
	};
}
