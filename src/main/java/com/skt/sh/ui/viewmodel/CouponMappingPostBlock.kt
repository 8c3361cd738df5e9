/*
 * Post step of a coupon-mapping request: clears the view model's refreshing flag and its payment
 * device id.
 */
package com.skt.sh.ui.viewmodel

internal class CouponMappingPostBlock(
    private val parent: CouponMappingCallbackBlock,
) : () -> Unit {
    override fun invoke() {
        parent.viewModel.mIsDvcRefreshing = false
        parent.viewModel.paymentDeviceId = null
    }
}
