/*
 * Moves past the access-point step. When validation is required, it connects to the selected
 * network and advances only in the connect callback; otherwise it advances at once.
 */
package com.skt.sh.ui.viewmodel

class NextApSelectAction(private val viewModel: DeviceRegisterFlowWifiViewModel) : () -> Unit {
    override fun invoke() {
        if (viewModel.shouldValidatesWifi) {
            // selectedWifiInfo must already be set here; a null value throws.
            val ssid = viewModel.selectedWifiInfo!!
            viewModel.connectWifi(ssid) {
                viewModel.moveToNextStep()
            }
        } else {
            viewModel.moveToNextStep()
        }
    }
}
