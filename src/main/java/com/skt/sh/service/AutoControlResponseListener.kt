/*
 * Routes the outcome of an auto-control request to the handler lists held in a Callback. A failed
 * call passes the response and its response code to every errors handler. A successful call runs
 * every default handler, then either the failure or the success handlers depending on resultCd.
 * The post handlers run last on both paths.
 */
package com.skt.sh.service

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqDeviceAutoControl

class AutoControlResponseListener(
    private val callback: Callback<ReqDeviceAutoControl.ResDeviceAutoControl>
) : HttpRequestTask.OnNetworkResponseListener {
    override fun onNetworkFail(response: ReqBase.ResBase, responseCode: Int) {
        // Each errors entry is cast to a two-argument function, so a registered handler must
        // accept both the response and the code.
        for (error in callback.errors) {
            (error as (ReqDeviceAutoControl.ResDeviceAutoControl, Int) -> Unit)(
                response as ReqDeviceAutoControl.ResDeviceAutoControl,
                responseCode
            )
        }

        for (finish in callback.post) {
            finish()
        }
    }

    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        val result = response as ReqDeviceAutoControl.ResDeviceAutoControl
        for (default in callback.default) {
            default(result)
        }

        // Only a resultCd of exactly 1 counts as success, so a code such as 0 or 1000 reaches the
        // failure handlers.
        if (result.resultCd != 1) {
            for (failure in callback.failure) {
                failure(result)
            }
        } else {
            for (success in callback.success) {
                success(result)
            }
        }

        for (finish in callback.post) {
            finish()
        }
    }
}
