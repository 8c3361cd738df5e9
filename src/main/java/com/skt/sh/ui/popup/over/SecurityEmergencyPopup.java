/*
 * Builds a security emergency popup with a message that may contain links, a send button and
 * ok/close buttons. The message and the send-button label come from the constructor. Optional
 * ok/close labels come from setButtonText and are applied only when getCreatedView builds the
 * view, so setButtonText must be called before the view is created. Button clicks and link taps
 * are reported to an optional SecurityEmergencyListener.
 */
package com.skt.sh.ui.popup.over;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.control.TextViewLinkHandler;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.FontUtil;

public class SecurityEmergencyPopup extends OverBasePopup<PopupListeners.SecurityEmergencyListener> {

    private String mMessage;

    private String btnText;

    /**
     * An empty value means keep the label from the layout, because getCreatedView only overrides a
     * label when its text is non-empty.
     */
    private String mCloseText = "";
    private String mOkText = "";

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The send button reports onSend but leaves the popup open, unlike close and ok,
                // which dismiss it after reporting.
                case R.id.button:
                    if (mOverPopupListener != null) {
                        mOverPopupListener.onSend();
                    }
                    break;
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

    };

    public SecurityEmergencyPopup(Context context, String message, String btnText) {
        super(context);
        mMessage = message;
        this.btnText = btnText;
    }

    @Override
    protected View getCreatedView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.overpopup_security, null, false);

        final View title = view.findViewById(R.id.title);
        final TextView message = (TextView) view.findViewById(R.id.message);
        TextView button = (TextView) view.findViewById(R.id.button);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView close = (TextView) view.findViewById(R.id.close);

        FontUtil.setFontNM(title);
        FontUtil.setFontNR(message);
        FontUtil.setFontNR(button);
        FontUtil.setFontNM(ok);
        FontUtil.setFontNM(close);

        // message
        message.setText(mMessage);
        message.setMovementMethod(new TextViewLinkHandler() {
            @Override
            public void onLinkClick(final String url) {

                if (!TextUtils.isEmpty(url)) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Android requires NEW_TASK when an activity is started from a context that is
                    // not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                if (mOverPopupListener != null) {
                    mOverPopupListener.onOk();
                }
                dismiss();
            }
        });

        // button Text
        button.setText(btnText);
        // using custom button text
        if (!mCloseText.isEmpty()) {
            close.setText(mCloseText);
        }
        if (!mOkText.isEmpty()) {
            ok.setText(mOkText);
        }

        button.setOnClickListener(mOnClickListener);
        close.setOnClickListener(mOnClickListener);
        ok.setOnClickListener(mOnClickListener);

        return view;
    }

    /**
     * Call this before the view is built, because later calls do not change labels already shown.
     */
    public void setButtonText(String close, String ok) {
        this.mCloseText = close;
        this.mOkText = ok;
    }
}
