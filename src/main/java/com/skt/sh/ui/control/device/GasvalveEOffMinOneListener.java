/*
 * Forwards the off-minute popup and its two positions unchanged to the static onOffMinSettingOne
 * handler of DeviceMainGasvalveEFragment.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class GasvalveEOffMinOneListener implements PopupListeners.OffMinSettingPopupListener {

    /**
     * The class is stateless, so this single shared instance serves every popup.
     */
    public static final GasvalveEOffMinOneListener INSTANCE = new GasvalveEOffMinOneListener();

    private GasvalveEOffMinOneListener() {
    }

    @Override
    public final void onClick(DialogHost settingPopup, int pos1, int pos2) {
        DeviceMainGasvalveEFragment.onOffMinSettingOne(settingPopup, pos1, pos2);
    }

}
