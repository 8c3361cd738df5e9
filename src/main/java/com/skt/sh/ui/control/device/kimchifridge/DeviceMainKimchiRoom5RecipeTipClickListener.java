/*
 * Routes clicks to the mOnClickListenerForRecipeTip field of DeviceMainKimchiRoom5.
 */
package com.skt.sh.ui.control.device.kimchifridge;

import android.view.View;

/**
 * Forwards every click, with the clicked view, to DeviceMainKimchiRoom5.
 */
public final
class DeviceMainKimchiRoom5RecipeTipClickListener implements View.OnClickListener {
    private final DeviceMainKimchiRoom5 fragment;

    public DeviceMainKimchiRoom5RecipeTipClickListener(DeviceMainKimchiRoom5 deviceMainKimchiRoom5) {
        this.fragment = deviceMainKimchiRoom5;
    }

    @Override
    public final void onClick(View view) {
        // Looked up per click; the clicked view goes on as received, so the fragment can tell its
        // views apart by it.
        this.fragment.mOnClickListenerForRecipeTip.onClick(view);
    }
}
