/*
 * Adapts a handler that takes only an error code to the two-argument error block shape. It ignores
 * the response and passes on just the code.
 */
package com.skt.sh.ui.control.home

import com.skt.sh.network.model.v2.ReqDeviceCommandPolling.ResDeviceCommandPolling

internal class SingleType1PollingErrorHandler(
    private val errorHandler: (Int) -> Unit
) : (ResDeviceCommandPolling, Int) -> Unit {
    override fun invoke(response: ResDeviceCommandPolling, errorCode: Int) {
        errorHandler(errorCode)
    }
}
