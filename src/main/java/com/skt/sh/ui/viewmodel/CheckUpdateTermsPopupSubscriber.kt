/*
 * Emits the dialogs to show for terms that need re-agreement, by sending the re-agreement list
 * request. Success and failure are passed to separate handler objects, which get this subscriber
 * and the emitter. Network errors emit a non-cancelable error popup. This code never calls
 * onComplete itself.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqMemberProvInfoReAgrList
import com.skt.sh.ui.popup.BaseDialog
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class CheckUpdateTermsPopupSubscriber internal constructor(private val viewModel: HomeViewModel) : ObservableOnSubscribe<BaseDialog> {

    /**
     * Exposes the private viewModel within the module, for code that holds this subscriber, such
     * as the handlers built below.
     */
    internal val model: HomeViewModel get() = viewModel

    override fun subscribe(emitter: ObservableEmitter<BaseDialog>) {
        ReqMemberProvInfoReAgrList().apply {
            request<ReqMemberProvInfoReAgrList.ResMemberProvInfoReAgrList>({
                run {
                    // The qualified this is needed because a plain this inside apply and the
                    // request lambda refers to the request or the callback, not the subscriber.
                    success(UpdateTermsResultHandler(this@CheckUpdateTermsPopupSubscriber, emitter))
                    failure(UpdateTermsErrorHandler(this@CheckUpdateTermsPopupSubscriber, emitter))
                    // The popup gets the error code and finishActivity, and cancelable is false,
                    // so it cannot be dismissed by cancelling.
                    errors { code ->
                        emitter.onNext(
                            viewModel.popupFactory.networkErrorPopup(
                                viewModel.context,
                                code,
                                this,
                                viewModel::finishActivity,
                                cancelable = false
                            )
                        )
                    }
                }
            })
        }
    }
}
