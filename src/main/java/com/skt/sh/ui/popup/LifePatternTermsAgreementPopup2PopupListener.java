package com.skt.sh.ui.popup;

import com.skt.sh.ui.data.PopupHost;
import com.skt.sh.ui.data.PopupListeners;

public final class LifePatternTermsAgreementPopup2PopupListener implements PopupListeners.SimplePopupListener {
   private final LifePatternTermsAgreementPopup$2 popup;

   public LifePatternTermsAgreementPopup2PopupListener(LifePatternTermsAgreementPopup$2 popup) {
      this.popup = popup;
   }

   /**
    * The parameter named popup shadows the field; this.popup is the stored target, popup the host
    * passed in.
    */
   @Override
   public final void onClick(PopupHost popup, int n) {
      this.popup._lambda$onNetworkFail$0$LifePatternTermsAgreementPopup$2(popup, n);
   }
}
