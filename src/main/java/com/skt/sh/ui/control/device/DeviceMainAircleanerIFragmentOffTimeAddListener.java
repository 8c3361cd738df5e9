/*
 * Bridges the off time setting popup to DeviceMainAircleanerIFragment by handing each click to
 * that fragment's mOffTimeSettingAddPopupListener field.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainAircleanerIFragmentOffTimeAddListener implements PopupListeners.OffTimeSettingPopupListener {
    /**
     * The target field is read anew on every click, so whichever listener the fragment holds at
     * that moment receives the call.
     */
    private final DeviceMainAircleanerIFragment fragment;

    public DeviceMainAircleanerIFragmentOffTimeAddListener(DeviceMainAircleanerIFragment deviceMainAircleanerIFragment) {
        this.fragment = deviceMainAircleanerIFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int index, int hour, int minute) {
        // The three int values from the off time popup pass through in order. This listener keeps
        // only the fragment reference it was built with.
        this.fragment.mOffTimeSettingAddPopupListener.onClick(basePopup, index, hour, minute);
    }
}
