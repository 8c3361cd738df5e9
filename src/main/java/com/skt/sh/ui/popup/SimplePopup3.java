/*
 * Shows a dialog with an optional title, up to three detail messages and one or two buttons,
 * storing the constructor's texts and applying them when getCreatedView inflates the layout. An
 * empty title switches to a second message container with its own TextViews and a different
 * message font, and only that container shows the third message. Button clicks are reported to
 * mListener with STATE_OK or STATE_CANCEL before the dialog is dismissed.
 */
package com.skt.sh.ui.popup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.PopupListeners.SimplePopupListener;
import com.skt.sh.util.FontUtil;

/**
 * SimplePopup3에 대한 사용자 옵션이 있습니다.
 * 1. 2개의 버튼을 가지는 Popup
 * 2. 최대 메시지 3개
 */
public class SimplePopup3 extends BasePopup<SimplePopupListener> {


    /**
     * Leaves every text null, so the dialog uses the no-title layout with all messages hidden and
     * one button.
     */
    public SimplePopup3() {
    }

    /**
     * Set in getCreatedView from whether the title is non-empty; it selects which message views
     * are looked up.
     */
    private boolean mIsTitle;
    /**
     * Set by the constructors; only two-button dialogs look up and show the cancel button.
     */
    private boolean mIsTwoButton;
    private CharSequence mTitleMsg;
    private CharSequence mDetailMsg;
    private CharSequence mDetailMsg2;
    private CharSequence mBtnConfirmText;
    private CharSequence mBtnCancelText;
    private Button mConfirmBtn = null;
    private TextView mTitle;
    private TextView mDetailMessage;
    private TextView mDetailMessage2;
    /**
     * Only shown in the no-title layout; mDetailMessage3 stays null when a title exists.
     */
    private CharSequence mDetailMsg3;
    private TextView mDetailMessage3 = null;
    private Button mCancelBtn;

    /**
     * 생성자 :Title이 있고, 1버튼
     *
     * @param titleMsg   String title
     * @param detailMsg  String paragraph 1
     * @param detailMsg2 String paragraph 2
     */
    public SimplePopup3(CharSequence titleMsg, CharSequence detailMsg, CharSequence detailMsg2, CharSequence btnConfirmText) {
        mTitleMsg = titleMsg;
        mDetailMsg = detailMsg;
        mDetailMsg2 = detailMsg2;
        mBtnConfirmText = btnConfirmText;
        mIsTwoButton = false;
    }


    /**
     * 생성자 :Title이 있고, 2버튼
     *
     * @param titleMsg      String title
     * @param detailMsg     String paragraph 1
     * @param detailMsg2    String paragraph 2
     * @param btnConfirmText String confirmButton Text
     * @param btnCancelText String cancelButton Text
     */
    public SimplePopup3(CharSequence titleMsg, CharSequence detailMsg, CharSequence detailMsg2, CharSequence btnConfirmText, CharSequence btnCancelText) {
        mTitleMsg = titleMsg;
        mDetailMsg = detailMsg;
        mDetailMsg2 = detailMsg2;
        mBtnConfirmText = btnConfirmText;
        mBtnCancelText = btnCancelText;
        mIsTwoButton = true;
    }

    /**
     * 생성자 :Message Array가 있고, 1버튼
     *
     * @param content    String[] 3개
     * @param btnConfirmText String confirmButton Text
     */
    public SimplePopup3(String[] content, CharSequence btnConfirmText) {
        // The empty title forces the no-title layout; content needs at least three entries, and a
        // shorter array throws ArrayIndexOutOfBoundsException here.
        mTitleMsg = "";
        mDetailMsg = content[0];
        mDetailMsg2 = content[1];
        mDetailMsg3 = content[2];
        mBtnConfirmText = btnConfirmText;
        mIsTwoButton = false;
    }

    /**
     * 생성자 :Message Array가 있고, 2버튼
     *
     * @param content    String[] 3개
     * @param btnConfirmText String confirmButton Text
     * @param btnCancelText String cancelButton Text
     */
    public SimplePopup3(String[] content, CharSequence btnConfirmText, CharSequence btnCancelText) {
        mTitleMsg = "";
        mDetailMsg = content[0];
        mDetailMsg2 = content[1];
        mDetailMsg3 = content[2];
        mBtnConfirmText = btnConfirmText;
        mBtnCancelText = btnCancelText;
        mIsTwoButton = true;
    }

