/*
 * Routes CommonBPopupListener clicks to the mBaseDialogListener field of CookerSettingFragment.
 */
package com.skt.sh.ui.control.device.ricecooker;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * Forwards two-index popup clicks to CookerSettingFragment.mBaseDialogListener, passing both
 * integers through unchanged.
 */
public final class CookerSettingFragmentLanguageListener implements PopupListeners.CommonBPopupListener {
    private final CookerSettingFragment fragment;

    public CookerSettingFragmentLanguageListener(CookerSettingFragment cookerSettingFragment) {
        this.fragment = cookerSettingFragment;
    }

    @Override
    public final void onClick(DialogHost popupData, int index, int status) {
        // index and status are both int, so their order is the only thing keeping them apart; they
        // reach the fragment's listener in the order received.
        this.fragment.mBaseDialogListener.onClick(popupData, index, status);
    }
}
