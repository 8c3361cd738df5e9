/*
 * Forwards the off-time popup's click and its three values to the air conditioner B fragment's
 * update listener, whereas the First variant routes the same popup type to the add listener.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainAirconditionerBFragmentOffTimeListenerSecond implements PopupListeners.OffTimeSettingPopupListener {

    private final DeviceMainAirconditionerBFragment fragment;

    public DeviceMainAirconditionerBFragmentOffTimeListenerSecond(final DeviceMainAirconditionerBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogHost dialog, final int first, final int second, final int third) {
        // Read at click time, so the fragment's current update listener gets the call.
        this.fragment.mOffTimeSettingUpdatePopupListener.onClick(dialog, first, second, third);
    }

}
