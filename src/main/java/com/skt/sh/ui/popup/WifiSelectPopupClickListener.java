package com.skt.sh.ui.popup;

import android.view.View;

public final class WifiSelectPopupClickListener implements View.OnClickListener {
   private final WifiSelectPopup popup;

   public WifiSelectPopupClickListener(WifiSelectPopup popup) {
      this.popup = popup;
   }

   /**
    * Set on the close button only; forwards the click to the popup's onCloseClick.
    */
   @Override
   public final void onClick(View view) {
      this.popup.onCloseClick(view);
   }
}
