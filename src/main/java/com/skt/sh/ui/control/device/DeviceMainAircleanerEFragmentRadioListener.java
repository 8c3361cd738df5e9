/*
 * A do-nothing checked-change listener for SmartHomeRadioGroup, handed out as the single INSTANCE
 * so that a group can hold a listener that reacts to no selection.
 */
package com.skt.sh.ui.control.device;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;

public final class DeviceMainAircleanerEFragmentRadioListener implements SmartHomeRadioGroup.OnCheckedChangeListener {
    /**
     * Nothing is captured, so one shared instance is enough. The listener ignores the group and
     * the checked id it receives, and reaches no fragment state.
     */
    public static final DeviceMainAircleanerEFragmentRadioListener INSTANCE = new DeviceMainAircleanerEFragmentRadioListener();

    /**
     * Private, so INSTANCE stays the only object of this type and every group that uses it shares
     * it.
     */
    private DeviceMainAircleanerEFragmentRadioListener() {
    }

    @Override
    public final void onCheckedChanged(SmartHomeRadioGroup smartHomeRadioGroup, int checkedId) {
        // A checked change sends nothing; the group's state listener sends the command.
    }
}
