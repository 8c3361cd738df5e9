/*
 * Runs the screen for registering a device through a bridge, with a nested stack of guide pages
 * and dots for the current page. After the screen's transition ends, it fetches the group device
 * list and picks a bridge: either the id it was given or the first device whose connection method
 * is "BRG". It then sends the registration request. A successful registration starts a five-second
 * polling loop through mPollingHandler, and a completion broadcast is also listened for. Whichever
 * reports success first unregisters the receiver, cancels the pending poll, clears mIsPolling and
 * pushes the complete or fail screen.
 */
package com.skt.sh.ui.control.regist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.skplanet.beanstalk.motionidentity.collection.MINavigationFragment;
import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.network.model.ReqDeviceDeviceListForGroup;
import com.skt.sh.network.model.ReqDeviceRegiPolling;
import com.skt.sh.network.model.ReqDeviceRegistDevice;
import com.skt.sh.register.TCPManager;
import com.skt.sh.ui.control.ActionBarStyleAInfo;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.control.DeviceGuidePointGroup;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DeviceSetupFlow;
import com.skt.sh.ui.model.NavigationFragment;
import com.skt.sh.ui.model.SmartHomeFragmentTransitioningListener;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.GaLogger;

public class DeviceRegistFlowMainSlaveFragment extends BaseFragment {

	/**
	 * POLLING is only the Handler message code; the delay in milliseconds is POLLING_INTERVAL.
	 */
	private static int POLLING = 1000;
	private static int POLLING_INTERVAL = 5 * 1000;

	private MINavigationFragment mSubNavigationFragment;
	private ActionBarStyleAInfo mAction;
	private String mBridgeId;
	private int mFlowIndex = 0;
	private Button mPre;
	private Button mNext;
	private DeviceGuidePointGroup mGuidePointGroup;
	private TCPManager mTCPManager = null;

	/**
	 * Must be non-null before onCreateView, since the guide count and setEnabledNext dereference
	 * it; the no-argument constructor leaves it null.
	 */
	private ReqDeviceDeviceList.DeviceListData mInfo = null;
	/**
	 * Starts as an empty string so the receiver's equals check can run before registration
	 * returns; it is filled from resultDvcId and is the id polled and matched.
	 */
	private String mRegiDvcId = "";
	public String mDvcId;
	public String mConnMthdCd;
	private boolean mIsPolling = false;

	private int mDeviceGuideConunt = 0;

	public DeviceRegistFlowMainSlaveFragment() {

	}

	public DeviceRegistFlowMainSlaveFragment(ReqDeviceDeviceList.DeviceListData mInfo) {
		this.mInfo = mInfo;
	}

	private String bridgeDvcId;

	public DeviceRegistFlowMainSlaveFragment(ReqDeviceDeviceList.DeviceListData mInfo, String bridgeDvcId) {
		this.mInfo = mInfo;
		this.bridgeDvcId = bridgeDvcId;
	}

	/**
	 * Counts how many of the six guide URLs are non-null and non-empty. For example, only
	 * dvcGuideUrl2 and wifiGuideUrl12 set gives 2. The count sets the number of dots and where
	 * Next switches to the connecting screen.
	 */
	private void getDeviceGuideCount() {
		mDeviceGuideConunt = 0;
		if (mInfo.dvcGuideUrl2 != null && !mInfo.dvcGuideUrl2.isEmpty()) {
			mDeviceGuideConunt++;
		}
		if (mInfo.wifiGuideUrl11 != null && !mInfo.wifiGuideUrl11.isEmpty()) {
			mDeviceGuideConunt++;
		}
		if (mInfo.wifiGuideUrl12 != null && !mInfo.wifiGuideUrl12.isEmpty()) {
			mDeviceGuideConunt++;
		}
		if (mInfo.wifiGuideUrl13 != null && !mInfo.wifiGuideUrl13.isEmpty()) {
			mDeviceGuideConunt++;
		}
		if (mInfo.wifiGuideUrl14 != null && !mInfo.wifiGuideUrl14.isEmpty()) {
			mDeviceGuideConunt++;
		}
		if (mInfo.wifiGuideUrl15 != null && !mInfo.wifiGuideUrl15.isEmpty()) {
			mDeviceGuideConunt++;
		}

	}

	/**
	 * The action bar's back button defers to the activity's back handling; the option button does
	 * nothing.
	 */
	public BackOptionClickListener mListener = new BackOptionClickListener() {

		@Override
		public void onOptionClick() {

		}

		@Override
		public void onBack() {
			FragmentActivity activity = getActivity();
			if (null != activity) {
				activity.onBackPressed();
			}
		}
	};

