/*
 * Routes a common-do-record response to the Callback's action lists. A transport failure runs each
 * error action, then each post action. A received response runs the default actions, then either
 * the failure or the success actions according to resultCd, then the post actions. On both paths
 * the post actions run last.
 */
package com.skt.sh.tracker

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqCommonDoRecord

class CommonDoRecordResponseListener (private val callback: Callback<ReqCommonDoRecord.ResCommonDoRecord>) : HttpRequestTask.OnNetworkResponseListener {
    override fun onNetworkFail(response: ReqBase.ResBase, errorCode: Int) {
        // 호출 1
        for (errorAction in callback.errors) {
            // The cast sits inside the loop, so it is only attempted when at least one error
            // action exists.
            errorAction(response as ReqCommonDoRecord.ResCommonDoRecord, errorCode)
        }

        // 호출 3
        for (postAction in callback.post) {
            postAction()
        }
    }

    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        response as ReqCommonDoRecord.ResCommonDoRecord

        // 호출 1
        for (defaultAction in callback.default) {
            defaultAction(response)
        }

        if (response.resultCd != 1) {
            // 호출 2-1
            for (failureAction in callback.failure) {
                failureAction(response)
            }
        } else {
            // 호출 2-2
            for (successAction in callback.success) {
                successAction(response)
            }
        }
        // 호출 3
        for (postAction in callback.post) {
            postAction()
        }
    }
}
