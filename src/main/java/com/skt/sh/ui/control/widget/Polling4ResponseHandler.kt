/*
 * Handles one polling4 response for an AppWidgetDeviceController in the same way as the polling2
 * handler, but ends through onPolling4End and retries with MSG_CONTROL_POLLING4. A result of "1"
 * with resultCd 1 finishes. A smartGuard or expiredToken reason ends polling with the matching
 * Polling4 action. Any other response increments the shared retryCount and polls again 3 s later
 * until the retry limit.
 */
package com.skt.sh.ui.control.widget

import com.skt.sh.network.model.ReqDeviceCommandPolling4

class Polling4ResponseHandler (internal val controller: AppWidgetDeviceController) :
    Function1<ReqDeviceCommandPolling4.ResDeviceCommandPolling4, Unit> {
    override fun invoke(it: ReqDeviceCommandPolling4.ResDeviceCommandPolling4) {
        when {
            it.resultCd == 1
                    && it.pollingList.firstOrNull()?.result == "1" -> {
                val finishAction = Polling4FinishAction(this)
                controller.onPolling4End(finishAction)
            }

            else -> when (it.pollingList.firstOrNull()?.reason) {
                "smartGuard" -> {
                    val smartGuardAction = Polling4SmartGuardAction(this)
                    controller.onPolling4End(smartGuardAction)
                }
                "expiredToken" -> {
                    val tokenExpiredAction = Polling4TokenExpiredAction(this)
                    controller.onPolling4End(tokenExpiredAction)
                }
                else -> {
                    controller.retryCount++
                    when {
                        // Example: starting at 0, responses one to three reschedule, and the
                        // fourth inconclusive response runs Polling4FailureAction.
                        controller.retryCount < CONTROL_POLLING2_RETRY_COUNT -> {
                            controller.handler.sendEmptyMessageDelayed(MSG_CONTROL_POLLING4, CONTROL_POLLING2_3SEC_TIMEOUT)
                        }
                        else -> {
                            val failureAction = Polling4FailureAction(this)
                            controller.onPolling4End(failureAction)
                        }
                    }
                }
            }
        }
    }
}
