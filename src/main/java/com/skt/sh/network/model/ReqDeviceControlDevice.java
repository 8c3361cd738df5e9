/*
 * POSTs one command for a device (rtnDvcId, commandType, requestValue) to
 * /v1/device/controlDevice. The response returns a commandId, the same field the command polling
 * requests send.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceControlDevice extends ReqBase {

	public String	rtnDvcId;
	public String	commandType;
	public String	requestValue;

	public ReqDeviceControlDevice() {
		super.resClass = ResDeviceControlDevice.class;
		super.reqUri = "/v1/device/controlDevice";
		super.method = HttpClient.HttpMethod.HTTP_POST;
	}

	public static class ResDeviceControlDevice extends ResBase {
		public String					commandId;
	}

}
