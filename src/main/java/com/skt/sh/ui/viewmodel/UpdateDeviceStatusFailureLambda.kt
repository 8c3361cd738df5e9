/*
 * Shows the result message of a failed common-panel device-status response as a toast through the
 * callback step's view model.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqCommonPannel
import kotlin.jvm.internal.Lambda

internal class UpdateDeviceStatusFailureLambda(internal val parent: UpdateDeviceStatusCallbackLambda) : Lambda<Unit>(1), Function1<ReqCommonPannel.ResCommonPannel, Unit> {
    override fun invoke(it: ReqCommonPannel.ResCommonPannel) {
        parent.viewModel.toast(it.resultMsg)
    }
}
