package com.skt.sh.ui.control.device.ricecooker;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * Forwards cooker setting popup clicks, including the chosen string, to
 * CookerSettingFragment.onCookerPopupClick unchanged.
 */
public final class _$$Lambda$CookerSettingFragment$n6jjc_NRoBrC4BzR4KEFnnzEWGI implements PopupListeners.CookerSettingPopupListener {
    private final CookerSettingFragment f$0;

    public _$$Lambda$CookerSettingFragment$n6jjc_NRoBrC4BzR4KEFnnzEWGI(CookerSettingFragment cookerSettingFragment) {
        this.f$0 = cookerSettingFragment;
    }

    @Override
    public final void onClick(DialogHost popupData, int i, String str) {
        this.f$0.mCookerListener.onClick(popupData, i, str);
    }
}
