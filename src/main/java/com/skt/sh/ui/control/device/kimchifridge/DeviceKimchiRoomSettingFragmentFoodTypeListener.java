/*
 * Routes the food-type setting popup to the mFoodTypeListener field of
 * DeviceKimchiRoomSettingFragment.
 */
package com.skt.sh.ui.control.device.kimchifridge;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * Passes the food-type popup selection (item, index and text) straight to
 * DeviceKimchiRoomSettingFragment without checking any of them.
 */
public final
class DeviceKimchiRoomSettingFragmentFoodTypeListener implements PopupListeners.FoodTypeSettingPopupListener {
    private final DeviceKimchiRoomSettingFragment fragment;

    public DeviceKimchiRoomSettingFragmentFoodTypeListener(DeviceKimchiRoomSettingFragment deviceKimchiRoomSettingFragment) {
        this.fragment = deviceKimchiRoomSettingFragment;
    }

    @Override
    public final void onClick(DialogHost popupItem, int index, String value) {
        // The field is read per click, so replacing it in the fragment redirects later selections;
        // index and value stay in the order the popup gave them.
        this.fragment.mFoodTypeListener.onClick(popupItem, index, value);
    }
}
