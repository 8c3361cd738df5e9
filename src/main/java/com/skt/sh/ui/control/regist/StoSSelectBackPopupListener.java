/*
 * Forwards clicks from a simple popup to the StoS select fragment's handleBackPressedPopupClick,
 * kept apart from StoSSelectPopupListener, which sends popup clicks to handlePopupClick instead.
 */
package com.skt.sh.ui.control.regist;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class StoSSelectBackPopupListener implements PopupListeners.SimplePopupListener {
    private final DeviceRegistStoSSelectFragment fragment;

    public StoSSelectBackPopupListener(DeviceRegistStoSSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogHost popupData, int which) {
        this.fragment.handleBackPressedPopupClick(popupData, which);
    }
}
