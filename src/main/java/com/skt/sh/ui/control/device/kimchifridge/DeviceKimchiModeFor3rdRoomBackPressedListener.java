/*
 * Routes the back key to the fragment DeviceKimchiModeFor3rdRoom through its mOnBackPressed field.
 */
package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.ui.data.BackPressedListener;

/**
 * Forwards back presses to the given DeviceKimchiModeFor3rdRoom and returns its result unchanged.
 * It keeps a strong reference to that fragment.
 */
public final
class DeviceKimchiModeFor3rdRoomBackPressedListener implements BackPressedListener {
    private final DeviceKimchiModeFor3rdRoom fragment;

    public DeviceKimchiModeFor3rdRoomBackPressedListener(DeviceKimchiModeFor3rdRoom deviceKimchiModeFor3rdRoom) {
        this.fragment = deviceKimchiModeFor3rdRoom;
    }

    @Override
    public final boolean onBackPressed() {
        // The field is read on each press, so the listener the fragment holds at that moment
        // decides the returned boolean.
        return this.fragment.mOnBackPressed.onBackPressed();
    }
}
