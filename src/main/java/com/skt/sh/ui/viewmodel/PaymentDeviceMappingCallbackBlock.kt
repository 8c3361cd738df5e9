/*
 * Registers payment-device-mapping response handlers on a callback; each handler gets this block
 * and reads the view model and device id from it.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.v4.ReqPaymentDeviceMapping

internal class PaymentDeviceMappingCallbackBlock(
    val viewModel: HomeDeviceViewModel,
    val deviceId: String?
) : (Callback<ReqPaymentDeviceMapping.ResPaymentDeviceMapping>) -> Unit {
    override fun invoke(callback: Callback<ReqPaymentDeviceMapping.ResPaymentDeviceMapping>) {
        callback.success(PaymentDeviceMappingSuccessBlock(this))
        callback.failure(PaymentDeviceMappingFailureBlock(this))
        callback.errors(PaymentDeviceMappingErrorsBlock(this))
        callback.post(PaymentDeviceMappingPostBlock(this))
    }
}
