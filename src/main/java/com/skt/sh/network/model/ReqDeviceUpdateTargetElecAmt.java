/*
 * Builds the POST request that sets a device's target electricity amount, passed as a string. The
 * response adds no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceUpdateTargetElecAmt extends ReqBase {
	public String dvcId;
	public String targetElecAmt;
	
	public ReqDeviceUpdateTargetElecAmt() {
		this.resClass = ResDeviceUpdateTargetElecAmt.class;
		this.reqUri = "/v1/device/updateTargetElecAmt";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResDeviceUpdateTargetElecAmt extends ResBase {
	}
}
