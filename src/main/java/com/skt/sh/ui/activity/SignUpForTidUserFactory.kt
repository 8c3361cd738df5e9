/*
 * Creates the view model by reflection. The requested class needs a public constructor taking
 * Application, String and String, which receives app, mdn and email in that order; otherwise
 * getConstructor throws NoSuchMethodException.
 */
package com.skt.sh.ui.activity

import android.app.Application
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

class SignUpForTidUserFactory(
    val app: Application,
    private val mdn: String,
    private val email: String
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass
            .getConstructor(Application::class.java, String::class.java, String::class.java)
            .newInstance(app, mdn, email)
}
