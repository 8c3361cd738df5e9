/*
 * Adapts the rental type setting popup to the existing-good handler of
 * DeviceRegistFlowMagicConnectingFragment.SettingClickListener.
 */
package com.skt.sh.ui.control.regist;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * This rental type listener must call handleExistingGoodSelected; which, value and index
 * pass through without change.
 */
public final class MagicConnectingExistingGoodListener implements PopupListeners.RentallTypeSettingPopupListener {
    private final DeviceRegistFlowMagicConnectingFragment.SettingClickListener owner;

    public MagicConnectingExistingGoodListener(DeviceRegistFlowMagicConnectingFragment.SettingClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogHost popupData, int which, String value, int index) {
        // Only the owner is held, not the fragment, so the call goes wherever that
        // SettingClickListener instance sends it; popupData goes on as well.
        owner.handleExistingGoodSelected(popupData, which, value, index);
    }
}
