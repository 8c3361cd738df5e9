/*
 * Shows a registration-failure screen for one device: its name, an icon looked up from its kind
 * code, and guide and link texts that include the maker name. The link launches the device's
 * companion app when its package is installed, otherwise opens the market listing for that
 * package. After either attempt it pops two entries off the navigation stack. onCreateView and the
 * click handler read mInfo directly, so the screen needs the constructor that takes device data.
 */
package com.skt.sh.ui.control.regist;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.ImageLoader;

public class DeviceRegistRinnaiFailFragment extends BaseFragment {

    /**
     * Source of the name, kind code, maker name and package name used throughout.
     */
    private ReqDeviceDeviceList.DeviceListData mInfo;

    public DeviceRegistRinnaiFailFragment() {
    }

    public DeviceRegistRinnaiFailFragment(ReqDeviceDeviceList.DeviceListData deviceData) {
        mInfo = deviceData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.device_regist_rinnai_fail, container, false);

        ActionBarStyleA actionBar = rootView.findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.device_regist);
        actionBar.setEventListener(mListener);

        TextView textTitle = rootView.findViewById(R.id.icon_title);
        View title = rootView.findViewById(R.id.title);
        ImageView icon = rootView.findViewById(R.id.icon);
        textTitle.setText(mInfo.dvcNm);

        // Falls back to the device_icon_none drawable while loading or when no icon is found.
        ImageLoader.getInstance().displayIncludeHolder(icon, DeviceUtils.getCompleteRegistrationIcon(mInfo.dvcKindCd), R.drawable.device_icon_none);

        TextView guide = rootView.findViewById(R.id.guide);
        TextView join = rootView.findViewById(R.id.join);

        FontUtil.setFontNM(title);
        FontUtil.setFontNR(textTitle);
        FontUtil.setFontNR(guide);
        FontUtil.setFontNM(join);

        Html.fromHtml("");
        // Maker name fills the format placeholder; the guide string is parsed as HTML, the join
        // string is not.
        guide.setText(Html.fromHtml(String.format(getString(R.string.device_regist_stos_app_guide), mInfo.makerNm)));
        join.setText(String.format(getString(R.string.device_regist_stos_selsect_direct), mInfo.makerNm));
        join.setOnClickListener(mOnClickListener);

        return rootView;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.join) {
                String packageName = mInfo.packageUrl;
                try {
                    // getPackageInfo throws when the trimmed package is not installed, which sends
                    // control to the market branch; a failed launch lands there as well.
                    getActivity().getPackageManager().getPackageInfo(packageName.trim(),
                            PackageManager.GET_META_DATA); // 설치되어있으면 패키지 정보를 가져옴

                    Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
                    startActivity(intent);
                } catch (Exception e) {
                    // 설치되어있지 않다면, 마켓으로 연결
                    String url = "market://details?id="+packageName;
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If nothing can open the market URI the failure is ignored and the screen
                    // still closes below.
                    try {
                        getActivity().startActivity(i);
                    } catch (Exception er) {

                    }
                }

                // Two pops run whatever the outcome above, returning the user to the screen two
                // levels back.
                mNavigationFragment.popFragment(false);
                mNavigationFragment.popFragment(false);
            }
        }
    };

    /**
     * The action bar back button defers to the activity's own back handling; the option button
     * does nothing.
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
