/*
 * POSTs a device's rtnDvcId with the residence longitude and latitude to
 * /v1/customer/emg/portable; the response reports policeNotiYn.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqCustomerEmgPortable extends ReqBase {

	public String rtnDvcId;
	public String rsdcLongLoca;  // 거주지 경도 값
	public String rsdcLatLoca;  // 거주지 위도 값

	public ReqCustomerEmgPortable() {
		super.resClass = ResCustomerEmgPortable.class;
		super.reqUri = "/v1/customer/emg/portable";
		super.method = HttpClient.HttpMethod.HTTP_POST;
	}
	public static class ResCustomerEmgPortable extends ResBase {
		public String policeNotiYn;
	}
}
