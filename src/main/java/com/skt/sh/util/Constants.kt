/*
 * Shared string keys and values for device model, login type and failure or error codes.
 */
package com.skt.sh.util

object Constants {
    const val DEVICE_MODEL = "DEVICE_MODEL"
    const val LOGIN_TYPE = "LOGIN_TYPE"
    const val LOGIN_TYPE_TID = "TID"
    const val LOGIN_TYPE_SMARTHOME = "SMARTHOME"
    const val FAILURE_CODE = "failure"
    const val ERROR_CODE = "error"
}
