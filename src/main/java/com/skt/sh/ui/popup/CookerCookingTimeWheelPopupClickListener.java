/*
 * Relays each click on a view it is set on to CookerCookingTimeWheelPopup.onViewClick, passing the
 * clicked view as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class CookerCookingTimeWheelPopupClickListener implements View.OnClickListener {
   private final CookerCookingTimeWheelPopup popup;

   public CookerCookingTimeWheelPopupClickListener(CookerCookingTimeWheelPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
