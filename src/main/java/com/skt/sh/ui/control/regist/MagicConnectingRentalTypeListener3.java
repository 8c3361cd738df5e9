package com.skt.sh.ui.control.regist;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * This rental type listener must call handleRentalTypeSelected3; the index, rentalType and price
 * pass through without change.
 */
public final class MagicConnectingRentalTypeListener3 implements PopupListeners.RentallTypeSettingPopupListener {
    private final DeviceRegistFlowMagicConnectingFragment.SettingClickListener owner;

    public MagicConnectingRentalTypeListener3(DeviceRegistFlowMagicConnectingFragment.SettingClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogHost popupData, int index, String rentalType, int price) {
        owner.handleRentalTypeSelected3(popupData, index, rentalType, price);
    }
}
