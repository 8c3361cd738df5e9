package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.ui.data.BackPressedListener;

/**
 * Forwards back presses to the given DeviceKimchiModeFor3rdRoom and returns its result unchanged.
 * It keeps a strong reference to that view.
 */
public final
class _$$Lambda$DeviceKimchiModeFor3rdRoom$sF6SxQgk5Kx6NhGx9p3RFhyWaNg implements BackPressedListener {
    private final DeviceKimchiModeFor3rdRoom f$0;

    public _$$Lambda$DeviceKimchiModeFor3rdRoom$sF6SxQgk5Kx6NhGx9p3RFhyWaNg(DeviceKimchiModeFor3rdRoom deviceKimchiModeFor3rdRoom) {
        this.f$0 = deviceKimchiModeFor3rdRoom;
    }

    @Override
    public final boolean onBackPressed() {
        return this.f$0.mOnBackPressed.onBackPressed();
    }
}
