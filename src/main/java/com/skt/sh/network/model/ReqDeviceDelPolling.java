/*
 * Sends a GET to /v1/device/delPolling that polls deletion of the device named by rtnDvcId. Each
 * DelData entry carries the device id with a code, result and message.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqDeviceDelPolling extends ReqBase {

	public String rtnDvcId;

	public ReqDeviceDelPolling() {
		super.resClass = ResDeviceDelPolling.class;
		super.reqUri = "/v1/device/delPolling";
		super.method = HttpClient.HttpMethod.HTTP_GET;
	}

	public static class DelData {
		public String dvcId;
		public String code;
		public String result;
		public String message;
	}
	public static class ResDeviceDelPolling extends ResBase {
		public ArrayList<DelData> pollingList  = new ArrayList<DelData>();
	}
}
