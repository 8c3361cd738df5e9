/*
 * Message popup built on OverBasePopup, with either a confirm button alone or confirm and cancel,
 * depending on which constructor is used. getCreatedView fills the message, an optional detail
 * line and the button texts, then applies any spannable text or color set beforehand. onViewClick
 * maps the clicked button id to onOk or onCancel on the listener and then dismisses.
 */
package com.skt.sh.ui.popup;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.over.OverBasePopup;
import com.skt.sh.util.FontUtil;

public class OverSimplePopup extends OverBasePopup<PopupListeners.OverPopupCommonListener>{

    private String mMsg;
    private String mDetailMsg;
    private String mBtnConfirmText;
    private String mBtnCancelText;
    /**
     * True only for the five-argument constructor; decides whether the cancel button is looked up,
     * shown and wired.
     */
    private boolean mIsTwoButton;

    private Button mConfirmBtn = null;
    private Button mCancelBtn;
    private TextView mMessage;
    private TextView mDetailMessage = null;
    private SpannableStringBuilder mSp = null;
    /**
     * 0 means no color was set, so the layout's own message color is kept; the value is only read
     * in getCreatedView.
     */
    private int mColor = 0;
    public OverSimplePopup(Context context, String msg, String detailMsg, String btnConfirmText) {
        super(context);
        mMsg = msg;
        mDetailMsg = detailMsg;
        mBtnConfirmText = btnConfirmText;
        mIsTwoButton = false;
    }

    public OverSimplePopup(Context context, String msg, String detailMsg, String btnConfirmText, String btnCancelText) {
        super(context);
        mMsg = msg;
        mDetailMsg = detailMsg;
        mBtnConfirmText = btnConfirmText;
        mBtnCancelText = btnCancelText;
        mIsTwoButton = true;
    }

    @Override
    protected View getCreatedView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_simple, null, false);

        mConfirmBtn = (Button) view.findViewById(R.id.popup_confirm);
        mMessage = (TextView) view.findViewById(R.id.popup_message);
        mDetailMessage = (TextView) view.findViewById(R.id.popup_detail_message);
        // A null text keeps the button label defined by the layout.
        if(mBtnConfirmText != null) {
            mConfirmBtn.setText(mBtnConfirmText);
        }

        mMessage.setText(mMsg);
        mConfirmBtn.setOnClickListener(mOnClickListener);


        if(mDetailMsg != null) {
            mDetailMessage.setText(mDetailMsg);
            FontUtil.setFontNR(mDetailMessage);
        } else {
            // Without detail text the line is set to GONE, so it takes no layout space.
            mDetailMessage.setVisibility(View.GONE);
        }

        if(mIsTwoButton) {
            // The cancel button is made visible and wired only in two-button mode; in one-button
            // mode this code leaves it as the layout defines it.
            mCancelBtn = (Button)view.findViewById(R.id.popup_cancel);
            mCancelBtn.setVisibility(View.VISIBLE);
            if(mBtnCancelText != null) {
                mCancelBtn.setText(mBtnCancelText);
            }
            mCancelBtn.setOnClickListener(mOnClickListener);
        }

        // Applied after the plain message, so a spannable set through setMsgSappanableText
        // replaces mMsg; both setters take effect only when called before the view is created.
        if(mColor!=0)mMessage.setTextColor(mColor);
        if(mSp!=null) mMessage.setText(mSp);
        FontUtil.setFontNM(mMessage);
        FontUtil.setFontNM(mConfirmBtn);
        FontUtil.setFontNM(mCancelBtn);
        return view;
    }

    public void setMsgSappanableText(SpannableStringBuilder sp) {
        mSp = sp;
    }
    public void setMsgTextColor(int color) {
        mColor = color;
    }

    private View.OnClickListener mOnClickListener = new OverSimplePopupClickListener(this);

    /**
     * Handles both buttons; the popup is dismissed even when no listener is attached.
     */
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.popup_confirm:
                if(mOverPopupListener != null) {
                    mOverPopupListener.onOk();
                }
                dismiss();
                break;
            
            case R.id.popup_cancel:
                if(mOverPopupListener != null) {
                    mOverPopupListener.onCancel();
                }
                dismiss();
                break;
            
            default:
                break;
        }
    }
}
