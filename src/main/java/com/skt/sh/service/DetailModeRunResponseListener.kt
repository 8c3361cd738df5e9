/*
 * Fans out the outcome of a detail-mode run request to the handler lists in a Callback. A failed
 * call gives each errors handler the typed response and the response code. A successful call runs
 * the default handlers, then the failure or success handlers by resultCd. The post handlers close
 * both paths.
 */
package com.skt.sh.service

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqDetailModeRun

class DetailModeRunResponseListener(
    private val callback: Callback<ReqDetailModeRun.ResReqDetailModeRun>
) : HttpRequestTask.OnNetworkResponseListener {
    override fun onNetworkFail(response: ReqBase.ResBase, responseCode: Int) {
        // Errors entries are stored untyped and cast here to a function taking the response and an
        // Int code.
        for (error in callback.errors) {
            (error as (ReqDetailModeRun.ResReqDetailModeRun, Int) -> Unit)(
                response as ReqDetailModeRun.ResReqDetailModeRun,
                responseCode
            )
        }

        for (finish in callback.post) {
            finish()
        }
    }

    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        val result = response as ReqDetailModeRun.ResReqDetailModeRun
        for (default in callback.default) {
            default(result)
        }

        // Only resultCd 1 counts as success, so the code 1000 that DetailModeRunToast checks for
        // lands in this failure branch.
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
