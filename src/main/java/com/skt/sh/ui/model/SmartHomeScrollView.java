/*
 * Scroll view whose constructors and both overrides pass straight through to the base scroll view,
 * so it behaves as the base class does.
 */
package com.skt.sh.ui.model;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.skplanet.beanstalk.motionidentity.collection.MIScrollView;

public class SmartHomeScrollView extends MIScrollView {

    private boolean mDisallowInterceptTouchEvent;

    public SmartHomeScrollView(Context context) {
        super(context);
    }

    public SmartHomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartHomeScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * TargetApi(14) only tells lint that this override may be used from API 14 on.
     */
    @TargetApi(14)
    @Override
    public boolean canScrollVertically(int direction) {
        return super.canScrollVertically(direction);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
