package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

// compiled from: lambda
public final /* synthetic */ class _$$Lambda$DeviceMainAircleanerDFragment$9b7GtM8fxWP_13eGAKL7A3v5q50 implements PopupListeners.OffTimeSettingPopupListener {
    private final /* synthetic */ DeviceMainAircleanerDFragment f$0;

    public /* synthetic */ _$$Lambda$DeviceMainAircleanerDFragment$9b7GtM8fxWP_13eGAKL7A3v5q50(DeviceMainAircleanerDFragment deviceMainAircleanerDFragment) {
        this.f$0 = deviceMainAircleanerDFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int i, int i2, int i3) {
        // This goes to handler new$3. The other off time listener of this fragment goes to new$2,
        // so swapping them would cross the handlers.
        this.f$0.mOffTimeSettingUpdatePopupListener.onClick(basePopup, i, i2, i3);
    }
}
