package com.skt.sh.ui.popup;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class WidgetDeviceListInfoPopupPopupListener implements PopupListeners.SimplePopupListener {
   private final WidgetDeviceListInfoPopup popup;

   public WidgetDeviceListInfoPopupPopupListener(WidgetDeviceListInfoPopup popup) {
      this.popup = popup;
   }

   /**
    * The parameter popup shadows the field; this.popup is the stored target, not the host passed
    * in.
    */
   @Override
   public final void onClick(DialogHost popup, int n) {
      this.popup.onErrorPopupClick(popup, n);
   }
}