	private DeviceSetupFlow mRegistFlowInterface = new DeviceSetupFlow() {
		@Override
		public void nextFlow() {

		}

		@Override
		public void onAPScanFailed() {

		}

		@Override
		public ReqDeviceDeviceList.DeviceListData getDeviceInfo() {
			return mInfo;
		}

		@Override
		public void setEnabledNext(boolean enable, String modelName) {
			// Applies only when the reported model name is non-empty and starts with
			// mInfo.modelPre, ignoring case. For example, "ABC-100" with modelPre "abc" toggles
			// Next, while "XYZ-1" leaves it unchanged.
			if (!modelName.isEmpty() && modelName.toLowerCase().startsWith(mInfo.modelPre.toLowerCase())) {
				mNext.setEnabled(enable);
			}
		}

		@Override
		public void setEnabledNext(boolean enable) {
			mNext.setEnabled(enable);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.device_regist_flow_main, null);
		mAction = (ActionBarStyleAInfo)view.findViewById(R.id.action_bar);
		mAction.setTitle(R.string.device_regist);
		mAction.setOption(R.drawable.selector_sidemenu_action_btn_01);
		mAction.setVisibleOption(false);
		mAction.setEventListener(mListener);
		mAction.enableDivider(false);
		mPre = (Button)view.findViewById(R.id.pre);
		mNext = (Button)view.findViewById(R.id.next);
		//dvcGuideUrl2 ~ wifiGuideUrl15
		getDeviceGuideCount();
		mGuidePointGroup = (DeviceGuidePointGroup)view.findViewById(R.id.guide);
		// Adds one dot per guide page and marks the first.
		mGuidePointGroup.addRadioButton(getActivity(), mDeviceGuideConunt);
		mGuidePointGroup.setChecked(0);
		FontUtil.setFontNM(mPre);
		FontUtil.setFontNM(mNext);
		mPre.setOnClickListener(mOnClickListener);
		mNext.setOnClickListener(mOnClickListener);

		mTCPManager = new TCPManager();
		mFlowIndex = 0;
		setStatus(mFlowIndex);
		// The nested stack starts with a ZINCLULDE guide page and is hosted in
		// navigation_container_reg through the activity's fragment manager, not the child manager.
		DeviceRegistFlowGuideFragment firstFragment = new DeviceRegistFlowGuideFragment(mRegistFlowInterface, DeviceRegistFlowGuideFragment.Type.ZINCLULDE);
		mSubNavigationFragment = new NavigationFragment(firstFragment, R.id.navigation_in_view_id);
		mNavigationFragment.setFragmentTransitioningListener(
				new SmartHomeFragmentTransitioningListener(mTransListener));
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.add(R.id.navigation_container_reg, mSubNavigationFragment);
		ft.commit();
		IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_DEVICE_REGISTER_COMPLETED");
		// Only broadcasters holding the given permission can reach this receiver. It is
		// unregistered either on completion or in onDestroyView, and nulling it there prevents a
		// second unregister.
		getActivity().registerReceiver(mReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);
		return view;
	}

	@Override
	protected void onTransitionEnd() {
		// Starts the request chain: group list, then bridge choice, then registration, then
		// polling.
		ReqDeviceDeviceListForGroup req = new ReqDeviceDeviceListForGroup();
		req.request(mOnNetworkResponseListener);
	}

	@Override
	public void onDestroyView() {
		if(mTCPManager != null) {
			mTCPManager.release(true);
		}

		Activity act = getActivity();
		if(null != act) {
			if(null != mReceiver){
				act.unregisterReceiver(mReceiver);
				mReceiver = null;
			}
		}
		super.onDestroyView();
	}

