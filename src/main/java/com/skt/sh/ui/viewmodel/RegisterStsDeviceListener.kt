/*
 * Passes an HTTP response listener's results to a Callback's handler lists. On success the
 * response is cast to the STS result type, the default handlers run, then the success handlers
 * when resultCd is 1 or the failure handlers otherwise, and then post. On network failure the
 * errors handlers get the response and code, and post runs after them.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqDeviceStsDeviceList

class RegisterStsDeviceListener(private val callback: Callback<ReqDeviceStsDeviceList.ResDeviceStsDeviceList>) : HttpRequestTask.OnNetworkResponseListener {
    override fun onNetworkFail(response: ReqBase.ResBase, errorCode: Int) {
        callback.errors.forEach { it(response as ReqDeviceStsDeviceList.ResDeviceStsDeviceList, errorCode) }
        callback.post.forEach { it() }
    }

    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        val result = response as ReqDeviceStsDeviceList.ResDeviceStsDeviceList
        callback.default.forEach { it(result) }
        when (result.resultCd) {
            1 -> callback.success.forEach { it(result) }
            else -> callback.failure.forEach { it(result) }
        }
        callback.post.forEach { it() }
    }
}
