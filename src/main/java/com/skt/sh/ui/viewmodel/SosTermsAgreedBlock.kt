/*
 * Agreement action of the SOS terms popup: opens device registration main with the popup's device
 * data.
 */
package com.skt.sh.ui.viewmodel

internal class SosTermsAgreedBlock(
    private val parent: SosTermsPopupBlock
) : () -> Unit {
    override fun invoke() {
        parent.viewModel.startRegistrationDeviceMain(parent.deviceData)
    }
}
