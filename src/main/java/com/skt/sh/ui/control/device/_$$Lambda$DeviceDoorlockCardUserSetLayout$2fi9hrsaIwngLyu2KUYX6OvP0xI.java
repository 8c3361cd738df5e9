package com.skt.sh.ui.control.device;

import android.view.View;

// compiled from: lambda
public final /* synthetic */ class _$$Lambda$DeviceDoorlockCardUserSetLayout$2fi9hrsaIwngLyu2KUYX6OvP0xI implements View.OnClickListener {
    private final /* synthetic */ DeviceDoorlockCardUserSetLayout f$0;

    public /* synthetic */ _$$Lambda$DeviceDoorlockCardUserSetLayout$2fi9hrsaIwngLyu2KUYX6OvP0xI(DeviceDoorlockCardUserSetLayout deviceDoorlockCardUserSetLayout) {
        this.f$0 = deviceDoorlockCardUserSetLayout;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is passed on unchanged. The only state kept here is the layout given at
        // construction.
        this.f$0.mOnCardInitClickListener.onClick(view);
    }
}
