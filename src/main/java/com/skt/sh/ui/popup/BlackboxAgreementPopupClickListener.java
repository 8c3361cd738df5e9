/*
 * Relays each click on a view it is set on to BlackboxAgreementPopup.onViewClick, passing the
 * clicked view as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class BlackboxAgreementPopupClickListener implements View.OnClickListener {
   private final BlackboxAgreementPopup popup;

   public BlackboxAgreementPopupClickListener(BlackboxAgreementPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
