/*
 * Passes the update popup's confirmed values straight to the C fragment's onOffTimeUpdateConfirmed
 * method. The held fragment is this listener's only state, so the fragment stays reachable while
 * the popup keeps the listener.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainAircleanerCFragmentOffTimeUpdateListener implements PopupListeners.OffTimeSettingPopupListener {
    private final DeviceMainAircleanerCFragment fragment;

    public DeviceMainAircleanerCFragmentOffTimeUpdateListener(DeviceMainAircleanerCFragment deviceMainAircleanerCFragment) {
        this.fragment = deviceMainAircleanerCFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int index, int hour, int minute) {
        // Forwards to DeviceMainAircleanerCFragment.onOffTimeUpdateConfirmed. The other off time
        // listener goes to onOffTimeAddConfirmed, so the two targets must stay distinct.
        this.fragment.onOffTimeUpdateConfirmed(basePopup, index, hour, minute);
    }
}
