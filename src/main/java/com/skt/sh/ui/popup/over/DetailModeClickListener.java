/*
 * Forwards every click on the view it is attached to straight to the DetailModePopup's
 * onViewClick, adding no filtering of its own.
 */
package com.skt.sh.ui.popup.over;

import android.view.View;

public final class DetailModeClickListener implements View.OnClickListener {
    private final DetailModePopup popup;

    public DetailModeClickListener(DetailModePopup detailModePopup) {
        this.popup = detailModePopup;
    }

    @Override
    public final void onClick(View view) {
        this.popup.onViewClick(view);
    }
}
