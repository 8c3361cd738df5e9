/*
 * Shows a notice screen with two buttons for a device that needs its own app. The app button
 * launches that app, falling back to its market listing on any failure. The next button only
 * continues to the login screen when the app is installed, and otherwise shows a toast. In both
 * handlers an empty package name in the device data is replaced with a fixed package name, and the
 * handlers read mInfo directly, so the constructor with device data is required.
 */
package com.skt.sh.ui.control.regist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.ToastHelper;

public class DeviceRegistRinnaiNoticeFragment extends BaseFragment {

    private ReqDeviceDeviceList.DeviceListData mInfo;
    /**
     * Holds the same package name as the literal fallback used in the click handler.
     */
    public final String RINNAI_DEV_PACEACE_NAME = "com.rinnai.dev";
    public DeviceRegistRinnaiNoticeFragment() {
    }

    public DeviceRegistRinnaiNoticeFragment(ReqDeviceDeviceList.DeviceListData deviceData) {
        mInfo = deviceData;
    }

    private Button rinniaAppBtn = null;
    private Button nextBtn;
    @Override
    public boolean onBackPressed() {
        // Pops with true when the system back key is handled here.
        mNavigationFragment.popFragment(true);
        return true;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.device_regist_rinnai_notice, container, false);

        ActionBarStyleA actionBar = rootView.findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.device_regist);
        actionBar.setEventListener(mListener);

        TextView guideTitle = rootView.findViewById(R.id.guide_title);
        TextView guideTitleSub = rootView.findViewById(R.id.guide_title_sub);
        // The title string is parsed as HTML; the subtitle keeps its layout text and only gets a
        // font.
        guideTitle.setText(Html.fromHtml(getActivity().getString(R.string.device_regist_rinnai_notice_guide_title)));
        rinniaAppBtn = rootView.findViewById(R.id.rinnai_app);
        nextBtn = rootView.findViewById(R.id.next);
        rinniaAppBtn.setOnClickListener(mOnClickListener);
        nextBtn.setOnClickListener(mOnClickListener);

        FontUtil.setFontNM(guideTitle);
        FontUtil.setFontNR(guideTitleSub);
        return rootView;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // A null launch intent is how a missing app is detected; in that case the user stays
            // here with a toast, otherwise the login screen is pushed on top, so back returns to
            // this notice.
            if (id == R.id.next) {
                String packageUrl = mInfo.packageUrl;
                packageUrl = TextUtils.isEmpty(packageUrl) ? "com.rinnai.dev" : packageUrl;
                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(packageUrl);
                if(intent == null) {
                    ToastHelper.showToast(getString(R.string.device_regist_rinnai_app_not_installed));
                }
                else {
                    mNavigationFragment.pushFragment(new DeviceRegistStoSLoginFragment(mInfo), true);
                }

            } else if (id == R.id.rinnai_app) {
                String packageUrl = mInfo.packageUrl;
                Intent intent;
                try {
                    // Any exception from the lookup or the launch sends the user to the market
                    // listing for the same, possibly fallback, package name.
                    packageUrl = TextUtils.isEmpty(packageUrl) ? "com.rinnai.dev" : packageUrl;
                    intent = getActivity().getPackageManager().getLaunchIntentForPackage(packageUrl);
                    startActivity(intent);
                } catch (Exception e) {//에외 발생시 market으로 이동
                    String url = "market://details?id="+packageUrl;
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A failure to open the market is ignored, leaving the user on this screen.
                    try {
                        getActivity().startActivity(i);
                    } catch (Exception er) {

                    }
                }
            }
        }
    };

    /**
     * The action bar back button defers to the activity's back handling; the option button does
     * nothing.
     */
    public BackOptionClickListener mListener = new BackOptionClickListener() {
        @Override
        public void onOptionClick() {

        }

        @Override
        public void onBack() {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    };
}
