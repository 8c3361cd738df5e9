package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * Passes the food-type popup selection (item, index and text) straight to
 * DeviceKimchiRoomSettingFragment without checking any of them.
 */
public final
class _$$Lambda$DeviceKimchiRoomSettingFragment$U0lral_sLrHfEL7QAE6pnK20Z9A implements PopupListeners.FoodTypeSettingPopupListener {
    private final DeviceKimchiRoomSettingFragment f$0;

    public _$$Lambda$DeviceKimchiRoomSettingFragment$U0lral_sLrHfEL7QAE6pnK20Z9A(DeviceKimchiRoomSettingFragment deviceKimchiRoomSettingFragment) {
        this.f$0 = deviceKimchiRoomSettingFragment;
    }

    @Override
    public final void onClick(DialogHost popupItem, int i, String str) {
        this.f$0.mFoodTypeListener.onClick(popupItem, i, str);
    }
}
