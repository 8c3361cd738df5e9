package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

// compiled from: lambda
public final /* synthetic */ class _$$Lambda$DeviceMainAircleanerAFragment$vLNhvduPj6MRFnlprI7UclZx2rQ implements PopupListeners.OffTimeSettingPopupListener {
    private final /* synthetic */ DeviceMainAircleanerAFragment f$0;

    public /* synthetic */ _$$Lambda$DeviceMainAircleanerAFragment$vLNhvduPj6MRFnlprI7UclZx2rQ(DeviceMainAircleanerAFragment deviceMainAircleanerAFragment) {
        this.f$0 = deviceMainAircleanerAFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int i, int i2, int i3) {
        // This goes to handler new$2, while the other off time listener goes to new$3. The three
        // ints pass through in unchanged order.
        this.f$0.mOffTimeSettingAddPopupListener.onClick(basePopup, i, i2, i3);
    }
}
