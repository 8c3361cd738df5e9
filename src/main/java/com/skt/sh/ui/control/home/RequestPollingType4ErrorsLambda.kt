/*
 * Adapts a two-argument polling callback, taking a ResDeviceCommandPolling4 and an int, into a
 * call of a one-argument error handler; the instance itself is the callback, since it implements
 * that function type.
 */
package com.skt.sh.ui.control.home

import com.skt.sh.network.model.v2.ReqDeviceCommandPolling4

/**
 * Only the error code is forwarded to errorHandler; the response argument goes unused here.
 */
internal class RequestPollingType4ErrorsLambda(private val defaultHandler: (ReqDeviceCommandPolling4.ResDeviceCommandPolling4) -> Unit, private val errorHandler: (errorCode: Int) -> Unit) : (ReqDeviceCommandPolling4.ResDeviceCommandPolling4, Int) -> Unit {
    override fun invoke(response: ReqDeviceCommandPolling4.ResDeviceCommandPolling4, errorCode: Int) {
        errorHandler(errorCode)
    }
}
