/*
 * Inflates the B tv registration entry screen, sends the action bar's back event to the host
 * activity, and routes the two choice buttons to the QR screen and the code-entry screen. The
 * device data given to the constructor is kept unchanged and passed on to whichever screen is
 * pushed; with the no-argument constructor it stays null and null is passed on.
 */
package com.skt.sh.ui.control.regist.btv;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;

/**
 * First screen of the B tv registration: the user picks how to pair with the set-top box, by
 * scanning the QR code the TV shows or by typing the six-digit code.
 */
public class DeviceRegistBTvMainFragment extends BaseFragment implements View.OnClickListener {

    private ReqDeviceDeviceList.DeviceListData mInfo;

    public DeviceRegistBTvMainFragment() {
    }

    public DeviceRegistBTvMainFragment(ReqDeviceDeviceList.DeviceListData deviceInfo) {
        mInfo = deviceInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.device_regist_btv_main, container, false);

        ActionBarStyleA actionBar = (ActionBarStyleA) v.findViewById(R.id.device_regist_btv_main_action_bar);
        actionBar.setTitle(R.string.device_regist);
        actionBar.setEventListener(new BackOptionClickListener() {
            @Override
            public void onBack() {
                // getActivity() returns null once the fragment is detached, so back is forwarded
                // only while an activity is attached, where it behaves like the system back key.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }

            // The option button of the action bar does nothing on this screen.
            @Override
            public void onOptionClick() {
            }
        });

        v.findViewById(R.id.device_regist_btv_main_btn_qr).setOnClickListener(this);
        v.findViewById(R.id.device_regist_btv_main_btn_otp).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener and are told apart by view id; any other id is ignored.
        int id = view.getId();
        if (id == R.id.device_regist_btv_main_btn_qr) {
            pushFragment(new DeviceRegistBTvQRFragment(mInfo), true);
        } else if (id == R.id.device_regist_btv_main_btn_otp) {
            pushFragment(new DeviceRegistBTvOTPFragment(mInfo), true);
        }
    }
}
