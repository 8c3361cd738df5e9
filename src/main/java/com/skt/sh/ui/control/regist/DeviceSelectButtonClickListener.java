/*
 * Routes button clicks on the device select screen to the fragment's handleButtonClick, which is
 * separate from the adapter's handleClick used by DeviceSelectAdapterClickListener.
 */
package com.skt.sh.ui.control.regist;

import android.view.View;

public final class DeviceSelectButtonClickListener implements View.OnClickListener {
    private final DeviceRegistDeviceSelectFragment fragment;

    public DeviceSelectButtonClickListener(DeviceRegistDeviceSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.handleButtonClick(v);
    }
}
