/*
 * Relays each click on a view it is set on to CookerReservationPopup.onViewClick, passing the
 * clicked view as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class CookerReservationPopupClickListener implements View.OnClickListener {
   private final CookerReservationPopup popup;

   public CookerReservationPopupClickListener(CookerReservationPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