	private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {

		@Override
		public void onNetworkFail(ReqBase.ResBase data, int errorCode) {
			// Errors that arrive after the fragment stops being visible are dropped silently.
			if(!isVisible()) return;
			showNetworkErrorPopup(errorCode, data, null);
		}

		@Override
		public void onNetworkSuccess(ReqBase.ResBase data) {
			if(data instanceof ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup) {
				ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup res = (ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup)data;
				if(1 == res.resultCd) {
					// A bridge id passed to the constructor takes precedence over searching the
					// list.
					if(null == bridgeDvcId) {
						for(ReqDeviceDeviceListForGroup.DeviceListData info : res.resultList) {
							if(TextUtils.equals("BRG", info.connMthdCd)) {
								mBridgeId = info.dvcId;
								break;
							}
						}
					}else{
						mBridgeId = bridgeDvcId;
					}

					// With no bridge found, this screen is replaced by the bridge guide screen,
					// without animation.
					if(TextUtils.isEmpty(mBridgeId)) {
						mNavigationFragment.popFragment(false);
						mNavigationFragment.pushFragment(new DeviceRegistBrgGuideFragment(mInfo), false);
					}else{
						ReqDeviceRegistDevice request = new ReqDeviceRegistDevice();
						request.dvcCd = mInfo.dvcCd;
						request.regMakerId = mInfo.makerId;
						request.regModelId = mInfo.dvcModelNo;
						request.brdgDvcId = mBridgeId;
						request.request(mOnNetworkResponseListener);
					}
				}else{
					showToast(res.resultMsg);
				}
			}
			else if(data instanceof ReqDeviceRegistDevice.ResDeviceRegistDevice) {
				if(!isVisible()) return;
				ReqDeviceRegistDevice.ResDeviceRegistDevice res = (ReqDeviceRegistDevice.ResDeviceRegistDevice)data;
				if(1 == res.resultCd) {
					mDvcId = res.dvcId;
					mRegiDvcId = res.resultDvcId;
					mConnMthdCd = res.connMthdCd;
					// Setting the flag before scheduling lets the first handler message send a
					// poll five seconds later.
					mIsPolling = true;
					mPollingHandler.sendEmptyMessageDelayed(POLLING, POLLING_INTERVAL);
				}else{
					showToast(res.resultMsg);
				}
			}else if(data instanceof ReqDeviceRegiPolling.ResDeviceRegiPolling) {
				// Clearing the flag makes any already queued poll message a no-op, so the loop
				// ends.
				if(!isVisible()) {
					mIsPolling = false;
					return;
				}
				ReqDeviceRegiPolling.ResDeviceRegiPolling res = (ReqDeviceRegiPolling.ResDeviceRegiPolling)data;
				// Only a successful result whose first polling entry is "1" ends polling. Any
				// other response, including an empty list, schedules the next poll, so at most one
				// poll is pending at a time.
				if(res.resultCd == 1 && !res.pollingList.isEmpty() && res.pollingList.get(0).result.equals("1")) {
					Activity act = getActivity();
					if(null != act) {
						if(null != mReceiver){
							act.unregisterReceiver(mReceiver);
							mReceiver = null;
						}
					}
					// Cancels a poll that may already be queued so it cannot push a second result
					// screen.
					mPollingHandler.removeMessages(POLLING);
					ReqDeviceRegiPolling.RegiData info = res.pollingList.get(0);
					if("1".equalsIgnoreCase(info.result)) {
						// Tells other screens to reload the home data now that the device exists.
						if(null != act) act.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
						mIsPolling = false;
						mNavigationFragment.pushFragment(
								new DeviceRegistCompleteFragment(mInfo, info.dvcId,
								CommonUtils.shouldShowCpnYn(mInfo.freeYn, info.cpnAutoYn), mDvcId, mConnMthdCd), true);
					}
					else {
						ToastHelper.showToast(info.message);
						mIsPolling = false;
						mNavigationFragment.pushFragment(new DeviceRegistFailFragment(mInfo), true);
					}
				}else{
					mPollingHandler.sendEmptyMessageDelayed(POLLING, POLLING_INTERVAL);
				}
			}
		}
	};

	/**
	 * Negative indexes are ignored; otherwise the state is read from mFlowIndex, which callers
	 * have already updated. Next stays enabled except on or past the last guide page while not
	 * polling. For example, with count 3, index 3 and no polling, Next is disabled.
	 */
	private void setStatus(int index) {
		if(0 > index) {
			return;
		}
		mGuidePointGroup.setChecked(mFlowIndex);
		if(mFlowIndex == 0) {
			mNext.setText(R.string.next);
			mPre.setText(R.string.prev);
			mNext.setEnabled(true);
		}else{
			if(mFlowIndex >= mDeviceGuideConunt) {
				mNext.setText(R.string.next);
				mPre.setText(R.string.prev);
				if(mIsPolling) {
					mNext.setEnabled(true);
				}else{
					mNext.setEnabled(false);
				}
			}else {
				mNext.setText(R.string.next);
				mPre.setText(R.string.prev);
				mNext.setEnabled(true);
			}
		}
	}

