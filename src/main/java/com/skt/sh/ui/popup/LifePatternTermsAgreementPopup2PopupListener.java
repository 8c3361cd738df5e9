package com.skt.sh.ui.popup;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class LifePatternTermsAgreementPopup2PopupListener implements PopupListeners.SimplePopupListener {
   private final LifePatternTermsAgreementPopup popup;

   public LifePatternTermsAgreementPopup2PopupListener(LifePatternTermsAgreementPopup popup) {
      this.popup = popup;
   }

   /**
    * The parameter named popup shadows the field; this.popup is the stored target, popup the host
    * passed in.
    */
   @Override
   public final void onClick(DialogHost popup, int n) {
      // A failed agreement call counts as disagreement once the error popup is acknowledged.
      if (this.popup.mListener != null) {
         this.popup.mListener.onDisagreeBeme();
      }
      this.popup.dismiss();
   }
}
