/*
 * Stateless singleton action; invoking it has no effect.
 */
package com.skt.sh.ui.viewmodel

internal object ShowB2BDeviceDetailBlock : () -> Unit {
    override fun invoke() = Unit
}
