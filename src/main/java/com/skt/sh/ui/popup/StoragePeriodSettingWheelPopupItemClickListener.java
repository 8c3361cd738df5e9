/*
 * Relays wheel item clicks to the StoragePeriodSettingWheelPopup given at construction, through
 * its onWheelItemClick, passing the wheel and the clicked item index.
 */
package com.skt.sh.ui.popup;

import com.skt.sh.ui.popup.wheel.widget.OnWheelClickedListener;
import com.skt.sh.ui.popup.wheel.widget.WheelView;

public final class StoragePeriodSettingWheelPopupItemClickListener implements OnWheelClickedListener {
   private final StoragePeriodSettingWheelPopup popup;

   public StoragePeriodSettingWheelPopupItemClickListener(StoragePeriodSettingWheelPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onItemClicked(WheelView wheel, int itemIndex) {
      this.popup.onWheelItemClick(wheel, itemIndex);
   }
}
