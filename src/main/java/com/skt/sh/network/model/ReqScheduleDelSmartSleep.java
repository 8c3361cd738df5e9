/*
 * Describes a POST to the smart-sleep deletion schedule endpoint for a single device id; the
 * response type adds no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqScheduleDelSmartSleep extends ReqBase {

	public String dvcId;

	public ReqScheduleDelSmartSleep() {
		resClass = ResScheduleDelSmartSleep.class;
		reqUri = "/v1/schedule/delSmartSleep";
		method = HttpClient.HttpMethod.HTTP_POST;
	}


	public static class ResScheduleDelSmartSleep extends ResBase {
	}
}
