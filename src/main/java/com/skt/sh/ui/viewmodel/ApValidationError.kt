/*
 * Open DeviceConnectionError subtype carrying only a message, which other classes may extend.
 */
package com.skt.sh.ui.viewmodel

open class ApValidationError(message: String) : DeviceConnectionError(message)
