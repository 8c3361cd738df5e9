/*
 * Relays key events from a dialog to AgreementPopup.onDialogKey and returns its result; under the
 * Android contract, true marks the key as consumed.
 */
package com.skt.sh.ui.popup;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class AgreementPopupKeyListener implements DialogInterface.OnKeyListener {
   private final AgreementPopup popup;

   public AgreementPopupKeyListener(AgreementPopup popup) {
      this.popup = popup;
   }

   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      return this.popup.onDialogKey(dialog, keyCode, event);
   }
}
