/*
 * Builds the POST request that sends an opinion text (contTxt) for a device code to
 * /v1/device/insertOpinion; its response type adds no fields to ResBase.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceInsertOpinion extends ReqBase {
	public String dvcCd;
	public String contTxt;
	
	public ReqDeviceInsertOpinion() {
		this.resClass = ResDeviceInsertOpinion.class;
		this.reqUri = "/v1/device/insertOpinion";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResDeviceInsertOpinion extends ResBase {
	}
}
