package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

// compiled from: lambda
public final /* synthetic */ class _$$Lambda$DeviceMainAircleanerIFragment$60IjaFmYSuwX4TWQuA77wfSYwzU implements PopupListeners.OffTimeSettingPopupListener {
    private final /* synthetic */ DeviceMainAircleanerIFragment f$0;

    public /* synthetic */ _$$Lambda$DeviceMainAircleanerIFragment$60IjaFmYSuwX4TWQuA77wfSYwzU(DeviceMainAircleanerIFragment deviceMainAircleanerIFragment) {
        this.f$0 = deviceMainAircleanerIFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int i, int i2, int i3) {
        // The three int values from the off time popup pass through in order. This listener keeps
        // only the fragment reference it was built with.
        this.f$0.mOffTimeSettingAddPopupListener.onClick(basePopup, i, i2, i3);
    }
}
