/*
 * Relays a popup click to the fragment's mSimplePopupListener, which is looked up at click time
 * rather than at construction. A listener assigned to that field after this object is built is
 * therefore the one called. If the field is null, the call throws NullPointerException.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceInfoRentallFragmentSimplePopupListener implements PopupListeners.SimplePopupListener {
    private final DeviceInfoRentallFragment fragment;

    public DeviceInfoRentallFragmentSimplePopupListener(DeviceInfoRentallFragment deviceInfoRentallFragment) {
        this.fragment = deviceInfoRentallFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int index) {
        // The popup and its int are passed through untouched. Any meaning of the int is decided by
        // the fragment's handler, not here.
        this.fragment.mSimplePopupListener.onClick(basePopup, index);
    }
}
