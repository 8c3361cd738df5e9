/*
 * Shows resultMsg as a toast only when resultCd is exactly 1000; any other code, including 1,
 * shows nothing.
 */
package com.skt.sh.service

import com.skt.sh.network.model.ReqDetailModeRun
import com.skt.sh.util.ToastHelper

internal object DetailModeRunToast : (ReqDetailModeRun.ResReqDetailModeRun) -> Unit {
    override fun invoke(result: ReqDetailModeRun.ResReqDetailModeRun) {
        if (result.resultCd == 1000) {
            ToastHelper.showToast(result.resultMsg)
        }
    }
}
