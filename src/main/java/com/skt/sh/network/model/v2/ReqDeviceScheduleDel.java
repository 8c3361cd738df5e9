/*
 * Defines the POST /v2/device/schedule/del call, which names the schedule only by modeSer. Its
 * response class declares no fields of its own.
 */
package com.skt.sh.network.model.v2;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

public class ReqDeviceScheduleDel extends ReqBase
{	
	public String modeSer;
	
	public ReqDeviceScheduleDel()
	{
		super();
		this.resClass = ResDeviceScheduleDel.class;
		this.reqUri = "/v2/device/schedule/del";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResDeviceScheduleDel extends ResBase
	{
	}
}
