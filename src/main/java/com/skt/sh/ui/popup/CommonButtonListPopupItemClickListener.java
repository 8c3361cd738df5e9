/*
 * Relays list row clicks to CommonButtonListPopup.onItemClick with all four AdapterView arguments
 * unchanged, so the popup receives the row position and adapter id directly.
 */
package com.skt.sh.ui.popup;

import android.view.View;
import android.widget.AdapterView;

public final class CommonButtonListPopupItemClickListener implements AdapterView.OnItemClickListener {
   private final CommonButtonListPopup popup;

   public CommonButtonListPopupItemClickListener(CommonButtonListPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      this.popup.onItemClick(parent, view, position, id);
   }
}
