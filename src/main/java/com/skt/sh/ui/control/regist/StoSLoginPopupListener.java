/*
 * Sends simple popup clicks raised on the StoS login screen to that fragment's handlePopupClick,
 * with the dialog host and what code passed as received.
 */
package com.skt.sh.ui.control.regist;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class StoSLoginPopupListener implements PopupListeners.SimplePopupListener {
    private final DeviceRegistStoSLoginFragment fragment;

    public StoSLoginPopupListener(DeviceRegistStoSLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogHost popupData, int what) {
        this.fragment.handlePopupClick(popupData, what);
    }
}
