/*
 * Shows the status screen of one gas alarm device by fetching its display info for a device id and
 * filling the action bar, gas image, alarm, info and notification views from the response.
 * onCreateView reads the ids from the arguments and attaches the click listeners. onTransitionEnd
 * and swipeRefresh both call refresh, whose response listener stores the result in mInfoData and
 * calls setMainData. The click listeners read mInfoData and do nothing until a response has been
 * stored.
 */
package com.skt.sh.ui.control.device;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.DeviceUtils;

public class DeviceMainGasAlarmAFragment extends DeviceBaseFragment {

	private ActionBarStyleADevice mActionBar;
	private ScrollView mMainScroll;
	
	private ImageView mGasAlarmImg;
	private DeviceAlarmLayout mAlarm;
	private DeviceInfoLayout mInfo;
	private DeviceNotificationLayout mNotification;
	private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;

	private String mDvcId;
	private String mDvcKindCd;
	private String mCommandId = "";

	public DeviceMainGasAlarmAFragment() {
	}
	
	/**
	 * Copies the ids into the arguments bundle as well as the fields, so onCreateView can restore
	 * them when the fragment is created through the no-argument constructor.
	 */
	public DeviceMainGasAlarmAFragment(String dvcId, String dvcKindCd) {
		mDvcId = dvcId;
		mDvcKindCd = dvcKindCd;
		Bundle args = new Bundle();
		args.putString("dvcId", dvcId);
		args.putString("dvcKindCd", dvcKindCd);
		setArguments(args);
	}
	
	/**
	 * The request always reports to mOnNetworkResponseListener. The optional listener l is added
	 * on top of it, and a non-null l also switches the request to transparent loading.
	 */
	private void refresh(HttpRequestTask.OnNetworkResponseListener l) {
		ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
		req.dvcId = mDvcId;
		// a swipe-refresh listener means the refresh indicator is already shown
		if(l != null) {
			req.setTransparentLoading();
		}
		req.addResponseListener(l);
		req.request(mOnNetworkResponseListener);
	}
	
	public BackOptionClickListener mListener = new BackOptionClickListener() {
		@Override
		public void onBack() {
			mNavigationFragment.popFragment(true);
		}

		@Override
		public void onOptionClick() {
		}
	};
	
	private DeviceAlarmLayout.EventListener mAlarmEventListener = new DeviceAlarmLayout.EventListener() {
		@Override
		public void onClick(int viewId) {
			// Disables the alarm view after any click on it. The next setMainData enables it again
			// if the response has alarm text.
			mAlarm.setEnabled(false);
		}
	};
	
	private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {
		@Override
		public void onTitleClick(int viewId) {
			if(mInfoData == null) return;
			Fragment fragment = new DeviceInfoFragment();
			Bundle args = new Bundle();
			args.putString("dvcId", mInfoData.dvcId);
			fragment.setArguments(args);
			mNavigationFragment.pushFragment(fragment, true);
		}
		
		@Override
		public void onCenterClick(int viewId) {
			if(mInfoData == null) return;
			// Strips dashes from the call center number before dialing, so "12-34" is dialed as
			// "1234".
			CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
		}
	};
	
	private DeviceNotificationLayout.EventListener mNotificationEventListener = new DeviceNotificationLayout.EventListener() {
		@Override
		public void onTitleClick(int viewId) {
			if(mInfoData == null) return;
			Fragment fragment = new HistoryFragment(mInfoData.rtnDvcId);
			mNavigationFragment.pushFragment(fragment, true);
		}
	};
	
	private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
		@Override
		public void onNetworkSuccess(ReqBase.ResBase res) {
			// Drops responses that arrive while the fragment is not visible, so its views are not
			// updated after they have left the screen.
			if(!isVisible()) return;
			if(res instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo data = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo)res;
				// Stored before the result check, so a failing response also becomes the data the
				// click listeners read.
				mInfoData = data;
				// Only a result code of 1 fills the screen. Any other code shows an error popup
				// and closes the screen.
				if(mInfoData.resultCd == 1) {
					mInfoData = data;
					setMainData();
				} else {
					showNetworkErrorPopupAndDestroy(mInfoData.resultCd, res);
				}
			}
		}
		
		@Override
		public void onNetworkFail(ReqBase.ResBase res, int errCode) {
			if(!isVisible()) return;
			// A failed display-info request closes the screen. Failures of any other request type
			// only show a popup.
			if(res instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
				showNetworkErrorPopupAndDestroy(errCode, res);
			} else {
				showNetworkErrorPopup(errCode, res, null);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Restores the ids when arguments exist, which covers both constructors as long as the
		// arguments were set.
		if(args != null && args.containsKey("dvcId")) {
			mDvcId = args.getString("dvcId");
			mDvcKindCd = args.getString("dvcKindCd");
		}
		View view = inflater.inflate(R.layout.device_main_gas_alarm_f, container, false);
		mActionBar = (ActionBarStyleADevice)view.findViewById(R.id.action_bar);
		mMainScroll = (ScrollView)view.findViewById(R.id.scroll);
		mGasAlarmImg = (ImageView)view.findViewById(R.id.gas_alarm_img);
		mInfo = (DeviceInfoLayout)view.findViewById(R.id.info);
		mNotification = (DeviceNotificationLayout)view.findViewById(R.id.notification);
		mActionBar.setEventListener(mListener);
		mActionBar.enableDivider(false);
		mActionBar.setVisibleOption(false);
		setScrollActionBarDivider(mMainScroll, mActionBar);
		mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);
		mAlarm = (DeviceAlarmLayout)view.findViewById(R.id.alarm);
		// The alarm view is registered with id 0 rather than a row id.
		mAlarm.setEventListener(mAlarmEventListener, 0);
		mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);
		return view;
	}

	@Override
	protected void onTransitionEnd() {
		refresh(null);
	}
	
	@Override
	protected void swipeRefresh() {
		refresh(getSwipeRefreshListenr());
	}
	
	private void setMainData() {
		if(mInfoData == null) return;
		
		FragmentActivity activity = getActivity();
		// getString and formatAmPm below need an attached activity, so nothing is filled without
		// one.
		if(activity == null) return;
		
		mActionBar.setTitle(mInfoData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));
		
		// "01" means no gas leak
		if(mInfoData.gas_leak.equals("01")) {
			mGasAlarmImg.setBackgroundResource(R.drawable.device_gas_normal);
		} else {
			mGasAlarmImg.setBackgroundResource(R.drawable.device_gas_warning);
		}
		// Empty or null alarm text clears the alarm view and disables it.
		if(TextUtils.isEmpty(mInfoData.contxt)) {
			mAlarm.setDatas("");
			mAlarm.setEnabled(false);
		} else {
			mAlarm.setDatas(mInfoData.contxt);
			mAlarm.setEnabled(true);
		}
		// Builds two lines: the maker name and the device type title joined by a space, then the
		// device name.
		mInfo.setDatas(mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n" + mInfoData.dvcNm, mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);
		// The count flag is true only when notiCnt is non-empty and parses above zero: "3" gives
		// true, while "0" or an empty value gives false.
		mNotification.setDatas(DateTimeUtil.formatAmPm(activity, mInfoData.sendHm), mInfoData.actMsg, DeviceNotificationLayout.State.None, mInfoData.userImgUrl, !TextUtils.isEmpty(mInfoData.notiCnt) && Integer.valueOf(mInfoData.notiCnt) > 0);
	}
	
}
