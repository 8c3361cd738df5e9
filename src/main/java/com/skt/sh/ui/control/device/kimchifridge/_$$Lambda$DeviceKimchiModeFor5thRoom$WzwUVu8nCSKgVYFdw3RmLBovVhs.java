package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.ui.data.BackPressedListener;

/**
 * Forwards back presses to the given DeviceKimchiModeFor5thRoom and returns its result unchanged.
 * It keeps a strong reference to that view.
 */
public final
class _$$Lambda$DeviceKimchiModeFor5thRoom$WzwUVu8nCSKgVYFdw3RmLBovVhs implements BackPressedListener {
    private final DeviceKimchiModeFor5thRoom f$0;

    public _$$Lambda$DeviceKimchiModeFor5thRoom$WzwUVu8nCSKgVYFdw3RmLBovVhs(DeviceKimchiModeFor5thRoom deviceKimchiModeFor5thRoom) {
        this.f$0 = deviceKimchiModeFor5thRoom;
    }

    @Override
    public final boolean onBackPressed() {
        return this.f$0.mOnBackPressed.onBackPressed();
    }
}
