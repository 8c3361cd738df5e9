/*
 * Runs the delete flow for one device. Once the screen's entry transition ends, it sends a delete
 * request. On success it fetches up to five guide images and starts polling the deletion result
 * every 20 seconds. The guide images are shown one per page in a nested navigation stack that the
 * previous and next buttons move through, and setStatus turns the shared mFlowIndex and
 * mDeviceGuideConunt into button states. The flow closes when a poll reports result 1, when a
 * register-completed broadcast for the returned device id arrives, or when previous is pressed on
 * the first page.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.skplanet.beanstalk.motionidentity.collection.MINavigationFragment;
import com.skt.sh.R;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceDelPolling;
import com.skt.sh.network.model.ReqDeviceDeleteDevice;
import com.skt.sh.network.model.ReqDeviceDeleteDeviceGuideImage;
import com.skt.sh.network.model.ReqDeviceDeviceListForGroup;
import com.skt.sh.register.TCPManager;
import com.skt.sh.ui.control.ActionBarStyleAInfo;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.control.DeviceGuidePointGroup;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.model.NavigationFragment;
import com.skt.sh.ui.model.SmartHomeFragmentTransitioningListener;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.ToastHelper;

//기기 삭제 Flow 메인 Fragment(멀티 Fragment 관리)
public class DeviceRegistFlowMainSlaveDeleteFragment extends BaseFragment {

	private ActionBarStyleAInfo mAction;
	private Button mPre, mNext;
	private DeviceGuidePointGroup mGuidePointGroup;
	/**
	 * Zero-based guide page. setStatus and onNextClick key off it, and onPreClick can drive it to
	 * -1, where setStatus stops updating the buttons.
	 */
	private int mFlowIndex = 0;					//현재 플로우 인덱스
	private ReqDeviceDeleteDeviceGuideImage.ResDeviceDeleteDeviceGuideImage mGuidImage;		//기기 삭제 Guid 이미지
	private TCPManager mTCPManager = null;				//TCP 관리 모듈
	private MINavigationFragment mSubNavigationFragment;
	private ReqDeviceDeviceListForGroup.DeviceListData mInfo = null;
	/**
	 * Device id taken from a successful delete response. Polling sends it, and the receiver
	 * compares each incoming dvcId against it.
	 */
	private String mDelDeviceId = "";
	/**
	 * Delay in milliseconds between polls. A new poll is scheduled only after the delete is
	 * accepted or after a polling response that did not end the flow.
	 */
	private static int POLLING_INTERVAL =  20000;
	/**
	 * Every path that ends the flow clears this, so a handler message that is still queued then
	 * sends nothing.
	 */
	private boolean mIsPolling = false;
	public DeviceRegistFlowMainSlaveDeleteFragment() {
		
	}

	/**
	 * requestDeviceDelete and the guide image request read mInfo.rtnDvcId, so the flow needs this
	 * constructor.
	 */
	public DeviceRegistFlowMainSlaveDeleteFragment(ReqDeviceDeviceListForGroup.DeviceListData info) {
		mInfo = info;
	}

	@Override
	protected ScreenId getScreenId() {
		return ScreenId.MY3_5;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 기본 레이아웃 설정
		View view = inflater.inflate(R.layout.device_regist_flow_main, null);
		// 액션바 설정
		mAction = (ActionBarStyleAInfo) view.findViewById(R.id.action_bar);
		mAction.setTitle(R.string.device_delete);//기기 삭제
		// The option button is hidden, which matches the empty onOptionClick in mListener.
		mAction.setVisibleOption(false);
		mAction.setEventListener(mListener); 
		mAction.enableDivider(false);

		mPre = (Button)view.findViewById(R.id.pre);
		mNext = (Button)view.findViewById(R.id.next);
		mGuidePointGroup = (DeviceGuidePointGroup)view.findViewById(R.id.guide);
		// 로직 처리
		FontUtil.setFontNM(mPre);
		FontUtil.setFontNM(mNext);
		mPre.setOnClickListener(mOnClickListener);
		mNext.setOnClickListener(mOnClickListener);
		
		mTCPManager = new TCPManager();
		//기기 삭제는 Flow Index 0부터 
		mFlowIndex = 0;
		setStatus(mFlowIndex);
		
		IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_DEVICE_REGISTER_COMPLETED");
		// Only senders holding the given permission can deliver this action. onDestroyView
		// unregisters the receiver to pair with this call.
		getActivity().registerReceiver(mReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);
		
		return view;
	}

	@Override
	public void onDestroyView() {
		if(mTCPManager != null) {
			mTCPManager.release(true);
		}
		Activity activity = getActivity();
		if(activity != null) {
			// Skipped when the fragment is already detached from its activity.
			activity.unregisterReceiver(mReceiver);
		}
		super.onDestroyView();
	}
	
	//기기 삭제 Request
	private void requestDeviceDelete() {
		ReqDeviceDeleteDevice device = new ReqDeviceDeleteDevice();
		device.rtnDvcId = mInfo.rtnDvcId;
		device.request(mOnNetworkResponseListener);
	}
	//기기 삭제 폴링
	private void requestDeviceDelPolling () {
		ReqDeviceDelPolling reqPo = new ReqDeviceDelPolling();
		reqPo.rtnDvcId = mDelDeviceId;
		reqPo.setShowLoading(false);
		reqPo.request(mOnNetworkResponseListener);
	}
	
	//백 버튼 클릭 리스너
	public BackOptionClickListener mListener = new BackOptionClickListener() {
		
		@Override
		public void onBack() {

			// Back in the action bar goes through the activity's own back handling.
			Activity activity = getActivity();
			if(activity != null)
				activity.onBackPressed();
		}
		
		@Override
		public void onOptionClick() {
			
		}
	};
	
	//이전, 다음 버튼 클릭 리스너
	private View.OnClickListener mOnClickListener = new MainSlaveDeleteClickListener(this);

	/**
	 * Dispatches a click by view id. Previous steps back with animation, and next advances one
	 * page.
	 */
	void handleClick(View v) {
			int id = v.getId();
			if(id == R.id.pre) {//이전
				onPreClick(true);
			}
			else if(id == R.id.next) {//다음
				onNextClick();
			}
	}
		
	private void setStatus(int index) {
		if(index < 0)
			return;

		// This reads mFlowIndex rather than index. Every caller passes mFlowIndex, so the two
		// agree.
		mGuidePointGroup.setChecked(mFlowIndex);
		if(mFlowIndex == 0) {
			mNext.setText(R.string.next);
			mPre.setText(R.string.prev);
			mNext.setEnabled(true);
		}
		else if(mFlowIndex > mDeviceGuideConunt -2) {
			mNext.setText(R.string.next);
			mPre.setText(R.string.prev);
			mNext.setEnabled(false);
		}
		else {
			mNext.setText(R.string.next);

			mPre.setText(R.string.prev);
			mNext.setEnabled(true);
		}
	}
	
	/**
	 * 통신 결과값 수신
	 */
	private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
		
		@Override
		public void onNetworkSuccess(ReqBase.ResBase response) {
			// Responses that arrive after the fragment is hidden are dropped. For a polling
			// response this also ends polling, because no new poll is scheduled.
			if(!isVisible())
				return;

			//기기 삭제 응답
			if(response instanceof ReqDeviceDeleteDevice.ResDeviceDeleteDevice) {
				ReqDeviceDeleteDevice.ResDeviceDeleteDevice res = (ReqDeviceDeleteDevice.ResDeviceDeleteDevice)response;
				if(res.resultCd == 1) {
					// Polling and the broadcast receiver track this returned id, not the one in
					// mInfo.
					mDelDeviceId = res.resultDvcId;
					ReqDeviceDeleteDeviceGuideImage image = new ReqDeviceDeleteDeviceGuideImage();
					image.rtnDvcId = mInfo.rtnDvcId;
					image.request(mOnNetworkResponseListener);
					
					mIsPolling = true;
					// The first poll fires 20 seconds after the delete is accepted, while the
					// guide image request runs alongside it.
					mPollingHandler.sendEmptyMessageDelayed(0, POLLING_INTERVAL);
					
				} else {
					showToast(res.resultMsg);
				}
			}
			//기기 삭제 Guide 이미지 수신
			else if(response instanceof ReqDeviceDeleteDeviceGuideImage.ResDeviceDeleteDeviceGuideImage) {
				ReqDeviceDeleteDeviceGuideImage.ResDeviceDeleteDeviceGuideImage res = (ReqDeviceDeleteDeviceGuideImage.ResDeviceDeleteDeviceGuideImage)response;
				if(res.resultCd == 1) {
					mGuidImage = res;
					setGuide();
				} else {
					showToast(res.resultMsg);
				}
			}
			
			//폴링
			else if(response instanceof ReqDeviceDelPolling.ResDeviceDelPolling) {
				if(!isVisible()){
					mIsPolling = false;
					return;
				}
				ReqDeviceDelPolling.ResDeviceDelPolling res = (ReqDeviceDelPolling.ResDeviceDelPolling)response;
				// The flow ends only when the first polling entry reports result 1. Any other
				// result code, an empty list or another result schedules a new poll.
				if(res.resultCd == 1 && !res.pollingList.isEmpty() && res.pollingList.get(0).result.equals("1")){
					ReqDeviceDelPolling.DelData item = res.pollingList.get(0);
					if ("1".equalsIgnoreCase(item.result)) {
						Activity activity = getActivity();
						if(activity != null) {
							// The delete action is broadcast before this flow is popped.
							activity.sendBroadcast(new Intent("com.skt.sh.ACTION_DEVICE_DELETE"));
							//Fragment 이동
							mNavigationFragment.popFragment(false);
						}
						mIsPolling = false;
					}else{
						ToastHelper.showToast(item.message);
						//Fragment 이동
						mIsPolling = false;
						mNavigationFragment.popFragment(false);

					}
					
				}else{
					//타이머동작
					mPollingHandler.sendEmptyMessageDelayed(0, POLLING_INTERVAL);

				}
				
			}
		}

		@Override
		public void onNetworkFail(ReqBase.ResBase response,int type) {
			if(!isVisible())
				return;

			// The failure type and response go to the base class. No poll is rescheduled here, so
			// a failed poll ends the polling chain.
			showNetworkErrorPopupAndDestroy(type, response);

		}
		
	};
	private Handler mPollingHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The flag is checked when the message is delivered, so a message queued before the
			// flow ended sends no request.
			if(mIsPolling)
				requestDeviceDelPolling();
			super.handleMessage(msg);
		}
	};
	//기기 삭제 결과 Broadcast Receiver
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(!isVisible())
				return;

			if (TextUtils.equals(action, "com.skt.sh.ACTION_DEVICE_REGISTER_COMPLETED")) {
				
				String dvcId = intent.getStringExtra("dvcId");
				
				// Broadcasts for other devices are ignored. A matching broadcast ends the flow
				// whatever its result: result 1 broadcasts the delete action, anything else shows
				// the message as a toast, and both then pop.
				if(mDelDeviceId != null && mDelDeviceId.equals(dvcId)) {
					String result = intent.getStringExtra("result");
					if("1".equalsIgnoreCase(result)) {
						getActivity().sendBroadcast(new Intent("com.skt.sh.ACTION_DEVICE_DELETE"));
						mIsPolling = false;
						mNavigationFragment.popFragment(false);
					}
					else {
						ToastHelper.showToast(intent.getStringExtra("message"));
						//Fragment 이동
						mIsPolling = false;
						mNavigationFragment.popFragment(false);
					}
				}
			}
		}
	};
	private void getDeviceGuideCount() {
		// Adds one to mDeviceGuideConunt, which starts at 0, for each non-empty field from
		// deleteImg11 to deleteImg15. For example, with 11, 12 and 14 set the count is 3.
		if(mGuidImage.deleteImg11 != null && !mGuidImage.deleteImg11.isEmpty() )
			mDeviceGuideConunt++;

		if(mGuidImage.deleteImg12 != null && !mGuidImage.deleteImg12.isEmpty() )
			mDeviceGuideConunt++;
		if(mGuidImage.deleteImg13 != null && !mGuidImage.deleteImg13.isEmpty() )
			mDeviceGuideConunt++;
		if(mGuidImage.deleteImg14 != null && !mGuidImage.deleteImg14.isEmpty() )
			mDeviceGuideConunt++;
		if(mGuidImage.deleteImg15 != null && !mGuidImage.deleteImg15.isEmpty() )
			mDeviceGuideConunt++;
	}
	/**
	 * Number of guide pages. setStatus uses it to disable next on the last page, and onPreClick
	 * compares mFlowIndex with it plus two.
	 */
	private int mDeviceGuideConunt = 0;
	private void setGuide() {
		
		//Guide Count
		getDeviceGuideCount();
		
		//Error Case
		if(mDeviceGuideConunt == 0) {
			ToastHelper.showToast("가이드 이미지가 없습니다.");
			// With no images there is nothing to page through, so the flow is closed at once.
			mNavigationFragment.popFragment(false);
			return;
		}
		
		
		// Adds one guide point per counted image, and checks point 0 for the root page.
		mGuidePointGroup.addRadioButton(getActivity(), mDeviceGuideConunt);
		mGuidePointGroup.setChecked(0);


		
		// Image 11 becomes the root page of the nested navigation that is added below; without it
		// the root page shows its placeholder image.
		//First Guide Image 생성 및 하위 NavigationFragment
		DeviceRegistFlowGuideFragment eReg = new DeviceRegistFlowGuideFragment(DeviceRegistFlowGuideFragment.Type.DELETE, mGuidImage.deleteImg11, mFlowIndex);
		mSubNavigationFragment = new NavigationFragment(eReg, R.id.navigation_in_view_id);
		mNavigationFragment.setFragmentTransitioningListener(new SmartHomeFragmentTransitioningListener(mTransListener));

		//하위 Fragment 추가
		FragmentManager manager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// The nested stack is placed into navigation_container_reg, and onNextClick pushes later
		// pages onto it.
		transaction.add(R.id.navigation_container_reg, mSubNavigationFragment);
		transaction.commit();
		
	}
	
	//다음 버튼 클릭
	private void onNextClick() {
		if(mGuidImage == null)
			return;

		// The index advances even when no page is pushed, for example when deleteImg13 is empty at
		// index 2. Indices 5 and above fall back to deleteImg11.
		mFlowIndex++;
		DeviceRegistFlowGuideFragment eReg = null;
		switch(mFlowIndex) {
		case 1:
			if(!TextUtils.isEmpty(mGuidImage.deleteImg12))
				eReg = new DeviceRegistFlowGuideFragment(DeviceRegistFlowGuideFragment.Type.DELETE, mGuidImage.deleteImg12, mFlowIndex);
			break;
		case 2:
			if(!TextUtils.isEmpty(mGuidImage.deleteImg13))
				eReg = new DeviceRegistFlowGuideFragment(DeviceRegistFlowGuideFragment.Type.DELETE, mGuidImage.deleteImg13, mFlowIndex);
			break;
		case 3:
			if(!TextUtils.isEmpty(mGuidImage.deleteImg14))
				eReg = new DeviceRegistFlowGuideFragment(DeviceRegistFlowGuideFragment.Type.DELETE, mGuidImage.deleteImg14, mFlowIndex);
			break;
		case 4:
			if(!TextUtils.isEmpty(mGuidImage.deleteImg15))
				eReg = new DeviceRegistFlowGuideFragment(DeviceRegistFlowGuideFragment.Type.DELETE, mGuidImage.deleteImg15, mFlowIndex);
			break;
			default:
				if(!TextUtils.isEmpty(mGuidImage.deleteImg11))
					eReg = new DeviceRegistFlowGuideFragment(DeviceRegistFlowGuideFragment.Type.DELETE, mGuidImage.deleteImg11, mFlowIndex);
				break;
		}
	
		if(eReg != null)
			mSubNavigationFragment.pushFragment(eReg, true);
		
		setStatus(mFlowIndex);
		
	}
	
	private void onPreClick(boolean animated) {
		// A nested stack of more than one page steps back within the guide. Otherwise (also when a
		// failed request left no guide) the whole delete flow is popped.
		if(mSubNavigationFragment != null && mSubNavigationFragment.getFragmentsCount() > 1) {
			// Example with 3 images: this matches only at index 5. It resets the index to 1 and
			// pops to the root, and the decrement below then leaves 0.
			if(mFlowIndex == mDeviceGuideConunt + 2) {
				mFlowIndex = 1;
				mSubNavigationFragment.popFragmentToRoot(false);
			}
			else {
				// Stepping back one page inside the guide also broadcasts the delete action.
				getActivity().sendBroadcast(new Intent("com.skt.sh.ACTION_DEVICE_DELETE"));
				mSubNavigationFragment.popFragment(animated);
			}
		}
		else {
			getActivity().sendBroadcast(new Intent("com.skt.sh.ACTION_DEVICE_DELETE"));
			mNavigationFragment.popFragment(animated);
		}
		// On the first page the index becomes -1, and setStatus then leaves the buttons alone
		// while the flow is popped.
		mFlowIndex--;
		setStatus(mFlowIndex);
	}

	@Override
	protected void onTransitionEnd() {
		// Nothing is sent until the screen's transition has finished, so the delete request and
		// everything after it start here.
		requestDeviceDelete();
	}
}
