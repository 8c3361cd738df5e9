package com.skt.sh.ui.control.device;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;

// compiled from: lambda
public final /* synthetic */ class _$$Lambda$DeviceMainAircleanerEFragment$yGg1Nhamb6vHXRvADFZCAFcNtfI implements SmartHomeRadioGroup.OnCheckedChangeListener {
    /**
     * Nothing is captured, so one shared instance is enough. The static handler receives only the
     * group and the checked id, not fragment state.
     */
    public static final /* synthetic */ _$$Lambda$DeviceMainAircleanerEFragment$yGg1Nhamb6vHXRvADFZCAFcNtfI INSTANCE = new _$$Lambda$DeviceMainAircleanerEFragment$yGg1Nhamb6vHXRvADFZCAFcNtfI();

    private /* synthetic */ _$$Lambda$DeviceMainAircleanerEFragment$yGg1Nhamb6vHXRvADFZCAFcNtfI() {
    }

    @Override
    public final void onCheckedChanged(SmartHomeRadioGroup smartHomeRadioGroup, int i) {
        // A checked change sends nothing; the group's state listener sends the command.
    }
}
