/*
 * Forwards an off-time popup's chosen hour and minute, with host and tab, to the
 * mTimeSettingPopupListener of the DeviceMainWasherAFragment given at construction, which is read
 * again on each click.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainWasherAOffTimeListener implements PopupListeners.OffTimeSettingPopupListener {
	private final DeviceMainWasherAFragment fragment;

	public DeviceMainWasherAOffTimeListener(final DeviceMainWasherAFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final DialogHost p, final int tab, final int hour, final int minute) {
		fragment.mTimeSettingPopupListener.onClick(p, tab, hour, minute);
	}
}
