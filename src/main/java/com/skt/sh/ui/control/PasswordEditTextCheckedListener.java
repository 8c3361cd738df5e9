/*
 * Forwards check-state changes of the show-password button to
 * PasswordEditText.onShowPasswordCheckedChange, passing the button and its new checked state.
 */
package com.skt.sh.ui.control;

import android.widget.CompoundButton;

public final class PasswordEditTextCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final PasswordEditText editText;

    public PasswordEditTextCheckedListener(PasswordEditText passwordEditText) {
        this.editText = passwordEditText;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.editText.onShowPasswordCheckedChange(compoundButton, isChecked);
    }
}
