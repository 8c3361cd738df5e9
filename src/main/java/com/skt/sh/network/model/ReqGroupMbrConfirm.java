/*
 * Builds the POST request that confirms a group invitation with a status code. It extends ReqBase,
 * so its path is under /v1.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqGroupMbrConfirm extends ReqBase {
	public String srchUserId;
	public String invtStatCd;
	
	public ReqGroupMbrConfirm() {
		this.resClass = ResGroupMbrConfirm.class;
		this.reqUri = "/v1/group/mbrConfirm";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResGroupMbrConfirm extends ResBase {
	}
}
