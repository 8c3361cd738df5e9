/*
 * Wraps an EditTextViewProperty with a validation predicate. Validity is recomputed on every text
 * change, while the validated flag and error message change only when focus changes. Any new text
 * clears the error, so an error shown on blur lasts until the user edits again.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer

open class EditorWithValidatorViewModel(
    app: Application,
    private val isValid: (String) -> Boolean,
    private val invalidMessage: String,
    guideMessage: String = ""
) : BaseViewModel(app) {

    val editor = EditTextViewProperty()
    val input: String
        get() = editor.text.value ?: ""
    val validity = MediatorLiveData<Boolean>()

    init {
        editor.guide.value = guideMessage
        editor.enabled.value = true
        validity.addSource(
            editor.text,
            Observer {
                validity.value = isValid(input)
            })
        // Validity and error are only shown once the editor loses focus
        editor.validated.addSource(editor.focused, Observer {
            editor.validated.value = !it!! && (input.isNotEmpty() && isValid(input))
        })
        editor.error.addSource(editor.focused, Observer {
            // The error is set only on focus loss with non-empty invalid text; gaining focus
            // leaves an existing error in place.
            if (!it!! && input.isNotEmpty() && !isValid(input)) {
                editor.error.value = invalidMessage
            }
        })
        editor.error.addSource(editor.text, Observer {
            editor.error.value = ""
        })
    }
}
