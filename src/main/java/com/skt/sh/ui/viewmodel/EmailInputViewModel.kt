/*
 * Specializes the validating editor with isValidId and the invalid-ID string resource, exposing
 * the editor and its text as emailEditor and email.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import com.skt.sh.R
import com.skt.sh.util.isValidId

class EmailInputViewModel(app: Application) : EditorWithValidatorViewModel(
    app,
    isValid = ::isValidId,
    invalidMessage = app.getString(R.string.error_invalid_id)
) {
    val emailEditor = editor
    val email: String
        get() = input

}
