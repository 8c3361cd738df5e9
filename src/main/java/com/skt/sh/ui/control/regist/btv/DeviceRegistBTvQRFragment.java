/*
 * Shows a QR scanner view and submits each scanned code through mNpsManager.requestAuth.
 * onCreateView builds the layout, registers the listener that forwards scanned ids, and keeps the
 * QRCodeView so the lifecycle methods can pause and resume it. When a code is rejected as invalid,
 * onAuthFailed pauses the scanner and shows a popup whose confirm button resumes it; the timeout
 * errors are only logged.
 */
package com.skt.sh.ui.control.regist.btv;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtavik.nps.android.sdk.listener.NPSQRCodeListener;
import com.evtavik.nps.android.sdk.model.NPSEvent;
import com.evtavik.nps.android.sdk.view.QRCodeView;
import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.AppLogger;

public class DeviceRegistBTvQRFragment extends AbstractRegistBTvFragment {

    /**
     * Null until onCreateView runs, hence the null check at every use.
     */
    private QRCodeView mQRCodeView;
    /**
     * The last invalid-code popup; it is non-null once one has been shown, which decides whether
     * open dialogs are dismissed first.
     */
    private SimplePopup mErrorPopup;

    public DeviceRegistBTvQRFragment(){
        super();
    }

    public DeviceRegistBTvQRFragment(ReqDeviceDeviceList.DeviceListData deviceListData){
        super(deviceListData);

    }

    @Override
    public void onAuthFailed(NPSEvent npsEvent) {
        super.onAuthFailed(npsEvent);

        switch (npsEvent.getErrorCode()){
            case AUTHCODE_TIMEOUT_ERROR:
                AppLogger.e("RegisterBTvFragment", "onAuthFailed()... AUTHCODE_TIMEOUT_ERROR");
                break;

            case INVALID_AUTHCODE_ERROR:
                // Scanning stops while the popup is shown, so no further code is read until the
                // user confirms.
                if ( mQRCodeView != null){
                    mQRCodeView.onPause();
                }
                // Dismisses all open dialogs, not only the earlier popup, so a repeated failure
                // replaces that popup instead of stacking a second one.
                if (mErrorPopup != null){
                    dismissAllDialog();
                }
                mErrorPopup = new SimplePopup(getString(R.string.invalid_qr_code), null, getString(R.string.confirm));
                mErrorPopup.setDialogEventListener(new PopupListeners.SimplePopupListener() {
                    @Override
                    public void onClick(DialogHost popup, int position) {
                        // Confirming the popup resumes scanning.
                        if (mQRCodeView != null) mQRCodeView.onResume();
                    }
                });

                showDialog(mErrorPopup);
                break;

            case PAIRING_CONFIRM_TIMEOUT_ERROR:
                AppLogger.e("RegisterBTvFragment", "onAuthFailed()... PAIRING_CONFIRM_TIMEOUT_ERROR");
                break;

            default:
                break;

        }


    }

    @Override
    public boolean onBackPressed() {
        this.mNavigationFragment.popFragment(true);
        return true;
    }


    //==============================================================================================
    // Create View
    //==============================================================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.device_regist_btv_qr, container, false);
        ((ActionBarStyleA)v.findViewById(R.id.device_regist_btv_qr_action_bar)).setTitle(R.string.device_regist);
        ((ActionBarStyleA)v.findViewById(R.id.device_regist_btv_qr_action_bar)).setEventListener(new BackOptionClickListener() {

            @Override
            public void onBack() {
                FragmentActivity activity = getActivity();
                if (activity != null){
                    activity.onBackPressed();
                }

            }

            @Override
            public void onOptionClick() {

            }
        });

        TextView tvDesc = (TextView)v.findViewById(R.id.device_regist_btv_qr_tv_desc);
        tvDesc.setText(Html.fromHtml(getContext().getString(R.string.guide_regist_qr_btv)));

        // Each scanned id goes straight to requestAuth; scan failures are ignored.
        mNpsManager.setQRCodeListener(new NPSQRCodeListener() {
            @Override
            public void onQRCodeReceived(String id) {
                mNpsManager.requestAuth(id);
            }

            @Override
            public void onQRCodeFailed(NPSEvent event) {

            }
        });

        mQRCodeView = (QRCodeView) v.findViewById(R.id.device_regist_btv_qr_qrcodeview);

        FontUtil.setFontNR(tvDesc);

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The scanner follows the fragment lifecycle; the null check covers calls made before
        // onCreateView.
        if (mQRCodeView != null) mQRCodeView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mQRCodeView != null) mQRCodeView.onResume();
    }
}
