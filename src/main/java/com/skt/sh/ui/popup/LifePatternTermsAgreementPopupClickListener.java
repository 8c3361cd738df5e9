/*
 * Wraps the popup's mOnClickListener field so it can be set as an ordinary View.OnClickListener.
 */
package com.skt.sh.ui.popup;

import android.view.View;

/**
 * Passes clicks to the popup's own click listener.
 */
public final class LifePatternTermsAgreementPopupClickListener implements View.OnClickListener {
   private final LifePatternTermsAgreementPopup popup;

   public LifePatternTermsAgreementPopupClickListener(LifePatternTermsAgreementPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      // The field is read at each click, not at construction, so a listener assigned later is the
      // one called.
      this.popup.mOnClickListener.onClick(view);
   }
}
