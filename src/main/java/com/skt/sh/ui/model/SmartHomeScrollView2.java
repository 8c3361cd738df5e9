/*
 * Scroll view that reports itself vertically scrollable in both directions while a
 * disallow-intercept request is in force, and otherwise defers to the base class.
 */
package com.skt.sh.ui.model;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.skplanet.beanstalk.motionidentity.collection.MIScrollView;

public class SmartHomeScrollView2 extends MIScrollView {

    private boolean mDisallowInterceptTouchEvent;

    public SmartHomeScrollView2(Context context) {
        super(context);
    }

    public SmartHomeScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartHomeScrollView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(14)
    @Override
    public boolean canScrollVertically(int direction) {
        // Returning true for any direction means a caller asking whether this view can scroll gets
        // yes even at the top or bottom edge.
        if (mDisallowInterceptTouchEvent)
            return true;
        return super.canScrollVertically(direction);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The flag follows the latest request, so a later call with false restores normal
        // reporting.
        mDisallowInterceptTouchEvent = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
