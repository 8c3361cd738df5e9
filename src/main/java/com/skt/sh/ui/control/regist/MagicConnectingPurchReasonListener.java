/*
 * Adapts the rental type setting popup to the PurchReason handler of
 * DeviceRegistFlowMagicConnectingFragment.SettingClickListener.
 */
package com.skt.sh.ui.control.regist;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * This rental type listener must call handlePurchReasonSelected; swapping it with its siblings
 * misroutes the chosen item.
 */
public final class MagicConnectingPurchReasonListener implements PopupListeners.RentallTypeSettingPopupListener {
    private final DeviceRegistFlowMagicConnectingFragment.SettingClickListener owner;

    public MagicConnectingPurchReasonListener(DeviceRegistFlowMagicConnectingFragment.SettingClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogHost popupData, int which, String value, int index) {
        // which comes before value and index; keep that order if either the popup interface or the
        // owner's handler changes.
        owner.handlePurchReasonSelected(popupData, which, value, index);
    }
}
