package com.skt.sh.ui.control.device;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;

// compiled from: lambda
public final /* synthetic */ class _$$Lambda$DeviceMainAircleanerDFragment$CpIXshiIHHsna31RhXUX2ltBvyU implements SmartHomeRadioGroup.OnCheckedChangeListener {
    /**
     * The shared instance holds no state and calls static handler new$1. The other radio group
     * listener here calls new$0 instead.
     */
    public static final /* synthetic */ _$$Lambda$DeviceMainAircleanerDFragment$CpIXshiIHHsna31RhXUX2ltBvyU INSTANCE = new _$$Lambda$DeviceMainAircleanerDFragment$CpIXshiIHHsna31RhXUX2ltBvyU();

    private /* synthetic */ _$$Lambda$DeviceMainAircleanerDFragment$CpIXshiIHHsna31RhXUX2ltBvyU() {
    }

    @Override
    public final void onCheckedChanged(SmartHomeRadioGroup smartHomeRadioGroup, int i) {
        // A checked change sends nothing; the group's state listener sends the command.
    }
}
