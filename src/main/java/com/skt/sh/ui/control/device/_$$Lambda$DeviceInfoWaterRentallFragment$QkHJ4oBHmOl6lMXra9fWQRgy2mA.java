package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

// compiled from: lambda
public final /* synthetic */ class _$$Lambda$DeviceInfoWaterRentallFragment$QkHJ4oBHmOl6lMXra9fWQRgy2mA implements PopupListeners.RentallTypeSettingPopupListener {
    private final /* synthetic */ DeviceInfoWaterRentallFragment f$0;

    public /* synthetic */ _$$Lambda$DeviceInfoWaterRentallFragment$QkHJ4oBHmOl6lMXra9fWQRgy2mA(DeviceInfoWaterRentallFragment deviceInfoWaterRentallFragment) {
        this.f$0 = deviceInfoWaterRentallFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int i, String str, int i2) {
        // All four popup values are passed on in their original order. The two ints share a type,
        // so reordering them would not fail to compile.
        this.f$0.mUserTypeListener.onClick(basePopup, i, str, i2);
    }
}
