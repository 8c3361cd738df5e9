package com.evtavik.nps.android.sdk.model;

/**
 * @file NPSStbInfo.java
 * @brief NPS Stb Info
 */
public interface NPSStbInfo {
	/**
	 * HostDeviceInfo implements this by returning the trimmed, upper-cased MAC.
	 */
	public String getMacAddress();
	public void setEncryptMacAddress(String encryptMacAddress);
	public String getEncryptMacAddress();
}
