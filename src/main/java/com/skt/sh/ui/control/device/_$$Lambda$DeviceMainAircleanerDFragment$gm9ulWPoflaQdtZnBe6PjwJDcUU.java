package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

// compiled from: lambda
public final /* synthetic */ class _$$Lambda$DeviceMainAircleanerDFragment$gm9ulWPoflaQdtZnBe6PjwJDcUU implements PopupListeners.OffTimeSettingPopupListener {
    private final /* synthetic */ DeviceMainAircleanerDFragment f$0;

    public /* synthetic */ _$$Lambda$DeviceMainAircleanerDFragment$gm9ulWPoflaQdtZnBe6PjwJDcUU(DeviceMainAircleanerDFragment deviceMainAircleanerDFragment) {
        this.f$0 = deviceMainAircleanerDFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int i, int i2, int i3) {
        // This goes to handler new$2, paired against the new$3 listener of the same fragment. The
        // three int values are forwarded in order.
        this.f$0.mOffTimeSettingAddPopupListener.onClick(basePopup, i, i2, i3);
    }
}
