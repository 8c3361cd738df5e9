/*
 * Routes tracker update responses the same way: default first, then failure for any resultCd other
 * than 1 or success for 1, then post. On a transport failure, the error handlers receive the
 * response and the code before post runs.
 */
package com.skt.sh.ui.control.home

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqTrackerUpdate

class TrackerDeviceRequestListener(private val callback: Callback<ReqTrackerUpdate.ResTrackerUpdate>) : HttpRequestTask.OnNetworkResponseListener {

    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        val res = response as ReqTrackerUpdate.ResTrackerUpdate

        callback.default.forEach { it(response) }

        if (res.resultCd != 1) {
            callback.failure.forEach { it(response) }
        } else {
            callback.success.forEach { it(response) }
        }

        callback.post.forEach { it() }
    }

    override fun onNetworkFail(response: ReqBase.ResBase, errorCode: Int) {
        callback.errors.forEach { it(response as ReqTrackerUpdate.ResTrackerUpdate, errorCode) }
        callback.post.forEach { it() }
    }
}
