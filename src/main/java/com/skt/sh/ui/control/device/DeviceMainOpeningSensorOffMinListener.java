/*
 * Forwards off-minute popup clicks, with host, tab and minute unchanged, to the opening sensor
 * fragment's mOffDefaultTimeSettingPopupListener, which is read from the fragment each time a
 * click arrives.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainOpeningSensorOffMinListener implements PopupListeners.OffMinSettingPopupListener {
	private final DeviceMainOpeningSensorFragment fragment;

	public DeviceMainOpeningSensorOffMinListener(final DeviceMainOpeningSensorFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final DialogHost p, final int tab, final int minute) {
		fragment.mOffDefaultTimeSettingPopupListener.onClick(p, tab, minute);
	}
}
