/*
 * Hands IME editor actions to SimpleEditText.onEditBoxEditorAction. keyEvent is null for actions
 * that no key caused, and returning true tells TextView the action was handled.
 */
package com.skt.sh.ui.control;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SimpleEditTextEditorActionListener implements TextView.OnEditorActionListener {
    private final SimpleEditText editText;

    public SimpleEditTextEditorActionListener(SimpleEditText simpleEditText) {
        this.editText = simpleEditText;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return this.editText.onEditBoxEditorAction(textView, actionId, keyEvent);
    }
}
