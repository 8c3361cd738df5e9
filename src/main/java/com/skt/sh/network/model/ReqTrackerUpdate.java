/*
 * Describes a POST to the tracker update endpoint with a device id, service type, setting value,
 * latitude, longitude and location change time.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqTrackerUpdate extends ReqBase {
	
	/**
	 * Every field starts as an empty string, so a field left unset is an empty string, not null.
	 */
	public String rtnDvcId = "";       //디바이스 아이디 
	public String svcType = "";        //서비스 구분코드 
	public String setVal = "";         //설정정보 
	public String latLoc = "";         //위도 
	public String longLoc = "";        //경도 
	public String locationDtm = "";    //디바이스 위치정보 변경시간
	
	public ReqTrackerUpdate() {
		resClass = ResTrackerUpdate.class;
		reqUri = "/v1/device/tracker/update";
		method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class  ResTrackerUpdate extends ResBase {
	}
}
