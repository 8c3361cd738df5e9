/*
 * Sends touch events on the history list to HistoryFragment.onHistoryListTouch. Its boolean is
 * returned to Android, where true consumes the event and stops the view's own touch handling.
 */
package com.skt.sh.ui.control;

import android.view.MotionEvent;
import android.view.View;

public final class HistoryFragmentTouchListener implements View.OnTouchListener {
    private final HistoryFragment fragment;

    public HistoryFragmentTouchListener(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.fragment.onHistoryListTouch(view, motionEvent);
    }
}
