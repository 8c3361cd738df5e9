/*
 * Failure branch of a payment-device-mapping response: shows the response's result message as a
 * toast through the view model.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.v4.ReqPaymentDeviceMapping

internal class PaymentDeviceMappingFailureBlock(
    private val parent: PaymentDeviceMappingCallbackBlock,
) : (ReqPaymentDeviceMapping.ResPaymentDeviceMapping) -> Unit {
    override fun invoke(response: ReqPaymentDeviceMapping.ResPaymentDeviceMapping) {
        parent.viewModel.toast(response.resultMsg)
    }
}
