package com.skt.sh.ui.control.device;

import android.view.View;

// compiled from: lambda
public final /* synthetic */ class _$$Lambda$DeviceAutoControlLayout$VoMCO6xVrOehwIjh2zs8E477j4I implements View.OnLayoutChangeListener {
    /**
     * The listener keeps this layout reachable for as long as the view it is registered on keeps
     * the listener.
     */
    private final /* synthetic */ DeviceAutoControlLayout f$0;

    public /* synthetic */ _$$Lambda$DeviceAutoControlLayout$VoMCO6xVrOehwIjh2zs8E477j4I(DeviceAutoControlLayout deviceAutoControlLayout) {
        this.f$0 = deviceAutoControlLayout;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // The eight coordinates keep the platform order: new left, top, right and bottom, then the
        // old four.
        this.f$0.mLayoutChangeListener.onLayoutChange(view, i, i2, i3, i4, i5, i6, i7, i8);
    }
}
