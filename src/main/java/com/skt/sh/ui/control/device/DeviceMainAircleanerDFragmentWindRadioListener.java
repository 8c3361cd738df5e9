package com.skt.sh.ui.control.device;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;

public final class DeviceMainAircleanerDFragmentWindRadioListener implements SmartHomeRadioGroup.OnCheckedChangeListener {
    /**
     * The shared instance holds no state and calls static handler new$0. The other radio group
     * listener here calls new$1 instead.
     */
    public static final DeviceMainAircleanerDFragmentWindRadioListener INSTANCE = new DeviceMainAircleanerDFragmentWindRadioListener();

    private DeviceMainAircleanerDFragmentWindRadioListener() {
    }

    @Override
    public final void onCheckedChanged(SmartHomeRadioGroup smartHomeRadioGroup, int checkedId) {
        // A checked change sends nothing; the group's state listener sends the command.
    }
}
