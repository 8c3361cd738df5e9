/*
 * Bridges a simple popup's click into the device select fragment's nested network listener,
 * calling handleNetworkSuccess with the dialog host and the what code the popup supplies.
 */
package com.skt.sh.ui.control.regist;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceSelectNetworkPopupListener implements PopupListeners.SimplePopupListener {
    private final DeviceRegistDeviceSelectFragment.DeviceSelectNetworkListener owner;
    public DeviceSelectNetworkPopupListener(DeviceRegistDeviceSelectFragment.DeviceSelectNetworkListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogHost popupData, int what) {
        owner.handleNetworkSuccess(popupData, what);
    }
}
