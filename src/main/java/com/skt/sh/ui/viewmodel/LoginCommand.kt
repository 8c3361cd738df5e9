/*
 * One-shot requests the login view model emits through command(); each subtype carries only the
 * data the screen needs to act on.
 */
package com.skt.sh.ui.viewmodel

import android.content.Intent

sealed class LoginCommand : Command() {
    /**
     * requestFocusToEditor is true after an invalid ID or a generic failure, and false before the
     * password-count popup.
     */
    class ResetInput(val requestFocusToEditor: Boolean) : LoginCommand()
    class RequestLogin(val id: String, val password: String) : LoginCommand()
    class PasswordCountErrorPopup(val message: String) : LoginCommand()
    class GetLoginToken(val data: Intent?) : LoginCommand()
    class RecoverDormantAccount(val userId: String) : LoginCommand()
    class GuideTidChange(val isB2bOut: Boolean) : LoginCommand()
    object FindId : LoginCommand()
    object FindPassword : LoginCommand()
    object RegisterMember : LoginCommand()
}
