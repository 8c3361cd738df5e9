/*
 * Binds an index given at construction to a one-button popup, then on each click calls the magic
 * connecting fragment's handleOneButtonPopupClick with that index first, followed by the dialog
 * host and what code.
 */
package com.skt.sh.ui.control.regist;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class MagicConnectingOneButtonPopupListener implements PopupListeners.SimplePopupListener {
    private final int index;
    private final DeviceRegistFlowMagicConnectingFragment fragment;

    public MagicConnectingOneButtonPopupListener(DeviceRegistFlowMagicConnectingFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onClick(DialogHost popupData, int what) {
        this.fragment.handleOneButtonPopupClick(this.index, popupData, what);
    }
}
