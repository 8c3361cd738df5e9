/*
 * Sends clicks to SimpleEditText.onRemoveButtonClick, passing the clicked view. It keeps only the
 * edit text reference given at construction.
 */
package com.skt.sh.ui.control;

import android.view.View;

public final class SimpleEditTextOnClickListener implements View.OnClickListener {
    private final SimpleEditText editText;

    public SimpleEditTextOnClickListener(SimpleEditText simpleEditText) {
        this.editText = simpleEditText;
    }

    @Override
    public final void onClick(View view) {
        this.editText.onRemoveButtonClick(view);
    }
}
