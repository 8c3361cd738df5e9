/*
 * Builds the POST request that deletes one rent record, identified by rentSeq. rentSeq starts as
 * "" until the caller sets it, and the response adds no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceRentInfoDelete extends ReqBase {
	public String rentSeq;
	
	public ReqDeviceRentInfoDelete() {
		this.rentSeq	= "";
		this.resClass = ResDeviceRentInfoDelete.class;
		this.reqUri = "/v1/device/deleteRentInfo";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResDeviceRentInfoDelete extends ResBase {
		
		public ResDeviceRentInfoDelete() {
			
		}
	}
}
