/*
 * A stateless function object that, when invoked, shows a tracker-update response's result message
 * as a toast.
 */
package com.skt.sh.tracker

import com.skt.sh.network.model.ReqTrackerUpdate
import com.skt.sh.util.ToastHelper

internal object ToastResultMessageAction : (ReqTrackerUpdate.ResTrackerUpdate) -> Unit {

    override fun invoke(response: ReqTrackerUpdate.ResTrackerUpdate) {
        ToastHelper.showToast(response.resultMsg)
    }
}
