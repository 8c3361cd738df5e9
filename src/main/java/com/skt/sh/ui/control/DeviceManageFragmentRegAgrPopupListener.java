/*
 * Relays the answer to the RegAgr check popup to the static
 * DeviceManageFragment.onRegAgrCheckPopupClick. It keeps no fragment reference, so one shared
 * INSTANCE is enough.
 */
package com.skt.sh.ui.control;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceManageFragmentRegAgrPopupListener implements PopupListeners.SimplePopupListener {
    public static final DeviceManageFragmentRegAgrPopupListener INSTANCE = new DeviceManageFragmentRegAgrPopupListener();

    private DeviceManageFragmentRegAgrPopupListener() {
    }

    @Override
    public final void onClick(DialogHost popupData, int which) {
        DeviceManageFragment.onRegAgrCheckPopupClick(popupData, which);
    }
}
