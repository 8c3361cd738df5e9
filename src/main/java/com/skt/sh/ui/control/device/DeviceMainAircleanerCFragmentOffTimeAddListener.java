/*
 * Calls the C fragment's onOffTimeAddConfirmed method directly with the popup's values. The A, D
 * and E variants instead go through a listener field. This call therefore depends only on the held
 * fragment, not on any field being set.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainAircleanerCFragmentOffTimeAddListener implements PopupListeners.OffTimeSettingPopupListener {
    private final DeviceMainAircleanerCFragment fragment;

    public DeviceMainAircleanerCFragmentOffTimeAddListener(DeviceMainAircleanerCFragment deviceMainAircleanerCFragment) {
        this.fragment = deviceMainAircleanerCFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int index, int hour, int minute) {
        // Forwards to DeviceMainAircleanerCFragment.onOffTimeAddConfirmed, paired against
        // onOffTimeUpdateConfirmed of the same fragment. The three int values pass through in order.
        this.fragment.onOffTimeAddConfirmed(basePopup, index, hour, minute);
    }
}
