/*
 * Relays each click on a view it is set on to TimeSettingWheelPopup.onViewClick, passing the
 * clicked view as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class TimeSettingWheelPopupClickListener implements View.OnClickListener {
   private final TimeSettingWheelPopup popup;

   public TimeSettingWheelPopupClickListener(TimeSettingWheelPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
