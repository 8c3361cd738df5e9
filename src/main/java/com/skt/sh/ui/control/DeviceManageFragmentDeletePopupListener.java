/*
 * Forwards the answer to the wallpad delete popup to
 * DeviceManageFragment.onWallpadDeletePopupClick, passing the dialog and the index of the pressed
 * button unchanged.
 */
package com.skt.sh.ui.control;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceManageFragmentDeletePopupListener implements PopupListeners.SimplePopupListener {
    private final DeviceManageFragment fragment;

    public DeviceManageFragmentDeletePopupListener(DeviceManageFragment deviceManageFragment) {
        this.fragment = deviceManageFragment;
    }

    /**
     * Nothing is filtered here, so every button press reaches the fragment.
     */
    @Override
    public final void onClick(DialogHost popupData, int which) {
        this.fragment.onWallpadDeletePopupClick(popupData, which);
    }
}
