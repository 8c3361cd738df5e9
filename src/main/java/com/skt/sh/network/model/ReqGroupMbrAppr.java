/*
 * Builds the POST request that approves a group member named by srchUserId. It extends
 * ReqVillageBase, so its path is under /api/v1.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqGroupMbrAppr extends ReqVillageBase {
	public String srchUserId;
	
	public ReqGroupMbrAppr() {
		this.resClass = ResGroupMbrAppr.class;
		this.reqUri = "/api/v1/group/mbrAppr";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResGroupMbrAppr extends ReqBase.ResBase {
	}
}
