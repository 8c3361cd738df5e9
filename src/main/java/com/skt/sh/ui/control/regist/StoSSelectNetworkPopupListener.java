/*
 * Relays a simple popup click to the StoS select fragment's nested network listener, calling
 * handleNetworkSuccess with the dialog host and which code exactly as the popup passed them.
 */
package com.skt.sh.ui.control.regist;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class StoSSelectNetworkPopupListener implements PopupListeners.SimplePopupListener {
    private final DeviceRegistStoSSelectFragment.StoSSelectNetworkListener owner;

    public StoSSelectNetworkPopupListener(DeviceRegistStoSSelectFragment.StoSSelectNetworkListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogHost popupData, int which) {
        owner.handleNetworkSuccess(popupData, which);
    }
}
