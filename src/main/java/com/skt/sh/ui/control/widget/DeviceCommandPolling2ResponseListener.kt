/*
 * Dispatches the second IoT command polling response to the Callback's handlers. A network failure
 * passes the response and error code to errors, then runs post; a success runs default, success or
 * failure by resultCd, then post.
 */
package com.skt.sh.ui.control.widget

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqDeviceCommandPolling2

/**
 * 일반 단말 IoT 제어 명령 Polling API 2 응답 처리기 (HttpRequestTask.OnNetworkResponseListener 구현)
 */
internal class DeviceCommandPolling2ResponseListener(private val callback: Callback<ReqDeviceCommandPolling2.ResDeviceCommandPolling2>):
        HttpRequestTask.OnNetworkResponseListener {

    override fun onNetworkFail(res: ReqBase.ResBase, errorCode: Int) {
        callback.errors.forEach { it(res as ReqDeviceCommandPolling2.ResDeviceCommandPolling2, errorCode) }
        callback.post.forEach { it() }
    }

    override fun onNetworkSuccess(res: ReqBase.ResBase) {
        val resDeviceCommandPolling2 = res as ReqDeviceCommandPolling2.ResDeviceCommandPolling2
        callback.default.forEach { it(res) }
        // resultCd 1 selects success; a code of 0 or 2, for example, runs failure, and the two
        // lists never both run for one response.
        when(resDeviceCommandPolling2.resultCd) {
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
