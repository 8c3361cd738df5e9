/*
 * Handles one polling2 response for an AppWidgetDeviceController and ends or continues the poll. A
 * result of "1" together with resultCd 1 ends polling with a success action. A smartGuard or
 * expiredToken reason ends it with the matching Polling2 action. Any other response counts as a
 * retry, and the retries stop with Polling2FailureAction. Every ending goes through onPolling2End,
 * which removes pending polls and resets the controller's state.
 */
package com.skt.sh.ui.control.widget

import com.skt.sh.network.model.ReqDeviceCommandPolling2

class Polling2ResponseHandler(internal val controller: AppWidgetDeviceController) :
    Function1<ReqDeviceCommandPolling2.ResDeviceCommandPolling2, Unit> {
    override fun invoke(it: ReqDeviceCommandPolling2.ResDeviceCommandPolling2) {
        when {
            // Both resultCd 1 and a first poll entry with result "1" are required. The reason is
            // read only when this test fails.
            it.resultCd == 1
                    && it.pollingList.firstOrNull()?.result == "1" -> {
                val controlFinishAction = DeviceCommandPolling2FinishAction(controller)
                controller.onPolling2End(controlFinishAction)
            }

            else -> when (it.pollingList.firstOrNull()?.reason) {
                "smartGuard" -> {
                    val smartGuardAction = Polling2SmartGuardAction(this)
                    controller.onPolling2End(smartGuardAction)
                }
                "expiredToken" -> {
                    val tokenExpiredAction = Polling2TokenExpiredAction(this)
                    controller.onPolling2End(tokenExpiredAction)
                }
                else -> {
                    // retryCount is incremented before the check. Starting from 0, three
                    // inconclusive responses each schedule a poll 3 s later, and the fourth ends
                    // with failure.
                    controller.retryCount++
                    when {
                        controller.retryCount < CONTROL_POLLING2_RETRY_COUNT -> {
                            controller.handler.sendEmptyMessageDelayed(MSG_CONTROL_POLLING2, CONTROL_POLLING2_3SEC_TIMEOUT)
                        }
                        else -> {
                            val failureAction = Polling2FailureAction(this)
                            controller.onPolling2End(failureAction)
                        }
                    }
                }
            }
        }
    }
}
