/*
 * Shows a guide popup for a new account with explanatory texts, a download link and a confirm
 * button. getCreatedView inflates the layout, applies fonts and attaches the single
 * mOnClickListener to both actionable views. That listener either just dismisses the popup or
 * first opens a market link for packageUrl. No result is reported to a listener.
 */
package com.skt.sh.ui.popup.sec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;

public class NewAccountGuidePopup extends BasePopup<PopupListeners.SimplePopupListener>{
    /**
     * Only the one-argument constructor sets this. With the no-argument constructor it stays null
     * and is passed as is to CommonUtils.startMarketLink.
     */
    private String packageUrl;

    public NewAccountGuidePopup() {
    }

    public NewAccountGuidePopup(String packgeUrl) {
        this.packageUrl = packgeUrl;
    }

    @Override
    protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.popup_sec_account_guide, container, false);
        final TextView title = (TextView) view.findViewById(R.id.popup_title);
        final TextView title_sub = (TextView) view.findViewById(R.id.popup_title_sub);
        final TextView info1 = (TextView) view.findViewById(R.id.popup_info1);
        final TextView info1_ex1 = (TextView) view.findViewById(R.id.popup_info1_ex1);
        final TextView info1_ex2 = (TextView) view.findViewById(R.id.popup_info1_ex2);
        final TextView info2 = (TextView) view.findViewById(R.id.popup_info2);
        final TextView info2_ex = (TextView) view.findViewById(R.id.popup_info2_ex);
        final TextView download = (TextView) view.findViewById(R.id.popup_download_app);
        download.setOnClickListener(mOnClickListener);
        final Button confirm = (Button) view.findViewById(R.id.popup_confirm);
        confirm.setOnClickListener(mOnClickListener);
        FontUtil.setFontNM(title);
        FontUtil.setFontNR(title_sub);
        FontUtil.setFontNM(info1);
        FontUtil.setFontNM(info2);
        FontUtil.setFontNR(info1_ex1);
        FontUtil.setFontNR(info1_ex2);
        FontUtil.setFontNR(info2_ex);
        FontUtil.setFontNM(download);
        FontUtil.setFontNM(confirm);



        return view;
    }

    /**
     * This field is initialised when the instance is created, so it is already non-null when
     * getCreatedView attaches it, even though it is declared below that method.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popup_confirm:
                    dismiss();
                    break;
                case R.id.popup_download_app:
                    // The market link is opened with the hosting activity and then the popup
                    // closes, while any other id falls through to the no-op default.
                    CommonUtils.startMarketLink(getActivity(), packageUrl);
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };
}
