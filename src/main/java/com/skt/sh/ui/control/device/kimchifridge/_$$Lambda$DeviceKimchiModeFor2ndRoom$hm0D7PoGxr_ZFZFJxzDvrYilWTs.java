package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.ui.data.BackPressedListener;

/**
 * Forwards back presses to the given DeviceKimchiModeFor2ndRoom and returns its result unchanged.
 * It keeps a strong reference to that view.
 */
public final
class _$$Lambda$DeviceKimchiModeFor2ndRoom$hm0D7PoGxr_ZFZFJxzDvrYilWTs implements BackPressedListener {
    private final DeviceKimchiModeFor2ndRoom f$0;

    public _$$Lambda$DeviceKimchiModeFor2ndRoom$hm0D7PoGxr_ZFZFJxzDvrYilWTs(DeviceKimchiModeFor2ndRoom deviceKimchiModeFor2ndRoom) {
        this.f$0 = deviceKimchiModeFor2ndRoom;
    }

    @Override
    public final boolean onBackPressed() {
        return this.f$0.mOnBackPressed.onBackPressed();
    }
}
