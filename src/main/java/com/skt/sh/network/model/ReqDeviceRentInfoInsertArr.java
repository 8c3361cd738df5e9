/*
 * Builds the POST request for /v1/device/insertRentInfoArr. It carries the same fields as the
 * single insert request, except that installDtm is replaced by originDtm. All fields start as ""
 * and the response adds no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceRentInfoInsertArr	extends ReqBase {
	//   이전 rent-info 조회와 insert를 위한 클래스
	public String dvcId;
	public String regDtm;
	public String originDtm;
	public String contTxt;
	public String visitYn;
	
	public ReqDeviceRentInfoInsertArr() {
		this.dvcId	= "";
		this.regDtm	= "";
		this.originDtm	= "";
		this.contTxt	= "";
		this.visitYn	= "";
		this.resClass = ResDeviceRentInfoInsertArr.class;
		this.reqUri = "/v1/device/insertRentInfoArr";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResDeviceRentInfoInsertArr extends ResBase {
		
		public ResDeviceRentInfoInsertArr() {
			
		}
	}
}
