/*
 * Relays focus gains and losses to SimpleEditPopupA.onEditTextFocusChange, passing the view and
 * whether it now has focus.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class SimpleEditPopupAFocusChangeListener implements View.OnFocusChangeListener {
   private final SimpleEditPopupA popup;

   public SimpleEditPopupAFocusChangeListener(SimpleEditPopupA popup) {
      this.popup = popup;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      this.popup.onEditTextFocusChange(view, hasFocus);
   }
}
