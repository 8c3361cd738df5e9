/*
 * Builds the POST request that cancels a group membership step for srchUserId. cancleTyp chooses
 * which side cancels.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqGroupMbrCancel extends ReqVillageBase {
	public String srchUserId;
	public String cancleTyp;		//초대 검색자>invite or 초대 받은 자>confirm
	
	public ReqGroupMbrCancel() {
		this.resClass = ResGroupMbrCancel.class;
		this.reqUri = "/api/v1/group/mbrCancel";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResGroupMbrCancel extends ReqBase.ResBase {
	}
}
