/*
 * Relays key events from a dialog to AgreementTwoTermsPopup.onDialogKey and returns its answer;
 * under the Android contract, true marks the key as consumed.
 */
package com.skt.sh.ui.popup;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class AgreementTwoTermsPopupKeyListener implements DialogInterface.OnKeyListener {
   private final AgreementTwoTermsPopup popup;

   public AgreementTwoTermsPopupKeyListener(AgreementTwoTermsPopup popup) {
      this.popup = popup;
   }

   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      return this.popup.onDialogKey(dialog, keyCode, event);
   }
}
