package com.skt.sh.ui.control.device;

import android.view.View;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;

/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$DeviceSmartSwitchButtonFragment$_W9PVA9OPWlnHldd9ucXr0dc_qc implements MIPullToRefreshView.OnPullToRefreshStateChangeListener {
    /**
     * Forwards every pull-to-refresh state change, with the view and both int arguments unchanged,
     * to the fragment given at construction.
     */
    private final /* synthetic */ DeviceSmartSwitchButtonFragment f$0;

    public /* synthetic */ _$$Lambda$DeviceSmartSwitchButtonFragment$_W9PVA9OPWlnHldd9ucXr0dc_qc(DeviceSmartSwitchButtonFragment deviceSmartSwitchButtonFragment) {
        this.f$0 = deviceSmartSwitchButtonFragment;
    }

    @Override
    public final void onStateChange(View view, int i, int i2) {
        this.f$0.mChangeListener.onStateChange(view, i, i2);
    }
}
