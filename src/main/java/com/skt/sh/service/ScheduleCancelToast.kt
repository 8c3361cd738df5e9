/*
 * A shared handler that shows the resultMsg of a schedule cancel response as a toast.
 */
package com.skt.sh.service

import com.skt.sh.network.model.ReqScheduleScheduleCancel
import com.skt.sh.util.ToastHelper

internal object ScheduleCancelToast : (ReqScheduleScheduleCancel.ResScheduleScheduleCancel) -> Unit {
    override fun invoke(resp: ReqScheduleScheduleCancel.ResScheduleScheduleCancel) {
        ToastHelper.showToast(resp.resultMsg)
    }
}
