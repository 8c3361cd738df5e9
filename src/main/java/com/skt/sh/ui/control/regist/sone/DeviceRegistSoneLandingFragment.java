/*
 * Shows the landing screen for registering this kind of device and leads to the login step.
 * onCreateView inflates the layout, sets the action bar title and back listener, and puts
 * dvcEtc2Info into the call description. It then sets fonts and sends all three buttons to one
 * shared click listener. A click opens the device manual in a browser, dials the dvcEtc2Info
 * number, or pushes DeviceRegistSoneStoSLoginFragment with the same mInfo. Back presses pop this
 * fragment.
 */
package com.skt.sh.ui.control.regist.sone;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.SmartHomeApplication;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.GaLogger;

public class DeviceRegistSoneLandingFragment extends BaseFragment {
	/**
	 * Device record chosen from the device list; onCreateView and the click handler dereference
	 * it, so it has to come from the one-argument constructor.
	 */
	private ReqDeviceDeviceList.DeviceListData mInfo = null;
	
	public DeviceRegistSoneLandingFragment() {
	}
	
	public DeviceRegistSoneLandingFragment(ReqDeviceDeviceList.DeviceListData info) {
		mInfo = info;
	}

	@Override
	public boolean onBackPressed() {
		// Pops this fragment from the navigation stack; returning true reports the back press as
		// handled.
		mNavigationFragment.popFragment(true);
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.device_regist_sone_landing, container, false);
		
		ActionBarStyleA actionBar = (ActionBarStyleA) rootView.findViewById(R.id.action_bar);
		actionBar.setTitle(R.string.device_regist);
		actionBar.setEventListener(mListener);
		
		Button btnMoreInfo = (Button) rootView.findViewById(R.id.more_info);
		TextView txtLandingDesc = (TextView) rootView.findViewById(R.id.landing_desc);
		TextView txtGuideStep1 = (TextView) rootView.findViewById(R.id.guide_step1);
		TextView txtGuideStep2 = (TextView) rootView.findViewById(R.id.guide_step2);
		TextView txtGuideStep3 = (TextView) rootView.findViewById(R.id.guide_step3);
		LinearLayout btnCall = (LinearLayout) rootView.findViewById(R.id.call_button);
		TextView txtCallDesc = (TextView) rootView.findViewById(R.id.call_desc);
		TextView txtRegistGuide = (TextView) rootView.findViewById(R.id.regist_guide);
		LinearLayout btnRegist = (LinearLayout) rootView.findViewById(R.id.regist_button);
		TextView txtRegistTitle = (TextView) rootView.findViewById(R.id.regist_title);
		
		// The number shown here is the same dvcEtc2Info value that the call button dials.
		txtCallDesc.setText(String.format(getString(R.string.device_regist_sone_landing_call_desc), mInfo.dvcEtc2Info));
		
		FontUtil.setFontNM(btnMoreInfo);
		FontUtil.setFontNR(txtLandingDesc);
		FontUtil.setFontNR(txtGuideStep1);
		FontUtil.setFontNR(txtGuideStep2);
		FontUtil.setFontNR(txtGuideStep3);
		FontUtil.setFontNM(txtCallDesc);
		FontUtil.setFontNM(txtRegistGuide);
		FontUtil.setFontNM(txtRegistTitle);
		
		btnMoreInfo.setOnClickListener(mOnClickListener);
		btnCall.setOnClickListener(mOnClickListener);
		btnRegist.setOnClickListener(mOnClickListener);
		
		GaLogger.sendScreenName("Adddevice_stos_login");
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	public BackOptionClickListener mListener = new BackOptionClickListener() {
		@Override
		public void onOptionClick() {
		}
		
		@Override
		public void onBack() {
			FragmentActivity activity = getActivity();
			// getActivity returns null once the fragment is detached, so a late toolbar back tap
			// does nothing.
			if(activity != null){
				activity.onBackPressed();
			}
		}
	};
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.more_info:
			{
				String url = mInfo.dvcManlUrl;
				if(!mInfo.dvcManlUrl.startsWith("http")){
					url = mInfo.sysUrl + mInfo.dvcManlUrl;
				}
				CommonUtils.showBrowser(SmartHomeApplication.getAppContext(), url);
			}
				break;
			case R.id.call_button:
			{
				CommonUtils.showCalling(getActivity(), mInfo.dvcEtc2Info);
			}
				break;
			case R.id.regist_button:
				// Pushes the login step with the same device record.
				mNavigationFragment.pushFragment(
						new DeviceRegistSoneStoSLoginFragment(mInfo), 
						true);
				break;
			}
		}
	};
}
