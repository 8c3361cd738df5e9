package com.skt.sh.ui.control.device.kimchifridge;

import android.view.View;

/**
 * Forwards every click, with the clicked view, to DeviceMainKimchiRoom3.
 */
public final
class _$$Lambda$DeviceMainKimchiRoom3$JmTfRK7uS9Y2pxCCXKuEZZLVUjE implements View.OnClickListener {
    private final DeviceMainKimchiRoom3 f$0;

    public _$$Lambda$DeviceMainKimchiRoom3$JmTfRK7uS9Y2pxCCXKuEZZLVUjE(DeviceMainKimchiRoom3 deviceMainKimchiRoom3) {
        this.f$0 = deviceMainKimchiRoom3;
    }

    @Override
    public final void onClick(View view) {
        this.f$0.mOnClickListenerForRecipeTip.onClick(view);
    }
}
