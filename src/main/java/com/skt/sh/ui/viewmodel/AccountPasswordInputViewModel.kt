/*
 * Drives the error text, validated flags and one shared message line for a password field and its
 * confirmation field. Errors are recomputed only when a field's focus changes to something other
 * than true, that is, when focus is lost or unset. Both error LiveData feed
 * passwordMessageView.text, which shows the error that just changed if it is non-empty, else the
 * other field's error, else the guide string. That text in turn selects the message color.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.arch.lifecycle.Observer
import com.skt.sh.R
import com.skt.sh.util.isValidPassword

class AccountPasswordInputViewModel(app: Application) : BaseViewModel(app) {

    val passwordEditor = EditTextViewProperty()
    val passwordConfirmEditor = EditTextViewProperty()

    // 상태에 따라 표시해줄 메시지를 결정한다
    val passwordMessageView = TextViewProperty()

    init {
        // 상태에 따라 에러 표시를 한다
        val checkPassword = Observer<Boolean> {
            // A non-empty password that fails isValidPassword takes priority over a mismatch, and
            // an empty string clears the error; a mismatch is only reported once both entries are
            // valid.
            if (it != true) {
                passwordEditor.error.value =
                        when {
                            password.isNotEmpty() && !isValidPassword(password) -> context.getString(R.string.error_invalid_password)
                            isPasswordNotEqual() -> context.getString(R.string.error_password_not_equal)
                            else -> ""
                        }
            }
        }
        // Focus changes on either field recompute this error, so leaving the confirmation field
        // can also update the password error.
        passwordEditor.error.addSource(passwordEditor.focused, checkPassword)
        passwordEditor.error.addSource(passwordConfirmEditor.focused, checkPassword)

        passwordEditor.validated.addSource(passwordEditor.focused, Observer {
            // focused must never emit null here because of !!; the flag is true only after focus
            // is lost with a non-empty valid password.
            passwordEditor.validated.value = !it!! && password.isNotEmpty() && isValidPassword(password)
        });

        val checkPasswordConfirm = Observer<Boolean> {
            if (it != true) {
                passwordConfirmEditor.error.value =
                        when {
                            passwordConfirm.isNotEmpty() && !isValidPassword(passwordConfirm) -> context.getString(R.string.error_invalid_password)
                            isPasswordNotEqual() -> context.getString(R.string.error_password_not_equal)
                            else -> ""
                        }
            }
        }
        passwordConfirmEditor.error.addSource(passwordConfirmEditor.focused, checkPasswordConfirm)
        passwordConfirmEditor.error.addSource(passwordEditor.focused, checkPasswordConfirm)

        passwordConfirmEditor.validated.addSource(passwordConfirmEditor.focused, Observer {
            passwordConfirmEditor.validated.value = !it!! && passwordConfirm.isNotEmpty() && isValidPassword(passwordConfirm)
        })

        // 입력창의 상태에 따라 화면에 표시할 메시지(with 색상)을 결정한다
        passwordMessageView.text.addSource(passwordEditor.error, Observer {
            passwordMessageView.text.value = if (it != null && it.isNotEmpty()) it
                else if (passwordConfirmEditor.error.value.run { this != null && isNotEmpty() })
                    passwordConfirmEditor.error.value
                else context.getString(R.string.password_guide)

        })
        passwordMessageView.text.addSource(passwordConfirmEditor.error, Observer {
            passwordMessageView.text.value = if (it != null && it.isNotEmpty()) it
                else if (passwordEditor.error.value .run { this != null && isNotEmpty() })
                    passwordEditor.error.value
                else context.getString(R.string.password_guide)
        })
        passwordMessageView.textColorRes.addSource(passwordMessageView.text, Observer {
            // The color follows by string equality: exactly the guide text uses font_desc, and any
            // other message uses font_accent.
            passwordMessageView.textColorRes.value = if (it == context.getString(R.string.password_guide))
                R.color.font_desc else R.color.font_accent

        })

        // 기본은 가이드 메시지 표시
        passwordMessageView.textColorRes.value = R.color.font_desc
        // The default color is set directly because passwordMessageView.text starts with no value,
        // so the color observer has nothing to react to yet.
        passwordEditor.guide.value = context.getString(R.string.password_guide)
    }

    /**
     * Null editor text reads as an empty string, so the checks in this class never see null.
     */
    val password: String
        get() = passwordEditor.text.value ?: ""

    val passwordConfirm: String
        get() = passwordConfirmEditor.text.value ?: ""

    /**
     * True only when both entries pass isValidPassword and are equal.
     */
    fun isPasswordConfirmed() = isValidPassword(password) && isValidPassword(passwordConfirm) && password == passwordConfirm

    /**
     * False while either entry is invalid, so a mismatch message waits until both are valid.
     */
    private fun isPasswordNotEqual() = isValidPassword(password) && isValidPassword(passwordConfirm) && password != passwordConfirm
}
