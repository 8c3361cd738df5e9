/*
 * Sends a failed payment-usability response and its code to the view model's network-error
 * handling.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.v4.ReqPaymentPayUsable

internal class CheckPaymentUsabilityError(val callback: CheckPaymentUsabilityCallback) :
    Function2<ReqPaymentPayUsable.ResPaymentPayUsable, Int, Unit> {
    override fun invoke(result: ReqPaymentPayUsable.ResPaymentPayUsable, code: Int) {
        // onNetworkError takes the code first and the result second, the reverse of this handler's
        // parameters.
        callback.model.onNetworkError(code, result)
    }
}
