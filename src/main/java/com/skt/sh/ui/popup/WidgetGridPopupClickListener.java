/*
 * Relays each click on a view it is set on to WidgetGridPopup.onViewClick, passing the clicked
 * view as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class WidgetGridPopupClickListener implements View.OnClickListener {
   private final WidgetGridPopup popup;

   public WidgetGridPopupClickListener(WidgetGridPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
