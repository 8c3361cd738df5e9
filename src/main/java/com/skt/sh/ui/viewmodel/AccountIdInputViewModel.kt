/*
 * Exposes an ID editor whose input is checked with isValidId, reporting the invalid-ID string
 * resource on failure.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import com.skt.sh.R
import com.skt.sh.util.isValidId

class AccountIdInputViewModel(app: Application)
    : EditorWithValidatorViewModel(app, ::isValidId, app.getString(R.string.error_invalid_id)) {

    val idEditor = editor
    val id: String
        get() = input

}
