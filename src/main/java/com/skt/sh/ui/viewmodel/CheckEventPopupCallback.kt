/*
 * Configures the popup info callback to feed an event popup stream. On success, each popup not
 * among the discarded ids is emitted as a dialog. The post handler then completes the stream.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqCommonPopup.ResCommonPopup
import com.skt.sh.ui.popup.BaseDialog
import com.skt.sh.util.Preferences

import io.reactivex.ObservableEmitter

class CheckEventPopupCallback(val parent: CheckEventPopupSubscriber, val emitter: ObservableEmitter<BaseDialog>) : Function1<Callback<ResCommonPopup>, Unit> {

    override fun invoke(callback: Callback<ResCommonPopup>) {
        callback.success {
            // body!! throws if a success response has no body. For example, discarded ids {3} and
            // body ids 1, 3, 5 emit popups 1 and 5, in body order.
            Preferences.getDiscardedEventPopups()
                .let { ids -> body!!.filter { ids.contains(it.id).not() } }
                .forEach { emitter.onNext(parent.viewModel.popupFactory.eventPopup(it)) }
        }
        // Completing in post rather than in success also ends the stream when the request does not
        // succeed.
        callback.post { emitter.onComplete() }
    }
}
