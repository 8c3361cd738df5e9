/*
 * Relays each click on a view it is set on to SimplePopup2.onViewClick, passing the clicked view
 * as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class SimplePopup2ClickListener implements View.OnClickListener {
   private final SimplePopup2 popup;

   public SimplePopup2ClickListener(SimplePopup2 popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
