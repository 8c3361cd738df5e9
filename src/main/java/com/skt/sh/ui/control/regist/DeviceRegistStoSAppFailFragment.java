/*
 * Shows the failure screen for registering a device through its maker's app, filling a shared
 * layout with the name, registration icon and maker-specific guide text of the device-list entry
 * given to the constructor. Tapping the join text launches the maker's app if its package is
 * installed, or else opens that package's market page. It then pops two fragments off the
 * navigation stack. mInfo must be non-null before onCreateView runs, because both the view setup
 * and the click handler read it.
 */
package com.skt.sh.ui.control.regist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.ImageLoader;

public class DeviceRegistStoSAppFailFragment extends BaseFragment {
    /**
     * Device-list entry that supplies the name, kind code, maker name and package name; the
     * no-argument constructor leaves it null.
     */
    private ReqDeviceDeviceList.DeviceListData mInfo = null;

    public DeviceRegistStoSAppFailFragment() { }
    public DeviceRegistStoSAppFailFragment(ReqDeviceDeviceList.DeviceListData data) {
        this.mInfo = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_regist_stos_fail, container, false);
        DeviceUtils.DeviceKind.strToDeviceKind(mInfo.dvcKindCd);
        TextView iconTitle = (TextView) view.findViewById(R.id.icon_title);
        TextView title = (TextView) view.findViewById(R.id.title);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);

        iconTitle.setText(mInfo.dvcNm);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The icon is chosen from the device kind code, with device_icon_none passed as the holder
        // image.
        imageLoader.displayIncludeHolder(icon, DeviceUtils.getCompleteRegistrationIcon(mInfo.dvcKindCd), R.drawable.device_icon_none);

        TextView guide = (TextView) view.findViewById(R.id.guide);
        TextView join = (TextView) view.findViewById(R.id.join);
        FontUtil.setFontNM(title);
        FontUtil.setFontNR(iconTitle);
        FontUtil.setFontNR(guide);
        FontUtil.setFontNM(join);

        Html.fromHtml("");
        // The maker name fills the guide string's format placeholder, and the result is parsed as
        // HTML so that markup in the string resource is rendered.
        guide.setText(Html.fromHtml(String.format(getString(R.string.device_regist_stos_app_guide), mInfo.makerNm)));
        join.setText(String.format(getString(R.string.device_regist_stos_selsect_direct), mInfo.makerNm));
        // The handler checks the view id, so only the join text triggers the launch.
        join.setOnClickListener(mOnClickListener);

        return view;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.join) {
                String packageName = mInfo.packageUrl;
                try {
                    // getPackageInfo throws when the package is not installed, which sends control
                    // to the market fallback; only this lookup uses the trimmed name.
                    getActivity().getPackageManager().getPackageInfo(packageName.trim(), 128);
                    Intent i = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
                    startActivity(i);
                } catch (Exception e) {
                    // App not installed: open its market page instead
                    String paramPackage = "market://details?id="+packageName;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(paramPackage));
                    // NEW_TASK opens the market page in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        // If no activity can handle the market link, the exception is ignored and
                        // the screen is still popped below.
                        getActivity().startActivity(intent);
                    } catch (Exception e2) {
                    }
                }

                // Both pops run whether the app or the market page opened or not, removing this
                // screen and the one beneath it.
                mNavigationFragment.popFragment(false);
                mNavigationFragment.popFragment(false);

            }

        }

    };
}
