/*
 * Forwards each checked-id change of a radio group, unchanged, to the static mode handler on
 * DeviceMainDehumidifierAFragment.
 */
package com.skt.sh.ui.control.device;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;

public final class DehumidifierAModeChangeListener implements SmartHomeRadioGroup.OnCheckedChangeListener {

    /**
     * The class holds no state, so this one shared instance can be set on any number of groups;
     * the private constructor prevents others.
     */
    public static final DehumidifierAModeChangeListener INSTANCE = new DehumidifierAModeChangeListener();

    private DehumidifierAModeChangeListener() {
    }

    @Override
    public final void onCheckedChanged(SmartHomeRadioGroup radioGroupView, int checkedId) {
        DeviceMainDehumidifierAFragment.onModeChanged(radioGroupView, checkedId);
    }

}
