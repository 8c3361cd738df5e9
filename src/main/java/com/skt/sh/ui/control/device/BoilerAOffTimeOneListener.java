package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * Passes the popup and its three positions unchanged to mOffTimeSettingAddPopupListener on the fragment it was
 * built with.
 */
public final class BoilerAOffTimeOneListener implements PopupListeners.OffTimeSettingPopupListener {

    private final DeviceMainBoilerAFragment mFragment;

    public BoilerAOffTimeOneListener(DeviceMainBoilerAFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final void onClick(final DialogHost settingPopup, final int pos1, final int pos2, final int pos3) {
        mFragment.mOffTimeSettingAddPopupListener.onClick(settingPopup, pos1, pos2, pos3);
    }

}
