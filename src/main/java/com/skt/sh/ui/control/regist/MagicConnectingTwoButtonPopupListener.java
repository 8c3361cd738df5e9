/*
 * Binds an index given at construction to a two-button popup, then on each click calls the magic
 * connecting fragment's handleTwoButtonPopupClick with that index first, followed by the dialog
 * host and what code.
 */
package com.skt.sh.ui.control.regist;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class MagicConnectingTwoButtonPopupListener implements PopupListeners.SimplePopupListener {
    private final int index;
    private final DeviceRegistFlowMagicConnectingFragment fragment;

    public MagicConnectingTwoButtonPopupListener(DeviceRegistFlowMagicConnectingFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onClick(DialogHost popupData, int what) {
        this.fragment.handleTwoButtonPopupClick(this.index, popupData, what);
    }
}
