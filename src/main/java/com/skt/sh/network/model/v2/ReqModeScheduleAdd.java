/*
 * Defines the POST /v2/mode/scheduleAdd call. It sends the same device fields and start time as
 * ReqDeviceScheduleAdd plus modeFuncCd. Its reply has the same two fields, modeSer and offDtm.
 */
package com.skt.sh.network.model.v2;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

public class ReqModeScheduleAdd extends ReqBase
{
	public String dvcKindCd;
	public String dvcCd;
	public String dvcModelNo;
	public String dvcId;
	public String schdStartTime;
	public String modeFuncCd;
	
	public ReqModeScheduleAdd()
	{
		super();
		this.resClass = ResModeScheduleAdd.class;
		this.reqUri = "/v2/mode/scheduleAdd";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResModeScheduleAdd extends ResBase
	{
		public String modeSer;
		public String offDtm;
	}
}
