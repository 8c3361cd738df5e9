package com.skt.sh.ui.popup;

import android.view.View;

/**
 * Targets LifePatternTermsAgreementPopup itself, not LifePatternTermsAgreementPopup$2 used by the
 * other listener.
 */
public final class LifePatternTermsAgreementPopupClickListener implements View.OnClickListener {
   private final LifePatternTermsAgreementPopup popup;

   public LifePatternTermsAgreementPopupClickListener(LifePatternTermsAgreementPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup._lambda$new$0$LifePatternTermsAgreementPopup(view);
   }
}
