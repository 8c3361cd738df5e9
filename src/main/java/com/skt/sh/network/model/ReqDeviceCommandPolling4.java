/*
 * Matches ReqDeviceCommandPolling except for the endpoint, /v1/device/commandPolling4. The
 * commandId field and the DeviceCommandPollingData list have the same shape.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.dto.DeviceCommandPollingData;

import java.util.ArrayList;

public class ReqDeviceCommandPolling4 extends ReqBase {

	public String commandId;

	public ReqDeviceCommandPolling4() {
		super.resClass = ResDeviceCommandPolling4.class;
		super.reqUri = "/v1/device/commandPolling4";
		super.method = HttpClient.HttpMethod.HTTP_GET;
	}


	public static class ResDeviceCommandPolling4 extends ResBase {
		public ArrayList<DeviceCommandPollingData> pollingList = new ArrayList<>();
	}

}
