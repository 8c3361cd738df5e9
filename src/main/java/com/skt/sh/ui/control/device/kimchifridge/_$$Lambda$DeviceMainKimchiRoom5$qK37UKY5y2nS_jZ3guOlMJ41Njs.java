package com.skt.sh.ui.control.device.kimchifridge;

/**
 * Forwards mode selections to DeviceMainKimchiRoom5, keeping the order: food name, mode id, mode
 * name, sub-mode index.
 */
public final
class _$$Lambda$DeviceMainKimchiRoom5$qK37UKY5y2nS_jZ3guOlMJ41Njs implements DeviceKimchiUtils.ModeSetListener {
    private final DeviceMainKimchiRoom5 f$0;

    public _$$Lambda$DeviceMainKimchiRoom5$qK37UKY5y2nS_jZ3guOlMJ41Njs(DeviceMainKimchiRoom5 deviceMainKimchiRoom5) {
        this.f$0 = deviceMainKimchiRoom5;
    }

    @Override
    public final void setMode(String str, String str2, String str3, int i) {
        this.f$0.mModeSetListener.setMode(str, str2, str3, i);
    }
}
