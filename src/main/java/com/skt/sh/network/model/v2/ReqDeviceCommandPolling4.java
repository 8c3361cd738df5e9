/*
 * Has the same shape as ReqDeviceCommandPolling but is bound to /v2/device/commandPolling4 with
 * its own response class. It takes the same commandId parameter, and its pollingList starts as an
 * empty list.
 */
package com.skt.sh.network.model.v2;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.dto.DeviceCommandPollingData;

import java.util.ArrayList;

public class ReqDeviceCommandPolling4 extends ReqBase
{
	public String commandId;

	public ReqDeviceCommandPolling4()
	{
		super();
		this.resClass = ResDeviceCommandPolling4.class;
		this.reqUri = "/v2/device/commandPolling4";
		this.method = HttpClient.HttpMethod.HTTP_GET;
	}

	public static class ResDeviceCommandPolling4 extends ResBase
	{
		public ArrayList<DeviceCommandPollingData> pollingList = new ArrayList<DeviceCommandPollingData>();
	}
}
