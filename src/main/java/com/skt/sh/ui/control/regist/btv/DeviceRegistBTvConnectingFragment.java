/*
 * Sends a registration request for a set-top box built from HostDeviceInfo and the NPS guest info,
 * and acts on the reply. onCreateView posts two runnables on the root view, and the reply arrives
 * through mOnNetworkResponseListener. A resultCd of 1 stops the spin and pushes
 * DeviceRegistCompleteFragment with ids from the response; any other code, and any network
 * failure, go through onRegistFailed.
 */
package com.skt.sh.ui.control.regist.btv;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.evtavik.nps.android.sdk.NPS;
import com.evtavik.nps.android.sdk.NPSManager;
import com.evtavik.nps.android.sdk.model.GuestInfo;
import com.evtavik.nps.android.sdk.model.HostDeviceInfo;
import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqBtvBoxRegist;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.control.regist.DeviceRegistCompleteFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.util.AppLogger;

/**
 * Last step of the B tv registration: the set-top box found by the QR or code screen is
 * registered with the server as the user's device. On success the completion screen follows; on
 * failure the pairing with the box is undone and the screen closes after the error popup.
 */
public class DeviceRegistBTvConnectingFragment extends BaseFragment {
    private static final String TAG = "RegisterBTvFragment";

    /**
     * The device list entry, the box info and the NPS manager come only from the three-argument
     * constructor; the no-arg one leaves all three null.
     */
    private ReqDeviceDeviceList.DeviceListData mInfo;
    private HostDeviceInfo mHostDeviceInfo;
    private NPSManager mNpsManager;
    private View mProgressView;

    public DeviceRegistBTvConnectingFragment() {
    }

    public DeviceRegistBTvConnectingFragment(ReqDeviceDeviceList.DeviceListData deviceInfo,
            HostDeviceInfo hostDeviceInfo, NPSManager npsManager) {
        mInfo = deviceInfo;
        mHostDeviceInfo = hostDeviceInfo;
        mNpsManager = npsManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.device_regist_btv_connecting, container, false);

        ActionBarStyleA actionBar = (ActionBarStyleA) v.findViewById(R.id.device_regist_btv_connecting_action_bar);
        actionBar.setTitle(R.string.device_regist);
        actionBar.setEventListener(new BackOptionClickListener() {
            @Override
            public void onBack() {
                // getActivity is null once the fragment is detached, and then the back press is
                // skipped.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }

            @Override
            public void onOptionClick() {
            }
        });

        mProgressView = v.findViewById(R.id.device_regist_btv_connecting_progress);
        // The request and the animation start once the view is laid out.
        v.post(new DeviceRegistBTvConnectingRunnable(this));
        // Both runnables are posted to the same view, so they run on the main thread in the order
        // they were posted.
        v.post(new DeviceRegistBTvConnectingViewRunnable(this, mProgressView));
        return v;
    }

    @Override
    public void onDestroyView() {
        // The rotation repeats without end, so it is cleared here before the view goes away.
        if (mProgressView != null) {
            mProgressView.clearAnimation();
        }
        super.onDestroyView();
    }

    /**
     * Registers the set-top box with the server.
     */
    public void requestBoxRegist() {
        // With no box info, as after the no-arg constructor, nothing is sent and neither network
        // callback runs.
        if (mHostDeviceInfo == null) {
            return;
        }
        ReqBtvBoxRegist req = new ReqBtvBoxRegist();
        req.sender_name = Build.MODEL;
        req.service_type = "stb";
        GuestInfo guestInfo = NPS.instance().getGuestInfo();
        if (guestInfo != null) {
            req.guest_deviceid = guestInfo.guestDeviceID;
        }
        req.host_deviceid = mHostDeviceInfo.getHostDeviceID();
        req.stb_mac_address = mHostDeviceInfo.getMacAddress();
        req.stb_src_agent_version = mHostDeviceInfo.stbSrcAgentVersion;
        req.stb_patch_version = mHostDeviceInfo.getStbPatchVersion();
        req.stb_ui_version = mHostDeviceInfo.getUiVersion();
        req.restricted_age = mHostDeviceInfo.restrictedAge;
        req.adult_safety_mode = mHostDeviceInfo.adultSafetyMode;
        // The listener field is set when the object is constructed, before onCreateView, so it is
        // never null at this point.
        req.request(mOnNetworkResponseListener);
    }

    /**
     * Turns the progress image while the registration runs.
     */
    public void startProgressAnimation(View view) {
        if (view == null) {
            return;
        }
        // A full turn about the view's own centre (0.5 of its width and height), 1000 ms per turn,
        // repeated without end; the linear interpolator keeps the speed constant across each loop.
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
    }

    private void onRegistFailed(int code, ReqBase.ResBase base) {
        // Unpairing comes first, so the box is released before the popup; with the no-arg
        // constructor mNpsManager is null and only the popup runs.
        if (mNpsManager != null) {
            mNpsManager.requestUnpairing();
        }
        showNetworkErrorPopupAndDestroy(code, base);
    }

    private final HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener =
            new HttpRequestTask.OnNetworkResponseListener() {
        @Override
        public void onNetworkSuccess(ReqBase.ResBase responseData) {
            // A reply that arrives after the fragment is detached, or one of another response
            // type, is dropped: no unpairing and no popup.
            if (!isAdded() || !(responseData instanceof ReqBtvBoxRegist.ResBtvBoxRegist)) {
                return;
            }
            ReqBtvBoxRegist.ResBtvBoxRegist res = (ReqBtvBoxRegist.ResBtvBoxRegist) responseData;
            // Only a resultCd of 1 counts as success; any other value, say 0, becomes the code
            // passed to onRegistFailed.
            if (res.resultCd != 1) {
                onRegistFailed(res.resultCd, res);
                return;
            }
            AppLogger.i(TAG, "B tv registered: " + res.resultDvcId);
            if (mProgressView != null) {
                mProgressView.clearAnimation();
            }
            // resultDvcId and dvcId both come from the response and the device list entry from the
            // constructor; the two nulls fill arguments this flow has no value for.
            pushFragment(new DeviceRegistCompleteFragment(mInfo, res.resultDvcId, null, res.dvcId,
                    res.connMthdCd, null), true);
        }

        @Override
        public void onNetworkFail(ReqBase.ResBase responseData, int result) {
            // A failure after detaching is ignored too, so no unpairing is requested then.
            if (!isAdded()) {
                return;
            }
            onRegistFailed(result, responseData);
        }
    };
}
