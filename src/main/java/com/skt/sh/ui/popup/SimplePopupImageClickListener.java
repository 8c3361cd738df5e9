package com.skt.sh.ui.popup;

import android.view.View;

/**
 * Forwards each click to the SimplePopupImage given at construction.
 */
public final class SimplePopupImageClickListener implements View.OnClickListener {
   private final SimplePopupImage popup;

   public SimplePopupImageClickListener(SimplePopupImage popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
