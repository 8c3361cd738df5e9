/*
 * Forwards the smart-sleep popup's click, with its option and timer values unchanged, to the
 * listener held by the air conditioner A fragment.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainAirconditionerAFragmentSmartSleepListener implements PopupListeners.SmartSleppSettingPopupListener {

    private final DeviceMainAirconditionerAFragment fragment;

    public DeviceMainAirconditionerAFragmentSmartSleepListener(final DeviceMainAirconditionerAFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogHost dialog, final int option, final int timer) {
        // The field is read on every click, not when this object is constructed.
        this.fragment.mSmartSleppSettingPopupListener.onClick(dialog, option, timer);
    }

}
