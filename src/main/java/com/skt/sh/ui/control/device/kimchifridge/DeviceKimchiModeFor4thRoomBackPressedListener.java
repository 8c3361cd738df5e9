/*
 * Routes the back key to the fragment DeviceKimchiModeFor4thRoom through its mOnBackPressed field.
 */
package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.ui.data.BackPressedListener;

/**
 * Forwards back presses to the given DeviceKimchiModeFor4thRoom and returns its result unchanged.
 * It keeps a strong reference to that fragment.
 */
public final
class DeviceKimchiModeFor4thRoomBackPressedListener implements BackPressedListener {
    private final DeviceKimchiModeFor4thRoom fragment;

    public DeviceKimchiModeFor4thRoomBackPressedListener(DeviceKimchiModeFor4thRoom deviceKimchiModeFor4thRoom) {
        this.fragment = deviceKimchiModeFor4thRoom;
    }

    @Override
    public final boolean onBackPressed() {
        // The field is looked up per press, so the fragment may replace its listener after this
        // object is registered.
        return this.fragment.mOnBackPressed.onBackPressed();
    }
}
