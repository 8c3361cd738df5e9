/*
 * Drives the control screen for one air cleaner: it loads the device's display info, renders
 * sensor readings and control widgets, and sends control commands whose outcome arrives later. A
 * control command goes out through requestControlDevice, and on acceptance the screen waits for
 * either a matching command broadcast or a 10 second timeout that triggers a polling request, and
 * either path feeds setControlResult. Every request shares the single OnResponseListener, which
 * dispatches by response type and carries per-request values as keyed tags. Off-timer reservations
 * first pass a duplicate check before being added or updated, and automatic-control triggers
 * toggle their ON/OFF status with location checks.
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
import com.skt.sh.ui.control.device.setting.DeviceSettingAircleanerDFragment;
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
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.Preferences;

import java.util.ArrayList;

public class DeviceMainAircleanerDFragment extends DeviceBaseFragment {
	private TextView mAirCircle_Text;
	private TextView mInText;
	private TextView mOutText;
	private ImageView mControl_airCircle;
	private TextView mControl_aicrCircle_Text;
	private TextView mHumidity_In_Text;
	private TextView mHumidity_In_Text1;
	private TextView mHumidity_out_text;
	private TextView mHumidity_out_text1;
	private TextView mControl_CleanLevel;
	private SmartHomeScrollView mMainScroll;

	
	private SmartHomeProgressDialog mProgressDialog;
	
	private String[] mAirpurifier1stMode;
	
	private SmartHomeRadioGroup m1stModeControl;
	private DeviceRadioGroupLayout mWindControl;
	private DeviceRadioGroupLayout mDustControl;
	private DeviceStateLayout mIon;
	
	private DeviceNotificationLayout mNotification;
	private DeviceInfoLayout mInfo;
	private DeviceAlarmLayout mAlram;
	private DeviceOffReservationLayout mOffReservation;
	private DeviceAutoControlLayout mAutoControlSetting;
	
	private ActionBarStyleADevice mActionBar;
	
	/**
	 * Stays false until the first display info has been applied in setMainData, so widgets touched
	 * before data loads send no control command.
	 */
	private boolean mCanRequest = false;
	
	private String mDvcId;
	private String mDvcKindCd;
	
	/**
	 * Command id returned for the pending control request; an empty string means no command is
	 * awaiting a broadcast or poll result.
	 */
	private String mCommandId = "";
	/**
	 * Holds the hash code of the pending command's value so a polling response, which carries no
	 * command type, can be mapped back to the right widget.
	 */
	private int mControlRequestId;
	
	public DeviceMainAircleanerDFragment() {}
	
	/**
	 * Also stores the ids in the argument bundle, because Android recreates fragments through the
	 * no-argument constructor and onCreateView then reads them back from there.
	 */
	public DeviceMainAircleanerDFragment(String dvcId, String dvcKindCd) {
		mDvcId = dvcId;
		mDvcKindCd = dvcKindCd;
		Bundle args = new Bundle();
		args.putString("dvcId", dvcId);
		args.putString("dvcKindCd", dvcKindCd);
		setArguments(args);
	}
	
	private SmartHomeRadioGroup.OnCheckedChangeListener mCheckedChangeListener = new SmartHomeRadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(SmartHomeRadioGroup radioGroup, int buttonId) {
			
		}
	};
	
	private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {
		@Override
		public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view,int state, int previousState) {
			if (state == 1) {
				
			} else if (state == 2) {
				
			} else if (state == 8) {
				// State 8 on the wind group sends the tapped button's position, which reqWindKind
				// turns into a wind code.
				int index = mWindControl.indexOfChild(view);
				reqWindKind(index);
			}
		}
	};
	
	
	private SmartHomeRadioGroup.OnCheckedChangeListener mDustCheckedChangeListener = new SmartHomeRadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(SmartHomeRadioGroup radioGroup, int buttonId) {
			
		}
	};
	
	private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupDustStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {
		@Override
		public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view,int state, int previousState) {
			if (state == 1) {
				
			} else if (state == 2) {
				
			} else if (state == 8) {
				// Same pattern for the dust sensor group: the tapped button's position is turned
				// into a sensitivity code by reqDustKind.
				int index = mDustControl.indexOfChild(view);
				reqDustKind(index);
			}
		}
	};
	
	public BackOptionClickListener mListener = new BackOptionClickListener() {
		
		@Override
		public void onBack() {
			// Back from the action bar pops this fragment off the navigation stack.
			mNavigationFragment.popFragment(true);
			
		}

		@Override
		public void onOptionClick() {
			
		}
	};
	
	private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {
		@Override
		public void onClick(int rowType) {
			// Clicking the alarm row turns the row off.
			mAlram.setEnabled(false);
		}
	};
	
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mStateChangeListene = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view,int state, int previousState) {
			// Only states 8 and 16 act: 8 asks the device for the opposite of the current power
			// option, and 16 reapplies the enabled state and, when allowed, reloads the display
			// info.
			if (state == 1) {
	        } else if (state == 2) {	        
	        } else if (state == 8) {
	        	// on/off
				requestControlDevice(Command.Power, mActionBar.isOption() ? "off" : "on", mCanRequest);
	        } else if (state == 16) {
	        	setPowerEnable(mActionBar.isOption(), true);
	        }			
		}
    };
    
    private SmartHomeRadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new SmartHomeRadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(SmartHomeRadioGroup smartHomeRadioGroup, int checkedId) {
			// Only the first-mode group is handled; the checked id is matched to a child position
			// to find which mode was chosen.
			if (smartHomeRadioGroup.equals(m1stModeControl)) {
				for (int loopId = 0; loopId < m1stModeControl.getChildCount(); loopId++) {
					if (m1stModeControl.getChildAt(loopId).getId() == checkedId) {
						// Before data has loaded the local mode and wind enablement are left
						// alone, since setMainData applies them itself with setMode after reading
						// the mode.
						if (mCanRequest) {
							mInfoData.mode = controlIndexToMode(loopId);
							setMode(loopId);
						}
						
						break;
					}
				}
			}
			
		}
    };
    
    /**
     * Maps a mode button position to the device mode code: 0 gives "01", 1 gives "02", 2 gives
     * "05", and any other position falls back to "01"; toIndex is the reverse.
     */
    private String controlIndexToMode(int index) {
		String mode = "01";
		switch(index) {
			case 0:
				mode = "01";
				break;
			case 1:
				mode = "02";
				break;
			case 2:
				mode = "05";
				break;
		}
		return mode;
	}
    
    /**
     * Wind strength is only selectable in mode position 1 (code "02"); positions 0 and 2 disable
     * the wind group, and a position outside 0 to 2 changes nothing.
     */
    private void setMode(int index) {
		switch(index) {
			case 0:
				mWindControl.setEnabled(false);
				break;
			case 1:
				mWindControl.setEnabled(true);
				break;
			case 2:
				mWindControl.setEnabled(false, -1);
				break;
		}
	}
    
    /**
     * Builds the mode radio buttons at run time, one per label, each 42 density-independent pixels
     * tall, so on a screen with density 2.0 the height becomes 84 pixels.
     */
    private void setRadioGroup(SmartHomeRadioGroup radioGroup, int childCount, String[] valueList) {
    	int height = (int)(42 * getResources().getDisplayMetrics().density);
    	
		for (int loopId = 0; loopId < childCount; loopId++) {
			ViewGroup.LayoutParams params =  new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
    		SmartHomeRadioButton radioButton = new SmartHomeRadioButton(getActivity());
    		// Ids are consecutive from a fixed base, so each button's id differs from its
    		// neighbours by one and mOnCheckedChangeListener can match a checked id back to its
    		// position.
    		radioButton.setId(2131362920 + loopId);
    		
    		Resources resources = getResources();
    		radioButton.setRadioButtonDrawable(
    				resources.getDrawable(R.drawable.radio_white_head), 
    				resources.getDrawable(R.drawable.radio_white_tail), 
    				resources.getDrawable(R.drawable.radio_gray_head), 
    				resources.getDrawable(R.drawable.radio_gray_tail), 
    				resources.getDrawable(R.drawable.radio_sel_head), 
    				resources.getDrawable(R.drawable.radio_sel_tail), 
    				resources.getDrawable(R.drawable.fail_radio), 
    				resources.getDrawable(R.drawable.loading_radio));
    		
    		// The tag records the button's position so the index is available from the view
    		// itself.
    		radioButton.setTag(R.id.tag_index, loopId);
    		// Because loopId stays below childCount, the modulo always yields loopId and each
    		// button takes the label at its own position.
    		radioButton.setText(valueList[loopId % childCount], 14, FontUtil.getFontNM());
    		radioGroup.addView(radioButton, params);
		}
	}
	
    private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {
		@Override
		public void onCenterClick(int rowType) {
			// Dashes are stripped from the call centre number before dialing.
			CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
		}

		@Override
		public void onTitleClick(int rowType) {
			// The info screen gets the call centre number through its constructor and the device
			// id through its arguments.
			Fragment fragment = new DeviceInfoFragment(mInfoData.callCenterPhnNum);
			Bundle arguments = new Bundle();
			arguments.putString("dvcId", mInfoData.dvcId);
			fragment.setArguments(arguments);
			
			mNavigationFragment.pushFragment(fragment, true);
		}
	};

    public DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {
		@Override
		public void onTitleClick(int rowType) {
			// The history screen is opened for the return device id, the same id used to address
			// control commands.
			HistoryFragment fragment = new HistoryFragment(mInfoData.rtnDvcId);
			mNavigationFragment.pushFragment(fragment, true);
		}
	};
    
    private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;
    
    /**
     * Case-insensitive: "on" and "ON" give true, while any other value, including null, gives
     * false.
     */
    private boolean toBoolean(String value) {
    	if ("on".equalsIgnoreCase(value)) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    
    /**
     * OK on the add popup starts the duplicate check with request type 0, which later leads to an
     * add.
     */
    PopupListeners.OffTimeSettingPopupListener mOffTimeSettingAddPopupListener = new PopupListeners.OffTimeSettingPopupListener() {
		@Override
		public void onClick(DialogHost dialog, int buttonType, int hour, int minute) {
			if (buttonType == BasePopup.BaseDialogListener.STATE_OK) {
				requestReservationDuplicate(0, hour, minute);
			}
		}
    };
    
    /**
     * OK on the modify popup starts the duplicate check with request type 1, which later leads to
     * an update.
     */
    PopupListeners.OffTimeSettingPopupListener mOffTimeSettingUpdatePopupListener = new PopupListeners.OffTimeSettingPopupListener() {
		@Override
		public void onClick(DialogHost dialog, int buttonType, int hour, int minute) {
			if (buttonType == BasePopup.BaseDialogListener.STATE_OK) {
				requestReservationDuplicate(1, hour, minute);
			}
		}
    };
    
    /**
     * Checks whether a one-time off schedule at the chosen time clashes with existing schedules
     * before saving anything; the response handler decides between add, update or the duplicate
     * popup.
     */
    private void requestReservationDuplicate(int requestType, int hour, int minute) {
    	ReqScheduleManageDuplicate request = new ReqScheduleManageDuplicate();
		request.modeSer = mInfoData.modeSer;
		request.schdKindCd = "ONE";
		request.schdStartTime = DateTimeUtil.formatHHmmss(hour, minute);
		request.dvcId = mInfoData.dvcId;
		request.dvcOffYn = "Y";
		// The type, hour and minute are parked on the shared listener under hashed keys because
		// the duplicate response does not carry them; for example, type 1 with 22:30 is read back
		// as an update to 22:30.
		mOnNetworkResponseListener.setTag("offTimeRequestType".hashCode(), requestType);
		mOnNetworkResponseListener.setTag("offTimeHour".hashCode(), hour);
		mOnNetworkResponseListener.setTag("offTimeMin".hashCode(), minute);
		request.request(mOnNetworkResponseListener);
    }
    
    /**
     * Opens the time wheel at the given time; adding starts at 0:00 and modifying starts at the
     * currently set time.
     */
    private void showOffTimeSettingPopup(boolean isAdd, int hour, int minute) {
    	BasePopup popup = new OffTimeSettingWheelPopup(getActivity(), getString(R.string.timer_setting), hour, minute);
    	popup.setDialogEventListener(isAdd ? mOffTimeSettingAddPopupListener : mOffTimeSettingUpdatePopupListener);
    	showDialog(popup);
    }
    
    private void showReservationDuplicatePopup(ArrayList<ReqScheduleManageDuplicate.DuplicateData> dataList) {
    	BasePopup dialog = new ReservationDuplicatePopup(dataList);
    	showDialog(dialog);
    }
    
    /**
     * Modify and set open the time wheel, while release deletes the schedule immediately with no
     * popup.
     */
    private DeviceOffReservationLayout.OffReservationInterface mOffReservationListener = new DeviceOffReservationLayout.OffReservationInterface() {
		@Override
		public void onModify(int hour, int minute) {
			showOffTimeSettingPopup(false, hour, minute);
		}

		@Override
		public void onRelease() {
			requestOffReservationDel();
		}

		@Override
		public void onSet() {
			showOffTimeSettingPopup(true, 0, 0);
		}
	};
	
	 /**
	  * Called only after the duplicate check reports no clash; the response carries the new
	  * schedule serial, which is kept for later update or delete.
	  */
	 private void requestOffReservationAdd(int hour, int minute) {
		 ReqDeviceScheduleAdd request = new ReqDeviceScheduleAdd();
		 request.dvcId = mInfoData.dvcId;
		 request.dvcCd = mInfoData.dvcCd;
		 request.dvcKindCd = mInfoData.dvcKindCd;
		 request.dvcModelNo = mInfoData.dvcModelNo;
		 request.schdStartTime = DateTimeUtil.formatHHmmss(hour, minute);
		 request.request(mOnNetworkResponseListener);
	 }
	 
	 /**
	  * Deletes by the schedule serial stored in mInfoData; on success the off-reservation row is
	  * cleared.
	  */
	 private void requestOffReservationDel() {
		 ReqDeviceScheduleDel request = new ReqDeviceScheduleDel();
		 request.modeSer = mInfoData.modeSer;
		 request.request(mOnNetworkResponseListener);
	 }
	 
	 /**
	  * Updates the existing schedule identified by the stored serial to the new start time.
	  */
	 private void requestOffReservationUpdate(int hour, int minute) {
		 ReqDeviceScheduleUpdate request = new ReqDeviceScheduleUpdate();
		 request.modeSer = mInfoData.modeSer;
		 request.schdStartTime = DateTimeUtil.formatHHmmss(hour, minute);
		 request.request(mOnNetworkResponseListener);
	 }
	 
	 private DeviceAutoControlLayout.DeviceAutoControlInterface mDeviceAutoControlListener = new DeviceAutoControlLayout.DeviceAutoControlInterface() {
		 @Override
		 public void onAutoControlSet(int deviceTypeCd) {
			 startAutoControlSettingFragment(deviceTypeCd);
		 }
		
		 @Override
		public void onAutoControlRun(int deviceTypeCd) {
			setAutoControlRun(deviceTypeCd);
		}
		
		 @Override
		public void onDeviceSet(int deviceTypeCd) {
			 startDeviceSettingFragment(deviceTypeCd);
		 }
	 };
	 
	 /**
	  * Toggles one automatic-control trigger, picked by position in trgInfoList, after location
	  * checks for triggers whose code contains "B".
	  */
	 private void setAutoControlRun(int deviceTypeCd) {
		TrgInfo trgInfo = mInfoData.trgInfoList.get(deviceTypeCd);
		
		if (trgInfo.trgCd.contains("B")) {
			// A user with authority code "SUB" and no saved address cannot use these triggers; the
			// list is redrawn from unchanged data so the toggle shows its old state again.
			if (TextUtils.equals("SUB", Preferences.getUserAuthCode()) && TextUtils.isEmpty(Preferences.getUserAddress())) {
				showToast(getString(R.string.host_location_setting_confirm_info));
				mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				return;
			}
			
			// Turning such a trigger on without an address redraws the list and starts the
			// location terms flow instead; turning it off is always sent.
			if (TextUtils.equals("ON", trgInfo.setStatCd) == false && TextUtils.isEmpty(Preferences.getUserAddress())) {
				mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				LifePatternTermsAgreementPopup.checkLocationTerms((BaseActivity)getActivity());
			} else {
				requestTrgSetStat(deviceTypeCd);
			}
		} else {
			requestTrgSetStat(deviceTypeCd);
		}
	}

	/**
	 * Requests the opposite of the trigger's current status: "ON" becomes "OFF", and anything else
	 * becomes "ON".
	 */
	private void requestTrgSetStat(int deviceTypeCd) {
		TrgInfo trgInfo = mInfoData.trgInfoList.get(deviceTypeCd);
		ReqUserDvcTrgSetStat request = new ReqUserDvcTrgSetStat();
		request.dvcId = trgInfo.dvcId;
		request.trgCd = trgInfo.trgCd;
		request.setStatCd = TextUtils.equals("ON", trgInfo.setStatCd) ? "OFF":"ON";
		request.setTransparentLoading();
		// The requested status and list position are parked on the shared listener so the success
		// handler can write the new status into trgInfoList.
		mOnNetworkResponseListener.setTag("trgOnOff".hashCode(), request.setStatCd);
		mOnNetworkResponseListener.setTag("trgOnOffIndex".hashCode(), deviceTypeCd);
		request.request(mOnNetworkResponseListener);
	}
	 
	 /**
	  * The setting screen gets the trigger and its position; it reports back through
	  * mDeviceSetListener, which marks that position for an update request on the next transition
	  * start.
	  */
	 private void startDeviceSettingFragment(int deviceTypeCd) {
		 Fragment fragment = new DeviceSettingAircleanerDFragment(mDeviceSetListener);
		 
		 Bundle arguments = new Bundle();
		 arguments.putSerializable("data", mInfoData.trgInfoList.get(deviceTypeCd));
		 arguments.putInt("index", deviceTypeCd);
		 fragment.setArguments(arguments);
		 mNavigationFragment.pushFragment(fragment, true);
	 }
	
	/**
	 * The automatic-control setting screen edits the trigger passed in its arguments and calls
	 * mAutoControlSetListener when done, which redraws the list.
	 */
	private void startAutoControlSettingFragment(int deviceTypeCd) {
		TrgInfo trgInfo = mInfoData.trgInfoList.get(deviceTypeCd);
		 
		Fragment fragment = new ReservationAutoControlFragment(mAutoControlSetListener);
		 
		Bundle arguments = new Bundle();
		arguments.putSerializable("data", trgInfo);
		fragment.setArguments(arguments);
		mNavigationFragment.pushFragment(fragment, true);
	}
	
    private SetListener mAutoControlSetListener = new SetListener() {
 		@Override
 		public void onSet() {
 			 mAutoControlSetting.setDatas(mInfoData.trgInfoList);
 		}
 	};
 	
    private SetIndexListener mDeviceSetListener = new SetIndexListener() {
		@Override
		public void onSet(int deviceTypeCd) {
			// The index is consumed in onTransitionStart, which sends the trigger update and
			// resets it to -1.
			mTrgDeviceUpdateIndex = deviceTypeCd;
			mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		}
	};
	
	/**
	 * Time of the last control request that was actually sent, in milliseconds; rejected attempts
	 * leave it unchanged.
	 */
	private long mLastControlTime = 0;
	
	/**
	 * Sends one control command, but only once data has loaded and at most once per 2 second
	 * window; synchronized guards the timestamp check and update.
	 */
	private synchronized void requestControlDevice(Command command, String controlData, boolean canRequest) {
		if (canRequest) {
			long currentTimeMillis = System.currentTimeMillis();
			
			// Example: a command sent at 10000 ms makes a tap at 11500 ms fail, since 1500 is at
			// most 2000, while a tap at 12001 ms is sent.
			if (currentTimeMillis - mLastControlTime <= 2000) {
				// A rejected tap is reported as a failed control so the widget leaves its pending
				// state.
				setControlFail(command.getValue().hashCode());
				return;
			}
			
			mLastControlTime = currentTimeMillis;
			
			ReqDeviceControlDevice request = new ReqDeviceControlDevice();
			request.setTransparentLoading();
			// The request id is the hash of the command code, and Command.getCommand reverses it,
			// so failure handling can find the widget from the response id alone.
			mControlRequestId = command.getValue().hashCode();
			request.setId(mControlRequestId);
			request.rtnDvcId = mInfoData.rtnDvcId;
			request.commandType = command.getValue();
			request.requestValue = controlData;
			request.request(mOnNetworkResponseListener);
		}
	}
	
	/**
	 * Asks the server for the result of the pending command id, then clears the id so a later
	 * broadcast for that command no longer matches.
	 */
	private void requestDeviceCommandPolling() {
		ReqDeviceCommandPolling request = new ReqDeviceCommandPolling();
		request.commandId = mCommandId;
		request.request(mOnNetworkResponseListener);
		mCommandId = "";
	}
	
	/**
	 * State 8 on the ion switch asks for the opposite of its current checked state.
	 */
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mIonChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view,int state, int previousState) {
			if (state == 1) {
	        } else if (state == 2) {	        
	        } else if (state == 8) {
	        	// on/off
				requestControlDevice(Command.Ion, mIon.isChecked() ? "off" : "on", mCanRequest);
	        }			
		}
    };
    
	/**
	 * Applies a fresh display info response to every widget, and then allows control requests.
	 */
	private void setMainData() {
		mActionBar.setTitle(mInfoData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));
		
		boolean power = toBoolean(mInfoData.power);
		mActionBar.setOption(power);
		
		mHumidity_In_Text.setText(String.format(getString(R.string.humidity_in_text), mInfoData.fine_dust) + getString(R.string.space_slash) + String.format(getString(R.string.gaslevel_state) , getGasLevel(mInfoData.gas_level)));
		mHumidity_In_Text1.setText(String.format(getString(R.string.humidity_in_text1),mInfoData.humidity, mInfoData.interior_temperature));
		mHumidity_out_text.setText(String.format(getString(R.string.humidity_out_text),mInfoData.dustLevel));
		mHumidity_out_text1.setText(String.format(getString(R.string.humidity_out_text1),mInfoData.dustNum, mInfoData.hmdt, mInfoData.temp));

		// An unknown mode gives -1; the null check below then leaves the selection untouched and
		// setMode with -1 changes nothing.
		int modeIndex = toIndex(mInfoData.mode);
		
		SmartHomeRadioButton radioButton = (SmartHomeRadioButton)m1stModeControl.getChildAt(modeIndex);
		
		if (radioButton != null) {
			m1stModeControl.check(radioButton.getId());
		}
		
		try {
			Integer.valueOf(mInfoData.homeUseHour);
		} catch (Exception e) {}
		
		try {
			Integer.valueOf(mInfoData.otherUseHour);
		} catch (Exception e) {}
		
		mInfo.setDatas(mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n" + mInfoData.dvcNm, mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);
		// The notification badge shows only when notiCnt is non-empty and parses to a number above
		// zero.
		mNotification.setDatas(DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm), mInfoData.actMsg, DeviceNotificationLayout.State.None, mInfoData.userImgUrl, (TextUtils.isEmpty(mInfoData.notiCnt) == false && Integer.valueOf(mInfoData.notiCnt) > 0));
		
		mOffReservation.setDatas(mInfoData.offDtm);
		
		// Each trigger is given the device's maker, kind and type, so screens opened with a single
		// trigger have them too.
		for (int loopId = 0; loopId < mInfoData.trgInfoList.size(); loopId++) {
			TrgInfo trgInfo = mInfoData.trgInfoList.get(loopId);
			trgInfo.makerNm = mInfoData.makerNm;
			trgInfo.dvcKindCd = mInfoData.dvcKindCd;
			trgInfo.dvcType = mInfoData.dvcType;
		}
		
		mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		
		// An empty alarm text disables the alarm row, otherwise it is shown and enabled.
		if (TextUtils.isEmpty(mInfoData.contxt)) {
			mAlram.setDatas("");
			mAlram.setEnabled(false);
		} else {
			mAlram.setDatas(mInfoData.contxt);
			mAlram.setEnabled(true);
		}
		
		// Set before the wind, dust and ion selections are restored, so from here on user actions
		// on these widgets can send commands.
		mCanRequest = true;
		
		// Unknown airflow or sensitivity codes fall back to position 0 in their group.
		int windIndex = windtoIndex(mInfoData.airflow);
		
		mWindControl.setSelected(windIndex);

		int dustIndex = dusttoIndex(mInfoData.dust_sensor_sensitivity);
		mDustControl.setSelected(dustIndex);
		mIon.setChecked(toBoolean(mInfoData.ion));

		setAutoHumidity();
		setMode(modeIndex);
		
		// Passing false for request keeps setPowerEnable from asking for display info again, which
		// would otherwise reload and reapply the data in a loop.
		setPowerEnable(power, false);
	}
	
	/**
	 * Shows the clean level text and picture: "01" uses level 3 text with status picture 03, "03"
	 * uses level 1 with picture 01, "02" and "04" keep their own number; any other code leaves the
	 * previous display as is.
	 */
	private void setAutoHumidity(){
		
		if(mInfoData.clean_level.equals("01")){
			mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_dcleanlevel3));
			mControl_airCircle.setImageResource(R.drawable.device_air_status_03);
		} else if (mInfoData.clean_level.equals("02")){
			mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_dcleanlevel2));
			mControl_airCircle.setImageResource(R.drawable.device_air_status_02);
		} else if (mInfoData.clean_level.equals("03")){
			mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_dcleanlevel1));
			mControl_airCircle.setImageResource(R.drawable.device_air_status_01);
		} else if (mInfoData.clean_level.equals("04")){
			mControl_aicrCircle_Text.setText(getActivity().getString(R.string.device_dcleanlevel4));
			mControl_airCircle.setImageResource(R.drawable.device_air_status_04);
		}
		
	}
	
	/**
	 * Enables or disables all controls for the given power state; when request is true and the
	 * controls end up enabled, the display info is reloaded.
	 */
	private void setPowerEnable(boolean enabled, boolean request) {
		// no operation right || not connected || front cover open
		if ("N".equalsIgnoreCase(mInfoData.oprAuthYn) || "N".equalsIgnoreCase(mInfoData.connStatYn) || "open".equalsIgnoreCase(mInfoData.front_cover_open)) {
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
		
		m1stModeControl.setEnabled(enabled);
		mDustControl.setEnabled(enabled);
		mIon.setEnabled(enabled);
		
		// The wind group is only switched here when disabling; enabling it is left to setMode,
		// since wind is only allowed in one mode.
		if (enabled == false) {
			mWindControl.setEnabled(enabled, -1);
			mDustControl.setEnabled(enabled, -1);
			mIon.setEnabled(enabled);
		}
		
		if (enabled && request) {
			reqDisplayInfo();
		}
	}
	
	/**
	 * Maps a wind button position to the device code: 0 to "03", 1 to "02", 2 to "01", 3 to "05",
	 * anything else to "01"; windtoIndex reverses this, so "05" leads back to position 3.
	 */
	private void reqWindKind(int index){
		String kind = "01";
		switch(index) {
			case 0:
				kind = "03";
				break;
			case 1:
				kind = "02";
				break;
			case 2:
				kind = "01";
				break;
			case 3:
				kind = "05";
				break;
		}
		requestControlDevice(Command.Wind, kind, mCanRequest);
	}
	
	/**
	 * Dust sensitivity positions 0 to 3 map in order to "01" to "04", with "01" for any other
	 * position; dusttoIndex is the reverse.
	 */
	private void reqDustKind(int index){
		String kind = "01";
		switch(index) {
			case 0:
				kind = "01";
				break;
			case 1:
				kind = "02";
				break;
			case 2:
				kind = "03";
				break;
			case 3:
				kind = "04";
				break;
		}
		requestControlDevice(Command.Dust, kind, mCanRequest);
	}
	
	private String indexToStrength(int index) {
		String strength = "01";
		
		switch(index) {
			case 0:
				strength = "01";
				break;
			case 1:
				strength = "02";
				break;
			case 2:
				strength = "03";
				break;
		}
		
		return strength;
	}
	
	/**
	 * Looks up the gas level label from the resource array: codes "01" to "04", in any letter
	 * case, select entries 0 to 3, and any other code gives an empty string.
	 */
	private String getGasLevel(String gas_level) {
		String[] gasList = getResources().getStringArray(R.array.gas_level);
		
		if (gas_level.equalsIgnoreCase("01")) {
			return gasList[0];
		} else if (gas_level.equalsIgnoreCase("02")) {
			return gasList[1];
		} else if(gas_level.equalsIgnoreCase("03")) {
			return gasList[2];
		} else if(gas_level.equalsIgnoreCase("04")) {
			return gasList[3];
		} else {
			return "";
		}
	}
	
	/**
	 * Reverse of reqWindKind: "01" gives 2, "02" gives 1, "03" gives 0, "05" gives 3, and any
	 * other value, including null, gives 0.
	 */
	private int windtoIndex(String windtoIndex){
		int int01 = "01".equals(windtoIndex) ? 2 :
			        "02".equals(windtoIndex) ? 1 :
		         	"03".equals(windtoIndex) ? 0 :
		         	"05".equals(windtoIndex) ? 3 : 0 ;
		return int01;
	}
	
	/**
	 * Reverse of reqDustKind: "01" to "04" give 0 to 3, and any other value, including null, gives
	 * 0.
	 */
	private int dusttoIndex(String dusttoIndex){
		int int01 = "01".equals(dusttoIndex) ? 0 :
		            "02".equals(dusttoIndex) ? 1 :
	         		"03".equals(dusttoIndex) ? 2 :
	         	    "04".equals(dusttoIndex) ? 3 : 0 ;
	    return int01;
	}
	
	private void setControlFail(int commandHashCode) {
		setControlResult(commandHashCode, false);
	}
	
	private void setControlSuccess(int commandHashCode) {
		setControlResult(commandHashCode, true);
	}
	
	/**
	 * Moves the widget tied to a command out of its pending state, showing success or failure.
	 */
	private void setControlResult(int commandHashCode, boolean success) {
		Command command = Command.getCommand(commandHashCode);
		
		// getCommand never returns null, only None, and None and WorkTime match no case here, so
		// an unknown hash changes no widget.
		switch (command) {
			case Power:
				mActionBar.goIntoAdvancedState(success);
				break;
			case Mode:
				m1stModeControl.goIntoAdvancedState(success);
				
				if (success) {
					// A successful mode change reloads the display info after a 1000 ms delay.
					reqDisplayInfo(1000);
				}
				break;
			case Wind:
				mWindControl.goIntoAdvancedState(success);
				
				if (success) {
					mInfoData.airflow = indexToStrength(mWindControl.getSelectedIndex());
					setAutoHumidity();
				}
				break;
			case Dust:
				mDustControl.goIntoAdvancedState(success);
				break;
			case Ion:
				mIon.goIntoAdvancedState(success);
				break;
		}
	}
	
	/**
	 * Maps a mode code to its button position: "01" to 0, "02" to 1, "05" to 2, and anything else
	 * to -1.
	 */
	private int toIndex(String index) {
		return "01".equals(index) ? 0 :
		       "02".equals(index) ? 1 :
		       "05".equals(index) ? 2 : -1;
	}
	
	/**
	 * Fires 10 seconds after a control command is accepted, unless the command broadcast removes
	 * the message first, and falls back to polling for the result.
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
	 * One shared instance receives every response of this screen; callers park extra per-request
	 * values on it with setTag before sending.
	 */
	private class OnResponseListener implements HttpRequestTask.OnNetworkResponseListener {
		private SparseArray<Object> mKeyedTags;

		/**
		 * The tag store is created on first use; storing a key again replaces the earlier value,
		 * so each read returns the latest value stored before the response arrived.
		 */
		public void setTag(int key, Object tag) {
			if (mKeyedTags == null) {
				mKeyedTags = new SparseArray<Object>(2);
			}
	        mKeyedTags.put(key, tag);
		}
		
		public Object getTag(int key) {
			Object value = null;
			
			if (mKeyedTags != null) {
				value = mKeyedTags.get(key);
			}
			
			return value;
		}
		
		@Override
		public void onNetworkFail(ReqBase.ResBase responseBase, int resultCode) {
			// Responses that arrive while the fragment is not visible are dropped.
			if (isVisible() == false) {
				return;
			}
			
			// A failed trigger toggle redraws the list from unchanged data, putting the switch
			// back; failed control or polling requests mark the command as failed.
			if (responseBase instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) {
				if (mInfoData != null && mAutoControlSetting != null) {
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				}
			} else if (responseBase instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				setControlFail(responseBase.id);
			} else if (responseBase instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				setControlFail(mControlRequestId);
			}
			
			// Failing to load display info closes the screen through the destroy variant, and
			// other failures only show the error popup.
			if (responseBase instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				showNetworkErrorPopupAndDestroy(resultCode, responseBase);
			} else {
				showNetworkErrorPopup(resultCode, responseBase, null);	
			}
		}
		
		@Override
		public void onNetworkSuccess(ReqBase.ResBase responseBase) {
			if (isVisible() == false) {
				return;
			}
			
			if (responseBase instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				if (checkResultCd(responseBase)) {
					// The response object itself becomes the screen's data model, which later
					// requests read and patch.
					mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo)responseBase;
					setMainData();
				}
			} else if (responseBase instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqDeviceControlDevice.ResDeviceControlDevice response = (ReqDeviceControlDevice.ResDeviceControlDevice)responseBase;
				
				if (checkResultCd(response)) {
					// After acceptance the result is awaited: the timeout message is queued, the
					// home screen is told to refresh, and a transparent progress dialog blocks
					// input until the broadcast or poll resolves it.
					mTimeoutHandler.sendEmptyMessageDelayed(0, 10000L);
					
					Activity activity = getActivity();
					
					if (activity != null) {
						activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
						mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
					}
					
					// The command id lets the broadcast receiver and the poll recognise this
					// command.
					mCommandId = response.commandId;
				} else {
					setControlFail(response.id);
				}
			} else if (responseBase instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				ReqDeviceCommandPolling.ResDeviceCommandPolling response = (ReqDeviceCommandPolling.ResDeviceCommandPolling)responseBase;
				
				// Success needs result code 1 and a first polling entry whose result is "1"; an
				// empty list counts as failure.
				if (response.resultCd == 1
						&& response.pollingList.isEmpty() == false
						&& response.pollingList.get(0).result.equals("1")) {
					setControlSuccess(mControlRequestId);
				} else {
					setControlFail(mControlRequestId);
				}
				
				// Resetting the id ends the pending command, whatever its outcome.
				mControlRequestId = 0;
			} else if (responseBase instanceof ReqScheduleManageDuplicate.ResScheduleManageDuplicate) {
				ReqScheduleManageDuplicate.ResScheduleManageDuplicate response = (ReqScheduleManageDuplicate.ResScheduleManageDuplicate)responseBase;
				
				if (checkResultCd(response)) {
					// Duplicate type "000" means no clash, so the parked request type chooses add
					// (0) or update (any other value); any other type shows the clashing
					// schedules.
					if (TextUtils.equals("000", response.dupTyp)) {
						int hour = (Integer)getTag("offTimeHour".hashCode());
						int minute = (Integer)getTag("offTimeMin".hashCode());
						int requestType = (Integer)getTag("offTimeRequestType".hashCode());
						
						if (requestType == 0) {
							requestOffReservationAdd(hour, minute);	
						} else {
							requestOffReservationUpdate(hour, minute);	
						}
					} else {
						showReservationDuplicatePopup(response.dupList);
					}
				}
			} else if (responseBase instanceof ReqDeviceScheduleAdd.ResDeviceScheduleAdd) {
				ReqDeviceScheduleAdd.ResDeviceScheduleAdd response = (ReqDeviceScheduleAdd.ResDeviceScheduleAdd)responseBase;
				
				if (checkResultCd(response)) {
					// The new schedule serial is kept so later update and delete requests address
					// this schedule.
					mInfoData.modeSer = response.modeSer;
					mOffReservation.setDatas(response.offDtm);
				}
			} else if (responseBase instanceof ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) {
				ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate response = (ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate)responseBase;
				
				if (checkResultCd(response)) {
					mOffReservation.setDatas(response.offDtm);
				}
			} else if (responseBase instanceof ReqDeviceScheduleDel.ResDeviceScheduleDel) {
				ReqDeviceScheduleDel.ResDeviceScheduleDel response = (ReqDeviceScheduleDel.ResDeviceScheduleDel)responseBase;
				
				if (checkResultCd(response)) {
					// A null time clears the off-reservation row after a delete.
					mOffReservation.setDatas(null);
				}
			} else if (responseBase instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) {
				ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat response = (ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat)responseBase;
				
				if (checkResultCd(response)) {
					int index = (Integer)getTag("trgOnOffIndex".hashCode());
					String value = (String)getTag("trgOnOff".hashCode());
					// Only a confirmed toggle writes the new status into the model before
					// redrawing.
					mInfoData.trgInfoList.get(index).setStatCd = value;
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				}
				
			}
		}
	}
	
	/**
	 * Result code 1 counts as success; code 0 shows the error and closes the screen, and any other
	 * code only shows the error popup.
	 */
	private boolean checkResultCd(ReqBase.ResBase responseBase) {
		if (responseBase.resultCd == 1) {
			return true;
		} else if (responseBase.resultCd == 0) {
			showNetworkErrorPopupAndDestroy(responseBase.resultCd, responseBase);
		} else {
			showNetworkErrorPopup(responseBase.resultCd, responseBase, null);
		}
		return false;
	}
	
	private OnResponseListener mOnNetworkResponseListener = new OnResponseListener();
	
	private void reqDisplayInfo() {
		reqDisplayInfo(null, 0);
	}
	
	private void reqDisplayInfo(int delay) {
		reqDisplayInfo(null, delay);
	}
	
	/**
	 * A non-null listener, passed only by swipe refresh, also gets the response and makes the
	 * loading transparent; the delay holds the request back, as after a mode change.
	 */
	private void reqDisplayInfo(HttpRequestTask.OnNetworkResponseListener listener, int delay) {
		ReqDeviceDeviceDisplayInfo request = new ReqDeviceDeviceDisplayInfo();
		request.dvcId = mDvcId;
		
		if (listener != null) {
			request.setTransparentLoading();
		}
		
		request.setSleepTime(delay);
		request.addResponseListener(listener);
		request.request(mOnNetworkResponseListener);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Arguments take precedence over constructor fields, which is what keeps the device ids
		// after the fragment is recreated.
		Bundle args = getArguments();
		if (args != null && args.containsKey("dvcId")) {
			mDvcId = args.getString("dvcId");
			mDvcKindCd = args.getString("dvcKindCd");
		}
		View view = inflater.inflate(R.layout.device_main_aircleaner_d, container, false);
		
		mAirpurifier1stMode = getActivity().getResources().getStringArray(R.array.aircleaner_d_mode);
		
		mActionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mListener);
        mActionBar.setStateChangeListener(mStateChangeListene);
        mActionBar.enableDivider(false);
        
        mAlram = (DeviceAlarmLayout)view.findViewById(R.id.alram);
        mAirCircle_Text = (TextView)view.findViewById(R.id.mAicrCircle);
        mInText = (TextView)view.findViewById(R.id.in_text);
        mOutText = (TextView)view.findViewById(R.id.out_text);
        
        mControl_CleanLevel = (TextView) view.findViewById(R.id.air_circle_text);
        mControl_airCircle = (ImageView)view.findViewById(R.id.air_circle);
		mControl_aicrCircle_Text = (TextView)view.findViewById(R.id.air_circle_text);
		mHumidity_In_Text = (TextView)view.findViewById(R.id.humidity_in_text1);
		mHumidity_In_Text1 = (TextView)view.findViewById(R.id.humidity_in_text2);
		mHumidity_out_text = (TextView)view.findViewById(R.id.humidity_out_text1);
		mHumidity_out_text1 = (TextView)view.findViewById(R.id.humidity_out_text2);

		mMainScroll = (SmartHomeScrollView)view.findViewById(R.id.scroll);
		setScrollActionBarDivider(mMainScroll, mActionBar);
		
		mWindControl = (DeviceRadioGroupLayout) view.findViewById(R.id.windcontrol);
		mWindControl.setOnStateChangeListener(mRadioGroupStateChangeListener);
		mWindControl.setOnCheckedChangeListener(mCheckedChangeListener);
		mWindControl.setTitle(getString(R.string.wind_strength_control));
		mWindControl.setBackgroudDrawable(getResources().getStringArray(R.array.aircleaner_d_wind_kind),2);
		
		mDustControl = (DeviceRadioGroupLayout) view.findViewById(R.id.dustcontrol);
		mDustControl.setOnStateChangeListener(mRadioGroupDustStateChangeListener);
		mDustControl.setOnCheckedChangeListener(mDustCheckedChangeListener);
		mDustControl.setTitle(getString(R.string.dust_strength_control));
		mDustControl.setBackgroudDrawable(getResources().getStringArray(R.array.aircleaner_d_dust_sensor),2);
		
		m1stModeControl = (SmartHomeRadioGroup) view.findViewById(R.id.rgroup_control_1st);
		// Mode commands come from this state listener, while mOnCheckedChangeListener only updates
		// the local mode and wind enablement.
		m1stModeControl.setOnRadioGroupStateChangeListener(new SmartHomeButtonStateChangeListener());
		m1stModeControl.setOnCheckedChangeListener(mOnCheckedChangeListener);
		setRadioGroup(m1stModeControl, mAirpurifier1stMode.length, mAirpurifier1stMode);
		
		mIon = (DeviceStateLayout) view.findViewById(R.id.ion);
		mIon.setEventListener(mIonChangeListener);
		
		mOffReservation = (DeviceOffReservationLayout) view.findViewById(R.id.off_reservation);
		mOffReservation.setEventListener(mOffReservationListener);
		
        mAutoControlSetting = (DeviceAutoControlLayout) view.findViewById(R.id.auto_control_setting);
        mAutoControlSetting.setEventListener(mDeviceAutoControlListener);
        
        mNotification = (DeviceNotificationLayout)view.findViewById(R.id.notification);
        mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);
        
        mInfo = (DeviceInfoLayout)view.findViewById(R.id.info);
        mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);
        

        mAlram.setEventListener(mAlarmRowEventListener, R.id.alram);
        
        FontUtil.setFontNR(mAirCircle_Text);
        FontUtil.setFontNM(mInText);
        FontUtil.setFontNM(mOutText);
        FontUtil.setFontNR(mControl_aicrCircle_Text);
        FontUtil.setFontNR(mHumidity_In_Text);
        FontUtil.setFontNR(mHumidity_In_Text1);
        FontUtil.setFontNR(mHumidity_out_text);
        FontUtil.setFontNR(mHumidity_out_text1);
        FontUtil.setFontNM(mControl_CleanLevel);
        IntentFilter intentFilter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
		// Registered with a permission, so only senders holding it can deliver command results;
		// onDestroyView unregisters it.
		getActivity().registerReceiver(mCommandReceiver, intentFilter, "com.skt.sh.permission.SIG_PERM", null);
        
		return view;
	}
	
	private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Acts only on a result for this device's return id whose command id equals the
			// pending one; anything else is ignored.
			if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(intent.getAction())) {
				String dvcId = intent.getStringExtra("dvcId");
				String deviceType = intent.getStringExtra("fncCd");
				String result = intent.getStringExtra("result");
				String commandId = intent.getStringExtra("commandId");
				
				if (mInfoData != null && mInfoData.rtnDvcId != null && mCommandId != null &&
						mInfoData.rtnDvcId.equalsIgnoreCase(dvcId) && mCommandId.equals(commandId)) {
					// Clearing the command id first means a repeated broadcast for the same
					// command is ignored.
					mCommandId = "";
					
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					
					// Removing the queued timeout stops the fallback poll, since the result is
					// already known.
					mTimeoutHandler.removeMessages(0);
					
					boolean success = ("1".equalsIgnoreCase(result));
					// The function code from the broadcast is hashed the same way as request ids,
					// so it maps to the same Command.
					setControlResult(deviceType.hashCode(), success);
				}
			}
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
	protected void onTransitionEnd() {
		// The display info is loaded when the transition ends, and every update of the widgets
		// starts from that response.
		reqDisplayInfo();
	}
	
	
    @Override
    protected void onTransitionStart() {
    	super.onTransitionStart();
    	
    	// A position of -1 means no trigger needs updating; otherwise the update is sent once and
    	// the mark cleared.
    	if (mTrgDeviceUpdateIndex >= 0) {
        	requestTrgDeviceUpdate();
        	mTrgDeviceUpdateIndex = -1;
        }
    }
    
    private void requestTrgDeviceUpdate() {
    	// Without loaded data there is no trigger list to read from, so the update is skipped.
    	if (mInfoData == null) {
    		return;
    	}
    	
    	TrgInfo trgInfo = mInfoData.trgInfoList.get(mTrgDeviceUpdateIndex);
    	trgInfo.request(mOnNetworkResponseListener);
    }
    
    @Override
    protected void swipeRefresh() {
    	// Reloads through the base class's swipe listener so the refresh indicator is told when
    	// the response arrives.
    	reqDisplayInfo(getSwipeRefreshListenr(), 0);
    }
    
	private class SmartHomeButtonStateChangeListener implements SmartHomeRadioGroup.OnRadioGroupStateChangeListener {
		@Override
		public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view,int state, int previousState) {
			if (state == 1) {
				
			} else if (state == 2) {
				
			} else if (state == 8) {
				// Only the first-mode group sends a command on state 8, using the tapped button's
				// position.
				if (radioGroup.getId() == R.id.rgroup_control_1st) {
					int index = m1stModeControl.indexOfChild(view);
					req1stMode(index);
		        }
			}
		}
	}
	
	/**
	 * Uses the same position-to-code mapping as controlIndexToMode: 0 gives "01", 1 gives "02", 2
	 * gives "05", and anything else "01".
	 */
	private void req1stMode(int index) {
		String mode = "01";
		switch(index) {
			case 0:
				mode = "01";
				break;
			case 1:
				mode = "02";
				break;
			case 2:
				mode = "05";
				break;
		}
		requestControlDevice(Command.Mode, mode, mCanRequest);
	}

	
	/**
	 * Control command types with their server function codes; the hash of each code doubles as
	 * request id, and None, whose code is null, is the result for any unmatched hash.
	 */
	private enum Command {
		WorkTime("D01"), Power("D03"), Mode("D05"), Wind("D19"), Dust("D134"), Ion("D135"), None(null);

		public String value;

		private Command(String value) {
			this.value = value;
		}

		/**
		 * Finds the command whose code has the given hash, checking in declaration order and
		 * returning the first match, or None if none matches.
		 */
		public static Command getCommand(int hashCode) {
			for (Command command : Command.values()) {
				// None has no value and is only the fallback
				if (command.getValue() != null && command.getValue().hashCode() == hashCode) {
					return command;
				}
			}

			return None;
		}

		public String getValue() {
			return value;
		}
	}
	
}
