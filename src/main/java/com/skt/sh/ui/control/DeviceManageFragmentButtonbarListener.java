/*
 * Adapts the no-argument CommonButtonbarA footer callback to the fragment's onFooterButtonClick,
 * holding only the fragment reference given at construction.
 */
package com.skt.sh.ui.control;

public final class DeviceManageFragmentButtonbarListener implements CommonButtonbarA.CommonButtonbarAListener {
    private final DeviceManageFragment fragment;

    public DeviceManageFragmentButtonbarListener(DeviceManageFragment deviceManageFragment) {
        this.fragment = deviceManageFragment;
    }

    @Override
    public final void onClick() {
        this.fragment.onFooterButtonClick();
    }
}
