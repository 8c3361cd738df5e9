/*
 * Exposes two one-shot events for the guide view: dismissal and a request to open login.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application

class LgThinqGuideViewModel(app: Application) : BaseViewModel(app) {

    val dismissed = SingleLiveEvent<Boolean>()
    val moveLogin = SingleLiveEvent<Boolean>()

    fun cancel() {
        dismissed.call()
    }

    fun moveLoginSite() {
        moveLogin.call()
    }
}
