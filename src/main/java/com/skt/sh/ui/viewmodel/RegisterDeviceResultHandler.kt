/*
 * Reacts to an unsuccessful registration result. It shows a popup or a toast, reports most result
 * codes to analytics, then makes the tooltip blink and re-enables Next.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.R
import com.skt.sh.analytics.DeviceRegisterEvent
import com.skt.sh.analytics.ShAnalytics
import com.skt.sh.network.model.ReqDeviceRegistDevice.ResDeviceRegistDevice

class RegisterDeviceResultHandler(private val viewModel: DeviceRegisterFlowWifiViewModel) :
    (ResDeviceRegistDevice) -> Unit {
    override fun invoke(response: ResDeviceRegistDevice) {
        // Code 1304 gets a popup whose confirm goes back to the device category list. Every other
        // code shows the server's resultMsg as a toast.
        if (1304 == response.resultCd) {
            val msg = viewModel.context.getString(R.string.device_already_registered)
            viewModel.showAlertPopup(
                onConfirm = {
                    viewModel.command(DeviceRegisterFlowCommand.Main.PopToDeviceCategoryList)
                }, message = msg
            )
        } else {
            viewModel.toast(response.resultMsg)
        }

        // These result codes are not reported as pre-registration failures
        if (1311 != response.resultCd &&
            1304 != response.resultCd &&
            1302 != response.resultCd &&
            3303 != response.resultCd &&
            1305 != response.resultCd &&
            1309 != response.resultCd
        ) {
            // Six codes are never reported. For example, 1302 sends nothing, while 1303 sends
            // DevicePreRegFailed with the string "1303".
            ShAnalytics.sendEvent(
                viewModel.context,
                DeviceRegisterEvent.DevicePreRegFailed(
                    viewModel.analyticsTag,
                    viewModel.analyticsDeviceId,
                    response.resultCd.toString()
                )
            )
        }

        viewModel.blinkTooltip.value = true

        // This runs after every branch, so Next is usable again whichever message was shown.
        viewModel.nextEnabled.set(true)
    }
}
