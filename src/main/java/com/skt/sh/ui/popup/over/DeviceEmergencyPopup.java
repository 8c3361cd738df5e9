/*
 * Shows a single message, as plain text or parsed HTML, in a dialog with a close button and an
 * optional ok button that report to the listener. getCreatedView builds everything when the base
 * class creates the dialog. It reads the message, labels and visibility flags set beforehand
 * through the constructor and setters. Tapping a link in the message opens it in another app and
 * then closes the popup as a cancel.
 */
package com.skt.sh.ui.popup.over;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.control.TextViewLinkHandler;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.FontUtil;

public class DeviceEmergencyPopup extends OverBasePopup<PopupListeners.OverPopupCommonListener> {

    /**
     * Only the close button is shown unless setOkButtonVisible(true) is called before the dialog
     * is created.
     */
    private boolean mOkButtonVisible = false;
    private boolean mCloseButtonVisible = true;

    private String mCloseText = "";
    private String mOkText = "";
    private String mMessage;
    private boolean mHtmlMsg = false;

    public DeviceEmergencyPopup(Context context, String message) {
        super(context);
        mMessage = message;
    }

    /**
     * isHtmlMsg is unboxed when stored, so it must not be null.
     */
    public DeviceEmergencyPopup(Context context, String message, Boolean isHtmlMsg) {
        super(context);
        mMessage = message;
        mHtmlMsg = isHtmlMsg;
    }

    @Override
    protected View getCreatedView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View convertView = inflater.inflate(R.layout.overpopup_device, null, false);

        // initialize
        View title = convertView.findViewById(R.id.title);
        View line = convertView.findViewById(R.id.line);
        TextView message = (TextView) convertView.findViewById(R.id.message);
        TextView ok = (TextView) convertView.findViewById(R.id.ok);
        TextView close = (TextView) convertView.findViewById(R.id.close);

        // set font family
        FontUtil.setFontNM(title);
        FontUtil.setFontNR(message);
        FontUtil.setFontNM(ok);
        FontUtil.setFontNM(close);

        // With the HTML flag, markup in the message is rendered, so any links become spans that
        // the movement method set below can handle.
        if (mHtmlMsg == true) message.setText(Html.fromHtml(mMessage));
        else message.setText(mMessage);

        // A link tap opens the URL when it is non-empty. It then reports onCancel and dismisses
        // the popup, even when the URL was empty.
        message.setMovementMethod(new TextViewLinkHandler() {
            @Override
            public void onLinkClick(String url) {
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // mContext may not be an Activity, and starting an activity from a
                    // non-Activity context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                if (mOverPopupListener != null) {
                    mOverPopupListener.onCancel();
                }
                dismiss();
            }
        });

        // Labels stay as in the layout unless setButtonText supplied non-empty ones.
        if (!mCloseText.isEmpty()) {
            close.setText(mCloseText);
        }
        if (!mOkText.isEmpty()) {
            ok.setText(mOkText);
        }

        close.setOnClickListener(mOnClickListener);
        ok.setOnClickListener(mOnClickListener);

        ok.setVisibility(mOkButtonVisible ? View.VISIBLE : View.GONE);
        close.setVisibility(mCloseButtonVisible ? View.VISIBLE : View.GONE);
        // The divider between the buttons is shown only when both buttons are.
        line.setVisibility((mOkButtonVisible && mCloseButtonVisible) ? View.VISIBLE : View.GONE);

        return convertView;
    }

    /**
     * 버튼 문자열 설정
     *
     * @param closeStr 왼쪽 버튼 문자열(취소)
     * @param okStr    오른쪽 버튼 문자열(확인)
     */
    public void setButtonText(String closeStr, String okStr) {
        mCloseText = closeStr;
        mOkText = okStr;
    }

    /**
     * 왼쪽 버튼 visible 설정
     */
    public void setCloseButtonVisible(boolean enable) {
        mCloseButtonVisible = enable;
    }

    /**
     * 오른쪽 버튼 visible 설정
     */
    public void setOkButtonVisible(boolean enable) {
        mOkButtonVisible = enable;
    }

    private View.OnClickListener mOnClickListener = new DeviceEmergencyClickListener(this);

    /**
     * close reports onCancel and ok reports onOk, each only if a listener is set, and both then
     * dismiss the popup.
     */
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                if (mOverPopupListener != null) {
                    mOverPopupListener.onCancel();
                }
                dismiss();
                break;
            case R.id.ok:
                if (mOverPopupListener != null) {
                    mOverPopupListener.onOk();
                }
                dismiss();
                break;
        }
    }
}
