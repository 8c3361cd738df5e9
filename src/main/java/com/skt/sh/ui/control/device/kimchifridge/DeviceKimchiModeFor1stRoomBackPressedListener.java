/*
 * Routes the back key to the fragment DeviceKimchiModeFor1stRoom through its mOnBackPressed field.
 */
package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.ui.data.BackPressedListener;

/**
 * Forwards back presses to the given DeviceKimchiModeFor1stRoom and returns its result unchanged.
 * It keeps a strong reference to that fragment.
 */
public final
class DeviceKimchiModeFor1stRoomBackPressedListener implements BackPressedListener {
    private final DeviceKimchiModeFor1stRoom fragment;

    public DeviceKimchiModeFor1stRoomBackPressedListener(DeviceKimchiModeFor1stRoom deviceKimchiModeFor1stRoom) {
        this.fragment = deviceKimchiModeFor1stRoom;
    }

    @Override
    public final boolean onBackPressed() {
        // The field is read on each press, so the listener the fragment holds at that moment
        // decides the returned boolean.
        return this.fragment.mOnBackPressed.onBackPressed();
    }
}
