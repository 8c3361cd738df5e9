/*
 * Configures a group member cancel callback by registering no handlers, so invoking it leaves the
 * Callback unchanged.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqGroupMbrCancel.ResGroupMbrCancel

object CancelGroupMemberApproveCallback: Function1<Callback<ResGroupMbrCancel>, Unit> {
    override fun invoke(callback: Callback<ResGroupMbrCancel>) { }
}
