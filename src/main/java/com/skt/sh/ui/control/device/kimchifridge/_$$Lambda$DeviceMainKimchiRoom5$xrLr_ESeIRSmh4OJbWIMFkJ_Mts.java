package com.skt.sh.ui.control.device.kimchifridge;

import android.view.View;

/**
 * Forwards every click, with the clicked view, to DeviceMainKimchiRoom5.
 */
public final
class _$$Lambda$DeviceMainKimchiRoom5$xrLr_ESeIRSmh4OJbWIMFkJ_Mts implements View.OnClickListener {
    private final DeviceMainKimchiRoom5 f$0;

    public _$$Lambda$DeviceMainKimchiRoom5$xrLr_ESeIRSmh4OJbWIMFkJ_Mts(DeviceMainKimchiRoom5 deviceMainKimchiRoom5) {
        this.f$0 = deviceMainKimchiRoom5;
    }

    @Override
    public final void onClick(View view) {
        this.f$0.mOnClickListenerForRecipeTip.onClick(view);
    }
}
