package com.skt.sh.ui.control.device.kimchifridge;

/**
 * Forwards mode selections to DeviceMainKimchiRoom3, keeping the order: food name, mode id, mode
 * name, sub-mode index.
 */
public final
class DeviceMainKimchiRoom3ModeSetListener implements DeviceKimchiUtils.ModeSetListener {
    private final DeviceMainKimchiRoom3 fragment;

    public DeviceMainKimchiRoom3ModeSetListener(DeviceMainKimchiRoom3 deviceMainKimchiRoom3) {
        this.fragment = deviceMainKimchiRoom3;
    }

    @Override
    public final void setMode(String foodName, String modeId, String modeName, int subModeIndex) {
        this.fragment.mModeSetListener.setMode(foodName, modeId, modeName, subModeIndex);
    }
}
