/*
 * Relays checked-state changes of a compound button to
 * WaterRentallSettingWheelPopup.onRentallTypeCheckedChange, passing the button and its new checked
 * state.
 */
package com.skt.sh.ui.popup;

import android.widget.CompoundButton;

public final class WaterRentallSettingWheelPopupCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   private final WaterRentallSettingWheelPopup popup;

   public WaterRentallSettingWheelPopupCheckedChangeListener(WaterRentallSettingWheelPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      this.popup.onRentallTypeCheckedChange(buttonView, isChecked);
   }
}
