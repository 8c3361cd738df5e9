/*
 * Adapts HttpRequestTask results for a polling4 request to the lists of blocks in a Callback. A
 * network failure runs the errors blocks and then post. A network success runs default, then
 * either failure or success according to resultCd, and finally post.
 */
package com.skt.sh.ui.control.widget

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqDeviceCommandPolling4

class RequestDeviceCommandPolling4Listener(private val callback: Callback<ReqDeviceCommandPolling4.ResDeviceCommandPolling4>) : HttpRequestTask.OnNetworkResponseListener {

    override fun onNetworkFail(base: ReqBase.ResBase, reason: Int) {
        // The cast assumes the task was built for a polling4 response. Any other type throws
        // ClassCastException.
        callback.errors.forEach { it.invoke(base as ReqDeviceCommandPolling4.ResDeviceCommandPolling4, reason) }
        callback.post.forEach { it.invoke() }
    }

    override fun onNetworkSuccess(base: ReqBase.ResBase) {
        val response = base as ReqDeviceCommandPolling4.ResDeviceCommandPolling4

        callback.default.forEach { it.invoke(response) }

        // Only resultCd 1 counts as success. Default blocks run whatever the code is.
        if (response.resultCd != 1)
            callback.failure.forEach { it.invoke(base) }
        else
            callback.success.forEach { it.invoke(base) }

        callback.post.forEach { it.invoke() }
    }

}
