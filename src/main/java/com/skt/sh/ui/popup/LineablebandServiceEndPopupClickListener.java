/*
 * Relays each click on a view it is set on to LineablebandServiceEndPopup.onViewClick, passing the
 * clicked view as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class LineablebandServiceEndPopupClickListener implements View.OnClickListener {
   private final LineablebandServiceEndPopup popup;

   public LineablebandServiceEndPopupClickListener(LineablebandServiceEndPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
