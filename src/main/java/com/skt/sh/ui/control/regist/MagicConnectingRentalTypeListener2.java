package com.skt.sh.ui.control.regist;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * This is one of four near-identical rental type listeners and must call
 * handleRentalTypeSelected2; swapping the numbers misroutes selections.
 */
public final class MagicConnectingRentalTypeListener2 implements PopupListeners.RentallTypeSettingPopupListener {
    private final DeviceRegistFlowMagicConnectingFragment.SettingClickListener owner;

    public MagicConnectingRentalTypeListener2(DeviceRegistFlowMagicConnectingFragment.SettingClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogHost popupData, int index, String rentalType, int price) {
        owner.handleRentalTypeSelected2(popupData, index, rentalType, price);
    }
}
