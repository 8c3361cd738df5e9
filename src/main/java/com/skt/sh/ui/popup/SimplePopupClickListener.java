/*
 * Relays each click on a view it is set on to SimplePopup.onViewClick, passing the clicked view as
 * it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class SimplePopupClickListener implements View.OnClickListener {
   private final SimplePopup popup;

   public SimplePopupClickListener(SimplePopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
