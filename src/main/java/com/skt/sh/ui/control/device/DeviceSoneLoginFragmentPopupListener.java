/*
 * Routes simple popup button clicks to DeviceSoneLoginFragment.onPopupButtonClick.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceSoneLoginFragmentPopupListener implements PopupListeners.SimplePopupListener {
    /**
     * Passes the popup and the clicked index unchanged to the login fragment's onPopupButtonClick.
     */
    private final DeviceSoneLoginFragment fragment;

    /**
     * Holds only the fragment, so one instance can serve every popup the fragment shows; the popup
     * argument tells them apart.
     */
    public DeviceSoneLoginFragmentPopupListener(DeviceSoneLoginFragment deviceSoneLoginFragment) {
        this.fragment = deviceSoneLoginFragment;
    }

    @Override
    public final void onClick(DialogHost popup, int index) {
        this.fragment.onPopupButtonClick(popup, index);
    }
}
