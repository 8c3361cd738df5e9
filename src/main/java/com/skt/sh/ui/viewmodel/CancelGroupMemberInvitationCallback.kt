/*
 * Configures the callback for declining a group invitation by registering a success handler that
 * reaches this view model.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqGroupMbrConfirm.ResGroupMbrConfirm

class CancelGroupMemberInvitationCallback(val viewModel: HomeViewModel) : Function1<Callback<ResGroupMbrConfirm>, Unit> {

    override fun invoke(callback: Callback<ResGroupMbrConfirm>) {
        callback.success(CancelGroupMemberInvitationSuccess(this))
    }
}
