/*
 * Adapts the rental type setting popup to the PurchOffice handler of
 * DeviceRegistFlowMagicConnectingFragment.SettingClickListener.
 */
package com.skt.sh.ui.control.regist;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * This is one of four near-identical rental type listeners and must call
 * handlePurchOfficeSelected; swapping the handlers misroutes selections.
 */
public final class MagicConnectingPurchOfficeListener implements PopupListeners.RentallTypeSettingPopupListener {
    private final DeviceRegistFlowMagicConnectingFragment.SettingClickListener owner;

    public MagicConnectingPurchOfficeListener(DeviceRegistFlowMagicConnectingFragment.SettingClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogHost popupData, int which, String value, int index) {
        // All four popup arguments, popupData included, reach the owner in the order the popup
        // gave them, with no null check on value.
        owner.handlePurchOfficeSelected(popupData, which, value, index);
    }
}
