/*
 * A DeviceConnectionError built from a message, or from a cause whose null message becomes empty.
 */
package com.skt.sh.ui.viewmodel

class SendServerInfoError : DeviceConnectionError {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause.message ?: "", cause)
}
