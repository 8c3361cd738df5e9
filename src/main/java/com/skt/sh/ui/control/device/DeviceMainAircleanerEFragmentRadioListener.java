package com.skt.sh.ui.control.device;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;

public final class DeviceMainAircleanerEFragmentRadioListener implements SmartHomeRadioGroup.OnCheckedChangeListener {
    /**
     * Nothing is captured, so one shared instance is enough. The static handler receives only the
     * group and the checked id, not fragment state.
     */
    public static final DeviceMainAircleanerEFragmentRadioListener INSTANCE = new DeviceMainAircleanerEFragmentRadioListener();

    private DeviceMainAircleanerEFragmentRadioListener() {
    }

    @Override
    public final void onCheckedChanged(SmartHomeRadioGroup smartHomeRadioGroup, int checkedId) {
        // A checked change sends nothing; the group's state listener sends the command.
    }
}
