/*
 * Routes simple popup clicks to the mPopupListener field of DeviceMainKimchiRoom5.
 */
package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * Forwards the simple popup's selected item and index to DeviceMainKimchiRoom5 unchanged. No null
 * check is made on the item.
 */
public final
class DeviceMainKimchiRoom5PopupListener implements PopupListeners.SimplePopupListener {
    private final DeviceMainKimchiRoom5 fragment;

    public DeviceMainKimchiRoom5PopupListener(DeviceMainKimchiRoom5 deviceMainKimchiRoom5) {
        this.fragment = deviceMainKimchiRoom5;
    }

    @Override
    public final void onClick(DialogHost popupItem, int index) {
        // The field is read on each click, so whichever listener the fragment holds then receives
        // the item and index.
        this.fragment.mPopupListener.onClick(popupItem, index);
    }
}
