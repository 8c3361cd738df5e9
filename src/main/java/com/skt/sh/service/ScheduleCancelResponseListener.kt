/*
 * Dispatches schedule cancel network results to Callback's handler lists. A response first goes to
 * every default handler, then to failure or success depending on resultCd, then post runs. A
 * network error goes to the errors handlers with its code, followed by post.
 */
package com.skt.sh.service

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqScheduleScheduleCancel

class ScheduleCancelResponseListener(private val callback: Callback<ReqScheduleScheduleCancel.ResScheduleScheduleCancel>) : HttpRequestTask.OnNetworkResponseListener {

    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        response as ReqScheduleScheduleCancel.ResScheduleScheduleCancel
        callback.`default`.forEach { it(response) }
        // Any resultCd other than 1, such as 0, counts as failure.
        if (response.resultCd != 1) {
            callback.failure.forEach { it(response) }
        } else {
            callback.success.forEach { it(response) }
        }
        callback.post.forEach { it() }
    }

    override fun onNetworkFail(response: ReqBase.ResBase, code: Int) {
        // The cast is applied per handler, so it fails only when errors is not empty.
        callback.errors.forEach { it(response as ReqScheduleScheduleCancel.ResScheduleScheduleCancel, code) }
        callback.post.forEach { it() }
    }

}
