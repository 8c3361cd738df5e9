/*
 * Passes the off-time popup's click, with its three int values unchanged, to the add listener held
 * by the aircleaner fragment given at construction.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainAircleanerIFragmentOffTimeListener implements PopupListeners.OffTimeSettingPopupListener {

    private final DeviceMainAircleanerIFragment fragment;

    public DeviceMainAircleanerIFragmentOffTimeListener(final DeviceMainAircleanerIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogHost dialog, final int first, final int second, final int third) {
        // The fragment's field is read on each click, not captured when this object is built, so a
        // listener assigned later is the one called.
        this.fragment.mOffTimeSettingAddPopupListener.onClick(dialog, first, second, third);
    }

}
