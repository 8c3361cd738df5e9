/*
 * Handles footer taps. It opens the customer question screen, shows the privacy policy or terms
 * pages under villageWebServer with localized titles, and emits ToggleFooter for the view to
 * handle.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.content.Intent
import com.skt.sh.R
import com.skt.sh.network.model.villageWebServer
import com.skt.sh.ui.activity.CustomerQuestionActivity

class FooterViewModel(app: Application): BaseViewModel(app) {

    fun contactCustomerCenter() {
        startActivity(Intent(context, CustomerQuestionActivity::class.java))
    }

    fun showPrivacyPolicy() {
        // Both policy pages share the same menu-terms path prefix and differ only in the last
        // segment.
        val url = "$villageWebServer/menu-terms/privacy-policy"
        val title = context.getString(R.string.privacy_policy)
        showWebPage(url, title)
    }

    fun showTermsOfUse() {
        val url = "$villageWebServer/menu-terms/service-policy"
        val title = context.getString(R.string.using_agreement)
        showWebPage(url, title)
    }

    fun toggleFooter() {
        command(FooterCommand.ToggleFooter)
    }
}
