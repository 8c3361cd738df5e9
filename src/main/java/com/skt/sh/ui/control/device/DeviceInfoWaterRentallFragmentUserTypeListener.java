/*
 * Relays the rental type popup's result to the fragment's mUserTypeListener, which is read at
 * click time. The result is the popup, the int index, the String value and the int position.
 * Nothing is checked here, so a null value string goes through as it is.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceInfoWaterRentallFragmentUserTypeListener implements PopupListeners.RentallTypeSettingPopupListener {
    private final DeviceInfoWaterRentallFragment fragment;

    public DeviceInfoWaterRentallFragmentUserTypeListener(DeviceInfoWaterRentallFragment deviceInfoWaterRentallFragment) {
        this.fragment = deviceInfoWaterRentallFragment;
    }

    @Override
    public final void onClick(DialogHost basePopup, int index, String value, int position) {
        // All four popup values are passed on in their original order. The two ints share a type,
        // so reordering them would not fail to compile.
        this.fragment.mUserTypeListener.onClick(basePopup, index, value, position);
    }
}
