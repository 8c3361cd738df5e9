/*
 * Builds the POST request that sends a password for one device id to /v1/device/pwd; the response
 * adds only a commandId string.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDevicePwd extends ReqBase {
	public String dvcId;
	public String pwd;

	public ReqDevicePwd() {
		this.resClass = ResDevicePwd.class;
		this.reqUri = "/v1/device/pwd";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}

	public static class ResDevicePwd extends ResBase {
		public String commandId;
	}
}
