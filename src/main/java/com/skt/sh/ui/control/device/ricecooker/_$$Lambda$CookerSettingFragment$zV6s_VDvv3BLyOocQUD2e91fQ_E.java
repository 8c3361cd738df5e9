package com.skt.sh.ui.control.device.ricecooker;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * Forwards two-index popup clicks to CookerSettingFragment.onCommonPopupClick, passing both
 * integers through unchanged.
 */
public final class _$$Lambda$CookerSettingFragment$zV6s_VDvv3BLyOocQUD2e91fQ_E implements PopupListeners.CommonBPopupListener {
    private final CookerSettingFragment f$0;

    public _$$Lambda$CookerSettingFragment$zV6s_VDvv3BLyOocQUD2e91fQ_E(CookerSettingFragment cookerSettingFragment) {
        this.f$0 = cookerSettingFragment;
    }

    @Override
    public final void onClick(DialogHost popupData, int i, int i2) {
        this.f$0.mBaseDialogListener.onClick(popupData, i, i2);
    }
}
