/*
 * Forwards clicks from the main slave delete screen's views to that fragment's handleClick,
 * passing the clicked view along without change.
 */
package com.skt.sh.ui.control.regist;

import android.view.View;

public final class MainSlaveDeleteClickListener implements View.OnClickListener {
    private final DeviceRegistFlowMainSlaveDeleteFragment fragment;
    public MainSlaveDeleteClickListener(DeviceRegistFlowMainSlaveDeleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.handleClick(v);
    }
}
