/*
 * Sends the response of a type-1 command polling request to the block lists of a Callback. On
 * success, the default blocks see every response, then resultCd picks either the failure or the
 * success blocks. On network failure, the errors blocks get the error code. Both paths end with
 * the post blocks, so work placed there runs after either outcome.
 */
package com.skt.sh.ui.control.home

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase.ResBase
import com.skt.sh.network.model.v2.ReqDeviceCommandPolling.ResDeviceCommandPolling

class SingleType1PollingResponseListener(private val callback: Callback<ResDeviceCommandPolling>) :
    HttpRequestTask.OnNetworkResponseListener {
    override fun onNetworkSuccess(response: ResBase) {

        // The cast throws ClassCastException for any response that is not a
        // ResDeviceCommandPolling.
        val polling = response as ResDeviceCommandPolling
        callback.default.forEach { block ->
            block(polling)
        }

        // Any resultCd other than 1, for example 0, counts as a failure even though the request
        // itself completed.
        if (response.resultCd != 1) {
            callback.failure.forEach { block ->
                block(polling)
            }
        } else {
            callback.success.forEach { block ->
                block(polling)
            }
        }
        callback.post.forEach { block ->
            block()
        }

    }

    /**
     * The errors blocks get the cast response as well as the code, even on a network failure.
     */
    override fun onNetworkFail(response: ResBase, errorCode: Int) {
        val polling = response as ResDeviceCommandPolling
        callback.errors.forEach { block ->
            block(polling, errorCode)
        }

        callback.post.forEach { block ->
            block()
        }

    }

}
