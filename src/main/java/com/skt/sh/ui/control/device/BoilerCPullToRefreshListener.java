/*
 * Forwards each pull-to-refresh state change, with the view and both states unchanged, to the
 * static handler on DeviceMainBoilerCFragment.
 */
package com.skt.sh.ui.control.device;

import android.view.View;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;

public final class BoilerCPullToRefreshListener implements MIPullToRefreshView.OnPullToRefreshStateChangeListener {

    /**
     * The class has no state and its target is static, so one shared instance serves every view;
     * the private constructor keeps it the only one.
     */
    public static final BoilerCPullToRefreshListener INSTANCE = new BoilerCPullToRefreshListener();

    private BoilerCPullToRefreshListener() {
    }

    @Override
    public final void onStateChange(View view, int state, int previousState) {
        DeviceMainBoilerCFragment.onPullToRefreshStateChange(view, state, previousState);
    }

}
