/*
 * Handles the errors branch of a payment-device-mapping response by forwarding the error code and
 * response to the view model's network-error handling.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.v4.ReqPaymentDeviceMapping

internal class PaymentDeviceMappingErrorsBlock(
    private val parent: PaymentDeviceMappingCallbackBlock,
) : (ReqPaymentDeviceMapping.ResPaymentDeviceMapping, Int) -> Unit {
    override fun invoke(response: ReqPaymentDeviceMapping.ResPaymentDeviceMapping, errorCode: Int) {
        parent.viewModel.onNetworkError(errorCode, response)
    }
}
