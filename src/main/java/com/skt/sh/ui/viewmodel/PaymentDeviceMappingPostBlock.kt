/*
 * Post step of a payment-device-mapping request: clears the refreshing flag and the pending
 * payment device id.
 */
package com.skt.sh.ui.viewmodel

internal class PaymentDeviceMappingPostBlock(
    private val parent: PaymentDeviceMappingCallbackBlock,
) : () -> Unit {
    override fun invoke() {
        parent.viewModel.mIsDvcRefreshing = false
        parent.viewModel.paymentDeviceId = null
    }
}
