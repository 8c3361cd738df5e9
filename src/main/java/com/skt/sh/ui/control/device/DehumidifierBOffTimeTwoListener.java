package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * Passes the popup and its three positions unchanged to onOffTimeSettingUpdate on the dehumidifier B
 * fragment given at construction.
 */
public final class DehumidifierBOffTimeTwoListener implements PopupListeners.OffTimeSettingPopupListener {

    private final DeviceMainDehumidifierBFragment mFragment;

    public DehumidifierBOffTimeTwoListener(DeviceMainDehumidifierBFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final void onClick(final DialogHost settingPopup, final int pos1, final int pos2, final int pos3) {
        mFragment.onOffTimeSettingUpdate(settingPopup, pos1, pos2, pos3);
    }

}
