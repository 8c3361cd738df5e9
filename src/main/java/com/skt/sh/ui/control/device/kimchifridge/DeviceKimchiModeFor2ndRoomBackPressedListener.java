/*
 * Routes the back key to the fragment DeviceKimchiModeFor2ndRoom through its mOnBackPressed field.
 */
package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.ui.data.BackPressedListener;

/**
 * Forwards back presses to the given DeviceKimchiModeFor2ndRoom and returns its result unchanged.
 * It keeps a strong reference to that fragment.
 */
public final
class DeviceKimchiModeFor2ndRoomBackPressedListener implements BackPressedListener {
    private final DeviceKimchiModeFor2ndRoom fragment;

    public DeviceKimchiModeFor2ndRoomBackPressedListener(DeviceKimchiModeFor2ndRoom deviceKimchiModeFor2ndRoom) {
        this.fragment = deviceKimchiModeFor2ndRoom;
    }

    @Override
    public final boolean onBackPressed() {
        // The field is looked up per press, so the fragment may replace its listener after this
        // object is registered.
        return this.fragment.mOnBackPressed.onBackPressed();
    }
}
