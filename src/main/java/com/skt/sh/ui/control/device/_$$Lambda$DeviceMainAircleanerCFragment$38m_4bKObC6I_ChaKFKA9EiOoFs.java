package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

// compiled from: lambda
public final /* synthetic */ class _$$Lambda$DeviceMainAircleanerCFragment$38m_4bKObC6I_ChaKFKA9EiOoFs implements PopupListeners.OffTimeSettingPopupListener {
    private final /* synthetic */ DeviceMainAircleanerCFragment f$0;

    public /* synthetic */ _$$Lambda$DeviceMainAircleanerCFragment$38m_4bKObC6I_ChaKFKA9EiOoFs(DeviceMainAircleanerCFragment deviceMainAircleanerCFragment) {
        this.f$0 = deviceMainAircleanerCFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int i, int i2, int i3) {
        // This goes to handler new$2. The other off time listener of this fragment goes to new$1,
        // so the two targets must stay distinct.
        this.f$0.onOffTimeUpdateConfirmed(basePopup, i, i2, i3);
    }
}
