/*
 * After a successful coupon mapping, shows a success toast with the device name and, if no payment
 * device is set, opens device registration.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.R
import com.skt.sh.network.model.ReqPaymentCoupon

internal class RequestCouponMappingSuccess(val model: HomeDeviceViewModel) :
    Function1<ReqPaymentCoupon.ResPaymentCoupon, Unit> {
    override fun invoke(result: ReqPaymentCoupon.ResPaymentCoupon) {
        with(model) {
            toast(context.getString(R.string.popup_using_success, result.dvcNm))
            // userDeviceData must be non-null on this path, or the !! throws.
            if (paymentDeviceId == null) startRegistrationDeviceMain(userDeviceData!!)
        }
    }
}
