/*
 * Builds and shows a popup saying a device is not connected. Its detail button opens registration
 * main for that device, and its close button does nothing.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.R
import com.skt.sh.network.model.ReqCommonNewMain

internal class DeviceNotConnectedPopupBlock(
    val viewModel: HomeDeviceViewModel,
    private val item: DeviceItem,
    val deviceData: ReqCommonNewMain.UserDeviceNewData
) : () -> Unit {
    override fun invoke() {
        // The device item's name fills the format argument of the message string.
        val message = viewModel.context.getString(R.string.dialog_device_not_connected_message, item.name)
        viewModel.showMessagePopup(
            titleRes = R.string.dialog_device_not_connected_title,
            message = message,
            buttonRes = R.string.device_detail,
            onConfirm = DeviceNotConnectedDetailBlock(this),
            cancelRes = R.string.close,
            onCancel = DeviceNotConnectedCloseBlock
        )
    }
}
