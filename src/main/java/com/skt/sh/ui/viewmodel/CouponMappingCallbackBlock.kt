/*
 * Registers coupon-mapping response handlers on a callback, giving the view model directly to the
 * success and failure handlers.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqPaymentCoupon

internal class CouponMappingCallbackBlock(
    val viewModel: HomeDeviceViewModel,
) : (Callback<ReqPaymentCoupon.ResPaymentCoupon>) -> Unit {
    override fun invoke(callback: Callback<ReqPaymentCoupon.ResPaymentCoupon>) {
        callback.success(RequestCouponMappingSuccess(viewModel))
        callback.failure(RequestCouponMappingError(viewModel))
        callback.errors(CouponMappingErrorsBlock(this))
        // The errors and post handlers receive this block and reach the view model through its
        // viewModel field.
        callback.post(CouponMappingPostBlock(this))
    }
}
