/*
 * Shows a device-control response's resultMsg as a toast and can be added to a Callback handler
 * list.
 */
package com.skt.sh.service

import com.skt.sh.network.model.ReqDeviceControlDevice
import com.skt.sh.util.ToastHelper

internal object DeviceControlToast : (ReqDeviceControlDevice.ResDeviceControlDevice) -> Unit {
    override fun invoke(result: ReqDeviceControlDevice.ResDeviceControlDevice) {
        ToastHelper.showToast(result.resultMsg)
    }
}
