/*
 * Relays each click on a view it is set on to StoragePeriodSettingWheelPopup.onViewClick, passing
 * the clicked view as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class StoragePeriodSettingWheelPopupClickListener implements View.OnClickListener {
   private final StoragePeriodSettingWheelPopup popup;

   public StoragePeriodSettingWheelPopupClickListener(StoragePeriodSettingWheelPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
