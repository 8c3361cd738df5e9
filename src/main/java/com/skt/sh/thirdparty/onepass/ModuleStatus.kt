/*
 * Integer codes from isSupported: zero means supported, and negatives give the reason.
 */
package com.skt.sh.thirdparty.onepass

object ModuleStatus {
    const val SUPPORTED = 0
    const val NOT_SUPPORTED_OS = -1
    const val NOT_SUPPORTED_DEVICE = -2
    const val UNKNOWN = -3
}
