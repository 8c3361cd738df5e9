/*
 * Turns a request to watch the intro movie into a ShowYoutube command for the view.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application

class ServiceIntroViewModel (app: Application) : BaseViewModel(app) {

    fun watchIntroMovie() {
        command(ServiceIntroCommand.ShowYoutube)
    }
}
