/*
 * Forwards the off-time popup's click and its three int values unchanged to the air purifier B
 * fragment's add listener.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainAirpurifierBFragmentOffTimeListenerSecond implements PopupListeners.OffTimeSettingPopupListener {

    private final DeviceMainAirpurifierBFragment fragment;

    public DeviceMainAirpurifierBFragmentOffTimeListenerSecond(final DeviceMainAirpurifierBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogHost dialog, final int first, final int second, final int third) {
        // The field is looked up at click time, so the listener the fragment holds then gets the
        // call; the fragment given must be non-null.
        this.fragment.mOffTimeSettingAddPopupListener.onClick(dialog, first, second, third);
    }

}
