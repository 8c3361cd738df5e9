/*
 * Relays focus gains and losses to SimpleEditPopup.onEditTextFocusChange, passing the view and
 * whether it now has focus.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class SimpleEditPopupFocusChangeListener implements View.OnFocusChangeListener {
   private final SimpleEditPopup popup;

   public SimpleEditPopupFocusChangeListener(SimpleEditPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      this.popup.onEditTextFocusChange(view, hasFocus);
   }
}
