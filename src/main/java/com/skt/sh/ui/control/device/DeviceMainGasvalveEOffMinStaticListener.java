/*
 * Provides one shared off-minute popup callback that holds no fragment reference and passes each
 * click's host, tab and minute straight to DeviceMainGasvalveEFragment's static onOffMinSetting
 * handler.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainGasvalveEOffMinStaticListener implements PopupListeners.OffMinSettingPopupListener {
	public static final DeviceMainGasvalveEOffMinStaticListener INSTANCE = new DeviceMainGasvalveEOffMinStaticListener();

	private DeviceMainGasvalveEOffMinStaticListener() {
	}
	
	@Override
	public final void onClick(final DialogHost p, final int tab, final int minute) {
		DeviceMainGasvalveEFragment.onOffMinSetting(p, tab, minute);
	}
}
