/*
 * A consent dialog that reports agree or disagree to a BlackBoxPopupListener. The confirm button
 * is enabled only while both checkboxes are checked. Confirm sends one ReqDeviceUpdateSoneUseYn
 * request, and its network result decides the outcome: success with resultCd 1 agrees, while any
 * other code or a network failure disagrees and shows the result message. The cancel button and a
 * dialog cancel report disagreement straight away. Two flags are shared by the click handler, the
 * network callbacks and onCancel. mRequestSent limits the request to one, and mResultReported lets
 * only the first outcome reach the listener.
 */
package com.skt.sh.ui.popup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceUpdateSoneUseYn;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;

public class BlackboxAgreementPopup extends BasePopup<PopupListeners.SimplePopupListener> {

    /**
     * The two outcomes are reported through these callbacks rather than through the generic OK and
     * CANCEL states.
     */
    public interface BlackBoxPopupListener extends BasePopup.BaseDialogListener {
        void onAgreeBlackBox();
        void onDisagreeBlackBox();
    }

    /**
     * This field hides the inherited mListener, so the code in this class uses only the listener
     * passed to setOnBlackBoxPopupListener.
     */
    private BlackBoxPopupListener mListener = null;

    private Button mCancelBtn;
    private Button mConfirmBtn;
    private CheckBox mAgreeCheckbox;
    private CheckBox mCaptionCheckbox;

    /**
     * Set on the first accepted confirm click and never cleared, so each instance sends at most
     * one request.
     */
    private boolean mRequestSent = false;
    /**
     * Set by whichever of the cancel button, onCancel or a network callback comes first; later
     * paths see it and report nothing.
     */
    private boolean mResultReported = false;

    /**
     * The request's outcome arrives in mNetworkResponseListener, which turns it into an agree or
     * disagree callback.
     */
    private void requestUpdateSoneUseYn() {

        ReqDeviceUpdateSoneUseYn reqBase = new ReqDeviceUpdateSoneUseYn();
        reqBase.setShowLoading(false);
        reqBase.setTransparentLoading();
        reqBase.request(mNetworkResponseListener);
    }


    private HttpRequestTask.OnNetworkResponseListener mNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
        @Override
        public void onNetworkFail(ReqBase.ResBase baseRes, int errCode) {

            // Responses of other types are ignored, so only this request's reply can close the
            // popup.
            if(baseRes instanceof ReqDeviceUpdateSoneUseYn.ResDeviceUpdateSoneUseYn) {
                // If the user already cancelled while the request was pending, the late failure
                // shows no toast and makes no second callback.
                if(mResultReported) return;
                mResultReported = true;
                ReqDeviceUpdateSoneUseYn.ResDeviceUpdateSoneUseYn res = (ReqDeviceUpdateSoneUseYn.ResDeviceUpdateSoneUseYn) baseRes;

                ToastHelper.showToast(res.resultMsg);

                if(mListener != null) {
                    mListener.onDisagreeBlackBox();
                }

                dismiss();
            }

        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase baseRes) {

            if(baseRes instanceof ReqDeviceUpdateSoneUseYn.ResDeviceUpdateSoneUseYn) {
                if(mResultReported) return;
                mResultReported = true;
                ReqDeviceUpdateSoneUseYn.ResDeviceUpdateSoneUseYn res = (ReqDeviceUpdateSoneUseYn.ResDeviceUpdateSoneUseYn) baseRes;

                // Only resultCd 1 counts as agreement. A reply with code 0, for example, reports
                // disagreement and shows the server's message.
                if(res.resultCd == 1) {
                    if(mListener != null) {
                        mListener.onAgreeBlackBox();
                    }
                } else {
                    if(mListener != null) {
                        mListener.onDisagreeBlackBox();
                    }
                    ToastHelper.showToast(res.resultMsg);
                }

                dismiss();
            }
        }
    };


    private View.OnClickListener mOnClickListener = new BlackboxAgreementPopupClickListener(this);

    void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.confirm:
                    // Further confirm clicks do nothing while the request is pending or after an
                    // outcome has been reported.
                    if(mRequestSent || mResultReported) break;
                    mRequestSent = true;
                    requestUpdateSoneUseYn();
                    break;

                case R.id.cancel:
                    // The cancel button reports disagreement at once; it does not wait for a
                    // request that may still be pending.
                    if(mResultReported) break;
                    mResultReported = true;
                    if(mListener != null) {
                        mListener.onDisagreeBlackBox();
                    }
                    dismiss();
                    break;

            }
    }

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangedListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Both boxes must be checked: if agree is checked but caption is not, confirm stays
            // disabled.
            if(mAgreeCheckbox.isChecked() && mCaptionCheckbox.isChecked()) {
                mConfirmBtn.setEnabled(true);
            } else {
                mConfirmBtn.setEnabled(false);
            }

        }

    };

    @Override
    public void onCancel(DialogInterface dialog) {

        // The flag is set even when nothing is reported, so a network reply that arrives after the
        // cancel is ignored.
        if(!mResultReported && mListener != null) {
            mListener.onDisagreeBlackBox();
        }
        mResultReported = true;
        super.onCancel(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        return root;
    }

    @Override
    public View getCreatedView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.popup_blackbox_agreement, container, false);

        TextView agreeTitle = (TextView) root.findViewById(R.id.agree_title);
        TextView agreeInfo = (TextView) root.findViewById(R.id.agree_info);
        TextView agreeDesc = (TextView) root.findViewById(R.id.agree_desc);
        TextView captionTitle = (TextView) root.findViewById(R.id.caption_title);
        TextView captionInfo = (TextView) root.findViewById(R.id.caption_info);
        TextView captionDesc = (TextView) root.findViewById(R.id.caption_desc);

        mAgreeCheckbox = (CheckBox) root.findViewById(R.id.agree_checkbox);
        mCaptionCheckbox = (CheckBox) root.findViewById(R.id.caption_checkbox);
        mCancelBtn = (Button) root.findViewById(R.id.cancel);
        mConfirmBtn = (Button) root.findViewById(R.id.confirm);

        // Confirm starts disabled because neither checkbox is checked yet; the checked-change
        // listener turns it on.
        mConfirmBtn.setEnabled(false);
        mConfirmBtn.setOnClickListener(mOnClickListener);
        mCancelBtn.setOnClickListener(mOnClickListener);
        mAgreeCheckbox.setOnCheckedChangeListener(mOnCheckedChangedListener);
        mCaptionCheckbox.setOnCheckedChangeListener(mOnCheckedChangedListener);

        FontUtil.setFontNM(agreeTitle);
        FontUtil.setFontNR(agreeInfo);
        FontUtil.setFontNM(agreeDesc);
        FontUtil.setFontNM(captionTitle);
        FontUtil.setFontNM(captionInfo);
        FontUtil.setFontNM(captionDesc);
        FontUtil.setFontNM(mConfirmBtn);
        FontUtil.setFontNM(mCancelBtn);

        return root;
    }

    public void setOnBlackBoxPopupListener(BlackBoxPopupListener listener) {
        mListener = listener;
    }


}
