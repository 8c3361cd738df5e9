/*
 * Holds no popup reference: each wheel value change, with its wheel and old and new values, goes
 * to the static TimeSettingWheelPopup2.onWheelChanged.
 */
package com.skt.sh.ui.popup;

import com.skt.sh.ui.popup.wheel.widget.OnWheelChangedListener;
import com.skt.sh.ui.popup.wheel.widget.WheelView;

public final class TimeSettingWheelPopup2ChangeListener implements OnWheelChangedListener {
   /**
    * Because nothing is stored per popup, this one shared instance can serve any wheel.
    */
   public static final TimeSettingWheelPopup2ChangeListener INSTANCE = new TimeSettingWheelPopup2ChangeListener();

   private TimeSettingWheelPopup2ChangeListener() {
   }

   @Override
   public final void onChanged(WheelView wheel, int oldValue, int newValue) {
      TimeSettingWheelPopup2.onWheelChanged(wheel, oldValue, newValue);
   }
}
