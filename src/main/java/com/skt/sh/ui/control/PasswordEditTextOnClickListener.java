/*
 * Routes clicks on any view this listener is set on to PasswordEditText.onViewClick, which
 * receives the clicked view.
 */
package com.skt.sh.ui.control;

import android.view.View;

public final class PasswordEditTextOnClickListener implements View.OnClickListener {
    private final PasswordEditText editText;

    public PasswordEditTextOnClickListener(PasswordEditText passwordEditText) {
        this.editText = passwordEditText;
    }

    @Override
    public final void onClick(View view) {
        this.editText.onViewClick(view);
    }
}
