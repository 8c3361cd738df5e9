package com.skt.sh.ui.control.regist;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * This is the first of four rental type listeners and must call handleRentalTypeSelected1; a
 * mismatched number sends selections elsewhere.
 */
public final class MagicConnectingRentalTypeListener1 implements PopupListeners.RentallTypeSettingPopupListener {
    private final DeviceRegistFlowMagicConnectingFragment.SettingClickListener owner;

    public MagicConnectingRentalTypeListener1(DeviceRegistFlowMagicConnectingFragment.SettingClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogHost popupData, int index, String rentalType, int price) {
        owner.handleRentalTypeSelected1(popupData, index, rentalType, price);
    }
}
