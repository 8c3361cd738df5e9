/*
 * Record of one discovered appliance: its type, model name, MAC, IP and port. The values are set
 * once in the constructor and exposed only through getters.
 */
package com.skt.sh.register.magic;

import java.io.Serializable;

public class SearchResult implements Serializable {

	private short mApplianceType;
	private String mModelName;
	private String mMacAddress;
	private String mIp;
	private int mPort;


	/**
	 * UDAPManager passes the fixed appliance TCP port here, not the port the reply came from.
	 */
	public SearchResult(short type, String modelName, String macAddress, String ip, int port) {
		mApplianceType = type;
		mModelName = modelName;
		mMacAddress = macAddress;
		mIp = ip;
		mPort = port;
	}

	public short getApplianceType() {
		return mApplianceType;
	}

	public String getIp() {
		return mIp;
	}

    public String getMacAddress() {
        return mMacAddress;
    }

	public String getModelName() {
		return mModelName;
	}

	public int getPort() {
		return mPort;
	}
}
