/*
 * Function object that shows a tracker update response's server message as a toast.
 */
package com.skt.sh.ui.control.home

import com.skt.sh.network.model.ReqTrackerUpdate
import com.skt.sh.util.ToastHelper

internal object TrackerResultToast : (ReqTrackerUpdate.ResTrackerUpdate) -> Unit {

    override fun invoke(response: ReqTrackerUpdate.ResTrackerUpdate) {
        ToastHelper.showToast(response.resultMsg)
    }
}
