/*
 * Singleton DeviceConnectionError that reports an entered PIN as invalid.
 */
package com.skt.sh.ui.viewmodel

object MangoPinInputError : DeviceConnectionError("Invalid pin number")
