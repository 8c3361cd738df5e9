/*
 * Gives back presses to the tracker name fragment's handleBackPressed and returns its boolean as
 * is, leaving the fragment to decide the result.
 */
package com.skt.sh.ui.control.regist;

import com.skt.sh.ui.data.BackPressedListener;

public final class TrackerNameBackPressedListener implements BackPressedListener {
    private final DeviceRegistTrackerNameFragment fragment;

    public TrackerNameBackPressedListener(DeviceRegistTrackerNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onBackPressed() {
        return fragment.handleBackPressed();
    }
}
