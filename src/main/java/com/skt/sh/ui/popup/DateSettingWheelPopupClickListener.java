/*
 * Relays each click on a view it is set on to DateSettingWheelPopup.onViewClick, passing the
 * clicked view as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class DateSettingWheelPopupClickListener implements View.OnClickListener {
   private final DateSettingWheelPopup popup;

   public DateSettingWheelPopupClickListener(DateSettingWheelPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
