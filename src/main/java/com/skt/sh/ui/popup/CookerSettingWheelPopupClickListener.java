/*
 * Relays each click on a view it is set on to CookerSettingWheelPopup.onViewClick, passing the
 * clicked view as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class CookerSettingWheelPopupClickListener implements View.OnClickListener {
   private final CookerSettingWheelPopup popup;

   public CookerSettingWheelPopupClickListener(CookerSettingWheelPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
