/*
 * Describes a POST to userDvcTrgSetStat that sets the status code of one trigger code on one
 * device; unlike ReqUserDvcTrgUpdate, it sends no threshold value.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqUserDvcTrgSetStat extends ReqBase {
	public String dvcId;        	//디바이스아이디 
	public String trgCd;        	//실시간 상태코드 
	public String setStatCd;    	//상태코드

	public ReqUserDvcTrgSetStat() {
		resClass = ResUserDvcTrgSetStat.class;
		reqUri = "/v1/device/userDvcTrgSetStat";
		method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResUserDvcTrgSetStat extends ResBase {
	}
}
