/*
 * Relays each click on a view it is set on to SimpleEditPopup.onViewClick, passing the clicked
 * view as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class SimpleEditPopupClickListener implements View.OnClickListener {
   private final SimpleEditPopup popup;

   public SimpleEditPopupClickListener(SimpleEditPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
