package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * Passes the popup and its three positions unchanged to onOffTimeSettingAdd on the dehumidifier B
 * fragment given at construction.
 */
public final class DehumidifierBOffTimeOneListener implements PopupListeners.OffTimeSettingPopupListener {

    private final DeviceMainDehumidifierBFragment mFragment;

    public DehumidifierBOffTimeOneListener(DeviceMainDehumidifierBFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final void onClick(final DialogHost settingPopup, final int pos1, final int pos2, final int pos3) {
        mFragment.onOffTimeSettingAdd(settingPopup, pos1, pos2, pos3);
    }

}
