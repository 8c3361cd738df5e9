/*
 * Dispatches the IoT command polling response to the Callback's handler lists. Network failure
 * runs errors with the error code, then post; success runs default, then success if resultCd is 1
 * or failure otherwise, then post.
 */
package com.skt.sh.ui.control.widget

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqDeviceCommandPolling

/**
 * 일반 단말 IoT 제어 명령 Polling API 응답 처리기 (HttpRequestTask.OnNetworkResponseListener 구현)
 */
internal class DeviceCommandPollingResponseListener(private val callback: Callback<ReqDeviceCommandPolling.ResDeviceCommandPolling>): HttpRequestTask.OnNetworkResponseListener {

    override fun onNetworkFail(res: ReqBase.ResBase, errorCode: Int) {
        callback.errors.forEach { it (res as ReqDeviceCommandPolling.ResDeviceCommandPolling, errorCode) }
        callback.post.forEach { it() }
    }

    override fun onNetworkSuccess(res: ReqBase.ResBase) {
        val resDeviceCommandPolling = res as ReqDeviceCommandPolling.ResDeviceCommandPolling
        // Handlers in default get every successful response before the branch, whether resultCd
        // marks success or not.
        callback.default.forEach { it(res) }
        when(resDeviceCommandPolling.resultCd) {
            1 -> {
                callback.success.forEach { it(res) }
            }
            else -> {
                callback.failure.forEach { it(res) }
            }
        }
        // post takes no argument and runs after the branch on every success path.
        callback.post.forEach { it() }
    }
}
