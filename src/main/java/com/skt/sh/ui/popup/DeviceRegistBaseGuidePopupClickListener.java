/*
 * Relays each click on a view it is set on to DeviceRegistBaseGuidePopup.onGuideLinkClick, not
 * onViewClick, passing the clicked view as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class DeviceRegistBaseGuidePopupClickListener implements View.OnClickListener {
   private final DeviceRegistBaseGuidePopup popup;

   public DeviceRegistBaseGuidePopupClickListener(DeviceRegistBaseGuidePopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onGuideLinkClick(view);
   }
}
