/*
 * Base holder filled by the parser with the decoded response header and the appliance MAC.
 */
package com.skt.sh.register.magic.data;

public abstract class ApplianceData {
	
	private String mApplianceMac;
	
	private MagicHeaderData mHeader = null;

	public String getApplianceMac() {
		return mApplianceMac;
	}

	public MagicHeaderData getHeader() {
		return mHeader;
	}

	public void setApplianceMac(String deviceID) {
		mApplianceMac = deviceID;
	}

	public void setHeader(MagicHeaderData header) {
		mHeader = header;
	}


}
