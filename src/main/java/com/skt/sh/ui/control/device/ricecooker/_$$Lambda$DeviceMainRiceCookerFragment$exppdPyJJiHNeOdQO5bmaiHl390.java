package com.skt.sh.ui.control.device.ricecooker;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * Forwards simple popup clicks to DeviceMainRiceCookerFragment.onFirstPopupClick, passing the
 * popup data and index unchanged.
 */
public final class _$$Lambda$DeviceMainRiceCookerFragment$exppdPyJJiHNeOdQO5bmaiHl390 implements PopupListeners.SimplePopupListener {
    private final DeviceMainRiceCookerFragment f$0;

    public _$$Lambda$DeviceMainRiceCookerFragment$exppdPyJJiHNeOdQO5bmaiHl390(DeviceMainRiceCookerFragment deviceMainRiceCookerFragment) {
        this.f$0 = deviceMainRiceCookerFragment;
    }

    @Override
    public final void onClick(DialogHost popupData, int i) {
        this.f$0.mReservationCancelListener.onClick(popupData, i);
    }
}
