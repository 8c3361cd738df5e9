/*
 * Sends clicks from the views it is attached to into DeviceManageFragment.onDeleteButtonClick,
 * passing the clicked view along.
 */
package com.skt.sh.ui.control;

import android.view.View;

public final class DeviceManageFragmentOnClickListener implements View.OnClickListener {
    private final DeviceManageFragment fragment;

    public DeviceManageFragmentOnClickListener(DeviceManageFragment deviceManageFragment) {
        this.fragment = deviceManageFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onDeleteButtonClick(view);
    }
}
