/*
 * Decides from one polling response, using only the first pollingList entry, whether control
 * finished, was blocked or is still pending. Finished or blocked ends polling via
 * controller.onPollingEnd with a finish message or a toast; pending bumps controller.retryCount
 * and either re-polls or, at the limit, ends with a failure message.
 */
package com.skt.sh.ui.control.widget

import com.skt.sh.network.model.ReqDeviceCommandPolling

/**
 * 공통 Polling API 결과 처리
 */
internal class DeviceCommandPollingResultHandler(private val controller: AppWidgetDeviceController): (ReqDeviceCommandPolling.ResDeviceCommandPolling)->Unit {

    /**
     * Polling API invoke 함수 정의
     * @param resDeviceCommandPolling 디바이스 제어 결과
     */
    override fun invoke(resDeviceCommandPolling: ReqDeviceCommandPolling.ResDeviceCommandPolling) {
        // 성공 응답
        if (resDeviceCommandPolling.resultCd == 1
            && resDeviceCommandPolling.pollingList.firstOrNull()?.result == "1") {
            controller.onPollingEnd {
                controller.sendFinishMessage()
            }
        } else if(resDeviceCommandPolling.pollingList.firstOrNull()?.reason != null
                  && (resDeviceCommandPolling.pollingList.firstOrNull()?.reason == "smartGuard" ||
                            resDeviceCommandPolling.pollingList.firstOrNull()?.reason == "expiredToken")) {

            // Only smartGuard and expiredToken reach here, so the else branch below handles
            // expiredToken.
            val reason = resDeviceCommandPolling.pollingList.firstOrNull()?.reason
            controller.onPollingEnd {
                when(reason) {
                    "smartGuard" -> {
                        controller.showSmartGuardToast(controller.context, controller.deviceKindCode)
                    }
                    else -> {
                        controller.showDeviceTokenExpired(controller.isB2BCommand)
                    }
                }
            }
        } else {
            // An empty pollingList or a first result other than "1" also lands here; if retryCount
            // starts at 0, the CONTROL_POLLING_RETRY_COUNT-th pending response in a row ends
            // polling.
            controller.retryCount++

            // 1초 간격으로 최대 10회 시도 후 Polling 중단
            if(controller.retryCount < CONTROL_POLLING_RETRY_COUNT) {
                // This re-posts MSG_CONTROL_POLLING on controller.handler after 1000 ms.
                controller.handler.sendEmptyMessageDelayed(MSG_CONTROL_POLLING, CONTROL_POLLING_TIMEOUT)
            }else {

                controller.onPollingEnd {
                    controller.showDeviceControlFailure()
                }
            }
        }
    }
}
