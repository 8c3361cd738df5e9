/*
 * Dispatches a detail-mode popup response to a Callback's handler lists. On network failure every
 * errors handler receives the response and the code, and then post runs. On success the default
 * handlers always run first, then the failure or success handlers chosen by resultCd, and post
 * runs last.
 */
package com.skt.sh.service

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqDetailModePopup

class DetailModePopupResponseListener(
    private val callback: Callback<ReqDetailModePopup.ResDetailModePopup>
) : HttpRequestTask.OnNetworkResponseListener {
    override fun onNetworkFail(response: ReqBase.ResBase, responseCode: Int) {
        // The cast throws unless the response really is a ResDetailModePopup, and each handler
        // must take the response and the code.
        for (error in callback.errors) {
            (error as (ReqDetailModePopup.ResDetailModePopup, Int) -> Unit)(
                response as ReqDetailModePopup.ResDetailModePopup,
                responseCode
            )
        }

        for (finish in callback.post) {
            finish()
        }
    }

    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        val result = response as ReqDetailModePopup.ResDetailModePopup
        for (default in callback.default) {
            default(result)
        }

        // A resultCd other than 1, for example 0, sends the result to the failure list instead of
        // the success list.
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
