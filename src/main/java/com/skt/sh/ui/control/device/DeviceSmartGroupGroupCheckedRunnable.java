/*
 * Defers setting a group layout's checked state: run calls onSetChecked with the flag fixed at
 * construction, so a later run applies the value captured when it was created.
 */
package com.skt.sh.ui.control.device;

public final class DeviceSmartGroupGroupCheckedRunnable implements Runnable {
	private final DeviceSmartGroupGroupLayout layout;
	private final boolean checked;

	public DeviceSmartGroupGroupCheckedRunnable(
			final DeviceSmartGroupGroupLayout layout, final boolean checked) {
		this.layout = layout;
		this.checked = checked;
	}

	@Override
	public final void run() {
		this.layout.onSetChecked(checked);
	}
}
