/*
 * Hands the confirmed values of the add popup to the A fragment's mOffTimeSettingAddPopupListener,
 * which is fetched from the fragment on each click. No range check happens here, so hour and
 * minute reach the handler exactly as the popup reports them.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainAircleanerAFragmentOffTimeAddListener implements PopupListeners.OffTimeSettingPopupListener {
    private final DeviceMainAircleanerAFragment fragment;

    public DeviceMainAircleanerAFragmentOffTimeAddListener(DeviceMainAircleanerAFragment deviceMainAircleanerAFragment) {
        this.fragment = deviceMainAircleanerAFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int index, int hour, int minute) {
        // Forwards to mOffTimeSettingAddPopupListener, while the other off time listener goes to
        // mOffTimeSettingUpdatePopupListener. The three ints pass through in unchanged order.
        this.fragment.mOffTimeSettingAddPopupListener.onClick(basePopup, index, hour, minute);
    }
}
