/*
 * Passes focus changes of the edit box to SimpleEditText.onEditBoxFocusChange, with the view and
 * whether it now has focus.
 */
package com.skt.sh.ui.control;

import android.view.View;

public final class SimpleEditTextFocusListener implements View.OnFocusChangeListener {
    private final SimpleEditText editText;

    public SimpleEditTextFocusListener(SimpleEditText simpleEditText) {
        this.editText = simpleEditText;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.editText.onEditBoxFocusChange(view, hasFocus);
    }
}
