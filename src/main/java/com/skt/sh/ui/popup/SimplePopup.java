/*
 * Shows a message dialog with an optional detail line and one or two buttons, and reports STATE_OK
 * or STATE_CANCEL to the listener before it dismisses. The constructor chosen decides whether a
 * cancel button appears and whether a back-press cancel reaches the listener. The spannable
 * message and text color setters must run before the view is built, because getCreatedView reads
 * them only once.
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

public class SimplePopup extends BasePopup<PopupListeners.SimplePopupListener> {

	private Button mConfirmBtn = null, mCancelBtn;
	private CharSequence mMsg;
	private TextView mMessage;
	private CharSequence mBtnConfirmText, mBtnCancelText;
	private TextView mDetailMessage = null;
	private CharSequence mDetailMsg;
	private boolean mIsTwoButton;
	private SpannableStringBuilder mSp = null;
	/**
	 * 0 means no color override, so getCreatedView keeps the layout's message color.
	 */
	private int mColor = 0;
    /**
     * When false, onCancel skips the listener, though the dialog is still cancelled; the
     * constructors without the boolean set it true.
     */
    private boolean mIsBackCancel;

	public SimplePopup() {}

	public SimplePopup(CharSequence msg, CharSequence detailMsg, CharSequence confirm) {
		mMsg = msg;
		mDetailMsg = detailMsg;
		mBtnConfirmText = confirm;
		mIsTwoButton = false;
        mIsBackCancel = true;
	}

	public SimplePopup (CharSequence msg, CharSequence detailMsg, CharSequence confirm, CharSequence cancel) {
		mMsg = msg;
		mDetailMsg = detailMsg;
		mBtnConfirmText = confirm;
		mBtnCancelText = cancel;
		mIsTwoButton = true;
        mIsBackCancel = true;
	}

	public SimplePopup (CharSequence msg, CharSequence detailMsg, CharSequence confirm, boolean isBackCancelable) {
		mMsg = msg;
		mDetailMsg = detailMsg;
		mBtnConfirmText = confirm;
		mIsTwoButton = false;
		mIsBackCancel = isBackCancelable;
	}

	public SimplePopup (String msg, String detailMsg, String confirm, String cancel, boolean isBackCancelable) {
		mMsg = msg;
		mDetailMsg = detailMsg;
		mBtnConfirmText = confirm;
		mBtnCancelText = cancel;
		mIsTwoButton = true;
		mIsBackCancel = isBackCancelable;
	}

	private View.OnClickListener mOnClickListener = new SimplePopupClickListener(this);

	/**
	 * Each button notifies the listener first, when one is set, and then dismisses; with no
	 * listener the dialog just closes.
	 */
	void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.popup_confirm:
                if(null != mListener){
                    mListener.onClick(SimplePopup.this, BasePopup.BaseDialogListener.STATE_OK);
                    dismiss();
                }else{
                    dismiss();
                }
                break;

            case R.id.popup_cancel:
                if(null != mListener){
                    mListener.onClick(SimplePopup.this, BasePopup.BaseDialogListener.STATE_CANCEL);
                    dismiss();
                }else{
                    dismiss();
                }
                break;


        }
	}

	@Override
	public View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.popup_simple, container, false);

		mConfirmBtn = (Button) view.findViewById(R.id.popup_confirm);
		mMessage = (TextView) view.findViewById(R.id.popup_message);
		mDetailMessage = (TextView) view.findViewById(R.id.popup_detail_message);

		if (mBtnConfirmText != null) {
			mConfirmBtn.setText(mBtnConfirmText);
		}

		// An empty or null message hides the message view, and a spannable applied later in this
		// method replaces the text but does not undo this hiding.
		if(!TextUtils.isEmpty(mMsg)){
			mMessage.setText(mMsg);
		}else{
			mMessage.setVisibility(View.GONE);
		}

		mConfirmBtn.setOnClickListener(mOnClickListener);

		// Only null hides the detail view; an empty detail message leaves the view visible but
		// blank.
		if (mDetailMsg != null) {
			mDetailMessage.setText(mDetailMsg);
			FontUtil.setFontNR(mDetailMessage);
		} else {
			mDetailMessage.setVisibility(View.GONE);
		}

		// The cancel button is looked up, shown and wired only for the two-button constructors;
		// otherwise mCancelBtn stays unset and the button keeps its layout visibility.
		if (mIsTwoButton) {
			mCancelBtn = (Button) view.findViewById(R.id.popup_cancel);
			mCancelBtn.setVisibility(View.VISIBLE);
			if (mBtnCancelText != null) {
				mCancelBtn.setText(mBtnCancelText);
			}
			mCancelBtn.setOnClickListener(mOnClickListener);

		}

		if (mColor != 0) {
			mMessage.setTextColor(mColor);
		}

		// A spannable set through setMsgSappanableText takes precedence over the plain message
		// text set above.
		if (mSp != null) {
			mMessage.setText(mSp);
		}

		FontUtil.setFontNM(mMessage);
		FontUtil.setFontNM(mConfirmBtn);
		FontUtil.setFontNM(mCancelBtn);
		return view;
	}

	/**
	 * Back-press or outside cancels report STATE_CANCEL only when mIsBackCancel allows it, before
	 * the base class handles the cancel.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
        if(null != mListener && mIsBackCancel){
            mListener.onClick(SimplePopup.this, BasePopup.BaseDialogListener.STATE_CANCEL);
        }
		super.onCancel(dialog);
	}

	/**
	 * 메시지 텍스트 설정
	 */
	public void setMsgSappanableText(SpannableStringBuilder sp) {
		// Stored only; it must be set before the view is created to take effect.
		mSp = sp;
	}

	public void setMsgTextColor(int color) {
		mColor = color;
	}

}
