package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * Forwards the simple popup's selected item and index to DeviceMainKimchiRoom5 unchanged. No null
 * check is made on the item.
 */
public final
class _$$Lambda$DeviceMainKimchiRoom5$w3kvbXZrh1MpchEWVFm_MShOUgA implements PopupListeners.SimplePopupListener {
    private final DeviceMainKimchiRoom5 f$0;

    public _$$Lambda$DeviceMainKimchiRoom5$w3kvbXZrh1MpchEWVFm_MShOUgA(DeviceMainKimchiRoom5 deviceMainKimchiRoom5) {
        this.f$0 = deviceMainKimchiRoom5;
    }

    @Override
    public final void onClick(DialogHost popupItem, int i) {
        this.f$0.mPopupListener.onClick(popupItem, i);
    }
}
