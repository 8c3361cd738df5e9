/*
 * Sends a GET to /v1/device/b2bDeletePolling that polls B2B device deletion for a reqrGrpId. A
 * field of that same name is returned by ResDeviceDeleteDevice.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqDeviceB2bDelPolling extends ReqBase {

	public String reqrGrpId;

	public ReqDeviceB2bDelPolling() {
		super.resClass = ResDeviceB2bDelPolling.class;
		super.reqUri = "/v1/device/b2bDeletePolling";
		super.method = HttpClient.HttpMethod.HTTP_GET;
	}

	public static class PollgngList {
		public String delYn;  //성공 / 실패 여부(Y:성공, N:실패)
		public String reqCnt;  //삭제 장치 개수
		public String successCnt;  //성공 장치 개수
	}
	public static class ResDeviceB2bDelPolling extends ResBase {
		/**
		 * Each entry pairs the delete flag with the requested and succeeded device counts.
		 */
		public ArrayList<PollgngList> pollingList = new ArrayList<>();
	}

}
