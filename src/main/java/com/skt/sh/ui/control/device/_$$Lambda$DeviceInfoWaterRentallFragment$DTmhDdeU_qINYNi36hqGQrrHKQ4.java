package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

// compiled from: lambda
public final /* synthetic */ class _$$Lambda$DeviceInfoWaterRentallFragment$DTmhDdeU_qINYNi36hqGQrrHKQ4 implements PopupListeners.SimplePopupListener {
    private final /* synthetic */ DeviceInfoWaterRentallFragment f$0;

    public /* synthetic */ _$$Lambda$DeviceInfoWaterRentallFragment$DTmhDdeU_qINYNi36hqGQrrHKQ4(DeviceInfoWaterRentallFragment deviceInfoWaterRentallFragment) {
        this.f$0 = deviceInfoWaterRentallFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int i) {
        // This goes to handler new$1. The rental type listener for the same fragment goes to
        // new$0, so the two targets must not be swapped.
        this.f$0.mSimplePopupListener.onClick(basePopup, i);
    }
}
