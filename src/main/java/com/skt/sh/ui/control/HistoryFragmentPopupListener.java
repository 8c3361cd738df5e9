/*
 * Relays a button press on the no-history popup, with the dialog and button index, to
 * HistoryFragment.onNoHistoryPopupClick on the fragment supplied at construction.
 */
package com.skt.sh.ui.control;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class HistoryFragmentPopupListener implements PopupListeners.SimplePopupListener {
    private final HistoryFragment fragment;

    public HistoryFragmentPopupListener(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public final void onClick(DialogHost popupData, int which) {
        this.fragment.onNoHistoryPopupClick(popupData, which);
    }
}
