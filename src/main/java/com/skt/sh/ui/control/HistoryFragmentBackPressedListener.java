/*
 * Lets HistoryFragment take part in back-press handling. The boolean from handleBackPressed is
 * returned unchanged to whatever calls onBackPressed.
 */
package com.skt.sh.ui.control;

import com.skt.sh.ui.data.BackPressedListener;

public final class HistoryFragmentBackPressedListener implements BackPressedListener {
    private final HistoryFragment fragment;

    public HistoryFragmentBackPressedListener(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public final boolean onBackPressed() {
        return this.fragment.handleBackPressed();
    }
}
