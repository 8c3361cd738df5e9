/*
 * Routes a network result for the pay-data request into the handler lists held by a Callback. On a
 * network failure, the error handlers run first and the post handlers run after them. On a
 * response, the default handlers run first. Then either the failure or the success handlers run,
 * depending on resultCd, and the post handlers run last.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqAptiGetPayData
import com.skt.sh.network.model.ReqBase

class AptiMaintenanceFeeResponseListener(private val callback: Callback<ReqAptiGetPayData.ResAptiGetPayData>) :
    HttpRequestTask.OnNetworkResponseListener {
    override fun onNetworkFail(response: ReqBase.ResBase, code: Int) {
        for (errEvent in callback.errors) {
            // The cast throws ClassCastException if the response is any other ResBase subtype, and
            // this happens before any handler runs.
            errEvent.invoke(response as ReqAptiGetPayData.ResAptiGetPayData, code)
        }
        for (postEvent in callback.post) {
            postEvent.invoke()
        }
    }

    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        (response as ReqAptiGetPayData.ResAptiGetPayData).let { res ->

            for (default in callback.default) {
                default.invoke(res)
            }
            // Only resultCd 1 counts as success. For example, 0 or 2 goes to the failure handlers,
            // while the default handlers have already seen it either way.
            if (res.resultCd != 1) {
                for (failToLoadEvent in callback.failure) {
                    failToLoadEvent.invoke(res)
                }
            } else {
                for (successEvent in callback.success) {
                    successEvent.invoke(res)
                }
            }

            for (postEvent in callback.post) {
                postEvent.invoke()
            }
        }
    }
}
