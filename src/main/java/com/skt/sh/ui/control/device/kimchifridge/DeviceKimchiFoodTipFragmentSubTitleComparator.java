/*
 * Orders recipe sub-tip entries by subTitle, ignoring case.
 */
package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.network.model.ReqDeviceRecpTip;

import java.util.Comparator;

/**
 * A single stateless comparator shared through INSTANCE. Both arguments are cast to
 * RecpSubTipInfo, so sorting any other element type throws ClassCastException.
 */
public final class DeviceKimchiFoodTipFragmentSubTitleComparator implements Comparator {
    public static final DeviceKimchiFoodTipFragmentSubTitleComparator INSTANCE = new DeviceKimchiFoodTipFragmentSubTitleComparator();

    private DeviceKimchiFoodTipFragmentSubTitleComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        // A sorted list reads "a", "B", "c" here, where plain compareTo would give "B", "a", "c";
        // a null subTitle on either side throws NullPointerException.
        return ((ReqDeviceRecpTip.RecpSubTipInfo) first).subTitle.compareToIgnoreCase(((ReqDeviceRecpTip.RecpSubTipInfo) second).subTitle);
    }
}
