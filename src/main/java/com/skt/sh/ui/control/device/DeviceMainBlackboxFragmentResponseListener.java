/*
 * Adapts a simple popup's click to the blackbox fragment's device response listener, passing the
 * dialog and the clicked value to onSuccessPopupClick unchanged.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainBlackboxFragmentResponseListener implements PopupListeners.SimplePopupListener {

    private final DeviceMainBlackboxFragment.OnDeviceResponseListener listener;

    public DeviceMainBlackboxFragmentResponseListener(final DeviceMainBlackboxFragment.OnDeviceResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(final DialogHost dialog, final int which) {
        // The wrapped listener is fixed at construction and must be non-null.
        this.listener.onSuccessPopupClick(dialog, which);
    }

}
