/*
 * Builds the POST request that updates one rent record, identified by rentSeq. No field is given a
 * default here, unlike the insert request, so any field left unassigned stays null.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceRentInfoUpdate	extends ReqBase {
	public String rentSeq;
	public String dvcId;
	public String regDtm;
	public String installDtm;
	public String contTxt;
	public String visitYn;
	
	public ReqDeviceRentInfoUpdate() {
		this.resClass = ResDeviceRentInfoUpdate.class;
		this.reqUri = "/v1/device/updateRentInfo";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResDeviceRentInfoUpdate extends ResBase {
		
		public ResDeviceRentInfoUpdate() {
			
		}
	}
}
