/*
 * Relays the update popup's confirmed values to the E fragment's
 * mOffTimeSettingUpdatePopupListener, read on each click so the current assignment is used. The
 * fragment held from construction is the listener's only state and stays reachable while the popup
 * holds the listener.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainAircleanerEFragmentOffTimeUpdateListener implements PopupListeners.OffTimeSettingPopupListener {
    private final DeviceMainAircleanerEFragment fragment;

    public DeviceMainAircleanerEFragmentOffTimeUpdateListener(DeviceMainAircleanerEFragment deviceMainAircleanerEFragment) {
        this.fragment = deviceMainAircleanerEFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int index, int hour, int minute) {
        // Forwards to mOffTimeSettingUpdatePopupListener, paired against the add listener of the
        // same fragment. The three ints are forwarded without reordering.
        this.fragment.mOffTimeSettingUpdatePopupListener.onClick(basePopup, index, hour, minute);
    }
}
