/*
 * Builds the POST request that updates a device's room number, section number, text and
 * registration date. The response adds no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceUpdateRoomInfo extends ReqBase {

	public String dvcId;
	public String roomNo;
	public String sectionNo;
	public String contTxt;
	public String regDtm;
	
	public ReqDeviceUpdateRoomInfo(){
		this.resClass = ResDeviceUpdateRoomInfo.class;
		this.reqUri = "/v1/device/updateRoomInfo";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResDeviceUpdateRoomInfo extends ResBase {
	}
}
