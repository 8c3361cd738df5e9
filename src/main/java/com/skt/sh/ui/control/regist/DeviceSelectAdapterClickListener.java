/*
 * Sends each click to the nested DeviceSelectAdapter's handleClick instead of to the fragment,
 * passing the clicked view through unchanged.
 */
package com.skt.sh.ui.control.regist;

import android.view.View;

public final class DeviceSelectAdapterClickListener implements View.OnClickListener {
    private final DeviceRegistDeviceSelectFragment.DeviceSelectAdapter adapter;

    public DeviceSelectAdapterClickListener(DeviceRegistDeviceSelectFragment.DeviceSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.handleClick(v);
    }
}
