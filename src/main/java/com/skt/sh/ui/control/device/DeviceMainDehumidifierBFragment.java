/*
 * Shows and controls one dehumidifier-type device: it loads the device's display info from the
 * server, fills the power, mode, target humidity, wind strength, plasma, child lock,
 * off-reservation and auto-control views, and sends a control command when a gesture on one of
 * them completes. A control command goes through requestControlDevice; once the server accepts it,
 * a progress dialog and a 10-second timeout start. Either a broadcast carrying the matching
 * command id or, on timeout, a polling request settles the outcome in setControlResult, which
 * finishes the widget's animation and updates mInfoData. One shared OnResponseListener handles
 * every response by its type and carries per-request values between request and response in keyed
 * tags. mCanRequest holds back all commands until the first display info has been applied.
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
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
import com.skt.sh.network.model.ReqUserDvcTrgSetStat;
import com.skt.sh.network.model.TrgInfo;
import com.skt.sh.network.model.v2.ReqDeviceScheduleAdd;
import com.skt.sh.network.model.v2.ReqDeviceScheduleDel;
import com.skt.sh.network.model.v2.ReqDeviceScheduleUpdate;
import com.skt.sh.network.model.v2.ReqScheduleManageDuplicate;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingDehumidifierBFragment;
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
import com.skt.sh.ui.popup.TermsAgreementPopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.Preferences;

import java.util.ArrayList;

public class DeviceMainDehumidifierBFragment extends DeviceBaseFragment {
	/**
	 * Labels for the two wind-strength buttons; index 0 is sent as airflow "02" and index 1 as
	 * "01" (see requestStrenth).
	 */
	private static final String[] WIND_STRENGTH_TEXT = { "약풍", "강풍" };

	private String mDvcKindCd;
	private String mDvcId;

	private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;

	private DeviceAutoControlLayout mAutoControlSetting;
	private DeviceNotificationLayout mNotification;
	private DeviceInfoLayout mInfo;
	private DeviceAlarmLayout mAlarm;

	private TextView mWantValue;
	private TextView mRealValue;
	private ImageView mWantValueDegree;
	private TextView mMinusText;
	private TextView mPlusText;
	private Button mMinus;
	private Button mPlus;
	private PreparingArcSeekBar mSeekBar;
	private DeviceStateLayout mAirShower;
	private DeviceStateLayout mChildLock;
	private SmartHomeRadioGroup mTypeControl;
	private DeviceRadioGroupLayout mWindStrength;
	private SmartHomeScrollView mMainScroll;
	private ActionBarStyleADevice mActionBar;
	private DeviceOffReservationLayout mOffReservation;
	private SmartHomeProgressDialog mProgressDialog;

	/**
	 * Number of mode buttons built by setRadioGroup; positions 0, 1 and 2 map to mode codes "01",
	 * "02" and "06".
	 */
	private static final int RADIO_CONTROL_SIZE = 3;
	private static final String RADIO_CONTROL_TEXT[] = { "  자동  ", "  수동  ", "  연속  " };
	/**
	 * Starts false so that the checks, progress changes and selections made while setMainData
	 * fills the views send no commands; setMainData sets it true at its end, and the shown code
	 * never sets it back.
	 */
	private boolean mCanRequest = false;

	/**
	 * Command id the server returned for the pending control request; it is cleared when the
	 * matching broadcast arrives or when the timeout starts polling, so a later broadcast with the
	 * same id no longer matches.
	 */
	private String mCommandId = "";
	/**
	 * Milliseconds to wait for the command broadcast before polling the server for the result
	 * instead.
	 */
	private int mControlTimeout = 10 * 1000;

	/**
	 * Hash code of the pending command's code string, the same value Command.getCommand(int)
	 * resolves; polling results are reported against it, and it is reset to 0 after each polling
	 * response.
	 */
	private int mControlRequestId;
	/**
	 * Outcome of the last power command, read when the power view reaches state 16 so that a
	 * successful command re-enables the controls and refreshes.
	 */
	private boolean mPowerSuccess = true;
	/**
	 * Time of the last accepted control request, used by requestControlDevice to drop requests
	 * that come less than one second apart.
	 */
	private long mLastControlTime = 0;

	/**
	 * Routes the auto-control list's callbacks by list index: editing a trigger, switching it on
	 * or off, and opening the device setting screen.
	 */
	private DeviceAutoControlLayout.DeviceAutoControlInterface mDeviceAutoControlListener =
			new DeviceAutoControlLayout.DeviceAutoControlInterface() {
				@Override
				public void onAutoControlSet(int autoControlIndex) {
					startAutoControlSettingFragment(autoControlIndex);
				}

				@Override
				public void onAutoControlRun(int autoControlIndex) {
					setAutoControlRun(autoControlIndex);
				}

				@Override
				public void onDeviceSet(int devicIndex) {
					startDeviceSettingFragment(devicIndex);
				}
			};

	/**
	 * The setting screen receives the trigger at this index and the index itself, and reports back
	 * through mDeviceSetListener so that the trigger is re-requested when this screen becomes
	 * visible again.
	 */
	private void startDeviceSettingFragment(int devicIndex) {
		Fragment f = new DeviceSettingDehumidifierBFragment(mDeviceSetListener);
		Bundle b = new Bundle();
		b.putSerializable("data", mInfoData.trgInfoList.get(devicIndex));
		b.putInt("index", devicIndex);
		f.setArguments(b);

		mNavigationFragment.pushFragment(f, true);
	}

	/**
	 * Opens the auto-control reservation screen for the chosen trigger; on return,
	 * mAutoControlSetListener redraws the list from mInfoData.
	 */
	private void startAutoControlSettingFragment(int autoControlIndex) {
		TrgInfo autoTrgInfo = mInfoData.trgInfoList.get(autoControlIndex);

		Fragment f = new ReservationAutoControlFragment(mAutoControlSetListener);
		Bundle b = new Bundle();
		b.putSerializable("data", autoTrgInfo);
		f.setArguments(b);

		mNavigationFragment.pushFragment(f, true);
	}

	/**
	 * Triggers whose code contains "B" need a user address; the other triggers are toggled
	 * straight away.
	 */
	private void setAutoControlRun(int position) {
		final TrgInfo trgInfo = mInfoData.trgInfoList.get(position);
		if (trgInfo.trgCd.contains("B")) {
			// A SUB user without an address only gets a notice; passing the unchanged list back
			// redraws the row, which undoes the switch the user just flipped.
			if (TextUtils.equals("SUB", Preferences.getUserAuthCode()) && TextUtils.isEmpty(Preferences.getUserAddress())) {
				showToast(getString(R.string.host_location_setting_confirm_info));
				mAutoControlSetting.setDatas(mInfoData.trgInfoList);
			} else {
				// Turning a trigger off never needs an address. Turning it on without one redraws
				// the list to undo the switch and starts the location-terms check instead of
				// sending anything.
				if (TextUtils.equals("ON", trgInfo.setStatCd))
					requestTrgSetStat(position);
				else if (TextUtils.isEmpty(Preferences.getUserAddress())) {
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
					LifePatternTermsAgreementPopup.checkLocationTerms((BaseActivity) getActivity());
				} else {
					requestTrgSetStat(position);
				}
			}
		} else {
			requestTrgSetStat(position);
		}
	}

	/**
	 * Re-requests the trigger recorded in mTrgDeviceUpdateIndex; the caller must make sure the
	 * index is valid and reset it afterwards.
	 */
	private void requestTrgDeviceUpdate() {
		ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo data = mInfoData;
		if (data == null)
			return;

		// The shared listener receives the response; a response type that has no branch in
		// onNetworkSuccess changes nothing on this screen.
		data.trgInfoList.get(mTrgDeviceUpdateIndex).request(mOnNetworkResponseListener);
	}

	/**
	 * Requests the opposite of the trigger's current state: "ON" becomes "OFF", and any other
	 * value, including null, becomes "ON".
	 */
	private void requestTrgSetStat(int position) {
		TrgInfo trgInfo = mInfoData.trgInfoList.get(position);

		ReqUserDvcTrgSetStat req = new ReqUserDvcTrgSetStat();
		req.dvcId = trgInfo.dvcId;
		req.trgCd = trgInfo.trgCd;
		req.setStatCd = TextUtils.equals("ON", trgInfo.setStatCd) ? "OFF" : "ON";
		req.setTransparentLoading();

		// The new state and the index are stored as tags because the response does not identify
		// the trigger; onNetworkSuccess applies them to mInfoData only when the result code is 1.
		mOnNetworkResponseListener.setTag("trgOnOff".hashCode(), req.setStatCd);
		mOnNetworkResponseListener.setTag("trgOnOffIndex".hashCode(), position);

		req.request(mOnNetworkResponseListener);
	}

	/**
	 * Called when the auto-control screen finishes; it redraws the list from the trigger list in
	 * mInfoData.
	 */
	private SetListener mAutoControlSetListener = new SetListener() {
		@Override
		public void onSet() {
			mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		}
	};

	/**
	 * Records which trigger changed in the setting screen; onTransitionStart sends the update
	 * request and resets the index to -1.
	 */
	private SetIndexListener mDeviceSetListener = new SetIndexListener() {
		@Override
		public void onSet(int arg) {
			mTrgDeviceUpdateIndex = arg;
			mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		}
	};

	/**
	 * Registered on the wind-strength group; it does nothing, because wind-strength commands are
	 * sent from mRadioGroupStateChangeListener when the gesture ends.
	 */
	private SmartHomeRadioGroup.OnCheckedChangeListener mCheckedChangeListener = new SmartHomeRadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(SmartHomeRadioGroup group, int checkedId) {

		}
	};

	// The static form of mCheckedChangeListener that DehumidifierBModeChangeListener calls.
	static void onModeChanged(SmartHomeRadioGroup group, int checkedId) {
	}

	// State 8 marks the end of a control gesture.
	private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {
		@Override
		public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
			switch (state) {
			case 8:
				// The button's position in the group becomes the wind-strength index, where 0 is
				// sent as "02" and 1 as "01".
				int index = mWindStrength.indexOfChild(view);
				requestStrenth(index);
				break;
			}
		}
	};

	/**
	 * Receives the responses to every request this screen sends and branches on the response
	 * class; both callbacks return at once when the fragment is not visible.
	 */
	private class OnResponseListener implements HttpRequestTask.OnNetworkResponseListener {
		/**
		 * Created on first setTag with room for two entries; keys are String hash codes, and a
		 * later setTag with the same key overwrites the value, so overlapping requests of the same
		 * kind share one slot.
		 */
		private SparseArray<Object> mKeyedTags;

		public Object getTag(int key) {
			if (mKeyedTags != null)
				return mKeyedTags.get(key);
			return null;
		}

		public void setTag(int key, Object tag) {
			if (mKeyedTags == null)
				mKeyedTags = new SparseArray<Object>(2);

			mKeyedTags.put(key, tag);
		}

		@Override
		public void onNetworkFail(ReqBase.ResBase netDataSrc, int failReason) {
			if (isVisible() == false) {
				return;
			}
			// A failed trigger toggle only redraws the list from the unchanged data, which puts
			// the switch back to its stored state.
			if (netDataSrc instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) {
				if (mInfoData != null && mAutoControlSetting != null)
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
			} else if (netDataSrc instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqDeviceControlDevice.ResDeviceControlDevice data = (ReqDeviceControlDevice.ResDeviceControlDevice) netDataSrc;
				// The control response carries the id set by req.setId, which is the command's
				// code hash, so the matching widget is shown as failed.
				setControlFail(data.id);
			} else if (netDataSrc instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				setControlFail(mControlRequestId);
			}
			// Failing to load the display info leaves nothing to show, so that error popup also
			// closes the screen; other failures only show a popup.
			if (netDataSrc instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo)
				showNetworkErrorPopupAndDestroy(failReason, netDataSrc);
			else
				showNetworkErrorPopup(failReason, netDataSrc, null);
		}

		@Override
		public void onNetworkSuccess(ReqBase.ResBase netDataSrc) {
			if (isVisible() == false) {
				return;
			}
			if (netDataSrc instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) netDataSrc;
				// A result code of 1 means success here as in checkResultCd; mInfoData is replaced
				// before the check, so an error response also becomes the current data.
				if (mInfoData.resultCd == 1) {
					setMainData();
				} else {
					showNetworkErrorPopupAndDestroy(mInfoData.resultCd, netDataSrc);
				}
			} else if (netDataSrc instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqDeviceControlDevice.ResDeviceControlDevice data = (ReqDeviceControlDevice.ResDeviceControlDevice) netDataSrc;
				if (data.resultCd == 1) {
					// The server has only accepted the command. The device's result arrives later
					// through mCommandReceiver, or, after mControlTimeout, mTimeoutHandler polls
					// for it.
					mTimeoutHandler.sendEmptyMessageDelayed(0, mControlTimeout);

					Activity activity = getActivity();
					if (activity != null) {
						// Asks other screens to refresh their device state, then shows the
						// transparent dialog that is dismissed by the broadcast or by the timeout.
						activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
						mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
					}
					mCommandId = data.commandId;
				} else {
					setControlFail(data.id);
				}
			} else if (netDataSrc instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				ReqDeviceCommandPolling.ResDeviceCommandPolling data = (ReqDeviceCommandPolling.ResDeviceCommandPolling) netDataSrc;
				// Success needs result code 1, a non-empty polling list and "1" as the first
				// entry's result; anything else counts as a failure of the pending command.
				if (data.resultCd == 1 && !data.pollingList.isEmpty() && data.pollingList.get(0).result.equals("1")) {
					setControlSuccess(mControlRequestId);
				} else {
					setControlFail(mControlRequestId);
				}

				mControlRequestId = 0;
			} else if (netDataSrc instanceof ReqScheduleManageDuplicate.ResScheduleManageDuplicate) {
				ReqScheduleManageDuplicate.ResScheduleManageDuplicate data = (ReqScheduleManageDuplicate.ResScheduleManageDuplicate) netDataSrc;
				if (checkResultCd(data)) {
					// Duplicate type "000" means no other schedule clashes, so the add or update
					// is sent with the hour, minute and request type stored by
					// requestReservationDuplicate (type 0 adds, 1 updates); otherwise the clashing
					// schedules are listed.
					if (TextUtils.equals("000", data.dupTyp)) {
						int hour = (Integer) getTag("offTimeHour".hashCode());
						int min = (Integer) getTag("offTimeMin".hashCode());
						int requestType = (Integer) getTag("offTimeRequestType".hashCode());

						if (requestType == 0) {
							requestOffReservationAdd(hour, min);
						} else {
							requestOffReservationUpdate(hour, min);
						}
					} else {
						showReservationDuplicatePopup(data.dupList);
					}
				}
			} else if (netDataSrc instanceof ReqDeviceScheduleAdd.ResDeviceScheduleAdd) {
				ReqDeviceScheduleAdd.ResDeviceScheduleAdd data = (ReqDeviceScheduleAdd.ResDeviceScheduleAdd) netDataSrc;
				if (checkResultCd(data)) {
					// The new schedule's serial is kept so that later update, delete and duplicate
					// checks refer to it.
					mInfoData.modeSer = data.modeSer;
					mOffReservation.setDatas(data.offDtm);
				}
			} else if (netDataSrc instanceof ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) {
				ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate data = (ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) netDataSrc;
				if (checkResultCd(data)) {
					mOffReservation.setDatas(data.offDtm);
				}
			} else if (netDataSrc instanceof ReqDeviceScheduleDel.ResDeviceScheduleDel) {
				ReqDeviceScheduleDel.ResDeviceScheduleDel data = (ReqDeviceScheduleDel.ResDeviceScheduleDel) netDataSrc;
				if (checkResultCd(data)) {
					mOffReservation.setDatas(null);
				}
			} else if (netDataSrc instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) {
				ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat data = (ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) netDataSrc;
				if (checkResultCd(data)) {
					// Applies the state computed in requestTrgSetStat to the trigger at the stored
					// index and redraws the list.
					int index = (Integer) getTag("trgOnOffIndex".hashCode());
					String trgOnOff = (String) getTag("trgOnOff".hashCode());
					mInfoData.trgInfoList.get(index).setStatCd = trgOnOff;
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				}
			}
		}
	}

	private OnResponseListener mOnNetworkResponseListener = new OnResponseListener();

	/**
	 * Fires mControlTimeout after a control request is accepted; mCommandReceiver removes the
	 * message when the device's answer arrives first.
	 */
	private Handler mTimeoutHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Polling sends the current mCommandId and then clears it, so a broadcast that comes
			// after this point is ignored.
			requestDeviceCommandPolling();

			if (mProgressDialog != null)
				mProgressDialog.dismiss();

			super.handleMessage(msg);
		}
	};

	// State 8 ends the power gesture, state 16 restores the power view.
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mStateChangeListene = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			switch (state) {
			case 8:
				// Sends the opposite of the current power option: "on" when the bar shows off,
				// "off" when it shows on.
				requestControlDevice(Command.Power, mActionBar.isOption() == false ? "on" : "off", mCanRequest);
				break;

			case 16:
				// Passing mPowerSuccess as the refresh flag makes setPowerEnable reload the
				// display info only after a successful power command that left the power on.
				setPowerEnable(mActionBar.isOption(), mPowerSuccess);
				break;
			}
		}
	};

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The buttons step the seek bar by one, i.e. 5 % of humidity; passing true to
			// setProgress presumably makes the bar behave as if the user had moved it, and the
			// value is sent once that gesture's state reaches 8.
			switch (v.getId()) {
			case R.id.plus:
				int progress = mSeekBar.getProgress();
				mSeekBar.setProgress(progress + 1, true);
				break;

			case R.id.minus:
				progress = mSeekBar.getProgress();
				mSeekBar.setProgress(progress - 1, true);
				break;
			}
		}
	};

	/**
	 * Only "on" in any letter case is true; null, empty and every other value give false.
	 */
	private boolean toBoolean(String plasma) {
		return "on".equalsIgnoreCase(plasma);
	}

	private SmartHomeRadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new SmartHomeRadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(SmartHomeRadioGroup group, int checkedId) {
			// Finds the checked button's position and, once mCanRequest is set, stores its mode
			// code in mInfoData and updates the views for that mode; the command itself is sent by
			// SmartHomeButtonStateChangeListener.
			if (group.equals(mTypeControl)) {
				int count = mTypeControl.getChildCount();

				for (int i = 0; i < count; ++i) {
					if (mTypeControl.getChildAt(i).getId() == checkedId) {
						if (mCanRequest) {
							mInfoData.mode = controlIndexToMode(i);
							setMode(i);
						}
						return;
					}
				}
			}
		}
	};

	private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {
		@Override
		public void onCenterClick(int position) {
			// Hyphens are removed from the call-center number before the dialer opens.
			CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
		}

		@Override
		public void onTitleClick(int position) {
			Fragment f = new DeviceInfoFragment();
			Bundle b = new Bundle();
			b.putString("dvcId", mInfoData.dvcId);
			f.setArguments(b);
			mNavigationFragment.pushFragment(f, true);
		}
	};

	private DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {
		@Override
		public void onTitleClick(int position) {
			Fragment f = new HistoryFragment(mInfoData.rtnDvcId);
			Bundle b = new Bundle();
			b.putString("dvcId", mInfoData.rtnDvcId);
			f.setArguments(b);
			mNavigationFragment.pushFragment(f, true);
		}
	};

	private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {
		@Override
		public void onClick(int position) {
			// Tapping the alarm row greys it out; it is enabled again only when setMainData
			// receives alarm text.
			mAlarm.setEnabled(false);
		}
	};

	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mSeekBarStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			switch (state) {
			case 8:
				int progress = ((PreparingArcSeekBar) view).getProgress();
				// Converts the progress into a percentage, e.g. progress 4 gives 40 + 3 × 5 = 55
				// and progress 0 gives 35; the value is kept in mChangingHumi and copied into
				// mInfoData only after the command succeeds.
				int value = mMinHumi + (progress - 1) * 5;
				try {
					mChangingHumi = String.valueOf(value);
					requestControlDevice(Command.HumidityHope, String.valueOf(value), mCanRequest);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};
	private int mMinHumi;
	private String mChangingHumi;

	private SmartHomeSeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUser) {
			try {
				// Progress 0 is the lowest step: once data has loaded it is shown as mMinHumi − 5
				// (35), before that as 0; progress 7 shows 40 + 6 × 5 = 70.
				int want = 0;
				if (progress != 0)
					want = mMinHumi + (progress - 1) * 5;

				if (want == 0 && mCanRequest) {
					mWantValue.setText(String.valueOf(mMinHumi - 5));
				} else {
					mWantValue.setText(String.valueOf(want));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStartTrackingTouch(SmartHomeSeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SmartHomeSeekBar seekBar) {

		}
	};

	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mAirShowerChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			switch (state) {
			case 8:
				// Sends the opposite of the row's checked state, as the power gesture does.
				requestControlDevice(Command.Plasma, mAirShower.isChecked() == false ? "on" : "off", mCanRequest);
				break;
			}
		}
	};

	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mChildLockChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			switch (state) {
			case 8:
				// Sends the opposite of the child-lock row's checked state.
				requestControlDevice(Command.ChildLock, mChildLock.isChecked() == false ? "on" : "off", mCanRequest);
				break;
			}
		}
	};

	public BackOptionClickListener mListener = new BackOptionClickListener() {
		@Override
		public void onOptionClick() {

		}

		@Override
		public void onBack() {
			mNavigationFragment.popFragment(true);
		}
	};

	private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
		// Reports the device's answer to a control command; only the broadcast for this screen's
		// device and the pending command id is used.
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(action)) {
				String dvcId = intent.getStringExtra("dvcId");
				String fncCd = intent.getStringExtra("fncCd");
				String result = intent.getStringExtra("result");
				String commandId = intent.getStringExtra("commandId");

				// mInfoData is null until the first display info arrives, so broadcasts received
				// earlier are ignored.
				if (mInfoData != null && mInfoData.rtnDvcId != null && mInfoData.rtnDvcId.equalsIgnoreCase(dvcId)) {
					if (mCommandId != null && mCommandId.equals(commandId)) {
						mCommandId = "";

						if (mProgressDialog != null)
							mProgressDialog.dismiss();

						mTimeoutHandler.removeMessages(0);
						// The function code identifies the widget through Command.getCommand(int),
						// which compares code hashes; a result of "1" in any case counts as
						// success.
						setControlResult(fncCd.hashCode(), "1".equalsIgnoreCase(result));
					}
				}
			}
		}
	};

	/**
	 * Needed when the framework recreates the fragment; onCreateView then reads the device id and
	 * kind from the arguments.
	 */
	public DeviceMainDehumidifierBFragment() {

	}

	/**
	 * Stores the ids both in fields and in the arguments, so that they survive recreation through
	 * the empty constructor.
	 */
	public DeviceMainDehumidifierBFragment(String id, String kind) {
		mDvcId = id;
		mDvcKindCd = kind;
		Bundle args = new Bundle();
		args.putString("dvcId", id);
		args.putString("dvcKindCd", kind);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		// The arguments take priority over the fields set by the constructor.
		if (args != null && args.containsKey("dvcId")) {
			mDvcId = args.getString("dvcId");
			mDvcKindCd = args.getString("dvcKindCd");
		}
		View v = inflater.inflate(R.layout.device_main_dehumidifier_b, container, false);

		mActionBar = (ActionBarStyleADevice) v.findViewById(R.id.action_bar);
		mActionBar.setEventListener(mListener);
		mActionBar.setStateChangeListener(mStateChangeListene);
		mActionBar.enableDivider(false);
		mMainScroll = (SmartHomeScrollView) v.findViewById(R.id.scroll);
		setScrollActionBarDivider(mMainScroll, mActionBar);

		mTypeControl = (SmartHomeRadioGroup) v.findViewById(R.id.rgroup_type_control);
		mWantValue = (TextView) v.findViewById(R.id.want_value);
		mWantValueDegree = (ImageView) v.findViewById(R.id.want_value_dgree);
		mRealValue = (TextView) v.findViewById(R.id.real_value);
		mMinusText = (TextView) v.findViewById(R.id.minus_text);
		mPlusText = (TextView) v.findViewById(R.id.plus_text);
		mSeekBar = (PreparingArcSeekBar) v.findViewById(R.id.seekbar);
		mMinus = (Button) v.findViewById(R.id.minus);
		mPlus = (Button) v.findViewById(R.id.plus);
		mAlarm = (DeviceAlarmLayout) v.findViewById(R.id.alarm);
		mWindStrength = (DeviceRadioGroupLayout) v.findViewById(R.id.wind_strength);
		mAirShower = (DeviceStateLayout) v.findViewById(R.id.airshower);
		mChildLock = (DeviceStateLayout) v.findViewById(R.id.button_lock);
		mInfo = (DeviceInfoLayout) v.findViewById(R.id.info);
		mNotification = (DeviceNotificationLayout) v.findViewById(R.id.notification);

		// The mode group gets a state listener that sends the mode command when the gesture ends,
		// and a checked listener that only updates the local mode and views.
		mTypeControl.setOnRadioGroupStateChangeListener(new SmartHomeButtonStateChangeListener());
		mTypeControl.setOnCheckedChangeListener(mOnCheckedChangeListener);
		mAlarm.setEventListener(mAlarmRowEventListener, R.id.alarm);
		mAirShower.setEventListener(mAirShowerChangeListener);
		mChildLock.setEventListener(mChildLockChangeListener);

		mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);
		mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);

		mSeekBar.setOnStateChangeListener(mSeekBarStateChangeListener);
		mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);

		mWindStrength.setOnStateChangeListener(mRadioGroupStateChangeListener);
		mWindStrength.setOnCheckedChangeListener(mCheckedChangeListener);
		mWindStrength.setTitle(getString(R.string.wind_strength_control));
		mWindStrength.setBackgroudDrawable(WIND_STRENGTH_TEXT);

		mMinus.setOnClickListener(mOnClickListener);
		mPlus.setOnClickListener(mOnClickListener);

		mOffReservation = (DeviceOffReservationLayout) v.findViewById(R.id.off_reservation);
		mOffReservation.setEventListener(mOffReservationListener);

		mAutoControlSetting = (DeviceAutoControlLayout) v.findViewById(R.id.auto_control_setting);
		mAutoControlSetting.setEventListener(mDeviceAutoControlListener);

		FontUtil.setFontRT(mWantValue);
		FontUtil.setFontNR(mRealValue);
		FontUtil.setFontNR(mMinusText);
		FontUtil.setFontNR(mPlusText);

		IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
		// Only senders that hold the given permission can deliver command results; the receiver is
		// unregistered again in onDestroyView.
		getActivity().registerReceiver(mCommandReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);

		setRadioGroup(mTypeControl, RADIO_CONTROL_SIZE, RADIO_CONTROL_TEXT);

		return v;
	}

	@Override
	public void onDestroyView() {
		// The activity may already be gone here, in which case the receiver is not unregistered.
		if (getActivity() != null)
			getActivity().unregisterReceiver(mCommandReceiver);
		super.onDestroyView();
	}

	/**
	 * Only "01" gives index 1; "02", null and every other value give index 0.
	 */
	private int toStrenthIndex(String strength) {
		if ("01".equals(strength))
			return 1;
		else if ("02".equals(strength)) ;

		return 0;
	}

	/**
	 * Maps a mode code to a button position and falls back to position 0 for unknown or null
	 * codes.
	 */
	private int toControlIndex(String mode) {
		if ("01".equals(mode))
			return 0;
		else if ("02".equals(mode))
			return 1;
		else if ("06".equals(mode))
			return 2;

		return 0;
	}

	/**
	 * Works like toControlIndex, but returns -1 for unknown codes, so that setPowerEnable finds no
	 * button to check.
	 */
	private int toIndex(String mode) {
		if ("01".equals(mode))
			return 0;
		else if ("02".equals(mode))
			return 1;
		else if ("06".equals(mode))
			return 2;

		return -1;
	}

	/**
	 * Reloads the display info each time the screen has finished appearing.
	 */
	@Override
	protected void onTransitionEnd() {
		refresh();
	}

	@Override
	protected void onTransitionStart() {
		super.onTransitionStart();

		// A setting screen reported a changed trigger through mDeviceSetListener; it is
		// re-requested once and the index is reset to -1.
		if (mTrgDeviceUpdateIndex >= 0) {
			requestTrgDeviceUpdate();
			mTrgDeviceUpdateIndex = -1;
		}
	}

	@Override
	protected void swipeRefresh() {
		HttpRequestTask.OnNetworkResponseListener listener = getSwipeRefreshListenr();
		refresh(listener);
	}

	/**
	 * Copies mInfoData into every view; it runs after each successful display-info response and
	 * does nothing until data and an activity exist.
	 */
	private void setMainData() {
		if (mInfoData == null)
			return;

		ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo data = mInfoData;
		FragmentActivity activity = getActivity();
		if (activity == null)
			return;

		// A HST user who has not yet given the agreement is shown the terms popup before the data
		// is displayed.
		if ("HST".equals(Preferences.getUserAuthCode()) && TextUtils.isEmpty(data.wixAgrYn)) {
			showDialog(new TermsAgreementPopup(data.wixKindUrl));
		}

		mActionBar.setTitle(data.makerNm, getString(DeviceUtils.getDeviceTitleResId(data.dvcKindCd)));
		boolean power = toBoolean(data.power);
		mActionBar.setOption(power);
		mWantValue.setText(TextUtils.isEmpty(data.humidity_hope) == false ? data.humidity_hope : "-");
		if (TextUtils.isEmpty(data.humidity)) {
			mRealValue.setText("-");
		} else {
			mRealValue.setText(getString(R.string.current_humi) + " " + data.humidity + "%");
		}

		// Unknown mode codes select the first button, and the airflow code gives the wind-strength
		// index.
		int type = toControlIndex(data.mode);
		int wind = toStrenthIndex(data.airflow);

		SmartHomeRadioButton r = (SmartHomeRadioButton) mTypeControl.getChildAt(type);
		if (r != null)
			mTypeControl.check(r.getId());

		mWindStrength.setSelected(wind);

		// The humidity scale runs from 40 to 70 in steps of 5 over progress 1 to 7, with progress
		// 0 below it.
		mMinHumi = 40;
		mMinusText.setText(getString(R.string.continuation));
		mPlusText.setText("70");

		mSeekBar.setMax(7);

		try {
			int value = Integer.valueOf(data.humidity_hope);
			int progress = 0;

			// Converts the stored target back into a position, e.g. 55 gives (55 − 40) / 5 + 1 =
			// 4, while 35 gives −5 / 5 + 1 = 0 through integer division; 0 stays at progress 0,
			// and a value that is not a number leaves the bar unchanged.
			if (value != 0)
				progress = (value - mMinHumi) / 5 + 1;

			mSeekBar.setProgress(progress);
		} catch (Exception e) {
		}

		// Applies the per-mode enabling and display rules after the raw values have been written.
		setMode(type);

		if (TextUtils.isEmpty(data.contxt)) {
			mAlarm.setDatas("");
			mAlarm.setEnabled(false);
		} else {
			mAlarm.setDatas(data.contxt);
			mAlarm.setEnabled(true);
		}

		mAirShower.setChecked(toBoolean(data.plasma));
		mChildLock.setChecked(toBoolean(data.child_lock));
		mOffReservation.setDatas(data.offDtm);

		// Copies the device's maker, kind and type into each trigger before the setting screens
		// receive it.
		for (int i = 0; i < data.trgInfoList.size(); i++) {
			TrgInfo t = data.trgInfoList.get(i);
			t.makerNm = data.makerNm;
			t.dvcKindCd = data.dvcKindCd;
			t.dvcType = data.dvcType;
		}

		mAutoControlSetting.setDatas(data.trgInfoList);

		try {
			int homeHour = Integer.valueOf(data.homeUseHour);
		} catch (Exception e) {
		}
		try {
			int otherHour = Integer.valueOf(data.otherUseHour);
		} catch (Exception e) {
		}

		String title = data.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(data.dvcKindCd)) + "\n" + data.dvcNm;
		mInfo.setDatas(title, data.callCenterPhnNum, data.dvcImgUrl);
		// The notification badge is shown only when notiCnt is a positive number; an empty count
		// means no badge.
		String date = DateTimeUtil.formatAmPm(activity, data.sendHm);
		mNotification.setDatas(date, data.actMsg, DeviceNotificationLayout.State.None, data.userImgUrl,
				TextUtils.isEmpty(data.notiCnt) ? false : Integer.valueOf(data.notiCnt) > 0);

		// Passing false as refresh avoids loading the data again from inside the display-info
		// response; mCanRequest is set only after all views are filled.
		setPowerEnable(power, false);
		mCanRequest = true;
	}

	/**
	 * Position 0 locks the humidity controls and wind strength; position 1 enables both and shows
	 * 35 as the lower label; position 2 enables only wind strength. Any other value changes no
	 * enabling.
	 */
	private void setMode(int type) {
		if (type == 0) {
			mMinusText.setText(getString(R.string.continuation));

			mSeekBar.setEnabled(false);
			mMinus.setEnabled(false);
			mPlus.setEnabled(false);
			mWindStrength.setEnabled(false, -1);
		} else if (type == 1) {
			mMinusText.setText("35");

			mSeekBar.setEnabled(true);
			mMinus.setEnabled(true);
			mPlus.setEnabled(true);
			mWindStrength.setEnabled(true, toStrenthIndex(mInfoData.airflow));
		} else if (type == 2) {
			mMinusText.setText(getString(R.string.continuation));

			mSeekBar.setEnabled(false);
			mMinus.setEnabled(false);
			mPlus.setEnabled(false);
			mWindStrength.setEnabled(true, toStrenthIndex(mInfoData.airflow));
		}

		// Position 0, position 2, and position 1 with a target of "0" show a large word instead of
		// a number; the position-0 word differs from the others. Otherwise the stored target
		// humidity is shown in the larger numeric style.
		if (type == 0 || type == 2 || (type == 1 && "0".equals(mInfoData.humidity_hope) == true)) {
			FontUtil.setFontNT(mWantValue);

			mWantValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
			mWantValueDegree.setVisibility(View.GONE);
			mWantValue.setText(type == 0 ? getString(R.string.auto) : getString(R.string.continuation));
		} else {
			FontUtil.setFontRT(mWantValue);

			mWantValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 125);
			mWantValueDegree.setVisibility(View.VISIBLE);
			mWantValue.setText(TextUtils.isEmpty(mInfoData.humidity_hope) == false ? mInfoData.humidity_hope : "-");
		}
	}

	/**
	 * Inverse of toControlIndex; positions outside 0–2 give "01".
	 */
	private String controlIndexToMode(int position) {
		String mode = "01";

		if (position == 0) {
			mode = "01";
		} else if (position == 1) {
			mode = "02";
		} else if (position == 2) {
			mode = "06";
		}

		return mode;
	}

	/**
	 * Inverse of requestStrenth's mapping: position 0 gives "02" and every other position gives
	 * "01".
	 */
	private String indexToStrength(int position) {
		String mode = "01";

		if (position == 0) {
			mode = "02";
		} else if (position == 1) {
			mode = "01";
		}

		return mode;
	}

	/**
	 * Finishes the pending animation of the widget that belongs to the command and, on success,
	 * keeps the new value in mInfoData; commands without a case, including None, change nothing.
	 */
	private void setControlResult(int id, boolean success) {
		Command command = Command.getCommand(id);
		switch (command) {
		case Power:
			mActionBar.goIntoAdvancedState(success);
			// The value is read later, when the power view reaches state 16.
			mPowerSuccess = success;
			break;
		case Mode:
			mTypeControl.goIntoAdvancedState(success);

			if (success)
				refresh();
			break;
		case Airflow:
			mWindStrength.goIntoAdvancedState(success);
			if (success)
				mInfoData.airflow = indexToStrength(mWindStrength.getSelectedIndex());
			break;
		case Plasma:
			mAirShower.goIntoAdvancedState(success);
			break;
		case ChildLock:
			mChildLock.goIntoAdvancedState(success);
			break;
		case HumidityHope:
			mSeekBar.goIntoAdvancedState(success);
			if (success)
				mInfoData.humidity_hope = mChangingHumi;
			break;
		case Malfunction:
			break;
		case FirmwareVersion:
			break;
		case Humidity:
			break;
		}
	}

	private void setControlFail(int id) {
		setControlResult(id, false);
	}

	private void setControlSuccess(int id) {
		setControlResult(id, true);
	}

	/**
	 * Enables or disables every control as a group; when the device has no operation authority or
	 * no connection, it forces everything off, whatever value is passed.
	 */
	private void setPowerEnable(boolean enabled, boolean refresh) {
		if ("N".equalsIgnoreCase(mInfoData.oprAuthYn) || "N".equalsIgnoreCase(mInfoData.connStatYn)) {
			enabled = false;
			mActionBar.setOption(false);
			mActionBar.setEnableOption(false);
			mOffReservation.setEnabled(false);
			mAutoControlSetting.setEnabled(false);
		} else {
			mActionBar.setEnableOption(true);
			mOffReservation.setEnabled(true);
			mAutoControlSetting.setEnabled(true);
		}

		// Disabled controls show "-" for both the target and the current humidity; enabled
		// controls show the current humidity only if it is known.
		if (enabled == false) {
			mWantValue.setText("-");
			mRealValue.setText("-");
		} else {
			if (TextUtils.isEmpty(mInfoData.humidity)) {
				mRealValue.setText("-");
			} else {
				mRealValue.setText(getString(R.string.current_humi) + " " + mInfoData.humidity + "%");
			}
		}
		mWantValue.setEnabled(enabled);
		mRealValue.setEnabled(enabled);
		mWantValueDegree.setAlpha(enabled ? 1f : 0.1f);

		mTypeControl.setEnabled(enabled);

		mSeekBar.setEnabled(enabled);
		mMinus.setEnabled(enabled);
		mPlus.setEnabled(enabled);
		mWindStrength.setEnabled(enabled);
		mAirShower.setEnabled(enabled);
		mChildLock.setEnabled(enabled);

		if (enabled) {
			// Uses toIndex, so an unknown mode checks no button, and setMode then changes no
			// enabling.
			int type = toIndex(mInfoData.mode);
			SmartHomeRadioButton r = (SmartHomeRadioButton) mTypeControl.getChildAt(type);
			if (r != null)
				mTypeControl.check(r.getId());

			setMode(type);
		} else {
			mWindStrength.setEnabled(false, -1);
		}

		// Reloads the display info only when the controls end up enabled and the caller asked for
		// it.
		if (enabled && refresh)
			refresh();
	}

	/**
	 * Sends the mode command for the button whose gesture ended; the group id check limits it to
	 * the mode group.
	 */
	private class SmartHomeButtonStateChangeListener implements SmartHomeRadioGroup.OnRadioGroupStateChangeListener {
		@Override
		public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
			switch (state) {
			case 8:
				if (radioGroup.getId() == R.id.rgroup_type_control) {
					int position = mTypeControl.indexOfChild(view);
					requestMode(position);
				}
				break;
			}
		}
	}

	/**
	 * Device function codes; a command's code is sent as the command type, and its hash code
	 * identifies the command in responses, broadcasts and timeouts.
	 */
	private enum Command {
		Power("D03"), Mode("D05"), ChildLock("D04"), HumidityHope("D17"), //
		Malfunction("D23"), FirmwareVersion("D183"), Humidity("D18"), Airflow("D19"), Plasma("D20"), None(null);

		private Command(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Resolves a hash code back to its command and returns None when no code matches, e.g. a
		 * value of 0 after polling has reset mControlRequestId.
		 */
		public static Command getCommand(int id) {
			for (Command command : values()) {
				if (command.getValue() != null && command.getValue().hashCode() == id) {
					return command;
				}
			}
			return None;
		}

		public static Command getCommand(String value) {
			for (Command command : values()) {
				if (command.getValue() != null && command.getValue().equals(value)) {
					return command;
				}
			}
			return None;
		}

		public String value;
	}

	/**
	 * Sends at most one command per second; a request within a second of the last accepted one is
	 * reported as failed at once, so its widget leaves its pending state.
	 */
	private synchronized void requestControlDevice(Command command, String requestValue) {
		long current = System.currentTimeMillis();

		if ((current - mLastControlTime) > 1000) {
			mLastControlTime = current;

			ReqDeviceControlDevice req = new ReqDeviceControlDevice();

			req.setTransparentLoading();

			// The command's code hash becomes the request id, which the network failure path and
			// the polling path pass back to setControlResult.
			mControlRequestId = command.getValue().hashCode();

			req.setId(mControlRequestId);
			req.rtnDvcId = mInfoData.rtnDvcId;
			req.commandType = command.getValue();
			req.requestValue = requestValue;

			req.request(mOnNetworkResponseListener);
		} else {
			setControlFail(command.getValue().hashCode());
		}
	}

	/**
	 * Every gesture handler goes through this method with mCanRequest, so no command is sent
	 * before the first data has loaded.
	 */
	private void requestControlDevice(Command command, String requestValue, boolean request) {
		if (request == true)
			requestControlDevice(command, requestValue);
	}

	/**
	 * Asks the server for the outcome of the command that did not report back in time; the
	 * response is reported against mControlRequestId.
	 */
	private void requestDeviceCommandPolling() {
		ReqDeviceCommandPolling req = new ReqDeviceCommandPolling();
		req.commandId = mCommandId;
		req.request(mOnNetworkResponseListener);

		mCommandId = "";
	}

	/**
	 * Positions 0, 1 and 2 send mode codes "01", "02" and "06"; any other position sends "01".
	 */
	private void requestMode(int position) {
		String mode = "01";

		if (position == 0) {
			mode = "01";
		} else if (position == 1) {
			mode = "02";
		} else if (position == 2) {
			mode = "06";
		}

		requestControlDevice(Command.Mode, mode, mCanRequest);
	}

	/**
	 * Position 0 sends airflow "02" and position 1 sends "01"; any other position sends "02".
	 */
	private void requestStrenth(int position) {
		String strength = "02";

		if (position == 0) {
			strength = "02";
		} else if (position == 1) {
			strength = "01";
		}

		requestControlDevice(Command.Airflow, strength, mCanRequest);
	}

	private void refresh() {
		refresh(null);
	}

	/**
	 * Every display-info response goes to mOnNetworkResponseListener, and a non-null listener also
	 * receives it.
	 */
	private void refresh(HttpRequestTask.OnNetworkResponseListener listener) {
		ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
		req.dvcId = mDvcId;

		// Only the swipe refresh passes a listener, and only then is the loading indicator
		// transparent.
		if (listener != null)
			req.setTransparentLoading();

		req.addResponseListener(listener);
		req.request(mOnNetworkResponseListener);
	}

	/**
	 * Adds size radio buttons to the group, each 42 dp high, with ids counted up from
	 * R.id.off_repeat and their position stored under R.id.tag_index.
	 */
	private void setRadioGroup(SmartHomeRadioGroup parent, int size, String[] texts) {
		final float density = getResources().getDisplayMetrics().density;

		int height = (int) (42 * density);

		for (int i = 0; i < size; ++i) {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);

			SmartHomeRadioButton r = new SmartHomeRadioButton(getActivity());
			// Consecutive ids distinguish the buttons within this group; checked listeners and
			// check() use these ids.
			r.setId(R.id.off_repeat + i);
			Resources res = getResources();
			r.setRadioButtonDrawable(res.getDrawable(R.drawable.radio_white_head),
					res.getDrawable(R.drawable.radio_white_tail),
					res.getDrawable(R.drawable.radio_gray_head),
					res.getDrawable(R.drawable.radio_gray_tail),
					res.getDrawable(R.drawable.radio_sel_head),
					res.getDrawable(R.drawable.radio_sel_tail),
					res.getDrawable(R.drawable.fail_radio),
					res.getDrawable(R.drawable.loading_radio));
			r.setTag(R.id.tag_index, i);
			r.setText(texts[i % size], 14, FontUtil.getFontNM());
			parent.addView(r, params);
		}
	}

	/**
	 * Returns true only for result code 1; any other code shows the error popup and returns false.
	 */
	private boolean checkResultCd(ReqBase.ResBase data) {
		int resultCd = data.resultCd;
		switch (resultCd) {
		case 1:
			return true;

		default:
			showNetworkErrorPopup(resultCd, data, null);
			break;
		}

		return false;
	}

	/**
	 * Setting and modifying an off time both open the time wheel, with 0:00 for a new reservation;
	 * releasing deletes the schedule identified by mInfoData.modeSer.
	 */
	private DeviceOffReservationLayout.OffReservationInterface mOffReservationListener =
			new DeviceOffReservationLayout.OffReservationInterface() {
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

	/**
	 * Called only after the duplicate check found no clash; the response stores the new schedule
	 * serial.
	 */
	private void requestOffReservationAdd(int hour, int min) {
		ReqDeviceScheduleAdd req = new ReqDeviceScheduleAdd();
		req.dvcId = mInfoData.dvcId;
		req.dvcCd = mInfoData.dvcCd;
		req.dvcKindCd = mInfoData.dvcKindCd;
		req.dvcModelNo = mInfoData.dvcModelNo;
		req.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);

		req.request(mOnNetworkResponseListener);
	}

	private void requestOffReservationUpdate(int hour, int min) {
		ReqDeviceScheduleUpdate req = new ReqDeviceScheduleUpdate();
		// Updates the existing schedule identified by the serial stored in mInfoData.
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
	 * Checks for clashing schedules first. requestType 0 leads to an add and 1 to an update, and
	 * together with the hour and minute it is stored as a tag, because onNetworkSuccess needs all
	 * three to send the follow-up request.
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

	/**
	 * Only STATE_OK continues; any other reason closes the popup without a request.
	 */
	public void onOffTimeSettingAdd(DialogHost listener, int reason, int hour, int min) {
		if (reason == BasePopup.BaseDialogListener.STATE_OK) {
			requestReservationDuplicate(0, hour, min);
		}
	}

	/**
	 * Forwards the add popup's result to onOffTimeSettingAdd.
	 */
	private PopupListeners.OffTimeSettingPopupListener mOffTimeSettingAddPopupListener = (listener, reason, hour, min) -> onOffTimeSettingAdd(listener, reason, hour, min);


	public void onOffTimeSettingUpdate(DialogHost listener, int reason, int hour, int min) {
		if (reason == BasePopup.BaseDialogListener.STATE_OK) {
			requestReservationDuplicate(1, hour, min);
		}
	}

	private PopupListeners.OffTimeSettingPopupListener mOffTimeSettingUpdatePopupListener = (listener, reason, hour, min) -> onOffTimeSettingUpdate(listener, reason, hour, min);


	/**
	 * The popup starts at the given time, and isAdd chooses whether confirming leads to an add or
	 * an update.
	 */
	private void showOffTimeSettingPopup(boolean isAdd, int hour, int min) {
		BasePopup p = new OffTimeSettingWheelPopup(getActivity(), hour, min);
		p.setDialogEventListener(isAdd ? mOffTimeSettingAddPopupListener : mOffTimeSettingUpdatePopupListener);

		showDialog(p);
	}

	/**
	 * Lists the schedules that clash with the chosen off time; in that case no add or update is
	 * sent.
	 */
	private void showReservationDuplicatePopup(ArrayList<ReqScheduleManageDuplicate.DuplicateData> datas) {
		BasePopup p = new ReservationDuplicatePopup(datas);

		showDialog(p);
	}
}
