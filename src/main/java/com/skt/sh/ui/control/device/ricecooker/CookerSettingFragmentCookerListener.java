/*
 * Routes cooker setting popup clicks to CookerSettingFragment.
 */
package com.skt.sh.ui.control.device.ricecooker;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * Forwards cooker setting popup clicks, including the chosen string, to
 * CookerSettingFragment.mCookerListener unchanged.
 */
public final class CookerSettingFragmentCookerListener implements PopupListeners.CookerSettingPopupListener {
    private final CookerSettingFragment fragment;

    public CookerSettingFragmentCookerListener(CookerSettingFragment cookerSettingFragment) {
        this.fragment = cookerSettingFragment;
    }

    @Override
    public final void onClick(DialogHost popupData, int index, String value) {
        // mCookerListener is read per click, and value arrives after index, in the order the popup
        // interface gives them; nothing here checks for a null value.
        this.fragment.mCookerListener.onClick(popupData, index, value);
    }
}
