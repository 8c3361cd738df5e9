/*
 * Builds the POST request that updates a device's install date. Both fields start as "" and the
 * response adds no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceUpdateInstallDtm	extends ReqBase {
	public String dvcId;
	public String installDtm;
	
	public ReqDeviceUpdateInstallDtm() {
		this.dvcId = "";
		this.installDtm = "";
		this.resClass = ResDeviceUpdateInstallDtm.class;
		this.reqUri = "/v1/device/updateInstallDtm";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResDeviceUpdateInstallDtm extends ResBase {
	}
}
