/*
 * Holds no popup reference: each wheel item click, with its wheel and item index, goes to the
 * static TimeSettingWheelPopup2.onWheelItemClick.
 */
package com.skt.sh.ui.popup;

import com.skt.sh.ui.popup.wheel.widget.OnWheelClickedListener;
import com.skt.sh.ui.popup.wheel.widget.WheelView;

public final class TimeSettingWheelPopup2ItemClickListener implements OnWheelClickedListener {
   /**
    * Because nothing is stored per popup, this one shared instance can serve any wheel.
    */
   public static final TimeSettingWheelPopup2ItemClickListener INSTANCE = new TimeSettingWheelPopup2ItemClickListener();

   private TimeSettingWheelPopup2ItemClickListener() {
   }

   @Override
   public final void onItemClicked(WheelView wheel, int itemIndex) {
      TimeSettingWheelPopup2.onWheelItemClick(wheel, itemIndex);
   }
}
