/*
 * Relays a click to the layout's mOnCardInitClickListener, reading that field each time so a later
 * reassignment is picked up. If the field is null when the click arrives, the call throws
 * NullPointerException.
 */
package com.skt.sh.ui.control.device;

import android.view.View;

public final class DeviceDoorlockCardUserSetLayoutCardInitClickListener implements View.OnClickListener {
    private final DeviceDoorlockCardUserSetLayout layout;

    public DeviceDoorlockCardUserSetLayoutCardInitClickListener(DeviceDoorlockCardUserSetLayout deviceDoorlockCardUserSetLayout) {
        this.layout = deviceDoorlockCardUserSetLayout;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is passed on unchanged. The only state kept here is the layout given at
        // construction.
        this.layout.mOnCardInitClickListener.onClick(view);
    }
}
