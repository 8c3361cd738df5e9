/*
 * Configures a Callback for accepting a group invitation. On success, it shows a toast naming the
 * inviter's nickname. On failure, it shows the server's resultMsg.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.R
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqGroupMbrConfirm
import com.skt.sh.network.model.ReqGroupMbrConfirmList

class ConfirmGroupMemberInvitation(
    private val viewModel: HomeViewModel,
    private val inviteData: ReqGroupMbrConfirmList.GroupInviteData
) : Function1<Callback<ReqGroupMbrConfirm.ResGroupMbrConfirm>, Unit> {
    override fun invoke(callback: Callback<ReqGroupMbrConfirm.ResGroupMbrConfirm>) {
        callback.success {
            // Unlike the approval handler, this success path shows a toast only and triggers no
            // refresh.
            viewModel.toast(viewModel.context.getString(R.string.accept_invite_sub, inviteData.userNickNm))
        }
        callback.failure {
            viewModel.toast(resultMsg)
        }
    }
}
