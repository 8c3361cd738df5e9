/*
 * Member-info callback block that adds only a success handler, which forwards the received member
 * info to HomeViewModel.onMemberInfoChanged.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqMemberInfo

private class RequestMemberInfoBlock(val viewModel: HomeViewModel) :
    (Callback<ReqMemberInfo.ResMemberInfo>) -> Unit {
    override fun invoke(callback: Callback<ReqMemberInfo.ResMemberInfo>) {
        callback
            .success {
                viewModel.onMemberInfoChanged(this)
            }
    }
}
