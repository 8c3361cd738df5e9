/*
 * POSTs rtnDvcId to /api/v1/device/deleteWallpadDevice through ReqVillageBase. The CommonResponse
 * wraps a payload holding one reqrGrpId.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceDeleteWallpadDevice extends ReqVillageBase {

	public String rtnDvcId;

	public ReqDeviceDeleteWallpadDevice() {
		super.resClass = ResDeviceDeleteWallpadDevice.class;
		super.reqUri = "/api/v1/device/deleteWallpadDevice";
		super.method = HttpClient.HttpMethod.HTTP_POST;
	}

	public static class DeviceDeleteWallpadDeviceResponse {
		public String reqrGrpId;
	}

	public static class ResDeviceDeleteWallpadDevice extends CommonResponse<DeviceDeleteWallpadDeviceResponse> {}
}
