package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.ui.data.BackPressedListener;

/**
 * Forwards back presses to the given DeviceKimchiModeFor1stRoom and returns its result unchanged.
 * It keeps a strong reference to that view.
 */
public final
class _$$Lambda$DeviceKimchiModeFor1stRoom$wlW1P5BxkO0G7F_E_u1lzCOSl_Q implements BackPressedListener {
    private final DeviceKimchiModeFor1stRoom f$0;

    public _$$Lambda$DeviceKimchiModeFor1stRoom$wlW1P5BxkO0G7F_E_u1lzCOSl_Q(DeviceKimchiModeFor1stRoom deviceKimchiModeFor1stRoom) {
        this.f$0 = deviceKimchiModeFor1stRoom;
    }

    @Override
    public final boolean onBackPressed() {
        return this.f$0.mOnBackPressed.onBackPressed();
    }
}
