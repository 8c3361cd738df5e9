/*
 * Shows the list of modes fetched from the server and lets the user run a mode, switch its
 * automatic control on or off, or switch its reservation on or off. One shared response listener
 * receives the mode-list, duplicate-check, status-update and mode-run responses and branches on
 * the response type. That listener holds the row index and the mode/flag/state values from the
 * latest setter call, so a response is handled with whatever values were set last. The list is
 * reloaded on every transition end, and also at transition start when a child screen or the
 * payment screen set the refresh flag. Any status change first passes the device-count and
 * operating-authority checks. Requests sent with keep-show are collected so their dialogs can be
 * dismissed together.
 */
package com.skt.sh.ui.control.mode;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.skt.sh.R;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ServerEnvironmentKt;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.network.model.v2.ModeData;
import com.skt.sh.network.model.v2.ReqModeRun;
import com.skt.sh.network.model.v2.ReqScheduleManageDuplicate;
import com.skt.sh.network.model.v2.ReqUpdateStat;
import com.skt.sh.network.model.v3.ModeDataV3;
import com.skt.sh.network.model.v3.ReqModeListDetailV3;
import com.skt.sh.network.model.v3.ReqModeListV3;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.adapter.ModeMainListAdapter;
import com.skt.sh.ui.control.ActionBarStyleA2;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.SetRefreshFlagListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.data.OptionClickListener;
import com.skt.sh.ui.data.ControlModeListener;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.LifePatternTermsAgreementPopup;
import com.skt.sh.ui.popup.ModeMainCoachMarkPopup;
import com.skt.sh.ui.popup.ModeRunDeviceListPopup;
import com.skt.sh.ui.popup.ReservationDuplicatePopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.ui.webview.BaseWebViewFragment;
import com.skt.sh.util.PermissionHelper;
import com.skt.sh.util.LocationTracker;
import com.skt.sh.util.AppLogger;
import com.skt.sh.util.GaLogger;
import com.skt.sh.util.Preferences;

import java.util.ArrayList;

public class ModeMainFragment extends BaseFragment {
	private ActionBarStyleA2 mActionBar;

	private ListView mListView;

	/**
	 * Used by every request here except the detail request in showRunDeviceListPopup. It is
	 * created in onCreateView and cleared in finish().
	 */
	private OnModeHomeResponseListener mOnNetworkResponseListener;

	/**
	 * Duplicate-check requests sent with setKeepShow(true), kept so dismissKeepDialog can dismiss
	 * their dialogs and then empty the list.
	 */
	private ArrayList<ReqScheduleManageDuplicate> mDuplicateRequestList;

	/**
	 * Status-update requests whose dialogs may be kept shown; dismissKeepDialog dismisses and
	 * clears them the same way as the duplicate list.
	 */
	private ArrayList<ReqUpdateStat> mUpdateStatRequestList;

	private ModeMainListAdapter mAdapter;

	/**
	 * Latest successful list response. Each index given to the run callbacks is used directly as a
	 * position in its resultList.
	 */
	private ReqModeListV3.ResModeListV3 mModeListData;

	/**
	 * Row remembered just before a location permission request, so mPermissionReceiver can rerun
	 * the auto-control toggle for that same row; stays -1 until then.
	 */
	private int mIdxAutoCtrlOption = -1;

	/**
	 * Set only through the serial constructor. The first successful list response opens the edit
	 * screen for this serial and then sets it to "", so this happens once.
	 */
	private String mModeSerFromWidget;

	public ModeMainFragment() {
		super();
	}

	public ModeMainFragment(String modeSer) {
		this();
		mModeSerFromWidget = modeSer;
	}

	private OptionClickListener mActionBarListener = new OptionClickListener() {

		@Override
		public void onOption1Click() {
			GaLogger.sendEvent("EasyMode_Home_AddNewMode");
			startModeAddFragment();
		}

		@Override
		public void onOption2Click() {
			GaLogger.sendEvent("EasyMode_Home_ModeMgmt");
			startModeManageFragment();
		}

		@Override
		public void onBack() {
			mNavigationFragment.popFragment(true);
		}
	};

