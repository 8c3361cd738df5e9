/*
 * Hands a mode alarm-info response to a Callback's handler lists. A failed call passes the
 * response and its code to every errors handler. On success, the default handlers run, then the
 * failure or success handlers chosen by resultCd. The post handlers always run last, so a caller
 * can rely on them after either outcome.
 */
package com.skt.sh.service

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.v2.ReqModeAlarmInfo

class ModeAlarmInfoResponseListener(
    private val callback: Callback<ReqModeAlarmInfo.ResModeAlarmInfo>
) : HttpRequestTask.OnNetworkResponseListener {
    override fun onNetworkFail(response: ReqBase.ResBase, responseCode: Int) {
        // The response is cast to ResModeAlarmInfo, and the cast throws if another ResBase subtype
        // arrives.
        for (error in callback.errors) {
            (error as (ReqModeAlarmInfo.ResModeAlarmInfo, Int) -> Unit)(
                response as ReqModeAlarmInfo.ResModeAlarmInfo,
                responseCode
            )
        }

        for (finish in callback.post) {
            finish()
        }
    }

    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        val result = response as ReqModeAlarmInfo.ResModeAlarmInfo
        for (default in callback.default) {
            default(result)
        }

        // A resultCd other than exactly 1, for example 1000, routes the result to the failure
        // handlers.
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
