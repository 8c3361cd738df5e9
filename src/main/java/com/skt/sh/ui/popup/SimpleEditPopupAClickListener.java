/*
 * Relays each click on a view it is set on to SimpleEditPopupA.onViewClick, passing the clicked
 * view as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class SimpleEditPopupAClickListener implements View.OnClickListener {
   private final SimpleEditPopupA popup;

   public SimpleEditPopupAClickListener(SimpleEditPopupA popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
