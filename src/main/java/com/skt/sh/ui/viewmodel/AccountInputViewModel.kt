/*
 * Combines the ID and password child view models into one validAccount flag. Any text change in
 * the ID, password or confirmation editor reruns the same check, which needs a valid ID, two valid
 * passwords and a confirmed match. The children are handed to attachViewModel before the text
 * sources are wired.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import com.skt.sh.util.isValidId
import com.skt.sh.util.isValidPassword

class AccountInputViewModel(app: Application) : BaseViewModel(app) {
    val idViewModel = AccountIdInputViewModel(app)
    val passwordViewModel = AccountPasswordInputViewModel(app)

    val validAccount = MediatorLiveData<Boolean>()

    init {
        attachViewModel(idViewModel, passwordViewModel)

        val checkInput = Observer<String> {
            validAccount.value =
                    isValidId(idViewModel.id) &&
                            isValidPassword(passwordViewModel.password) &&
                            isValidPassword(passwordViewModel.passwordConfirm) &&
                            passwordViewModel.isPasswordConfirmed()
        }

        // validAccount holds no value until one of these three text sources delivers text while
        // validAccount is observed.
        validAccount.addSource(idViewModel.idEditor.text, checkInput)
        validAccount.addSource(passwordViewModel.passwordEditor.text, checkInput)
        validAccount.addSource(passwordViewModel.passwordConfirmEditor.text, checkInput)
    }

    val id: String
        get() = idViewModel.id

    val password: String
        get() = passwordViewModel.password

}
