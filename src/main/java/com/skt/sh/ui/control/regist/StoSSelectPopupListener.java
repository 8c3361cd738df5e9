/*
 * Routes simple popup clicks to the StoS select fragment's general handlePopupClick, passing the
 * dialog host and what code through without any change.
 */
package com.skt.sh.ui.control.regist;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class StoSSelectPopupListener implements PopupListeners.SimplePopupListener {
    private final DeviceRegistStoSSelectFragment fragment;

    public StoSSelectPopupListener(DeviceRegistStoSSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogHost popupData, int what) {
        this.fragment.handlePopupClick(popupData, what);
    }
}
