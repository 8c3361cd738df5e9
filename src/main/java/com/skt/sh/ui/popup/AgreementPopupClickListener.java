/*
 * Relays each click on a view it is set on to AgreementPopup.onViewClick, passing the clicked view
 * as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class AgreementPopupClickListener implements View.OnClickListener {
   private final AgreementPopup popup;

   public AgreementPopupClickListener(AgreementPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
