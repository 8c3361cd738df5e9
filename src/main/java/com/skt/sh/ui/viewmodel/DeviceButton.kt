/*
 * Sealed base type for device buttons, limiting which classes extend it.
 */
package com.skt.sh.ui.viewmodel

sealed class DeviceButton
