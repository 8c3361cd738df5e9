package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.network.model.ReqDeviceRecpTip;

import java.util.Comparator;

/**
 * A single stateless comparator shared through INSTANCE. Both arguments are cast to
 * RecpSubTipInfo, so sorting any other element type throws ClassCastException.
 */
public final class _$$Lambda$DeviceKimchiFoodTipFragment$1$n44XDvsyB6tqTYpgm17MSVSJALk implements Comparator {
    public static final _$$Lambda$DeviceKimchiFoodTipFragment$1$n44XDvsyB6tqTYpgm17MSVSJALk INSTANCE = new _$$Lambda$DeviceKimchiFoodTipFragment$1$n44XDvsyB6tqTYpgm17MSVSJALk();

    private _$$Lambda$DeviceKimchiFoodTipFragment$1$n44XDvsyB6tqTYpgm17MSVSJALk() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((ReqDeviceRecpTip.RecpSubTipInfo) obj).subTitle.compareToIgnoreCase(((ReqDeviceRecpTip.RecpSubTipInfo) obj2).subTitle);
    }
}
