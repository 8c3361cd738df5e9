/*
 * Relays wheel value changes to DateSettingWheelPopup.onWheelChanged, passing the wheel together
 * with its old and new values, so that popup reacts to each change.
 */
package com.skt.sh.ui.popup;

import com.skt.sh.ui.popup.wheel.widget.OnWheelChangedListener;
import com.skt.sh.ui.popup.wheel.widget.WheelView;

public final class DateSettingWheelPopupChangeListener implements OnWheelChangedListener {
   private final DateSettingWheelPopup popup;

   public DateSettingWheelPopupChangeListener(DateSettingWheelPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onChanged(WheelView wheel, int oldValue, int newValue) {
      this.popup.onWheelChanged(wheel, oldValue, newValue);
   }
}
