package com.skt.sh.ui.control.device;

import android.view.View;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;

// compiled from: lambda
public final /* synthetic */ class _$$Lambda$DeviceMainAircleanerAFragment$BfPd2dZFbXaeUmNTc3hYDcJbDYo implements MIPullToRefreshView.OnPullToRefreshStateChangeListener {
    /**
     * One shared instance is enough because nothing is captured. The target is static, so it
     * cannot touch any fragment instance state.
     */
    public static final /* synthetic */ _$$Lambda$DeviceMainAircleanerAFragment$BfPd2dZFbXaeUmNTc3hYDcJbDYo INSTANCE = new _$$Lambda$DeviceMainAircleanerAFragment$BfPd2dZFbXaeUmNTc3hYDcJbDYo();

    /**
     * The private constructor makes INSTANCE the only object of this class.
     */
    private /* synthetic */ _$$Lambda$DeviceMainAircleanerAFragment$BfPd2dZFbXaeUmNTc3hYDcJbDYo() {
    }

    @Override
    public final void onStateChange(View view, int i, int i2) {
        // This stateless handler ignores every state change.
    }
}
