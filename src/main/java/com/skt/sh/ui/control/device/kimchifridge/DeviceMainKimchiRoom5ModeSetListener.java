package com.skt.sh.ui.control.device.kimchifridge;

/**
 * Forwards mode selections to DeviceMainKimchiRoom5, keeping the order: food name, mode id, mode
 * name, sub-mode index.
 */
public final
class DeviceMainKimchiRoom5ModeSetListener implements DeviceKimchiUtils.ModeSetListener {
    private final DeviceMainKimchiRoom5 fragment;

    public DeviceMainKimchiRoom5ModeSetListener(DeviceMainKimchiRoom5 deviceMainKimchiRoom5) {
        this.fragment = deviceMainKimchiRoom5;
    }

    @Override
    public final void setMode(String foodName, String modeId, String modeName, int subModeIndex) {
        this.fragment.mModeSetListener.setMode(foodName, modeId, modeName, subModeIndex);
    }
}
