/*
 * Relays each click on a view it is set on to WidgetListPopup.onViewClick, passing the clicked
 * view as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class WidgetListPopupClickListener implements View.OnClickListener {
   private final WidgetListPopup popup;

   public WidgetListPopupClickListener(WidgetListPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
