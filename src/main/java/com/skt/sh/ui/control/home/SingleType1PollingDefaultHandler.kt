/*
 * Adapts a handler that needs only the polling list into a function that takes the whole
 * ResDeviceCommandPolling. This lets it run where a one-argument response block is expected.
 */
package com.skt.sh.ui.control.home

import com.skt.sh.network.model.dto.DeviceCommandPollingData
import com.skt.sh.network.model.v2.ReqDeviceCommandPolling.ResDeviceCommandPolling

internal class SingleType1PollingDefaultHandler(
    private val defaultHandler: (ArrayList<DeviceCommandPollingData>) -> Unit
) : (ResDeviceCommandPolling) -> Unit {
    override fun invoke(response: ResDeviceCommandPolling) {
        defaultHandler(response.pollingList)
    }
}
