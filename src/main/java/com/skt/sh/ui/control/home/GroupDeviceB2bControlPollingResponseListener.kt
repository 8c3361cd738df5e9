/*
 * Reports the result check of a group control request through the block lists of a Callback. A
 * failed request runs the errors blocks with its error code. A completed one runs the default
 * blocks, then the failure or success blocks as chosen by resultCd. Both paths end with the post
 * blocks.
 */
package com.skt.sh.ui.control.home

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase.ResBase
import com.skt.sh.network.model.ReqDeviceB2bControlPolling.ResDeviceB2bControlPolling

/***
 *
 * 그룹제어 결과 확인
 *
 */
class GroupDeviceB2bControlPollingResponseListener(
    private val callback: Callback<ResDeviceB2bControlPolling>
) : HttpRequestTask.OnNetworkResponseListener {

    override fun onNetworkFail(response: ResBase, errorCode: Int) {
        val polling = response as ResDeviceB2bControlPolling
        callback.errors.forEach {
            it(polling, errorCode)
        }

        callback.post.forEach {
            it()
        }
    }

    override fun onNetworkSuccess(response: ResBase) {
        val polling = response as ResDeviceB2bControlPolling

        callback.default.forEach {
            // After the cast on the line above, response is smart-cast to
            // ResDeviceB2bControlPolling, so passing it is the same as passing polling.
            it(response)
        }

        // A resultCd of 1 selects success, and any other value selects failure; the default blocks
        // have already seen the response either way.
        if (response.resultCd != 1) {
            callback.failure.forEach {
                it(response)
            }
        }
        else {
            callback.success.forEach {
                it(response)
            }
        }

        callback.post.forEach {
            it()
        }
    }
}
