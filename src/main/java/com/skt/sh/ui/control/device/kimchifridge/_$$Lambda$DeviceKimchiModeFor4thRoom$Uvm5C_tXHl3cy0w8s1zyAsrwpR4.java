package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.ui.data.BackPressedListener;

/**
 * Forwards back presses to the given DeviceKimchiModeFor4thRoom and returns its result unchanged.
 * It keeps a strong reference to that view.
 */
public final
class _$$Lambda$DeviceKimchiModeFor4thRoom$Uvm5C_tXHl3cy0w8s1zyAsrwpR4 implements BackPressedListener {
    private final DeviceKimchiModeFor4thRoom f$0;

    public _$$Lambda$DeviceKimchiModeFor4thRoom$Uvm5C_tXHl3cy0w8s1zyAsrwpR4(DeviceKimchiModeFor4thRoom deviceKimchiModeFor4thRoom) {
        this.f$0 = deviceKimchiModeFor4thRoom;
    }

    @Override
    public final boolean onBackPressed() {
        return this.f$0.mOnBackPressed.onBackPressed();
    }
}
