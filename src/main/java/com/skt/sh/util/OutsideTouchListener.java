/*
 * Adapts CommonUtils.handleOutsideTouchEditText to View.OnTouchListener. It passes the context and
 * target view fixed at construction with every touch, and the returned value tells Android whether
 * the touch was consumed.
 */
package com.skt.sh.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public final class OutsideTouchListener implements View.OnTouchListener {
    private final Context context;
    private final View targetView;

    public OutsideTouchListener(Context context, View targetView) {
        this.context = context;
        this.targetView = targetView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return CommonUtils.handleOutsideTouchEditText(context, targetView, view, event);
    }
}
