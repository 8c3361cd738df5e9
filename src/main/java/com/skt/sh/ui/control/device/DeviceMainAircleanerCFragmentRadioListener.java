/*
 * Routes every checked change of the C fragment's radio groups to the fragment's static
 * ignoreCheckedChange method, passing the group and checked id unchanged. Since the target is
 * static, the same call happens whichever fragment registered the listener.
 */
package com.skt.sh.ui.control.device;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;

public final class DeviceMainAircleanerCFragmentRadioListener implements SmartHomeRadioGroup.OnCheckedChangeListener {
    /**
     * Nothing is captured, so this single shared instance is reused. The static handler cannot
     * reach any particular fragment's fields.
     */
    public static final DeviceMainAircleanerCFragmentRadioListener INSTANCE = new DeviceMainAircleanerCFragmentRadioListener();

    private DeviceMainAircleanerCFragmentRadioListener() {
    }

    @Override
    public final void onCheckedChanged(SmartHomeRadioGroup smartHomeRadioGroup, int checkedId) {
        DeviceMainAircleanerCFragment.ignoreCheckedChange(smartHomeRadioGroup, checkedId);
    }
}
