/*
 * Builds the POST request that stores the rent manager's name and phone number for a device. All
 * three fields start as "", and the response is ResRentManagerInfo, which adds no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceRentManagerInfo extends ReqBase {
	public String	managerNm;
	public String	phoneNum;
	public String	dvcId;
	
	public ReqDeviceRentManagerInfo() {
		this.managerNm = "";
		this.phoneNum = "";
		this.dvcId = "";
		this.resClass = ResRentManagerInfo.class;
		this.reqUri = "/v1/device/insertRentManagerInfo";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResRentManagerInfo extends ResBase {
		public ResRentManagerInfo() {
			
		}
	}
}
