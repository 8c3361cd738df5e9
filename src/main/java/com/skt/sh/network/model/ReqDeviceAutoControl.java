/*
 * POSTs a single autoCd to /v1/device/autoControl; the response adds no fields to the base
 * response.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceAutoControl extends ReqBase {

	public String autoCd;


	public ReqDeviceAutoControl() {
		super.resClass = ResDeviceAutoControl.class;
		super.reqUri = "/v1/device/autoControl";
		super.method = HttpClient.HttpMethod.HTTP_POST;
	}

	public static class ResDeviceAutoControl extends ResBase {
	}

}
