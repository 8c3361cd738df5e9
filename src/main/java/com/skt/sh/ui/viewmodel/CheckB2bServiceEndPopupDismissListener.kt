/*
 * Popup dismiss listener that completes the given dialog emitter, which ends that Observable when
 * the dialog closes.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.ui.popup.BaseDialog

import io.reactivex.ObservableEmitter

class CheckB2bServiceEndPopupDismissListener(val emitter: ObservableEmitter<BaseDialog>) : Function1<BaseDialog, Unit> {
    override fun invoke(it: BaseDialog) {
        emitter.onComplete()
    }
}
