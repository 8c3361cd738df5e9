/*
 * Relays the add popup's confirmed values to the D fragment's mOffTimeSettingAddPopupListener,
 * looked up on the fragment each time a click arrives. A reassignment of that field after this
 * listener is built therefore takes effect. If the field is null, the call throws
 * NullPointerException.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainAircleanerDFragmentOffTimeAddListener implements PopupListeners.OffTimeSettingPopupListener {
    private final DeviceMainAircleanerDFragment fragment;

    public DeviceMainAircleanerDFragmentOffTimeAddListener(DeviceMainAircleanerDFragment deviceMainAircleanerDFragment) {
        this.fragment = deviceMainAircleanerDFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int index, int hour, int minute) {
        // Forwards to mOffTimeSettingAddPopupListener, paired against the update listener of the
        // same fragment. The three int values are forwarded in order.
        this.fragment.mOffTimeSettingAddPopupListener.onClick(basePopup, index, hour, minute);
    }
}
