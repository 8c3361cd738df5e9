/*
 * Adapts a washer device-response listener to the simple popup interface: the host and tab of each
 * click go unchanged to that listener's onNetworkSuccessPopupClick, and nothing else happens.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainWasherAResponseSimpleListener implements PopupListeners.SimplePopupListener {
	private final DeviceMainWasherAFragment.OnDeviceResponseListener listener;

	public DeviceMainWasherAResponseSimpleListener(final DeviceMainWasherAFragment.OnDeviceResponseListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onClick(final DialogHost p, final int tab) {
		listener.onNetworkSuccessPopupClick(p, tab);
	}
}
