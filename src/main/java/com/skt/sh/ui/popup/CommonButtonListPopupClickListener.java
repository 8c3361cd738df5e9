/*
 * Relays each click on a view it is set on to CommonButtonListPopup.onViewClick, passing the
 * clicked view as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class CommonButtonListPopupClickListener implements View.OnClickListener {
   private final CommonButtonListPopup popup;

   public CommonButtonListPopupClickListener(CommonButtonListPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
