/*
 * Supplies one stateless off-minute popup callback, reachable only through INSTANCE, that sends
 * each click's host, tab and minute to DeviceMainWaterpurifierAFragment's static onOffMinSetting
 * handler.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainWaterpurifierAOffMinStaticListener implements PopupListeners.OffMinSettingPopupListener {
	public static final DeviceMainWaterpurifierAOffMinStaticListener INSTANCE = new DeviceMainWaterpurifierAOffMinStaticListener();

	private DeviceMainWaterpurifierAOffMinStaticListener() {
	}
	
	@Override
	public final void onClick(final DialogHost p, final int tab, final int minute) {
		DeviceMainWaterpurifierAFragment.onOffMinSetting(p, tab, minute);
	}
}
