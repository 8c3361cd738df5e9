/*
 * Supplies the access-point mode guide body for DeviceRegistBaseGuidePopup. The base frame calls
 * getContainerCreatedView, which inflates the guide, fills in the maker name when one was set, and
 * wires a confirm button that only dismisses the dialog.
 */
package com.skt.sh.ui.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.GaLogger;

public class DeviceRegistGuidePopup extends DeviceRegistBaseGuidePopup {
    private String mMakerNm = null;

    /**
     * Read only when the body view is created, so set it before showing; null keeps the layout's
     * default text.
     */
    public void setMakerNm(String makerNm){
        mMakerNm = makerNm;
    }

    @Override
    protected View getContainerCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_device_regist_ap_guide, container, false);
        TextView text1 = (TextView)view.findViewById(R.id.text1);
        if(mMakerNm != null){
            text1.setText(getString(R.string.device_ap_help_message_market_name, mMakerNm));
        }

        View okButton = view.findViewById(R.id.confirm);
        FontUtil.setFontNR(text1);
        FontUtil.setFontNM(okButton);

        // Uses this class's own click listener, which is separate from the base's FAQ and
        // customer-centre handler.
        okButton.setOnClickListener(mOnClickListener);
        GaLogger.sendScreenName("AddDevice_APModeGuide");

        return view;
    }

    private View.OnClickListener mOnClickListener = new DeviceRegistGuidePopupClickListener(this);

    /**
     * Confirm dismisses without notifying any listener.
     */
    void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.confirm:
                    dismiss();
                    break;
            }
    }
}
