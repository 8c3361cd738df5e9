/*
 * Implements the MotionPopup window hooks with an Android Dialog whose content is the popup's
 * full-screen contentLayout. The popup registers itself as the dialog's cancel, dismiss, key and
 * show listener and passes each event on to a listener set by the caller. Show, hide and cancel
 * calls to the dialog are wrapped in try/catch, so a failure is logged and returned as false
 * instead of thrown, and the base class then keeps popupState unchanged or at IDLE.
 */
package com.skplanet.beanstalk.motion;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.skplanet.beanstalk.motion.animation.OnMotionCompleteListener;

import java.util.ArrayList;

public class MotionPopupDialog extends MotionPopup implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, DialogInterface.OnKeyListener, DialogInterface.OnShowListener {
    private Dialog dialog = null;
    DialogInterface.OnCancelListener cancelListener = null;
    DialogInterface.OnDismissListener dismissListener = null;
    DialogInterface.OnKeyListener keyListener = null;
    DialogInterface.OnShowListener showListener = null;

    public MotionPopupDialog(Context context) {
        this(context, false);
    }

    public MotionPopupDialog(Context context, boolean isFullscreen) {
        super(context);
        initDialog(context, isFullscreen);
    }

    public MotionPopupDialog(Context context, int contentViewResId) {
        this(context, contentViewResId, null, false);
    }
    
    public MotionPopupDialog(Context context, View contentView) {
        this(context, 0, contentView, false);
    }

    /**
     * The base constructor has already built contentLayout and added any content, so initDialog
     * can place it into the dialog.
     */
    public MotionPopupDialog(Context context, int contentViewResId, View contentView, boolean isFullscreen) {
        super(context, contentViewResId, contentView);        
        initDialog(context, isFullscreen);
    }
    
    /**
     * A full-screen dialog uses the translucent full-screen theme; otherwise it uses the
     * translucent no-title theme and its window type is set to TYPE_APPLICATION_PANEL.
     */
    private void initDialog(Context context, boolean isFullscreen) {
        Dialog dialog = null;
        if (isFullscreen) {
            dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        } else {
            dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        }

        dialog.setContentView(contentLayout, layoutParams);

        this.dialog = dialog;
        this.dialog.setOnCancelListener(this);
        this.dialog.setOnKeyListener(this);
        this.dialog.setOnShowListener(this);
        this.dialog.setOnDismissListener(this);
    }

    @Override
    final boolean showPopup() {
        boolean result = true;
        try {
            dialog.show();
        } catch (Exception e) {
            Log.e("MotionPopupDialog", "Activity isn't in active state : " + e.getMessage());
            result = false;
        }
        // Success also requires the dialog to report that it is showing after show() returns.
        result &= dialog.isShowing();
        return result;
    }

    @Override
    final boolean hidePopup() {
        boolean result = true;
        try {
            dialog.dismiss();
        } catch (Exception e){
            Log.e("MotionPopupDialog", "Activity isn't in active state : " + e.getMessage());
            result = false;
        }
        return result;
    }

    @Override
    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    /**
     * Reached through cancel(); dialog.cancel() then triggers onCancel, which forwards to
     * cancelListener.
     */
    @Override
    protected boolean onCancelPopup() {
        boolean result = true;
        try {
            dialog.cancel();
        } catch (Exception e){
            Log.e("MotionPopupDialog", "Activity isn't in active state : " + e.getMessage());
            result = false;
        }
        return result;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The back key goes through cancel(), so running motion players stop before the dialog is
        // cancelled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancel();
        }
        if (keyListener != null) {
            keyListener.onKey(dialog, keyCode, event);
        }
        // The forwarded key listener's return value is not used; returning false leaves key
        // handling to the dialog's default behaviour.
        return false;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (showListener != null) {
            showListener.onShow(dialog);
        }
    }

    public void setCancelable(boolean flag) {
        if (this.dialog != null) {
            this.dialog.setCancelable(flag);
        }
    }

    /**
     * The user listeners are stored here rather than set on the dialog, because the dialog's own
     * listener slots stay bound to this popup.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (this.dialog == null) {
            return;
        }
        this.cancelListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (this.dialog == null) {
            return;
        }
        this.dismissListener = listener;
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        if (this.dialog == null) {
            return;
        }
        this.keyListener = listener;
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        if (this.dialog == null) {
            return;
        }
        this.showListener = listener;
    }

    /**
     * Shows the dialog without animation and updates popupState through the base class.
     */
    public void show() {
        super.updateShowState();
    }

    /**
     * 
     * @param dismissMotionList
     * @param showMotionList
     */
    public void showWithMotion(ArrayList dismissMotionList, ArrayList showMotionList) {
        super.showMotion(dismissMotionList, showMotionList, null);
    }

    /**
     * 
     * @param dismissMotionList
     * @param showMotionList
     * @param listener
     */
    public void showWithMotion(ArrayList dismissMotionList, ArrayList showMotionList, OnMotionCompleteListener listener) {
        super.showMotion(dismissMotionList, showMotionList, listener);
    }
}
