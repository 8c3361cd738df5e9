/*
 * Adapts the rental type setting popup to the city handler of
 * DeviceRegistFlowMagicConnectingFragment.SettingClickListener.
 */
package com.skt.sh.ui.control.regist;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * This is the first of four rental type listeners and must call handleCitySelected; a
 * mismatched handler sends selections elsewhere.
 */
public final class MagicConnectingCityListener implements PopupListeners.RentallTypeSettingPopupListener {
    private final DeviceRegistFlowMagicConnectingFragment.SettingClickListener owner;

    public MagicConnectingCityListener(DeviceRegistFlowMagicConnectingFragment.SettingClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogHost popupData, int which, String value, int index) {
        // which, value and index keep the popup's order and reach handleCitySelected unchecked;
        // the owner is the SettingClickListener, not the fragment itself.
        owner.handleCitySelected(popupData, which, value, index);
    }
}
