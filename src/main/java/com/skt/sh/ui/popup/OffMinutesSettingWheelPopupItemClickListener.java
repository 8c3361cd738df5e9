/*
 * Holds no popup reference: each wheel item click, with its wheel and item index, goes to the
 * static OffMinutesSettingWheelPopup.onWheelItemClick.
 */
package com.skt.sh.ui.popup;

import com.skt.sh.ui.popup.wheel.widget.OnWheelClickedListener;
import com.skt.sh.ui.popup.wheel.widget.WheelView;

public final class OffMinutesSettingWheelPopupItemClickListener implements OnWheelClickedListener {
   /**
    * Because nothing is stored per popup, this one shared instance can serve any wheel.
    */
   public static final OffMinutesSettingWheelPopupItemClickListener INSTANCE = new OffMinutesSettingWheelPopupItemClickListener();

   private OffMinutesSettingWheelPopupItemClickListener() {
   }

   @Override
   public final void onItemClicked(WheelView wheel, int itemIndex) {
      OffMinutesSettingWheelPopup.onWheelItemClick(wheel, itemIndex);
   }
}
