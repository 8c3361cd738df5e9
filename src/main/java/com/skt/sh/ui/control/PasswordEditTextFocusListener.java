/*
 * Passes each focus gain or loss of the edit box to PasswordEditText.onEditBoxFocusChange, along
 * with the view and its new focus state.
 */
package com.skt.sh.ui.control;

import android.view.View;

public final class PasswordEditTextFocusListener implements View.OnFocusChangeListener {
    private final PasswordEditText editText;

    public PasswordEditTextFocusListener(PasswordEditText passwordEditText) {
        this.editText = passwordEditText;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.editText.onEditBoxFocusChange(view, hasFocus);
    }
}
