package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * Passes the popup and its three positions unchanged to mOffTimeSettingUpdatePopupListener of the captured boiler
 * B fragment.
 */
public final class BoilerBOffTimeTwoListener implements PopupListeners.OffTimeSettingPopupListener {

    private final DeviceMainBoilerBFragment mFragment;

    public BoilerBOffTimeTwoListener(DeviceMainBoilerBFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final void onClick(final DialogHost settingPopup, final int pos1, final int pos2, final int pos3) {
        mFragment.mOffTimeSettingUpdatePopupListener.onClick(settingPopup, pos1, pos2, pos3);
    }

}
