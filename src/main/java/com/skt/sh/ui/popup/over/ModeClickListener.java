/*
 * Relays each click from the attached view to ModePopup.onViewClick, which handles it.
 */
package com.skt.sh.ui.popup.over;

import android.view.View;

public final class ModeClickListener implements View.OnClickListener {
    private final ModePopup popup;

    public ModeClickListener(ModePopup modePopup) {
        this.popup = modePopup;
    }

    @Override
    public final void onClick(View view) {
        this.popup.onViewClick(view);
    }
}
