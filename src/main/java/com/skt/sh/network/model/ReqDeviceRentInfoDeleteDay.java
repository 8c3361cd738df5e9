/*
 * Builds the POST request that deletes the rent records of one device for one registration date
 * (regDtm). Both keys start as "", and the response adds no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceRentInfoDeleteDay extends ReqBase {
	public String dvcId;
	public String regDtm;
	
	public ReqDeviceRentInfoDeleteDay() {
		this.dvcId	= "";
		this.regDtm	= "";
		this.resClass = ResDeviceRentInfoDeleteDay.class;
		this.reqUri = "/v1/device/deleteRentInfoDay";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResDeviceRentInfoDeleteDay extends ResBase {
		
		public ResDeviceRentInfoDeleteDay() {
			
		}
	}
}
