/*
 * Callback given a dispatched MotionEvent that returns a boolean to its caller.
 */
package com.skt.sh.ui.data;

import android.view.MotionEvent;

public interface TouchEventListener {
    boolean onDispatchTouchEvent(MotionEvent ev);
}
