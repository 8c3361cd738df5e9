/*
 * Routes the back key to the mOnBackPressed field of the room setting fragment for the kimchi
 * fridge.
 */
package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.ui.data.BackPressedListener;

/**
 * Forwards back presses to the given DeviceKimchiRoomSettingFragment and returns its result
 * unchanged. It keeps a strong reference to the fragment.
 */
public final
class DeviceKimchiRoomSettingFragmentBackPressedListener implements BackPressedListener {
    private final DeviceKimchiRoomSettingFragment fragment;

    public DeviceKimchiRoomSettingFragmentBackPressedListener(DeviceKimchiRoomSettingFragment deviceKimchiRoomSettingFragment) {
        this.fragment = deviceKimchiRoomSettingFragment;
    }

    @Override
    public final boolean onBackPressed() {
        // The field is read at each press, so a listener the fragment sets later takes over
        // without a new registration.
        return this.fragment.mOnBackPressed.onBackPressed();
    }
}
