/*
 * Builds the POST request that sets the use flag for one notification message number on a device.
 * The response echoes msgNo.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceUpdateDvcNotiSet extends ReqBase {
	public String	dvcId;
	public String	useYn;
	public String	msgNo;
	
	public ReqDeviceUpdateDvcNotiSet() {
		this.resClass = ResDeviceUpdateDvcNotiSet.class;
		this.reqUri = "/v1/device/updateDvcNotiSet";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResDeviceUpdateDvcNotiSet extends ResBase {
		// msgNo	알림 메세지번호(개별성공시에만 응답)
		public String	msgNo;
	}
}
