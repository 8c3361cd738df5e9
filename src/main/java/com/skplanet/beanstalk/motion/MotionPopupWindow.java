/*
 * Shows the MotionPopup content in a PopupWindow that fills the anchor's window, and tells apart
 * the dismissals it asks for from those the window does on its own. showPopup and hidePopup are
 * the hooks the base class calls. show and showWithMotion record the anchor first, since showPopup
 * fails without one. The hiding flag links dismissWindow to onDismiss.
 */
package com.skplanet.beanstalk.motion;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.skplanet.beanstalk.motion.animation.OnMotionCompleteListener;

import java.util.ArrayList;

/**
 * MotionPopup hosted in a full-screen PopupWindow over the window of an anchor view. The popup is
 * closed by the back key or a touch outside; either cancels it like {@link #cancel()}.
 */
public class MotionPopupWindow extends MotionPopup implements PopupWindow.OnDismissListener {
    private final PopupWindow popupWindow;
    private View anchor = null;
    /**
     * True only while dismissWindow is inside popupWindow.dismiss(), so a dismiss callback fired
     * during that call is not treated as a cancel.
     */
    private boolean hiding = false;

    public MotionPopupWindow(Context context) {
        super(context);
        // The last argument makes the window focusable, which it needs to receive the back key.
        popupWindow = new PopupWindow(contentLayout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background lets the window close on back and outside touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(this);
    }

    @Override
    final boolean showPopup() {
        if (anchor == null) {
            return false;
        }
        // showAtLocation can throw when the anchor's window is gone; that is logged and reported
        // as not shown.
        try {
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } catch (Exception e) {
            Log.e("MotionPopupWindow", "Anchor window isn't in active state : " + e.getMessage());
            return false;
        }
        return popupWindow.isShowing();
    }

    @Override
    final boolean hidePopup() {
        return dismissWindow();
    }

    @Override
    protected boolean onCancelPopup() {
        return dismissWindow();
    }

    private boolean dismissWindow() {
        hiding = true;
        try {
            popupWindow.dismiss();
        } catch (Exception e) {
            Log.e("MotionPopupWindow", "Anchor window isn't in active state : " + e.getMessage());
            return false;
        } finally {
            // Reset in finally so a failed dismiss cannot leave later back-key or outside-touch
            // dismissals ignored.
            hiding = false;
        }
        return true;
    }

    @Override
    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * A dismiss that did not come from this class (back key, outside touch) cancels the popup.
     */
    @Override
    public void onDismiss() {
        if (!hiding) {
            cancel();
        }
    }

    /**
     * Shows at once with no motion.
     */
    public void show(View anchor) {
        this.anchor = anchor;
        super.updateShowState();
    }

    public void showWithMotion(View anchor, ArrayList dismissMotionList, ArrayList showMotionList) {
        showWithMotion(anchor, dismissMotionList, showMotionList, null);
    }

    public void showWithMotion(View anchor, ArrayList dismissMotionList, ArrayList showMotionList, OnMotionCompleteListener listener) {
        // The anchor must be set before the base class starts the motion, because showPopup reads
        // it.
        this.anchor = anchor;
        super.showMotion(dismissMotionList, showMotionList, listener);
    }
}
