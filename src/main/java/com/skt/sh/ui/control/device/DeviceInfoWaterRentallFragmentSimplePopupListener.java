package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceInfoWaterRentallFragmentSimplePopupListener implements PopupListeners.SimplePopupListener {
    private final DeviceInfoWaterRentallFragment fragment;

    public DeviceInfoWaterRentallFragmentSimplePopupListener(DeviceInfoWaterRentallFragment deviceInfoWaterRentallFragment) {
        this.fragment = deviceInfoWaterRentallFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int index) {
        // This goes to handler new$1. The rental type listener for the same fragment goes to
        // new$0, so the two targets must not be swapped.
        this.fragment.mSimplePopupListener.onClick(basePopup, index);
    }
}
