/*
 * Shows the coupon response's result message as a toast through the view model when mapping fails.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqPaymentCoupon

internal class RequestCouponMappingError(val model: HomeDeviceViewModel) :
    Function1<ReqPaymentCoupon.ResPaymentCoupon, Unit> {
    override fun invoke(result: ReqPaymentCoupon.ResPaymentCoupon) {
        model.toast(result.resultMsg)
    }
}
