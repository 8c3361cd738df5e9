/*
 * Unwraps pollingList from a ResDeviceCommandPolling2 and hands it to the wrapped handler. This
 * lets a list-only handler serve as a one-argument block for that response type.
 */
package com.skt.sh.ui.control.home

import com.skt.sh.network.model.dto.DeviceCommandPollingData
import com.skt.sh.network.model.v2.ReqDeviceCommandPolling2.ResDeviceCommandPolling2

internal class SingleType2PollingDefaultHandler(
    private val defaultHandler: (ArrayList<DeviceCommandPollingData>) -> Unit
) : (ResDeviceCommandPolling2) -> Unit {
    override fun invoke(response: ResDeviceCommandPolling2) {
        defaultHandler(response.pollingList)
    }
}
