/*
 * Open base exception meant to be subclassed; its constructors pass the message, and optionally
 * the cause, straight to Exception.
 */
package com.skt.sh.ui.viewmodel

/**
 * Why handing the home Wi-Fi to a new device failed. [ConnectionMethod] reports one of the
 * subclasses, and the register flow picks its popup and analytics event by the type.
 */
open class DeviceConnectionError : Exception {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
