package com.skt.sh.ui.control.device.ricecooker;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * Forwards simple popup clicks to CookerSettingFragment.onSimplePopupClick, passing the popup data
 * and index unchanged.
 */
public final class _$$Lambda$CookerSettingFragment$lpDfd89j4uyAk9u_sJMsNjSr4zw implements PopupListeners.SimplePopupListener {
    private final CookerSettingFragment f$0;

    public _$$Lambda$CookerSettingFragment$lpDfd89j4uyAk9u_sJMsNjSr4zw(CookerSettingFragment cookerSettingFragment) {
        this.f$0 = cookerSettingFragment;
    }

    @Override
    public final void onClick(DialogHost popupData, int i) {
        this.f$0.mPopupListener.onClick(popupData, i);
    }
}
