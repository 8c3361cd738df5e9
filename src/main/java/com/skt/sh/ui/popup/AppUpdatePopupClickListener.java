/*
 * Relays each click on a view it is set on to AppUpdatePopup.onViewClick, passing the clicked view
 * as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class AppUpdatePopupClickListener implements View.OnClickListener {
   private final AppUpdatePopup popup;

   public AppUpdatePopupClickListener(AppUpdatePopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
