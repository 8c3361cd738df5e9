/*
 * Builds the POST request for /v1/device/updateSoneUseYn with a mode number, a mode serial and a
 * device id. The response adds no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceUpdateSoneUseYn extends ReqBase {
	public String modeNo;
	public String modeSer;
	public String dvcId;
	
	public ReqDeviceUpdateSoneUseYn() {
		this.resClass = ResDeviceUpdateSoneUseYn.class;
		this.reqUri = "/v1/device/updateSoneUseYn";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResDeviceUpdateSoneUseYn extends ResBase {
	}
}
