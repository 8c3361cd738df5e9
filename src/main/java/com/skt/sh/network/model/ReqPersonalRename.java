package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

/**
 * Renames the device identified by rtnDvcId. The response has no fields beyond ResBase.
 */
public class ReqPersonalRename extends ReqBase {
	
	public String rtnDvcId; // Relevant Code Key Required 디바이스 리턴아이디
	public String dvcNickNm; // Input N Device Nickname
	
	public ReqPersonalRename() {
		resClass = ResPersonalRename.class;
		reqUri = "/v1/personal/rename";
		method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResPersonalRename extends ResBase {
	}

}
