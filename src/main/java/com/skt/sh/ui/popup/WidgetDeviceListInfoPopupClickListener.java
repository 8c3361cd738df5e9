/*
 * Relays each click on a view it is set on to WidgetDeviceListInfoPopup.onViewClick, passing the
 * clicked view as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class WidgetDeviceListInfoPopupClickListener implements View.OnClickListener {
   private final WidgetDeviceListInfoPopup popup;

   public WidgetDeviceListInfoPopupClickListener(WidgetDeviceListInfoPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
