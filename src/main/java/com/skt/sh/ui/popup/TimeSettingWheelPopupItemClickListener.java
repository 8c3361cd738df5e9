/*
 * Holds no popup reference: each wheel item click, with its wheel and item index, goes to the
 * static TimeSettingWheelPopup.onWheelItemClick.
 */
package com.skt.sh.ui.popup;

import com.skt.sh.ui.popup.wheel.widget.OnWheelClickedListener;
import com.skt.sh.ui.popup.wheel.widget.WheelView;

public final class TimeSettingWheelPopupItemClickListener implements OnWheelClickedListener {
   /**
    * Because nothing is stored per popup, this one shared instance can serve any wheel.
    */
   public static final TimeSettingWheelPopupItemClickListener INSTANCE = new TimeSettingWheelPopupItemClickListener();

   private TimeSettingWheelPopupItemClickListener() {
   }

   @Override
   public final void onItemClicked(WheelView wheel, int itemIndex) {
      TimeSettingWheelPopup.onWheelItemClick(wheel, itemIndex);
   }
}
