/*
 * Builds an Observable source that requests the group-member confirm list and emits at most one
 * dialog, for the first entry only. The popup's confirm and cancel actions call back into the view
 * model with that same entry.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.ui.popup.BaseDialog
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class GroupMemberInvitationSubscriber(private val model: HomeViewModel) : ObservableOnSubscribe<BaseDialog> {

    override fun subscribe(emitter: ObservableEmitter<BaseDialog>) {
        model.homeDataSource.getGroupMemberConfirmList {

            success {
                if (resultList.size > 0) {
                    val data = resultList[0]
                    // A status code other than "001" or "002" emits no dialog.
                    if (data.invtStatCd == "001") {
                        emitter.onNext(model.popupFactory.groupMemberInvitationPopup(data, { model.confirmGroupMemberInvitation(data) }, { model.cancelGroupMemberInvitation(data) }))
                    } else if (data.invtStatCd == "002") {
                        emitter.onNext(model.popupFactory.groupMemberApprovePopup(data, { model.confirmGroupMemberApprove(data) }, { model.cancelGroupMemberApprove(data) }))
                    }
                }

            }

            // Completion is placed in post rather than in success, so it does not depend on the
            // success branch running.
            post {
                emitter.onComplete()
            }
        }
    }

}
