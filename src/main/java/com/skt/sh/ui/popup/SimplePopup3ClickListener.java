/*
 * Relays each click on a view it is set on to SimplePopup3.onViewClick, passing the clicked view
 * as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class SimplePopup3ClickListener implements View.OnClickListener {
   private final SimplePopup3 popup;

   public SimplePopup3ClickListener(SimplePopup3 popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
