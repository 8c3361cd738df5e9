/*
 * Sends a GET to /v1/device/commandPolling that polls the status of the command named by
 * commandId. Entries come back as the shared DeviceCommandPollingData type.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.dto.DeviceCommandPollingData;

import java.util.ArrayList;

public class ReqDeviceCommandPolling extends ReqBase {

	public String commandId;

	public ReqDeviceCommandPolling() {
		super.resClass = ResDeviceCommandPolling.class;
		super.reqUri = "/v1/device/commandPolling";
		super.method = HttpClient.HttpMethod.HTTP_GET;
	}


	public static class ResDeviceCommandPolling extends ResBase {
		public ArrayList<DeviceCommandPollingData> pollingList = new ArrayList<>();
	}

}
