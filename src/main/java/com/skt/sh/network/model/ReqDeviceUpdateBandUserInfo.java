/*
 * Builds the POST request that updates the nickname and band image URL of a returned device id.
 * The response adds no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceUpdateBandUserInfo extends ReqBase {
	public String rtnDvcId;
	public String dvcNickNm;
	public String bandImgUrl;

	public ReqDeviceUpdateBandUserInfo() {
		// ReqBase's constructor runs before the endpoint fields below are assigned.
		super();
		this.resClass = ResDeviceUpdateBandUserInfo.class;
		this.reqUri = "/v1/device/updateBandUserInfo";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}

	public static class ResDeviceUpdateBandUserInfo extends ResBase {

	}
}
