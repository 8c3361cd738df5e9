package com.skt.sh.ui.popup;

import android.view.View;

/**
 * The field named image holds the SimplePopupImage instance that handles clicks.
 */
public final class SimplePopupImageClickListener implements View.OnClickListener {
   private final SimplePopupImage image;

   public SimplePopupImageClickListener(SimplePopupImage image) {
      this.image = image;
   }

   @Override
   public final void onClick(View view) {
      this.image.onViewClick(view);
   }
}
