/*
 * A stateless listener that hands each radio group checked-change, with the group and checked id,
 * straight to the aircleaner fragment's static handler.
 */
package com.skt.sh.ui.control.device;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;

public final class DeviceMainAircleanerIFragmentRadioListener implements
        SmartHomeRadioGroup.OnCheckedChangeListener {
    /**
     * The private constructor makes this constant the only instance; since it keeps no state, it
     * can be shared between groups.
     */
    public static final DeviceMainAircleanerIFragmentRadioListener INSTANCE = new DeviceMainAircleanerIFragmentRadioListener();

    private DeviceMainAircleanerIFragmentRadioListener() {
    }

    @Override
    public final void onCheckedChanged(final SmartHomeRadioGroup radioGroup, final int checkedId) {
        DeviceMainAircleanerIFragment.onRadioChecked(radioGroup, checkedId);
    }
}