	/**
	 * Handed to the manage, add and edit screens so they can set mIsNeedRefresh; the flag is acted
	 * on in onTransitionStart.
	 */
	private SetRefreshFlagListener mModeRefreshListener = new SetRefreshFlagListener() {

		@Override
		public void onSetRefreshFlag(boolean isNeedRefresh) {
			mIsNeedRefresh = isNeedRefresh;
		}
	};

	/**
	 * Adapter callbacks; each index is a row position in mModeListData.resultList.
	 */
	private ControlModeListener mRunListener = new ControlModeListener() {

		@Override
		public void onModeRun(int index) {
			setModeRun(index);
		}

		@Override
		public void onAutoControlOptionRun(int index) {
			setAutoControlOptionRun(index);
		}

		@Override
		public void onReservationRun(int index) {
			setReservationRun(index);

		}
	};

	/**
	 * Set by child screens, setAutoRefresh and startPaymentFragment; onTransitionStart clears it
	 * after one reload.
	 */
	private boolean mIsNeedRefresh = false;

	// <<<권한 허용후 자동제어 재수행 동작>>>
	private BroadcastReceiver mPermissionReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Acts only while this fragment is the current one in the navigation stack and the
			// action matches, ignoring case. With the permission granted it retries the toggle for
			// mIdxAutoCtrlOption; otherwise it only redraws the rows from unchanged data.
			if (mNavigationFragment != null &&
					mNavigationFragment.getCurrentFragment() instanceof ModeMainFragment && "com.stk.sh.ACTION_PERMISSION_LOCATION".equalsIgnoreCase(action)) {
				if (PermissionHelper.hasPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
					setAutoControlOptionRun(mIdxAutoCtrlOption);
				} else {
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	protected ScreenId getScreenId() {
		return ScreenId.MA1_6_1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Besides building the views, this creates the shared listener and the two keep-dialog
		// lists that finish() later sets to null.
		View view = inflater.inflate(R.layout.mode_main_list, container, false);

		mActionBar = (ActionBarStyleA2) view.findViewById(R.id.action_bar);
		mActionBar.setEventListener(mActionBarListener);

		mListView = (ListView) view.findViewById(R.id.list);

		mOnNetworkResponseListener = new OnModeHomeResponseListener();

		mDuplicateRequestList = new ArrayList<ReqScheduleManageDuplicate>();

		mUpdateStatRequestList = new ArrayList<ReqUpdateStat>();
		IntentFilter intentFilter = new IntentFilter("com.stk.sh.ACTION_PERMISSION_LOCATION");
		// Registered with a broadcast permission, so only senders holding it reach the receiver;
		// onDestroyView unregisters it.
		getActivity().registerReceiver(mPermissionReceiver, intentFilter,
				"com.skt.sh.permission.SIG_PERM", null);

		GaLogger.sendScreenName("EasyMode_Home");

		return view;
	}

	@Override
	public void onDestroyView() {
		Activity activity = getActivity();
		if (activity != null) {
			// Unregisters only while still attached, then finish() drops the listener and lists
			// before the base class tears the view down.
			activity.unregisterReceiver(mPermissionReceiver);
		}
		finish();
		super.onDestroyView();
	}

	@Override
	protected void onTransitionEnd() {
		super.onTransitionEnd();
		// Reloads with progress after every transition, so returning to this screen always shows
		// fresh data.
		requestModeList(true);
	}

	@Override
	protected void onTransitionStart() {
		super.onTransitionStart();

		if (mIsNeedRefresh) {
			AppLogger.i("", "onTransitionStart Refresh !!!");
			requestModeList(true);
			mIsNeedRefresh = false;
			// The flag is cleared before the home refresh broadcast, so one request from a child
			// screen causes one extra reload here.
			refreshHome();
		}
	}

	/**
	 * Drops the network listener and request lists when the view is destroyed.
	 */
	private void finish() {
		mOnNetworkResponseListener = null;
		mDuplicateRequestList = null;
		mUpdateStatRequestList = null;
	}

	public void setAutoRefresh(boolean isNeedRefresh) {
		mIsNeedRefresh = isNeedRefresh;
	}

	/**
	 * The response comes back to OnModeHomeResponseListener, which stores it and calls
	 * setModeList. Passing false gives a silent reload, as done after a status change.
	 */
	public void requestModeList(boolean isShowProgress) {
		ReqBase request = new ReqModeListV3();
		request.setShowLoading(isShowProgress);
		request.request(mOnNetworkResponseListener);
	}

	/**
	 * Dismisses dialogs still held by duplicate and status requests, then shows the coach mark
	 * once, since the preference is saved as true right after. The adapter is built on the first
	 * call and only given new data afterwards.
	 */
	private void setModeList() {
		dismissKeepDialog();

		if (!Preferences.getModeCoachMarkShowPopupPref()) {
			showCoachMarkPopup();
			Preferences.saveModeCoachMarkShowPopupPref(true);
		}

		if (mListView.getAdapter() == null) {
			mAdapter = new ModeMainListAdapter(getActivity(), mModeListData,
					mRunListener);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setData(mModeListData);
		}
	}

	/**
	 * Guards run in order: device relation, operating authority, a "SUB" user with no saved
	 * address, then location permission and GPS. The last two apply only when trgSetStatCd is
	 * "OFF" and modeTrgSubCd is "D01" or "D02". Each exit that leaves the data unchanged calls
	 * notifyDataSetChanged to redraw the row. Example: "OFF", "D02", permission granted, GPS on
	 * and an address saved leads to requestUpdateStat(index, "T", "ON", true).
	 */
	private void setAutoControlOptionRun(final int index) {
		if (!checkModeRel(index)) {
			return;
		}
		if (checkOprAuth(index)) {
			if (TextUtils.equals("SUB", Preferences.getUserAuthCode() ) && TextUtils.isEmpty( Preferences.getUserAddress() ) ) {
				int resId = R.string.host_location_setting_confirm_info;
				showToast( getString(resId) );
				mAdapter.notifyDataSetChanged();
				return;
			}
			ModeDataV3 requestMode = mModeListData.resultList.get(index);
			if ("OFF".equals(requestMode.trgSetStatCd) &&
					("D01".equals(requestMode.modeTrgSubCd) || "D02".equals(requestMode.modeTrgSubCd))) {

				if (!PermissionHelper.hasPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
					// Remembered so the permission broadcast can retry this row; cancelling the
					// notice only redraws the rows.
					mIdxAutoCtrlOption = index;
					PermissionHelper.showPermissionNoticePopup(getActivity(), "android.permission.ACCESS_FINE_LOCATION", new PopupListeners.OptionalPermissionPopupListener() {

						@Override
						public void onOk() {
							PermissionHelper.requestPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION", false);
						}

						@Override
						public void onCancel() {
							mAdapter.notifyDataSetChanged();
						}
					});
					return;
				} else if(!LocationTracker.getInstance(getActivity()).isGpsEnable()){
					showGpsNoticePopup();
					return;
				}
			}
			// An auto control that is already "ON" is turned off without the address check; only
			// turning it on needs a saved address.
			if (TextUtils.equals("ON",
					requestMode.trgSetStatCd)) {
				requestUpdateStat(index, "T",
						"OFF", true);
			} else {
				// 주소 체크
				if (TextUtils.isEmpty(Preferences.getUserAddress())) {
					mAdapter.notifyDataSetChanged();
					LifePatternTermsAgreementPopup
							.checkLocationTerms((BaseActivity) getActivity());
				} else {
					requestUpdateStat(index, "T",
							"ON", true);
				}
			}
		}
	}

	/**
	 * Turning a reservation off sends the "S" status directly. Turning it on sends a duplicate
	 * check first, and the status request follows only when the response's dupTyp is "000".
	 */
	private void setReservationRun(int index) {
		if (!checkModeRel(index)) {
			return;
		}
		if (checkOprAuth(index)) {
			if (TextUtils.equals("ON",
					mModeListData.resultList.get(index).schdSetStatCd)) {
				requestUpdateStat(index, "S",
						"OFF", true);
			} else {
				requestReservationDuplicate(index);
			}
		}
	}

	/**
	 * Does not run the mode here. It opens the device list popup, and requestModeRun is sent only
	 * when that popup is confirmed.
	 */
	private void setModeRun(int index) {
		if (!checkModeRel(index)) {
			return;
		}
		if (checkOprAuth(index)) {
			showRunDeviceListPopup(index);
		}
	}

	/**
	 * Callers pass "T" for auto control and "S" for reservation. The mode number, flag and state
	 * are stored on the shared listener before sending, so the success handler can mirror "T"
	 * changes into Preferences and then reload the list silently.
	 */
	private void requestUpdateStat(int index, String caseFlag, String statCd,
			boolean isShowProgress) {
		ModeDataV3 modeData = mModeListData.resultList.get(index);
		ReqUpdateStat request = new ReqUpdateStat();
		request.setShowLoading(isShowProgress);
		request.setKeepShow(isShowProgress);
		request.modeSer = modeData.modeSer;
		request.tempFlag = caseFlag;
		request.setStatCd = statCd;
		request.setTransparentLoading();
		mOnNetworkResponseListener.setDataFlag(modeData.modeNo, caseFlag,
				statCd);
		request.request(mOnNetworkResponseListener);
		mUpdateStatRequestList.add(request);
	}

	/**
	 * setDataIndex records the row so a "000" duplicate response can send the "S"/"ON" status for
	 * the same row. dvcOffYn is always "N" from here.
	 */
	private void requestReservationDuplicate(int index) {
		ModeDataV3 modeData = mModeListData.resultList.get(index);
		ReqScheduleManageDuplicate request = new ReqScheduleManageDuplicate();
		request.setKeepShow(true);
		request.modeSer = modeData.modeSer;
		request.schdKindCd = modeData.schdKindCd;
		request.schdStartTime = modeData.schdStartTime;
		request.reptDowCdStr = modeData.reptDowCd;

		request.dvcId = modeData.dvcIdStr;
		// default값
		request.dvcOffYn = "N";
		request.setTransparentLoading();
		mOnNetworkResponseListener.setDataIndex(index);
		request.request(mOnNetworkResponseListener);
		mDuplicateRequestList.add(request);
	}

	/**
	 * Marks the row as running before sending; the shared listener clears the mark on success or
	 * failure using the stored index.
	 */
	private void requestModeRun(int index) {
		setAnimModeRun(index, true);
		ModeDataV3 requestMode = mModeListData.resultList.get(index);
		ReqModeRun request = new ReqModeRun();
		request.setTransparentLoading();

		request.modeSer = requestMode.modeSer;
		// 실행
		request.setStatCd = "ON";
		mOnNetworkResponseListener.setDataIndex(index);
		request.request(mOnNetworkResponseListener);
	}

	/**
	 * Changes the row's data in place and redraws, so the adapter reads modeRun from the same
	 * object.
	 */
	private void setAnimModeRun(int index, boolean isRun) {
		ModeDataV3 modeData = mModeListData.resultList.get(index);
		modeData.modeRun = isRun;
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns true only if dvcCnt > 0 and oprAuthYn is "Y". Example: dvcCnt 3 with oprAuthYn "N"
	 * redraws and shows the payment popup, then returns false.
	 */
	private boolean checkOprAuth(int index) {
		ModeDataV3 modeData = mModeListData.resultList.get(index);
		if (modeData.dvcCnt > 0 && TextUtils.equals("Y", modeData.oprAuthYn)) {
			return true;
		}

		mAdapter.notifyDataSetChanged();
		showPaymentConfirmPopup();

		return false;
	}

	/**
	 * With dvcCnt 0 it redraws and offers to open the edit screen for this mode. Callers run this
	 * check first, so a later checkOprAuth failure can only come from oprAuthYn.
	 */
	private boolean checkModeRel(int index) {
		ModeDataV3 modeData = mModeListData.resultList.get(index);
		if (modeData.dvcCnt > 0) {
			return true;
		}

		mAdapter.notifyDataSetChanged();
		showModeRelativePopup(index);
		return false;
	}

	// region [교육용 팝업]
	private void showCoachMarkPopup() {
		ModeMainCoachMarkPopup popup = new ModeMainCoachMarkPopup();
		showDialog(popup);
	}
	// endregion

	// region [팝업]
	private void showGpsNoticePopup() {
		BasePopup popup = new SimplePopup(getResources().getString(R.string.popup_gps_notice_mode), null, getResources().getString(R.string.confirm));
		popup.setDialogEventListener(new PopupListeners.SimplePopupListener() {
			@Override
			public void onClick(DialogHost dialog, int resultCode) {
				if (resultCode == BasePopup.BaseDialogListener.STATE_OK) {
					mAdapter.notifyDataSetChanged();
				}
			}
		});

		showDialog(popup);
	}

	// [결제 안내 팝업]
	private void showPaymentConfirmPopup() {
		BasePopup popup;

		// "SUB" users get a confirm-only popup with no listener; other users can open the payment
		// screen by pressing OK.
		if(TextUtils.equals("SUB", Preferences.getUserAuthCode())) {
			popup= new SimplePopup(getResources().getString(R.string.payment_recommend_info_for_sub_member), null, getString(R.string.confirm));
		}
		else {
			popup = new SimplePopup(getResources().getString(R.string.payment_recommend_info), null, getString(R.string.confirm), getString(R.string.cancel));
			popup.setDialogEventListener(new PopupListeners.SimplePopupListener() {
				@Override
				public void onClick(DialogHost dialog, int resultCode) {
					if(resultCode == BasePopup.BaseDialogListener.STATE_OK) {
						startPaymentFragment();
					}
				}
			});
		}

		showDialog(popup);
	}

	// 전체제어, 예약 관련 기기 없을때 안내
	private void showModeRelativePopup(final int index) {
		BasePopup popup = new SimplePopup(getResources().getString(R.string.popup_mode_setting_device_relative_info), null, getString(R.string.confirm), getString(R.string.cancel));
		popup.setDialogEventListener(new PopupListeners.SimplePopupListener() {
			@Override
			public void onClick(DialogHost dialog, int resultCode) {
				if (resultCode == BasePopup.BaseDialogListener.STATE_OK) {
					startModeEditFragment(mModeListData.resultList.get(index).modeSer);
				}
			}
		});

		showDialog(popup);
	}

	// 중복 팝업
	private void showReservationDuplicatePopup(
			ReqScheduleManageDuplicate.ResScheduleManageDuplicate response) {
		ReservationDuplicatePopup popup = new ReservationDuplicatePopup(
				response.dupList);
		showDialog(popup);
	}

	// 모드/스케줄 실행 버튼 누르고 나오는 기기 선택 팝업
	private void showRunDeviceListPopup(final int index) {
		// Uses its own anonymous listener, so the shared listener's index is left alone. Only the
		// first detail entry is used, and nothing is shown when the list is null or empty.
		final ModeDataV3 modeData = mModeListData.resultList.get(index);
		ReqModeListDetailV3 request = new ReqModeListDetailV3();
		request.modeSer = modeData.modeSer;
		request.setShowLoading(true);
		request.request(new HttpRequestTask.OnNetworkResponseListener() {

			@Override
			public void onNetworkSuccess(ReqBase.ResBase baseResponse) {
				if (!isVisible()) {
					return;
				}

				if (baseResponse instanceof ReqModeRun.ResModeRun) {
					setAnimModeRun(index, false);
				}

				if (!checkResultCd(baseResponse)) {
					return;
				}
				ReqModeListDetailV3.ResModeListDetailV3 response = (ReqModeListDetailV3.ResModeListDetailV3) baseResponse;
				if (response != null) {
					ArrayList<ModeData> modeList = response.resultList;
					if (modeList != null && !modeList.isEmpty()) {
						ModeData modeData = modeList.get(0);

						ModeRunDeviceListPopup popup = new ModeRunDeviceListPopup(
								modeData.modeNm,
								getModeRelDeviceList(modeData.dvcList));
						popup.setDialogEventListener(new PopupListeners.SimplePopupListener() {

							@Override
							public void onClick(DialogHost dialog,
									int resultCode) {
								if (resultCode == BasePopup.BaseDialogListener.STATE_OK) {
									requestModeRun((Integer) dialog
											.getTag("index".hashCode()));
								}
							}
						});
						// The row index is stored as a tag under the key "index".hashCode(), and
						// OK reads it back to pass to requestModeRun.
						popup.setTag("index".hashCode(), index);
						showDialog(popup);
					}
				}
			}

			@Override
			public void onNetworkFail(ReqBase.ResBase baseResponse, int errorCode) {
				if (!isVisible()) {
					return;
				}

				showNetworkErrorPopup(errorCode, baseResponse, null);

			}

		});
	}

	/**
	 * Keeps the devices whose modeRelYn is "Y", in their original order. Example: flags "Y", "N",
	 * "Y" return the first and third devices. The list must not be null, because size() is called
	 * on it.
	 */
	private ArrayList<DeviceData> getModeRelDeviceList(
			ArrayList<DeviceData> list) {
		ArrayList<DeviceData> resultList = new ArrayList<DeviceData>();
		DeviceData device;
		for (int i = 0; i < list.size(); i++) {
			if (TextUtils.equals("Y", list.get(i).modeRelYn) ) {
				device = list.get(i);
				resultList.add(device);
			}
		}
		return resultList;
	}

	// endregion

	// region [화면 전환]
	private void startModeManageFragment() {
		ModeManageFragment fragment = new ModeManageFragment(
				mModeRefreshListener);
		mNavigationFragment.pushFragment(fragment, true);
	}

	private void startModeAddFragment() {
		Bundle args = new Bundle();
		args.putBoolean("addTypeYn", true);
		Fragment fragment = new ModeAddEditFragment(mModeRefreshListener);
		fragment.setArguments(args);
		mNavigationFragment.pushFragment(fragment, true);
	}

	private void startModeEditFragment(String modeSer) {
		Bundle args = new Bundle();
		args.putBoolean("addTypeYn", false);
		args.putString("modeSer", modeSer);
		Fragment fragment = new ModeAddEditFragment(mModeRefreshListener);
		fragment.setArguments(args);
		mNavigationFragment.pushFragment(fragment, true);
	}

	private void startPaymentFragment() {
		// Set before opening the payment web screen, so coming back reloads the list at transition
		// start.
		setAutoRefresh( true );
		BaseWebViewFragment fragment = BaseWebViewFragment.createInstance(ServerEnvironmentKt.getVillageWebServer() + "/payment/admin", "");
		mNavigationFragment.pushFragment(fragment, true);
	}
	// endregion

	private boolean checkResultCd(ReqBase.ResBase response) {
		if (response.resultCd != 1) {
			if (response instanceof ReqUpdateStat.ResUpdateStat) {
				dismissKeepDialog();
				mAdapter.notifyDataSetChanged();
			}
			if (response instanceof ReqModeListV3.ResModeListV3) {
				dismissKeepDialog();
				showNetworkErrorPopupAndDestroy(response.resultCd, response);
			} else {
				showNetworkErrorPopup(response.resultCd, response, null);
			}
			return false;
		}
		return true;
	}

	private void dismissKeepDialog() {
		// The null checks are needed because finish() sets both lists to null when the view is
		// destroyed.
		if (mDuplicateRequestList != null && mDuplicateRequestList.size() > 0) {
			for (int index = 0; index < mDuplicateRequestList.size(); index++) {
				mDuplicateRequestList.get(index).dismissDialog();
			}
			mDuplicateRequestList.clear();
		}
		if (mUpdateStatRequestList != null && mUpdateStatRequestList.size() > 0) {
			for (int index = 0; index < mUpdateStatRequestList.size(); index++) {
				mUpdateStatRequestList.get(index).dismissDialog();
			}
			mUpdateStatRequestList.clear();
		}
	}

	private void refreshHome() {
		// Skipped when detached, since there is no context to send the broadcast from.
		Context context = getContext();
		if (context == null) {
			return;
		}

		Intent command = new Intent("com.skt.sh.ACTION_REFRESH_HOME");
		context.sendBroadcast(command);
	}

	/**
	 * Dispatches on the response type. The index comes from setDataIndex, and mode/flag/state come
	 * from setDataFlag; each call overwrites the earlier values.
	 */
	private class OnModeHomeResponseListener implements
			HttpRequestTask.OnNetworkResponseListener {
		private int index;
		private String mode;
		private String flag;
		private String state;

		@Override
		public void onNetworkSuccess(ReqBase.ResBase response) {
			// Responses that arrive while the fragment is not visible are dropped entirely,
			// including list responses, so the shown list stays as it was.
			if (!isVisible()) {
				return;
			}

			if (response instanceof ReqModeRun.ResModeRun) {
				// Cleared before the result check, so a failed run result also stops the running
				// mark.
				setAnimModeRun(index, false);
			}

			if (!checkResultCd(response)) {
				return;
			}

			if (response instanceof ReqModeListV3.ResModeListV3) {
				mModeListData = ((ReqModeListV3.ResModeListV3) response);
				setModeList();
				if( !TextUtils.isEmpty(mModeSerFromWidget)) {
					startModeEditFragment(mModeSerFromWidget);
					mModeSerFromWidget = "";
				}
			} else if (response instanceof ReqScheduleManageDuplicate.ResScheduleManageDuplicate) {
				ReqScheduleManageDuplicate.ResScheduleManageDuplicate dupResponse = (ReqScheduleManageDuplicate.ResScheduleManageDuplicate) response;
				// 예약 duplicate처리
				if (TextUtils.equals("000", dupResponse.dupTyp)) {
					// Sent with isShowProgress false, so this request sets neither loading nor
					// keep-show.
					requestUpdateStat(index, "S",
							"ON", false);
				}
				// 스케줄 중복팝업
				else {
					// Any other dupTyp dismisses the kept dialogs, redraws the row so its switch
					// shows the stored state, and lists the conflicting schedules.
					dismissKeepDialog();
					mAdapter.notifyDataSetChanged();
					showReservationDuplicatePopup(dupResponse);
				}
			} else if (response instanceof ReqUpdateStat.ResUpdateStat) {
				// Only auto-control ("T") changes are mirrored into Preferences. "MODE0001" stores to
				// the out-trigger state and every other mode to the in-trigger state.
				if (TextUtils.equals("T", flag)) {
					if (TextUtils.equals("MODE0001", mode)) {
						Preferences.setOutTrgStat(state);
					} else {
						Preferences.setInTrgStat(state);
					}
				}
				// Reloads silently, so the switch states shown come from the server after every
				// successful status change.
				requestModeList(false);
			}
		}

		@Override
		public void onNetworkFail(ReqBase.ResBase response, int errorCode) {
			if (!isVisible()) {
				return;
			}

			// Mirrors checkResultCd for transport failures. A failed status update releases kept
			// dialogs, and a failed run clears the running mark.
			if (response instanceof ReqUpdateStat.ResUpdateStat) {
				dismissKeepDialog();
				mAdapter.notifyDataSetChanged();
			}
			if (response instanceof ReqModeRun.ResModeRun) {
				setAnimModeRun(index, false);
			}

			if (response instanceof ReqModeListV3.ResModeListV3) {
				dismissKeepDialog();
				showNetworkErrorPopupAndDestroy(errorCode, response);
			} else {
				showNetworkErrorPopup(errorCode, response, null);
			}
		}

		/**
		 * Must be called before the request is sent, since the success handler reads these values.
		 */
		public void setDataFlag(String mode, String flag, String state) {
			this.mode = mode;
			this.flag = flag;
			this.state = state;
		}

		public void setDataIndex(int index) {
			this.index = index;
		}
	}
}
