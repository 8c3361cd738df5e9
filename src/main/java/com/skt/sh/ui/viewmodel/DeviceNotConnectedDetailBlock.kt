/*
 * Confirm action of the device-not-connected popup: opens device registration main with the
 * popup's device data.
 */
package com.skt.sh.ui.viewmodel

internal class DeviceNotConnectedDetailBlock(
    private val parent: DeviceNotConnectedPopupBlock
) : () -> Unit {
    override fun invoke() {
        parent.viewModel.startRegistrationDeviceMain(parent.deviceData)
    }
}
