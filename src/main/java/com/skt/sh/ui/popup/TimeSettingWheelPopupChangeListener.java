/*
 * Relays wheel value changes to TimeSettingWheelPopup.onWheelChanged, passing the wheel together
 * with its old and new values, so that popup reacts to each change.
 */
package com.skt.sh.ui.popup;

import com.skt.sh.ui.popup.wheel.widget.OnWheelChangedListener;
import com.skt.sh.ui.popup.wheel.widget.WheelView;

public final class TimeSettingWheelPopupChangeListener implements OnWheelChangedListener {
   private final TimeSettingWheelPopup popup;

   public TimeSettingWheelPopupChangeListener(TimeSettingWheelPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onChanged(WheelView wheel, int oldValue, int newValue) {
      this.popup.onWheelChanged(wheel, oldValue, newValue);
   }
}
