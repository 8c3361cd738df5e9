/*
 * Powers the home screen's add-apartment action: registerVillage logs AddAPTBtn, then opens the
 * village server's apartment registration list as a web fragment.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application

import com.skt.sh.network.model.villageWebServer
import com.skt.sh.ui.webview.BaseWebViewFragment
import com.skt.sh.util.GaLogger

class HomeVillageRegisterViewModel(app: Application) : BaseViewModel(app) {


    fun registerVillage() {
        GaLogger.sendEvent("AddAPTBtn")
        pushFragment(BaseWebViewFragment.createInstance("$villageWebServer/aptregister/list?from=main"))
    }

}
