/*
 * Routes a tracker-update response to the Callback's action lists. On a transport failure, the
 * error actions run and then the post actions. On a received response, the default actions run,
 * then the failure or success actions chosen by resultCd, then the post actions.
 */
package com.skt.sh.tracker

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqTrackerUpdate

class TrackerUpdateAltResponseListener(private val callback: Callback<ReqTrackerUpdate.ResTrackerUpdate>) : HttpRequestTask.OnNetworkResponseListener {

    override fun onNetworkFail(response: ReqBase.ResBase, errorCode: Int) {
        // 호출 1
        for (errorAction in callback.errors) {
            errorAction(response as ReqTrackerUpdate.ResTrackerUpdate, errorCode)
        }

        // 호출 3
        for (postAction in callback.post) {
            postAction()
        }
    }

    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        // After this cast the response is typed as ResTrackerUpdate, so each action below receives
        // it without a further cast.
        response as ReqTrackerUpdate.ResTrackerUpdate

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
            // The post actions run whatever resultCd was, after the branch above.
            postAction()
        }
    }
}
