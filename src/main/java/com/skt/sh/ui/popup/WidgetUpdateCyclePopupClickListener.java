/*
 * Relays each click on a view it is set on to WidgetUpdateCyclePopup.onViewClick, passing the
 * clicked view as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class WidgetUpdateCyclePopupClickListener implements View.OnClickListener {
   private final WidgetUpdateCyclePopup popup;

   public WidgetUpdateCyclePopupClickListener(WidgetUpdateCyclePopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
