/*
 * Shows one air conditioner's status and sends power, mode, wind, target-temperature and
 * air-cleaning commands to it, along with its off timer and automatic-control triggers. refresh()
 * requests the display info, and the response listener stores it in mInfoData; setMainData() then
 * paints every view and sets mCanRequest, which lets user actions send commands. A control request
 * stores the command code's hash in mControlRequestId; once the server accepts it, the returned
 * commandId is kept and a ten-second timeout is armed. The result then comes either from the
 * broadcast receiver or from polling, and setControlResult() passes it back to the widget that
 * started it. Off-timer and trigger requests leave values on the shared response listener with
 * setTag, and the matching success branch reads them back.
 */
package com.skt.sh.ui.control.device;

import android.annotation.SuppressLint;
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
import com.skt.sh.network.model.ReqScheduleDelSmartSleep;
import com.skt.sh.network.model.ReqScheduleReqSmartSleep;
import com.skt.sh.network.model.ReqUserDvcTrgSetStat;
import com.skt.sh.network.model.TrgInfo;
import com.skt.sh.network.model.v2.ReqDeviceScheduleAdd;
import com.skt.sh.network.model.v2.ReqDeviceScheduleDel;
import com.skt.sh.network.model.v2.ReqDeviceScheduleUpdate;
import com.skt.sh.network.model.v2.ReqScheduleManageDuplicate;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingAirconditionerAFragment;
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
import com.skt.sh.ui.popup.sec.SmartSleepSettingWheelPopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.Preferences;

import java.util.ArrayList;

/**
 * 에어컨 A 기기 상태 프래그먼트 
 *
 */
public class DeviceMainAirconditionerAFragment extends DeviceBaseFragment {

	/**기기 관련 명령어 */
	private enum Command {
		/**
		 * Each constant carries the command code sent as commandType; None has a null code, so
		 * neither lookup can ever return it by a match, only as the fallback.
		 */
		Power		("D03"),		/**전원 */
		Mode		("D05"),		/**운전모드 */
		InteriorHope	("D06"),		/**희망온도 */
		WindSpeed	("D37"),		/**풍력 */
		AirFreshener	("D38"),		/**공청정 */
		None		(null);			/** 변환할수 없는 타입 */

		/**
		 * Same value that getValue() returns; requestControlDevice both sends it and hashes it.
		 */
		public String value;

		private Command(String value) {
			this.value = value;
		}

		/**
		 * 실제 디바이스 명령값 반환
		 */
		public String getValue() {
			return value;
		}

		/**
		  * 명령어값을 명령객채로 변환
		  */
		public static Command getCommand(String value) {
			// Linear scan over all constants; a null or unknown code falls through to None.
			for (Command command : Command.values()) {
				if (command.getValue() != null && command.getValue().equals(value)) {
					return command;
				}
			}
			return None;
		}

		/**
		  * 명령어값을 명령객채로 변환
		  */
		public static Command getCommand(int value) {
			// Matches by String.hashCode of the code, because pending commands are tracked as
			// hashes (mControlRequestId, fncCd.hashCode()). For example, "D06" hashes to 68*961 +
			// 48*31 + 54 = 66890, which maps back to InteriorHope; any other int gives None.
			for (Command command : Command.values()) {
				if (command.getValue() != null && command.getValue().hashCode() == value) {
					return command;
				}
			}
			return None;
		}
	}

	/** 디바이스 아이디 */
	private String mDvcId;
	/** 디바이스 종류 */
	private String mDvcKindCd;
	
	/** 액션바 */
	private ActionBarStyleADevice mActionBar;
	/** 자동제어설정 레이아웃*/
	private DeviceAutoControlLayout mAutoControlSetting;
	/** 예약종료 관련 */
	private DeviceOffReservationLayout mOffReservation;
	/** 알림표시 레이아웃 */
	private DeviceNotificationLayout mNotification;
	/** 기기 정보 레이아웃 */
	private DeviceInfoLayout mInfo;
	/** 서버에서 내려온 값 */
	private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;

	/** 제어 성공시 반영할 희망온도 값 */
	private String mInteriorHope;
	/** 디바이스 컨트롤 응답이 실패후 리절트에 전달하기 위한 커멘드아이디값 */
	private int mControlRequestId;
	/** 콘트롤 응답 받고 현황출력 요청해야함 */
	private String mCommandId;
	/** 리프레시나 탭클릭 등으로 데이타 처리 완료후 자동 처리 가능 대기 */
	private boolean mCanRequest;
	/** 전원 제어 성공 여부 (성공시 새로고침) */
	private boolean mPowerSuccess;

