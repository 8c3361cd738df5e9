/*
 * Routes mode in/out info network results into Callback's handler lists in a fixed order. On a
 * response, every default handler runs first, then failure or success handlers, then post
 * handlers. On a network error, the errors handlers run, then post.
 */
package com.skt.sh.service

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.v2.ReqModeInOutInfo

class ModeInOutInfoResponseListener(private val callback: Callback<ReqModeInOutInfo.ResModeInOutInfo>) : HttpRequestTask.OnNetworkResponseListener {

    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        // The cast throws ClassCastException if the task delivers a different response type.
        response as ReqModeInOutInfo.ResModeInOutInfo
        callback.`default`.forEach { it(response) }
        if (response.resultCd != 1) {
            callback.failure.forEach { it(response) }
        } else {
            callback.success.forEach { it(response) }
        }
        callback.post.forEach { it() }
    }

    override fun onNetworkFail(response: ReqBase.ResBase, code: Int) {
        callback.errors.forEach { it(response as ReqModeInOutInfo.ResModeInOutInfo, code) }
        callback.post.forEach { it() }
    }

}
