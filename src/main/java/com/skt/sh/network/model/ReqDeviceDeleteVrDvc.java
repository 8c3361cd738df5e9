/*
 * POSTs one device's rtnDvcId to /v1/device/deleteVrDvc; the response adds no fields to the base
 * response.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceDeleteVrDvc extends ReqBase {

	public String rtnDvcId;

	public ReqDeviceDeleteVrDvc() {
		super.resClass = ResDeviceDeleteVrDvc.class;
		super.reqUri = "/v1/device/deleteVrDvc";
		super.method = HttpClient.HttpMethod.HTTP_POST;
	}

	public static class ResDeviceDeleteVrDvc extends ResBase {
	}
}
