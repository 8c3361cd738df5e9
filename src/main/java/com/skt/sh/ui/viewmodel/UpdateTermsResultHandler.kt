/*
 * Serves as the success handler for the terms re-agreement lookup. With no terms to re-agree it
 * completes the stream at once. Otherwise it emits an agreement popup and completes only when that
 * popup reports a result.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqMemberProvInfoReAgrList
import com.skt.sh.ui.popup.BaseDialog
import io.reactivex.ObservableEmitter

internal class UpdateTermsResultHandler(private val subscriber: CheckUpdateTermsPopupSubscriber, private val emitter: ObservableEmitter<BaseDialog>) : (ReqMemberProvInfoReAgrList.ResMemberProvInfoReAgrList) -> Unit {

    override fun invoke(resultHandler: ReqMemberProvInfoReAgrList.ResMemberProvInfoReAgrList) {
        // A null list and an empty list both count as nothing to agree to.
        if (resultHandler.resultList.isNullOrEmpty()) {
            emitter.onComplete()

        } else {
            emitter.onNext(
                subscriber.model.popupFactory.updateTermsAgreementPopup(resultHandler.resultList,
                    onResult = { emitter.onComplete() }))
        }
    }
}
