/*
 * Defers setting a child layout's checked state: run calls onSetChecked with the flag fixed at
 * construction, so a later run applies the value captured when it was created.
 */
package com.skt.sh.ui.control.device;

public final class DeviceSmartGroupChildCheckedRunnable implements Runnable {
	private final DeviceSmartGroupChildLayout layout;
	private final boolean checked;

	public DeviceSmartGroupChildCheckedRunnable(
			final DeviceSmartGroupChildLayout layout, final boolean checked) {
		this.layout = layout;
		this.checked = checked;
	}

	@Override
	public final void run() {
		this.layout.onSetChecked(checked);
	}
}
