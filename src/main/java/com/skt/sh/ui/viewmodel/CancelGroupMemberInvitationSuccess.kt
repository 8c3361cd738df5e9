/*
 * Success handler for a declined group invitation that shows the refuse_invite string as a toast
 * through the parent's view model.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.R
import com.skt.sh.network.model.ReqGroupMbrConfirm.ResGroupMbrConfirm

class CancelGroupMemberInvitationSuccess(private val parent: CancelGroupMemberInvitationCallback): Function1<ResGroupMbrConfirm, Unit> {
    override fun invoke(check: ResGroupMbrConfirm) {
        with (parent.viewModel) { toast(context.getString(R.string.refuse_invite)) }
    }
}
