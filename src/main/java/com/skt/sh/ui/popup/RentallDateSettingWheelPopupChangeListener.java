/*
 * Relays wheel value changes to RentallDateSettingWheelPopup.onWheelChanged, passing the wheel
 * together with its old and new values, so that popup reacts to each change.
 */
package com.skt.sh.ui.popup;

import com.skt.sh.ui.popup.wheel.widget.OnWheelChangedListener;
import com.skt.sh.ui.popup.wheel.widget.WheelView;

public final class RentallDateSettingWheelPopupChangeListener implements OnWheelChangedListener {
   private final RentallDateSettingWheelPopup popup;

   public RentallDateSettingWheelPopupChangeListener(RentallDateSettingWheelPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onChanged(WheelView wheel, int oldValue, int newValue) {
      this.popup.onWheelChanged(wheel, oldValue, newValue);
   }
}
