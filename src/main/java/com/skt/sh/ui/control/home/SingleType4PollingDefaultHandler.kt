/*
 * Unwraps pollingList from a ResDeviceCommandPolling4 and hands it to the wrapped handler. This
 * lets a list-only handler serve as a one-argument block for that response type.
 */
package com.skt.sh.ui.control.home

import com.skt.sh.network.model.dto.DeviceCommandPollingData
import com.skt.sh.network.model.v2.ReqDeviceCommandPolling4.ResDeviceCommandPolling4

internal class SingleType4PollingDefaultHandler(
    private val defaultHandler: (ArrayList<DeviceCommandPollingData>) -> Unit
) : (ResDeviceCommandPolling4) -> Unit {
    override fun invoke(response: ResDeviceCommandPolling4) {
        defaultHandler(response.pollingList)
    }
}
