/*
 * Creates the requested view model by reflection, passing the stored application and userId.
 */
package com.skt.sh.ui.activity

import android.app.Application
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

class RecoverDormantAccountFactory(val app: Application, private val userId: String)
    : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Throws NoSuchMethodException unless the class has this exact public constructor.
        val constructor = modelClass.getConstructor(Application::class.java, String::class.java)
        return constructor.newInstance(app, userId)
    }
}
