/*
 * Dispatches mode run network results to Callback's lists. A response runs the default handlers,
 * then the failure or success handlers, then the post handlers. A network error runs the errors
 * handlers with the code, then the post handlers.
 */
package com.skt.sh.service

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.v2.ReqModeRun

class ModeRunResponseListener(private val callback: Callback<ReqModeRun.ResModeRun>) : HttpRequestTask.OnNetworkResponseListener {

    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        response as ReqModeRun.ResModeRun
        callback.`default`.forEach { it(response) }
        // Only resultCd 1 reaches success; a returned 0 or -1 goes to failure.
        if (response.resultCd != 1) {
            callback.failure.forEach { it(response) }
        } else {
            callback.success.forEach { it(response) }
        }
        callback.post.forEach { it() }
    }

    override fun onNetworkFail(response: ReqBase.ResBase, code: Int) {
        callback.errors.forEach { it(response as ReqModeRun.ResModeRun, code) }
        callback.post.forEach { it() }
    }

}
