/*
 * Dispatches the tracker update response to the Callback's handler lists, in the same order as the
 * other listeners here. Network failure runs errors then post; success runs default, then success
 * when resultCd is 1 or failure otherwise, then post.
 */
package com.skt.sh.ui.control.widget

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqTrackerUpdate

/**
 * 트래커 업데이트 API 응답 처리기 (HttpRequestTask.OnNetworkResponseListener 구현)
 */
internal class ControlTrackerResponseListener(private val callback:Callback<ReqTrackerUpdate.ResTrackerUpdate>):
        HttpRequestTask.OnNetworkResponseListener {
    override fun onNetworkFail(res: ReqBase.ResBase, errorCode: Int) {
        callback.errors.forEach { it(res as ReqTrackerUpdate.ResTrackerUpdate, errorCode) }
        callback.post.forEach { it() }
    }

    override fun onNetworkSuccess(res: ReqBase.ResBase) {
        val trackerUpdate: ReqTrackerUpdate.ResTrackerUpdate =
                res as ReqTrackerUpdate.ResTrackerUpdate

        // default runs before the resultCd check, so its handlers see every successful response
        // whatever its code.
        callback.default.forEach { it(res) }
        when(trackerUpdate.resultCd) {
            1 ->{
                callback.success.forEach { it(res) }
            }
            else -> {
                callback.failure.forEach { it(res) }
            }
        }
        callback.post.forEach { it() }
    }
}
