/*
 * A no-op listener for the A fragment's pull-to-refresh view. onStateChange receives the view and
 * the new and previous state ints and drops them, so no state transition reaches fragment code
 * through this path. Whatever the view does on refresh is therefore independent of this class.
 */
package com.skt.sh.ui.control.device;

import android.view.View;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;

public final class DeviceMainAircleanerAFragmentPullToRefreshListener implements MIPullToRefreshView.OnPullToRefreshStateChangeListener {
    /**
     * One shared instance is enough because nothing is captured. The listener calls nothing, so it
     * cannot touch any fragment instance state.
     */
    public static final DeviceMainAircleanerAFragmentPullToRefreshListener INSTANCE = new DeviceMainAircleanerAFragmentPullToRefreshListener();

    /**
     * The private constructor makes INSTANCE the only object of this class.
     */
    private DeviceMainAircleanerAFragmentPullToRefreshListener() {
    }

    @Override
    public final void onStateChange(View view, int newState, int previousState) {
        // This stateless handler ignores every state change.
    }
}
