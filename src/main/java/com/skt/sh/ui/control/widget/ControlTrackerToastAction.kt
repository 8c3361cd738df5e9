package com.skt.sh.ui.control.widget

import com.skt.sh.network.model.ReqTrackerUpdate
import com.skt.sh.util.ToastHelper

/**
 * 트래커 업데이트 API 응답의 결과 메시지를 Toast 로 노출
 */
internal object ControlTrackerToastAction: (ReqTrackerUpdate.ResTrackerUpdate)->Unit {
    override fun invoke(res: ReqTrackerUpdate.ResTrackerUpdate) {
        // The resultMsg is shown exactly as received, whatever the resultCd is.
        ToastHelper.showToast(res.resultMsg)
    }
}
