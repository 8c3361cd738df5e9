/*
 * Reports the outcome of a group control request through the block lists of a Callback. A network
 * failure runs the errors blocks with the error code. A success runs the default blocks, then
 * exactly one of the failure or success lists. Both paths finish with the post blocks.
 */
package com.skt.sh.ui.control.home

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase.ResBase
import com.skt.sh.network.model.ReqDeviceGroupPowerAll.ResDeviceGroupPowerAll

/***
 *
 * 그룹제어
 *
 */

class GroupDeviceControlResponseListener(
    private val callback: Callback<ResDeviceGroupPowerAll>
) : HttpRequestTask.OnNetworkResponseListener {

    override fun onNetworkFail(response: ResBase, errorCode: Int) {
        // Throws ClassCastException if the response is not a ResDeviceGroupPowerAll.
        val all = response as ResDeviceGroupPowerAll
        callback.errors.forEach {
            it(all, errorCode)
        }

        callback.post.forEach {
            it()
        }
    }

    override fun onNetworkSuccess(response: ResBase) {
        val all = response as ResDeviceGroupPowerAll

        callback.default.forEach {
            it(all)
        }

        // For example, resultCd 1 runs the success blocks, and resultCd 0 runs the failure blocks.
        if (response.resultCd != 1) {
            callback.failure.forEach {
                it(all)
            }
        }
        else {
            callback.success.forEach {
                it(all)
            }
        }

        callback.post.forEach {
            it()
        }
    }

}
