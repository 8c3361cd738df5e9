/*
 * Routes SimplePopupListener clicks to the mPopupListener field of CookerSettingFragment.
 */
package com.skt.sh.ui.control.device.ricecooker;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * Forwards simple popup clicks to CookerSettingFragment.mPopupListener, passing the popup data
 * and index unchanged.
 */
public final class CookerSettingFragmentPopupListener implements PopupListeners.SimplePopupListener {
    private final CookerSettingFragment fragment;

    public CookerSettingFragmentPopupListener(CookerSettingFragment cookerSettingFragment) {
        this.fragment = cookerSettingFragment;
    }

    @Override
    public final void onClick(DialogHost popupData, int index) {
        // The field is read on each click, so the fragment's current listener receives the call;
        // the popup data object goes on as is.
        this.fragment.mPopupListener.onClick(popupData, index);
    }
}
