/*
 * Forwards each layout change of the view it is registered on to the mLayoutChangeListener field
 * of the layout given at construction. The field is read on every call, not cached, so replacing
 * it on the layout takes effect at once. If the field is null when a change arrives, the call
 * throws NullPointerException.
 */
package com.skt.sh.ui.control.device;

import android.view.View;

public final class DeviceAutoControlLayoutChangeListener implements View.OnLayoutChangeListener {
    /**
     * The listener keeps this layout reachable for as long as the view it is registered on keeps
     * the listener.
     */
    private final DeviceAutoControlLayout layout;

    public DeviceAutoControlLayoutChangeListener(DeviceAutoControlLayout deviceAutoControlLayout) {
        this.layout = deviceAutoControlLayout;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The eight coordinates keep the platform order: new left, top, right and bottom, then the
        // old four.
        this.layout.mLayoutChangeListener.onLayoutChange(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }
}
