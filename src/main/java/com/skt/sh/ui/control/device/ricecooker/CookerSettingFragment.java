/*
 * Shows a rice cooker's settings and sends changes to the device. Once the entry transition ends,
 * a display-info request fills the rows and enables control. Each row opens a wheel, button or
 * confirm popup whose listener calls requestControlDevice with a Command code and a value. A
 * control response with resultCd 1 starts a timed wait: either a matching command broadcast
 * arrives or, after mControlTimeout ms, a polling request asks for the outcome. Both paths end in
 * setControlResult, which on success writes mPopupData into the row and then reloads display info
 * from the server.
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceCommandPolling;
import com.skt.sh.network.model.ReqDeviceControlDevice;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingStateLayout;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.CommonButtonLinearPopup;
import com.skt.sh.ui.popup.CookerSettingWheelPopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.ui.popup.TimeSettingWheelPopup;
import com.skt.sh.util.FontUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CookerSettingFragment extends BaseFragment {
	/**
	 * Command codes are sent as commandType. A request id is the String.hashCode of a code, so
	 * getCommand(int) can map request ids and broadcast fncCd values back to a constant. None
	 * carries null and is returned when nothing matches.
	 */
	private enum Command {
		Curtime("D115"),LangSet("D116"),SoundLv("D117"),
		MotionSensor("D118"),AutoSave("D119"),WarmTemp("D120"),WarmHeatAmt("D121"),InitYn("D122"),None(null);
		
		public String value;
		
		private Command(String value) {
			this.value = value;
		}
		
		public String getValue() {
			return value;
		}

		/**
		 * Scans in declaration order, skipping None, and returns the first constant whose code
		 * hash equals requestId.
		 */
		public static Command getCommand(int requestId) {
			for(Command command : Command.values())
				if(command.getValue() != null && command.getValue().hashCode() == requestId)
					return command;
			
			return Command.None;
		}

		/**
		 * Matches by the code string itself rather than by its hash.
		 */
		public static Command getCommand(String command) {
			for(Command value : Command.values())
				if(value.getValue().equals(command))
					return value;
			
			return Command.None;
		}
	}
	
	/**
	 * Dialog ids are set on each CookerSettingWheelPopup so that mCookerListener can pick the
	 * Command from dialog.getDialogId().
	 */
	private static final int POPUP_ID_VOLUME = 0;
	private static final int POPUP_ID_AUTO_POWER = 1;
	private static final int POPUP_ID_WARM_TEMP = 2;
	private static final int POPUP_ID_HEAT_CAPACITY = 3;
	
	/**
	 * Server state for the device. It supplies dvcId for display-info requests and rtnDvcId for
	 * control requests and broadcast matching, and each display-info response replaces it.
	 */
	private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData = null;
	
	private ArrayList<String> mLanguageType = null;
	private CommonButtonLinearPopup mCommonButtonPopup = null;
	
	private LinearLayout mLanguageLayout;
	private LinearLayout mCurrentTimeLayout;
	private LinearLayout mVolumeLayout;
	private LinearLayout mAutoPowerSavingLayout;
	private LinearLayout mWarmLayout;
	private LinearLayout mSettingLayout = null;
	private LinearLayout mHeatingCapacityLayout = null;
	
	private TextView mLanguage;
	private TextView mCurrentTime;
	private TextView mVolume;
	private TextView mAutoPowerSaving;
	private TextView mWarmTemp;
	private TextView mHeatingCapacity = null;
	/**
	 * Time wheel position. mAmPm is Calendar.AM or PM, mHour is 0 to 11 as in Calendar.HOUR, and
	 * mMinute is 0 to 59; all are set from the parsed device time and from the time popup.
	 */
	private int mAmPm;
	private int mHour;
	private int mMinute;
	/**
	 * Milliseconds to wait for a command broadcast before polling for the result.
	 */
	private int mControlTimeout = 5000;
	
	private Button mInitBtn;
	private DeviceSettingStateLayout mMotionSensor;
	/**
	 * Time of the last sent control request, used by the one-second throttle in
	 * requestControlDevice.
	 */
	private long mLastControlTime = 0;
	/**
	 * Display text of the value being sent, which setControlResult reads on success;
	 * getCurrentTime also overwrites it.
	 */
	private String mPopupData = null;
	/**
	 * Stays false until setMainData has shown server data. Most popup listeners pass it as
	 * canRequest, so taps made before the first load send nothing.
	 */
	private boolean mCanRequest = false;
	/**
	 * Hash of the command code of the in-flight control request. It is used when the polling
	 * response arrives and reset to 0 afterwards.
	 */
	private int mControlRequestId;
	/**
	 * The commandId from the last accepted control response. An empty value means no command is
	 * awaited, so broadcasts are ignored.
	 */
	private String mCommandId = "";
	private SmartHomeProgressDialog mProgressDialog;
	
	/**
	 * Receives command results pushed for a device. Only a broadcast whose dvcId equals
	 * mInfoData.rtnDvcId and whose commandId equals the awaited one completes the request.
	 */
	private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(intent.getAction())) {
				String dvcId = intent.getStringExtra("dvcId");
				String fncCd = intent.getStringExtra("fncCd");
				String result = intent.getStringExtra("result");
				String commandId = intent.getStringExtra("commandId");
				if(mInfoData != null && mInfoData.rtnDvcId != null && mInfoData.rtnDvcId.equalsIgnoreCase(dvcId) && mCommandId.equals(commandId)) {
					// Clearing the id first makes any repeat broadcast for the same command fail
					// the match. Removing message 0 cancels the polling fallback.
					mCommandId = "";
					if(mProgressDialog != null) mProgressDialog.dismiss();
					mTimeoutHandler.removeMessages(0);
					// A result of "1" means the device applied the command. fncCd hashes to the
					// same id as the Command that sent it.
					boolean success = "1".equalsIgnoreCase(result);
					setControlResult(fncCd.hashCode(), success);
				}
			}
		}
	};

	/**
	 * Opens the popup for the tapped row, seeded with the current server value and a value range:
	 * volume 1 to 6, auto power saving 1 to 10 minutes, warm temperature 68 to 80, and heating
	 * capacity -2 to 2.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			BasePopup popup;
			switch (v.getId()) {
			case R.id.language_layout:
				// the popup index is 0 for "01" (Korean) and 1 otherwise
				mCommonButtonPopup = new CommonButtonLinearPopup(getString(R.string.set_language), mLanguageType,
                        1 ^ (mInfoData.lang_set.equals("01") ? 1 : 0));
                mCommonButtonPopup.setWidth(160);
                mCommonButtonPopup.setDialogEventListener(mBaseDialogListener);
                showDialog(mCommonButtonPopup);
				break;
			case R.id.current_time_layout:
				popup = new TimeSettingWheelPopup(getActivity(), getString(R.string.set_current_time),null,null,mAmPm,mHour,mMinute);
				popup.setMatchParentHeight(true);
				popup.setDialogEventListener(mTimeListener);
				showDialog(popup);
				break;
			case R.id.volume_layout:
				CookerSettingWheelPopup cookerSettingPopup = new CookerSettingWheelPopup(getActivity(), getString(R.string.volume_set),null,1,6,null,null,mInfoData.sound_lv);
				cookerSettingPopup.setDialogEventListener(mCookerListener);
				cookerSettingPopup.setDialogId(POPUP_ID_VOLUME);
				showDialog(cookerSettingPopup);
				break;
			case R.id.auto_power_saving_layout:
				cookerSettingPopup = new CookerSettingWheelPopup(getActivity(), getString(R.string.auto_power_saving_set),getString(R.string.minute),1,10,null,null,mInfoData.auto_save);
				cookerSettingPopup.setDialogEventListener(mCookerListener);
				cookerSettingPopup.setDialogId(POPUP_ID_AUTO_POWER);
				showDialog(cookerSettingPopup);
				break;
			case R.id.warm_temperature_layout:
				cookerSettingPopup = new CookerSettingWheelPopup(getActivity(), 
						getString(R.string.warm_temperature_set),"temperature",68,80,null,null,mInfoData.warm_temp);
				cookerSettingPopup.setDialogEventListener(mCookerListener);
				cookerSettingPopup.setDialogId(POPUP_ID_WARM_TEMP);
				showDialog(cookerSettingPopup);
				break;
			case R.id.init_btn:
				// Reset confirmation. A yes answer sends InitYn with "01" through mPopupListener.
				SimplePopup simplepop = new SimplePopup(getString(R.string.popup_setting_init),null, 
						getString(R.string.yes_2), getString(R.string.no));
				SpannableStringBuilder msg = new SpannableStringBuilder(getString(R.string.popup_setting_init));
				// highlight the message from character 33 to the end
				msg.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.accent)), 33, msg.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				simplepop.setMsgSappanableText(msg);
				simplepop.setDialogEventListener(mPopupListener);
				showDialog(simplepop);
				break;
			case R.id.warm_heating_capacity_layout:
				// The stored heating amount may carry a plus sign, e.g. "+1", which is stripped to
				// "1" so the wheel can select it.
				cookerSettingPopup = new CookerSettingWheelPopup(getActivity(), 
						getString(R.string.warm_heating_capacity_set),
						null,-2,2,null,null,mInfoData.warm_heat_amt.replace("+", ""));
		
				cookerSettingPopup.setDialogEventListener(mCookerListener);
				cookerSettingPopup.setDialogId(POPUP_ID_HEAT_CAPACITY);
				showDialog(cookerSettingPopup);
				break;
			default:
				break;
			}
		}
	};
	
	public CookerSettingFragment() {}
	
	/**
	 * The fragment relies on this constructor, because reqDisplayInfo reads mInfoData.dvcId before
	 * any response has arrived.
	 */
	public CookerSettingFragment(ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo infoData) {
        mInfoData = infoData;
    }

    /**
     * Binds the rows and value views, builds the two-entry language list (index 0 Korean, 1
     * Chinese) used by the "01"/"02" mapping, and registers the command receiver.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.device_cooker_setting, container,false);
		
		ActionBarStyleA mActionBar = (ActionBarStyleA) view.findViewById(R.id.action_bar);
		mActionBar.setTitle(R.string.setting);
		mActionBar.setEventListener(mActionBarListener);

		mSettingLayout = (LinearLayout) view.findViewById(R.id.setting_layout);
		mLanguageLayout = (LinearLayout) view.findViewById(R.id.language_layout);
		mCurrentTimeLayout = (LinearLayout) view.findViewById(R.id.current_time_layout);
		mVolumeLayout = (LinearLayout) view.findViewById(R.id.volume_layout);
		mAutoPowerSavingLayout = (LinearLayout) view.findViewById(R.id.auto_power_saving_layout);
		mWarmLayout = (LinearLayout) view.findViewById(R.id.warm_temperature_layout);
		mHeatingCapacityLayout = (LinearLayout) view.findViewById(R.id.warm_heating_capacity_layout);
		
		mAutoPowerSaving = (TextView) view.findViewById(R.id.auto_power_save);
		mHeatingCapacity = (TextView) view.findViewById(R.id.warm_heat_amt);
		mLanguage = (TextView) view.findViewById(R.id.language);
		mVolume = (TextView) view.findViewById(R.id.volume);
		mWarmTemp = (TextView) view.findViewById(R.id.warm_temp);
		mCurrentTime = (TextView) view.findViewById(R.id.current_time);
		
		mInitBtn = (Button) view.findViewById(R.id.init_btn);
		
		mLanguageType = new ArrayList<String>();
        mLanguageType.add(getString(R.string.korean));
        mLanguageType.add(getString(R.string.chinese));
		
		mMotionSensor = (DeviceSettingStateLayout) view.findViewById(R.id.motion_sensor);
		mMotionSensor.setBg(0);
		mMotionSensor.setEventListener(mMotionSensorChangeListener);
		
		mLanguageLayout.setOnClickListener(mOnClickListener);
		mCurrentTimeLayout.setOnClickListener(mOnClickListener);
		mVolumeLayout.setOnClickListener(mOnClickListener);
		mAutoPowerSavingLayout.setOnClickListener(mOnClickListener);
		mWarmLayout.setOnClickListener(mOnClickListener);
		mHeatingCapacityLayout.setOnClickListener(mOnClickListener);
		mInitBtn.setOnClickListener(mOnClickListener);
		
		FontUtil.setFontNM(mSettingLayout);
		FontUtil.setFontNR(mCurrentTime);
		FontUtil.setFontNR(mLanguage);
		FontUtil.setFontNR(mVolume);
		FontUtil.setFontNR(mAutoPowerSaving);
		FontUtil.setFontNR(mWarmTemp);
		FontUtil.setFontNR(mHeatingCapacity);
		
		// The receiver only takes broadcasts from senders holding the given permission. It is
		// unregistered in onDestroyView, so each view creation must pair with one destruction.
		IntentFilter intentFilter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
		getActivity().registerReceiver(mCommandReceiver, intentFilter,"com.skt.sh.permission.SIG_PERM", null);
		
		return view;
	}

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(mCommandReceiver);
		super.onDestroyView();
	}
	
	/**
	 * The first data load happens after the entry transition, not in onCreateView.
	 */
	@Override
	protected void onTransitionEnd() {
		reqDisplayInfo();
	}
	
	/**
	 * Parses device time in "ahh:mm" form with English AM/PM. For example, "PM03:20" gives mAmPm
	 * PM, mHour 3 and mMinute 20, plus text with PM replaced by the localized pm word and a space.
	 * Empty or unparsable input returns "" and leaves the wheel fields unchanged.
	 */
	private String getCurrentTime(String curTime) {
		mPopupData = "";
		if(!TextUtils.isEmpty(curTime)) {
			SimpleDateFormat format = new SimpleDateFormat("ahh:mm", Locale.ENGLISH);
			Date d;
			try {
				d = format.parse(curTime);
				String time = format.format(d);
				Calendar cal = Calendar.getInstance();
				cal.setTime(d);
				mHour = cal.get(Calendar.HOUR);
				mAmPm = cal.get(Calendar.AM_PM);
				mMinute = cal.get(Calendar.MINUTE);
				mPopupData = time.replace("AM", getString(R.string.am) + " ").replace("PM", getString(R.string.pm) + " ");
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		return mPopupData;
	}
	
	/**
	 * A resultCd of 1 is success. A code of 0 shows an error and closes the screen, while any
	 * other code shows an error popup only; both of those return false.
	 */
	private boolean checkResultCd(ReqBase.ResBase response) {
		if(response.resultCd == 1)
			return true;
		
		if(response.resultCd == 0)
			showNetworkErrorPopupAndDestroy(response.resultCd, response);
		else showNetworkErrorPopup(response.resultCd, response, null);
		
		return false;
	}
	
	private void refresh() {
		reqDisplayInfo(null);
	}
	
	private void reqDisplayInfo() {
		reqDisplayInfo(null);
	}
	
	/**
	 * A non-null listener also gets the response and switches the request to transparent loading;
	 * both wrappers pass null. The shared listener always receives the response.
	 */
	private void reqDisplayInfo(HttpRequestTask.OnNetworkResponseListener listener) {
		ReqDeviceDeviceDisplayInfo reqDeviceDeviceDisplayInfo = new ReqDeviceDeviceDisplayInfo();
		reqDeviceDeviceDisplayInfo.dvcId = mInfoData.dvcId;
		if(listener != null) reqDeviceDeviceDisplayInfo.setTransparentLoading();
		reqDeviceDeviceDisplayInfo.addResponseListener(listener);
		reqDeviceDeviceDisplayInfo.request(mOnNetworkResponseListener);
	}
	
	/**
	 * Sends the reset command only once data has been loaded.
	 */
	PopupListeners.SimplePopupListener mPopupListener = new PopupListeners.SimplePopupListener() {
		
		@Override
		public void onClick(DialogHost dialog, int result) {
			if(result == BasePopup.BaseDialogListener.STATE_OK) {
				requestControlDevice(Command.InitYn,"01", mCanRequest);
			}
		}
	};
	
	/**
	 * Index 0 maps to code "01" and index 1 to "02". Here mPopupData holds the code, which
	 * setControlResult turns back into the language label.
	 */
	PopupListeners.CommonBPopupListener mBaseDialogListener = new PopupListeners.CommonBPopupListener() {
		
		@Override
		public void onClick(DialogHost dialog, int result, int index) {
			if(result == BasePopup.BaseDialogListener.STATE_OK) {
				mCommonButtonPopup.dismiss();
				requestControlDevice(Command.LangSet, index == 0 ? "01" : "02", true);
				mPopupData = index == 0 ? "01" : "02";
			}
		}
	};
	/**
	 * Chooses the Command from the popup's dialog id; an unknown id leaves None. The popup's
	 * string is both the value sent and the text shown on success.
	 */
	PopupListeners.CookerSettingPopupListener mCookerListener = new PopupListeners.CookerSettingPopupListener() {
		
		@Override
		public void onClick(DialogHost dialog, int result, String string) {
			if(result == BasePopup.BaseDialogListener.STATE_OK) {
				Command command = Command.None;
				switch(dialog.getDialogId()) {
				case POPUP_ID_VOLUME:
					command = Command.SoundLv; break;
				case POPUP_ID_AUTO_POWER:
					command = Command.AutoSave; break;
				case POPUP_ID_WARM_TEMP:
					command = Command.WarmTemp; break;
				case POPUP_ID_HEAT_CAPACITY:
					command = Command.WarmHeatAmt; break;
				}
				
				mPopupData = string;
				requestControlDevice(command, string,mCanRequest);
			}
		}
	};
	
	/**
	 * Builds the value as "am" or "pm" followed by a two-digit hour and minute, e.g. PM, 3, 5
	 * gives "pm03:05". It also keeps the selection so the popup reopens at it.
	 */
	private PopupListeners.TimeSettingPopupListener mTimeListener = new PopupListeners.TimeSettingPopupListener() {
		
		@Override
		public void onClick(DialogHost dialog, int result, int ampm, int hour, int min) {
			if(result == BasePopup.BaseDialogListener.STATE_OK) {
				String selectedTime = "";
				if(ampm == Calendar.AM)
					selectedTime = "am";
				else selectedTime = "pm";
				
				selectedTime += String.format("%02d", hour) + ":" + String.format("%02d", min);
				mAmPm = ampm;
				mHour = hour;
				mMinute = min;

				requestControlDevice(Command.Curtime, selectedTime, mCanRequest);
			}
		}
	};
	
	private void setControlFail(int requestId) {
		setControlResult(requestId,false);
	}

	private void setControlSuccess(int requestId) {
		setControlResult(requestId,true);
	}
	
	/**
	 * Maps requestId back to a Command and, on success, writes mPopupData into that row with its
	 * unit; the motion sensor is told the outcome either way. Every path, including None and
	 * failures, reloads display info so the rows end up matching the server.
	 */
	private void setControlResult(int requestId, boolean result) {
		Command command = Command.getCommand(requestId);
		switch (command) {
		case Curtime:
			if(result)
				mCurrentTime.setText(mPopupData);
			break;
		case SoundLv:
			if(result)
				mVolume.setText(mPopupData);
			break;
		case LangSet:
			if(result)
				mLanguage.setText(mLanguageType.get(mPopupData.equals("01") ? 0 : 1));
			break;
		case AutoSave:
			if(result)
				mAutoPowerSaving.setText(mPopupData + getString(R.string.html_minute));
			break;
		case WarmTemp:
			if(result)
				mWarmTemp.setText(mPopupData + getString(R.string.temperature_char));
			break;
		case WarmHeatAmt:
			if(result)
				mHeatingCapacity.setText(mPopupData.replace("+", ""));
			break;
		case MotionSensor:
			mMotionSensor.goIntoAdvancedState(result);
			break;
		default:
			break;
		}
		
		refresh();
	}
	
	/**
	 * Shared listener for all requests in this screen. Responses that arrive while the fragment is
	 * not visible are dropped.
	 */
	private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
		@Override
		public void onNetworkFail(ReqBase.ResBase response, int errorCode) {
			hideLoading();
			
			if(!isVisible())
				return;
			
			// A failed display-info load closes the screen, while a failed control or polling
			// request only shows an error.
			if(response instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo)
				showNetworkErrorPopupAndDestroy(errorCode, response);
			else
				showNetworkErrorPopup(errorCode, response, null);
		}
		
		@Override
		public void onNetworkSuccess(ReqBase.ResBase response) {
			if (!isVisible())
				return;
			
			if(response instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) response;
				// mInfoData is replaced before the result code is checked.
				if(checkResultCd(mInfoData)) {
					setMainData();
				}
			} else if (response instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqDeviceControlDevice.ResDeviceControlDevice device = (ReqDeviceControlDevice.ResDeviceControlDevice) response;
				
				// The server accepted the command. The device result comes later, either by
				// broadcast or, after mControlTimeout, by polling with the stored commandId.
				if(device.resultCd == 1) {
					mTimeoutHandler.sendEmptyMessageDelayed(0, mControlTimeout);
					Activity activity = getActivity();
					if(activity != null) {
						activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
						mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
					}
					
					mCommandId = device.commandId;
				} else {
					// Fails the command identified by the response id.
					setControlFail(device.id);
				}
			} else if (response instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				ReqDeviceCommandPolling.ResDeviceCommandPolling polling = (ReqDeviceCommandPolling.ResDeviceCommandPolling) response;
				// Success needs resultCd 1 and a first polling entry whose result is "1"; an empty
				// list counts as failure.
				if(polling.resultCd == 1 && !polling.pollingList.isEmpty() && polling.pollingList.get(0).result.equals("1")) {
					setControlSuccess(mControlRequestId);
				} else setControlFail(mControlRequestId);
				mControlRequestId = 0;
			}
		}
	};
	
	/**
	 * Skipped when data is missing or the fragment is detached, since getString and the views need
	 * an activity. The motion sensor is checked only for the exact value "on".
	 */
	private void setMainData() {
		if(mInfoData == null) return;
		if(getActivity() == null) return;
		mMotionSensor.setChecked(TextUtils.equals("on", mInfoData.motion_sensor));
		mLanguage.setText(mLanguageType.get(mInfoData.lang_set.equals("01") ? 0 : 1));
		mVolume.setText(mInfoData.sound_lv);
		mAutoPowerSaving.setText(mInfoData.auto_save+getString(R.string.html_minute));
		mWarmTemp.setText(mInfoData.warm_temp + getString(R.string.temperature_char));
		mHeatingCapacity.setText(mInfoData.warm_heat_amt.replace("+", ""));
		mCurrentTime.setText(getCurrentTime(mInfoData.cur_time));
		
		mCanRequest = true;
		hideLoading();
	}
	
	/**
	 * Sends at most one control per second. A call within 1000 ms of the last send fails at once
	 * through setControlFail: with the last send at 10,000 ms, a tap at 10,600 ms fails and one at
	 * 11,200 ms is sent. Does nothing when canRequest is false.
	 */
	private void requestControlDevice(Command command, String value, boolean canRequest) {
		if(canRequest) {
			long currentTime = System.currentTimeMillis();
			if(currentTime-mLastControlTime > 1000) {
				mLastControlTime = currentTime;
				
				ReqDeviceControlDevice reqControlDevice = new ReqDeviceControlDevice();
				reqControlDevice.setTransparentLoading();
				showLoading();
				mControlRequestId = command.getValue().hashCode();
				reqControlDevice.setId(mControlRequestId);
				reqControlDevice.rtnDvcId = mInfoData.rtnDvcId;
				reqControlDevice.commandType = command.getValue();
				reqControlDevice.requestValue = value;
				reqControlDevice.request(mOnNetworkResponseListener);
			} else {
				setControlFail(command.getValue().hashCode());
			}
		}
	}

	/**
	 * Sends the stored commandId and then clears it, so a broadcast arriving after the timeout no
	 * longer matches. The order matters because the request reads mCommandId first.
	 */
	private void requestDeviceCommandPolling() {
		ReqDeviceCommandPolling reqDeviceCommandPolling = new ReqDeviceCommandPolling();
		reqDeviceCommandPolling.commandId = mCommandId;
		reqDeviceCommandPolling.request(mOnNetworkResponseListener);
		mCommandId = "";
	}
	
	/**
	 * Fires once per accepted command, mControlTimeout ms later, unless the receiver has removed
	 * message 0 first. It runs on the looper of the thread that created the fragment.
	 */
	private Handler mTimeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			requestDeviceCommandPolling();
			if(mProgressDialog != null) mProgressDialog.dismiss();
			super.handleMessage(msg);
		}
	};
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mMotionSensorChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			// only state 8 toggles the motion sensor
			switch (state) {
				case 1 :
					break;
				case 2 :
					break;
				case 4 :
					break;
				case 8 :
					// Requests the opposite of the current checked state. The layout learns the
					// outcome through goIntoAdvancedState in setControlResult.
					String sensorValue = !mMotionSensor.isChecked() ? "on" : "off";
					requestControlDevice(Command.MotionSensor,sensorValue, mCanRequest);
					break;
			}
		}
	};
	
	/**
	 * Back pops this fragment; the option button has no action.
	 */
	private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {
		
		@Override
		public void onOptionClick() {
		}
		
		@Override
		public void onBack() {
			mNavigationFragment.popFragment(true);
		}
	};
}
