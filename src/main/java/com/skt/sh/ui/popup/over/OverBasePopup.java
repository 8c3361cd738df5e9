/*
 * Base for the overlay popups: a Dialog whose content view comes from the subclass's
 * getCreatedView and whose window is drawn dimmed as a system overlay. The listener set through
 * setDialogEventListener receives onOk and onCancel, but the base class itself reports only
 * cancels, such as the back key.
 */
package com.skt.sh.ui.popup.over;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.skt.sh.R;
import com.skt.sh.util.CommonUtils;

public abstract class OverBasePopup<T extends OverBasePopup.OverPopupListener> extends Dialog {
    protected T mOverPopupListener;
    protected Context mContext;

    public OverBasePopup(Context context) {
        super(context, R.style.Dialog);
        mContext = context;
    }

    public OverBasePopup(Context context, int themeResId) {
        super(context, R.style.Dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses build their views here, so any settings they read must be in place before the
        // dialog is first shown.
        setContentView(getCreatedView(mContext));

        setCanceledOnTouchOutside(false);
        setOnCancelListener(mOnCancelListener);
        WindowManager.LayoutParams lpWindow = getWindow().getAttributes();
        // From Android O, windows drawn over other apps must use TYPE_APPLICATION_OVERLAY; older
        // releases get TYPE_SYSTEM_ERROR.
        lpWindow.type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        lpWindow.dimAmount = 0.85f;
        getWindow().setAttributes(lpWindow);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // When the device has a soft back key, back no longer cancels the popup, so only its own
        // buttons close it.
        if( CommonUtils.isExistSoftBackKey() ) {
            setCancelable(false);
        }
    }

    /**
     * 팝업에 표시할 뷰 생성
     */
    protected abstract View getCreatedView(Context context);

    public void setDialogEventListener(T listener) {
        mOverPopupListener = listener;
    }

    /**
     * Fires on cancel but not on dismiss, so subclass button handlers that dismiss do not report
     * twice.
     */
    private DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (mOverPopupListener != null) {
                mOverPopupListener.onCancel();
            }
        }
    };

    public interface OverPopupListener {
        void onOk();

        void onCancel();
    }
}
