/*
 * Turns the response of a box control request into calls on the block lists of a Callback. A
 * network failure runs the errors blocks with the error code. A success runs the default blocks,
 * then either the failure or the success blocks, and both paths end with the post blocks.
 */
package com.skt.sh.ui.control.home

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase.ResBase
import com.skt.sh.network.model.ReqBtvBoxControl.ResBtvBoxControl

class BtvBoxControlResponseListener(
    private val callback: Callback<ResBtvBoxControl>
) : HttpRequestTask.OnNetworkResponseListener {

    override fun onNetworkFail(response: ResBase, errorCode: Int) {
        // The cast throws ClassCastException unless the task hands over a ResBtvBoxControl.
        val btvBoxControl = response as ResBtvBoxControl
        callback.errors.forEach {
            it(btvBoxControl, errorCode)
        }

        callback.post.forEach {
            it()
        }
    }

    override fun onNetworkSuccess(response: ResBase) {
        val btvBoxControl = response as ResBtvBoxControl
        callback.default.forEach {
            it(btvBoxControl)
        }

        // Only a resultCd of 1 counts as success, so a value such as 0 or -1 runs the failure
        // blocks instead.
        if (response.resultCd != 1) {
            callback.failure.forEach {
                it(btvBoxControl)
            }
        }
        else {
            callback.success.forEach {
                it(btvBoxControl)
            }
        }

        callback.post.forEach {
            it()
        }
    }
}
