/*
 * A single shared instance serves wherever a zero-argument Unit callback is required.
 */
package com.skt.sh.ui.viewmodel

import kotlin.jvm.internal.Lambda

/**
 * No-op callback: invoking it has no effect.
 */
internal object StartDeviceMainNoOpLambda : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
