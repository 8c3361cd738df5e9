package com.skt.sh.ui.control.device;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;

// compiled from: lambda
public final /* synthetic */ class _$$Lambda$DeviceMainAircleanerDFragment$Lilb8nxHcuEMXkD2G7MmqB2kTp0 implements SmartHomeRadioGroup.OnCheckedChangeListener {
    /**
     * The shared instance holds no state and calls static handler new$0. The other radio group
     * listener here calls new$1 instead.
     */
    public static final /* synthetic */ _$$Lambda$DeviceMainAircleanerDFragment$Lilb8nxHcuEMXkD2G7MmqB2kTp0 INSTANCE = new _$$Lambda$DeviceMainAircleanerDFragment$Lilb8nxHcuEMXkD2G7MmqB2kTp0();

    private /* synthetic */ _$$Lambda$DeviceMainAircleanerDFragment$Lilb8nxHcuEMXkD2G7MmqB2kTp0() {
    }

    @Override
    public final void onCheckedChanged(SmartHomeRadioGroup smartHomeRadioGroup, int i) {
        // A checked change sends nothing; the group's state listener sends the command.
    }
}
