/*
 * Defines the GET /v2/device/commandPolling call with a commandId parameter. The response holds a
 * pollingList of DeviceCommandPollingData, which starts as an empty list rather than null.
 */
package com.skt.sh.network.model.v2;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.dto.DeviceCommandPollingData;

import java.util.ArrayList;

public class ReqDeviceCommandPolling extends ReqBase
{
	public String commandId;

	public ReqDeviceCommandPolling()
	{
		super();
		this.resClass = ResDeviceCommandPolling.class;
		this.reqUri = "/v2/device/commandPolling";
		this.method = HttpClient.HttpMethod.HTTP_GET;
	}

	public static class ResDeviceCommandPolling extends ResBase
	{
		public ArrayList<DeviceCommandPollingData> pollingList = new ArrayList<DeviceCommandPollingData>();
	}
}
