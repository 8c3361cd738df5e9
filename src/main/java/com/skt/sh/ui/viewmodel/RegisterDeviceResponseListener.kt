/*
 * Forwards network responses to a Callback's handler lists, casting each response to
 * ResDeviceRegistDevice. On success the default handlers run first. Then the success handlers run
 * when resultCd is 1, or the failure handlers for any other code. The post handlers run last on
 * both the success and failure paths.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqDeviceRegistDevice.ResDeviceRegistDevice

class RegisterDeviceResponseListener(private val callback: Callback<ResDeviceRegistDevice>) :
    HttpRequestTask.OnNetworkResponseListener {
    override fun onNetworkFail(response: ReqBase.ResBase, code: Int) {
        callback.errors.forEach { it(response as ResDeviceRegistDevice, code) }
        callback.post.forEach { it() }
    }

    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        response as ResDeviceRegistDevice

        callback.default.forEach { it(response) }
        when (response.resultCd) {
            1 -> callback.success.forEach { it(response) }
            else -> callback.failure.forEach { it(response) }
        }
        callback.post.forEach { it() }
    }
}
