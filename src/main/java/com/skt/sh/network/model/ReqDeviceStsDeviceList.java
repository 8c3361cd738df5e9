/*
 * Builds the POST request sent to /v1/device/stsDeviceList with a certificate id, a device code, a
 * serial number and the request key and id. The response adds only a commandId string.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceStsDeviceList extends ReqBase {
	public String shCertId;
	public String dvcCd;
	public String regSerialNo;
	public String reqDevKey;

	public String reqDevId;

	public ReqDeviceStsDeviceList() {
		this.resClass = ResDeviceStsDeviceList.class;
		this.reqUri = "/v1/device/stsDeviceList";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}

	public static class ResDeviceStsDeviceList extends ResBase {
		public String commandId;
	}
}
