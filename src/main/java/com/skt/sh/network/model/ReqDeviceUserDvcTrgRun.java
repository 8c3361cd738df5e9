/*
 * Builds the POST request that runs a trigger code on a device id. The response type adds no
 * fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceUserDvcTrgRun extends ReqBase {
	public String dvcId;
	public String trgCd;
	
	public ReqDeviceUserDvcTrgRun() {
		this.resClass = ResDeviceUserDvcTrgRun.class;
		this.reqUri = "/v1/device/userDvcTrgRun";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResDeviceUserDvcTrgRun extends ResBase {
	}
}
