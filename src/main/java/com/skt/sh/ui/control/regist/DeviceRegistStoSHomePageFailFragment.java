/*
 * Shows the failure screen for registering a device through its maker's homepage, reusing the
 * layout of the app-failure screen with homepage wording and a maker-specific title for SONE.
 * Tapping the join text opens the maker's page in a browser when info5 holds a path or URL. The
 * handler then pops three fragments for SONE and two for any other maker. mInfo must be non-null
 * before onCreateView runs, because both the view setup and the click handler read it.
 */
package com.skt.sh.ui.control.regist;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.SmartHomeApplication;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.ImageLoader;

public class DeviceRegistStoSHomePageFailFragment extends BaseFragment {
    /**
     * Device-list entry that supplies the name, kind code, maker code and name, the homepage path
     * (info5) and the base URL (sysUrl).
     */
    private ReqDeviceDeviceList.DeviceListData mInfo = null;

    public DeviceRegistStoSHomePageFailFragment() { }
    public DeviceRegistStoSHomePageFailFragment(ReqDeviceDeviceList.DeviceListData data) {
        this.mInfo = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_regist_stos_fail, container, false);
        TextView iconTitle = (TextView) view.findViewById(R.id.icon_title);
        TextView title = (TextView) view.findViewById(R.id.title);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);

        iconTitle.setText(mInfo.dvcNm);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayIncludeHolder(icon, DeviceUtils.getCompleteRegistrationIcon(mInfo.dvcKindCd), R.drawable.device_icon_none);

        TextView guide = (TextView) view.findViewById(R.id.guide);
        TextView join = (TextView) view.findViewById(R.id.join);
        FontUtil.setFontNM(title);
        FontUtil.setFontNR(iconTitle);
        FontUtil.setFontNR(guide);
        FontUtil.setFontNM(join);

        Html.fromHtml("");
        guide.setText(Html.fromHtml(String.format(getString(R.string.device_regist_stos_homepage_guide), mInfo.makerNm)));
        join.setText(String.format(getString(R.string.device_regist_stos_homepage_selsect_direct), mInfo.makerNm));
        join.setOnClickListener(mOnClickListener);
        // Only a SONE maker code replaces the title; for other makers the layout's own title text
        // stays.
        if (DeviceUtils.DeviceMaker.SONE == DeviceUtils.DeviceMaker.strToDeviceMaker(mInfo.makerCd)) {
            title.setText(String.format(getString(R.string.device_regist_stos_sone_fail), mInfo.makerNm));
        }

        return view;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.join) {
                // A null or empty info5 skips the browser, but the pops below still run.
                if (!TextUtils.isEmpty(mInfo.info5)) {
                    // Relative paths are resolved against the system URL
                    String url;
                    // Any value starting with "http", including "https", is used unchanged.
                    // Otherwise it is appended to sysUrl with no separator added, so a sysUrl of
                    // "S" and an info5 of "join.do" give "Sjoin.do".
                    if (mInfo.info5.startsWith("http")) {
                        url = mInfo.info5;
                    } else {
                        url = mInfo.sysUrl + mInfo.info5;
                    }

                    // The application context is passed instead of the activity.
                    CommonUtils.showBrowser(SmartHomeApplication.getAppContext(), url);
                }

                // SONE pops one more fragment than other makers, three against two, so the screen
                // it returns to differs.
                if (DeviceUtils.DeviceMaker.SONE == DeviceUtils.DeviceMaker.strToDeviceMaker(mInfo.makerCd)) {
                    mNavigationFragment.popFragment(false);
                    mNavigationFragment.popFragment(false);
                    mNavigationFragment.popFragment(false);
                } else {
                    mNavigationFragment.popFragment(false);
                    mNavigationFragment.popFragment(false);
                }
            }
        }

    };
}
