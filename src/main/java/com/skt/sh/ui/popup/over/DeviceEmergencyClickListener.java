/*
 * Passes each click on the attached view unchanged to DeviceEmergencyPopup.onViewClick, so that
 * popup decides what the click means.
 */
package com.skt.sh.ui.popup.over;

import android.view.View;

public final class DeviceEmergencyClickListener implements View.OnClickListener {
    private final DeviceEmergencyPopup popup;

    public DeviceEmergencyClickListener(DeviceEmergencyPopup deviceEmergencyPopup) {
        this.popup = deviceEmergencyPopup;
    }

    @Override
    public final void onClick(View view) {
        this.popup.onViewClick(view);
    }
}
