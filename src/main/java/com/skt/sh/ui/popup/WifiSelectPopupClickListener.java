package com.skt.sh.ui.popup;

import android.view.View;

public final class WifiSelectPopupClickListener implements View.OnClickListener {
   private final WifiSelectPopup popup;

   public WifiSelectPopupClickListener(WifiSelectPopup popup) {
      this.popup = popup;
   }

   /**
    * Forwards the clicked view so the popup can tell which view fired.
    */
   @Override
   public final void onClick(View view) {
      this.popup._lambda$getCreatedView$0$WifiSelectPopup(view);
   }
}
