/*
 * Groups the header fields of a UAF message: protocol version, operation, application ID, server
 * data and extensions. Each is a plain property with no validation, so any may be null until set.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import java.util.List;

public class OperationHeader {
	
	private String appID;
	private List<Extension> exts;
	private Operation op;
	private String serverData;
	private Version upv;
	
	public String getAppID() {
		return appID;
	}
	
	public List<Extension> getExts() {
		return exts;
	}
	
	public Operation getOp() {
		return op;
	}
	
	public String getServerData() {
		return serverData;
	}

	public Version getUpv() {
		return upv;
	}
	
	public void setAppID(String appID) {
		this.appID = appID;
	}
	
	public void setExts(List<Extension> exts) {
		this.exts = exts;
	}
	
	public void setOp(Operation op) {
		this.op = op;
	}
	
	public void setServerData(String serverData) {
		this.serverData = serverData;
	}
	
	public void setUpv(Version upv) {
		this.upv = upv;
	}
	
	
	
}
