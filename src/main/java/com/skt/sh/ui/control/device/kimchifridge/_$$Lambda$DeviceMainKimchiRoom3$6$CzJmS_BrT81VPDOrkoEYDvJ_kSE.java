package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;

import java.util.Comparator;

/**
 * A single stateless comparator shared through INSTANCE. Both arguments are cast to RoomInfo, so
 * sorting any other element type throws ClassCastException.
 */
public final class _$$Lambda$DeviceMainKimchiRoom3$6$CzJmS_BrT81VPDOrkoEYDvJ_kSE implements Comparator {
    public static final _$$Lambda$DeviceMainKimchiRoom3$6$CzJmS_BrT81VPDOrkoEYDvJ_kSE INSTANCE = new _$$Lambda$DeviceMainKimchiRoom3$6$CzJmS_BrT81VPDOrkoEYDvJ_kSE();

    private _$$Lambda$DeviceMainKimchiRoom3$6$CzJmS_BrT81VPDOrkoEYDvJ_kSE() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((ReqDeviceDeviceDisplayInfo.RoomInfo) obj).uniqueId.compareTo(((ReqDeviceDeviceDisplayInfo.RoomInfo) obj2).uniqueId);
    }
}
