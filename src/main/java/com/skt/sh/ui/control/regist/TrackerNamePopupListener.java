/*
 * Forwards simple popup clicks to the tracker name fragment's handlePopupClick, handing over the
 * dialog host and what code exactly as the popup supplied them.
 */
package com.skt.sh.ui.control.regist;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class TrackerNamePopupListener implements PopupListeners.SimplePopupListener {
    private final DeviceRegistTrackerNameFragment fragment;

    public TrackerNamePopupListener(DeviceRegistTrackerNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogHost popupData, int what) {
        this.fragment.handlePopupClick(popupData, what);
    }
}
