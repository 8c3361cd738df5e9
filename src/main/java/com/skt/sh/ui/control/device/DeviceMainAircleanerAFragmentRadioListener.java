/*
 * A no-op checked change listener for the A fragment's radio groups. Every call returns at once,
 * so registering it sets a listener that never reacts. It has no fields, so it cannot hold a
 * fragment or keep one reachable.
 */
package com.skt.sh.ui.control.device;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;

public final class DeviceMainAircleanerAFragmentRadioListener implements SmartHomeRadioGroup.OnCheckedChangeListener {
    /**
     * Nothing is captured, so one shared instance serves every radio group. The listener ignores
     * the group and the checked id it receives.
     */
    public static final DeviceMainAircleanerAFragmentRadioListener INSTANCE = new DeviceMainAircleanerAFragmentRadioListener();

    private DeviceMainAircleanerAFragmentRadioListener() {
    }

    @Override
    public final void onCheckedChanged(SmartHomeRadioGroup smartHomeRadioGroup, int checkedId) {
        // A checked change sends nothing; the group's state listener sends the command.
    }
}
