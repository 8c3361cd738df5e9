/*
 * Drives the control screen for a five-room kimchi refrigerator. It fetches the device display
 * info, sorts the food-section list, and fills the room states, section boxes, alarm, device info
 * and notification rows from it. Tapping a room opens a per-room mode fragment, which reports back
 * through mModeSetListener; that listener only stores a command string, and onTransitionStart
 * sends it when this screen comes back. A successful control response stores its commandId, shows
 * a progress dialog and arms a 10-second timeout. Whichever comes first, a matching command
 * broadcast or the timeout, clears mCommandId, closes the dialog and fetches the display info
 * again.
 */
package com.skt.sh.ui.control.device.kimchifridge;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceControlDevice;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.control.device.DeviceAlarmLayout;
import com.skt.sh.ui.control.device.DeviceBaseFragment;
import com.skt.sh.ui.control.device.DeviceInfoFragment;
import com.skt.sh.ui.control.device.DeviceInfoLayout;
import com.skt.sh.ui.control.device.DeviceNotificationLayout;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.ui.model.SmartHomeScrollView;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Registers itself as the tab RadioGroup's listener in onCreateView, so onCheckedChanged switches
 * between the room controls and the food list.
 */
public class DeviceMainKimchiRoom5 extends DeviceBaseFragment implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Room numbers that the mode fragments pass as where to mModeSetListener.setMode; 1 to 5
	 * select the R1 to R5 command codes.
	 */
	private static final int FIRST_ROOM = 1;
	private static final int SECOND_ROOM = 2;
	private static final int THIRD_ROOM = 3;
	private static final int FOUTH_ROOM = 4;
	private static final int FIFTH_ROOM = 5;
	/**
	 * Passed only to the first-room mode fragment's constructor.
	 */
	private static final int FIVE_ROOM = 5;

	/**
	 * Per-room device codes that setMode joins into one complex command string; the value of
	 * DIMCHAE equals the commandType that requestControlDevice sends.
	 */
	private enum Command {
		DIMCHAE("complexDevice"),
		R1Room("D79"),
		R2Room("D80"),
		R3Room("D81"),
		R4Room("D82"),
		R5Room("D83"),
		R1Mode("D84"),
		R2Mode("D85"),
		R3Mode("D86"),
		R4Mode("D87"),
		R5Mode("D88"),
		R1OperationMode("D89"),
		R2OperationMode("D90"),
		R3OperationMode("D91"),
		R4OperationMode("D92"),
		R5OperationMode("D93"),
		R1FermentTime("D94"),
		R2FermentTime("D95"),
		R3FermentTime("D96"),
		R4FermentTime("D97"),
		R5FermentTime("D98"),
		None(null);

		public String value;

		Command(String value) {
			this.value = value;
		}

		public String getValue() {
			return this.value;
		}

		/**
		 * Compares each constant's code string with the given value in declaration order.
		 */
		public static Command getCommand(String value) {
			for (Command c : Command.values()) {
				if (c.getValue().equals(value)) {
					return c;
				}
			}
			return Command.None;
		}

		/**
		 * Matches a request id of the kind requestControlDevice produces, which is the hashCode of
		 * a command's value.
		 */
		public static Command getCommand(int hash) {
			for (Command c : Command.values()) {
				if (c.getValue().hashCode() == hash) {
					return c;
				}
			}
			return Command.None;
		}
	}

	/**
	 * Holds the hashCode of the command value for the latest control request; for DIMCHAE that is
	 * "complexDevice".hashCode().
	 */
	private int mControlRequestId;

	/**
	 * Fourteen food-section views whose order must line up with roomInfoList after it is sorted by
	 * uniqueId.
	 */
	DeviceKimchiType[] mRoomInfoList = null;

	private SmartHomeScrollView mMainScroll;

	private ActionBarStyleKimchi mActionBar;        //액션바 클래스
	private LinearLayout mControlStateArea;
	private LinearLayout mFoodListArea = null;

	private RadioGroup mRadioGroup = null;
	private RadioButton mStateRb;
	private RadioButton mFoodRb = null;

	TextView mKimChiRecipesDetail;
	private TextView mGourmetSpace;
	private TextView mKimchiRecipes;
	private TextView mFoodTip;
	private TextView mFoodTipDetail;

	private RelativeLayout mFoodTipLayout;
	private RelativeLayout mKimchiRecipeLayout;

	private DeviceAlarmLayout mAlarm;
	private DeviceNotificationLayout mNotification;
	private DeviceInfoLayout mInfo;

	private DeviceKimChiState mFirstRoom;
	private DeviceKimChiState mSecondRoom;
	private DeviceKimChiState mThirdRoom;
	private DeviceKimChiState mFouthRoom;
	private DeviceKimChiState mFifthRoom = null;

	/**
	 * Latest display info, replaced on every successful fetch; setMainData, setCustomEnable,
	 * requestControlDevice and most click handlers read it, so it must be loaded before they run.
	 */
	ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;
	SmartHomeProgressDialog mProgressDialog;
	/**
	 * Command id from the last accepted control response, or empty when no command is awaited; the
	 * broadcast receiver acts only when an incoming commandId equals it.
	 */
	String mCommandId = "";

	private String mDvcId;

	/**
	 * Set when the user leaves for a section or mode screen, so that onTransitionStart refreshes
	 * or sends a command on return.
	 */
	private boolean mAutoRefresh = false;

	/**
	 * Pending complex command built by setMode; onTransitionStart sends it once and then clears
	 * it.
	 */
	private String mRequestValue = null;

	public DeviceMainKimchiRoom5() {
		super();
	}

	/**
	 * Also stores dvcId in the arguments, so a fragment recreated through the no-argument
	 * constructor gets it back in onCreateView.
	 */
	public DeviceMainKimchiRoom5(String dvcId, String version) {
		super();
		mDvcId = dvcId;
		Bundle args = new Bundle();
		args.putString("dvcId", dvcId);
		setArguments(args);
	}

	/**
	 * resultCd가 1이 아니면 네트워크 오류 팝업을 띄우고 false를 반환
	 */
	final boolean checkResultCd(ReqBase.ResBase data) {
		if (data.resultCd != 1) {
			showNetworkErrorPopup(data.resultCd, data, null);
			return false;
		}

		return true;
	}

	/**
	 * Concatenates the two strings; room "2" and section "1" give "21", the key that
	 * onNetworkSuccess sorts by and the click handler maps to labels.
	 */
	final String getUniqueId(String roomNo, String sectionNo){
		return roomNo + sectionNo;
	}

	private void reqDisplayInfo() {
		reqDisplayInfo(null);
	}

	/**
	 * Responses always go to mOnNetworkResponseListener; a swipe-refresh listener, when given, is
	 * added as an extra listener.
	 */
	private void reqDisplayInfo(HttpRequestTask.OnNetworkResponseListener listener){

		ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
		req.dvcId = mDvcId;
		if (listener != null) {
			req.setTransparentLoading();    // 당겨서 새로고침에서 호출 시 트랜스퍼런트 로딩 사용
		}
		req.addResponseListener(listener);
		req.request(mOnNetworkResponseListener);    //요청 하고 응답 받는 부분
	}

	/**
	 * Needs mInfoData already loaded for rtnDvcId. The response is handled in
	 * mOnNetworkResponseListener, which then waits for the device broadcast or the timeout.
	 */
	private void requestControlDevice(Command command, String requestValue) {
		ReqDeviceControlDevice req = new ReqDeviceControlDevice();
		mControlRequestId = command.getValue().hashCode();
		req.setId(mControlRequestId);
		req.rtnDvcId = mInfoData.rtnDvcId;
		req.commandType = "complexDevice";
		req.requestValue = requestValue;
		/*
		 * Request
		 */
		req.request(mOnNetworkResponseListener);
	}

	/**
	 * Returns early when no data is loaded or the fragment is detached, because getString and
	 * getResources need an attached activity.
	 */
	final void setMainData() {
		if (mInfoData == null) {
			return;
		}

		if (getActivity() == null) {
			return;
		}

		/*
		 * 액션바
		 */
		mActionBar.setTitle(mInfoData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));

		// All five room modes must be present before anything is filled; otherwise the else branch
		// shows a popup that closes this screen.
		if (!TextUtils.isEmpty(mInfoData.r1_mode) && !TextUtils.isEmpty(mInfoData.r2_mode) && !TextUtils.isEmpty(mInfoData.r3_mode)
				&& !TextUtils.isEmpty(mInfoData.r4_mode) && !TextUtils.isEmpty(mInfoData.r5_mode)) {
			/*
			 * 1번방 ~ 5번방 운영 모드
			 */
			mFirstRoom.setDeviceInfo(mInfoData.r1_power, mInfoData.r1_mode, mInfoData.r1_operation_mode, mInfoData.r1_ferment_time,
					getResources().getString(R.string.left_room));
			mSecondRoom.setDeviceInfo(mInfoData.r2_power, mInfoData.r2_mode, mInfoData.r2_operation_mode, mInfoData.r2_ferment_time,
					getResources().getString(R.string.middle_room));
			mThirdRoom.setDeviceInfo(mInfoData.r3_power, mInfoData.r3_mode, mInfoData.r3_operation_mode, mInfoData.r3_ferment_time,
					getResources().getString(R.string.bottom_room));
			mFouthRoom.setDeviceInfo(mInfoData.r4_power, mInfoData.r4_mode, mInfoData.r4_operation_mode, mInfoData.r4_ferment_time,
					getResources().getString(R.string.right_top_room));
			mFifthRoom.setDeviceInfo(mInfoData.r5_power, mInfoData.r5_mode, mInfoData.r5_operation_mode, mInfoData.r5_ferment_time,
					getResources().getString(R.string.right_bottom_room));

			/*
			 * 식재료 정보
			 */
			for (int i = 0; i < mRoomInfoList.length; i++) {
				// A section's box is shown only when its text is non-empty; its storage period is
				// derived from regDtm by setStoragePeriod.
				mRoomInfoList[i].setVisibilityBox(!TextUtils.isEmpty(mInfoData.roomInfoList.get(i).contTxt));
				mRoomInfoList[i].setBoxInfo(mInfoData.roomInfoList.get(i).contTxt, setStoragePeriod(mInfoData.roomInfoList.get(i).regDtm));
			}

			try {
				Integer.valueOf(mInfoData.diagnoseCnt);
			} catch (Exception e) {
			}


			//알람 레이아웃
			if (TextUtils.isEmpty(mInfoData.contxt)) {
				// With no alarm text the row is cleared and disabled; when text is present it is
				// enabled again, even after a click disabled it.
				mAlarm.setDatas("");
				mAlarm.setEnabled(false);
			} else {
				mAlarm.setDatas(mInfoData.contxt);
				mAlarm.setEnabled(true);
			}

			/*
			 * 기기 정보
			 */
			mInfo.setDatas(
					mInfoData.makerNm
							+ " "
							+ getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd))
							+ "\n"
							+ mInfoData.dvcNm,
					mInfoData.callCenterPhnNum,
					mInfoData.dvcImgUrl);

			/*
			 * 알림
			 */
			mNotification.setDatas(
					DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm),
					mInfoData.actMsg,
					DeviceNotificationLayout.State.None,
					mInfoData.userImgUrl,
					!TextUtils.isEmpty(mInfoData.notiCnt) && Integer.valueOf(mInfoData.notiCnt) > 0);

			// Controls stay enabled unless oprAuthYn or connStatYn is "N" in any letter case; a
			// null flag counts as enabled, because equalsIgnoreCase(null) returns false.
			boolean enable = (!"N".equalsIgnoreCase(mInfoData.oprAuthYn)) && (!"N".equalsIgnoreCase(mInfoData.connStatYn));
			setCustomEnable(enable);
		} else {
			// Reached when any room mode is missing; answering the popup pops this fragment
			// through mPopupListener.
			BasePopup popup = new SimplePopup(getString(R.string.popup_kimchi_network_error), null, null);
			popup.setDialogEventListener(mPopupListener);
			showDialog(popup);
		}
	}

	/**
	 * Turns a yyyyMMddHHmmss registration time into elapsed days, hours and minutes, or returns
	 * null when the input is empty or cannot be parsed.
	 */
	private String setStoragePeriod(String regData){

		if (TextUtils.isEmpty(regData)) {
			return null;
		}

		long d;
		long h;
		long m;

		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");

		Calendar today = Calendar.getInstance();
		// Cloned from today so that both calendars share the default time zone; setTime then
		// replaces the instant.
		Calendar regDate = (Calendar) today.clone();

		today.setTime(new Date());
		try {
			regDate.setTime(format.parse(regData));
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}

		// A difference of 93,784 seconds gives d = 1, h = 26 - 24 = 2 and m = 1563 - 1440 - 120 =
		// 3. A registration time in the future gives negative parts.
		long diff = (today.getTimeInMillis() - regDate.getTimeInMillis()) / 1000;    // difference in seconds
		long secondsIndDay = 24 * 60 * 60;
		long secondsInHour = 60 * 60;
		long secondsInMinute = 60;
		d = diff / secondsIndDay;
		h = diff / secondsInHour - d * 24;
		m = diff / secondsInMinute - 24 * 60 * d - 60 * h;

		return String.format(getString(R.string.storage_period_text2), d, h, m);
	}

	/**
	 * Pops this fragment once the missing-mode popup is answered.
	 */
	PopupListeners.SimplePopupListener mPopupListener =
			(DialogHost dialog, int which) -> mNavigationFragment.popFragment(true);

	private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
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

				// Both the device id, compared ignoring case, and the command id must match the
				// awaited command. Clearing mCommandId first makes a repeated broadcast for the
				// same command do nothing.
				if (mInfoData.rtnDvcId.equalsIgnoreCase(dvcId) && mCommandId.equals(commandId)) {
					mCommandId = "";
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					// Cancels the pending timeout so it does not refresh and dismiss a second
					// time.
					mTimeoutHandler.removeMessages(0);
					reqDisplayInfo();
					if ("1".equalsIgnoreCase(result)) {
					} else {
					}
				}
			}
		}
	};

	/**
	 * Runs 10 seconds after a successful control response unless a matching broadcast removed the
	 * message first; it refreshes and stops waiting, just as the receiver does.
	 */
	Handler mTimeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			reqDisplayInfo();
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			mCommandId = "";
			super.handleMessage(msg);
		}
	};

	/**
	 * API 공통 콜백 리스너
	 * - 응답 결과의 resultCd가 1이 아닌경우, 공통 팝업 발생
	 */
	private HttpRequestTask.OnNetworkResponseListener
			mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
		@Override
		public void onNetworkFail(ReqBase.ResBase data, int errorCode) {

			// Responses that arrive while the fragment is not visible are dropped, including those
			// that come after it has left the screen.
			if (!isVisible()) {
				return;
			}

			// A failed display-info fetch uses the popup-and-destroy variant; failures of other
			// requests only show the popup.
			if (data instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				showNetworkErrorPopupAndDestroy(errorCode, data);
			} else {
				showNetworkErrorPopup(errorCode, data, null);
			}
		}

		@Override
		public void onNetworkSuccess(ReqBase.ResBase data) {

			if (!isVisible()) {
				return;
			}

			if (data instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				/*
				 * 기기상태정보 조회 응답
				 */
				mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) data;
				if (mInfoData.resultCd == 1) {
					// The recommended recipe line fills the recommend_title format with rcmdMth
					// and title.
					mKimChiRecipesDetail.setText(String.format(getString(R.string.recommend_title), mInfoData.rcmdMth, mInfoData.title));
					// setMainData, called below, fills the section views by list position: mRoomInfoList[i] shows
					// roomInfoList.get(i), so the response must carry at least as many entries as
					// there are views (14).
					for (int i = 0; i < mInfoData.roomInfoList.size(); i++) {
						mInfoData.roomInfoList.get(i).uniqueId =
								getUniqueId(mInfoData.roomInfoList.get(i).roomNo, mInfoData.roomInfoList.get(i).sectionNo);
					}
					// Compares the keys as strings, so "11" to "14" come before "21", then "22",
					// "41" and so on, in the same order as the section views.
					Collections.sort(mInfoData.roomInfoList, new Comparator<ReqDeviceDeviceDisplayInfo.RoomInfo>() {
						@Override
						public int compare(ReqDeviceDeviceDisplayInfo.RoomInfo o1, ReqDeviceDeviceDisplayInfo.RoomInfo o2) {
							return o1.uniqueId.compareTo(o2.uniqueId);
						}
					});
					// Tags each view with its index in the sorted list; mOnClickListenerForFood
					// reads the tag back to find its RoomInfo.
					for (int i = 0; i < mInfoData.roomInfoList.size(); i++) {
						mRoomInfoList[i].setTag(i);
					}
					setMainData();
				} else {
					showNetworkErrorPopupAndDestroy(mInfoData.resultCd, data);
				}

			} else if (data instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				/*
				 * 기기 원격제어 요청
				 */
				ReqDeviceControlDevice.ResDeviceControlDevice response
						= (ReqDeviceControlDevice.ResDeviceControlDevice) data;
				// With a resultCd other than 1, the error popup is shown and no command is
				// awaited.
				if (!checkResultCd(response)) {
					return;
				}

				// 최대 10초 후 타임아웃 처리
				mTimeoutHandler.sendEmptyMessageDelayed(0, 10000);
				Activity activity = getActivity();
				if(activity != null) {
					// Broadcasts ACTION_REFRESH_HOME and shows a progress dialog that stays until
					// the command result or the timeout dismisses it.
					activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
					mProgressDialog = SmartHomeProgressDialog.show(activity);
				}
				// Set after the timeout is armed; the receiver compares each incoming commandId
				// against this value.
				mCommandId = response.commandId;
			}
		}
	};

	private DeviceNotificationLayout.EventListener mNotificationListener = new DeviceNotificationLayout.EventListener() {
		@Override
		public void onTitleClick(int position) {
			// Opens the history for the returned device id; the row position is not used.
			HistoryFragment fragment = new HistoryFragment(mInfoData.rtnDvcId);
			mNavigationFragment.pushFragment(fragment, true);
		}
	};

	private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {
		@Override
		public void onTitleClick(int position) {
			Fragment f = new DeviceInfoFragment();
			Bundle bundle = new Bundle();
			bundle.putString("dvcId", mInfoData.dvcId);
			f.setArguments(bundle);
			mNavigationFragment.pushFragment(f, true);
		}

		@Override
		public void onCenterClick(int position) {
			// Strips dashes before dialing, so "02-123-4567" becomes "021234567".
			CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
		}
	};

	private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {
		@Override
		public void onClick(int type) {
			// A click only disables the row; setMainData enables it again when alarm text is
			// present.
			mAlarm.setEnabled(false);
		}
	};

	private View.OnClickListener mOnClickListenerForFood = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// The tag set in onNetworkSuccess is an index into the sorted roomInfoList.
			String areaUniqueId = mInfoData.roomInfoList.get((int) view.getTag()).uniqueId;
			String roomName = null;
			String areaName = null;

			// Maps the section key to room and area labels; a key outside this chain leaves both
			// labels null.
			if (areaUniqueId.equals("11")) {
				roomName = getString(R.string.left_room);
				areaName = getString(R.string.step_one_title);
			} else if (areaUniqueId.equals("12")) {
				roomName = getString(R.string.left_room);
				areaName = getString(R.string.step_two_title);
			} else if (areaUniqueId.equals("13")) {
				roomName = getString(R.string.left_room);
				areaName = getString(R.string.step_three_title);
			} else if (areaUniqueId.equals("14")) {
				roomName = getString(R.string.left_room);
				areaName = getString(R.string.step_four_title);
			} else if (areaUniqueId.equals("21")) {
				roomName = getString(R.string.right_top_room);
				areaName = getString(R.string.step_one_title);
			} else if (areaUniqueId.equals("22")) {
				roomName = getString(R.string.right_top_room);
				areaName = getString(R.string.step_two_title);
			} else if (areaUniqueId.equals("41")) {
				roomName = getString(R.string.middle_room);
				areaName = getString(R.string.inside_bowl);
			} else if (areaUniqueId.equals("42")) {
				roomName = getString(R.string.middle_room);
				areaName = getString(R.string.inside_bowl);
			} else if (areaUniqueId.equals("43")) {
				roomName = getString(R.string.middle_room);
				areaName = getString(R.string.outside_bowl);
			} else if (areaUniqueId.equals("44")) {
				roomName = getString(R.string.middle_room);
				areaName = getString(R.string.outside_bowl);
			} else if (areaUniqueId.equals("51")) {
				roomName = getString(R.string.bottom_room);
				areaName = getString(R.string.inside_bowl);
			} else if (areaUniqueId.equals("52")) {
				roomName = getString(R.string.bottom_room);
				areaName = getString(R.string.inside_bowl);
			} else if (areaUniqueId.equals("53")) {
				roomName = getString(R.string.bottom_room);
				areaName = getString(R.string.outside_bowl);
			} else if (areaUniqueId.equals("54")) {
				roomName = getString(R.string.bottom_room);
				areaName = getString(R.string.outside_bowl);
			}

			// Hands the section's RoomInfo to the settings screen; setting mAutoRefresh makes
			// onTransitionStart refresh when the user returns.
			DeviceKimchiRoomSettingFragment frg = new DeviceKimchiRoomSettingFragment(mInfoData.roomInfoList.get((int) view.getTag()),
					roomName, areaName, mDvcId);
			mNavigationFragment.pushFragment(frg, true);
			mAutoRefresh = true;
		}
	};

	View.OnClickListener mOnClickListenerForRecipeTip = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// The food-tip and recipe rows share this listener and are told apart by view id.
			switch (view.getId()) {

				case R.id.keep_food_tip_area:
					DeviceKimchiFoodTipFragment deviceKimchiFoodTipFragment = new DeviceKimchiFoodTipFragment();
					mNavigationFragment.pushFragment(deviceKimchiFoodTipFragment, true);
					break;

				case R.id.kimchi_recipe_area:
					DeviceKimchiFoodRecipeFragment deviceKimchiFoodRecipeFragment = new DeviceKimchiFoodRecipeFragment();
					mNavigationFragment.pushFragment(deviceKimchiFoodRecipeFragment, true);
					break;
			}
		}
	};

	private View.OnClickListener mOnClickListenerForControl = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// Room screens open only while the action bar option is on; otherwise a lock toast is
			// shown. The option can be toggled only while the action bar is activated, which
			// setCustomEnable controls.
			boolean isLock = !mActionBar.isOption();

			if (!isLock) {
				DeviceKimchiModeFor1stRoom deviceKimchiModeFor1stRoom;
				DeviceKimchiModeFor2ndRoom deviceKimchiModeFor2ndRoom;
				DeviceKimchiModeFor3rdRoom deviceKimchiModeFor3rdRoom;
				DeviceKimchiModeFor4thRoom deviceKimchiModeFor4thRoom;
				DeviceKimchiModeFor5thRoom deviceKimchiModeFor5thRoom;

				switch (view.getId()) {
					case R.id.first_room:
						// Each room screen gets the same mModeSetListener and reports its room
						// number as where; only the first-room screen also gets FIVE_ROOM.
						deviceKimchiModeFor1stRoom = new DeviceKimchiModeFor1stRoom(mInfoData.dvcType, mFirstRoom,
								mModeSetListener, FIVE_ROOM);
						mNavigationFragment.pushFragment(deviceKimchiModeFor1stRoom, true);

						break;

					case R.id.second_room:
						deviceKimchiModeFor2ndRoom = new DeviceKimchiModeFor2ndRoom(mInfoData.dvcType, mSecondRoom,
								mModeSetListener);
						mNavigationFragment.pushFragment(deviceKimchiModeFor2ndRoom, true);

						break;

					case R.id.third_room:
						deviceKimchiModeFor3rdRoom = new DeviceKimchiModeFor3rdRoom(mInfoData.dvcType, mThirdRoom,
								mModeSetListener);
						mNavigationFragment.pushFragment(deviceKimchiModeFor3rdRoom, true);

						break;

					case R.id.fouth_room:
						deviceKimchiModeFor4thRoom = new DeviceKimchiModeFor4thRoom(mInfoData.dvcType, mFouthRoom,
								mModeSetListener);
						mNavigationFragment.pushFragment(deviceKimchiModeFor4thRoom, true);

						break;

					case R.id.fifth_room:
						deviceKimchiModeFor5thRoom = new DeviceKimchiModeFor5thRoom(mInfoData.dvcType, mFifthRoom,
								mModeSetListener);
						mNavigationFragment.pushFragment(deviceKimchiModeFor5thRoom, true);

						break;
				}

			} else {
				ToastHelper.showToast(getString(R.string.kimchi_lock_toast));
			}
		}
	};

	DeviceKimchiUtils.ModeSetListener mModeSetListener = new DeviceKimchiUtils.ModeSetListener() {
		@Override
		public void setMode(String power, String mode, String operationMode, int where) {

			// Starts from the room-1 codes, so a where value outside 1 to 5 builds a room-1
			// command.
			Command mode_room = Command.R1Room;
			Command mode_mode = Command.R1Mode;
			Command mode_operation = Command.R1OperationMode;

			switch (where) {
				case FIRST_ROOM:
					mode_room = Command.R1Room;
					mode_mode = Command.R1Mode;
					mode_operation = Command.R1OperationMode;

					break;

				case SECOND_ROOM:
					mode_room = Command.R2Room;
					mode_mode = Command.R2Mode;
					mode_operation = Command.R2OperationMode;

					break;

				case THIRD_ROOM:
					mode_room = Command.R3Room;
					mode_mode = Command.R3Mode;
					mode_operation = Command.R3OperationMode;

					break;

				case FOUTH_ROOM:
					mode_room = Command.R4Room;
					mode_mode = Command.R4Mode;
					mode_operation = Command.R4OperationMode;

					break;

				case FIFTH_ROOM:
					mode_room = Command.R5Room;
					mode_mode = Command.R5Mode;
					mode_operation = Command.R5OperationMode;

					break;
			}

			// onTransitionStart checks this flag before it looks at mRequestValue.
			mAutoRefresh = true;
			// Builds one complex command from code:value pairs. For where = 2 with power "A",
			// mode "B" and operationMode "10" this gives "D80:A,D85:B,D90:10". The
			// value is only stored here and sent from onTransitionStart once this screen is shown
			// again.
			mRequestValue = mode_room.getValue() + ":" + power + "," +
							mode_mode.getValue() + ":" + mode + "," +
							mode_operation.getValue() + ":" + operationMode;
		}
	};

	public BackOptionClickListener mListener = new BackOptionClickListener() {
		@Override
		public void onBack() {
			mNavigationFragment.popFragment(true);
		}

		@Override
		public void onOptionClick() {
			// The lock option toggles only while the action bar is activated; setCustomEnable
			// deactivates it when oprAuthYn or connStatYn is "N".
			if (mActionBar.isActivated()) {
				mActionBar.setOption(!mActionBar.isOption());
			}
		}
	};

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

		// Only the state tab enables the lock option and shows the room controls; the food tab
		// disables the option and shows the section list.
		if (mStateRb.isChecked()) {
			mActionBar.setEnableOption(true);
			mControlStateArea.setVisibility(View.VISIBLE);
			mFoodListArea.setVisibility(View.GONE);

		} else if (mFoodRb.isChecked()) {
			mActionBar.setEnableOption(false);
			mFoodListArea.setVisibility(View.VISIBLE);
			mControlStateArea.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Restores dvcId from the arguments, which also covers recreation through the no-argument
		// constructor.
		Bundle args = getArguments();
		if (args != null && args.containsKey("dvcId")) {
			mDvcId = args.getString("dvcId");
		}
		View view = inflater.inflate(R.layout.device_main_kimchi_5room, container, false);

		mActionBar = (ActionBarStyleKimchi) view.findViewById(R.id.kimchi_action_bar);
		mActionBar.setEventListener(mListener);
		mActionBar.enableDivider(false);
		mActionBar.setActivated(true);

		mMainScroll = (SmartHomeScrollView) view.findViewById(R.id.scroll);
		setScrollActionBarDivider(mMainScroll, mActionBar);

		mControlStateArea = (LinearLayout) view.findViewById(R.id.control_state_area);
		mFoodListArea = (LinearLayout) view.findViewById(R.id.food_list_area);

		mRadioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
		mStateRb = (RadioButton) view.findViewById(R.id.state_rb);
		mFoodRb = (RadioButton) view.findViewById(R.id.food_rb);

		mKimchiRecipes = (TextView) view.findViewById(R.id.kimchi_recipes);
		mKimChiRecipesDetail = (TextView) view.findViewById(R.id.kimchi_recipes_detail);

		mFoodTipLayout = (RelativeLayout) view.findViewById(R.id.keep_food_tip_area);
		mKimchiRecipeLayout = (RelativeLayout) view.findViewById(R.id.kimchi_recipe_area);

		mFoodTip = (TextView) view.findViewById(R.id.keep_food_tip);
		mFoodTipDetail = (TextView) view.findViewById(R.id.keep_food_tip_detail);
		mGourmetSpace = (TextView) view.findViewById(R.id.gourmet_space);

		//알람 레이아웃 정보
		mAlarm = (DeviceAlarmLayout) view.findViewById(R.id.alarm);
		mAlarm.setEventListener(mAlarmRowEventListener, R.id.alarm);

		//1 ~ 5번방 레이아웃 정보
		mFirstRoom = (DeviceKimChiState) view.findViewById(R.id.first_room);
		mSecondRoom = (DeviceKimChiState) view.findViewById(R.id.second_room);
		mThirdRoom = (DeviceKimChiState) view.findViewById(R.id.third_room);
		mFouthRoom = (DeviceKimChiState) view.findViewById(R.id.fouth_room);
		mFifthRoom = (DeviceKimChiState) view.findViewById(R.id.fifth_room);

		//기기 정보
		mInfo = (DeviceInfoLayout) view.findViewById(R.id.info);
		mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);

		//알림
		mNotification = (DeviceNotificationLayout) view.findViewById(R.id.notification);
		mNotification.setEventListener(mNotificationListener, R.id.device_notification_row);

		//식재료 레이아웃 정보
		mRoomInfoList = new DeviceKimchiType[]{
				(DeviceKimchiType) view.findViewById(R.id.first_room_section_1),
				(DeviceKimchiType) view.findViewById(R.id.first_room_section_2),
				(DeviceKimchiType) view.findViewById(R.id.first_room_section_3),
				(DeviceKimchiType) view.findViewById(R.id.first_room_section_4),
				(DeviceKimchiType) view.findViewById(R.id.second_room_section_1),
				(DeviceKimchiType) view.findViewById(R.id.second_room_section_2),
				(DeviceKimchiType) view.findViewById(R.id.fouth_room_section_1),
				(DeviceKimchiType) view.findViewById(R.id.fouth_room_section_2),
				(DeviceKimchiType) view.findViewById(R.id.fouth_room_section_3),
				(DeviceKimchiType) view.findViewById(R.id.fouth_room_section_4),
				(DeviceKimchiType) view.findViewById(R.id.fifth_room_section_1),
				(DeviceKimchiType) view.findViewById(R.id.fifth_room_section_2),
				(DeviceKimchiType) view.findViewById(R.id.fifth_room_section_3),
				(DeviceKimchiType) view.findViewById(R.id.fifth_room_section_4)
		};

		// All section views share one click handler; the tags set in onNetworkSuccess tell them
		// apart.
		for (DeviceKimchiType dt : mRoomInfoList) {
			dt.setOnClickListener(mOnClickListenerForFood);
		}

		mRadioGroup.setOnCheckedChangeListener(this);
		mFirstRoom.setOnClickListener(mOnClickListenerForControl);
		mSecondRoom.setOnClickListener(mOnClickListenerForControl);
		mThirdRoom.setOnClickListener(mOnClickListenerForControl);
		mFouthRoom.setOnClickListener(mOnClickListenerForControl);
		mFifthRoom.setOnClickListener(mOnClickListenerForControl);
		mFoodTipLayout.setOnClickListener(mOnClickListenerForRecipeTip);
		mKimchiRecipeLayout.setOnClickListener(mOnClickListenerForRecipeTip);

		FontUtil.setFontNM(mRadioGroup);
		FontUtil.setFontNM(mKimchiRecipes);
		FontUtil.setFontNR(mKimChiRecipesDetail);
		FontUtil.setFontNM(mFoodTip);
		FontUtil.setFontNR(mFoodTipDetail);
		FontUtil.setFontNM(mGourmetSpace);

		IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
		// Only broadcasts from senders that hold com.skt.sh.permission.SIG_PERM are delivered;
		// this registration pairs with the unregister in onDestroyView.
		getActivity().registerReceiver(mCommandReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);
		return view;
	}

	@Override
	public void onDestroyView() {
		if (getActivity() != null) {
			// Must pair with the registration in onCreateView, since unregistering a receiver that
			// is not registered throws IllegalArgumentException.
			getActivity().unregisterReceiver(mCommandReceiver);
		}
		super.onDestroyView();
	}

	@Override
	protected void onTransitionEnd() {
		// Each finished transition into this screen fetches fresh display info.
		reqDisplayInfo();
	}

	@Override
	protected void onTransitionStart() {
		// A pending command is sent once and then cleared, and its reply later triggers the
		// refresh. Without a command but with mAutoRefresh set, the screen only refreshes, and the
		// flag stays set for later transitions.
		if (mAutoRefresh && !TextUtils.isEmpty(mRequestValue)) {
			mAutoRefresh = false;
			requestControlDevice(Command.DIMCHAE, mRequestValue);
			mRequestValue = null;
		} else if (mAutoRefresh) {
			reqDisplayInfo();
		}
	}

	/**
	 * Reads mInfoData, so it needs r2_power and r3_power to be set. Rooms 2 and 3 take their
	 * second flag from power being "on"; rooms 1, 4 and 5 are always passed true.
	 */
	public void setCustomEnable(boolean enable) {
		mActionBar.setActivated(enable);
		mStateRb.setEnabled(enable);
		mFoodRb.setEnabled(enable);
		mFirstRoom.setEnabled(enable);
		mSecondRoom.setEnabled(enable);
		mThirdRoom.setEnabled(enable);
		mFouthRoom.setEnabled(enable);
		mFifthRoom.setEnabled(enable);

		mFirstRoom.setEnabledRoom(enable, true);
		mSecondRoom.setEnabledRoom(enable, mInfoData.r2_power.equals("on"));
		mThirdRoom.setEnabledRoom(enable, mInfoData.r3_power.equals("on"));
		mFouthRoom.setEnabledRoom(enable, true);
		mFifthRoom.setEnabledRoom(enable, true);
	}

	@Override
	protected void swipeRefresh() {
		// Passing the swipe listener makes the request use transparent loading and lets that
		// listener also receive the response.
		reqDisplayInfo(getSwipeRefreshListenr());
	}
}
