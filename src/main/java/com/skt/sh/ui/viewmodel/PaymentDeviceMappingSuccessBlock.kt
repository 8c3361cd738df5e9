/*
 * Success branch of a payment-device-mapping response: shows a toast with the device id, then
 * opens registration main only when no payment device id is set.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.R
import com.skt.sh.network.model.v4.ReqPaymentDeviceMapping

internal class PaymentDeviceMappingSuccessBlock(
    private val parent: PaymentDeviceMappingCallbackBlock,
) : (ReqPaymentDeviceMapping.ResPaymentDeviceMapping) -> Unit {
    override fun invoke(response: ReqPaymentDeviceMapping.ResPaymentDeviceMapping) {
        parent.viewModel.toast(
            parent.viewModel.context.getString(R.string.popup_using_success, parent.deviceId)
        )
        if (parent.viewModel.paymentDeviceId != null) {
            return
        }
        // userDeviceData must be non-null at this point, or the !! throws.
        parent.viewModel.startRegistrationDeviceMain(parent.viewModel.userDeviceData!!)
    }
}
