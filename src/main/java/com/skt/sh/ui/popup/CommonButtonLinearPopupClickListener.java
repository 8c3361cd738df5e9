/*
 * Relays each click on a view it is set on to CommonButtonLinearPopup.onViewClick, passing the
 * clicked view as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class CommonButtonLinearPopupClickListener implements View.OnClickListener {
   private final CommonButtonLinearPopup popup;

   public CommonButtonLinearPopupClickListener(CommonButtonLinearPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
