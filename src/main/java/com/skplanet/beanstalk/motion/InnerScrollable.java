package com.skplanet.beanstalk.motion;

import android.view.MotionEvent;

/**
 * A view inside a scrolling container that can scroll its own content. Before the container
 * takes over a drag it asks the inner views under the touch whether they will scroll it.
 */
public interface InnerScrollable {

    /**
     * @param event the move event
     * @param dx    horizontal drag distance
     * @param dy    vertical drag distance
     * @param x     touch x on screen
     * @param y     touch y on screen
     * @return true when this view scrolls the drag itself
     */
    boolean canScroll(MotionEvent event, int dx, int dy, int x, int y);
}
