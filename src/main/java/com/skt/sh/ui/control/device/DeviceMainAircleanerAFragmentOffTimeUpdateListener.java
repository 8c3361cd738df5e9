/*
 * Relays the update popup's confirmed values to the A fragment's
 * mOffTimeSettingUpdatePopupListener. The field is read at click time, so a later reassignment
 * takes effect. The held fragment stays reachable while the popup keeps this listener.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainAircleanerAFragmentOffTimeUpdateListener implements PopupListeners.OffTimeSettingPopupListener {
    private final DeviceMainAircleanerAFragment fragment;

    public DeviceMainAircleanerAFragmentOffTimeUpdateListener(DeviceMainAircleanerAFragment deviceMainAircleanerAFragment) {
        this.fragment = deviceMainAircleanerAFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int index, int hour, int minute) {
        // Forwards to mOffTimeSettingUpdatePopupListener. The other off time listener of this
        // fragment goes to mOffTimeSettingAddPopupListener, so each popup keeps its own handler.
        this.fragment.mOffTimeSettingUpdatePopupListener.onClick(basePopup, index, hour, minute);
    }
}
