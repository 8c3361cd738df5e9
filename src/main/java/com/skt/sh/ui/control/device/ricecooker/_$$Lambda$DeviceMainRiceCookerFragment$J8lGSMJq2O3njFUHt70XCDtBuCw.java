package com.skt.sh.ui.control.device.ricecooker;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * Forwards simple popup clicks to DeviceMainRiceCookerFragment.onSecondPopupClick, passing the
 * popup data and index unchanged.
 */
public final class _$$Lambda$DeviceMainRiceCookerFragment$J8lGSMJq2O3njFUHt70XCDtBuCw implements PopupListeners.SimplePopupListener {
    private final DeviceMainRiceCookerFragment f$0;

    public _$$Lambda$DeviceMainRiceCookerFragment$J8lGSMJq2O3njFUHt70XCDtBuCw(DeviceMainRiceCookerFragment deviceMainRiceCookerFragment) {
        this.f$0 = deviceMainRiceCookerFragment;
    }

    @Override
    public final void onClick(DialogHost popupData, int i) {
        this.f$0.mModePopupListener.onClick(popupData, i);
    }
}
