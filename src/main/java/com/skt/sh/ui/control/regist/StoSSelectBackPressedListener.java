/*
 * Hands back presses to the StoS select fragment's handleBackPressed and returns its boolean
 * unchanged, so that fragment alone decides the result.
 */
package com.skt.sh.ui.control.regist;

import com.skt.sh.ui.data.BackPressedListener;

public final class StoSSelectBackPressedListener implements BackPressedListener {
    private final DeviceRegistStoSSelectFragment fragment;

    public StoSSelectBackPressedListener(DeviceRegistStoSSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onBackPressed() {
        return this.fragment.handleBackPressed();
    }
}
