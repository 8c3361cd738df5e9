/*
 * Builds the POST request that sends one configuration value (confVal) for a device id. The
 * response adds no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceUpdateConfVal extends ReqBase {

	public String dvcId;
	public String confVal;
	
	public ReqDeviceUpdateConfVal(){
		this.resClass = ResDeviceUpdateConfVal.class;
		this.reqUri = "/v1/device/updateConfVal";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResDeviceUpdateConfVal extends ResBase {
	}
}
