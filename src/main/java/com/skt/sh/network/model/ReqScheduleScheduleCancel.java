/*
 * Describes a POST to the scheduleCancel endpoint carrying one modeSer value; its response type
 * declares no fields of its own.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqScheduleScheduleCancel extends ReqBase {

	public String modeSer;

	public ReqScheduleScheduleCancel() {
		resClass = ResScheduleScheduleCancel.class;
		reqUri = "/v1/schedule/scheduleCancel";
		method = HttpClient.HttpMethod.HTTP_POST;
	}


	public static class ResScheduleScheduleCancel extends ResBase {
	}

}
