package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

// compiled from: lambda
public final /* synthetic */ class _$$Lambda$DeviceInfoRentallFragment$_mE2nRSJ6o_q_YYkGssH9WlZgFE implements PopupListeners.SimplePopupListener {
    private final /* synthetic */ DeviceInfoRentallFragment f$0;

    public /* synthetic */ _$$Lambda$DeviceInfoRentallFragment$_mE2nRSJ6o_q_YYkGssH9WlZgFE(DeviceInfoRentallFragment deviceInfoRentallFragment) {
        this.f$0 = deviceInfoRentallFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int i) {
        // The popup and its int are passed through untouched. Any meaning of the int is decided by
        // the fragment's handler, not here.
        this.f$0.mSimplePopupListener.onClick(basePopup, i);
    }
}
