/*
 * Passes a successful payment-usability response, unchanged, to the view model's
 * showPaymentUsableResult through the owning callback.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.v4.ReqPaymentPayUsable

internal class CheckPaymentUsabilitySuccess(val callback: CheckPaymentUsabilityCallback) :
    Function1<ReqPaymentPayUsable.ResPaymentPayUsable, Unit> {
    override fun invoke(result: ReqPaymentPayUsable.ResPaymentPayUsable) {
        callback.model.showPaymentUsableResult(result)
    }
}
