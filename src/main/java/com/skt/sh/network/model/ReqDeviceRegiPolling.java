/*
 * Builds a GET request that polls registration results for one returned device id. The response
 * holds a list of RegiData entries, each with a code, a result flag, a coupon flag, a regiPlusYn
 * flag and a message.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqDeviceRegiPolling extends ReqBase {
	public String rtnDvcId;
	
	public ReqDeviceRegiPolling() {
		this.resClass = ResDeviceRegiPolling.class;
		this.reqUri = "/v1/device/regiPolling";
		this.method = HttpClient.HttpMethod.HTTP_GET;
	}
	
	public static class RegiData {
		public String code;			// 'OK'
		public String dvcId;
		public String result;		// "1"  (1:성공, 0:실패)
		public String cpnAutoYn;	// "Y:쿠폰자동발급, "N":쿠폰자동발급안됨 
		public String regiPlusYn;
		public String message;
	}
	
	public static class ResDeviceRegiPolling extends ResBase {
		public ArrayList<RegiData> pollingList;

		/**
		 * The list is created here, so a response object built through this constructor starts
		 * with an empty list instead of null.
		 */
		public ResDeviceRegiPolling() {
			this.pollingList = new ArrayList<RegiData>();
		}
	}
}
