package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.network.model.ReqDeviceRecpTip;

import java.util.Comparator;

/**
 * A single stateless comparator shared through INSTANCE. Both arguments are cast to RecpTipInfo,
 * so sorting any other element type throws ClassCastException.
 */
public final class _$$Lambda$DeviceKimchiFoodRecipeFragment$2$awLCOMlTcCOQNfqPPFkkxN1ZwnY implements Comparator {
    public static final _$$Lambda$DeviceKimchiFoodRecipeFragment$2$awLCOMlTcCOQNfqPPFkkxN1ZwnY INSTANCE = new _$$Lambda$DeviceKimchiFoodRecipeFragment$2$awLCOMlTcCOQNfqPPFkkxN1ZwnY();

    private _$$Lambda$DeviceKimchiFoodRecipeFragment$2$awLCOMlTcCOQNfqPPFkkxN1ZwnY() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((ReqDeviceRecpTip.RecpTipInfo) obj).title.compareToIgnoreCase(((ReqDeviceRecpTip.RecpTipInfo) obj2).title);
    }
}
