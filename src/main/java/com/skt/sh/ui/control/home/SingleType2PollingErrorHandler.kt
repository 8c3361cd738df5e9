/*
 * Narrows a two-argument error block to a handler of the error code alone; the
 * ResDeviceCommandPolling2 argument is not used.
 */
package com.skt.sh.ui.control.home

import com.skt.sh.network.model.v2.ReqDeviceCommandPolling2.ResDeviceCommandPolling2

internal class SingleType2PollingErrorHandler(
    private val errorHandler: (Int) -> Unit
) : (ResDeviceCommandPolling2, Int) -> Unit {
    override fun invoke(response: ResDeviceCommandPolling2, errorCode: Int) {
        errorHandler(errorCode)
    }
}
