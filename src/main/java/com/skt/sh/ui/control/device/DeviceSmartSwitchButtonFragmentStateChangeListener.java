/*
 * Routes MIPullToRefreshView state changes to the mChangeListener field of
 * DeviceSmartSwitchButtonFragment.
 */
package com.skt.sh.ui.control.device;

import android.view.View;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;

public final class DeviceSmartSwitchButtonFragmentStateChangeListener implements MIPullToRefreshView.OnPullToRefreshStateChangeListener {
    /**
     * Forwards every pull-to-refresh state change, with the view and both int arguments unchanged,
     * to the fragment given at construction.
     */
    private final DeviceSmartSwitchButtonFragment fragment;

    public DeviceSmartSwitchButtonFragmentStateChangeListener(DeviceSmartSwitchButtonFragment deviceSmartSwitchButtonFragment) {
        this.fragment = deviceSmartSwitchButtonFragment;
    }

    @Override
    public final void onStateChange(View view, int newState, int previousState) {
        // The field is read on each change, so a listener the fragment assigns later takes effect
        // without registering this object on the view again; newState stays ahead of
        // previousState.
        this.fragment.mChangeListener.onStateChange(view, newState, previousState);
    }
}
