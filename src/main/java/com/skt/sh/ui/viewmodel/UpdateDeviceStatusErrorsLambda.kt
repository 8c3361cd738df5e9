/*
 * Accepts a common-panel response and an Int and ignores both, so nothing happens when it is
 * called.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqCommonPannel
import kotlin.jvm.internal.Lambda

internal object UpdateDeviceStatusErrorsLambda : Lambda<Unit>(2), Function2<ReqCommonPannel.ResCommonPannel, Int, Unit> {
    override fun invoke(p1: ReqCommonPannel.ResCommonPannel, p2: Int) {
    }
}
