/*
 * Shows a yes/no confirmation popup whose message is supplied at construction. getCreatedView
 * inflates the layout, fills in the message and the two button labels, sets fonts, and wires both
 * buttons to one shared click listener. That listener tells the optional OverPopupCommonListener
 * which button was pressed and then dismisses the popup.
 */
package com.skt.sh.ui.popup.over;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.FontUtil;

/**
 * Recipe Popup
 *
 */
public class RecipePopup extends OverBasePopup<PopupListeners.OverPopupCommonListener> {

    private String mMessage;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Branches on the view id: close reports onCancel and ok reports onOk, and either path
            // dismisses the popup whether or not a listener is set.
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

    };

    public RecipePopup(Context context, String message) {
        super(context);
        mMessage = message;
    }

    @Override
    protected View getCreatedView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.overpopup_detail_mode, null, false);

        // The title only gets a font here, so its text comes from the layout.
        final View title = view.findViewById(R.id.title);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(mMessage);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        ok.setText(R.string.yes);
        TextView close = (TextView) view.findViewById(R.id.close);
        close.setText(R.string.no);

        FontUtil.setFontNM(title);
        FontUtil.setFontNR(message);
        FontUtil.setFontNM(ok);
        FontUtil.setFontNM(close);

        // set listeners
        close.setOnClickListener(mOnClickListener);
        ok.setOnClickListener(mOnClickListener);

        return view;
    }


}
