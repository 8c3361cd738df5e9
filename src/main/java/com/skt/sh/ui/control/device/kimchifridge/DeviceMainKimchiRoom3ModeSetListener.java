/*
 * Adapts DeviceKimchiUtils.ModeSetListener to the mModeSetListener field of DeviceMainKimchiRoom3.
 */
package com.skt.sh.ui.control.device.kimchifridge;

/**
 * Forwards mode selections to DeviceMainKimchiRoom3, keeping the order: power, mode, operation mode,
 * room number.
 */
public final
class DeviceMainKimchiRoom3ModeSetListener implements DeviceKimchiUtils.ModeSetListener {
    private final DeviceMainKimchiRoom3 fragment;

    public DeviceMainKimchiRoom3ModeSetListener(DeviceMainKimchiRoom3 deviceMainKimchiRoom3) {
        this.fragment = deviceMainKimchiRoom3;
    }

    @Override
    public final void setMode(String power, String mode, String operationMode, int room) {
        // Three Strings sit side by side here, so the compiler cannot catch a swap of power, mode
        // and operationMode; room is an int.
        this.fragment.mModeSetListener.setMode(power, mode, operationMode, room);
    }
}
