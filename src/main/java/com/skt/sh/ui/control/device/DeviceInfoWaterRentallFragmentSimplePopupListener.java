/*
 * Passes a simple popup click on to the water rental fragment, fetching mSimplePopupListener from
 * the fragment on every click. Because it holds the fragment, this listener keeps that fragment
 * reachable for as long as the popup holds the listener.
 */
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
        // Forwards to the fragment's mSimplePopupListener. The user type listener for the same
        // fragment goes to mUserTypeListener, so the two targets must not be swapped.
        this.fragment.mSimplePopupListener.onClick(basePopup, index);
    }
}
