/*
 * Wraps HistoryFragment.hideTopButton in a Runnable so the hide can be posted or scheduled to run
 * later.
 */
package com.skt.sh.ui.control;

public final class HistoryFragmentRunnable implements Runnable {
    private final HistoryFragment fragment;

    public HistoryFragmentRunnable(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public final void run() {
        this.fragment.hideTopButton();
    }
}
