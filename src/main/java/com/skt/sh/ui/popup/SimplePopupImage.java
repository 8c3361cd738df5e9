/*
 * Shows a dialog with an image, a message, an optional detail message and one or two buttons. The
 * constructor and setters store the content and getCreatedView copies it into the inflated layout.
 * Button clicks go to onViewClick, which reports STATE_OK or STATE_CANCEL to the listener and
 * dismisses the dialog. A back-key cancel also reports STATE_CANCEL unless back cancel was turned
 * off.
 */
package com.skt.sh.ui.popup;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.FontUtil;

public class SimplePopupImage extends BasePopup<PopupListeners.SimplePopupListener> {

    private ImageView mImageView;
    private TextView mMessage;
    private TextView mDetailMessage;
    /**
     * Only the two-button constructors set mIsTwoButton to true; the one-button and no-argument
     * constructors leave it false, so the cancel button stays unbound.
     */
    private Button mConfirmBtn = null;
    private Button mCancelBtn;
    private boolean mIsTwoButton;//one 버튼과 two버튼 구분에 따라
    private boolean mIsBackCancel;//백키 허용 여부에 따라

    private CharSequence mMsg;
    private CharSequence mDetailMsg;

    private CharSequence mBtnConfirmText;
    private CharSequence mBtnCancelText;
    private Drawable mImageDrawable;
    /**
     * A value of -1 in either size field means the layout's own size for that dimension is kept.
     */
    private int mImageWidthSize = -1;
    private int mImageHeightSize = -1;
    private SpannableStringBuilder mSp = null;
    private int mColor = 0;

    /**
     * 기본 생성자
     */
    public SimplePopupImage() {
        super();
    }

    /**
     * One 버튼 생성자
     * 
     * @param drawable
     *        - 표시할 이미지
     * @param msg
     *        - 메시지
     * @param detailMsg
     *        - 상세 메시지
     * @param btnConfirmText
     *        - 확인 버튼 텍스트
     */
    public SimplePopupImage(Drawable drawable, CharSequence msg, CharSequence detailMsg, CharSequence btnConfirmText) {
        mImageDrawable = drawable;
        mMsg = msg;
        mDetailMsg = detailMsg;
        mBtnConfirmText = btnConfirmText;
        mIsTwoButton = false;
        mIsBackCancel = true;
    }

    /**
     * Two 버튼 생성자
     * 
     * @param drawable
     *        - 표시할 이미지
     * @param msg
     *        - 메시지
     * @param detailMsg
     *        - 상세 메시지
     * @param btnConfirmText
     *        - 확인 버튼 텍스트
     * @param btnCancelText
     *        - 취소 버튼 텍스트
     */
    public SimplePopupImage(Drawable drawable, CharSequence msg, CharSequence detailMsg, CharSequence btnConfirmText, CharSequence btnCancelText) {
        mImageDrawable = drawable;
        mMsg = msg;
        mDetailMsg = detailMsg;
        mBtnConfirmText = btnConfirmText;
        mBtnCancelText = btnCancelText;
        mIsTwoButton = true;
        mIsBackCancel = true;
    }

    /**
     * @param drawable
     *        - 표시할 이미지
     * @param msg
     *        - 메시지
     * @param detailMsg
     *        - 상세 메시지
     * @param btnConfirmText
     *        - 확인 버튼 텍스트
     * @param btnCancelText
     *        - 취소 버튼 텍스트
     * @param isBackCancel
     *        - back 취소 허용여부
     */
    public SimplePopupImage(Drawable drawable, String msg, String detailMsg, String btnConfirmText, String btnCancelText, boolean isBackCancel) {
        // Unlike the other constructors, this one lets the caller set whether a back-key cancel is
        // reported to the listener.
        mImageDrawable = drawable;
        mMsg = msg;
        mDetailMsg = detailMsg;
        mBtnConfirmText = btnConfirmText;
        mBtnCancelText = btnCancelText;
        mIsTwoButton = true;
        mIsBackCancel = isBackCancel;
    }

    /**
     * Either argument may be -1 to change only the other dimension; for example, setImageSize(200,
     * -1) sets the width to 200 and keeps the layout height.
     */
    public void setImageSize(int width, int height) {
        mImageWidthSize = width;
        mImageHeightSize = height;
    }

    @Override
    public View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.popup_simple_image, container, false);
        mImageView = (ImageView) view.findViewById(R.id.popup_image);
        mConfirmBtn = (Button) view.findViewById(R.id.popup_confirm);
        mMessage = (TextView) view.findViewById(R.id.popup_message);
        mDetailMessage = (TextView) view.findViewById(R.id.popup_detail_message);

        // A null drawable leaves whatever image the layout defines.
        if (mImageDrawable != null) {
            mImageView.setImageDrawable(mImageDrawable);
        }

        // The layout params object is modified in place before the view is attached, so the new
        // size is used in the first layout pass.
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        if (mImageWidthSize != -1) {
            lp.width = mImageWidthSize;
        }
        if (mImageHeightSize != -1) {
            lp.height = mImageHeightSize;
        }

        if (mBtnConfirmText != null) {
            mConfirmBtn.setText(mBtnConfirmText);
        }

        // An empty message hides the view; a spannable text applied below then replaces the text
        // but does not make the view visible again.
        if (!TextUtils.isEmpty(mMsg)) {
            mMessage.setText(mMsg);
        } else {
            mMessage.setVisibility(View.GONE);
        }

        mConfirmBtn.setOnClickListener(mOnClickListener);

        // Only null hides the detail text; an empty string keeps an empty, visible view.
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

        // These run after the plain message so a requested colour or spannable text takes
        // precedence over it.
        if (mColor != 0) {
            mMessage.setTextColor(mColor);
        }

        if (mSp != null) {
            mMessage.setText(mSp);
        }

        FontUtil.setFontNM(mMessage);
        FontUtil.setFontNM(mConfirmBtn);
        FontUtil.setFontNM(mCancelBtn);

        return view;
    }

    /**
     * The helper is given this popup and is attached to both buttons in getCreatedView.
     */
    private View.OnClickListener mOnClickListener = new SimplePopupImageClickListener(this);

    /**
     * Package-private click handler for the confirm and cancel ids; other ids fall through and do
     * nothing.
     */
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.popup_confirm:
                if (mListener != null) {
                    mListener.onClick(SimplePopupImage.this, BasePopup.BaseDialogListener.STATE_OK);
                    dismiss();
                } else {
                    dismiss();
                }
                break;
            case R.id.popup_cancel:
                if (mListener != null) {
                    mListener.onClick(SimplePopupImage.this, BasePopup.BaseDialogListener.STATE_CANCEL);
                    dismiss();
                } else {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The base class's cancel handling runs whether or not the listener is told.
        if (mListener != null && mIsBackCancel) {
            mListener.onClick(SimplePopupImage.this, BasePopup.BaseDialogListener.STATE_CANCEL);
        }
        super.onCancel(dialog);
    }

    /**
     * Stored only; it must be set before the view is created to have any effect.
     */
    public void setMsgSappanableText(SpannableStringBuilder sp) {
        mSp = sp;
    }

    public void setMsgTextColor(int color) {
        mColor = color;
    }
}
