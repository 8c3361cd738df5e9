/*
 * Registers the payment-usability response handlers on a network callback, so that success and
 * error responses both reach one HomeDeviceViewModel.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.v4.ReqPaymentPayUsable

internal class CheckPaymentUsabilityCallback(val model: HomeDeviceViewModel) :
    Function1<Callback<ReqPaymentPayUsable.ResPaymentPayUsable>, Unit> {
    /**
     * Each handler keeps a reference to this object and reaches the model through it.
     */
    override fun invoke(callback: Callback<ReqPaymentPayUsable.ResPaymentPayUsable>) {
        callback.success(CheckPaymentUsabilitySuccess(this))
        callback.errors(CheckPaymentUsabilityError(this))
    }
}
