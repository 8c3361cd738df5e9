/*
 * Builds the POST request that adds one rent record for a device, with its registration date,
 * install date, text and visit flag. Every field starts as "" so an unset field is empty and not
 * null, and the response adds no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceRentInfoInsert	extends ReqBase {
	public String dvcId;
	public String regDtm;
	public String installDtm;
	public String contTxt;
	public String visitYn;
	
	public ReqDeviceRentInfoInsert() {
		this.dvcId			= "";
		this.regDtm			= "";
		this.installDtm		= "";
		this.contTxt		= "";
		this.visitYn		= "";
		this.resClass = ResDeviceRentInfoInsert.class;
		this.reqUri = "/v1/device/insertRentInfo";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResDeviceRentInfoInsert extends ResBase {
		
		public ResDeviceRentInfoInsert() {
			
		}
	}
}
