/*
 * Matches ReqDeviceCommandPolling except for the endpoint, /v1/device/commandPolling2. The
 * commandId field and the DeviceCommandPollingData list have the same shape.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.dto.DeviceCommandPollingData;

import java.util.ArrayList;

public class ReqDeviceCommandPolling2 extends ReqBase {

	public String commandId;

	public ReqDeviceCommandPolling2() {
		super.resClass = ResDeviceCommandPolling2.class;
		super.reqUri = "/v1/device/commandPolling2";
		super.method = HttpClient.HttpMethod.HTTP_GET;
	}


	public static class ResDeviceCommandPolling2 extends ResBase {
		public ArrayList<DeviceCommandPollingData> pollingList = new ArrayList<>();
	}

}
