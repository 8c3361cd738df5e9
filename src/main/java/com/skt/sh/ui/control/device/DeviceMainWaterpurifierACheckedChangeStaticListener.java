/*
 * Exposes one shared radio-group listener, reachable only through INSTANCE, that keeps no state
 * and hands each checked change, the group and the new id, to DeviceMainWaterpurifierAFragment's
 * static onCheckedChange handler.
 */
package com.skt.sh.ui.control.device;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;

public final class DeviceMainWaterpurifierACheckedChangeStaticListener
		implements SmartHomeRadioGroup.OnCheckedChangeListener {
	public static final DeviceMainWaterpurifierACheckedChangeStaticListener INSTANCE
			= new DeviceMainWaterpurifierACheckedChangeStaticListener();

	private DeviceMainWaterpurifierACheckedChangeStaticListener() {
	}
	
	@Override
	public final void onCheckedChanged(final SmartHomeRadioGroup mutualExcludeGroup, final int id) {
		DeviceMainWaterpurifierAFragment.onCheckedChange(mutualExcludeGroup, id);
	}
}
