/*
 * Scroll view that passes its own scroll callback on to a list of listeners, each given the new
 * and old offsets. The list only grows; this class offers no way to remove a listener.
 */
package com.skplanet.beanstalk.motionidentity.collection;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * ScrollView that reports every scroll change to its registered listeners, e.g. so cards can
 * start their motion when they scroll into view.
 */
public class MIScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(MIScrollView who, int l, int t, int oldl, int oldt);
    }

    private final ArrayList<OnScrollChangedListener> scrollChangedListeners = new ArrayList<OnScrollChangedListener>();

    public MIScrollView(Context context) {
        super(context);
    }

    public MIScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MIScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A listener already registered is not added twice.
     */
    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        // Null is ignored.
        if (listener != null && !scrollChangedListeners.contains(listener)) {
            scrollChangedListeners.add(listener);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first so the view's own scroll handling is done before listeners react.
        super.onScrollChanged(l, t, oldl, oldt);
        // A copy is iterated so a listener may add another during the callback; the new one is
        // first called on the next scroll.
        for (OnScrollChangedListener listener : new ArrayList<OnScrollChangedListener>(scrollChangedListeners)) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
