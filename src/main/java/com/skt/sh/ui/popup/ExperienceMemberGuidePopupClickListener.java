/*
 * Relays each click on a view it is set on to ExperienceMemberGuidePopup.onViewClick, passing the
 * clicked view as it arrives.
 */
package com.skt.sh.ui.popup;

import android.view.View;

public final class ExperienceMemberGuidePopupClickListener implements View.OnClickListener {
   private final ExperienceMemberGuidePopup popup;

   public ExperienceMemberGuidePopupClickListener(ExperienceMemberGuidePopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.onViewClick(view);
   }
}
