/*
 * Routes clicks to the mOnClickListenerForRecipeTip field of DeviceMainKimchiRoom3.
 */
package com.skt.sh.ui.control.device.kimchifridge;

import android.view.View;

/**
 * Forwards every click, with the clicked view, to DeviceMainKimchiRoom3.
 */
public final
class DeviceMainKimchiRoom3RecipeTipClickListener implements View.OnClickListener {
    private final DeviceMainKimchiRoom3 fragment;

    public DeviceMainKimchiRoom3RecipeTipClickListener(DeviceMainKimchiRoom3 deviceMainKimchiRoom3) {
        this.fragment = deviceMainKimchiRoom3;
    }

    @Override
    public final void onClick(View view) {
        // Read per click; the view object the framework passed goes on unchanged, so the fragment
        // can tell views apart by it.
        this.fragment.mOnClickListenerForRecipeTip.onClick(view);
    }
}
