package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * Forwards the simple popup's selected item and index to DeviceMainKimchiRoom3 unchanged. No null
 * check is made on the item.
 */
public final
class _$$Lambda$DeviceMainKimchiRoom3$ZDsP46CNzN9UyzWKdHXYgnL77NY implements PopupListeners.SimplePopupListener {
    private final DeviceMainKimchiRoom3 f$0;

    public _$$Lambda$DeviceMainKimchiRoom3$ZDsP46CNzN9UyzWKdHXYgnL77NY(DeviceMainKimchiRoom3 deviceMainKimchiRoom3) {
        this.f$0 = deviceMainKimchiRoom3;
    }

    @Override
    public final void onClick(DialogHost popupItem, int i) {
        this.f$0.mPopupListener.onClick(popupItem, i);
    }
}
