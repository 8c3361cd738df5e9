/*
 * Describes a POST to userDvcTrgUpdate for one device and trigger code. It carries a threshold
 * value and a status code, which the field comment gives as Y for in use and N for not.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqUserDvcTrgUpdate extends ReqBase {
	public String dvcId;        //디바이스아이디 
	public String trgCd;        //실시간 상태코드 
	public String stndVal;		//임계값 
	public String setStatCd;    //상태코드    [사용여부 설정 (Y:사용, N:미사용)]
	
	public ReqUserDvcTrgUpdate() {
		resClass = ResUserDvcTrgUpdate.class;
		reqUri = "/v1/device/userDvcTrgUpdate";
		method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResUserDvcTrgUpdate extends ResBase {
	}
}
