/*
 * Wraps device-registration guide content in a shared dialog frame. getCreatedView inflates the
 * outer layout with a FAQ link and a customer-centre link, then asks the subclass for its body
 * through getContainerCreatedView and places it in the container frame. The FAQ link logs an
 * analytics event and opens WebViewActivity on the FAQ page of the village web server. The
 * customer-centre link logs an event and starts dialing a fixed number.
 */
package com.skt.sh.ui.popup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ServerEnvironmentKt;
import com.skt.sh.ui.webview.WebViewActivity;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.GaLogger;

/**
 * 장치를 등록시 장치에 따라 필요한 가이드 정보를 제공하는 팝업
 */
public abstract class DeviceRegistBaseGuidePopup extends BasePopup<BasePopup.BaseDialogListener> {

    @Override
    public View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_device_regist_guide, container, false);
        View guide = view.findViewById(R.id.guide);
        TextView faq = (TextView) view.findViewById(R.id.faq);
        TextView as = (TextView) view.findViewById(R.id.as);
        TextView wifiGuide = (TextView)view.findViewById(R.id.wifi_guide);
        // Kept separate from the container parameter, which is the dialog's own parent.
        FrameLayout container1 = (FrameLayout)view.findViewById(R.id.container);

        // The subclass view is inflated against this frame but added here, so it must come back
        // without a parent.
        container1.addView(getContainerCreatedView(inflater, container1, savedInstanceState));

        FontUtil.setFontNR(guide);
        FontUtil.setFontNM(faq);
        FontUtil.setFontNM(as);

        FontUtil.setFontNR(wifiGuide);

        faq.setText(getString(R.string.faq));
        as.setText(getString(R.string.to_center));

        faq.setOnClickListener(mOnClickListener);
        as.setOnClickListener(mOnClickListener);

        return view;
    }

    /**
     * Subclasses return the body shown inside the guide frame; it is passed to addView, so it must
     * not already have a parent.
     */
    protected abstract View getContainerCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


    private View.OnClickListener mOnClickListener = new DeviceRegistBaseGuidePopupClickListener(this);

    /**
     * Only the faq and as ids do anything; any other id falls through.
     */
    void onGuideLinkClick(View view) {
            switch (view.getId()) {
                case R.id.faq:
                    GaLogger.sendEvent("AddDevice_APModeGuide_Faq");
                    startActivity(new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("url", ServerEnvironmentKt.getVillageWebServer() + "/faq/main"));
                    break;
                case R.id.as:
                    GaLogger.sendEvent("AddDevice_APModeGuide_CustomerCenter");
                    CommonUtils.showDialing(getActivity(), "15550123");
                    break;
            }
    }
}
