/*
 * Relays each click on a view it is set on to OverSimplePopup.onViewClick, passing the clicked
 * view as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class OverSimplePopupClickListener implements View.OnClickListener {
   private final OverSimplePopup popup;

   public OverSimplePopupClickListener(OverSimplePopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
