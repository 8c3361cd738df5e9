/*
 * Single shared action object; invoking it has no effect.
 */
package com.skt.sh.ui.viewmodel

internal object ShowDeviceDetailNoOpBlock : () -> Unit {
    override fun invoke() = Unit
}
