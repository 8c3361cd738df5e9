/*
 * Stateless singleton action whose invoke does nothing at all.
 */
package com.skt.sh.ui.viewmodel

internal object ShowDeviceDetailDismissBlock : () -> Unit {
    override fun invoke() = Unit
}
