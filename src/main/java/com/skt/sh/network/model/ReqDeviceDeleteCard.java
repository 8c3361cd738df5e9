/*
 * POSTs a device's rtnDvcId to /v1/device/deleteCard; the response adds nothing to the base
 * response.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceDeleteCard extends ReqBase {

	public String rtnDvcId;

	public ReqDeviceDeleteCard() {
		super.resClass = ResDeviceDeleteCard.class;
		super.reqUri = "/v1/device/deleteCard";
		super.method = HttpClient.HttpMethod.HTTP_POST;
	}

	public static class ResDeviceDeleteCard extends ResBase {
	}
}
