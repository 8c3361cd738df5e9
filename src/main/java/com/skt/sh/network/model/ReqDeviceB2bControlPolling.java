package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqDeviceB2bControlPolling extends ReqBase {

	/**
	 * Uses ReqDeviceGroupPowerAll.CommandId entries. Each entry is one command whose result is
	 * polled.
	 */
	public ArrayList<ReqDeviceGroupPowerAll.CommandId> commandIdList = new ArrayList<>();

	public ReqDeviceB2bControlPolling() {
		super.resClass = ResDeviceB2bControlPolling.class;
		super.reqUri = "/v1/device/b2bControlPolling";
		super.method = HttpClient.HttpMethod.HTTP_POST;
	}

	/**
	 * Counts are strings. For example, reqCnt "5" with successCnt "3" means two commands did not
	 * succeed.
	 */
	public static class CommandData {
		public String reqCnt;  //명령 전송 개수 (전체)
		public String successCnt;  //명령 성공 개수
		public String controlYn; //제어결과 여부(Y:성공, N:실패)
		public String reason;  //실패시 사유값
		public String commandId;  //명령의 고유 넘버 명령
	}
	public static class ResDeviceB2bControlPolling extends ResBase {
		public ArrayList<CommandData> pollingList  = new ArrayList<>();
	}


}
