/*
 * Carries a payNo and a dvcId into a simple popup's click, so that DeviceSmartGroupListFragment
 * learns which pair the pressed popup was shown for.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceSmartGroupListUsingOneByOneListener implements PopupListeners.SimplePopupListener {
    /**
     * Holds the fragment and two strings given at construction. On a click it hands them, with the
     * clicked popup and index, to showUsingOnebyOnePopupResult.
     */
    private final DeviceSmartGroupListFragment fragment;
    private final String payNo;
    private final String dvcId;

    public DeviceSmartGroupListUsingOneByOneListener(DeviceSmartGroupListFragment deviceSmartGroupListFragment, String payNo, String dvcId) {
        this.fragment = deviceSmartGroupListFragment;
        this.payNo = payNo;
        this.dvcId = dvcId;
    }

    @Override
    public final void onClick(DialogHost popup, int index) {
        // payNo and dvcId are both String, so swapping them here would still compile; they must
        // stay in this order.
        this.fragment.showUsingOnebyOnePopupResult(this.payNo, this.dvcId, popup, index);
    }
}
