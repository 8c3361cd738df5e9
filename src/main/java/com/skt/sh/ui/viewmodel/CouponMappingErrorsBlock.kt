/*
 * Handles the errors branch of a coupon-mapping response by passing the error code and response to
 * the view model's network-error handling.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqPaymentCoupon

internal class CouponMappingErrorsBlock(
    private val parent: CouponMappingCallbackBlock,
) : (ReqPaymentCoupon.ResPaymentCoupon, Int) -> Unit {
    override fun invoke(response: ReqPaymentCoupon.ResPaymentCoupon, errorCode: Int) {
        parent.viewModel.onNetworkError(errorCode, response)
    }
}
