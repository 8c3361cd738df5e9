/*
 * Invoked with a network Callback for a common panel response, it attaches three handlers. The
 * success and failure handlers are built around this instance, which carries viewModel and item.
 * The errors handler is passed as a single shared object.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqCommonPannel
import kotlin.jvm.internal.Lambda

/**
 * Registers the status handlers; the same instance is parent to the success and failure handlers.
 */
internal class UpdateDeviceStatusCallbackLambda(internal val viewModel: HomeDeviceViewModel, internal val item: DeviceItem) : Lambda<Unit>(1), Function1<Callback<ReqCommonPannel.ResCommonPannel>, Unit> {
    override fun invoke(it: Callback<ReqCommonPannel.ResCommonPannel>) {
        it.success(UpdateDeviceStatusSuccessLambda(this))
        it.failure(UpdateDeviceStatusFailureLambda(this))
        it.errors(UpdateDeviceStatusErrorsLambda)
    }
}
