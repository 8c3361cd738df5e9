package com.skt.sh.ui.control.device.kimchifridge;

public class DeviceKimchiUtils {
	/**
	 * Receives the room's power ("on" or "off"), mode, operation mode and room number, in that order.
	 */
	public interface ModeSetListener {
		void setMode(String power, String mode, String operationMode, int room);

	}
}
