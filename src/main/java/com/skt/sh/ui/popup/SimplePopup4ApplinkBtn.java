/*
 * Shows a dialog with a message, an optional detail message, an app-link text and confirm/cancel
 * buttons, which it fills from values stored by the constructor and setters when the view is
 * built. Every click goes through one shared listener that switches on the view id. Confirm and
 * cancel report STATE_OK or STATE_CANCEL to the listener and close the dialog. The app link opens
 * the given package, broadcasts a go-home intent and closes the dialog without notifying the
 * listener.
 */
package com.skt.sh.ui.popup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.SmartHomeApplication;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;

/**
 * 앱 링크 버튼이 있는 Two 버튼 팝업
 */
public class SimplePopup4ApplinkBtn extends BasePopup<PopupListeners.SimplePopupListener> {
    private TextView mMessage;
    private TextView mDetailMessage;
    private TextView mAppLink;

    private Button mConfirmBtn;
    private Button mCancelBtn;
    /**
     * Only the full constructor sets this, always to true; the no-argument constructor leaves it
     * false, so no cancel button is bound.
     */
    private boolean mIsTwoButton;//one 버튼과 two버튼 구분에 따라
    /**
     * When false, a back-key cancel closes the dialog without reporting STATE_CANCEL.
     */
    private boolean mIsBackCancel;//백키 허용 여부에 따라

    private CharSequence mMsg;
    private CharSequence mDetailMsg;
    private CharSequence mApplinkMsg;

    private String mPackageUrl;

    private CharSequence mBtnConfirmText;
    private CharSequence mBtnCancelText;
    /**
     * Set through setMsgSappanableText; when non-null it replaces mMsg as the message text.
     */
    private SpannableStringBuilder mSp = null;
    /**
     * Zero means no colour was requested, so a colour value of exactly 0 cannot be applied through
     * setMsgTextColor.
     */
    private int mColor = 0;

    /**
     * 기본 생성자
     */
    public SimplePopup4ApplinkBtn() {
        super();
    }

    /**
     * Two 버튼 생성자
     * @param msg - 메시지
     * @param btnConfirmText - 확인 버튼 텍스트
     * @param btnCancelText - 취소 버튼 텍스트
     */
    public SimplePopup4ApplinkBtn(CharSequence msg, CharSequence detailMsg, CharSequence applinkMsg, String packageUrl, CharSequence btnConfirmText, CharSequence btnCancelText) {
        // Values are only stored here; the views are filled later in getCreatedView.
        mMsg = msg;
        mDetailMsg = detailMsg;
        mApplinkMsg = applinkMsg;
        mPackageUrl = packageUrl;
        mBtnConfirmText = btnConfirmText;
        mBtnCancelText = btnCancelText;
        mIsTwoButton = true;
        mIsBackCancel = true;
    }

    @Override
    public View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.popup_simple4_applink_btn, container, false);

        mConfirmBtn = (Button) view.findViewById(R.id.popup_confirm);
        mMessage = (TextView) view.findViewById(R.id.popup_message);
        mDetailMessage = (TextView) view.findViewById(R.id.popup_detail_message);
        mAppLink = (TextView) view.findViewById(R.id.popup_applink);

        // A null text keeps the label defined in the layout.
        if (mBtnConfirmText != null) {
            mConfirmBtn.setText(mBtnConfirmText);
        }

        // A null or empty message hides the view. A spannable text set later can then replace the
        // text, but it stays hidden.
        if (!TextUtils.isEmpty(mMsg)) {
            mMessage.setText(mMsg);
        } else {
            mMessage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mApplinkMsg)) {
            mAppLink.setText(mApplinkMsg);
        } else {
            mAppLink.setVisibility(View.GONE);
        }

        // The link view gets the listener even when it is hidden.
        mAppLink.setOnClickListener(mOnClickListener);
        mConfirmBtn.setOnClickListener(mOnClickListener);

        // Only null hides the detail view; an empty string still leaves it visible with no text.
        if (mDetailMsg != null) {
            mDetailMessage.setText(mDetailMsg);
            FontUtil.setFontNR(mDetailMessage);
        } else {
            mDetailMessage.setVisibility(View.GONE);
        }

        if (mIsTwoButton) {//two 버튼일떄..
            mCancelBtn = (Button) view.findViewById(R.id.popup_cancel);
            mCancelBtn.setVisibility(View.VISIBLE);

            if (mBtnCancelText != null) {
                mCancelBtn.setText(mBtnCancelText);
            }

            mCancelBtn.setOnClickListener(mOnClickListener);
        }

        // Colour and spannable text are applied after the plain message so that they take
        // precedence over it.
        if(mColor!=0){
            mMessage.setTextColor(mColor);
        }

        if(mSp!=null){
            mMessage.setText(mSp);
        }

        FontUtil.setFontNM(mMessage);
        FontUtil.setFontNM(mConfirmBtn);
        FontUtil.setFontNM(mCancelBtn);
        FontUtil.setFontNM(mAppLink);

        return view;
    }

    /**
     * 확인, 취소, 앱 링크 리스너 구현부
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each case dismisses the dialog; for confirm and cancel the listener, if set, is
            // called before dismissal.
            switch (view.getId()) {
                case R.id.popup_confirm:
                    if (mListener != null) {
                        mListener.onClick(SimplePopup4ApplinkBtn.this, BasePopup.BaseDialogListener.STATE_OK);
                        dismiss();
                    } else {
                        dismiss();
                    }
                    break;
                case R.id.popup_cancel:
                    if (mListener != null) {
                        mListener.onClick(SimplePopup4ApplinkBtn.this, BasePopup.BaseDialogListener.STATE_CANCEL);
                        dismiss();
                    } else {
                        dismiss();
                    }
                    break;
                case R.id.popup_applink:
                    // A null or empty package URL skips launching, but the broadcast and dismissal
                    // still happen.
                    if (mPackageUrl != null && !mPackageUrl.isEmpty())
                        CommonUtils.startDeviceAppOrMarket(getActivity(), mPackageUrl);
                    if (SmartHomeApplication.getAppContext() != null) {
                        SmartHomeApplication.getAppContext().sendBroadcast(new Intent("com.skt.sh.ACTION_GO_HOME"));
                    }
                    dismiss();
                    break;
            }
        }
    };

    @Override
    public void onCancel(DialogInterface dialog) {
        // The base cancel handling always runs, and STATE_CANCEL is reported only if back cancel
        // is allowed.
        if (mListener != null && mIsBackCancel) {
            mListener.onClick(SimplePopup4ApplinkBtn.this, BasePopup.BaseDialogListener.STATE_CANCEL);
        }
        super.onCancel(dialog);
    }

    /**
     * Must be called before the view is created, since getCreatedView reads the field only once.
     */
    public void setMsgSappanableText(SpannableStringBuilder sp) {
        mSp=sp;
    }

    /**
     * Like the spannable setter, this only stores the value and takes effect when the view is
     * built.
     */
    public void setMsgTextColor(int color){
        mColor=color;
    }
}
