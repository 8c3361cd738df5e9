/*
 * Routes the result of the B2B control polling request to the handler lists of one Callback. On
 * network failure only errors and then post run; on success default runs first, then success or
 * failure chosen by resultCd, and post runs last in both paths.
 */
package com.skt.sh.ui.control.widget

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqDeviceB2bControlPolling

/**
 * B2B 제어 명령 Polling API 응답 처리기 (HttpRequestTask.OnNetworkResponseListener 구현)
 */
internal class B2bControlPollingResponseListener(private val callback: Callback<ReqDeviceB2bControlPolling.ResDeviceB2bControlPolling>):
        HttpRequestTask.OnNetworkResponseListener {

    override fun onNetworkFail(res: ReqBase.ResBase, errorCode: Int) {
        callback.errors.forEach { it(res as ReqDeviceB2bControlPolling.ResDeviceB2bControlPolling, errorCode) }
        callback.post.forEach { it() }
    }

    override fun onNetworkSuccess(res: ReqBase.ResBase) {
        val resB2bControlPolling = res as ReqDeviceB2bControlPolling.ResDeviceB2bControlPolling

        callback.default.forEach { it(res) }
        // Only resultCd 1 counts as success; any other code, such as 0, runs failure instead.
        when(resB2bControlPolling.resultCd) {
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
