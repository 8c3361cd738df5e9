/*
 * Defines the POST /v2/device/schedule/update call, which sends a modeSer and a new schdStartTime.
 * The response declares only offDtm.
 */
package com.skt.sh.network.model.v2;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

public class ReqDeviceScheduleUpdate extends ReqBase
{	
	public String modeSer;
	public String schdStartTime;
	
	public ReqDeviceScheduleUpdate()
	{
		super();
		this.resClass = ResDeviceScheduleUpdate.class;
		this.reqUri = "/v2/device/schedule/update";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResDeviceScheduleUpdate extends ResBase
	{
		public String offDtm;
	}
}
