/*
 * Shows a product's detail image with an optional message, a buy button and a close control. Its
 * settings come from the constructor or the setters and are read only in getCreatedView. That
 * method hides the message when it is empty, disables the buy button when there is no URL, and
 * loads the image through ImageLoader. The buy button opens the URL outside the app, and close
 * notifies the listener with 0 before dismissing. A dialog cancel reports STATE_CANCEL only for
 * popups built with the four-argument constructor.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.GaLogger;
import com.skt.sh.util.ImageLoader;

/**
 * 상품 상세이미지를 보여주는 팝업
 */
public class DeviceRegistDetailImagePopup extends BasePopup<PopupListeners.SimplePopupListener> {
    private Button mBtn = null;
    private TextView mMessage;
    private ImageView mDetailImage;
    private String mMsg;
    private String mDetailImageUrl;
    private String mBuyUrl;
    private String mBtnText;
    /**
     * True only through the four-argument constructor; it decides whether onCancel notifies the
     * listener.
     */
    private boolean mIsBackCancel;

    /**
     * Optional overrides for the message: a span replaces the text from mMsg, and a non-zero color
     * is applied, so 0 means no color override.
     */
    private SpannableStringBuilder mSp = null;
    private int mColor = 0;

    public DeviceRegistDetailImagePopup() {
    }


    /**
     * A null btnText keeps the layout's label, an empty msg hides the message, and a null or empty
     * buyUrl disables the buy button.
     */
    public DeviceRegistDetailImagePopup(String msg, String detailImageUrl, String buyUrl, String btnText) {
        this.mMsg = msg;
        this.mDetailImageUrl = detailImageUrl;
        this.mBtnText = btnText;
        this.mBuyUrl = buyUrl;
        mIsBackCancel = true;
    }


    @Override
    public View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_device_regist_detail_image, container, false);
        mBtn = (Button) view.findViewById(R.id.popup_btn);
        mMessage = (TextView) view.findViewById(R.id.popup_message);
        mDetailImage = (ImageView) view.findViewById(R.id.popup_detail_image);

        if (mBtnText != null) {
            mBtn.setText(mBtnText);
        }

        if (!TextUtils.isEmpty(mMsg)) {
            mMessage.setText(mMsg);
        } else {
            mMessage.setVisibility(View.GONE);
        }

        if (mBuyUrl == null || mBuyUrl.isEmpty()) {
            mBtn.setEnabled(false);
        }

        mBtn.setOnClickListener(mOnClickListener);
        (view.findViewById(R.id.popup_close)).setOnClickListener(mOnClickListener);

        // Only a non-empty URL starts a load; otherwise the image view keeps what the layout gave
        // it.
        if (mDetailImageUrl != null && !mDetailImageUrl.isEmpty()) {
            mDetailImage.setBackgroundResource(0); // 이미지 요청 완료 되기전에 상품 썸네일 이미지 리소스 제거
            ImageLoader.getInstance().display(mDetailImage, mDetailImageUrl);
        }

        if (mColor != 0) {
            mMessage.setTextColor(mColor);
        }

        // Applied after mMsg, so the span wins; visibility was decided from mMsg alone, so a span
        // isn't seen when mMsg is empty.
        if (mSp != null) {
            mMessage.setText(mSp);
        }

        FontUtil.setFontNM(mMessage);
        FontUtil.setFontNM(mBtn);

        // Logged every time the view is created.
        GaLogger.sendScreenName("AddDevice_DevicePhoto");

        return view;
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.popup_btn:
                    // 구매버튼 클릭
                    GaLogger.sendEvent("AddDevice_DevicePhoto_BuyDevice");
                    // The button is disabled when mBuyUrl is null or empty, so this runs only when
                    // a URL is present.
                    CommonUtils.startOutlink(getActivity(), mBuyUrl);
                    break;
                case R.id.popup_close:
                    // 닫기
                    if (mListener != null) {
                        // Close reports 0, while a dialog cancel reports STATE_CANCEL.
                        mListener.onClick(DeviceRegistDetailImagePopup.this, 0);
                        DeviceRegistDetailImagePopup.this.dismiss();
                    } else {
                        DeviceRegistDetailImagePopup.this.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCancel(DialogInterface dialog) {
        // The listener hears about the cancel only when mIsBackCancel is set; the base cancel
        // handling runs in every case.
        if (mListener != null && mIsBackCancel) {
            mListener.onClick(this, BasePopup.BaseDialogListener.STATE_CANCEL);
        }

        super.onCancel(dialog);
    }

    /**
     * Must be called before the view is created, because the span is read only in getCreatedView;
     * setMsgTextColor works the same way.
     */
    public void setMsgSappanableText(SpannableStringBuilder spannableText) {
        mSp = spannableText;
    }

    public void setMsgTextColor(int color) {
        mColor = color;
    }
}
