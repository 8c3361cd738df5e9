/*
 * Works like the one-by-one listener, but a click lands in
 * DeviceSmartGroupListFragment.showUsingOnePopupResult together with the payNo and dvcId fixed at
 * construction.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceSmartGroupListUsingOneListener implements PopupListeners.SimplePopupListener {
    /**
     * Holds the fragment and two strings given at construction. On a click it passes them, with
     * the popup and index, to showUsingOnePopupResult rather than the one-by-one variant.
     */
    private final DeviceSmartGroupListFragment fragment;
    private final String payNo;
    private final String dvcId;

    /**
     * One instance per popup: the strings cannot change after construction, so another payNo or
     * dvcId needs a new listener.
     */
    public DeviceSmartGroupListUsingOneListener(DeviceSmartGroupListFragment deviceSmartGroupListFragment, String payNo, String dvcId) {
        this.fragment = deviceSmartGroupListFragment;
        this.payNo = payNo;
        this.dvcId = dvcId;
    }

    @Override
    public final void onClick(DialogHost popup, int index) {
        this.fragment.showUsingOnePopupResult(this.payNo, this.dvcId, popup, index);
    }
}
