/*
 * Forwards the off-minute popup and its two positions unchanged to
 * mOffTimeSettingUpdatePopupListener of the DeviceMainGasvalveEFragment given at construction.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class GasvalveEOffMinTwoListener implements PopupListeners.OffMinSettingPopupListener {

    private final DeviceMainGasvalveEFragment mFragment;

    public GasvalveEOffMinTwoListener(final DeviceMainGasvalveEFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final void onClick(final DialogHost popupView, final int pos1, final int pos2) {
        // The fragment's field is read at each click, so whatever listener it holds at that moment
        // receives the call.
        mFragment.mOffTimeSettingUpdatePopupListener.onClick(popupView, pos1, pos2);
    }

}
