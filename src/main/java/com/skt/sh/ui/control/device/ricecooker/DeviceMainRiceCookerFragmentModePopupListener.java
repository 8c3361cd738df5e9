/*
 * Routes the rice cooker's mode popup clicks to the mModePopupListener field of
 * DeviceMainRiceCookerFragment.
 */
package com.skt.sh.ui.control.device.ricecooker;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * Forwards simple popup clicks to DeviceMainRiceCookerFragment.mModePopupListener, passing the
 * popup data and index unchanged.
 */
public final class DeviceMainRiceCookerFragmentModePopupListener implements PopupListeners.SimplePopupListener {
    private final DeviceMainRiceCookerFragment fragment;

    public DeviceMainRiceCookerFragmentModePopupListener(DeviceMainRiceCookerFragment deviceMainRiceCookerFragment) {
        this.fragment = deviceMainRiceCookerFragment;
    }

    @Override
    public final void onClick(DialogHost popupData, int index) {
        // Looked up per click, so a listener the fragment assigns later still receives clicks from
        // a popup built earlier.
        this.fragment.mModePopupListener.onClick(popupData, index);
    }
}
