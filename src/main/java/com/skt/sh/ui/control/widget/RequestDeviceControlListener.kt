/*
 * Adapts HttpRequestTask results for a device control request to the lists of blocks in a
 * Callback. A network failure runs the errors blocks and then post. A network success runs
 * default, then failure or success according to resultCd, and finally post.
 */
package com.skt.sh.ui.control.widget

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqDeviceControlDevice

class RequestDeviceControlListener(private val callback: Callback<ReqDeviceControlDevice.ResDeviceControlDevice>) : HttpRequestTask.OnNetworkResponseListener {

    override fun onNetworkFail(base: ReqBase.ResBase, reason: Int) {
        callback.errors.forEach { it.invoke(base as ReqDeviceControlDevice.ResDeviceControlDevice, reason) }
        callback.post.forEach { it.invoke() }
    }

    override fun onNetworkSuccess(base: ReqBase.ResBase) {
        val response = base as ReqDeviceControlDevice.ResDeviceControlDevice

        // Default runs before the failure or success blocks, so its side effects, such as storing
        // the command id, are in place before they run.
        callback.default.forEach { it.invoke(response) }

        if (response.resultCd != 1)
            callback.failure.forEach { it.invoke(base) }
        else
            callback.success.forEach { it.invoke(base) }

        callback.post.forEach { it.invoke() }
    }

}
