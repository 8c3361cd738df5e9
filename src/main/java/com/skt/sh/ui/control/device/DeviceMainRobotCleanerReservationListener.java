/*
 * Carries a reservation time popup's result, made of the chosen day string plus hour and minute,
 * together with host and tab, to the robot cleaner fragment's mTimeSettingPopupListener, which is
 * looked up on each click.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainRobotCleanerReservationListener
		implements PopupListeners.ReservationTimeSettingPopupListener {
	private final DeviceMainRobotCleanerFragment fragment;

	public DeviceMainRobotCleanerReservationListener(final DeviceMainRobotCleanerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final DialogHost p, final int tab,
			final String day, final int hour, final int minute) {
		fragment.mTimeSettingPopupListener.onClick(p, tab, day, hour, minute);
	}
}
