package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

// compiled from: lambda
public final /* synthetic */ class _$$Lambda$DeviceMainAircleanerEFragment$nwNdZ2E5IYhJczNtcMfgYT5PrEI implements PopupListeners.OffTimeSettingPopupListener {
    private final /* synthetic */ DeviceMainAircleanerEFragment f$0;

    public /* synthetic */ _$$Lambda$DeviceMainAircleanerEFragment$nwNdZ2E5IYhJczNtcMfgYT5PrEI(DeviceMainAircleanerEFragment deviceMainAircleanerEFragment) {
        this.f$0 = deviceMainAircleanerEFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int i, int i2, int i3) {
        // This goes to handler new$2, paired against the new$1 listener of the same fragment. The
        // three ints are forwarded without reordering.
        this.f$0.mOffTimeSettingUpdatePopupListener.onClick(basePopup, i, i2, i3);
    }
}
