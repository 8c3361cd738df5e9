/*
 * A function object that shows a device-control response's resultMsg as a toast, so it can sit in
 * a handler list.
 */
package com.skt.sh.service

import com.skt.sh.network.model.ReqDeviceControlDevice
import com.skt.sh.util.ToastHelper

internal object ComplexDeviceControlToast : (ReqDeviceControlDevice.ResDeviceControlDevice) -> Unit {
    override fun invoke(result: ReqDeviceControlDevice.ResDeviceControlDevice) {
        ToastHelper.showToast(result.resultMsg)
    }
}
