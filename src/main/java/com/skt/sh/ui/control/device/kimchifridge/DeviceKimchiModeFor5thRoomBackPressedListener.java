/*
 * Routes the back key to the fragment DeviceKimchiModeFor5thRoom through its mOnBackPressed field.
 */
package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.ui.data.BackPressedListener;

/**
 * Forwards back presses to the given DeviceKimchiModeFor5thRoom and returns its result unchanged.
 * It keeps a strong reference to that fragment.
 */
public final
class DeviceKimchiModeFor5thRoomBackPressedListener implements BackPressedListener {
    private final DeviceKimchiModeFor5thRoom fragment;

    public DeviceKimchiModeFor5thRoomBackPressedListener(DeviceKimchiModeFor5thRoom deviceKimchiModeFor5thRoom) {
        this.fragment = deviceKimchiModeFor5thRoom;
    }

    @Override
    public final boolean onBackPressed() {
        // The field is read on each press, so the listener the fragment holds at that moment
        // decides the returned boolean.
        return this.fragment.mOnBackPressed.onBackPressed();
    }
}
