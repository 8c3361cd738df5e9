/*
 * Copies the BTV status and control status from the power-status response onto the device item,
 * then asks the view model to redraw it.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqBtvBoxPowerStatus
import kotlin.jvm.internal.Lambda

internal class UpdateDeviceStatusBtvSuccessLambda(internal val parent: UpdateDeviceStatusBtvLambda) : Lambda<Unit>(1), Function1<ReqBtvBoxPowerStatus.ResBtvBoxPowerStatus, Unit> {
    /**
     * Three parent hops reach the UpdateDeviceStatusCallbackLambda that owns item and viewModel.
     */
    override fun invoke(res: ReqBtvBoxPowerStatus.ResBtvBoxPowerStatus) {
        // Update the BTV state.
        parent.parent.parent.item.data.itemStateValue = res.statusTemp
        parent.parent.parent.item.data.itemControlStatus = res.controlFncStatus
        // Notify change.
        parent.parent.parent.viewModel.notifyChanged(parent.parent.parent.item)
    }
}
