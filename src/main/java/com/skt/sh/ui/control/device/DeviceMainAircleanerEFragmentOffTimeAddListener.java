/*
 * Relays the add popup's confirmed values to the E fragment's mOffTimeSettingAddPopupListener,
 * which is read at click time rather than copied at construction. Hour and minute go through
 * unchecked. If the field is null at click time, the call throws NullPointerException.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainAircleanerEFragmentOffTimeAddListener implements PopupListeners.OffTimeSettingPopupListener {
    private final DeviceMainAircleanerEFragment fragment;

    public DeviceMainAircleanerEFragmentOffTimeAddListener(DeviceMainAircleanerEFragment deviceMainAircleanerEFragment) {
        this.fragment = deviceMainAircleanerEFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int index, int hour, int minute) {
        // Forwards to mOffTimeSettingAddPopupListener. The other off time listener of this fragment
        // goes to mOffTimeSettingUpdatePopupListener, so the two targets must not be exchanged.
        this.fragment.mOffTimeSettingAddPopupListener.onClick(basePopup, index, hour, minute);
    }
}
