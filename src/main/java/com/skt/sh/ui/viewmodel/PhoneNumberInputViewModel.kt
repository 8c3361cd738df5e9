/*
 * Phone number editor that plugs isValidPhoneNumber and its error text into the shared validator
 * view model, passing no guide message.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application

import com.skt.sh.R
import com.skt.sh.util.isValidPhoneNumber

class PhoneNumberInputViewModel(
    app: Application
) : EditorWithValidatorViewModel(
    app = app,
    isValid = ::isValidPhoneNumber,
    invalidMessage = app.getString(R.string.error_invalid_phone_number)
) {

    val phoneNumber: String get() = input
}
