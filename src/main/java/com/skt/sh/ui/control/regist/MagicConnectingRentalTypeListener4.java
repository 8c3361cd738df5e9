package com.skt.sh.ui.control.regist;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * This rental type listener must call handleRentalTypeSelected4; swapping it with its siblings
 * misroutes the chosen type and price.
 */
public final class MagicConnectingRentalTypeListener4 implements PopupListeners.RentallTypeSettingPopupListener {
    private final DeviceRegistFlowMagicConnectingFragment.SettingClickListener owner;

    public MagicConnectingRentalTypeListener4(DeviceRegistFlowMagicConnectingFragment.SettingClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogHost popupData, int index, String rentalType, int price) {
        owner.handleRentalTypeSelected4(popupData, index, rentalType, price);
    }
}
