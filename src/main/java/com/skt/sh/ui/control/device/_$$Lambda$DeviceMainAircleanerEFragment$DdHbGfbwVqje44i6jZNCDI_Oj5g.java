package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

// compiled from: lambda
public final /* synthetic */ class _$$Lambda$DeviceMainAircleanerEFragment$DdHbGfbwVqje44i6jZNCDI_Oj5g implements PopupListeners.OffTimeSettingPopupListener {
    private final /* synthetic */ DeviceMainAircleanerEFragment f$0;

    public /* synthetic */ _$$Lambda$DeviceMainAircleanerEFragment$DdHbGfbwVqje44i6jZNCDI_Oj5g(DeviceMainAircleanerEFragment deviceMainAircleanerEFragment) {
        this.f$0 = deviceMainAircleanerEFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int i, int i2, int i3) {
        // This goes to handler new$1. The other off time listener of this fragment goes to new$2,
        // so the two targets must not be exchanged.
        this.f$0.mOffTimeSettingAddPopupListener.onClick(basePopup, i, i2, i3);
    }
}
