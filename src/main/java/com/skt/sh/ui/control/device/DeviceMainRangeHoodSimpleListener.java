/*
 * Shares one stateless simple-popup callback that passes each click's host and tab to
 * DeviceMainRangeHoodFragment's static onSimplePopupClick; the private constructor keeps INSTANCE
 * the only object.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainRangeHoodSimpleListener implements PopupListeners.SimplePopupListener {
	public static final DeviceMainRangeHoodSimpleListener INSTANCE = new DeviceMainRangeHoodSimpleListener();

	private DeviceMainRangeHoodSimpleListener() {
	}
	
	@Override
	public final void onClick(final DialogHost p, final int tab) {
		DeviceMainRangeHoodFragment.onSimplePopupClick(p, tab);
	}
}
