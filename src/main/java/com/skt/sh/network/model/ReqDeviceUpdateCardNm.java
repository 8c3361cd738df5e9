/*
 * Builds the POST request that updates the card number and card user name tied to a returned
 * device id. The response adds no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceUpdateCardNm extends ReqBase {
	public String rtnDvcId;
	public String cardNo;
	public String cardUserNm;
	
	public ReqDeviceUpdateCardNm() {
		this.resClass = ResDeviceUpdateCardNm.class;
		this.reqUri = "/v1/device/updateCardNm";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResDeviceUpdateCardNm extends ResBase {
	}
}
