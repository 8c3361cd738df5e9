package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.ui.data.BackPressedListener;

/**
 * Forwards back presses to the given DeviceKimchiRoomSettingFragment and returns its result
 * unchanged. It keeps a strong reference to the fragment.
 */
public final
class _$$Lambda$DeviceKimchiRoomSettingFragment$5n73cYLdZazVxUSU7uOlgDCoY2I implements BackPressedListener {
    private final DeviceKimchiRoomSettingFragment f$0;

    public _$$Lambda$DeviceKimchiRoomSettingFragment$5n73cYLdZazVxUSU7uOlgDCoY2I(DeviceKimchiRoomSettingFragment deviceKimchiRoomSettingFragment) {
        this.f$0 = deviceKimchiRoomSettingFragment;
    }

    @Override
    public final boolean onBackPressed() {
        return this.f$0.mOnBackPressed.onBackPressed();
    }
}