	private void requestDeviceRegiPolling() {
		ReqDeviceRegiPolling request = new ReqDeviceRegiPolling();
        // The poll asks for the id returned by registration, so polling before that response would
        // send an empty id.
        request.rtnDvcId = mRegiDvcId;
		request.setShowLoading(false);
        request.request(mOnNetworkResponseListener);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pre:
				GaLogger.sendEvent("Adddevice_back");
				onPreClick(true);
				break;
			case R.id.next:
				GaLogger.sendEvent("Adddevice_nextstep");
				// From the last guide page (index at least count minus 1), Next cancels polling
				// and opens the connecting screen, which carries on with the ids. With count 3,
				// indexes 0 and 1 push guides and index 2 connects; with count 0, the first press
				// connects.
				if(mFlowIndex >= mDeviceGuideConunt -1) {
					mPollingHandler.removeMessages(POLLING);
					mNavigationFragment.pushFragment(new DeviceRegistConnectingFragment(mInfo, mRegiDvcId, mDvcId, mConnMthdCd), true);
				}else{
					onNextClick();
				}
				break;
			default:
				break;
			}
		}
	};

	private void onNextClick() {
		// The new ZPAIRING page receives the index before it is incremented, so pressing Next from
		// index 0 shows pairing page 0 and moves the dots to 1.
		DeviceRegistFlowGuideFragment nextFragment = new DeviceRegistFlowGuideFragment(mRegistFlowInterface, DeviceRegistFlowGuideFragment.Type.ZPAIRING, mFlowIndex);
		mSubNavigationFragment.pushFragment(nextFragment, true);
		mFlowIndex++;
		setStatus(mFlowIndex);
	}

	/**
	 * @param animated <code>true</code> if you want to animate a transition, <code>false</code> otherwise
	 */
	private void onPreClick(boolean animated) {
		// With more than one nested page, Back pops within the nested stack. At index count plus
		// 2, it instead jumps to the root and sets the index to 1, so the decrement leaves 0. With
		// a single page, it leaves this screen and the index may drop to -1, which setStatus
		// ignores.
		if(mSubNavigationFragment.getFragmentsCount() > 1) {
			if(mFlowIndex == mDeviceGuideConunt + 2) {
				mFlowIndex = 1;
				mSubNavigationFragment.popFragmentToRoot(false);
			}else {
				mSubNavigationFragment.popFragment(animated);
			}
		}else{
			mNavigationFragment.popFragment(animated);
		}
		mFlowIndex--;
		setStatus(mFlowIndex);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Broadcasts are ignored while hidden, and also when they are for a different
			// registration id, so a stale completion cannot end this flow.
			if(!isVisible()) return;
			if(TextUtils.equals(action, "com.skt.sh.ACTION_DEVICE_REGISTER_COMPLETED")) {
				String result = intent.getStringExtra("result");
				String dvcId = intent.getStringExtra("dvcId");
				String cpnAutoYn = intent.getStringExtra("cpnAutoYn");
				if(!mRegiDvcId.equals(dvcId)) return;
				Activity act = getActivity();
				if(null != act) {
					if(null != mReceiver){
						act.unregisterReceiver(mReceiver);
						mReceiver = null;
					}
				}
				// Stops the polling loop so the broadcast and a later poll response cannot both
				// push a result screen.
				mPollingHandler.removeMessages(POLLING);
				if("1".equalsIgnoreCase(result)) {
					if(null != act) act.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
					mIsPolling = false;
					mNavigationFragment.pushFragment(
							new DeviceRegistCompleteFragment(mInfo, dvcId,
									CommonUtils.shouldShowCpnYn(mInfo.freeYn, cpnAutoYn), mDvcId, mConnMthdCd), true);
				}
				else {
					ToastHelper.showToast(intent.getStringExtra("message"));
					mIsPolling = false;
					mNavigationFragment.pushFragment(new DeviceRegistFailFragment(mInfo), true);
				}
			}
		}
	};

	@Override
	public boolean onBackPressed() {
		// Consumes Back only on the first page by leaving this screen; on later pages it returns
		// false so the caller handles it.
		if(mFlowIndex == 0) {
			mNavigationFragment.popFragment(true);
			return true;
		}
		return false;
	}

	/**
	 * Each POLLING message sends one poll only while mIsPolling is set. The response handler
	 * schedules the next message, so the loop continues until success, loss of visibility or
	 * removeMessages.
	 */
	private Handler mPollingHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if(mIsPolling){
				requestDeviceRegiPolling();
			}
			super.handleMessage(msg);
		}
	};
}
