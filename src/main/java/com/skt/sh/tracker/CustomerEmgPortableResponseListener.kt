/*
 * Routes a customer emergency-portable response to the Callback's action lists in a fixed order.
 * On a transport failure, the error actions run and then the post actions. On a received response,
 * the default actions run, then the failure or success actions, then the post actions.
 */
package com.skt.sh.tracker

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqCustomerEmgPortable

class CustomerEmgPortableResponseListener(private val callback: Callback<ReqCustomerEmgPortable.ResCustomerEmgPortable>) : HttpRequestTask.OnNetworkResponseListener {

    override fun onNetworkFail(response: ReqBase.ResBase, errorCode: Int) {
        // 호출 1
        for (errorAction in callback.errors) {
            errorAction(response as ReqCustomerEmgPortable.ResCustomerEmgPortable, errorCode)
        }

        // 호출 2
        for (postAction in callback.post) {
            postAction()
        }
    }

    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        // The response is smart-cast for the rest of the method, and a response of any other type
        // throws ClassCastException before any action runs.
        response as ReqCustomerEmgPortable.ResCustomerEmgPortable

        // 호출 1
        for (defaultAction in callback.default) {
            defaultAction(response)
        }

        // Only resultCd 1 reaches the success actions, and any other value, such as 0, goes to the
        // failure actions.
        if (response.resultCd != 1) {
            // 호출 2-1
            for (failureAction in callback.failure) {
                failureAction(response)
            }
        } else {
            // 호출 2-2
            for (successAction in callback.success) {
                successAction(response)
            }
        }

        // 호출 3
        for (postAction in callback.post) {
            postAction()
        }
    }
}
