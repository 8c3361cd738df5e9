/*
 * A no-op checked change listener for the D fragment's dust radio group: the group and checked id
 * are dropped at once. It has no constructor arguments and no fields, so it cannot refer to any
 * fragment or keep one reachable.
 */
package com.skt.sh.ui.control.device;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;

public final class DeviceMainAircleanerDFragmentDustRadioListener implements SmartHomeRadioGroup.OnCheckedChangeListener {
    /**
     * The shared instance holds no state and ignores every checked change, as does the wind radio
     * group listener here.
     */
    public static final DeviceMainAircleanerDFragmentDustRadioListener INSTANCE = new DeviceMainAircleanerDFragmentDustRadioListener();

    private DeviceMainAircleanerDFragmentDustRadioListener() {
    }

    @Override
    public final void onCheckedChanged(SmartHomeRadioGroup smartHomeRadioGroup, int checkedId) {
        // A checked change sends nothing; the group's state listener sends the command.
    }
}
