/*
 * Forwards each back press to the mBackPressListener held by the given fragment, so that
 * listener's boolean result decides whether the press is consumed.
 */
package com.skt.sh.ui.control.reservation;

import com.skt.sh.ui.data.BackPressedListener;

public final class AutoControlBackPressedListener implements BackPressedListener {

    private final ReservationAutoControlFragment fragment;

    public AutoControlBackPressedListener(ReservationAutoControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onBackPressed() {
        return fragment.mBackPressListener.onBackPressed();
    }
}
