/*
 * Orders recipe tip entries by their title, ignoring case.
 */
package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.network.model.ReqDeviceRecpTip;

import java.util.Comparator;

/**
 * A single stateless comparator shared through INSTANCE. Both arguments are cast to RecpTipInfo,
 * so sorting any other element type throws ClassCastException.
 */
public final class DeviceKimchiFoodRecipeFragmentTitleComparator implements Comparator {
    public static final DeviceKimchiFoodRecipeFragmentTitleComparator INSTANCE = new DeviceKimchiFoodRecipeFragmentTitleComparator();

    private DeviceKimchiFoodRecipeFragmentTitleComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        // compareToIgnoreCase folds case per character, so "kimchi" and "Kimchi" compare as 0 and
        // keep their list order under a stable sort; a null title on either side throws
        // NullPointerException.
        return ((ReqDeviceRecpTip.RecpTipInfo) first).title.compareToIgnoreCase(((ReqDeviceRecpTip.RecpTipInfo) second).title);
    }
}
