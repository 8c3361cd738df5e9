/*
 * Serves as the failure handler for the terms re-agreement lookup. It emits a network-error dialog
 * on the subscriber's emitter and ignores the response content.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqMemberProvInfoReAgrList
import com.skt.sh.ui.popup.BaseDialog
import io.reactivex.ObservableEmitter

internal class UpdateTermsErrorHandler(private val subscriber: CheckUpdateTermsPopupSubscriber, private val emitter: ObservableEmitter<BaseDialog>) : (ReqMemberProvInfoReAgrList.ResMemberProvInfoReAgrList) -> Unit {

    /**
     * No onComplete is sent here, so the stream is left open after the dialog is emitted.
     */
    override fun invoke(resultHandler: ReqMemberProvInfoReAgrList.ResMemberProvInfoReAgrList) {
        // Not cancelable, and its button finishes the activity.
        emitter.onNext(
            subscriber.model.popupFactory.networkErrorPopup(
                subscriber.model.context,
                0,
                onConfirm = { subscriber.model.finishActivity() },
                cancelable = false))
    }
}
