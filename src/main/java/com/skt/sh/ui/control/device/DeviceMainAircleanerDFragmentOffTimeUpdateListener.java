/*
 * Relays the update popup's confirmed values to the D fragment's
 * mOffTimeSettingUpdatePopupListener, reading the field on every click. Because it holds the
 * fragment, it keeps that fragment reachable while the popup holds this listener. Hour and minute
 * are passed on without any check.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainAircleanerDFragmentOffTimeUpdateListener implements PopupListeners.OffTimeSettingPopupListener {
    private final DeviceMainAircleanerDFragment fragment;

    public DeviceMainAircleanerDFragmentOffTimeUpdateListener(DeviceMainAircleanerDFragment deviceMainAircleanerDFragment) {
        this.fragment = deviceMainAircleanerDFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int index, int hour, int minute) {
        // Forwards to mOffTimeSettingUpdatePopupListener. The other off time listener goes to
        // mOffTimeSettingAddPopupListener, so swapping them would cross the handlers.
        this.fragment.mOffTimeSettingUpdatePopupListener.onClick(basePopup, index, hour, minute);
    }
}