    private View.OnClickListener mOnClickListener = new SimplePopup3ClickListener(this);

    /**
     * Both branches dismiss; the listener, if set, is called first while the dialog is still
     * showing.
     */
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.popup_confirm:
                if (null != mListener) {
                    mListener.onClick(this, BasePopup.BaseDialogListener.STATE_OK);
                    dismiss();
                } else {
                    dismiss();
                }
                break;

            case R.id.popup_cancel:
                if (null != mListener) {
                    mListener.onClick(this, BasePopup.BaseDialogListener.STATE_CANCEL);
                    dismiss();
                } else {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_simple3, container, false);
        mConfirmBtn = (Button) view.findViewById(R.id.popup_confirm);
        mTitle = (TextView) view.findViewById(R.id.title_message);

        // A null or empty title hides it and swaps the visible message container, so the message
        // views must then come from the no-title container.
        if (!TextUtils.isEmpty(mTitleMsg)) {
            mTitle.setText(mTitleMsg);
            FontUtil.setFontNM(mTitle);
            mIsTitle = true;
        } else {
            mTitle.setVisibility(View.GONE);
            mIsTitle = false;

            view.findViewById(R.id.container_popup_message).setVisibility(View.GONE);
            view.findViewById(R.id.container_no_title_popup_message).setVisibility(View.VISIBLE);
        }

        if (mIsTitle) {
            mDetailMessage = (TextView) view.findViewById(R.id.popup_detail_message);
            mDetailMessage2 = (TextView) view.findViewById(R.id.popup_detail_message2);
        } else {
            mDetailMessage = (TextView) view.findViewById(R.id.popup_nt_detail_message);
            mDetailMessage2 = (TextView) view.findViewById(R.id.popup_nt_detail_message2);
            mDetailMessage3 = (TextView) view.findViewById(R.id.popup_nt_detail_message3);
        }

        // Messages use the NR font under a title and the NM font without one; an empty message is
        // hidden.
        if (!TextUtils.isEmpty(mDetailMsg)) {
            mDetailMessage.setText(mDetailMsg);
            if (mIsTitle) {
                FontUtil.setFontNR(mDetailMessage);
            } else {
                FontUtil.setFontNM(mDetailMessage);
            }
        } else {
            mDetailMessage.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(mDetailMsg2)) {
            mDetailMessage2.setVisibility(View.VISIBLE);
            mDetailMessage2.setText(mDetailMsg2);
            if (mIsTitle) {
                FontUtil.setFontNR(mDetailMessage2);
            } else {
                FontUtil.setFontNM(mDetailMessage2);
            }
        } else {
            mDetailMessage2.setVisibility(View.GONE);
        }

        // Guarded because mDetailMessage3 is only looked up in the no-title case and is null
        // otherwise.
        if (!mIsTitle) {
            if (!TextUtils.isEmpty(mDetailMsg3)) {
                mDetailMessage3.setVisibility(View.VISIBLE);
                mDetailMessage3.setText(mDetailMsg3);
                FontUtil.setFontNM(mDetailMessage3);
            } else {
                mDetailMessage3.setVisibility(View.GONE);
            }
        }

        // A null label keeps the button's text from the layout and skips the font change.
        if (mBtnConfirmText != null) {
            mConfirmBtn.setText(mBtnConfirmText);
            FontUtil.setFontNM(mConfirmBtn);
        }
        mConfirmBtn.setOnClickListener(mOnClickListener);


        // In one-button dialogs mCancelBtn is never looked up and stays null, and the cancel
        // button keeps its state from the layout.
        if (mIsTwoButton) {
            mCancelBtn = (Button) view.findViewById(R.id.popup_cancel);
            mCancelBtn.setVisibility(View.VISIBLE);
            if (mBtnCancelText != null) {
                mCancelBtn.setText(mBtnCancelText);
                FontUtil.setFontNM(mCancelBtn);
            }
            mCancelBtn.setOnClickListener(mOnClickListener);
        }

        return view;
    }
}