	/** 전원버튼 */
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		// State 8 on the action bar option sends a power command, and state 16 re-applies the
		// enabled state of the controls.
		public void onStateChange(View view, int state, int previousState) {
			switch (state) {
				case 8:
					// 전원 버튼 아이콘 클릭시 이벤트 처리
					String state_power = (!mActionBar.isOption()) ? "on" : "off";
					requestControlDevice(Command.Power, state_power, mCanRequest);
					break;
				case 16:
					// Passing mPowerSuccess as the refresh flag makes setPowerEnable reload the
					// status only after the broadcast or polling reported a successful power
					// change.
					setPowerEnable(mActionBar.isOption(), mPowerSuccess);
					break;
				default:
					break;
			}
		}
	};
	
	/** 제어 응답 타임아웃시 현황조회 요청 핸들러 */
	private Handler mTimeoutHandler = new Handler() {
		// Message 0 is posted ten seconds after the server accepts a control request; if no
		// matching broadcast has removed it by then, the result is fetched by polling the stored
		// commandId and the progress dialog is closed.
		public void handleMessage(Message msg) {
			requestDeviceCommandPolling();
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};
	/** 뒤로가기 및 타이틀 아이콘 선택시 처리 이벤트 */
	private BackOptionClickListener mEventListener = new BackOptionClickListener() {
		public void onBack() {
			mNavigationFragment.popFragment(true);
		}

		public void onOptionClick() {
		}
	};
	/** 기기 제어 요청 후 로딩 화면 */
	private SmartHomeProgressDialog mProgressDialog;

	/** 실시간 데이터 공통 백그라운드 처리 */
	private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Accepts only the device-command action; the receiver is registered with a signature
			// permission in onCreateView.
			if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(intent.getAction())) {
				// 수신받은 데이터 각각 변수에 뽑아냄 dvcid는 기기아이디 fncCd는 커멘드값 result는 값 commandId는 고유아이디(현황조회 요청해야하는 디바이스제어에서 내려온다.)
				String rtnDvcId = intent.getStringExtra("dvcId");
				String fncCd = intent.getStringExtra("fncCd");
				String result = intent.getStringExtra("result");
				String commandId = intent.getStringExtra("commandId");

				// 현재 현황정보가 존재하고, 현재 요청했던 정보에 대한 응답인 경우
				if (mInfoData != null && mInfoData.rtnDvcId != null
						&& mInfoData.rtnDvcId.equalsIgnoreCase(rtnDvcId) && mCommandId.equals(commandId)) {
					// 더 이상 처리하지 않음
					mCommandId = "";
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					// Cancels the pending timeout so the same command is not also polled.
					mTimeoutHandler.removeMessages(0);

					//정상일때 true,비정상일때 false
					boolean isSuccess = "1".equalsIgnoreCase(result);
					// The reported function code is hashed so Command.getCommand(int) can find
					// which widget to finish; a result of "1" counts as success and anything else
					// as failure.
					setControlResult(fncCd.hashCode(), isSuccess);
				}
			}
		}
	};

	/** 운전모드 이름 */
	private String[] mMode;

	/** 디바이스 풍속값 */
	private String[] mWind;

	/** 희망온도, 실시간온도 */
	private TextView mWantValue, mRealValue;
	/** 이미지 도트뷰 설정 */
	private ImageView mWantValueDegree;

	/** 운전모드 버튼 그룹 */
	private SmartHomeRadioGroup mModeControl;

	/** 풍력버튼 */
	private DeviceRadioGroupLayout mWindControl;

	/** 공기청정 */
	private DeviceStateLayout mAirClean;

	/** 희망온도 설정값 */
	private TextView mMinusText, mPlusText;

	/** 희망온도 + - 버튼 */
	private Button mMinus, mPlus;

	/** 에러 메시지 표시 */
	private DeviceAlarmLayout mAlarm;

	/** 전체 스크롤 */
	private SmartHomeScrollView mMainScroll;

	/**
	 * No-argument form for framework recreation; the ids are then restored from the arguments
	 * bundle in onCreateView.
	 */
	@SuppressLint("ValidFragment")
	public DeviceMainAirconditionerAFragment() {
	}

	@SuppressLint("ValidFragment")
	public DeviceMainAirconditionerAFragment(String dvcId, String dvcKindCd) {
		// The ids are stored both in fields and in the arguments bundle, so they survive when the
		// fragment is rebuilt through the empty constructor.
		this.mDvcId = dvcId;
		this.mDvcKindCd = dvcKindCd;
		Bundle args = new Bundle();
		args.putString("dvcId", dvcId);
		args.putString("dvcKindCd", dvcKindCd);
		setArguments(args);
	}

	/** 상태값 네트워크 리스너 */
	private OnDeviceResponseListener mOnNetworkResponseListener;

	/** 리스너 선언 */
	private class OnDeviceResponseListener implements HttpRequestTask.OnNetworkResponseListener {
		/**
		 * Values left by a request method for its response branch, keyed by the String.hashCode of
		 * a name such as "offTimeHour"; created lazily with room for two entries.
		 */
		private SparseArray<Object> mKeyedTags;
		
		/**
		 * Returns null when no tag was ever set; callers unbox the result with an int cast.
		 */
		public Object getTag(int key) {
			if (mKeyedTags != null) {
				return mKeyedTags.get(key);
			}
			return null;
		}

		@Override
		public void onNetworkFail(ReqBase.ResBase response, int errorCode) {
			// Responses that arrive while the fragment is hidden are dropped entirely, with no
			// state change and no popup.
			if (!DeviceMainAirconditionerAFragment.this.isVisible()) {
				//로직 탈 필요도 팝업띄울 필요도 없음
				return;
			}
			
			// A failed trigger toggle re-renders the list from mInfoData, whose setStatCd was not
			// changed, so the switch returns to its previous position.
			if (response instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) {
				if (mInfoData != null && mAutoControlSetting != null) {
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				}
			} else if (response instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqDeviceControlDevice.ResDeviceControlDevice dvcResponse = (ReqDeviceControlDevice.ResDeviceControlDevice) response;
				// The response id is the command hash that requestControlDevice set, so the
				// failure reaches the widget that sent it.
				setControlFail(dvcResponse.id);
			} else if (response instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				// Polling carries no command of its own, so the hash of the last control request
				// is used instead.
				setControlFail(mControlRequestId);
			}

			// A failed status load uses the destroying popup variant, while every other request
			// only shows an error popup.
			if (response instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				showNetworkErrorPopupAndDestroy(errorCode, response);
			} else {
				showNetworkErrorPopup(errorCode, response, null);
			}

			// Smart sleep requests additionally go through the destroying popup with their own
			// resultCd.
			if (response instanceof ReqScheduleDelSmartSleep.ResScheduleDelSmartSleep) {
				ReqScheduleDelSmartSleep.ResScheduleDelSmartSleep res = (ReqScheduleDelSmartSleep.ResScheduleDelSmartSleep) response;
				showNetworkErrorPopupAndDestroy(res.resultCd, response);
			} else if (response instanceof ReqScheduleReqSmartSleep.ResScheduleReqSmartSleep) {
				ReqScheduleReqSmartSleep.ResScheduleReqSmartSleep res = (ReqScheduleReqSmartSleep.ResScheduleReqSmartSleep) response;
				showNetworkErrorPopupAndDestroy(res.resultCd, response);
			}
		}

		@Override
		public void onNetworkSuccess(ReqBase.ResBase response) {
			if (!DeviceMainAirconditionerAFragment.this.isVisible()) {
				return;
			}
			
			if (response instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) response;
				// A resultCd of 1 means success; only then is the screen filled from the new data.
				if (mInfoData.resultCd == 1) {
					setMainData();
				} else {
					showNetworkErrorPopupAndDestroy(mInfoData.resultCd, response);
				}
			} else if (response instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqDeviceControlDevice.ResDeviceControlDevice dvcResponse = (ReqDeviceControlDevice.ResDeviceControlDevice) response;
				// 제어 요청 결과 확인
				if (checkResultCd(dvcResponse)) {
					// 10초 후 현황 조회 요청
					mTimeoutHandler.sendEmptyMessageDelayed(0, 10000);
					// Home screens are told to refresh, and a transparent progress dialog stays up
					// until the receiver or the timeout handler dismisses it; both steps are
					// skipped if the fragment is detached.
					Activity activity = getActivity();
					if (activity != null) {
						activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
						mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
					}
					// 커멘드 아이디 셋팅
					mCommandId = dvcResponse.commandId;
				} else {
					// 정상적으로 응답 json 내용을 수신 됐지만 서버에서 실패 표시한 경우
					setControlFail(dvcResponse.id);
				}
			} else if (response instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				// Success needs all three: resultCd 1, a non-empty polling list, and a first entry
				// whose result is "1". Any other case fails the pending command.
				ReqDeviceCommandPolling.ResDeviceCommandPolling dvcResponse = (ReqDeviceCommandPolling.ResDeviceCommandPolling) response;
				// commandid 에 해당하는 결과 처리
				if (dvcResponse.resultCd == 1
						&& !dvcResponse.pollingList.isEmpty()
						&& dvcResponse.pollingList.get(0).result.equals("1")) {
					setControlSuccess(mControlRequestId);
				} else {
					setControlFail(mControlRequestId);
				}
				// Zero marks that no control request is pending for polling.
				mControlRequestId = 0;
			} else if (response instanceof ReqScheduleManageDuplicate.ResScheduleManageDuplicate) {
				ReqScheduleManageDuplicate.ResScheduleManageDuplicate res = (ReqScheduleManageDuplicate.ResScheduleManageDuplicate) response;

				// 요청 성공시
				if (checkResultCd(res)) {
					// 중복이 없으면 기기꺼짐 예약 등록 또는 수정
					if (TextUtils.equals("000", res.dupTyp)) {
						// Hour, minute and request type were stored by requestReservationDuplicate
						// before sending; type 0 adds a new off timer and any other value updates
						// the existing one.
						int hour = (int)getTag("offTimeHour".hashCode());
						int min = (int)getTag("offTimeMin".hashCode());

						if ((int)getTag("offTimeRequestType".hashCode()) == 0) {
							requestOffReservationAdd(hour, min);
						} else {
							requestOffReservationUpdate(hour, min);
						}
					}
					// 중복 일때 팝업 처리
					else {
						// When duplicates exist, nothing is saved; the conflicting schedules are
						// only shown.
						showReservationDuplicatePopup(res.dupList);
					}
				}
			} else if (response instanceof ReqDeviceScheduleAdd.ResDeviceScheduleAdd) {
				ReqDeviceScheduleAdd.ResDeviceScheduleAdd res = (ReqDeviceScheduleAdd.ResDeviceScheduleAdd) response;
				if (checkResultCd(res)) {
					// The new schedule serial is kept so that later update and delete requests
					// refer to it.
					mInfoData.modeSer = res.modeSer;
					mOffReservation.setDatas(res.offDtm);
				}
			} else if (response instanceof ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) {
				ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate res = (ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) response;
				if (checkResultCd(res)) {
					mOffReservation.setDatas(res.offDtm);
				}
			} else if (response instanceof ReqDeviceScheduleDel.ResDeviceScheduleDel) {
				ReqDeviceScheduleDel.ResDeviceScheduleDel res = (ReqDeviceScheduleDel.ResDeviceScheduleDel) response;
				if (checkResultCd(res)) {
					// After a delete, null clears the off-timer display.
					mOffReservation.setDatas(null);
				}
			} else if (response instanceof ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat) {
				ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat res = (ReqUserDvcTrgSetStat.ResUserDvcTrgSetStat)response;
				if (checkResultCd(res)) {
					// The row index and new state were stored by requestTrgSetStat; the local list
					// is changed only after the server confirms.
					int index = (int)getTag("trgOnOffIndex".hashCode());
					String state = (String)getTag("trgOnOff".hashCode());
					mInfoData.trgInfoList.get(index).setStatCd =  state;
					mAutoControlSetting.setDatas(mInfoData.trgInfoList);
				}
			} else if (response instanceof ReqScheduleDelSmartSleep.ResScheduleDelSmartSleep) {
				ReqScheduleDelSmartSleep.ResScheduleDelSmartSleep res = (ReqScheduleDelSmartSleep.ResScheduleDelSmartSleep) response;
				if (res.resultCd == 1) {
					// A successful smart sleep change reloads the status through the
					// pull-to-refresh path.
					swipeRefresh();
				} else {
					showNetworkErrorPopupAndDestroy(res.resultCd, response);
				}
			} else if (response instanceof ReqScheduleReqSmartSleep.ResScheduleReqSmartSleep) {
				ReqScheduleReqSmartSleep.ResScheduleReqSmartSleep res = (ReqScheduleReqSmartSleep.ResScheduleReqSmartSleep) response;
				if (res.resultCd == 1) {
					swipeRefresh();
				} else {
					showNetworkErrorPopupAndDestroy(res.resultCd, response);
				}
			}
		}
		
		/**
		 * Later calls with the same key overwrite the earlier value, so only the latest request's
		 * values are kept.
		 */
		public void setTag(int key, Object tag) {
			if (mKeyedTags == null) {
				mKeyedTags = new SparseArray<Object>(2);
			}
			mKeyedTags.put(key, tag);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The ids are re-read from the arguments because the fragment may have been built with the
		// empty constructor.
		super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		if (args != null && args.containsKey("dvcId")) {
			mDvcId = args.getString("dvcId");
			mDvcKindCd = args.getString("dvcKindCd");
		}
		// Commands stay blocked until the first status load finishes, and the empty command id
		// means nothing is pending, which the receiver's equals check relies on.
		mCanRequest = false;
		mPowerSuccess = false;
		mCommandId = "";

		final View mainView = inflater.inflate(R.layout.device_main_airconditioning_a, container, false);

		// 액션바 셋팅
		mActionBar = (ActionBarStyleADevice) mainView.findViewById(R.id.action_bar);
		mActionBar.setEventListener(mEventListener);
		mActionBar.setStateChangeListener(mStateChangeListener);
		mActionBar.enableDivider(false);

		//메인 레이아웃 스크롤
		mMainScroll = (SmartHomeScrollView)mainView.findViewById(R.id.scroll);
		// Links scroll position to the action bar divider, which starts out hidden.
		setScrollActionBarDivider(mMainScroll, mActionBar);

		// 모드 변경 버튼 변수
		mMode = getResources().getStringArray(R.array.aircondition_mode);
		
		// 풍력 변경 변수
		mWind = getResources().getStringArray(R.array.aircondition_wind_kind);

		mModeControl = (SmartHomeRadioGroup) mainView.findViewById(R.id.rgroup_mode_control);
		mWindControl = (DeviceRadioGroupLayout) mainView.findViewById(R.id.wind_control);
		mWindControl.setOnStateChangeListener(mRadioGroupStateChangeListener);
		mWindControl.setOnCheckedChangeListener(mCheckedChangeListener);
		mWindControl.setTitle(getString(R.string.wind_control));
		// Wind buttons are built from the resource strings; their order defines the indexes used
		// by windToIndex and reqWindKind.
		mWindControl.setBackgroudDrawable(mWind, 2);

		// 모드 라디오 버튼 생성 및 처리 리스너 연결
		mModeControl.setOnRadioGroupStateChangeListener(new SmartHomeButtonStateChangeListener());
		mModeControl.setOnCheckedChangeListener(mOnCheckedChangeListener);
		// One button is created per mode string, in resource order; the button index is what
		// modeToIndex and controlIndexToMode convert.
		setRadioGroup(mModeControl, mMode.length, mMode);

		mSeekBar = (PreparingArcSeekBar) mainView.findViewById(R.id.seekbar);
		// The state listener sends the temperature command when a drag ends, and the change
		// listener only updates the displayed number.
		mSeekBar.setOnStateChangeListener(mSeekbarStateChangeListener);
 		mSeekBar.setOnSeekBarChangeListener(mSeekbarChangeListener);
		// 희망, 실시간 온도
		mWantValue = (TextView) mainView.findViewById(R.id.want_value);
		mRealValue = (TextView) mainView.findViewById(R.id.real_value);
		mWantValueDegree = (ImageView) mainView.findViewById(R.id.want_value_dgree);

		FontUtil.setFontRT(mWantValue);
		FontUtil.setFontNR(mRealValue);

		// 에어 클리닝 처리
		mAirClean = (DeviceStateLayout) mainView.findViewById(R.id.airclean);
		mAirClean.setEventListener(mAirCleanChangeListener);

		mMinusText = (TextView) mainView.findViewById(R.id.minus_text);
		mPlusText = (TextView) mainView.findViewById(R.id.plus_text);

		FontUtil.setFontNR(mMinusText);
		FontUtil.setFontNR(mPlusText);

		mMinus = (Button) mainView.findViewById(R.id.minus);
		mPlus = (Button) mainView.findViewById(R.id.plus);
		mMinus.setOnClickListener(mOnClickListener);
		mPlus.setOnClickListener(mOnClickListener);

		mAlarm = (DeviceAlarmLayout) mainView.findViewById(R.id.alarm);
		mAlarm.setEventListener(mAlarmEventListener, R.id.alarm);
		
		mOffReservation = (DeviceOffReservationLayout) mainView.findViewById(R.id.off_reservation);
		mOffReservation.setEventListener(mOffReservationListener);
		
		mAutoControlSetting = (DeviceAutoControlLayout) mainView.findViewById(R.id.auto_control_setting);
		mAutoControlSetting.setEventListener(mDeviceAutoControlListener);

		mNotification = (DeviceNotificationLayout) mainView.findViewById(R.id.notification);
		mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);

		mInfo = (DeviceInfoLayout) mainView.findViewById(R.id.info);
		mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);
		
		// 실시간 상태 업데이트 리시버 등록
		IntentFilter intentFilter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
		// Only broadcasters holding the given permission can deliver results here; the receiver is
		// removed in onDestroyView. The response listener is created here, so no request should
		// run before the view exists.
		getActivity().registerReceiver(mCommandReceiver, intentFilter, "com.skt.sh.permission.SIG_PERM", null);
		mOnNetworkResponseListener = new OnDeviceResponseListener();

		return mainView;
	}

	@Override
	public void onDestroyView() {
		// Unregistering needs the activity, so it is skipped if the fragment is already detached.
		if (getActivity() != null) {
			getActivity().unregisterReceiver(mCommandReceiver);
		}
		super.onDestroyView();
	}

	/**
	 * 탭 전환 시 자동으로 호출
	 */
	@Override
	protected void onTransitionEnd() {
		// Every completed transition reloads the status, so returning from a pushed screen also
		// shows fresh data.
		refresh();
	}

	/**
	 * 화면 전환 시작시 자동으로 호출
	 */
	@Override
	protected void onTransitionStart() {
		super.onTransitionStart();
		// A non-negative index was left by mDeviceSetListener when device settings were saved;
		// that trigger is pushed to the server once and then reset to -1.
		if (mTrgDeviceUpdateIndex >= 0) {
			requestTrgDeviceUpdate();
			mTrgDeviceUpdateIndex = -1;
		}
	}

	/**
	 * PullToRefresh 사용시 화면 새로고침
	 */
	@Override
	protected void swipeRefresh() {
		// Passing the pull-to-refresh listener makes the request use transparent loading and
		// notifies the pull view when it ends.
		refresh(getSwipeRefreshListenr());
	}

	private void refresh() {
		refresh(null);
	}

	/**
	 * 현황요청 시작,네트워크 콜백 등록
	 * @param listener
	 */
	private void refresh(HttpRequestTask.OnNetworkResponseListener listener) {
		ReqDeviceDeviceDisplayInfo request = new ReqDeviceDeviceDisplayInfo();
		request.dvcId = mDvcId;
		
		// Only the swipe path passes a listener, so a plain refresh keeps the default loading
		// display.
		if(listener != null) {
			request.setTransparentLoading();
		}
		
		request.addResponseListener(listener);
		// The fragment's own listener always handles the response, and any extra listener is
		// notified as well.
		request.request(mOnNetworkResponseListener);
	}

	/**
	 * 현황 데이터를 화면에 반영
	 */
	private void setMainData() {
		mActionBar.setTitle(mInfoData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));
		// The power option is updated only when the server sent a power value; otherwise its
		// current state is kept.
		if (!TextUtils.isEmpty(mInfoData.power)) {
			mActionBar.setOption("on".equalsIgnoreCase(mInfoData.power));
		}

		// 공기청정 상태
		if (!TextUtils.isEmpty(mInfoData.air_freshener)) {
			mAirClean.setChecked("on".equalsIgnoreCase(mInfoData.air_freshener));
		}

		// 결과값에 따른 알람 표시 설정
		if (TextUtils.isEmpty(mInfoData.contxt)) {
			mAlarm.setDatas("");
			mAlarm.setEnabled(false);
		} else {
			mAlarm.setDatas(mInfoData.contxt);
			mAlarm.setEnabled(true);
		}

		mOffReservation.setDatas(mInfoData.offDtm);
		
		// Maker, kind and type are copied into each trigger so the list rows and the settings
		// screens opened from them have these fields.
		for (int i=0; i<mInfoData.trgInfoList.size(); i++) {	
			TrgInfo trgInfo = mInfoData.trgInfoList.get(i);
			// 기기 자동 제어 설정리스트에 필요 데이터 대입
			trgInfo.makerNm = mInfoData.makerNm;
			trgInfo.dvcKindCd = mInfoData.dvcKindCd;
			trgInfo.dvcType = mInfoData.dvcType;
		}
		mAutoControlSetting.setDatas(mInfoData.trgInfoList);

		mInfo.setDatas(mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n" + mInfoData.dvcNm, mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);
		// The notification badge shows only when notiCnt is non-empty and greater than zero; an
		// empty count gives no badge.
		mNotification.setDatas(DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm), mInfoData.actMsg, DeviceNotificationLayout.State.None, mInfoData.userImgUrl, (!TextUtils.isEmpty(mInfoData.notiCnt)) ? Integer.valueOf(mInfoData.notiCnt) > 0 : false);

		// 전원에 따른 화면 처리
		setPowerEnable(("on".equalsIgnoreCase(mInfoData.power)), false);
		// 로딩이 완료 되었을 경우 부터 자동 전송 적용
		mCanRequest = true;

		// 로딩화면 제거
		hideLoading();
	}

	/**
	 * 기기 전원 설정
	 * 
	 * @param power 전원 켜짐 여부
	 * @param refresh 여부
	 */
	private void setPowerEnable(boolean power, boolean refresh) {
		// With no operating authority ("N") or no connection ("N"), everything is treated as
		// powered off and the power, off-timer and auto-control parts are disabled too.
		if ("N".equalsIgnoreCase(mInfoData.oprAuthYn) || "N".equalsIgnoreCase(mInfoData.connStatYn)) {
			power = false;
			mActionBar.setOption(false);
			mActionBar.setEnableOption(false);
			mOffReservation.setEnabled(false);
			mAutoControlSetting.setEnabled(false);
		} else {
			mActionBar.setEnableOption(true);
			mOffReservation.setEnabled(true);
			mAutoControlSetting.setEnabled(true);
		}
		
		// All the climate controls follow the possibly overridden power value.
		mWantValue.setEnabled(power);
		mRealValue.setEnabled(power);
		
		// 도트 아이콘 알파 처리
		mWantValueDegree.setAlpha((power) ? 1.0f : 0.1f);
		mModeControl.setEnabled(power);
		mWindControl.setEnabled(power);
		mSeekBar.setEnabled(power);
		mMinus.setEnabled(power);
		mPlus.setEnabled(power);
		mAirClean.setEnabled(power);
		
		if (power) {
			// The server mode code picks the button, for example "02" gives index 4; an unknown
			// code selects the first button.
			int modeIndex = modeToIndex(mInfoData.mode);
			SmartHomeRadioButton button = (SmartHomeRadioButton) mModeControl.getChildAt(modeIndex);
			if (button != null) {
				mModeControl.check(button.getId());
			}
			
			int windIndex = windToIndex(mInfoData.wind_speed);
			mWindControl.setSelected(windIndex);
			
			// Applies the mode-specific rules on top of the enabled state set above, such as
			// disabling temperature in mode index 2.
			setMode(modeIndex);
		} else {
			mWantValue.setText("-");
			mRealValue.setText("-");
			mAirClean.setChecked(false);
		}

		// Reloads only after a power-on that came from a successful power command, never from
		// setMainData, which always passes false.
		if (power && refresh) {
			refresh();
		}
	}

	/**
	 * 실제 데이터 응답이 다 끝난후에 리절트 처리
	 * 
	 * @param commandHash
	 * @param able
	 */
	private void setControlResult(int commandHash, boolean able) {
		// Unknown hashes, including 0, become None and change nothing.
		Command command = Command.getCommand(commandHash);

		switch (command) {
			case Power:
				mActionBar.goIntoAdvancedState(able);
				// Read when the action bar later reports state 16, to decide whether to reload.
				mPowerSuccess = able;
				break;

			case InteriorHope:
				mSeekBar.goIntoAdvancedState(able);
				if (able) {
					// The temperature chosen on the seek bar is copied into the data only when the
					// device confirmed it.
					mInfoData.interior_temperature_hope = mInteriorHope;
				}
				break;

			case Mode:
				mModeControl.goIntoAdvancedState(able);
				break;

			case WindSpeed:
				mWindControl.goIntoAdvancedState(able);
				break;

			case AirFreshener:
				mAirClean.goIntoAdvancedState(able);
				break;

			default:
				break;
		}
	}

	/**
	 * 기기 제어 실패 처리
	 * 
	 * @param commandHash
	 */
	private void setControlFail(int commandHash) {
		setControlResult(commandHash, false);
	}

	/**
	 * 기기 제어 성공 처리
	 * 
	 * @param commandHash
	 */
	private void setControlSuccess(int commandHash) {
		setControlResult(commandHash, true);
	}

	/**
	 * 오프타이머 추가, 변경 팝업
	 */
	PopupListeners.OffTimeSettingPopupListener mOffTimeSettingAddPopupListener = (dialog, resultCode, hour, min) -> {
		// Confirming the picker first checks for schedule conflicts; type 0 marks an add.
		if (resultCode == BasePopup.BaseDialogListener.STATE_OK) {
			requestReservationDuplicate(0, hour, min);
		}
	};

	PopupListeners.OffTimeSettingPopupListener mOffTimeSettingUpdatePopupListener = (dialog, resultCode, hour, min) -> {
		if (resultCode == BasePopup.BaseDialogListener.STATE_OK) {
			// Type 1 marks an update of the existing off timer once the duplicate check passes.
			requestReservationDuplicate(1, hour, min);
		}
	};
	
	/**
	 * 동작제어구현
	 */
	private SetListener mAutoControlSetListener = new SetListener() {
		@Override
		public void onSet() {
			// Called back by the auto-control screen; re-rendering shows any changes it made to
			// the shared trigger objects.
			mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		}
	};
	
	private SetIndexListener mDeviceSetListener = new SetIndexListener() {
		@Override
		public void onSet(int index) {
			// The index is only recorded here; onTransitionStart sends the update when this screen
			// comes back.
			mTrgDeviceUpdateIndex = index;
			mAutoControlSetting.setDatas(mInfoData.trgInfoList);
		}
	};

	/**
	 * 기기 상태 변경 View 그룹에 View 추가
	 * 
	 * @param viewGroup View 가 추가될 ViewGroup
	 * @param length 생성할 버튼의 갯수
	 */
	private void setRadioGroup(SmartHomeRadioGroup viewGroup, int length, String[] item) {
		SmartHomeRadioButton button;
		// Button height is 42 dp converted to pixels; at density 2.0 that is 84 px.
		final float scale = getResources().getDisplayMetrics().density;
		final int width = 42;
		int pixel = (int) (width * scale);

		for (int i = 0; i < length ; i++) {
			final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, pixel);
			button = new SmartHomeRadioButton(getActivity());
			// Ids are consecutive from rbtn_mode_01, and the index tag records the position.
			button.setId(R.id.rbtn_mode_01 + i);
			Resources r = getResources();
			button.setRadioButtonDrawable(r.getDrawable(R.drawable.radio_white_head), r.getDrawable(R.drawable.radio_white_tail), 
					r.getDrawable(R.drawable.radio_gray_head), r.getDrawable(R.drawable.radio_gray_tail),
					r.getDrawable(R.drawable.radio_sel_head), r.getDrawable(R.drawable.radio_sel_tail),
					r.getDrawable(R.drawable.fail_radio), r.getDrawable(R.drawable.loading_radio));
			button.setTag(R.id.tag_index, i);
			// Because i is always below length, i % length is simply i.
			button.setText(item[i % length], 14, FontUtil.getFontNM());
			viewGroup.addView(button, layoutParams);
		}
	}

	/**
	 * 디바이스 모드값을 버튼 인덱스로 변환
	 * return 버튼 인덱스 (알수없는 값은 0)
	 */
	private int modeToIndex(String mode) {
		// Maps "01"→0, "03"→1, "04"→2, "05"→3, "02"→4, matching the order used by
		// controlIndexToMode and reqMode; null or unknown codes give 0.
		int value = 0;
		if ("01".equalsIgnoreCase(mode)) {
			value = 0;
		} else if ("02".equalsIgnoreCase(mode)) {
			value = 4;
		} else if ("03".equalsIgnoreCase(mode)) {
			value = 1;
		} else if ("04".equalsIgnoreCase(mode)) {
			value = 2;
		} else if ("05".equalsIgnoreCase(mode)) {
			value = 3;
		}
		return value;
	}

	/**
	 * 풍력 버튼 인덱스를 디바이스 풍력값으로 변환
	 * return 실제 디바이스 커멘드
	 */
	private String controlIndexToWindKind(int index) {
		// Maps index 0→"03", 1→"04", 2→"02", 3→"01"; any other index gives "03".
		String value = "03";
		if (index == 0) {
			value = "03";
		} else if (index == 1) {
			value = "04";
		} else if (index == 2) {
			value = "02";
		} else if (index == 3) {
			value = "01";
		}
		return value;
	}

	/**
	 * 디바이스 풍력값을 버튼 인덱스로 변환
	 * return 버튼 인덱스 (알수없는 값은 3)
	 */
	private int windToIndex(String wind) {
		// Reverse of controlIndexToWindKind; null or unknown codes select index 3.
		int value = 3;
		if ("03".equalsIgnoreCase(wind)) {
			value = 0;
		} else if ("04".equalsIgnoreCase(wind)) {
			value = 1;
		} else if ("02".equalsIgnoreCase(wind)) {
			value = 2;
		} else if ("01".equalsIgnoreCase(wind)) {
			value = 3;
		}
		return value;
	}

	/**
	 * 모드 버튼 인덱스를 디바이스 모드값으로 변환
	 * return 실제 디바이스 커멘드
	 */
	private String controlIndexToMode(int _index) {
		// Reverse of modeToIndex; an index outside 0 to 4 gives "01".
		String value = "01";
		if (_index == 0) {
			value = "01";
		} else if (_index == 1) {
			value = "03";
		} else if (_index == 2) {
			value = "04";
		} else if (_index == 3) {
			value = "05";
		} else if (_index == 4) {
			value = "02";
		}
		return value;
	}

	/**
	 * 서버 응답 체크(true, false 반환)
	 * 
	 * @param response
	 * @return
	 */
	private boolean checkResultCd(ReqBase.ResBase response) {
		// Any resultCd other than 1 shows the error popup here, so callers only handle the success
		// path.
		boolean isSuccess = true;
		if (response.resultCd != 1) {
			showNetworkErrorPopup(response.resultCd, response, null);
			isSuccess = false;
		}

		return isSuccess;
	}

	/**
	 * 운전모드에 따른 희망온도, 풍력 화면 설정
	 * 
	 * @param whatState 모드 버튼 인덱스
	 */
	private void setMode(int whatState) {
		// Mode index 2 (code "04") disables the target temperature; indexes 1 and 3 ("03", "05")
		// disable the wind buttons.
		if (whatState == 2) {
			mWantValue.setEnabled(false);
			mWantValueDegree.setAlpha(0.1f);
			mSeekBar.setEnabled(false);
			mMinus.setEnabled(false);
			mPlus.setEnabled(false);
		} else {
			mWantValue.setEnabled(true);
			mWantValueDegree.setAlpha(1f);
			mSeekBar.setEnabled(true);
			mMinus.setEnabled(true);
			mPlus.setEnabled(true);
		}

		if (whatState == 1 || whatState == 3) {
			mWindControl.setEnabled(false);
		} else {
			mWindControl.setEnabled(true);

			// In mode index 2 the wind group stays enabled, but its first two buttons cannot be
			// clicked.
			if (whatState == 2) {
				mWindControl.setClickable(0, false);
				mWindControl.setClickable(1, false);
			} else {
				mWindControl.setClickable(0, true);
				mWindControl.setClickable(1, true);
			}
		}

		// Mode index 3 allows only 23 to 27 degrees: a stored "20" is raised to "23" and shown at
		// progress 0, and "29" becomes "27" at progress 4. The clamped value is written back into
		// mInfoData.
		if (whatState == 3) {
			if (TextUtils.isEmpty(mInfoData.interior_temperature_hope)) {
				mWantValue.setText("-");
			} else {
				if (Integer.valueOf(mInfoData.interior_temperature_hope) < 23) {
					mInfoData.interior_temperature_hope = "23";
				}
				if (Integer.valueOf(mInfoData.interior_temperature_hope) > 27) {
					mInfoData.interior_temperature_hope = "27";
				}
				mWantValue.setText(mInfoData.interior_temperature_hope);
				mSeekBar.setProgress(Integer.valueOf(mInfoData.interior_temperature_hope) - 23);
			}
			mSeekBar.setMax(4);
			mMinusText.setText("23");
			mPlusText.setText("27");
		} else {
			// The other modes use 17 to 30 degrees, so "25" gives progress 8 of a maximum of 13;
			// mode index 2 and an empty value show "-".
			mSeekBar.setMax(13);
			mMinusText.setText("17");
			mPlusText.setText("30");
			if (whatState == 2 || TextUtils.isEmpty(mInfoData.interior_temperature_hope)) {
				mWantValue.setText("-");
			} else {
				mWantValue.setText(mInfoData.interior_temperature_hope);
				mSeekBar.setProgress(Integer.valueOf(mInfoData.interior_temperature_hope) - 17);
			}
		}

		// The current temperature text keeps its previous content when the server sends none.
		if (!TextUtils.isEmpty(mInfoData.interior_temperature)) {
			mRealValue.setText(getString(R.string.current_temp) + " " + mInfoData.interior_temperature + "°");
		}
	}

	/**
	 * mCommandId 로 현황조회를 요청함
	 */
	private void requestDeviceCommandPolling() {
		// The pending id is cleared after sending, so a broadcast that arrives later no longer
		// matches in the receiver.
		ReqDeviceCommandPolling request = new ReqDeviceCommandPolling();
		request.commandId = mCommandId;
		request.request(mOnNetworkResponseListener);
		mCommandId = "";
	}

	/**
	 * 오프타이머 설정을 위한 예약중복 요청
	 */
	private void requestReservationDuplicate(int type, int hour, int min) {
		// Checks a one-time schedule that turns the device off at the chosen time against existing
		// schedules.
		ReqScheduleManageDuplicate request = new ReqScheduleManageDuplicate();
		request.modeSer = mInfoData.modeSer;
		request.schdKindCd = "ONE";
		request.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
		request.dvcId = mInfoData.dvcId;
		request.dvcOffYn = "Y";

		// Type, hour and minute are stored before sending, because the success branch needs them
		// to choose add or update.
		mOnNetworkResponseListener.setTag("offTimeRequestType".hashCode(), type);
		mOnNetworkResponseListener.setTag("offTimeHour".hashCode(), hour);
		mOnNetworkResponseListener.setTag("offTimeMin".hashCode(), min);

		request.request(mOnNetworkResponseListener);
	}

	/**
	 * 오프 타이머 추가
	 */
	private void requestOffReservationAdd(int hour, int min) {
		// Adding needs the full device identity, while update and delete refer only to the
		// schedule serial.
		ReqDeviceScheduleAdd request = new ReqDeviceScheduleAdd();
		request.dvcId = mInfoData.dvcId;
		request.dvcCd = mInfoData.dvcCd;
		request.dvcKindCd = mInfoData.dvcKindCd;
		request.dvcModelNo = mInfoData.dvcModelNo;
		request.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
		request.request(mOnNetworkResponseListener); 
	}

	/**
	 * 오프 타이머 수정
	 */
	private void requestOffReservationUpdate(int hour, int min) {
		// Uses the modeSer from the last status load or add response.
		ReqDeviceScheduleUpdate request = new ReqDeviceScheduleUpdate();
		request.modeSer = mInfoData.modeSer;
		request.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
		request.request(mOnNetworkResponseListener);
	}

	/**
	 * 오프 타이머 삭제
	 */
	private void requestOffReservationDel() {
		// On success, the response branch clears the off-timer display.
		ReqDeviceScheduleDel request = new ReqDeviceScheduleDel();
		request.modeSer = mInfoData.modeSer;
		request.request(mOnNetworkResponseListener);
	}
	
	/**
	 * 디바이스에 자동 제어 설정 업데이트
	 */
	private void requestTrgDeviceUpdate() {
		// Without loaded status there is no trigger list to index, so nothing is sent.
		if (null == mInfoData) {
			return;
		}
		// The trigger object sends its own update request, and the result comes back to this
		// fragment's listener.
		mInfoData.trgInfoList.get(mTrgDeviceUpdateIndex).request(mOnNetworkResponseListener);
	}

	/**
	 * 동작제어 On/Off 현황설정 서버 요청
	 */
	private void requestTrgSetStat(int index) {
		// The requested state is the opposite of the current one: "ON" becomes "OFF", and any
		// other value, including null, becomes "ON".
		TrgInfo trgInfo = mInfoData.trgInfoList.get(index);
		ReqUserDvcTrgSetStat request = new ReqUserDvcTrgSetStat();
		request.dvcId = trgInfo.dvcId;
		request.trgCd = trgInfo.trgCd;
		request.setStatCd = (TextUtils.equals("ON", trgInfo.setStatCd)) ? "OFF" : "ON";
		
		request.setTransparentLoading();
		// The new state and row index are kept so the success branch can update that row.
		mOnNetworkResponseListener.setTag("trgOnOff".hashCode(), request.setStatCd);
		mOnNetworkResponseListener.setTag("trgOnOffIndex".hashCode(), index);

		request.request(mOnNetworkResponseListener);
	}
	
	/**
	 * 자동 제어 설정
	 */
	private void setAutoControlRun(int index) {
		TrgInfo trgInfo = mInfoData.trgInfoList.get(index);
		// Triggers whose code contains "B" depend on the user's address. A "SUB" user without an
		// address only gets a message; turning such a trigger off is always sent, but turning it
		// on without an address opens the location terms popup instead.
		if (trgInfo.trgCd.contains("B")) {
			if (TextUtils.equals("SUB", Preferences.getUserAuthCode()) && TextUtils.isEmpty(Preferences.getUserAddress())) {
				showToast(getString(R.string.host_location_setting_confirm_info));
				// Re-rendering puts the switch back to its stored state, because no request is
				// sent.
				mAutoControlSetting.setDatas(mInfoData.trgInfoList);
			} else {
        		if (TextUtils.equals("ON", trgInfo.setStatCd)) {
        			requestTrgSetStat(index);
        		} else {
        			if (TextUtils.isEmpty(Preferences.getUserAddress())) {
        				mAutoControlSetting.setDatas(mInfoData.trgInfoList);
        				LifePatternTermsAgreementPopup.checkLocationTerms((BaseActivity)getActivity());
        			} else {
        				requestTrgSetStat(index);
        			}
        		}
			}
		} else {
			requestTrgSetStat(index);
		}
	}
	
	/**
	 * 자동제어설정구현
	 */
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
	 * 자동제어설정으로 이동
	 */
	private void startAutoControlSettingFragment(int index) {
		TrgInfo trgInfo = mInfoData.trgInfoList.get(index);
		// The trigger is passed serialized, and mAutoControlSetListener re-renders the list when
		// that screen saves.
		Fragment fragment = new ReservationAutoControlFragment(mAutoControlSetListener);
		Bundle arguments = new Bundle();		// 값이 들어가 있는 번들 객체를 만들고
		arguments.putSerializable("data", trgInfo);		// 번들 객체에 넣는다
		fragment.setArguments(arguments);			// 프래그먼트 객체에 값이 들어있는 번들 객체를 넘겨준다.
		mNavigationFragment.pushFragment(fragment, true);
	}
	
	/**
	 * 디바이스 설정으로 이동
	 */
	private void startDeviceSettingFragment(int index) {
		Fragment fragment = new DeviceSettingAirconditionerAFragment(mDeviceSetListener);
		Bundle arguments = new Bundle();
		arguments.putSerializable("data", mInfoData.trgInfoList.get(index));
		// The index goes back through mDeviceSetListener so the right trigger is updated on
		// return.
		arguments.putInt("index", index);
		fragment.setArguments(arguments);
		mNavigationFragment.pushFragment(fragment, true);
	}

	/** 희망온도 + - 버튼 클릭 */
	private Button.OnClickListener mOnClickListener = new Button.OnClickListener(){
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.plus) {
				// Steps the seek bar by one; the displayed value follows through the change
				// listener.
				mSeekBar.setProgress(mSeekBar.getProgress() + 1, true);
			} else if (id == R.id.minus) {
				mSeekBar.setProgress(mSeekBar.getProgress() - 1, true);
			}
		}
	};
	
	/** 알람 처리 이벤트 리스너 */
	private DeviceAlarmLayout.EventListener mAlarmEventListener = new DeviceAlarmLayout.EventListener() {
		@Override
		public void onClick(int id) {
			// Any click on the alarm row simply hides it.
			mAlarm.setEnabled(false);
		}
	};

	/** 풍력 상태 변경 */
	private SmartHomeRadioGroup.OnCheckedChangeListener mCheckedChangeListener = new SmartHomeRadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(SmartHomeRadioGroup group, int checkedId) {
			// Only the local wind code is updated here, and only after the first load; the wind
			// command is sent from the state listener when the selection completes.
			for (int i = 0; i < mWindControl.getChildCount(); i++) {
				if (mWindControl.getChildAt(i).getId() == checkedId) {
					if (mCanRequest) {
						int index = i;
						mInfoData.wind_speed = controlIndexToWindKind(index);
					}
					break;
				}
			}
		}
	};

	/**
	 * 모드 설정값 변경 처리
	 * */
	private SmartHomeRadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new SmartHomeRadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(SmartHomeRadioGroup group, int checkedId) {
			// Updates the local mode code and applies its limits; setMode needs mInfoData, which
			// is present once mCanRequest is true.
			if (group.equals(mModeControl)) {
				for (int i = 0; i < mModeControl.getChildCount(); i++) {
					if (mModeControl.getChildAt(i).getId() == checkedId) {
						if (mCanRequest) {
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
	 * 풍력 버튼 상태 변경 리스너
	 */
	private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {
		@Override
		public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
			// State 8 means the selection is complete. The command is sent only then, not on each
			// checked change.
			if (state == 8) { // 버튼 선택 완료시 풍력 제어 요청
				// The tapped button's position in the group is the index that reqWindKind converts
				// to a code.
				int _index = mWindControl.indexOfChild(view);
				reqWindKind(_index);
			}
		}
	};

	/**
	 * 모드 변경 및 실패시 다시 전환 처리
	 */
	private class SmartHomeButtonStateChangeListener implements SmartHomeRadioGroup.OnRadioGroupStateChangeListener {
		@Override
		public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState) {
			// State 8 sends the mode command. State 1 right after state 16 reloads the status once
			// a result has been shown on the button.
			final int groupId = radioGroup.getId();
			if (state == 8) { // 버튼 선택 완료시 모드 제어 요청
				if (groupId == R.id.rgroup_mode_control) {
					int _index = mModeControl.indexOfChild(view);
					reqMode(_index);
				}
			} else if (state == 1 && previousState == 16) { // 제어 결과 반영 후 새로고침
				if (groupId == R.id.rgroup_mode_control) {
					refresh();
				}
			}
		}
	}

	/**
	 * 모드 변경
	 */
	private void reqMode(int _index) {
		// Uses the same mapping as controlIndexToMode; for example, index 4 sends "02". Nothing is
		// sent before the first load finishes.
		String commandMode = null;
		switch (_index) {
			case 0:
				commandMode = "01";
				break;
			case 1:
				commandMode = "03";
				break;
			case 2:
				commandMode = "04";
				break;
			case 3:
				commandMode = "05";
				break;
			case 4:
				commandMode = "02";
				break;
			default:
				commandMode = "01";
				break;
		}

		requestControlDevice(Command.Mode, commandMode, mCanRequest);
	}

	/**
	 * 풍력 변경
	 */
	private void reqWindKind(int _index) {
		// Index 0→"03", 1→"04", 2→"02"; index 3 and any other index send "01".
		String commandWindKind = null;
		switch (_index) {
			case 0:
				commandWindKind = "03";
				break;
			case 1:
				commandWindKind = "04";
				break;
			case 2:
				commandWindKind = "02";
				break;
			default:
				commandWindKind = "01";
				break;
		}
		requestControlDevice(Command.WindSpeed, commandWindKind, mCanRequest);
	}

	/**
	 * SeekBar 컨트롤 이벤트 처리 리스너
	 */
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mSeekbarStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			// While the arc is held or dragged (states 2 and 4), the scroll view may not intercept
			// touches; states 1 and 8 hand scrolling back.
			if (state == 1) {
				mMainScroll.requestDisallowInterceptTouchEvent(false);
			} else if (state == 2) {
				mMainScroll.requestDisallowInterceptTouchEvent(true);
			} else if (state == 4) {
				mMainScroll.requestDisallowInterceptTouchEvent(true);
			} else if (state == 8) { // 조작 완료시 희망온도 제어 요청
				mMainScroll.requestDisallowInterceptTouchEvent(false);
				// The checked mode decides the offset: index 3 adds 23 and the others add 17, so
				// progress 5 in mode index 0 requests "22".
				int radioId = mModeControl.getCheckedRadioButtonId();
				View button = mModeControl.findViewById(radioId);
				final int buttonIndex = mModeControl.indexOfChild(button);
				PreparingArcSeekBar seekBar = (PreparingArcSeekBar) view;
				try {
					// The value is also kept in mInteriorHope so setControlResult can commit it to
					// the data on success; exceptions here are ignored.
					mInteriorHope = String.valueOf((buttonIndex == 3) ? seekBar.getProgress() + 23 : seekBar.getProgress() + 17);
					requestControlDevice(Command.InteriorHope, String.valueOf(((buttonIndex == 3) ? seekBar.getProgress() + 23 : seekBar.getProgress() + 17)), mCanRequest);
				} catch (Exception e) {
				}
			}
		}
	};

	/** 희망온도 seekBar 값 변경 이벤트 */
	private SmartHomeSeekBar.OnSeekBarChangeListener mSeekbarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener() {
 		@Override
		public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUser) {
			// Only the displayed number changes while dragging, using the same offsets as the
			// command.
			int radioId = mModeControl.getCheckedRadioButtonId();
			View button = mModeControl.findViewById(radioId);
			final int buttonIndex = mModeControl.indexOfChild(button);
			if(buttonIndex == 3) {
				mWantValue.setText(String.valueOf(progress + 23));
			} else {
				mWantValue.setText(String.valueOf(progress + 17));
			}
		}

		public void onStartTrackingTouch(SmartHomeSeekBar seekbar) {
		};

		public void onStopTrackingTouch(SmartHomeSeekBar seekbar) {
		};
	};
	private DeviceSmartSleepLayoutA.SmartSleepListener mSmartSleepListener = new DeviceSmartSleepLayoutA.SmartSleepListener() {
		@Override
		public void onSet() {
			// Opens the interval picker; confirming it requests smart sleep with the chosen
			// interval.
			BasePopup popup = new SmartSleepSettingWheelPopup(getActivity(), getString(R.string.device_smart_sleep_a_setting_title), getString(R.string.device_smart_sleep_a_setting_info), getString(R.string.device_smart_sleep_a_setting_info2), null, null, 0);
			popup.setDialogEventListener(mSmartSleppSettingPopupListener);
			showDialog(popup);
		}

		@Override
		public void onRelease() {
			// Clearing smart sleep sends the delete request directly, without a confirmation
			// popup.
			ReqScheduleDelSmartSleep();
		}
	};

	PopupListeners.SmartSleppSettingPopupListener mSmartSleppSettingPopupListener = (dialog, resultCode, interval) -> {
		// Only an OK result sends the request; cancelling leaves the schedule unchanged.
		if (resultCode == BasePopup.BaseDialogListener.STATE_OK) {
			ReqScheduleReqSmartSleep(interval);
		}
	};

	/**
	 * 오프타이머 설정 팝업
	 */
	private void showOffTimeSettingPopup(boolean add, int hour, int min) {
		// The add flag picks the listener that later sends type 0 or 1; a new timer starts the
		// picker at 0:00.
		BasePopup offTimeSettingPopup = new OffTimeSettingWheelPopup(getActivity(), hour, min);
		offTimeSettingPopup.setDialogEventListener(add ? mOffTimeSettingAddPopupListener
														: mOffTimeSettingUpdatePopupListener);
		showDialog(offTimeSettingPopup);
	}
	
	/**
	 * 예약 중복 설정 팝업
	 */
	private void showReservationDuplicatePopup(
			ArrayList<ReqScheduleManageDuplicate.DuplicateData> duplicationList) {
		// Only shows the conflicting schedules; nothing is saved from this path.
		showDialog(new ReservationDuplicatePopup(duplicationList));
	}

	/** 오프타이머 예약 이벤트 */
	private DeviceOffReservationLayout.OffReservationInterface mOffReservationListener = new DeviceOffReservationLayout.OffReservationInterface() {

		@Override
		public void onRelease() {
			// Deletes by the stored schedule serial.
			requestOffReservationDel();
		}

		@Override
		public void onSet() {
			showOffTimeSettingPopup(true, 0, 0);
		}

		@Override
		public void onModify(int hour, int min) {
			// Opens the picker at the current off time for editing.
			showOffTimeSettingPopup(false, hour, min);
		}
	};

	/** 각각의 컬럼에 눌렀을시 리스너 */
	private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {
		@Override
		public void onTitleClick(int id) {
			// The device id is passed so the info screen can load its own data.
			Fragment fragment = new DeviceInfoFragment();
			Bundle arguments = new Bundle();
			arguments.putString("dvcId", mInfoData.dvcId);
			fragment.setArguments(arguments);
			mNavigationFragment.pushFragment(fragment, true);
		}

		public void onCenterClick(int id) {
			// Dashes are removed from the call-center number before dialing.
			CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
		};
	};

	/** 알림 이벤트 리스너 */
	public DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {
		@Override
		public void onTitleClick(int id) {
			// History is opened by rtnDvcId, the same id that broadcasts are matched against.
			HistoryFragment fragment = new HistoryFragment(mInfoData.rtnDvcId);
			mNavigationFragment.pushFragment(fragment, true);
		}
	};
	
	private void ReqScheduleDelSmartSleep() {
		// Shows loading; the success branch then reloads through swipeRefresh, and failures show
		// the destroying popup.
		showLoading();
		ReqScheduleDelSmartSleep req = new ReqScheduleDelSmartSleep();
		req.dvcId = mInfoData.dvcId;
		req.request(mOnNetworkResponseListener);
	}

	private void ReqScheduleReqSmartSleep(int interval) {
		// The interval from the picker is sent as a string.
		showLoading();
		ReqScheduleReqSmartSleep req = new ReqScheduleReqSmartSleep();
		req.dvcId = mInfoData.dvcId;
		req.intervalTime = String.valueOf(interval);
		req.request(mOnNetworkResponseListener);
	}
	
	/** 기기 제어 요청 */
	private void requestControlDevice(Command command, String requestValue, boolean canRequest) {
		// When canRequest is false (before the first load), the call does nothing and no widget
		// result will follow.
		if (canRequest) { // 로딩이 끝난후부터는 전송이 처리된다.
			ReqDeviceControlDevice request = new ReqDeviceControlDevice();
			request.setTransparentLoading();
			// The command code's hash serves as both the request id and the pending-command
			// marker, so the failure and polling paths can map a result back to its command.
			mControlRequestId = command.getValue().hashCode();
			request.setId(mControlRequestId);
			request.rtnDvcId = mInfoData.rtnDvcId;
			request.commandType = command.getValue();
			request.requestValue = requestValue;
			request.request(mOnNetworkResponseListener);
		}
	}
	
	private PreparingArcSeekBar mSeekBar;
	
	/**
	 *  공기청정처리
	 */
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mAirCleanChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			if (state == 8) { // 조작 완료시 공기청정 on/off 제어 요청
				// Sends the opposite of the current checked state, as the power toggle does.
				String whatValue = (!mAirClean.isChecked()) ? "on" : "off";
				requestControlDevice(Command.AirFreshener, whatValue, mCanRequest);
			}
		}
	};
}
