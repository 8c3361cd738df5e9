package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

// compiled from: lambda
public final /* synthetic */ class _$$Lambda$DeviceMainAircleanerAFragment$6mvDEh5b4WurBpAGut6qN8GSL5U implements PopupListeners.OffTimeSettingPopupListener {
    private final /* synthetic */ DeviceMainAircleanerAFragment f$0;

    public /* synthetic */ _$$Lambda$DeviceMainAircleanerAFragment$6mvDEh5b4WurBpAGut6qN8GSL5U(DeviceMainAircleanerAFragment deviceMainAircleanerAFragment) {
        this.f$0 = deviceMainAircleanerAFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int i, int i2, int i3) {
        // This goes to handler new$3. The other off time listener of this fragment goes to new$2,
        // so each popup keeps its own handler.
        this.f$0.mOffTimeSettingUpdatePopupListener.onClick(basePopup, i, i2, i3);
    }
}
