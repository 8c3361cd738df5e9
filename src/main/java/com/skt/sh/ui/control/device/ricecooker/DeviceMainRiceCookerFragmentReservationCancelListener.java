/*
 * Routes reservation cancel popup clicks to the mReservationCancelListener field of
 * DeviceMainRiceCookerFragment.
 */
package com.skt.sh.ui.control.device.ricecooker;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * Forwards simple popup clicks to DeviceMainRiceCookerFragment.mReservationCancelListener, passing
 * the popup data and index unchanged.
 */
public final class DeviceMainRiceCookerFragmentReservationCancelListener implements PopupListeners.SimplePopupListener {
    private final DeviceMainRiceCookerFragment fragment;

    public DeviceMainRiceCookerFragmentReservationCancelListener(DeviceMainRiceCookerFragment deviceMainRiceCookerFragment) {
        this.fragment = deviceMainRiceCookerFragment;
    }

    @Override
    public final void onClick(DialogHost popupData, int index) {
        // The fragment's listener, read at click time, decides what the chosen index means;
        // nothing is filtered here.
        this.fragment.mReservationCancelListener.onClick(popupData, index);
    }
}
