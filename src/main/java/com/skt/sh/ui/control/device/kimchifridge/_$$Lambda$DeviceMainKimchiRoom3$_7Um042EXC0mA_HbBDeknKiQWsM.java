package com.skt.sh.ui.control.device.kimchifridge;

/**
 * Forwards mode selections to DeviceMainKimchiRoom3, keeping the order: food name, mode id, mode
 * name, sub-mode index.
 */
public final
class _$$Lambda$DeviceMainKimchiRoom3$_7Um042EXC0mA_HbBDeknKiQWsM implements DeviceKimchiUtils.ModeSetListener {
    private final DeviceMainKimchiRoom3 f$0;

    public _$$Lambda$DeviceMainKimchiRoom3$_7Um042EXC0mA_HbBDeknKiQWsM(DeviceMainKimchiRoom3 deviceMainKimchiRoom3) {
        this.f$0 = deviceMainKimchiRoom3;
    }

    @Override
    public final void setMode(String str, String str2, String str3, int i) {
        this.f$0.mModeSetListener.setMode(str, str2, str3, i);
    }
}
