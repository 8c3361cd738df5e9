/*
 * Builds the view model by reflection, calling the requested class's constructor that takes
 * (Application, Type); a class without that constructor makes getConstructor throw
 * NoSuchMethodException.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

class SmsCertificationViewModelFactory(private val app: Application,
                                       private val type: SmsCertificationViewModel.Companion.Type): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(Application::class.java,
                SmsCertificationViewModel.Companion.Type::class.java)
                .newInstance(app, type)
    }
}
