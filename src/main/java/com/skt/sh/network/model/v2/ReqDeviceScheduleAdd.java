/*
 * Defines the POST /v2/device/schedule/add call. It identifies a device by kind, code, model
 * number and id and adds a start time. The reply returns modeSer, the same field the schedule
 * update and delete requests take, together with offDtm.
 */
package com.skt.sh.network.model.v2;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

public class ReqDeviceScheduleAdd extends ReqBase
{	
	public String dvcKindCd;
	public String dvcCd;
	public String dvcModelNo;
	public String dvcId;
	public String schdStartTime;
	
	public ReqDeviceScheduleAdd()
	{
		super();
		this.resClass = ResDeviceScheduleAdd.class;
		this.reqUri = "/v2/device/schedule/add";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResDeviceScheduleAdd extends ResBase
	{
		public String modeSer;
		public String offDtm;
	}
}
