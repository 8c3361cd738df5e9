/*
 * Receives the off-time setting popup's choice, an index plus an hour and a minute, and hands all
 * of them with the dialog host to the magic connecting SettingClickListener.
 */
package com.skt.sh.ui.control.regist;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class MagicConnectingOffTimeListener implements PopupListeners.OffTimeSettingPopupListener {
    private final DeviceRegistFlowMagicConnectingFragment.SettingClickListener owner;

    public MagicConnectingOffTimeListener(DeviceRegistFlowMagicConnectingFragment.SettingClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogHost popupData, int index, int hour, int min) {
        owner.handleOffTimeSelected(popupData, index, hour, min);
    }
}
