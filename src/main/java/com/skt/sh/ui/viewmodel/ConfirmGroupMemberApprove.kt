/*
 * Configures a Callback for the group member approval request, and is usable wherever a
 * callback-setup lambda is expected. On success, it shows a toast with the invitee's nickname and
 * refreshes the view model. On failure, it shows the server's resultMsg.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.R
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqGroupMbrAppr
import com.skt.sh.network.model.ReqGroupMbrConfirmList

class ConfirmGroupMemberApprove(
    private val viewModel: HomeViewModel,
    private val inviteData: ReqGroupMbrConfirmList.GroupInviteData
) : Function1<Callback<ReqGroupMbrAppr.ResGroupMbrAppr>, Unit> {
    override fun invoke(callback: Callback<ReqGroupMbrAppr.ResGroupMbrAppr>) {
        callback.success {
            // The nickname is inserted with String.format on the resource text, not through
            // getString's format arguments.
            viewModel.toast(viewModel.context.getString(R.string.complete_member).format(inviteData.userNickNm))
            viewModel.refresh(false)
        }
        callback.failure {
            viewModel.toast(resultMsg)
        }
    }

}
