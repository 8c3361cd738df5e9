/*
 * Relays wheel value changes to CookerCookingTimeWheelPopup.onWheelChanged, passing the wheel
 * together with its old and new values, so that popup reacts to each change.
 */
package com.skt.sh.ui.popup;

import com.skt.sh.ui.popup.wheel.widget.OnWheelChangedListener;
import com.skt.sh.ui.popup.wheel.widget.WheelView;

public final class CookerCookingTimeWheelPopupChangeListener implements OnWheelChangedListener {
   private final CookerCookingTimeWheelPopup popup;

   public CookerCookingTimeWheelPopupChangeListener(CookerCookingTimeWheelPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onChanged(WheelView wheel, int oldValue, int newValue) {
      this.popup.onWheelChanged(wheel, oldValue, newValue);
   }
}
