/*
 * Builds the POST request that registers a device from a device code, serial number, nickname and
 * band image URL. The response returns the resulting dvcId, the connection method code, a coupon
 * auto-issue flag and freeYn.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceRegistVrDvc extends ReqBase {
	public String dvcCd;
	public String regSerialNo;
	public String dvcNickNm;
	public String bandImgUrl;
	
	public ReqDeviceRegistVrDvc(){
		this.resClass = ResDeviceRegistVrDvc.class;
		this.reqUri = "/v1/device/registVrDvc";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}

	public static class ResDeviceRegistVrDvc extends ResBase {
		public String resultDvcId;	//단말에서 등록시 리턴된 dvcId값
		public String dvcId;		// 신청자 본인 기기
		public String connMthdCd;
		public String cpnAutoYn;	// 쿠폰 자동발급여부 Y:발급, N:발급안됨 
		public String freeYn;
	}
}
