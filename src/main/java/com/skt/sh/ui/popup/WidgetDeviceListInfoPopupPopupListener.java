package com.skt.sh.ui.popup;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class WidgetDeviceListInfoPopupPopupListener implements PopupListeners.SimplePopupListener {
   private final WidgetDeviceListInfoPopup popup;

   public WidgetDeviceListInfoPopupPopupListener(WidgetDeviceListInfoPopup popup) {
      this.popup = popup;
   }

   /**
    * The popup ignores dialog and which: whichever button is picked, it closes.
    */
   @Override
   public final void onClick(DialogHost dialog, int which) {
      this.popup.onErrorPopupClick(dialog, which);
   }
}
