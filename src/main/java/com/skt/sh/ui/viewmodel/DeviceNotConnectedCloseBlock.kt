/*
 * Cancel action for the device-not-connected popup; invoking it has no effect.
 */
package com.skt.sh.ui.viewmodel

internal object DeviceNotConnectedCloseBlock : () -> Unit {
    override fun invoke() = Unit
}
