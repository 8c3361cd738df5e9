/*
 * Routes simple popup clicks to the mPopupListener field of DeviceMainKimchiRoom3.
 */
package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * Forwards the simple popup's selected item and index to DeviceMainKimchiRoom3 unchanged. No null
 * check is made on the item.
 */
public final
class DeviceMainKimchiRoom3PopupListener implements PopupListeners.SimplePopupListener {
    private final DeviceMainKimchiRoom3 fragment;

    public DeviceMainKimchiRoom3PopupListener(DeviceMainKimchiRoom3 deviceMainKimchiRoom3) {
        this.fragment = deviceMainKimchiRoom3;
    }

    @Override
    public final void onClick(DialogHost popupItem, int index) {
        // The field is looked up at click time, so the fragment may replace its listener after
        // this object is registered.
        this.fragment.mPopupListener.onClick(popupItem, index);
    }
}
