/*
 * Relays each click on a view it is set on to ZWaveDeletePopup.onViewClick, passing the clicked
 * view as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class ZWaveDeletePopupClickListener implements View.OnClickListener {
   private final ZWaveDeletePopup popup;

   public ZWaveDeletePopupClickListener(ZWaveDeletePopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
