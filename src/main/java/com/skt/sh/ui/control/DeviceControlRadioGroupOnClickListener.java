/*
 * Forwards each view click to the static DeviceControlRadioGroup.onRadioButtonClick; since it
 * holds no state, the single INSTANCE can serve any number of views.
 */
package com.skt.sh.ui.control;

import android.view.View;

public final class DeviceControlRadioGroupOnClickListener implements View.OnClickListener {
    public static final DeviceControlRadioGroupOnClickListener INSTANCE = new DeviceControlRadioGroupOnClickListener();

    private DeviceControlRadioGroupOnClickListener() {
    }

    @Override
    public final void onClick(View view) {
        DeviceControlRadioGroup.onRadioButtonClick(view);
    }
}
