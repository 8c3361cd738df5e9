/*
 * Carries the same three fields as ReqCustomerEmgPortable but is POSTed to
 * /v1/customer/emg/portable112, and its response adds no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqCustomerEmgPortable112 extends ReqBase {

	public String rtnDvcId;
	public String rsdcLongLoca;  // 거주지 경도 값
	public String rsdcLatLoca;  // 거주지 위도 값

	public ReqCustomerEmgPortable112() {
		super.resClass = ResCustomerEmgPortable112.class;
		super.reqUri = "/v1/customer/emg/portable112";
		super.method = HttpClient.HttpMethod.HTTP_POST;
	}

	public static class ResCustomerEmgPortable112 extends ResBase {
	}

}
