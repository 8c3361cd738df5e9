/*
 * A smart plug fragment that adds no behaviour of its own to DeviceMainSmartPlugBFragment and only
 * fixes the parent's third constructor argument.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.util.DeviceUtils;

/**
 * Main screen of the type A smart plug and of the smart concent: power on/off, off reservation,
 * notifications and device info, as on the type B plug without the power-metering menus of
 * type C.
 */
public class DeviceMainSmartPlugAFragment extends DeviceMainSmartPlugBFragment {

    public DeviceMainSmartPlugAFragment() {
    }

    public DeviceMainSmartPlugAFragment(String dvcId, String dvcKindCd, DeviceUtils.DeviceKind kind) {
        // dvcId and dvcKindCd reach the parent constructor unchanged.
        super(dvcId, dvcKindCd, "A");
    }
}
