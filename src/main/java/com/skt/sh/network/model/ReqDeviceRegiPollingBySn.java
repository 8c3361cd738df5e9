/*
 * Builds a GET request that polls registration results by serial number instead of by device id.
 * Its RegiDataBySn entries have the same fields as RegiData in the device-id variant, except that
 * there is no regiPlusYn.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqDeviceRegiPollingBySn extends ReqBase {
	public String regSerialNo;
	
	public ReqDeviceRegiPollingBySn() {
		this.resClass = ResDeviceRegiPollingBySn.class;
		this.reqUri = "/v1/device/regiPollingBySn";
		this.method = HttpClient.HttpMethod.HTTP_GET;
	}
	
	public static class RegiDataBySn {
		public String code;			// 'OK'
		public String dvcId;
		public String result;		// "1"  (1:성공, 0:실패)
		public String cpnAutoYn;	// "Y:쿠폰자동발급, "N":쿠폰자동발급안됨 
		public String message;
	}
	
	public static class ResDeviceRegiPollingBySn extends ResBase {
		public ArrayList<RegiDataBySn> pollingList;

		/**
		 * The list starts empty rather than null, for a response object built through this
		 * constructor.
		 */
		public ResDeviceRegiPollingBySn() {
			this.pollingList = new ArrayList<RegiDataBySn>();
		}
	}
}
