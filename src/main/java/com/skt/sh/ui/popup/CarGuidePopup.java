/*
 * Shows a dialog with an optional title, message and detail text, a confirm button and, for the
 * constructors that take a cancel label, a cancel button. The constructors only store text and
 * flags, and getCreatedView builds the view from them. Because of that, setMsgTextColor and
 * setMsgSappanableText take effect only if they are called before the view is created. A button
 * click reports STATE_OK or STATE_CANCEL to mListener and then dismisses. Cancelling the dialog
 * reports STATE_CANCEL only when mIsBackCancel is set.
 */
package com.skt.sh.ui.popup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.FontUtil;

public class CarGuidePopup extends BasePopup<PopupListeners.SimplePopupListener> {

    private CharSequence mTitle;
    private CharSequence mMsg;
    private CharSequence mDetailMsg;
    private CharSequence mBtnCancelText;
    private CharSequence mBtnConfirmText;

    private Button mConfirmBtn = null;
    private Button mCancelBtn;
    private TextView mTitleView;
    private TextView mMessage;
    private TextView mDetailMessage = null;
    /**
     * When non-null, this replaces mMsg in the message view after the normal text is set. It does
     * not change the view's visibility, so it shows only when mMsg was non-empty.
     */
    private SpannableStringBuilder mSp = null;
    /**
     * True only for the constructors that take a cancel label; it decides whether the cancel
     * button is looked up, shown and wired.
     */
    private boolean mIsTwoButton = false;
    /**
     * When false, cancelling the dialog still goes through super.onCancel but skips the listener
     * callback.
     */
    private boolean mIsBackCancel;
    /**
     * 0 means "keep the layout's text color", so a color value of 0 cannot be applied through
     * setMsgTextColor.
     */
    private int mColor = 0;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is notified before dismiss(), and both branches dismiss whether or not
            // a listener is attached.
            switch(v.getId()) {
                case R.id.popup_confirm:
                    if(mListener != null) {
                        mListener.onClick(CarGuidePopup.this, BasePopup.BaseDialogListener.STATE_OK);
                        dismiss();
                    }
                    else {
                        dismiss();
                    }
                    break;

                case R.id.popup_cancel:
                    if(mListener != null) {
                        mListener.onClick(CarGuidePopup.this, BasePopup.BaseDialogListener.STATE_CANCEL);
                        dismiss();
                    }
                    else {
                        dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * With every text left null, the view hides the title, message and detail views and keeps the
     * confirm button's layout label.
     */
    public CarGuidePopup() {}

    /**
     * Single-button form in which the caller decides whether cancelling the dialog reports
     * STATE_CANCEL.
     */
    public CarGuidePopup(CharSequence title, CharSequence msg, CharSequence detailmsg, CharSequence btn_ok, boolean backCancel) {
        mTitle = title;
        mMsg = msg;
        mDetailMsg = detailmsg;
        mBtnConfirmText = btn_ok;
        mIsTwoButton = false;
        mIsBackCancel = true;
        mIsBackCancel = backCancel;
    }

    public CarGuidePopup(CharSequence title, CharSequence msg, CharSequence detailmsg, CharSequence btn_ok) {
        mTitle = title;
        mMsg = msg;
        mDetailMsg = detailmsg;
        mBtnConfirmText = btn_ok;
        mIsTwoButton = false;
        mIsBackCancel = true;
    }

    /**
     * Two-button form taking String labels; the cancel button is shown and backCancel controls the
     * cancel callback.
     */
    public CarGuidePopup(String title, String msg, String detailmsg, String btn_ok, String btn_cancel,  boolean backCancel) {
        mTitle = title;
        mMsg = msg;
        mDetailMsg = detailmsg;
        mBtnConfirmText = btn_ok;
        mBtnCancelText = btn_cancel;
        mIsTwoButton = true;
        mIsBackCancel = backCancel;
    }

    /**
     * Two-button form in which cancelling the dialog always reports STATE_CANCEL.
     */
    public CarGuidePopup(CharSequence title, CharSequence msg, CharSequence detailmsg, CharSequence btn_ok, CharSequence btn_cancel) {
        mTitle = title;
        mMsg = msg;
        mDetailMsg = detailmsg;
        mBtnConfirmText = btn_ok;
        mBtnCancelText = btn_cancel;
        mIsTwoButton = true;
        mIsBackCancel = true;
    }

    @Override
    public View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.popup_car_guide, container, false);
        mConfirmBtn = (Button)view.findViewById(R.id.popup_confirm);
        mTitleView = (TextView)view.findViewById(R.id.popup_title);
        mMessage = (TextView)view.findViewById(R.id.popup_message);
        mDetailMessage = (TextView)view.findViewById(R.id.popup_detail_message);

        // A null label keeps the text defined in the layout.
        if(mBtnConfirmText != null) mConfirmBtn.setText(mBtnConfirmText);
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the title.
        if(!TextUtils.isEmpty(mTitle)) mTitleView.setText(mTitle);
        else mTitleView.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(mMsg)) mMessage.setText(mMsg);
        else mMessage.setVisibility(View.GONE);
        mConfirmBtn.setOnClickListener(mOnClickListener);

        // This is a null check rather than an emptiness check, so a detail text of "" leaves an
        // empty but visible detail view.
        if(mDetailMsg != null) {
            mDetailMessage.setText(mDetailMsg);
            FontUtil.setFontNR(mDetailMessage);
        } else {
            mDetailMessage.setVisibility(View.GONE);
        }

        // In single-button mode mCancelBtn is never assigned and stays null.
        if (mIsTwoButton) {
            mCancelBtn = (Button)view.findViewById(R.id.popup_cancel);
            mCancelBtn.setVisibility(View.VISIBLE);
            if(mBtnCancelText != null) mCancelBtn.setText(mBtnCancelText);
            mCancelBtn.setOnClickListener(mOnClickListener);
        }

        // These run after the message text is set, so the span overrides mMsg and the color
        // applies to whichever text ends up shown.
        if (mColor != 0) mMessage.setTextColor(mColor);
        if (mSp != null) mMessage.setText(mSp);

        FontUtil.setFontNM(mMessage);
        FontUtil.setFontNM(mConfirmBtn);
        FontUtil.setFontNM(mCancelBtn);

        return view;
    }

    public void setMsgSappanableText(SpannableStringBuilder sp ) {
        mSp = sp;
    }

    public void setMsgTextColor(int color ) {
        mColor = color;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reached when the dialog is cancelled rather than closed by a button. The cancel callback
        // fires only when a listener exists and back-cancel is enabled.
        if(mListener != null && mIsBackCancel) {
            mListener.onClick(this, BasePopup.BaseDialogListener.STATE_CANCEL);
        }

        super.onCancel(dialog);
    }
}
