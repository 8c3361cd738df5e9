/*
 * Drives an SMS phone-number certification screen in one of two modes and hands code sending and
 * checking to an attached SmsAuthViewModel. The confirm button's enabled state follows that
 * child's authenticated flag. On confirm, the ID-search mode opens a completion screen with the
 * authenticated phone number. The leave mode instead finishes the activity with RESULT_OK and the
 * cert key.
 */
package com.skt.sh.ui.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Intent

import com.skt.sh.R
import com.skt.sh.ui.activity.SearchLoginIdCompleteActivity
import com.skt.sh.util.ToastHelper
import com.skt.sh.util.GaLogger
import com.skt.sh.util.Preferences

class SmsCertificationViewModel(app: Application, private val type: Type): BaseViewModel(app) {
    companion object {
        enum class Type {
            SEARCH_LOGIN_ID,
            USER_LEAVE
        }
    }

    val smsAuthViewModel: SmsAuthViewModel = SmsAuthViewModel(app)

    val confirmButton = ViewProperty()

    /**
     * Title and guide text are chosen once, at construction, from the type.
     */
    val title = when(type) {
        Type.SEARCH_LOGIN_ID -> context.getString(R.string.action_bar_search_id)
        Type.USER_LEAVE -> context.getString(R.string.phone_auth_cert)
    }

    val guideMessage = when(type) {
        Type.SEARCH_LOGIN_ID -> context.getString(R.string.search_id_guide)
        Type.USER_LEAVE -> context.getString(R.string.user_leave_sms_cert_guide)
    }

    init {
        attachViewModel(smsAuthViewModel)

        // Starts disabled, so the button stays off until the child first emits a value; a null
        // authenticated value is read as false.
        confirmButton.enabled.value = false
        confirmButton.enabled.addSource(smsAuthViewModel.authenticated) {
            val authenticated = it ?: false
            confirmButton.enabled.value = authenticated
            // In the leave flow a success toast is shown each time authenticated is emitted as
            // true.
            if (type == Type.USER_LEAVE && authenticated) {
                ToastHelper.showToast(context.getString(R.string.certification_success))
            }
        }

        // For leaving, the number comes from stored preferences and is locked: the field and its
        // clear icon are disabled, and removing the two sources stops the icon's visibility from
        // following focus and text.
        if (type == Type.USER_LEAVE) {
            var phoneNumberEditor = smsAuthViewModel.phoneNumberEditor
            phoneNumberEditor.text.value = Preferences.getUserMobileNo()
            phoneNumberEditor.enabled.value = false
            phoneNumberEditor.clearIcon.enabled.value = false
            phoneNumberEditor.clearIcon.visibility.removeSource(phoneNumberEditor.focused)
            phoneNumberEditor.clearIcon.visibility.removeSource(phoneNumberEditor.text)

            // Status 1104 shows the invalid auth number alert and is treated as handled
            smsAuthViewModel.authFailHandler = { statusCode: Int, _: String ->
                when (statusCode) {
                    1104 -> {
                        val msg = context.getString(R.string.error_invalid_auth_number_on_leave)
                        showAlertPopup(message = msg)
                        true
                    }
                    else -> false
                }
            }
        }
    }

    private fun goLoginCompleteActivity() {
        val intent = Intent(context, SearchLoginIdCompleteActivity::class.java)
        intent.putExtra("user_phone_number", smsAuthViewModel.authPhoneNumber)
        startActivity(intent, true)
    }

    /**
     * The ConfirmBtn event is logged before branching, so both modes report the same event.
     */
    fun completeSmsAuth() {
        GaLogger.sendEvent("ConfirmBtn")
        when(type) {
            Type.SEARCH_LOGIN_ID -> goLoginCompleteActivity()
            Type.USER_LEAVE -> {
                val intent = Intent()
                intent.putExtra("cert_key", smsAuthViewModel.certKey)
                finishActivityWithResult(Activity.RESULT_OK, intent)
            }
        }
    }
}
