/*
 * POSTs both rtnDvcId and dvcId to /v1/device/deleteDevice. The response returns resultDvcId and a
 * reqrGrpId, a field ReqDeviceB2bDelPolling also carries.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceDeleteDevice extends ReqBase {

	public String rtnDvcId;
	public String dvcId;

	public ReqDeviceDeleteDevice() {
		super.resClass = ResDeviceDeleteDevice.class;
		super.reqUri = "/v1/device/deleteDevice";
		super.method = HttpClient.HttpMethod.HTTP_POST;
	}

	public static class ResDeviceDeleteDevice extends ResBase {
		public String resultDvcId;
		public String reqrGrpId;  // B2B 장치 삭제를 위한 파라메터
	}
}
