/*
 * Asks for the password of one Wi-Fi network, given as an Android ScanResult, and shows that
 * network's SSID above a password field with confirm and cancel buttons. The constructor stores
 * the scan result and a bridge flag, and getCreatedView builds the view from them. Button clicks
 * go to one shared listener. It checks the password length, hides the keypad and hands the scan
 * result and typed text to the popup listener before dismissing.
 */
package com.skt.sh.ui.popup;

import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.control.PasswordEditText;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.GaLogger;

public class ApPasswordPopup extends BasePopup<PopupListeners.PasswordPopupListener> {

    /**
     * Set only by the two-argument constructor; getCreatedView reads its SSID, and both button
     * paths pass it back to the listener unchanged.
     */
    private ScanResult mData;
    /**
     * When true, the sub text is shown and a bridge pairing screen name is logged; when false, the
     * sub text is removed from the layout.
     */
    private boolean mIsBridge;
    private PasswordEditText mPass;

    public ApPasswordPopup() {

    }

    public ApPasswordPopup(ScanResult data, boolean isBridge) {
        mData = data;
        mIsBridge = isBridge;
    }

    @Override
    public View getCreatedView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.popup_device_regist_password, container, false);
        TextView title = (TextView) root.findViewById(R.id.title);
        TextView sub = (TextView) root.findViewById(R.id.sub);
        TextView ssid = (TextView) root.findViewById(R.id.ssid);

        mPass = (PasswordEditText) root.findViewById(R.id.password);

        View confirm = root.findViewById(R.id.confirm);
        View cancel = root.findViewById(R.id.cancel);

        if (mIsBridge) {
            GaLogger.sendScreenName("Zwave_pairing_step3");
            sub.setVisibility(View.VISIBLE);
        } else {
            sub.setVisibility(View.GONE);
        }
        title.setText(Html.fromHtml(getActivity().getString(R.string.device_regist_flow_wifi_select1_sub)));
        ssid.setText(mData.SSID);

        FontUtil.setFontNM(title);
        FontUtil.setFontNR(sub);
        FontUtil.setFontNR(ssid);
        FontUtil.setFontNM(confirm);
        FontUtil.setFontNM(cancel);

        confirm.setOnClickListener(mOnClickListener);
        cancel.setOnClickListener(mOnClickListener);

        mPass.setPopTextInput();

        // The keypad is toggled once when the view is built. Both button paths call hideKeypad
        // before dismissing, so it does not stay up after the popup closes.
        CommonUtils.toggleKeypad(getActivity());

        return root;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirm:
                    // Passwords under 8 characters keep the popup open with an error toast: 7
                    // characters shows the toast, while 8 reaches the listener.
                    if (mPass.getText().length() < 8) {
                        ToastHelper.showToast(getString(R.string.device_regist_password_error));
                    } else {
                        CommonUtils.hideKeypad(getActivity(), mPass);
                        if (mListener != null) {
                            // The listener gets the popup, the OK state, the stored scan result
                            // and the typed text; the popup is dismissed even when no listener is
                            // set.
                            mListener.onClick(ApPasswordPopup.this, BasePopup.BaseDialogListener.STATE_OK, mData, mPass.getText());
                        }
                        dismiss();
                    }
                    break;

                case R.id.cancel:
                    CommonUtils.hideKeypad(getActivity(), mPass);
                    if (mListener != null) {
                        // Cancel reports the current text as well, with no length check, so the
                        // listener may receive a short or empty value along with STATE_CANCEL.
                        mListener.onClick(ApPasswordPopup.this, BasePopup.BaseDialogListener.STATE_CANCEL, mData, mPass.getText());
                    }
                    dismiss();

                    break;

                default:
                    break;
            }
        }
    };
}
