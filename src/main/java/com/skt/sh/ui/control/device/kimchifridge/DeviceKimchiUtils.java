package com.skt.sh.ui.control.device.kimchifridge;

public class DeviceKimchiUtils {
	/**
	 * Receives the chosen food name, mode id, mode name and sub-mode index, in that order.
	 */
	public interface ModeSetListener {
		void setMode(String foodName, String modeId, String modeName, int subModeIndex);

	}
}
