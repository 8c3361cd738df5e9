/*
 * Connection error from a message or a wrapped cause; a cause without a message gives an empty
 * one.
 */
package com.skt.sh.ui.viewmodel

class ApConnectionError : DeviceConnectionError {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause.message ?: "", cause)
}
