/*
 * Forwards the off-time popup's click and its three int values unchanged to the air conditioner A
 * fragment's add listener.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainAirconditionerAFragmentOffTimeListenerFirst implements PopupListeners.OffTimeSettingPopupListener {

    private final DeviceMainAirconditionerAFragment fragment;

    public DeviceMainAirconditionerAFragmentOffTimeListenerFirst(final DeviceMainAirconditionerAFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogHost dialog, final int first, final int second, final int third) {
        // That field is looked up at click time, so whatever listener the fragment holds then
        // receives the call; the fragment passed in must be non-null.
        this.fragment.mOffTimeSettingAddPopupListener.onClick(dialog, first, second, third);
    }

}
