/*
 * Relays each click on a view it is set on to DeviceRegistGuidePopup.onViewClick, passing the
 * clicked view as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class DeviceRegistGuidePopupClickListener implements View.OnClickListener {
   private final DeviceRegistGuidePopup popup;

   public DeviceRegistGuidePopupClickListener(DeviceRegistGuidePopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
