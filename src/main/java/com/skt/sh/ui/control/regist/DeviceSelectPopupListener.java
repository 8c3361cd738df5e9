/*
 * Passes clicks from a simple popup on the device select screen to the fragment's
 * handlePopupClick, keeping the dialog host and what code as given.
 */
package com.skt.sh.ui.control.regist;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceSelectPopupListener implements PopupListeners.SimplePopupListener {
    private final DeviceRegistDeviceSelectFragment fragment;

    public DeviceSelectPopupListener(DeviceRegistDeviceSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogHost popupData, int what) {
        fragment.handlePopupClick(popupData, what);
    }
}
