/*
 * Resets the account password with a certificate token that must be assigned before resetPassword
 * runs, since it is lateinit. Init attaches the password input child and focuses its first editor.
 * It also hides the keypad on IME done in the confirm field and keeps the confirm button enabled
 * only while isPasswordConfirmed holds. resetPassword sends the new password with the token and
 * issues a popup command on success, or toasts the failure message.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.arch.lifecycle.Observer
import android.view.inputmethod.EditorInfo
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqChangePassword

class ResetAccountPasswordViewModel(app: Application) : BaseViewModel(app) {
    val passwordViewModel = AccountPasswordInputViewModel(app)
    val confirmButton = ViewProperty()

    lateinit var token: String

    init {
        attachViewModel(passwordViewModel)
        passwordViewModel.passwordEditor.focus.call()
        // observeForever needs no lifecycle owner, so this observer stays active until it is
        // removed.
        passwordViewModel.passwordConfirmEditor.editorAction.observeForever(object :
            Observer<Int> {
            override fun onChanged(actionId: Int?) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeypad()
                    clearFocus()
                }
            }
        })

        confirmButton.enabled.run {
            addSource(passwordViewModel.passwordEditor.text, object : Observer<String> {
                override fun onChanged(t: String?) {
                    confirmButton.enabled.value =
                        passwordViewModel.isPasswordConfirmed()
                }
            })
            addSource(passwordViewModel.passwordConfirmEditor.text, object : Observer<String> {
                override fun onChanged(t: String?) {
                    confirmButton.enabled.value =
                        passwordViewModel.isPasswordConfirmed()
                }
            })
            // The button starts disabled until either editor's text emits a value.
            value = false
        }
    }

    fun resetPassword() {
        hideKeypad()
        clearFocus()

        val req = ReqChangePassword()
        req.loginPwd = passwordViewModel.password
        // Reading token before it has been assigned throws UninitializedPropertyAccessException.
        req.certToken = token

        req.request<ReqBase.ResBase> {
            success {
                command(ResetAccountPasswordCommand.ShowPasswordChangedPopup)
            }
            failure {
                toast(resultMsg)
            }
            errors { code ->
                onNetworkError(code)
            }
        }
    }
}
