/*
 * Generic device connection failure, a DeviceConnectionError built from a message alone.
 */
package com.skt.sh.ui.viewmodel

class DeviceConnectionFailedError(message: String) : DeviceConnectionError(message)
