/*
 * Drives the login screen. Mediator sources turn editor text into the login button's enabled state
 * and the ID error text. login() emits RequestLogin, and the returned activity result comes back
 * through handleActivityResult. That result then branches to token return, dormant-account
 * recovery, TID guidance or failure handling, all sent as LoginCommand objects.
 */
package com.skt.sh.ui.viewmodel

import android.app.Activity
import android.app.Application
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import android.content.Intent

import com.skt.sh.R
import com.skt.sh.SmartHomeConstants
import com.skt.sh.util.GaLogger
import com.skt.sh.util.isValidId
import com.skt.sh.util.Preferences

class LoginViewModel(application: Application) : BaseViewModel(application) {
    val idEditor: EditTextViewProperty = EditTextViewProperty()
    val passwordEditor: EditTextViewProperty = EditTextViewProperty()
    /**
     * True only when id is non-empty, passes isValidId and password has at least 8 characters; it
     * is recomputed on every change to either editor.
     */
    val enableLoginButton = MediatorLiveData<Boolean>()

    /**
     * When set before a successful result arrives, the screen finishes with RESULT_OK and a copy
     * of the result extras, skipping the dormant-account and TID steps.
     */
    var justNeedsLoginToken = false

    init {

        enableLoginButton.addSource(idEditor.text, Observer<String> {
            enableLoginButton.setValue(validInput(id, password))
        })

        enableLoginButton.addSource(passwordEditor.text, Observer<String> {
            enableLoginButton.setValue(validInput(id, password))
        })

        // The value observed is the focused flag, so false means focus has left the field; only
        // then is a non-empty, invalid ID flagged.
        idEditor.error.addSource(idEditor.focused, Observer<Boolean> { lostFocus ->
            if (lostFocus == null) {
                throw NullPointerException()
            }

            if (!lostFocus && id.isNotEmpty() && !isValidId(id))
                idEditor.error.setValue(context.getString(R.string.error_invalid_id))
        })

        // Any ID edit clears the error, so it reappears only on the next focus loss.
        idEditor.error.addSource(idEditor.text, Observer<String> {
            idEditor.error.setValue("")
        })

        idEditor.text.value = Preferences.getLoginId()
    }

    fun findId() {
        GaLogger.sendEvent("SearchIDBtn")
        command(LoginCommand.FindId)
    }

    fun findPassword() {
        GaLogger.sendEvent("SearchPassBtn")
        command(LoginCommand.FindPassword)
    }

    val id: String
        get() {
            return idEditor.text.value ?: ""
        }

    val password: String
        get() {
            return passwordEditor.text.value ?: ""
        }

    /**
     * Only REQUEST_ID_LOGIN and REQUEST_ID_LOGIN_FOR_TOKEN are handled; other codes are ignored.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            SmartHomeConstants.REQUEST_ID_LOGIN -> handleLoginResult(data)
            SmartHomeConstants.REQUEST_ID_LOGIN_FOR_TOKEN -> command(LoginCommand.GetLoginToken(data))
        }
    }

    private fun handleLoginResult(data: Intent?) {
        if (data == null) {
            return
        }

        // A result of 1 means success; when result_cd is absent it defaults to 0, which
        // onFailedLogin treats as a network error.
        val resultCode = data.getIntExtra("result", 0)
        val resultCdErr = data.getIntExtra("result_cd", 0)
        val resultMessage = data.getStringExtra("result_message")

        if (resultCode == 1) {
            onSuccessLogin(data)
        } else {
            onFailedLogin(resultCdErr, resultMessage ?: "")
        }
    }

    private fun onFailedLogin(resultCode: Int, message: String) {
        when (resultCode) {
            -1, 0 -> {
                onNetworkError(resultCode)
            }
            // 1123 resets input without focusing an editor and shows the message in a dedicated
            // popup instead of the generic alert.
            1123 -> {
                command(LoginCommand.ResetInput(false))
                command(LoginCommand.PasswordCountErrorPopup(message))
            }
            else -> {
                command(LoginCommand.ResetInput(true))
                showAlertPopup(-1, message)
            }
        }
    }

    private fun onSuccessLogin(data: Intent) {
        if (justNeedsLoginToken) {
            val returnIntent = Intent()
            returnIntent.putExtras(data)
            finishActivityWithResult(Activity.RESULT_OK, returnIntent)
            return
        }

        val userStatus = data.getStringExtra("result_user_stat")
        val userId = data.getStringExtra("result_user_id")

        // A REST status needs the user ID for recovery; any other status shows TID guidance, with
        // extra_b2b_out defaulting to false. The activity finishes after either branch.
        if ("REST" == userStatus) {
            if (userId == null) {
                throw NullPointerException()
            }
            command(LoginCommand.RecoverDormantAccount(userId))
        } else {
            command(LoginCommand.GuideTidChange(data.getBooleanExtra("extra_b2b_out", false)))
        }

        finishActivity()
    }

    fun join() {
        command(LoginCommand.RegisterMember)
    }

    fun login() {
        // An invalid ID stops here with a toast and a focused reset, before the keypad is hidden.
        if (!isValidId(id)) {
            toast(context.getString(R.string.error_id_is_wrong))
            command(LoginCommand.ResetInput(true))
            return
        }

        hideKeypad()
        command(LoginCommand.RequestLogin(id, password))
    }

    private fun validInput(id: String, password: String): Boolean {
        return id.isNotEmpty()
                && isValidId(id)
                && password.length >= 8
    }
}
