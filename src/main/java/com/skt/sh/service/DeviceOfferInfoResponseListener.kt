/*
 * Passes the outcome of a device offer-info request to a Callback's handler lists. A failed call
 * hands each errors handler the response and its response code. On success, every default handler
 * runs, then the failure or success handlers by resultCd. The post handlers run after either path
 * completes.
 */
package com.skt.sh.service

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqDeviceOfferInfo

class DeviceOfferInfoResponseListener(
    private val callback: Callback<ReqDeviceOfferInfo.ResDeviceOfferInfo>
) : HttpRequestTask.OnNetworkResponseListener {
    override fun onNetworkFail(response: ReqBase.ResBase, responseCode: Int) {
        // Errors handlers are cast to take the typed response plus the Int code, and they are
        // invoked in list order.
        for (error in callback.errors) {
            (error as (ReqDeviceOfferInfo.ResDeviceOfferInfo, Int) -> Unit)(
                response as ReqDeviceOfferInfo.ResDeviceOfferInfo,
                responseCode
            )
        }

        for (finish in callback.post) {
            finish()
        }
    }

    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        val result = response as ReqDeviceOfferInfo.ResDeviceOfferInfo
        for (default in callback.default) {
            default(result)
        }

        // Only resultCd 1 selects the success list, so for example 2 sends the result to the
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
