/*
 * Shows a one-, two- or three-gang smart switch and sends commands to it. reqDisplayInfo loads the
 * device state into mInfoData, and setMainData copies that state into the action bar, the
 * off-timer, the info and notification rows, and one child button fragment per switch in a
 * ViewPager. A control command runs reqControlDevice first; an accepted response stores mCommandId
 * and starts a 10-second timeout. The result then arrives either as a matching broadcast, which
 * cancels the timeout, or through polling once the timeout fires. Both paths end in
 * setControlResult, which reloads the display info. Off-timer changes first run a
 * duplicate-schedule check, and only a clear result leads to the add or update request.
 */
package com.skt.sh.ui.control.device;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceCommandPolling;
import com.skt.sh.network.model.ReqDeviceControlDevice;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.v2.ReqDeviceScheduleAdd;
import com.skt.sh.network.model.v2.ReqDeviceScheduleDel;
import com.skt.sh.network.model.v2.ReqDeviceScheduleUpdate;
import com.skt.sh.network.model.v2.ReqScheduleManageDuplicate;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.data.RefreshListener;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.ui.model.SmartHomeScrollView;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.CommonButtonListPopupFactory;
import com.skt.sh.ui.popup.ReservationDuplicatePopup;
import com.skt.sh.ui.popup.SmartSwitchNumberPopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class DeviceMainSmartSwitchCFragment extends DeviceBaseFragment {

	/**
	 * Maps command codes to the commands this screen sends; None has no code and is the fallback
	 * for unknown lookups.
	 */
	private enum Command {
		Power("D03"), 
		SwitchNum("D110"), 
		None(null);

		/**
		 * The device command code that reqControlDevice sends as commandType; its hashCode also
		 * serves as the request id.
		 */
		public String value;

		private Command(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public static Command getCommand(String value) {
			for (Command command : Command.values()) {
				if (command.getValue().equals(value)) {
					return command;
				}
			}

			return None;
		}
		
		/**
		 * Reverses the id built in reqControlDevice, where the id is the hash of the command code,
		 * and also decodes the hash of a broadcast's fncCd. None is skipped because its value is
		 * null, so any hash that matches no code returns None.
		 */
		public static Command getCommand(int hashCode) {
			for (Command command : Command.values()) {
				if (command.getValue() != null && command.getValue().hashCode() == hashCode) {
					return command;
				}
			}

			return None;
		}
	}

	/**
	 * The device id used by reqDisplayInfo; it is restored from the arguments in onCreateView.
	 */
	private String mDvcId;
	private String mDvcKindCd;
	/**
	 * Hash of the command code of the control request in flight; polling results are resolved
	 * against it, and it is reset to 0 after each polling response.
	 */
	private int mControlRequestId;
	/**
	 * Page to open in the pager; setFragmentList clamps it to the number of switches.
	 */
	private int mSwitchIndex;

	private ActionBarStyleADevice mActionBar;
	private SmartHomeScrollView mMainScroll;
	private DeviceAlarmLayout mAlram;

	/**
	 * Command id returned by an accepted control request; the broadcast receiver and the polling
	 * request both match on it, and both clear it once used.
	 */
	private String mCommandId = "";
	private ViewPager mViewPager = null;
	/**
	 * Child button fragments keyed 0..n-1 in insertion order; the pager adapter reads its count
	 * and items from here, and an empty list makes setMainData rebuild the pages.
	 */
	private SparseArray<Fragment> mFragments = new SparseArray<Fragment>();

	private PagerAdapter mPagerAdapter = null;
	private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;

	private OnDeviceResponseListener mOnNetworkResponseListener;

	private ImageView[] mPagenationList = new ImageView[3];
	/**
	 * Set to true only after setMainData has applied server data at least once.
	 */
	private boolean mCanRequest = false;

	private ArrayList<String> mTimerValueList = new ArrayList<String>();
	private String[] mTimerMin;

	private DeviceOffReservationLayout mOffReservation;
	private SmartHomeProgressDialog mProgressDialog;

	/**
	 * No-argument constructor used when the fragment is recreated; its fields then come back from
	 * the arguments Bundle in onCreateView.
	 */
	public DeviceMainSmartSwitchCFragment() {

	}

	/**
	 * Stores the ids in the arguments as well as in fields, so that a recreated instance can read
	 * them again in onCreateView.
	 */
	public DeviceMainSmartSwitchCFragment(String dvcId, String dvcKindCd) {
		mDvcId = dvcId;
		mDvcKindCd = dvcKindCd;
		Bundle args = new Bundle();
		args.putString("dvcId", dvcId);
		args.putString("dvcKindCd", dvcKindCd);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		if (args != null && args.containsKey("dvcId")) {
			mDvcId = args.getString("dvcId");
			mDvcKindCd = args.getString("dvcKindCd");
		}

		View view = inflater.inflate(R.layout.device_main_smartswitch_c, container, false);
		// getInt returns 0 when "index" is absent, so the first page is the default.
		mSwitchIndex = 0;
		if(getArguments() != null) {
			mSwitchIndex = getArguments().getInt("index");
		}
		mActionBar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
		mActionBar.setStateChangeListener(mStateChangeListene);
		mActionBar.setEventListener(mListener);
		mActionBar.setVisibleOption(false);

		mMainScroll = (SmartHomeScrollView) view.findViewById(R.id.scroll);

		setScrollActionBarDivider(mMainScroll, mActionBar);

		mAlram = (DeviceAlarmLayout) view.findViewById(R.id.alram);
		mAlram.setEventListener(mAlarmRowEventListener, R.id.alram);

		mPagerAdapter = new PagerAdapter();
		mViewPager = (ViewPager) view.findViewById(R.id.loop_view_pager);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(new PageChangeListenerForMotion());

		mPagenationList[0] = (ImageView) view.findViewById(R.id.pagenation1);
		mPagenationList[1] = (ImageView) view.findViewById(R.id.pagenation2);
		mPagenationList[2] = (ImageView) view.findViewById(R.id.pagenation3);

		IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
		// The receiver gets only broadcasts from senders that hold the given permission; it is
		// unregistered in onDestroyView, so the two calls must stay paired.
		getActivity().registerReceiver(mCommandReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);

		mOffReservation = (DeviceOffReservationLayout) view.findViewById(R.id.off_reservation);
		mOffReservation.setEventListener(mOffReservationListener);

		mTimerValueList.clear();
		// The display strings and timer_min hold matching positions: the index chosen in the timer
		// popup is looked up in timer_min.
		mTimerValueList.addAll(Arrays.asList(getResources().getStringArray(R.array.timer_display)));
		mTimerMin = getResources().getStringArray(R.array.timer_min);

		mNotification = (DeviceNotificationLayout) view.findViewById(R.id.notification);
		mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);

		mInfo = (DeviceInfoLayout) view.findViewById(R.id.info);
		mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);

		mOnNetworkResponseListener = new OnDeviceResponseListener();

		return view;
	}

	@Override
	protected void onTransitionEnd() {
		// The first data load waits until the screen transition has finished.
		reqDisplayInfo(0, null);
	}

	@Override
	protected void swipeRefresh() {
		// Passing the swipe listener makes the request use transparent loading and notifies the
		// pull-to-refresh view when the request completes.
		reqDisplayInfo(0, getSwipeRefreshListenr());
	}

	@Override
	public void onDestroyView() {
		if (mFragments != null) {
			// Clearing the pages makes setMainData rebuild them through setFragmentList when the
			// view is created again.
			mFragments.clear();
		}

		if (getActivity() != null) {
			getActivity().unregisterReceiver(mCommandReceiver);
		}

		super.onDestroyView();
	}

	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mStateChangeListene = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			// 1, 2, 4: 무시, 8: 전원 on/off 요청, 16: 전원 옵션 상태 복원
			if (state == 1 || state == 2 || state == 4) {
			} else if (state == 8) {
				// The request asks for the opposite of the current option state: an option that is
				// off sends "on".
				reqControlDevice(Command.Power, !mActionBar.isOption() ? "on" : "off", mCanRequest);
			} else if (state == 16) {
				// Resets the toggle to its current option state and reloads the display info when
				// the option is on.
				setPowerEnable(mActionBar.isOption(), true);
			}
		}
	};

	/**
	 * Disables all controls when either the operating authority or the connection flag is "N", and
	 * forces the option off in that case. For example, connStatYn "N" with enable true gives
	 * option false and disabled buttons, and no reload. Needs mInfoData to be loaded.
	 */
	private void setPowerEnable(boolean enable, boolean isRequestDisplay) {
		boolean unable = "N".equalsIgnoreCase(mInfoData.oprAuthYn) || "N".equalsIgnoreCase(mInfoData.connStatYn);
		boolean option = (!unable) && enable;

		mActionBar.setOption(option);
		mActionBar.setEnableOption(!unable);

		mOffReservation.setEnabled(!unable);

		for (int i = 0; i < mFragments.size(); i++) {
			((DeviceSmartSwitchButtonFragment) mFragments.get(i)).setControlEnabled(!unable);
		}

		// Reloads only when the power is effectively on and the caller asked for it; setMainData
		// passes false so that it does not start a reload loop.
		if (option && isRequestDisplay) {
			reqDisplayInfo(0, null);
		}
	}

	private void setPageNation(int index) {
		for (int i = 0; i < mPagenationList.length; i++) {
			// Exactly one dot is selected, the one at index; an index past the last dot selects
			// none.
			mPagenationList[i].setSelected(index == i);
		}
	}

	private class PageChangeListenerForMotion implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
			// Applies the same enable rule as setPowerEnable to the page that has just come into
			// view.
			boolean unable = "N".equalsIgnoreCase(mInfoData.oprAuthYn) || "N".equalsIgnoreCase(mInfoData.connStatYn);
			((DeviceSmartSwitchButtonFragment) mFragments.get(index)).setControlEnabled(!unable);
			setPageNation(index);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Turns pull-to-refresh off while the pager is dragged sideways, so a horizontal swipe
			// does not also trigger a refresh.
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				setRefreshEnable(false);
			} else {
				setRefreshEnable(true);
			}
		}
	}

	/**
	 * Given to each child button fragment; a child's refresh reloads this screen and tells the
	 * list screen to refresh too.
	 */
	private RefreshListener mRefreshListener = new RefreshListener() {

		@Override
		public void onSetRefresh() {
		}

		@Override
		public void onRefresh() {
			reqDisplayInfo(0, null);
			if (mListRefreshListener != null) {
				mListRefreshListener.onSetRefresh();
			}
		}
	};

	/**
	 * Builds one page per switch, and only for counts 1 to 3; any other count leaves the pager
	 * empty. Dots for pages that do not exist keep their layout visibility.
	 */
	private void setFragmentList(int switchCnt) {
		mFragments.clear();

		switch (switchCnt) {
		case 3:
			mFragments.put(mFragments.size(), new DeviceSmartSwitchButtonFragment(DeviceSmartSwitchButtonFragment.SwitchType.ONE, mInfoData, mRefreshListener));
			mFragments.put(mFragments.size(), new DeviceSmartSwitchButtonFragment(DeviceSmartSwitchButtonFragment.SwitchType.TWO, mInfoData, mRefreshListener));
			mFragments.put(mFragments.size(), new DeviceSmartSwitchButtonFragment(DeviceSmartSwitchButtonFragment.SwitchType.THREE, mInfoData, mRefreshListener));
			mPagenationList[0].setVisibility(View.VISIBLE);
			mPagenationList[1].setVisibility(View.VISIBLE);
			mPagenationList[2].setVisibility(View.VISIBLE);
			break;
		case 2:
			mFragments.put(mFragments.size(), new DeviceSmartSwitchButtonFragment(DeviceSmartSwitchButtonFragment.SwitchType.ONE, mInfoData, mRefreshListener));
			mFragments.put(mFragments.size(), new DeviceSmartSwitchButtonFragment(DeviceSmartSwitchButtonFragment.SwitchType.TWO, mInfoData, mRefreshListener));
			mPagenationList[0].setVisibility(View.VISIBLE);
			mPagenationList[1].setVisibility(View.VISIBLE);
			break;
		case 1:
			mFragments.put(mFragments.size(), new DeviceSmartSwitchButtonFragment(DeviceSmartSwitchButtonFragment.SwitchType.ONE, mInfoData, mRefreshListener));
			mPagenationList[0].setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		mPagerAdapter.notifyDataSetChanged();

		// Clamps the saved page to the last valid index. For example, a count of 2 with a saved
		// index of 2 gives 1, and a count of 0 gives -1, so the index resets to 0.
		switchCnt = switchCnt - 1;
		if (switchCnt < 0) {
			mSwitchIndex = 0;
		} else if (switchCnt < mSwitchIndex) {
			mSwitchIndex = switchCnt;
		}
		mViewPager.setCurrentItem(mSwitchIndex);
		setPageNation(mSwitchIndex);
	}

	/**
	 * Uses the child fragment manager because the pages are nested inside this fragment; getItem
	 * returns the instances already built in mFragments.
	 */
	private class PagerAdapter extends FragmentStatePagerAdapter {
		public PagerAdapter() {
			super(getChildFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			return getFragment(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}
	}

	private Fragment getFragment(int position) {
		return mFragments.get(position);
	}

	private void setMainData() {
		// Title is the maker name plus the device-kind title resource.
		mActionBar.setTitle(mInfoData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));

		boolean power = toBoolean(mInfoData.power);
		mActionBar.setOption(power);

		if (TextUtils.isEmpty(mInfoData.contxt)) {
			mAlram.setDatas("");
			mAlram.setEnabled(false);
		} else {
			mAlram.setDatas(mInfoData.contxt);
			mAlram.setEnabled(true);
		}

		// An empty switch_num falls back to three switches.
		int switchCnt = 3;

		try {
			if (!TextUtils.isEmpty(mInfoData.switch_num)) {
				switchCnt = Integer.parseInt(mInfoData.switch_num);

				if (switchCnt > 1) {
					// The action-bar option is shown only for devices with more than one switch.
					mActionBar.setVisibleOption(true);
				}
			}

			// Pages are built once; later loads only push the per-switch power values s1 to s3
			// into the existing pages.
			if (mFragments.size() == 0) {
				this.setFragmentList(switchCnt);
			} else {
				for (int i = 0; i < switchCnt; i++) {
					if (i == 0) {
						((DeviceSmartSwitchButtonFragment) mFragments.get(i)).setData(mInfoData.s1_power);
					} else if (i == 1) {
						((DeviceSmartSwitchButtonFragment) mFragments.get(i)).setData(mInfoData.s2_power);
					} else if (i == 2) {
						((DeviceSmartSwitchButtonFragment) mFragments.get(i)).setData(mInfoData.s3_power);
					}
				}
			}
		} catch (Exception e) {
			// A switch_num that is not a number lands here, which skips the page update while the
			// rest of the screen still fills in.
			e.printStackTrace();
		}

		mOffReservation.setDatas(mInfoData.offDtm);

		mInfo.setDatas(mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n" + mInfoData.dvcNm, mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);
		// The notification badge is shown only when notiCnt is present and greater than zero.
		mNotification.setDatas(DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm), mInfoData.actMsg, DeviceNotificationLayout.State.None, mInfoData.userImgUrl, !TextUtils.isEmpty(mInfoData.notiCnt)
				&& Integer.valueOf(mInfoData.notiCnt) > 0);

		mCanRequest = true;
		// Passes false so that applying freshly loaded data does not start another display-info
		// request.
		setPowerEnable(power, false);
	}

	private class OnDeviceResponseListener implements HttpRequestTask.OnNetworkResponseListener {
		/**
		 * Keeps the hour, minute and request type of an off-timer from the duplicate check until
		 * its response arrives, keyed by the hashes of fixed strings.
		 */
		private SparseArray<Object> mKeyedTags;

		@Override
		public void onNetworkFail(ReqBase.ResBase resData, int errCode) {
			// Responses that arrive while the fragment is not visible are dropped.
			if (!isVisible()) {
				return;
			}

			// A failed control request or a failed poll ends the pending command as a failure, so
			// the toggle does not stay in its pending state.
			if (resData instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				setControlFail(((ReqDeviceControlDevice.ResDeviceControlDevice) resData).id);
			} else if (resData instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				setControlFail(mControlRequestId);
			}

			// Failing to load the display info goes through showNetworkErrorPopupAndDestroy, while
			// every other failure shows a plain error popup.
			if (resData instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				showNetworkErrorPopupAndDestroy(errCode, resData);
			} else {
				showNetworkErrorPopup(errCode, resData, null);
			}
		}

		@Override
		public void onNetworkSuccess(ReqBase.ResBase resData) {
			if (!isVisible()) {
				return;
			}

			if (resData instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				mInfoData = ((ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) resData);

				if (mInfoData.resultCd == 1) {
					// A connected device of this code with a switch_num of "" or "0" asks the user
					// for the switch count; setMainData still runs. "0" then gives an empty pager,
					// and "" falls back to three pages.
					if ("DVC0000202".equalsIgnoreCase(mInfoData.dvcCd)) {
						if ("Y".equalsIgnoreCase(mInfoData.connStatYn)) {
							if ("".equalsIgnoreCase(mInfoData.switch_num) || "0".equalsIgnoreCase(mInfoData.switch_num))

							{
								showSwitchNumberPopup();
							}
						}
					}
					setMainData();
				} else {
					showNetworkErrorPopupAndDestroy(mInfoData.resultCd, resData);
				}
			} else if (resData instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {

				ReqDeviceControlDevice.ResDeviceControlDevice responseData = (ReqDeviceControlDevice.ResDeviceControlDevice) resData;

				if (checkResultCd(responseData)) {
					// Starts the 10-second timeout, message 0, that falls back to polling; a
					// matching broadcast removes it.
					mTimeoutHandler.sendEmptyMessageDelayed(0, 10000);

					Activity activity = getActivity();

					if (activity != null) {
						activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
						mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
					}

					// Stored so that the broadcast receiver or the poll can match the result to
					// this command.
					mCommandId = responseData.commandId;
				} else {
					setControlFail(responseData.id);
				}

			} else if (resData instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				ReqDeviceCommandPolling.ResDeviceCommandPolling responseData = (ReqDeviceCommandPolling.ResDeviceCommandPolling) resData;

				// Success requires resultCd 1, a non-empty polling list and a first entry with the
				// result "1"; anything else counts as a failure.
				if (responseData.resultCd == 1 && !responseData.pollingList.isEmpty() && responseData.pollingList.get(0).result.equals("1")) {
					setControlSuccess(mControlRequestId);
				} else {
					setControlFail(mControlRequestId);
				}
				mControlRequestId = 0;
			} else if (resData instanceof ReqScheduleManageDuplicate.ResScheduleManageDuplicate) {
				ReqScheduleManageDuplicate.ResScheduleManageDuplicate resScheduleManageDuplicate = (ReqScheduleManageDuplicate.ResScheduleManageDuplicate) resData;

				if (checkResultCd(resScheduleManageDuplicate)) {
					// dupTyp "000" means no conflict: request type 0 came from onSet and adds a
					// schedule, and type 1 came from onModify and updates one.
					if (TextUtils.equals("000", resScheduleManageDuplicate.dupTyp)) {
						int modeHour = (Integer) getTag("offTimeHour".hashCode());
						int modeMin = (Integer) getTag("offTimeMin".hashCode());

						if ((Integer) getTag("offTimeRequestType".hashCode()) == 0) {
							requestOffReservationAdd(modeHour, modeMin);
						} else {
							requestOffReservationUpdate(modeHour, modeMin);
						}
					} else {
						// On a conflict, no schedule is written and the conflicting schedules are
						// listed instead.
						showReservationDuplicatePopup(resScheduleManageDuplicate.dupList);
					}
				}

			} else if (resData instanceof ReqDeviceScheduleAdd.ResDeviceScheduleAdd) {
				ReqDeviceScheduleAdd.ResDeviceScheduleAdd responseData = (ReqDeviceScheduleAdd.ResDeviceScheduleAdd) resData;
				if (checkResultCd(responseData)) {
					// Stores the new schedule serial so that a later update or delete targets this
					// schedule.
					mInfoData.modeSer = responseData.modeSer;
					mOffReservation.setDatas(responseData.offDtm);
				}

			} else if (resData instanceof ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) {

				ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate responseData = (ReqDeviceScheduleUpdate.ResDeviceScheduleUpdate) resData;
				if (checkResultCd(responseData)) {
					mOffReservation.setDatas(responseData.offDtm);
				}
			} else if (resData instanceof ReqDeviceScheduleDel.ResDeviceScheduleDel) {

				ReqDeviceScheduleDel.ResDeviceScheduleDel responseData = (ReqDeviceScheduleDel.ResDeviceScheduleDel) resData;
				if (checkResultCd(responseData)) {
					// A successful delete clears the off-timer display.
					mOffReservation.setDatas(null);
				}
			}
		}

		public void setTag(int key, Object data) {
			if (mKeyedTags == null) {
				mKeyedTags = new SparseArray<Object>(2);
			}
			mKeyedTags.put(key, data);
		}

		public Object getTag(int key) {
			if (mKeyedTags != null) {
				return mKeyedTags.get(key);
			}
			return null;
		}
	}

	/**
	 * Returns true only for resultCd 1; any other code shows an error popup and returns false.
	 */
	private boolean checkResultCd(ReqBase.ResBase resData) {
		if (resData.resultCd == 1) {
			return true;
		} else {
			showNetworkErrorPopup(resData.resultCd, resData, null);
		}

		return false;
	}

	private boolean toBoolean(String value) {
		// Only "on" in any case gives true; null, "off" and any other value give false.
		return "on".equalsIgnoreCase(value);
	}

	private void setControlFail(int id) {
		setControlResult(id, false);
	}

	private void setControlSuccess(int id) {
		setControlResult(id, true);
	}

	/**
	 * Power passes the outcome to the action bar's advanced state. Both commands then reload the
	 * display info after a 1000 ms delay and ask the list screen to refresh; other ids are
	 * ignored.
	 */
	private void setControlResult(int id, boolean onLine) {
		Command command = Command.getCommand(id);

		switch (command) {
			case Power : {
				mActionBar.goIntoAdvancedState(onLine);
				reqDisplayInfo(1000, null);

				if (mListRefreshListener != null) {
					mListRefreshListener.onSetRefresh();
				}
			}
				break;

			case SwitchNum : {
				reqDisplayInfo(1000, null);

				if (mListRefreshListener != null) {
					mListRefreshListener.onSetRefresh();
				}
			}
				break;

			default :
				break;
		}
	}

	private void reqControlDevice(Command command, String value, boolean request) {
		ReqDeviceControlDevice req = new ReqDeviceControlDevice();
		req.setTransparentLoading();
		// The id is the hash of the command code, so the response id maps back through
		// Command.getCommand(int).
		mControlRequestId = command.getValue().hashCode();
		req.setId(mControlRequestId);
		req.rtnDvcId = mInfoData.rtnDvcId;
		req.commandType = command.getValue();
		req.requestValue = value;

		req.request(mOnNetworkResponseListener);
	}

	/**
	 * delay makes the request wait that many milliseconds before it is sent; a non-null listener
	 * also gets the response, and the request then uses transparent loading.
	 */
	private void reqDisplayInfo(int delay, HttpRequestTask.OnNetworkResponseListener listener) {
		ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
		req.dvcId = mDvcId;

		if (listener != null) {
			req.setTransparentLoading();
		}

		if (delay > 0) {
			req.setSleepTime(delay);
		}

		req.addResponseListener(listener);
		req.request(mOnNetworkResponseListener);
	}

	public BackOptionClickListener mListener = new BackOptionClickListener() {
		@Override
		public void onOptionClick() {
		}

		@Override
		public void onBack() {
			// Leaves this screen through the navigation stack.
			mNavigationFragment.popFragment(true);
		}
	};

	private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {

		@Override
		public void onClick(int id) {
			// Tapping the alarm row only disables it.
			mAlram.setEnabled(false);
		}
	};

	private PopupListeners.CommonBPopupListener mTimerPopupListener = new PopupListeners.CommonBPopupListener() {
		@Override
		public void onClick(DialogHost popupDialog, int eventCode, int index) {
			if (eventCode == BasePopup.BaseDialogListener.STATE_OK) {
				// The chosen minutes are split into hours and minutes. For example, 90 gives hour
				// 1 and min 30. The dialog id carries the add-or-update choice into the duplicate
				// check.
				int mins = Integer.valueOf(mTimerMin[index]);
				requestReservationDuplicate(popupDialog.getDialogId(), mins / 60, mins % 60);
			}
		}
	};

	private void showTimerSettingPopup(boolean needSet, int hour, int min) {
		BasePopup popup = CommonButtonListPopupFactory.getInstance(getString(R.string.timer_setting), "", mTimerValueList, -1);
		// Dialog id 0 means a new schedule and 1 means an update of an existing one; the response
		// handler for the duplicate check reads it back.
		popup.setDialogId(needSet ? 0 : 1);
		popup.setDialogEventListener(mTimerPopupListener);

		showDialog(popup);
	}

	private DeviceOffReservationLayout.OffReservationInterface mOffReservationListener = new DeviceOffReservationLayout.OffReservationInterface() {

		@Override
		public void onSet() {
			showTimerSettingPopup(true, 0, 0);
		}

		@Override
		public void onRelease() {
			// Deleting needs no confirmation and targets the stored modeSer.
			requestOffReservationDel();
		}

		@Override
		public void onModify(int hour, int min) {
			showTimerSettingPopup(false, hour, min);
		}
	};

	private void requestOffReservationDel() {
		ReqDeviceScheduleDel req = new ReqDeviceScheduleDel();
		// Uses the modeSer from the last display-info load, or from the last successful add.
		req.modeSer = mInfoData.modeSer;
		req.request(mOnNetworkResponseListener);
	}

	private void requestOffReservationAdd(int hour, int min) {
		ReqDeviceScheduleAdd req = new ReqDeviceScheduleAdd();
		req.dvcId = mInfoData.dvcId;
		req.dvcCd = mInfoData.dvcCd;
		req.dvcKindCd = mInfoData.dvcKindCd;
		req.dvcModelNo = mInfoData.dvcModelNo;
		// The start time is sent as formatted by DateTimeUtil.formatHHmmss from the hour and
		// minute chosen in the popup.
		req.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
		req.request(mOnNetworkResponseListener);
	}

	private void requestOffReservationUpdate(int hour, int min) {
		ReqDeviceScheduleUpdate req = new ReqDeviceScheduleUpdate();
		req.modeSer = mInfoData.modeSer;
		req.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
		req.request(mOnNetworkResponseListener);
	}

	private void requestReservationDuplicate(int dialogId, int hour, int min) {
		ReqScheduleManageDuplicate req = new ReqScheduleManageDuplicate();
		req.modeSer = mInfoData.modeSer;
		// Checks a one-time power-off schedule at the chosen time against existing schedules
		// before anything is written.
		req.schdKindCd = "ONE";
		req.schdStartTime = DateTimeUtil.formatHHmmss(hour, min);
		req.dvcId = mInfoData.dvcId;
		req.dvcOffYn = "Y";

		// The tags must be set before the request goes out, because the duplicate response handler
		// reads them.
		mOnNetworkResponseListener.setTag("offTimeRequestType".hashCode(), dialogId);
		mOnNetworkResponseListener.setTag("offTimeHour".hashCode(), hour);
		mOnNetworkResponseListener.setTag("offTimeMin".hashCode(), min);

		req.request(mOnNetworkResponseListener);
	}

	/**
	 * Runs 10 seconds after an accepted control request if no matching broadcast came first: it
	 * polls for the result and closes the progress dialog.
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

	private void requestDeviceCommandPolling() {
		ReqDeviceCommandPolling req = new ReqDeviceCommandPolling();
		req.commandId = mCommandId;
		req.request(mOnNetworkResponseListener);
		// Clearing the id makes a late broadcast for this command no longer match.
		mCommandId = "";
	}

	private void showReservationDuplicatePopup(ArrayList<ReqScheduleManageDuplicate.DuplicateData> dupList) {
		BasePopup popup = new ReservationDuplicatePopup(dupList);
		showDialog(popup);
	}

	private void showSwitchNumberPopup() {
		BasePopup popup = new SmartSwitchNumberPopup();
		// The popup listener calls back into onSwitchNumberPopupClick on this fragment.
		popup.setDialogEventListener(new DeviceMainSmartSwitchCCommonBListener(this));
		showDialog(popup);
	}

	/**
	 * OK sends the chosen index as the switch count; cancel leaves the screen, because the device
	 * cannot be used without a count.
	 */
	void onSwitchNumberPopupClick(DialogHost popupDialog, int eventCode, int index) {
				if (eventCode == BasePopup.BaseDialogListener.STATE_OK) {
					reqControlDevice(Command.SwitchNum, String.valueOf(index), mCanRequest);
				} else if (eventCode == BasePopup.BaseDialogListener.STATE_CANCEL) {
					mNavigationFragment.popFragment(true);
				}

			}

	private DeviceNotificationLayout mNotification;

	public DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {
		@Override
		public void onTitleClick(int index) {
			// Opens the history list for the device's rtnDvcId.
			HistoryFragment fragment = new HistoryFragment(mInfoData.rtnDvcId);
			mNavigationFragment.pushFragment(fragment, true);
		}
	};
	private DeviceInfoLayout mInfo;

	private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {
		@Override
		public void onTitleClick(int index) {
			Fragment fragment = new DeviceInfoFragment();
			Bundle bundle = new Bundle();
			bundle.putString("dvcId", mInfoData.dvcId);
			fragment.setArguments(bundle);
			mNavigationFragment.pushFragment(fragment, true);
		}

		@Override
		public void onCenterClick(int index) {
			// Dashes are removed from the call-center number before dialing.
			CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
		}
	};

	private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(intent.getAction())) {
				String rtnDvcId = intent.getStringExtra("dvcId");
				String commandType = intent.getStringExtra("fncCd");
				String value = intent.getStringExtra("result");
				String commandId = intent.getStringExtra("commandId");

				// Acts only on a broadcast for this device that carries the command id now
				// pending; otherwise the polling timeout stays in charge.
				if (mInfoData != null && mInfoData.rtnDvcId != null && mInfoData.rtnDvcId.equalsIgnoreCase(rtnDvcId) && mCommandId.equals(commandId)) {
					mCommandId = "";

					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}

					// Cancels the polling fallback, because the result has already arrived.
					mTimeoutHandler.removeMessages(0);
					// fncCd is mapped back to a command through its hash, the same way request ids
					// are built, and the result "1" counts as success.
					setControlResult(commandType.hashCode(), "1".equalsIgnoreCase(value));
				}
			}
		}
	};

}
