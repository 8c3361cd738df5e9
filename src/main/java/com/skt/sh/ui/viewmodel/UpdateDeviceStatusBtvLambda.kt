/*
 * Hands the BTV power-status callback a success handler that keeps a link back to the enclosing
 * device-status success step.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBtvBoxPowerStatus
import kotlin.jvm.internal.Lambda

internal class UpdateDeviceStatusBtvLambda(internal val parent: UpdateDeviceStatusSuccessLambda) : Lambda<Unit>(1), Function1<Callback<ReqBtvBoxPowerStatus.ResBtvBoxPowerStatus>, Unit> {
    override fun invoke(it: Callback<ReqBtvBoxPowerStatus.ResBtvBoxPowerStatus>) {
        // The handler reaches the device item and view model through this parent link.
        it.success(UpdateDeviceStatusBtvSuccessLambda(this))
    }
}
