/*
 * Shows one rice cooker's state and sends control commands to it. A display-info request fills
 * mInfoData. setMainData then resets the panels, and initModeState picks the mode panel and the
 * main button's action. Only after that does mCanRequest let popups and toggles send commands.
 * Each control request is throttled and tagged with the hash of its command code. After the server
 * accepts it, the fragment waits up to mControlTimeout for a matching broadcast, then falls back
 * to polling, and both outcomes go through setControlResult, which updates the toggles and
 * schedules a delayed reload of the display info.
 */
package com.skt.sh.ui.control.device.ricecooker;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceCommandPolling;
import com.skt.sh.network.model.ReqDeviceControlDevice;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.control.device.DeviceAlarmLayout;
import com.skt.sh.ui.control.device.DeviceBaseFragment;
import com.skt.sh.ui.control.device.DeviceInfoFragment;
import com.skt.sh.ui.control.device.DeviceInfoLayout;
import com.skt.sh.ui.control.device.DeviceNotificationLayout;
import com.skt.sh.ui.control.device.setting.DeviceSettingStateLayout;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.ui.model.SmartHomeScrollView;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.CookerReservationPopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DeviceMainRiceCookerFragment extends DeviceBaseFragment {

	private ImageView mRiceCookerButton;

	private TextView mCookingRiceName, mExpectCookingTime;
	private RelativeLayout mSettingLayout;
	private LinearLayout mCookingLayout, mReservationLayout;
	private TextView mStanbyRiceName;
	private TextView mRemainTime, mWarmGuide, mSetting, mSettingGuide;
	private TextView mMenu, mMenuGuide;
	private RelativeLayout mMenuLayout = null;
	private SmartHomeScrollView mMainScroll;
	private Button mReserCancelBtn, mReHeatingBtn;
	private DeviceSettingStateLayout mChildLock, mPowerSavingMode;
	private ActionBarStyleADevice mActionBar;
	private DeviceNotificationLayout mNotification;
	private DeviceInfoLayout mInfo;
	private DeviceAlarmLayout mAlarm;
	private LinearLayout mStandbyLayout;
	private RelativeLayout mStanbyGuide;
	private View mSelfcleaningLayout;
	private LinearLayout mWarmingLayout;

	private String mDvcId;
	private String mDvcKindCd;
	private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;
	/**
	 * Selects which cancel popup the main button opens; it is set only by initModeState and stays
	 * SATANDBY until the first display info arrives.
	 */
	private CookType mCookType = CookType.SATANDBY;

	/**
	 * Milliseconds to wait for a command-result broadcast after the server accepts a control
	 * request, before polling for the result instead.
	 */
	private int mControlTimeout = 5000;
	/**
	 * Stays false until setMainData has run once, so toggles and popup confirmations that pass it
	 * send nothing before device data is loaded.
	 */
	private boolean mCanRequest = false;
	/**
	 * Time of the last control request sent; a call 1000 ms or less after it is rejected as a
	 * failure.
	 */
	private long mLastControlTime = 0;
	/**
	 * Command id from the latest accepted control response; the broadcast receiver accepts only a
	 * result carrying this id, and it is cleared once a result is taken or polling starts.
	 */
	private String mCommandId = "";
	private String mRequestValue = null;
	/**
	 * Hash of the pending command's code, e.g. the hash of "D04" for child lock; onNetworkFail and
	 * the polling response use it to know which control to revert or confirm, and a poll sets it
	 * back to 0.
	 */
	private int mControlRequestId;
	/**
	 * Set when a reservation is cancelled from the reservation popup, so the next setMainData
	 * opens the menu list.
	 */
	private boolean mIsGoCooking = false;
	private SmartHomeProgressDialog mProgressDialog;
	/**
	 * Popup tag key under which the mode code to cancel is stored.
	 */
	private static final int	MODE_CANCEL_POPUP = -1;

	public DeviceMainRiceCookerFragment() {
	}
	/**
	 * Keeps the ids both in fields and in the arguments bundle, which onCreateView reads back so a
	 * fragment recreated through the empty constructor still knows its device.
	 */
	public DeviceMainRiceCookerFragment(String dvcId, String dvcKindCd) {
		this.mDvcId = dvcId;
		this.mDvcKindCd = dvcKindCd;
		Bundle args = new Bundle();
		args.putString("dvcId", dvcId);
		args.putString("dvcKindCd", dvcKindCd);
		setArguments(args);
	}

	/**
	 * Callback for a cooking or reservation command; the instance given to CookerMenuListFragment
	 * turns each call into a control request.
	 */
	public interface CookingListener {
		void requestControlMode(String mode, String option, String sleepTime);
		void requestReservation(String rice, String time, String expect, String option);
	}

	/**
	 * Main button action chosen by mCookType. In an active mode it asks to cancel that mode,
	 * storing its code ("02" cooking, "03" warming, "04" reheating, "05" self-cleaning) under
	 * MODE_CANCEL_POPUP for mModePopupListener. In standby the result depends on smart_safe and
	 * the timer.
	 */
	private View.OnClickListener mModeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (mCookType) {
				case SELFCLEANING:
					SimplePopup selfcleaningPopup = new SimplePopup(
							getString(R.string.selfcleaning_cancel), null,
							getString(R.string.yes_2),
							getString(R.string.no));
					selfcleaningPopup.setTag(MODE_CANCEL_POPUP, "05");
					selfcleaningPopup.setDialogEventListener(mModePopupListener);
					showDialog(selfcleaningPopup);
					break;
				case REHEATING:
					SimplePopup reheatingPopup = new SimplePopup(
							getString(R.string.reheating_cancel), null,
							getString(R.string.yes_2),
							getString(R.string.no));
					reheatingPopup.setTag(MODE_CANCEL_POPUP, "04");
					reheatingPopup.setDialogEventListener(mModePopupListener);
					showDialog(reheatingPopup);
					break;
				case COOKING:
					SimplePopup cookingPopup = new SimplePopup(
							getString(R.string.cooking_cancel), null,
							getString(R.string.yes_2),
							getString(R.string.no));
					cookingPopup.setDialogEventListener(mModePopupListener);
					cookingPopup.setTag(MODE_CANCEL_POPUP, "02");
					cookingPopup.setMsgTextColor(getResources().getColor(R.color.accent));
					showDialog(cookingPopup);
					break;
				case WARMING:
					SimplePopup warmingPopup = new SimplePopup(
							getString(R.string.warm_cancel), null,
							getString(R.string.yes_2),
							getString(R.string.no));
					warmingPopup.setTag(MODE_CANCEL_POPUP, "03");
					warmingPopup.setDialogEventListener(mModePopupListener);
					showDialog(warmingPopup);
					break;
				case SATANDBY:
					//reservation
					if (mInfoData.smart_safe.equalsIgnoreCase("on")) {

						// A timer of "01" means a reservation exists, so the popup shows it and
						// offers cancellation through mReservationCancelListener; otherwise the
						// menu list opens to start cooking.
						if (TextUtils.equals("01", mInfoData.set_timer)) {           //예약하기
							String endTime = getCookEndTime(mInfoData.cook_end_sch_time);
							BasePopup reservationPopup = new CookerReservationPopup(
									getActivity(), mInfoData.menu_nm, endTime);
							reservationPopup.setDialogEventListener(mReservationCancelListener);
							showDialog(reservationPopup);
						} else {

							startCookerMenuListFragment();

						}

					} else {
						SimplePopup helpSafePopup = new SimplePopup(
								getString(R.string.popup_smart_safe), null, null);
						helpSafePopup.setDialogEventListener(mPopupListener);
						helpSafePopup.setMsgTextColor(getResources().getColor(R.color.accent));
						showDialog(helpSafePopup);
					}
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Handles the menu and settings rows and the two buttons. The reservation cancel sends code
	 * "07" through mModePopupListener, while the reheating start goes to mPopupListener, which
	 * recognises it by the dialog id.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

				case R.id.rice_menu_layout:
					startCookerMenuListFragment();
					break;

				case R.id.cooker_setting_layout:
					startCookerSettingFragment();
					break;

				case R.id.reservation_cancel_btn:
					SimplePopup		reservationCancelPopup = new SimplePopup(
							getString(R.string.cooking_cancel_reservation), null,
							getString(R.string.yes_2),
							getString(R.string.no));
					reservationCancelPopup.setDialogEventListener(mModePopupListener);
					reservationCancelPopup.setTag(MODE_CANCEL_POPUP, "07");
					showDialog(reservationCancelPopup);
					break;

				case R.id.reheating_btn:
					SimplePopup reheatingPopup = new SimplePopup(
							getString(R.string.reheating_start), null,
							getString(R.string.yes_2),
							getString(R.string.no));
					reheatingPopup.setDialogEventListener(mPopupListener);
					reheatingPopup.setDialogId(R.id.reheating_btn);
					showDialog(reheatingPopup);
					break;

			}
		}
	};

	/**
	 * Both pushed screens get the current mInfoData; the menu list also gets mCookingListener so
	 * its choices can be sent from this fragment.
	 */
	private void startCookerMenuListFragment() {
		mNavigationFragment.pushFragment(new CookerMenuListFragment(mCookingListener, mInfoData), true);
	}

	private void startCookerSettingFragment() {
		mNavigationFragment.pushFragment(new CookerSettingFragment(mInfoData), true);
	}

	/**
	 * Converts a time such as "PM07:30" (English marker, then hours and minutes) into "a hh:mm"
	 * form in the default locale, then swaps lowercase am/pm text for the app's strings. Empty
	 * input, or text that fails to parse, gives an empty string.
	 */
	private String getCookEndTime(String time) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		String result = "";

		SimpleDateFormat transFormat = new SimpleDateFormat("ahh:mm", Locale.ENGLISH);
		try {

			Date to = transFormat.parse(time);

			SimpleDateFormat transFormat2 = new SimpleDateFormat("a hh:mm");
			result = transFormat2.format(to);
			result = result.replace("am", getString(R.string.am));
			result = result.replace("pm", getString(R.string.pm));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Both methods pass true as canRequest, so they bypass mCanRequest but still go through the
	 * one-second throttle.
	 */
	private CookingListener mCookingListener = new CookingListener() {

		@Override
		public void requestControlMode(String mode, String option, String sleepTime) {

			// Fills the request_cooking string with mode, option and sleep time, in that order,
			// and sends it as one complex command.
			mRequestValue = String.format(getString(R.string.request_cooking), mode, option, sleepTime);
			requestControlDevice(Command.COOKER, mRequestValue, true);
		}

		@Override
		public void requestReservation(String mode, String option, String expect, String rice) {
			// An empty option means cancellation: the mode text itself is sent as the CancelMode
			// value. Otherwise the four values fill the request_reservation string and go out as a
			// complex command.
			if (TextUtils.isEmpty(option)) {
				mRequestValue = mode;
			} else {
				mRequestValue = String.format(getString(R.string.request_reservation), mode, option, expect, rice);
			}
			requestControlDevice(TextUtils.isEmpty(option) ? Command.CancelMode : Command.COOKER, mRequestValue, true);
		}
	};

	/**
	 * On OK cancels the reservation (code "07") and sets mIsGoCooking, so the menu list opens once
	 * the reloaded data is shown.
	 */
	PopupListeners.SimplePopupListener mReservationCancelListener = new PopupListeners.SimplePopupListener() {
		@Override
		public void onClick(DialogHost dialog, int which) {
			if (which == BasePopup.BaseDialogListener.STATE_OK) {
				requestControlDevice(Command.CancelMode, "07", mCanRequest);
				showLoading();
				mIsGoCooking = true;
			}
		}
	};
	/**
	 * Sends the mode code stored under MODE_CANCEL_POPUP as a CancelMode value; a popup without
	 * that tag sends nothing.
	 */
	PopupListeners.SimplePopupListener mModePopupListener = new PopupListeners.SimplePopupListener() {
		@Override
		public void onClick(DialogHost dialog, int which) {
			Object mode = dialog.getTag(MODE_CANCEL_POPUP);
			if (which == BasePopup.BaseDialogListener.STATE_OK && mode != null) {
				requestControlDevice(Command.CancelMode, mode.toString(), mCanRequest);
				showLoading();
			}
		}
	};

	/**
	 * Shared by two popups. The reheating start popup is identified by its dialog id and sends
	 * Mode "04". For the smart-safe help popup, OK schedules a reload only while smart_safe is
	 * still not on.
	 */
	private PopupListeners.SimplePopupListener mPopupListener = new PopupListeners.SimplePopupListener() {
		@Override
		public void onClick(DialogHost dialog, int which) {

			if (which == BasePopup.BaseDialogListener.STATE_OK) {
				if (dialog.getDialogId() == R.id.reheating_btn) {
					requestControlDevice(Command.Mode, "04", mCanRequest);
				} else {
					if (!mInfoData.smart_safe.equalsIgnoreCase("on")) {
						refresh();
					}
				}
			}
		}
	};

	/**
	 * Single listener for the three request types, told apart by response class; responses
	 * arriving while the fragment is not visible are dropped.
	 */
	private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
		@Override
		public void onNetworkFail(ReqBase.ResBase base, int resultCd) {
			if (isVisible() == false) {
				return;
			}
			if (base instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				// A failed display-info load shows an error and closes the screen.
				showNetworkErrorPopupAndDestroy(resultCd, base);
			} else if (base instanceof ReqDeviceControlDevice.ResDeviceControlDevice || base instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				// A failed control or poll only reverts a child-lock or power-save toggle; other
				// commands are left as they were.
				if (mControlRequestId == Command.ChildLock.getValue().hashCode()) {
					mChildLock.goIntoAdvancedState(false);
				} else if (mControlRequestId == Command.PowerSave.getValue().hashCode()) {
					mPowerSavingMode.goIntoAdvancedState(false);
				}
			} else {
				showNetworkErrorPopup(resultCd, base, null);
			}
			hideLoading();
		}

		@Override
		public void onNetworkSuccess(ReqBase.ResBase base) {
			if (isVisible() == false) {
				return;
			}
			if (base instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) base;
				if (checkResultCd(mInfoData)) {
					setMainData();
				}
			} else if (base instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqDeviceControlDevice.ResDeviceControlDevice responseData = (ReqDeviceControlDevice.ResDeviceControlDevice) base;
				// resultCd 1 means the server accepted the command, not that the device ran it. A
				// 5-second timeout starts, a home refresh broadcast is sent, a transparent
				// progress dialog is shown and the command id is kept for matching the result.
				if (responseData.resultCd == 1) {
					mTimeoutHandler.sendEmptyMessageDelayed(0, mControlTimeout);
					Activity activity = getActivity();
					if (activity != null) {
						activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
						mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
					}
					mCommandId = responseData.commandId;
				} else {
					setControlFail(responseData.id);
				}
			} else if (base instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				ReqDeviceCommandPolling.ResDeviceCommandPolling responseData = (ReqDeviceCommandPolling.ResDeviceCommandPolling) base;
				// Success needs resultCd 1, at least one polling entry and a first entry whose
				// result is "1"; anything else counts as a failure of the pending command.
				if (responseData.resultCd == 1 && !responseData.pollingList.isEmpty() && responseData.pollingList.get(0).result.equals("1")) {
					setControlSuccess(mControlRequestId);
				} else {
					setControlFail(mControlRequestId);
				}
				mControlRequestId = 0;
			}
		}
	};

	/**
	 * Receives device command results. A result counts only if its device id matches rtnDvcId
	 * (ignoring case) and its command id equals mCommandId, and it is handled once because
	 * mCommandId is then cleared.
	 */
	private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(action)) {
				String devId = intent.getStringExtra("dvcId");
				String fncCd = intent.getStringExtra("fncCd");
				String rslt = intent.getStringExtra("result");
				String commandId = intent.getStringExtra("commandId");

				if (mInfoData != null && mInfoData.rtnDvcId != null
						&& mInfoData.rtnDvcId.equalsIgnoreCase(devId)
						&& mCommandId.equals(commandId)) {
					mCommandId = "";
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					// Cancels the pending poll so the same command is not resolved twice.
					mTimeoutHandler.removeMessages(0);

					boolean success = "1".equalsIgnoreCase(rslt);
					// fncCd is a command code such as "D04"; its hash has the same form as the
					// request ids that setControlResult maps back to commands.
					setControlResult(fncCd.hashCode(), success);
				}
			}
		}
	};

	/**
	 * Fires mControlTimeout after an accepted control request when no matching broadcast removed
	 * the message first, and asks the server for the command result instead.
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

	/**
	 * Only state 8 sends a request. The value is the opposite of the current checked state, e.g.
	 * "on" when the switch is unchecked, and it is dropped unless mCanRequest is true.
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
					String control;
					if (mChildLock.isChecked()) {
						control = "off";
					} else {
						control = "on";
					}
					requestControlDevice(Command.ChildLock, control, mCanRequest);
					break;
			}
		}
	};
	/**
	 * Same as the child-lock listener, but sends PowerSave.
	 */
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mPowerSavingModeChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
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
					String control;
					if (mPowerSavingMode.isChecked()) {
						control = "off";
					} else {
						control = "on";
					}
					requestControlDevice(Command.PowerSave, control, mCanRequest);
					break;
			}
		}
	};
	/**
	 * Selecting an alarm row disables the alarm layout.
	 */
	private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {
		@Override
		public void onClick(int position) {
			mAlarm.setEnabled(false);
		}
	};
	/**
	 * Opens the history screen for this device's rtnDvcId.
	 */
	public DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {
		@Override
		public void onTitleClick(int position) {
			Fragment fragment = new HistoryFragment(mInfoData.rtnDvcId);
			mNavigationFragment.pushFragment(fragment, true);
		}
	};
	private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {
		@Override
		public void onCenterClick(int position) {
			// Dashes are stripped before dialling, so "12-34" becomes "1234".
			CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
		}

		@Override
		public void onTitleClick(int position) {
			DeviceInfoFragment fragment = new DeviceInfoFragment();
			Bundle args = new Bundle();
			args.putString("dvcId", mInfoData.dvcId);
			fragment.setArguments(args);
			mNavigationFragment.pushFragment(fragment, true);
		}
	};

	/**
	 * Back pops this screen; the option button is hidden in onCreateView and does nothing.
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

	@SuppressWarnings("ResourceType")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Arguments override the fields, so a recreated fragment gets the ids the constructor
		// stored.
		Bundle args = getArguments();
		if (args != null && args.containsKey("dvcId")) {
			mDvcId = args.getString("dvcId");
			mDvcKindCd = args.getString("dvcKindCd");
		}
		View root = inflater.inflate(R.layout.device_main_cooker, container, false);
		mActionBar = (ActionBarStyleADevice) root.findViewById(R.id.action_bar);
		mActionBar.setVisibleOption(false);
		mActionBar.setEventListener(mListener);

		mAlarm = (DeviceAlarmLayout) root.findViewById(R.id.alarm);

		mRiceCookerButton = (ImageView) root.findViewById(R.id.mainbutton);
		mSettingLayout = (RelativeLayout) root.findViewById(R.id.cooker_setting_layout);
		mMenuLayout = (RelativeLayout) root.findViewById(R.id.rice_menu_layout);

		mStandbyLayout = (LinearLayout) root.findViewById(R.id.standby_layout);
		mCookingLayout = (LinearLayout) root.findViewById(R.id.cooking_layout);
		mWarmingLayout = (LinearLayout) root.findViewById(R.id.warming_layout);
		mReservationLayout = (LinearLayout) root.findViewById(R.id.reservation_layout);
		mSelfcleaningLayout = root.findViewById(R.id.selfcleaning_layout);
		mStanbyGuide = (RelativeLayout)root.findViewById(R.id.main_guide);

		mStanbyRiceName = (TextView)root.findViewById(R.id.reservation_rice_type);
		mExpectCookingTime = (TextView)root.findViewById(R.id.complete_cooking_time);

		mCookingRiceName = (TextView) root.findViewById(R.id.cooking_rice_type);
		mRemainTime = (TextView) root.findViewById(R.id.remain_time);
		mWarmGuide = (TextView) root.findViewById(R.id.warming_guide);
		mMenu = (TextView) root.findViewById(R.id.menu);
		mMenuGuide = (TextView) root.findViewById(R.id.menu_guide);
		mSetting = (TextView) root.findViewById(R.id.setting);
		mSettingGuide = (TextView) root.findViewById(R.id.setting_guide);
		mReserCancelBtn = (Button) root.findViewById(R.id.reservation_cancel_btn);
		mReHeatingBtn = (Button) root.findViewById(R.id.reheating_btn);

		mMainScroll = (SmartHomeScrollView) root.findViewById(R.id.scroll);
		setScrollActionBarDivider(mMainScroll, mActionBar);
		mChildLock = (DeviceSettingStateLayout) root.findViewById(R.id.child_lock);
		mChildLock.setEventListener(mChildLockChangeListener);
		mPowerSavingMode = (DeviceSettingStateLayout) root.findViewById(R.id.power_saving_mode);
		mPowerSavingMode.setEventListener(mPowerSavingModeChangeListener);

		mNotification = (DeviceNotificationLayout) root.findViewById(R.id.notification);
		mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);
		mInfo = (DeviceInfoLayout) root.findViewById(R.id.info);
		mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);

		mAlarm.setEventListener(mAlarmRowEventListener, R.id.alram);

		FontUtil.setFontNM(mMenu);
		FontUtil.setFontNM(mSetting);
		FontUtil.setFontNM(mStanbyRiceName);
		FontUtil.setFontNM(mReserCancelBtn);
		FontUtil.setFontNM(mReHeatingBtn);
		FontUtil.setFontNM(mCookingRiceName);

		FontUtil.setFontNR(mRemainTime);
		FontUtil.setFontNR(mWarmGuide);
		FontUtil.setFontNR(mStanbyGuide);
		FontUtil.setFontNR(mMenuGuide);
		FontUtil.setFontNR(mSettingGuide);
		FontUtil.setFontNR(mExpectCookingTime);

		mRiceCookerButton.setOnClickListener(mModeClickListener);
		mMenuLayout.setOnClickListener(mOnClickListener);
		mSettingLayout.setOnClickListener(mOnClickListener);
		mReHeatingBtn.setOnClickListener(mOnClickListener);
		mReserCancelBtn.setOnClickListener(mOnClickListener);

		IntentFilter intentFilter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
		// The receiver only gets broadcasts from senders holding the given permission;
		// onDestroyView unregisters it when an activity is still attached.
		getActivity().registerReceiver(mCommandReceiver, intentFilter, "com.skt.sh.permission.SIG_PERM", null);

		return root;
	}

	@Override
	public void onDestroyView() {
		if (getActivity() != null)
			getActivity().unregisterReceiver(mCommandReceiver);
		super.onDestroyView();
	}

	@Override
	protected void onTransitionStart() {
	}

	@Override
	protected void onTransitionEnd() {
		// Device data is requested only after the screen transition ends.
		reqDisplayInfo();
	}

	private void reqDisplayInfo() {
		reqDisplayInfo(null, 0);
	}

	/**
	 * 디바이스 상세 화면 조회. 일정 시간 이후 처리 및 Refresh시 사용.
	 */
	private void refresh() {
		// Asks the request to sleep 2000 ms before reading the state; used after every handled
		// control result and by the help popup.
		reqDisplayInfo(null, 2000);
	}

	/**
	 * Immediate reload for pull-to-refresh, with the caller's listener attached.
	 */
	private void refresh(HttpRequestTask.OnNetworkResponseListener listener) {
		reqDisplayInfo(listener, 0);
	}

	/**
	 * mOnNetworkResponseListener is passed to request and handles the result; a non-null extra
	 * listener also switches on transparent loading.
	 */
	private void reqDisplayInfo(final HttpRequestTask.OnNetworkResponseListener listener, int sleep) {
		ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
		req.dvcId = mDvcId;
		req.setSleepTime(sleep);
		if (listener != null) {
			req.setTransparentLoading();
		}
		req.addResponseListener(listener);
		req.request(mOnNetworkResponseListener);
	}

	/**
	 * Sends one control command unless canRequest is false, in which case nothing happens at all.
	 * A call within 1000 ms of the last sent one fails at once. For example, a send at 10000 ms
	 * and a call at 10800 differ by 800, not over 1000, so setControlFail reverts the toggle and
	 * schedules a reload.
	 */
	private void requestControlDevice(Command op, String value, boolean canRequest) {
		if (!canRequest) {
			return;
		}
		long now = System.currentTimeMillis();
		if ((now - mLastControlTime) > 1000) {
			mLastControlTime = now;
			ReqDeviceControlDevice req = new ReqDeviceControlDevice();
			req.setTransparentLoading();
			// The code's hash becomes the request id that the fail, poll and result paths later
			// map back to the command.
			mControlRequestId = op.getValue().hashCode();
			req.setId(mControlRequestId);
			// Reads the device id from the last display info.
			req.rtnDvcId = mInfoData.rtnDvcId;
			req.commandType = op.getValue();
			req.requestValue = value;
			req.request(mOnNetworkResponseListener);
		} else {
			setControlFail(op.getValue().hashCode());
		}
	}

	/**
	 * Asks the server for the result of mCommandId, then clears it so a late broadcast for the
	 * same command is ignored.
	 */
	private void requestDeviceCommandPolling() {
		ReqDeviceCommandPolling req = new ReqDeviceCommandPolling();
		req.commandId = mCommandId;
		req.request(mOnNetworkResponseListener);
		mCommandId = "";
	}

	private void setControlFail(int requestCode) {
		setControlResult(requestCode, false);
	}

	private void setControlSuccess(int requestCode) {
		setControlResult(requestCode, true);
	}

	/**
	 * Maps the request id back to a command. Toggles move to their confirmed or reverted state,
	 * and a successful Mode or CancelMode re-applies the mode from the last display info. The
	 * method then ends with a delayed reload that brings in the new state.
	 */
	private void setControlResult(int requestCode, boolean rslt) {
		Command what;
		try {
			what = Command.getCommand(requestCode);
		} catch (NullPointerException exception) {
			refresh();
			return;
		}
		switch (what) {
			case ChildLock:
				mChildLock.goIntoAdvancedState(rslt);
				break;
			case PowerSave:
				mPowerSavingMode.goIntoAdvancedState(rslt);
				break;
			case Mode:
				if (rslt)
					initModeState(mInfoData.mode);
				break;
			case CancelMode:
				if (rslt)
					initModeState(mInfoData.mode);
				break;
			default:
				break;
		}
		refresh();
	}

	/**
	 * Any resultCd other than 1 shows an error popup and closes the screen.
	 */
	private boolean checkResultCd(ReqBase.ResBase base) {
		if (base.resultCd == 1) {
			return true;
		}

		showNetworkErrorPopupAndDestroy(base.resultCd, base);
		return false;
	}

	/**
	 * Parses the mode as a number, so "06" becomes 6; a non-numeric mode throws
	 * NumberFormatException. Each case sets mCookType and shows one panel, relying on setMainData
	 * having hidden the rest.
	 */
	private void initModeState(String mode) {


		int cmodeValue = Integer.parseInt(mode);
		switch (cmodeValue) {

			case 5:				//self cleaning
				mCookType = CookType.SELFCLEANING;
				mRiceCookerButton.setBackgroundResource(R.drawable.device_ricecooker_selfcleaning);
				mSelfcleaningLayout.setVisibility(View.VISIBLE);
				break;

			case 1:				// cancel
				// Cancel only changes the type; all mode panels stay hidden.
				mCookType = CookType.CANCEL;

				break;

			case 6:				// stanby
				mCookType = CookType.SATANDBY;
				mRiceCookerButton.setBackgroundResource(R.drawable.device_ricecooker_standby);
				mStandbyLayout.setVisibility(View.VISIBLE);

				// With a reservation (timer "01") the rice name and expected end time are shown;
				// without one, the guide appears only when smart_safe is not on.
				if (TextUtils.equals("01", mInfoData.set_timer)) {
					mReservationLayout.setVisibility(View.VISIBLE);
					mStanbyRiceName.setText(mInfoData.menu_nm);
					String endTime = getCookEndTime(mInfoData.cook_end_sch_time);

					mExpectCookingTime.setText(String.format(getString(R.string.cooking_complete_time), endTime));
				} else {
					mReservationLayout.setVisibility(View.GONE);
					boolean togetherCooking = TextUtils.equals("on", mInfoData.smart_safe);
					mStanbyGuide.setVisibility((togetherCooking) ? View.GONE : View.VISIBLE);
				}
				break;

			case 3:				// warming
				mCookType = CookType.WARMING;
				mRiceCookerButton.setBackgroundResource(R.drawable.device_ricecooker_warming);
				mWarmingLayout.setVisibility(View.VISIBLE);
				break;

			case 4:				// reheating
				mCookType = CookType.REHEATING;
				mRiceCookerButton.setBackgroundResource(R.drawable.device_ricecooker_reheating);

				// Reheating reuses the self-cleaning panel.
				mSelfcleaningLayout.setVisibility(View.VISIBLE);
				break;


			case 2:				//  cooking
				mCookType = CookType.COOKING;
				mRiceCookerButton.setBackgroundResource(R.drawable.device_ricecooker_cooking);
				mCookingLayout.setVisibility(View.VISIBLE);
				mCookingRiceName.setText(mInfoData.menu_nm);
				// cook_remain_tm is inserted into the cooking_remain_time string as it arrives.
				mRemainTime.setText(String.format(getString(R.string.cooking_remain_time), mInfoData.cook_remain_tm));
				break;

			default:
				break;
		}
	}

	/**
	 * Rebuilds the whole screen from mInfoData; it needs loaded data and an attached activity and
	 * does nothing otherwise.
	 */
	private void setMainData() {
		if (mInfoData == null) return;
		Activity activity = getActivity();
		if (activity == null) return;

		// Every mode panel is hidden first, so initModeState only has to show the one for the
		// current mode.
		mCookingLayout.setVisibility(View.GONE);
		mWarmingLayout.setVisibility(View.GONE);
		mStandbyLayout.setVisibility(View.GONE);

		mReservationLayout.setVisibility(View.GONE);
		mSelfcleaningLayout.setVisibility(View.GONE);
		// Controls are disabled when either the operation permission or the connection flag is
		// "N"; e.g. connStatYn "N" disables them all even with oprAuthYn "Y".
		boolean disabled = "N".equalsIgnoreCase(mInfoData.oprAuthYn) || "N".equalsIgnoreCase(mInfoData.connStatYn);
		// Power saving is editable only in mode "03" or "06", and settings only in "06".
		mPowerSavingMode.setEnabled(
				(TextUtils.equals("03", mInfoData.mode) || TextUtils.equals("06", mInfoData.mode) ) && !disabled);


		mSettingLayout.setEnabled(TextUtils.equals("06", mInfoData.mode) && !disabled);


		mRiceCookerButton.setEnabled(!disabled);		//cook button
		mChildLock.setEnabled(!disabled);				//child
		mMenuLayout.setEnabled(!disabled);
		mReserCancelBtn.setEnabled(!disabled);
		mReHeatingBtn.setEnabled(!disabled);

		if(!TextUtils.isEmpty(mInfoData.mode)){
			initModeState(mInfoData.mode);
		}

		if(!TextUtils.isEmpty(mInfoData.power)) {
			mActionBar.setOption("on".equalsIgnoreCase(mInfoData.power));

		}
		mChildLock.setChecked(TextUtils.equals("on", mInfoData.child_lock));
		mPowerSavingMode.setChecked(TextUtils.equals("on", mInfoData.power_save));

		mActionBar.setTitle(mInfoData.makerNm,
				getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));

		if (TextUtils.isEmpty(mInfoData.contxt)) {
			mAlarm.setDatas("");
			mAlarm.setEnabled(false);
		} else {
			// A non-empty alarm text enables the alarm row and disables the main button.
			mAlarm.setDatas(mInfoData.contxt);
			mAlarm.setEnabled(true);
			mRiceCookerButton.setEnabled(false);
		}

		try {
			int usageTimeArd1 = Integer.valueOf(mInfoData.homeUseHour).intValue();
		} catch (Exception e) {
		}
		try {
			int usageTimeArd2 = Integer.valueOf(mInfoData.otherUseHour).intValue();
		} catch (Exception e) {
		}

		mInfo.setDatas(mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n" + mInfoData.dvcNm, mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);

		mNotification.setDatas(
				DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm),
				mInfoData.actMsg, DeviceNotificationLayout.State.None, mInfoData.userImgUrl, !TextUtils.isEmpty(mInfoData.notiCnt) && Integer.valueOf(mInfoData.notiCnt).intValue() > 0);

		// From here on, popups and toggles may send commands.
		mCanRequest = true;

		// Follows a reservation cancellation: the menu list opens once the new data is shown.
		if (mIsGoCooking) {
			startCookerMenuListFragment();
			mIsGoCooking = false;
		}

		hideLoading();
	}

	@Override
	protected void swipeRefresh() {
		// Pull-to-refresh reloads at once with the swipe listener attached.
		refresh(getSwipeRefreshListenr());
	}

	/**
	 * Command codes sent as commandType; their string hashes double as request ids. Lookups scan
	 * in declaration order with None last, and None holds no code.
	 */
	private enum Command {
		COOKER("complex"),
		ChildLock("D04"),
		Mode("D05"),                    // 모드 ( 2:요리 , 3:보온, 4:재가열, 5:자가 세척, 6: 대기 )
		CancelMode("D141"),
		PowerSave("D61"),
		Curtime("D115"),
		LangSet("D116"),
		SoundLv("D117"),
		MotionSensor("D118"),
		AutoSave("D119"),
		WarmTemp("D120"),
		WarmHeatAmt("D121"),
		InitYn("D122"),
		MenuCd("D123"),
		MenuNm("D124"),
		SmartMenuMgmt("D125"),
		FermentTime("D126"),
		BakeTime("D127"),
		SetTime("D128"),
		CookEndSchTime("D129"),
		None(null);

		public static Command getCommand(String value) {
			for (Command op : values()) {
				if (op.getValue().equals(value)) {
					return op;
				}
			}
			return None;
		}
		public static Command getCommand(int code) {
			for (Command op : values()) {
				if (op.getValue().hashCode() == code) {
					return op;
				}
			}
			return None;
		}
		private Command(String value) {
			this.value = value;
		}
		public String value;
		public String getValue() {
			return value;
		}
	}

	/**
	 * Screen-side mode used to choose the main button's action.
	 */
	public enum CookType {
		CANCEL,	COOKING, WARMING, REHEATING, SELFCLEANING, SATANDBY
	}

}
