package com.skt.sh.ui.control.device;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;

// compiled from: lambda
public final /* synthetic */ class _$$Lambda$DeviceMainAircleanerCFragment$JsZ4vG1n0x116J2pQ6yXbp_WIck implements SmartHomeRadioGroup.OnCheckedChangeListener {
    /**
     * Nothing is captured, so this single shared instance is reused. The static handler cannot
     * reach any particular fragment's fields.
     */
    public static final /* synthetic */ _$$Lambda$DeviceMainAircleanerCFragment$JsZ4vG1n0x116J2pQ6yXbp_WIck INSTANCE = new _$$Lambda$DeviceMainAircleanerCFragment$JsZ4vG1n0x116J2pQ6yXbp_WIck();

    private /* synthetic */ _$$Lambda$DeviceMainAircleanerCFragment$JsZ4vG1n0x116J2pQ6yXbp_WIck() {
    }

    @Override
    public final void onCheckedChanged(SmartHomeRadioGroup smartHomeRadioGroup, int i) {
        DeviceMainAircleanerCFragment.ignoreCheckedChange(smartHomeRadioGroup, i);
    }
}
