/*
 * Observable source for event popups: each subscription requests popup info from the home data
 * source. It passes a callback configurer bound to that subscription's emitter.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.ui.popup.BaseDialog

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class CheckEventPopupSubscriber(val viewModel: HomeViewModel) : ObservableOnSubscribe<BaseDialog> {

    override fun subscribe(emitter: ObservableEmitter<BaseDialog>) { viewModel.homeDataSource.getPopupInfo(CheckEventPopupCallback(this, emitter)) }
}
