/*
 * Adds edit-field state to TextViewProperty and links the parts with MediatorLiveData sources set
 * up in init. error and guide feed the message view's text, colour and visibility, while focused
 * and text feed the clear and password-toggle icons. An error takes precedence over a guide, and
 * each icon shows only while the field is focused and not empty. focus is a one-shot request to
 * take focus; focused is the observed focus state.
 */
package com.skt.sh.ui.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.view.View

import com.skt.sh.R

class EditTextViewProperty : TextViewProperty() {

    val error = MediatorLiveData<String>()
    val guide = MediatorLiveData<String>()

    val focus = SingleLiveEvent<Boolean>()
    val focused = MutableLiveData<Boolean>()
    val validated = MediatorLiveData<Boolean>()

    val editorAction = MutableLiveData<Int>()

    val clearIcon = ViewProperty()
    val passwordToggleIcon = ViewProperty()
    val messageView = TextViewProperty()


    /**
     * Every source recomputes from both inputs, so the result does not depend on which input
     * changed last. Example: error "Bad" with guide "Hint" shows "Bad" in the accent colour;
     * clearing the error shows "Hint" in the description colour; clearing both hides the message
     * view.
     */
    init {
        activated.addSource(error) {
            activated.value = !it.isNullOrEmpty()
        }
        with(messageView) {
            textColorRes.addSource(error) {
               textColorRes.value = if(hasError) R.color.font_accent else R.color.font_desc
            }
            textColorRes.addSource(guide) {
                textColorRes.value = if(hasError) R.color.font_accent else R.color.font_desc
            }
            textColorRes.value = R.color.font_desc
            text.addSource(error) {
                text.value = if(hasError) error.value else if(hasGuide) guide.value else ""
            }
            text.addSource(guide) {
                text.value = if(hasError) error.value else if(hasGuide) guide.value else ""
            }
            visibility.addSource(error) {
                visibility.value = if(hasError || hasGuide) View.VISIBLE else View.GONE
            }
            visibility.addSource(guide) {
                visibility.value = if(hasError || hasGuide) View.VISIBLE else View.GONE
            }
            visibility.value = View.GONE
        }
        with(clearIcon) {
            visibility.addSource(focused) {
                visibility.value = if(it!! && !text.value.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            visibility.addSource(text) {
                visibility.value = if(!it.isNullOrEmpty() && focused.value == true) View.VISIBLE else View.GONE
            }
            visibility.value = View.GONE
            enabled.value = true
        }
        with(passwordToggleIcon) {
            visibility.addSource(focused) {
                visibility.value = if(it!! && !text.value.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            visibility.addSource(text) {
                visibility.value = if(!it.isNullOrEmpty() && focused.value == true) View.VISIBLE else View.GONE
            }
            visibility.value = View.GONE
        }
    }

    private val hasError: Boolean
        get() = !error.value.isNullOrEmpty()

    private val hasGuide: Boolean
        get() = !guide.value.isNullOrEmpty()

    /**
     * Emptying the text also hides both icons through their text sources.
     */
    fun clear() {
        text.value = ""
    }
}
