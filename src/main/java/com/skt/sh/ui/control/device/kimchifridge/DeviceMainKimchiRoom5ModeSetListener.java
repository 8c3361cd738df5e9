/*
 * Adapts DeviceKimchiUtils.ModeSetListener to the mModeSetListener field of DeviceMainKimchiRoom5.
 */
package com.skt.sh.ui.control.device.kimchifridge;

/**
 * Forwards mode selections to DeviceMainKimchiRoom5, keeping the order: power, mode, operation mode,
 * room number.
 */
public final
class DeviceMainKimchiRoom5ModeSetListener implements DeviceKimchiUtils.ModeSetListener {
    private final DeviceMainKimchiRoom5 fragment;

    public DeviceMainKimchiRoom5ModeSetListener(DeviceMainKimchiRoom5 deviceMainKimchiRoom5) {
        this.fragment = deviceMainKimchiRoom5;
    }

    @Override
    public final void setMode(String power, String mode, String operationMode, int room) {
        // power, mode and operationMode are all Strings, so only their position tells them apart;
        // room follows as an int.
        this.fragment.mModeSetListener.setMode(power, mode, operationMode, room);
    }
}
