/*
 * Stateless singleton action; calling invoke does nothing.
 */
package com.skt.sh.ui.viewmodel

internal object StartDeviceMainNoOpBlock : () -> Unit {
    override fun invoke() = Unit
}
