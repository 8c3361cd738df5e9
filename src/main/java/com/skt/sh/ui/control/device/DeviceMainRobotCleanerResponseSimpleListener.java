/*
 * Wraps a robot cleaner device-response listener as a simple popup callback, so that a click on
 * the popup reaches that listener's onNetworkSuccessPopupClick with the same host and tab.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainRobotCleanerResponseSimpleListener implements PopupListeners.SimplePopupListener {
	private final DeviceMainRobotCleanerFragment.OnDeviceResponseListener listener;

	public DeviceMainRobotCleanerResponseSimpleListener(final DeviceMainRobotCleanerFragment.OnDeviceResponseListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onClick(final DialogHost p, final int tab) {
		listener.onNetworkSuccessPopupClick(p, tab);
	}
}
