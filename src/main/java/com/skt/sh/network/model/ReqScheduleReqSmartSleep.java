/*
 * Describes a POST to the regSmartSleep schedule endpoint with a device id and an interval time,
 * and reads back a command id from the response.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqScheduleReqSmartSleep extends ReqBase {

	public String dvcId;
	public String intervalTime;

	public ReqScheduleReqSmartSleep() {
		resClass = ResScheduleReqSmartSleep.class;
		reqUri = "/v1/schedule/regSmartSleep";
		method = HttpClient.HttpMethod.HTTP_POST;
	}


	public static class ResScheduleReqSmartSleep extends ResBase {
		public String commandId;
	}
}
