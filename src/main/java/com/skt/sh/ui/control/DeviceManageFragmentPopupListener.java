/*
 * Relays a button press on an error popup, with its dialog and button index, to
 * DeviceManageFragment.onErrorPopupClick on the fragment instance given at construction.
 */
package com.skt.sh.ui.control;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceManageFragmentPopupListener implements PopupListeners.SimplePopupListener {
    private final DeviceManageFragment fragment;

    public DeviceManageFragmentPopupListener(DeviceManageFragment deviceManageFragment) {
        this.fragment = deviceManageFragment;
    }

    @Override
    public final void onClick(DialogHost popupData, int which) {
        this.fragment.onErrorPopupClick(popupData, which);
    }
}
