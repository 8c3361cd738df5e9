/*
 * Handles the power-status response for one device by copying statusTemp and controlFncStatus into
 * that item's data and then telling the view model the item changed. Only a success handler is
 * registered, so failure and error responses cause no change here.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBtvBoxPowerStatus

// items is the list being iterated when this callback was created; it is not read here
internal class RefreshDeviceStateCallback(val item: DeviceItem, val model: HomeDeviceViewModel, val items: List<*>) :
    Function1<Callback<ReqBtvBoxPowerStatus.ResBtvBoxPowerStatus>, Unit> {
    override fun invoke(callback: Callback<ReqBtvBoxPowerStatus.ResBtvBoxPowerStatus>) {
        class RefreshDeviceStateSuccess : Function1<ReqBtvBoxPowerStatus.ResBtvBoxPowerStatus, Unit> {
            override fun invoke(result: ReqBtvBoxPowerStatus.ResBtvBoxPowerStatus) {
                item.data.itemStateValue = result.statusTemp
                item.data.itemControlStatus = result.controlFncStatus
                // Notifies only after both fields are written, so the view model sees the item
                // fully updated.
                model.notifyChanged(item)
            }
        }

        callback.success(RefreshDeviceStateSuccess())
    }
}
