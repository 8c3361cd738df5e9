/*
 * Dispatches the set-top box control response to the Callback's handler lists in a fixed order. A
 * transport failure reaches errors with the error code, then post; a completed call reaches
 * default, then success or failure by resultCd, then post.
 */
package com.skt.sh.ui.control.widget

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqBtvBoxControl

/**
 * Btv 셋탑 제어 API 응답 처리기 (HttpRequestTask.OnNetworkResponseListener 구현)
 */
internal class BtvBoxControlResponseListener(private val callback: Callback<ReqBtvBoxControl.ResBtvBoxControl>): HttpRequestTask.OnNetworkResponseListener {
    override fun onNetworkFail(res: ReqBase.ResBase, errorCode: Int) {
        callback.errors.forEach { it(res as ReqBtvBoxControl.ResBtvBoxControl, errorCode) }
        callback.post.forEach { it() }
    }

    override fun onNetworkSuccess(res: ReqBase.ResBase) {
        val resBtvBoxControl = res as ReqBtvBoxControl.ResBtvBoxControl

        callback.default.forEach { it(res) }
        // Exactly one of success and failure runs per response, with 1 as the sole success code.
        when(resBtvBoxControl.resultCd) {
            1 -> {
                callback.success.forEach { it(res) }
            }
            else -> {
                callback.failure.forEach { it(res) }
            }
        }
        callback.post.forEach { it() }
    }
}
