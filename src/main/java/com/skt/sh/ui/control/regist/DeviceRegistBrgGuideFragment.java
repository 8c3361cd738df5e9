/*
 * Shows a guide screen for adding a bridge. Its button hands the user over to a new registration
 * activity for the ZWAVEBRIDGE device kind. The action bar's back arrow is routed to the host
 * activity's back handling, and button taps reach handleClick through a BrgGuideClickListener
 * built around this fragment.
 */
package com.skt.sh.ui.control.regist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.SmartHomeApplication;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.ui.activity.DeviceRegisterActivity;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.GaLogger;

public class DeviceRegistBrgGuideFragment extends BaseFragment {

	private ReqDeviceDeviceList.DeviceListData mInfo;

	public DeviceRegistBrgGuideFragment() {
	}

	public DeviceRegistBrgGuideFragment(ReqDeviceDeviceList.DeviceListData info) {

		mInfo = info;

	}

	/**
	 * Action bar callbacks: back defers to the activity's normal back press and is skipped when
	 * the fragment is detached and getActivity returns null; the option button has no action here.
	 */
	public BackOptionClickListener mListener = new BackOptionClickListener() {

		@Override
		public void onBack() {
			FragmentActivity activity = getActivity();
			if (activity != null) {
				activity.onBackPressed();
			}
		}

		@Override
		public void onOptionClick() {

		}
	};

	@Override
	protected ScreenId getScreenId() {
		return ScreenId.MA1_5_3;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.device_regist_zwave_guide, null);

		ActionBarStyleA mActionBar = (ActionBarStyleA) rootView.findViewById(R.id.action_bar);
		mActionBar.setTitle(R.string.device_regist);
		mActionBar.setEventListener(mListener);

		View container_ = rootView.findViewById(R.id.container);
		TextView title = (TextView) container_.findViewById(R.id.title);
		TextView sub = (TextView) container_.findViewById(R.id.sub);
		TextView btn = (TextView) container_.findViewById(R.id.button);

		// The title resource is parsed as HTML, so markup inside it renders as styled text.
		title.setText(Html.fromHtml(getActivity().getString(R.string.device_regist_zwave_title)));

		btn.setOnClickListener(mOnClickListener);

		FontUtil.setFontNM(title);
		FontUtil.setFontNR(sub);
		FontUtil.setFontNM(btn);

		SmartHomeApplication app = (SmartHomeApplication) getActivity()
				.getApplication();

        GaLogger.sendScreenName("Adddevice_nobridge");
		return rootView;
	}

	private View.OnClickListener mOnClickListener = new BrgGuideClickListener(this);

	/**
	 * Reacts only to the view with id button and returns early once detached. It starts the new
	 * registration activity first, then pops the navigation stack to its root and finishes the
	 * current activity, so the new screen is already queued when this one closes.
	 */
	void handleClick(View v) {
			int id = v.getId();

			if (id == R.id.button) {
				Activity activity = getActivity();
				if (activity == null) {
					return;
				}

				Intent intent = DeviceRegisterActivity.Companion.intentOf(activity, DeviceUtils.DeviceKind.ZWAVEBRIDGE, false);
				startActivity(intent);

				mNavigationFragment.popFragmentToRoot(false);

				activity.finish();
			}
	}
}
