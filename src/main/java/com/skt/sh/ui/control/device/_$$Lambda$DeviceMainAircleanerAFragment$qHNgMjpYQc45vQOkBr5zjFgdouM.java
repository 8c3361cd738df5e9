package com.skt.sh.ui.control.device;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;

// compiled from: lambda
public final /* synthetic */ class _$$Lambda$DeviceMainAircleanerAFragment$qHNgMjpYQc45vQOkBr5zjFgdouM implements SmartHomeRadioGroup.OnCheckedChangeListener {
    /**
     * Nothing is captured, so one shared instance serves every radio group. The static handler
     * receives only the group and the checked id.
     */
    public static final /* synthetic */ _$$Lambda$DeviceMainAircleanerAFragment$qHNgMjpYQc45vQOkBr5zjFgdouM INSTANCE = new _$$Lambda$DeviceMainAircleanerAFragment$qHNgMjpYQc45vQOkBr5zjFgdouM();

    private /* synthetic */ _$$Lambda$DeviceMainAircleanerAFragment$qHNgMjpYQc45vQOkBr5zjFgdouM() {
    }

    @Override
    public final void onCheckedChanged(SmartHomeRadioGroup smartHomeRadioGroup, int i) {
        // A checked change sends nothing; the group's state listener sends the command.
    }
}
