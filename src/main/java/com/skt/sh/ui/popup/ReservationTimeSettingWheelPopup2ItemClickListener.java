/*
 * Holds no popup reference: each wheel item click, with its wheel and item index, goes to the
 * static ReservationTimeSettingWheelPopup2.onWheelItemClick.
 */
package com.skt.sh.ui.popup;

import com.skt.sh.ui.popup.wheel.widget.OnWheelClickedListener;
import com.skt.sh.ui.popup.wheel.widget.WheelView;

public final class ReservationTimeSettingWheelPopup2ItemClickListener implements OnWheelClickedListener {
   /**
    * Because nothing is stored per popup, this one shared instance can serve any wheel.
    */
   public static final ReservationTimeSettingWheelPopup2ItemClickListener INSTANCE = new ReservationTimeSettingWheelPopup2ItemClickListener();

   private ReservationTimeSettingWheelPopup2ItemClickListener() {
   }

   @Override
   public final void onItemClicked(WheelView wheel, int itemIndex) {
      ReservationTimeSettingWheelPopup2.onWheelItemClick(wheel, itemIndex);
   }
}
