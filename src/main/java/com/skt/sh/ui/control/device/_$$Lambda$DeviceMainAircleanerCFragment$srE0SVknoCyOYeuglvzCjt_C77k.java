package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

// compiled from: lambda
public final /* synthetic */ class _$$Lambda$DeviceMainAircleanerCFragment$srE0SVknoCyOYeuglvzCjt_C77k implements PopupListeners.OffTimeSettingPopupListener {
    private final /* synthetic */ DeviceMainAircleanerCFragment f$0;

    public /* synthetic */ _$$Lambda$DeviceMainAircleanerCFragment$srE0SVknoCyOYeuglvzCjt_C77k(DeviceMainAircleanerCFragment deviceMainAircleanerCFragment) {
        this.f$0 = deviceMainAircleanerCFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int i, int i2, int i3) {
        // This goes to handler new$1, paired against the new$2 listener of the same fragment. The
        // three int values pass through in order.
        this.f$0.onOffTimeAddConfirmed(basePopup, i, i2, i3);
    }
}
