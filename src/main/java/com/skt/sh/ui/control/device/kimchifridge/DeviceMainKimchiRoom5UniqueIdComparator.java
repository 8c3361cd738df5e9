/*
 * Orders room entries by uniqueId in ascending natural order.
 */
package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;

import java.util.Comparator;

/**
 * A single stateless comparator shared through INSTANCE. Both arguments are cast to RoomInfo, so
 * sorting any other element type throws ClassCastException.
 */
public final class DeviceMainKimchiRoom5UniqueIdComparator implements Comparator {
    public static final DeviceMainKimchiRoom5UniqueIdComparator INSTANCE = new DeviceMainKimchiRoom5UniqueIdComparator();

    private DeviceMainKimchiRoom5UniqueIdComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        // No case folding is applied, unlike the recipe comparators: compareTo on uniqueId alone
        // decides, and a null uniqueId on the left side throws NullPointerException.
        return ((ReqDeviceDeviceDisplayInfo.RoomInfo) first).uniqueId.compareTo(((ReqDeviceDeviceDisplayInfo.RoomInfo) second).uniqueId);
    }
}
