/*
 * Relays each click on a view it is set on to TimeSettingWheelPopup2.onViewClick, passing the
 * clicked view as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class TimeSettingWheelPopup2ClickListener implements View.OnClickListener {
   private final TimeSettingWheelPopup2 popup;

   public TimeSettingWheelPopup2ClickListener(TimeSettingWheelPopup2 popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
